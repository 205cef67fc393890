/*
 * Plain data holder for one prescription-review detail: diagnosis text, attached image lists,
 * check-log entries with Western medicine lines, a Chinese medicine block, patient info and
 * signing configuration. Nothing here computes or validates. Whatever builds the object sets the
 * public fields directly, and the nested static classes only give those sub-objects a shape. Most
 * values are Strings even when they carry codes, counts, ages or money, so readers must parse them
 * and cope with null or empty text themselves.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class DoctorSFDetail {
    public String icd_code;//诊断编码
    public String allergic_history;//过敏史
    public String diagnosis;//诊断
    public String chief;//什么类型的处方
    /**
     * Lists start as null and nothing in this class creates them, so check for null before
     * iterating.
     */
    public List<String> yc_check_img;//疫情检查图片
    public String yc_check_remark;//疫情检查备注
    public List<String> yc_cf_img;//疫情处方图片
    public String yc_cf_remark;//疫情处方备注
    /**
     * Declared as ArrayList rather than List, so only an ArrayList (or subclass) can be assigned
     * here.
     */
    public ArrayList<Check_logBean> check_log;
    public List<MedicinalItem> medicine_list;
    /**
     * Null until assigned; a detail without a Chinese medicine block leaves it unset.
     */
    public ZycfInfoBean zycf_info;
    public String update_diag_type;
    public String check_type;//就诊类型
    public String his_records_id;
    public String patient_number;//编号
    public String order_status;//状态
    /**
     * Kept apart from the long_cf_notice inside each Check_logBean entry; nothing here keeps the
     * two in step.
     */
    public String long_cf_notice;
    /**
     * A count carried as text, so it must be parsed before any arithmetic and may be null or
     * empty.
     */
    public String long_cf_day_count;
    public String medical_history;
    public CustomerInfoBean customer_info;
    public SignInfoBean sign_info;
    /**
     * Element type is nested in YaoShiSFBean and reused here rather than redeclared.
     */
    public ArrayList<YaoShiSFBean.SignConfigBean> sign_config;

    /**
     * One entry of check_log, holding the course flag for one prescription id, its Western
     * medicine lines and the reasons it did not pass.
     */
    public static class Check_logBean {
        //疗程单
        public String is_long_cf;//是否有疗程
        public String cf_id;
        public String long_cf_notice;//疗程医嘱
        public String status;//状态
        /**
         * Null until filled, like every list in this file.
         */
        public ArrayList<Xy_bean> xy_list;//西药数据
        public ArrayList<YaoShiSFBean.Check_log> no_pass_log;//不通过原因
    }

    /**
     * Chinese medicine block: coded values for frequency and method kept as Strings, with extra
     * loosely typed fields below.
     */
    public static class ZycfInfoBean {
        //中药
        public String tenant_name;//诊所名字
        public String frequency;//中药频次（代码012）
        public String qty_usage;//用药方法（代码10）
        public String diagnosis;//医嘱
        public String advice;//服药注意事项

        /**
         * Declared as Object, so these hold whatever value is put in; check the runtime type with
         * instanceof before casting.
         */
        public Object frequency_value;//中药型号 (无辜字段)
        public Object take_meds_point;//标志某一时间（无辜字段）
        public Object point_later_time;//某几小时后（无辜字段）
        public Object usage;//代码13  中药使用方法（无辜字段)
        public Object qty;//一天吃 一天吃几次（无辜字段）
        public Object qty_day;
    }

    /**
     * Patient details. Age and its unit are separate fields, so a display needs both, and discount
     * is a String here, unlike the int discount in BillingDetailsBean.
     */
    public static class CustomerInfoBean {
        public String age;
        public String birthday;
        public String real_name;
        public String mobile_phone;
        public String head_image;
        public String sex;
        public String customer_id;
        public String person_id;
        public String age_unit;
        public String discount;
    }

    /**
     * One Western medicine line. Every private field has a getter and setter pair. Quantities,
     * prices and day counts are Strings that need parsing, while num, num_value and maf_place are
     * Objects of unspecified type.
     */
    public static class Xy_bean {
        private String single_qty;
        private String day_num;
        private String third_id;
        private Object num_value;
        private String frequency;
        /**
         * Price kept as text; convert with a decimal parser before adding up lines.
         */
        private String retail_price;
        private String med_name;
        private String usage;
        private String spac;
        private String his_records_xycf_id;
        private String mxid;
        private String unit;
        private String single_unit;
        private String qty;
        private String his_sys_ypzd_id;
        /**
         * Public and without accessors, unlike the rest of this class, so it is read and written
         * directly.
         */
        public String med_classification;
        private Object maf_place;

        /**
         * Object-typed like num_value, so its getter returns Object and callers must cast.
         */
        private Object num;

        public String getMxid() {
            return mxid;
        }

        public void setMxid(String mxid) {
            this.mxid = mxid;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public String getHis_sys_ypzd_id() {
            return his_sys_ypzd_id;
        }

        public void setHis_sys_ypzd_id(String his_sys_ypzd_id) {
            this.his_sys_ypzd_id = his_sys_ypzd_id;
        }

        public String getHis_records_xycf_id() {
            return his_records_xycf_id;
        }

        public void setHis_records_xycf_id(String his_records_xycf_id) {
            this.his_records_xycf_id = his_records_xycf_id;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public void setRetail_price(String retail_price) {
            this.retail_price = retail_price;
        }

        public String getSpac() {
            return spac;
        }

        public void setSpac(String spac) {
            this.spac = spac;
        }

        /**
         * Returns the stored Object unchanged; no conversion to text happens.
         */
        public Object getMaf_place() {
            return maf_place;
        }

        public void setMaf_place(Object maf_place) {
            this.maf_place = maf_place;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getSingle_qty() {
            return single_qty;
        }

        public void setSingle_qty(String single_qty) {
            this.single_qty = single_qty;
        }

        /**
         * Hands back the raw Object; a caller expecting a number must test its type first.
         */
        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        /**
         * Same loose typing as getNum; the two values are stored independently.
         */
        public Object getNum_value() {
            return num_value;
        }

        public void setNum_value(Object num_value) {
            this.num_value = num_value;
        }

        public String getSingle_unit() {
            return single_unit;
        }

        public void setSingle_unit(String single_unit) {
            this.single_unit = single_unit;
        }

        public String getDay_num() {
            return day_num;
        }

        public void setDay_num(String day_num) {
            this.day_num = day_num;
        }

        public String getMed_name() {
            return med_name;
        }

        public void setMed_name(String med_name) {
            this.med_name = med_name;
        }

        public String getUsage() {
            return usage;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }
    }

    /**
     * Address fields as plain Strings; province, city and area are names, with no separate ids in
     * this class.
     */
    public static class AddressOne {
        public String address_id;
        public String province;
        public String city;
        public String area;
        public String address;
    }

    /**
     * Amount fields are text to be parsed. Only discount and act_discount are ints, so they read
     * as numbers without conversion.
     */
    public static class BillingDetailsBean {
        public String total_amount;
        public String actual_money;
        public String yes_pay;
        public String no_pay;
        public String zycf_amount;
        public String treat_amount;
        public String tc_amount;
        public String tc_discount_amount;
        public String decoction_amount;
        public String post_amount;
        public String doctor_amount;
        public String orther_amount;
        /**
         * No initializer, so a new instance holds 0.
         */
        public int discount;
        /**
         * Starts at 100 rather than 0, so a fresh instance has discount 0 but act_discount 100
         * unless either is assigned.
         */
        public int act_discount = 100;
    }
}
