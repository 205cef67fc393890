/*
 * Holds one drug entry as a mutable record with catalog fields, prescription fields and a cart
 * count. The catalog fields are name, maker, spec, price and several ids. The prescription fields
 * are usage, qty, day_num, frequency and single dose. Most fields sit behind plain getters and
 * setters that only store and return. Public flags and default values are read directly. Two
 * setters do more: setDay_num logs each value it receives, and setNum_incart derives both
 * retail_price_total and qty from the count and the price. Because setNum_incart overwrites qty,
 * the order of calls decides which qty survives. Every field is a String, int or boolean, so Java
 * serialization covers each one.
 */
package com.CaldaLor.DoctorEyes.model;

import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.io.Serializable;

import zuo.biao.library.util.Log;

/**
 * 西药信息
 */

public class XiyaoBean implements Serializable{

    /**
     * "id": "", 主键
     * "med_name": "", 西药名
     * "maf_name": "", 生产厂商
     * "spac": "", 规格
     * "unit": "", 单位  医生开单的时候 也和药房一样规定的单位 这块已经不用了
     * "single_qty": "", 单次剂量
     * "max_qty": "", 最大剂量
     * "price": "", 价格
     * "his_sys_ypzd_id": 医生端返回的id
     */

    private String id;
    private String med_name;
    private String maf_name;
    private String spac;
    private String unit;
    private String single_qty;
    private String max_qty;
    private String price;
    private String under_tenant_id;
    private String his_sys_ypzd_id;
    /**
     * Public fields like this one are read and written directly, with no accessor, unlike the
     * private fields around them.
     */
    public String mb_id;
    public String day_num_ypzd;

    /**
     * 处方使用的参数
     * usage : dalingsu
     * qty : 1
     * day_num : 7
     * unit : 片
     * frequency : 3
     * id : 1
     * description : null
     */

    private String usage;
    private String qty;
    private String day_num;
    private String frequency;

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    private String drug_name;

    private String technology;

    public String getIsStock() {
        return isStock;
    }

    public void setIsStock(String isStock) {
        this.isStock = isStock;
    }

    //1-有货   0-无货
    private String isStock;

    private String his_sys_ypzd_base_id;

    public String getHis_sys_ypzd_base_id() {
        return his_sys_ypzd_base_id;
    }

    public void setHis_sys_ypzd_base_id(String his_sys_ypzd_base_id) {
        this.his_sys_ypzd_base_id = his_sys_ypzd_base_id;
    }

    //his_sys_ypzd_phar_id：药房端药品id
    private String his_sys_ypzd_phar_id;
    /**
     * Nothing here ties num or num_value to num_incart or qty; they are stored and returned as
     * given.
     */
    private String num;
    private String num_value;


    public String getHis_sys_ypzd_phar_id() {
        return his_sys_ypzd_phar_id;
    }

    public void setHis_sys_ypzd_phar_id(String his_sys_ypzd_phar_id) {
        this.his_sys_ypzd_phar_id = his_sys_ypzd_phar_id;
    }

    /**
     * setNum_incart prices the cart from price, never from trade_price.
     */
    private String trade_price;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum_value() {
        return num_value;
    }

