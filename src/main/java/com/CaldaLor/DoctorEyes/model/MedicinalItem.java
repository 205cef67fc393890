/*
 * Holds one medicine line as public mutable fields with no methods. Nearly every value, including
 * amounts, prices and limits, is a String, so callers must parse it before doing arithmetic. Items
 * can nest through mx_arr.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class MedicinalItem {

    public String id;
    public String pres_mx_id;

    public String med_name;
    public String num;

    public String kind;
    public String technology;
    public String capacity;

    public String unit;
    public String qty_usage;
    public String frequency;
    public String special_usage;
    public String price;
    public String advice;
    public boolean show_del;
    public String qty;

    //服用量，服用天数
    public String constituent_dosage;
    public String total_qty;

    public String trade_price;
    public String packing_spac;

    public String decoction_val1;
    public String decoction_val2;
    public String need_decoction;
    public String usage_cf;


    public String his_sys_ypzd_id;

    public String his_sys_ypzd_base_id;
    public String his_sys_ypzd_phar_id;

    public String his_help_zy_yd_id;
    public String idc_code;

    public String num_value;
    public String packing_unit;
    public String equivalent;
    public String usage;
    public String med_classification;
    /**
     * These limit fields start as empty strings. The other String fields have no initializer and
     * default to null.
     */
    public String is_ban_eat = "";
    public String is_homology = "";
    public String max_qty_num = "";
    public String in_max_retional_num = "";
    public String in_max_submit_num = "";
    public String out_max_retional_num = "";
    public String out_max_submit_num = "";
    public String homology_in_max_retional_num = "";
    public String homology_in_max_submit_num = "";
    public String homology_out_max_retional_num = "";
    public String homology_out_max_submit_num = "";
    public String homology_max_qty_num = "";


    public boolean isFocus;
    public boolean isRed;
    /**
     * These are ints rather than booleans, so they can hold any int. The class puts no range on
     * them.
     */
    public int isFan;
    public int isChao;
    public int isWei;
    public String diagnosis;

    /**
     * Child items of the same type. The list is never created here, so it is null until something
     * assigns it.
     */
    public List<MedicinalItem> mx_arr;

    public String isStock;

    //模板需要用到的参数
    public String mb_type;//	模板类别 1:辨证论治分组    2:中药材模板、处方
    public String mb_service_fee;//	模板服务费

    public String mb_name; //模板名称
    public String sign_status;  //签名状态

}
