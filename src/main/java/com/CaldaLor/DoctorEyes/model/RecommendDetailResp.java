/*
 * Holds a recommendation's diagnosis and treatment texts, pharmacy tenant, medicine summary and
 * price totals. It also holds two lists: one of XiyaoBean and one of the nested MedsBean.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class RecommendDetailResp {

    public String id;

    //诊断结论
    public String zy_diag;
    //处理意见
    public String zy_advice;
    //治则治法
    public String zy_treatment;
    //组方思路
    public String zy_working_process;
    public String qty;

    public String phar_tenant_name;
    public String meds_str;
    public String med_img;
    public String med_num;
    public String is_pop;

    public List<XiyaoBean> xy_mx;

    public String phar_tenant_id;
    public String trade_price_total;
    public String retail_price_total;
    public List<MedsBean> mx_pre_diag;
    public String doc_info;



    /**
     * Line item for mx_pre_diag with ids, name, unit, trade and retail prices, stock marker and
     * dosage. Every field is a String, so prices must be parsed before any arithmetic.
     */
    public static class MedsBean{

        public String his_sys_ypzd_phar_id;
        public String his_sys_ypzd_base_id;
        public String his_help_zy_yd_id;
        public String id;//处方详情id
        public String med_name;
        public String unit;
        public String trade_price;
        public String retail_price;
        public String isStock;
        //单剂份量
        public String constituent_dosage;
        public String qty;
        public String special_usage;
        public String num_value;
        public String is_exist;


    }




}
