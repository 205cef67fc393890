package com.CaldaLor.DoctorEyes.model;

public class PlanHistoryItem {

    public String id;
    public String time ;//诊断时间
    public String doctor_id;
    public String ill_id;
    public String encode;
    //就诊状态 0：未开具处方，1：已开具 单方，2：已开具处方组合，3：已开具处方+康复治 疗，4：已开具处方+检查，5：追方
    public String check_in_id;   //	签入ID
    /**
     * status is a string, so its values 0 to 5 must be compared as text.
     */
    public String status;
    public String real_name;//	患者姓名
    public String sex ;//性别
    public String birthday;
    public String customer_id;
    public String tel;
    public String age ;//年龄
    public String age_unit ;//单位
    public String person_id; //档案ID

}
