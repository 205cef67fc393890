package com.CaldaLor.DoctorEyes.model;

public class XyMbBean {

    /**
     * id : 8701cdc0-5bc3-458b-8bcc-98ec40
     * mb_name : 瑞舒伐他汀钙片(脉妥维)
     * mb_symps : 降脂
     * type : 2
     * mb_alias_name : 罗素伐他汀钙
     * time : 15小时前
     */

    public String id;
    public String mb_name;
    public String mb_symps;
    public String type;
    public String mb_alias_name;
    /**
     * Display text such as 15小时前, not a timestamp that can be parsed.
     */
    public String time;
}
