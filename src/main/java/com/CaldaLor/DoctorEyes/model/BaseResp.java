/*
 * Generic reply envelope with msg, status and an int code. common, data, data_info and list all
 * share the type parameter T, so one reply picks a single payload type for all four. Most flags
 * are String codes; code, member_discount, recommend_status and input_pw_is_strong are ints, and
 * member_discount starts at 100.
 */
package com.CaldaLor.DoctorEyes.model;

public class BaseResp<T> {


    public String msg;

    public String status;
    public int code;
    //代表客户是否入组0-否，1-是
    public String doctor_is_check;

    public String images;
    public String backImages;


    public String access_token;
    public String identity; // 认证信息 0 父母 1 未认真  2 成员
    public T common;
    public T data;

    //医生工作台
    public T data_info;
    public T list;
    public String encode;

    //医生端为默认。当客户端为患者端时，1-线上折扣100%，2-线下折扣100%
    public int member_discount = 100;

    public String check_in_time;

    public String med_type;

    public int recommend_status;

    //扫码获取患者orderId
    public String outId;

    //是否是云客户中心的用户，1-是，0-否。默认0
    public String internet_fast_check;

    //是否显示推荐处方的全列表按钮，1-显示，0-不显示。默认0
    public String recommend_pres_show_all;

    //是否强密码标识，0-弱密码，1-强密码
    public int input_pw_is_strong;

    //接方是否显示处方笺。0-否，1-是。默认为1
    public String is_show_trade_import;

    public String under_tenant_id;


}
