/*
 * Groups one check-in's Chinese and Western prescription lists, delete flags and a medical record.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;

public class DuoCFBean {
    public String check_in_id;
    public String zy_is_delete;//0是 1否
    public String xy_is_delete;
    public ArrayList<ZhongYaoCFBean> zycf;
    public ArrayList<XiYaoCFBean> xycf;
    public MedicalRecordDetail.RecordBean records;
}
