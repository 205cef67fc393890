package com.CaldaLor.DoctorEyes.model;

public class DoctorSFItem {
    public String person_name;//病人名字
    public String person_age;//年龄
    public String person_sex;//性别
    public String person_id;//身份证号码
    public String status;//状态
    public String cp_type;//中药状态
    public String check_in_id;//check_in_id
    public String pres_type;//处方类型
    public String pres_id;//处方id
    /**
     * is_suspend is an int while other flags such as is_doctor_follow are Strings, so each must be
     * compared in its own type.
     */
    public int is_suspend;//是否打开
    public String is_doctor_follow;//是否关注
    public String check_type;//就诊类型
    public String time;
    public String type;
    public String check_level;//限制级别
    public String customer_id;
    public String mobile_phone;
    public String priority;
}
