/*
 * Gathers one check-in's details into nested plain holders: customer, address, a prescription
 * summary, medicine lists and a billing breakdown. Only fields are defined, and the nested static
 * classes hold no logic. Money values are strings, while the two discount fields are ints.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class OpenPlanCheckInDetail {

    public String sign;

    public List<String> pic;

    public CustomerInfoBean customer_info;

    public AddressOne address_one;

    public ZycfInfoBean zycf_info;

    public List<MedicinalItem> medicine_list;

    /**
     * Declared as ArrayList rather than List, so any code that assigns it must supply an
     * ArrayList.
     */
    public ArrayList<XiyaoBean> xy_list;

    public String want_amount;


    public BillingDetailsBean billing_details;

    public String p_tenant_name;

    public String p_tenant_id;


    public static class BillingDetailsBean{

        //实际费用
        public String actual_money;

        //平台服务费
        public String doc_service_fee;

        //代煎费
        public String decoction_amount;

        //外送费
        public String post_amount;

        public String express_fee;

        //折扣
        public int discount;

        public String zycf_amount;
        public String orther_amount;
        public String treat_amount;
        public String doctor_amount;

        /**
         * Starts at 100, while discount starts at 0, so a new object holds different defaults for
         * the two discount ints.
         */
        public int act_discount = 100;

        //应付费用
        public String actual_total_money;
        public String total_amount;

        //已付费用
        public String yes_pay;

        //未付费用
        public String no_pay;

        public String tc_amount;
        public String tc_discount_amount;

        /**
         * Defaults to the text "100", the same number as act_discount's default but held as a
         * String.
         */
        public String want_discount = "100";//优惠金额
    }

    public static class CustomerInfoBean{

        public String customer_id;
        public String person_id;
        public String mobile_phone;
        public String head_image;
        public String real_name;
        public String sex;
        public String discount;
        public String birthday;
    }


    public static class AddressOne{
        public String province;
        public String city;
        public String area;
        public String address;
        public String address_id;
    }


    public static class ZycfInfoBean {
        public String tenant_name;
        /**
         * These fields are declared as Object, so they may hold any type, and readers must check
         * the runtime type before using them.
         */
        public Object qty;
        public Object qty_day;
        public String frequency;
        public String advice;
        public Object point_later_time;
        public Object frequency_value;
        public Object take_meds_point;
        public String qty_usage;
        public String diagnosis;
        public Object usage;
    }


}
