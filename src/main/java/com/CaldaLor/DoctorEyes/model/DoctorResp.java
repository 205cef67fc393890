/*
 * Plain data holder for the doctor's profile whose public fields are read and written directly.
 * Serializable requires every field to be serializable too, and all of them are strings or a
 * boolean.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

/**
 * The doctor's profile (doctor_info): shown on the Me tab, the QR card and the profile editor,
 * cached as JSON in SP "doctor" and passed to the editor as the serializable extra "USER".
 */
public class DoctorResp implements Serializable {
    public String name;
    public String professional;//职称
    public String head_img;
    public String sex;
    public String birthday;
    public String tel;
    public String id_card;
    public String address;
    public String introduce;//简介
    public String expert_in;//擅长
    public String face_recognition_photos;
    public String status;
    public String check_status;//接诊状态 1-接诊中
    public String show_check;//是否显示接诊开关 1-显示
    public String number;//患者数
    public String profit;//收益
    public String pre_profit;//待收益
    /**
     * The only non-string field: a real boolean, while the flags above hold text such as "1".
     */
    public boolean show_pre_profit;
}
