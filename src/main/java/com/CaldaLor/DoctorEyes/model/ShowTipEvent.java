/*
 * Carries two strings: an end time and a remaining count.
 */
package com.CaldaLor.DoctorEyes.model;

public class ShowTipEvent {

    public String end_time;//暂停结束时间
    public String diff_num;//剩余接诊量
}
