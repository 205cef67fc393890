/*
 * Holds one record's prescription id, doctor name, time and reason.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 *
 * 驳回记录实体类
 *
 */
public class RejectRecords {

    public String cf_id;
    public String doctor_name;
    public String time;
    //驳回原因
    public String reason;
}