    public void setNum_value(String num_value) {
        this.num_value = num_value;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    /**
     * Cart count, starting at 0. Change it through setNum_incart so that retail_price_total and
     * qty follow it. Calling setRetail_price_total or setQty alone leaves the three out of step.
     */
    private int num_incart = 0;
    private String diagnosis;
    private String idc_code;
    private String create_time;
    /**
     * Written either by setNum_incart as a formatted string or directly by setRetail_price_total.
     * It stays null until one of them runs.
     */
    private String retail_price_total;

    public boolean isSel = false;       //是否使用单独的功能, 替换部分
    public boolean is_sel = false;      //是否使用输入条目的功能, 输入处方
    public boolean is_sel_name = false; //是否是修改用户名 输入处方
    public boolean is_sel_gg = false;   //是否是修改规格 输入处方
    public boolean is_sel_unit = false; //是否是修改单位 输入处方
    public boolean is_sel_si_unit = false; //是否是修改单次 输入处方
    /**
     * Starts as an empty string rather than null, so it can be compared or appended without a null
     * check.
     */
    public String other_problem = "";

    //默认显示使用次数 默认显示使用天数  默认显示用药频次 默认显示单次用量 医生端病程使用
    public String default_day_num;
    /**
     * The default_ fields start null, and nothing in this class copies them into day_num,
     * frequency, usage or qty.
     */
    public String default_frequency;
    public String default_usage;
    public String default_qty;
    //是否是警告用药 1是 否则...
    public String is_warning_drug;                //是否是警告用药
    public String usage_dosage;                   //剂量范围 如：200mg-500mg/6小时
    public String medication_risk;                //风险分级 用药风险级别 如：中
    public String med_classification;             //用药等级 如：抗生素三级用药;限制使用药
    public String storage_conditions;             //贮藏条件 如：常温
    public String pres_mx_id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMed_name() {
        return med_name;
    }

    public void setMed_name(String med_name) {
        this.med_name = med_name;
    }

    public String getSpac() {
        return spac;
    }

    public void setSpac(String spac) {
        this.spac = spac;
    }

    public String getMaf_name() {
        return maf_name;
    }

    public void setMaf_name(String maf_name) {
        this.maf_name = maf_name;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getHis_sys_ypzd_id() {
        return his_sys_ypzd_id;
    }

    public void setHis_sys_ypzd_id(String his_sys_ypzd_id) {
        this.his_sys_ypzd_id = his_sys_ypzd_id;
    }


    public String getUnder_tenant_id() {
        return under_tenant_id;
    }

    public void setUnder_tenant_id(String under_tenant_id) {
        this.under_tenant_id = under_tenant_id;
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

    public String getSingle_qty() {
        return single_qty;
    }

    public void setSingle_qty(String single_qty) {
        this.single_qty = single_qty;
    }

    public String getSingle_unit() {
        return single_unit;
    }

    public void setSingle_unit(String single_unit) {
        this.single_unit = single_unit;
    }

    private String single_unit;

    public String getDay_num() {
        return day_num;
    }

    /**
     * Logs every incoming value, null included, at error level through Log.e before storing it.
     */
    public void setDay_num(String day_num) {
        Log.e("setDay_num", "setDay_num=" + day_num);
        this.day_num = day_num;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }


    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getIdc_code() {
        return idc_code;
    }

    public void setIdc_code(String idc_code) {
        this.idc_code = idc_code;
    }

    public String getMax_qty() {
        return max_qty;
    }

    public void setMax_qty(String max_qty) {
        this.max_qty = max_qty;
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public String getRetail_price_total() {
        return retail_price_total;
    }

    public void setRetail_price_total(String retail_price_total) {
        this.retail_price_total = retail_price_total;
    }


    public int getNum_incart() {
        return num_incart;
    }

    /**
     * Stores the count first. When price is non-null, it multiplies the count by price parsed as a
     * double. The product goes through HelpUtils.formatDouble2, then String.valueOf, then
     * HelpUtils.formatFen, and the result becomes retail_price_total. For count 3 and price
     * "13.65", a product of about 40.95 enters formatDouble2. Last, qty becomes the count as text,
     * here "3".
     */
    public void setNum_incart(int num_incart) {
        this.num_incart = num_incart;

        // A null price skips pricing and leaves retail_price_total as it was, but qty is still
        // overwritten below.
        if (getPrice() != null) {
            //购物车 的价格
            double f_pay_amount = num_incart;
            // A price that Double.parseDouble rejects, such as an empty or non-numeric string,
            // throws NumberFormatException. That exception, or any other from the HelpUtils calls,
            // is caught and printed. The old retail_price_total stays, and the method still sets
            // qty.
            try {
                setRetail_price_total(HelpUtils.formatFen(String.valueOf(HelpUtils.formatDouble2(f_pay_amount * Double.parseDouble(getPrice())))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every call, whatever happened to the price, so qty mirrors the latest count; a
        // count of 0 gives "0". A later setQty call breaks that link.
        setQty("" + num_incart);

    }


}
