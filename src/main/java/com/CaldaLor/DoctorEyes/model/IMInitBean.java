/*
 * Holds the user id, sign, and the patient and doctor names and head images for an IM connection.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * IM连接需要
 */
public class IMInitBean {
    public String user_id;
    public String sign;
    public String person_name;//患者名称
    public String person_headimage;//患者头像
    public String doctor_name;//医生名字
    public String doctor_headimage;//医生头像
    public String doctor_id;
}
