/*
 * Holds one auditor and a list of doctors. Each is a DocListBean with type, id, name and a
 * has_sign string.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class QFdataBean {
    public String is_disabled;
    public String signature_title;
    public DocListBean auditor_info;
    public List<DocListBean> doctor_list;
    public String action;  //0:code0 1：生成Code

    public static class DocListBean {
        public String doctor_type;
        public String doctor_id;
        public String doctor_name;
        public String has_sign;
    }


}
