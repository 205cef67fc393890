package com.CaldaLor.DoctorEyes.model;

/**
 * 首页判断是否有候诊列表, 返回参数是1, 代表有候诊列表.
 */

public class VideoWaitState {
    /**
     * is_online : 1
     * msg : 有候诊
     */
    public String is_online;
    /**
     * Both fields are strings, so is_online "1" is compared as text.
     */
    public String msg;
}
