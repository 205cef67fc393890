package com.CaldaLor.DoctorEyes.model;

/**
 * Every field, count included, is a String, so numeric values and status codes such as check_type
 * must be parsed or compared as text.
 */
public class DoctorInfoBean {
    public String id;//医生ID
    public String name;//名字
    public String head_img;//头像
    public String professional;//职称
    public String introduce;//个人简介
    public String job_on;//所属机构
    public String check_in_status;//状态
    public String count;
    public String check_type;//(公共属性)诊断类型(0.全科、1.检验，2.诊疗)
    public String doctor_status;//状态
    public String tenant_name;//所属诊所
    public String job_on_office;//所属部门
    public String expert_in;//擅长
    public String doctor_id;
}
