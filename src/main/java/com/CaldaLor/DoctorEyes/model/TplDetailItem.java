/*
 * One template medicine line with name, price, form and packing details. show_del, a boolean, is
 * its only field that is not a String.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 *
 * 我的组方模板分为L,R,M,三个集合运用模板
 *
 */
public class TplDetailItem {
    public String usage;
    public String id;


    public String med_name;
    public String price;
    public boolean show_del;

    public String kind;
    public String technology;
    public String capacity;
    public String packing_unit;
    public String packing_spac;
    public String equivalent;
    public String unit;
    public String count;

}
