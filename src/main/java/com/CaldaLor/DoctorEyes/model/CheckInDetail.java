/*
 * Holds one consultation record: patient identity and contact fields, history and examination
 * texts, symptom name lists, tongue and face image lists, quantity and usage fields, and the
 * xycf_info and zycf_info prescription lists. Those two lists reuse the nested XycfInfoBean and
 * ZycfInfoBean of CheckInDetailForMoreBean, so any change to those classes changes this model too.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class CheckInDetail {

    public String age;
    public String age_unit;
    public String birthday;
    public String chief;
    public String initial_diag;
    public String sex;
    public String description5;
    public String pulse;
    public String therapy;
    public String curative;
    public String pulse_symps;
    public String tongue;
    public String chief_symps;
    public String check_up;
    public String diagnosis;
    public String allergic_history;
    public String medical_history;
    public String advice;
    public String description1;
    public String real_name;
    public String assist_check;
    public String dialectical;
    public String description2;
    public String description4;
    public String current_symps;
    public String turn_over;
    public String description3;
    public String mobile_phone;
    public String frequency;
    public String qty;
    public String menstrual_history;
    public String tongue_symps;
    public String usage;
    public String marital_history;
    public String remark;
    public String qty_agent;
    public String present_illness;
    public String present_illness_symps;
    public String qty_usage;
    public String none_cf_reson;
    public String tcm_diagnosis;
    public String personal_history;
    public String family_history;
    public String check_up_symps;
    /**
     * Starts as an empty string, so it is non-null on a new instance, unlike every other String
     * field here.
     */
    public String id_card = "";

    public ArrayList<CheckInDetailForMoreBean.XycfInfoBean> xycf_info;
    public List<String> chief_symps_name;
    public List<String> tongue_img;
    public List<String> tongue_symps_name;
    public List<String> pulse_symps_name;
    public List<String> face_img;
    public List<String> check_up_symps_name;
    public List<String> present_illness_symps_name;
    public List<MedicinalItem> yc;
    public ArrayList<CheckInDetailForMoreBean.ZycfInfoBean> zycf_info;
    /**
     * Single-string image fields beside the tongue_img and face_img lists; nothing here keeps the
     * two forms in step.
     */
    public String tongueimg;
    public String faceimg;

}
