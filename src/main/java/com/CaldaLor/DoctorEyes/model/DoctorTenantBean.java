/*
 * Lists clinics for a doctor, each with selection and internet flags, plus sign-up status.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class DoctorTenantBean {
    public boolean btn_status;//医生报名状态
    public List<Clinic> clinic;

    public static class Clinic {
        public String tenant_id;//诊所ID
        public String tenant_name;//诊所名字
        public boolean selected;//是否被选中
        public boolean is_internet;//是否为互联网诊所
    }
}
