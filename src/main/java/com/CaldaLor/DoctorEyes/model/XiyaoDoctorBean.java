/*
 * Holds one drug entry with catalog fields, prescription fields and a cart count, all private
 * behind getters and setters. Its cart logic matches XiyaoBean. setNum_incart derives
 * retail_price_total and qty from the count and price, and setDay_num logs each value before
 * storing it. Unlike XiyaoBean, it keeps packing_unit and has no public flags, defaults or stock
 * fields. Every field is a String or an int, so Java serialization covers each one.
 */
package com.CaldaLor.DoctorEyes.model;

import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.io.Serializable;

import zuo.biao.library.util.Log;

/**
 * 西药信息
 */

public class XiyaoDoctorBean implements Serializable {

    /**
     * "id": "", 主键
     * "med_name": "", 西药名
     * "maf_name": "", 生产厂商
     * "spac": "", 规格
     * "unit": "", 单位  医生开单的时候 也和药房一样规定的单位 这块已经不用了
     * "single_qty": "", 单次剂量
     * "max_qty": "", 最大剂量
     * "packing_unit": "",  医生端写的一盒多少片或者粒 如////压片／粒 20粒医生填写的20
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
    /**
     * Stored and returned as given; no pricing or quantity step in this class reads it.
     */
    private String packing_unit;
    private String price;
    private String under_tenant_id;
    private String his_sys_ypzd_id;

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

    private String drug_name;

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

    private String num;
    private String num_value;


    public String getPacking_unit() {
        return packing_unit;
    }

    public void setPacking_unit(String packing_unit) {
        this.packing_unit = packing_unit;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }

    private String trade_price;

    /**
     * Cart count, starting at 0. Only setNum_incart updates retail_price_total and qty along with
     * it.
     */
    private int num_incart = 0;
    private String diagnosis;
    private String idc_code;
    private String create_time;
    /**
     * Null until setNum_incart prices a non-null price or setRetail_price_total is called.
     */
    private String retail_price_total;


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


    public String getDay_num() {
        return day_num;
    }

    /**
     * Logs each incoming value, null included, at error level through Log.e, then stores it
     * unchanged.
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
     * Stores the count, then prices the cart when price is non-null. The count times
     * Double.parseDouble(price) passes through HelpUtils.formatDouble2, String.valueOf and
     * HelpUtils.formatFen into retail_price_total. A count of 2 at price "5.5" feeds 11.0 into
     * formatDouble2. qty is then set to the count as text.
     */
    public void setNum_incart(int num_incart) {
        this.num_incart = num_incart;

        // A null price leaves retail_price_total untouched, but qty is still replaced.
        if (getPrice() != null) {
            //购物车 的价格
            double f_pay_amount = num_incart;
            // An unparsable price throws inside the try; the exception is printed and the previous
            // total is kept.
            try {
                setRetail_price_total(HelpUtils.formatFen(String.valueOf(HelpUtils.formatDouble2(f_pay_amount * Double.parseDouble(getPrice())))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Always runs last, so a count of 2 makes qty "2" even when pricing failed.
        setQty("" + num_incart);

    }


}
