package com.CaldaLor.DoctorEyes.model;

public class PauseShenFangBean {

    public String doctor_id; //ID
    public String start_time;//暂停开始时间
    public String end_time; //暂停结束时间
    /**
     * These are Integer, not int, so they stay null when unset. Unboxing them without a check
     * throws NullPointerException.
     */
    public Integer rest_second; //剩余暂停接诊时间   单位：秒
    public Integer wait_count;//候诊接诊数量
}
