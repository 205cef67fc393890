/*
 * A template medicine line with TplDetailItem's packing fields plus fjpw, qty and his_sys_ypzd_id,
 * all stored as strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class TplDetailResp {

    public String capacity;
    public String kind;
    public String equivalent;
    public String fjpw;
    public String med_name;
    public String technology;
    public String unit;
    public String qty;
    public String price;
    public String packing_unit;
    public String packing_spac;
    public String usage;
    public String his_sys_ypzd_id;
}
