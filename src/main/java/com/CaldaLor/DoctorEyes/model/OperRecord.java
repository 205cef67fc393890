/*
 * Identifies a check-in and its prescriptions, with an int notice flag.
 */
package com.CaldaLor.DoctorEyes.model;

public class OperRecord {
    public String check_in_id;
    public String cp_type;//2 中药1西药3中西都有
    public String xycf_id;
    public String zycf_id;
    //1为撤销  0为驳回
    public int is_notice;
}
