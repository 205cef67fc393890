package com.CaldaLor.DoctorEyes.model;

public class JzNumsBean {
    /**
     * int total_number;// 总诊疗人数
     * int chat_number;// 图文人数
     * int video_number;// 视频服务人数
     */
    public int total_number;
    /**
     * The counts are primitive ints, so a missing count reads as 0.
     */
    public int chat_number;
    public int video_number;

}
