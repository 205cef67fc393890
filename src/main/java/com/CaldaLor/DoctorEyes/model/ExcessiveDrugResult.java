package com.CaldaLor.DoctorEyes.model;

public class ExcessiveDrugResult {
    /**
     * med_name : 氯泰美
     * max_qty_num : 10
     * max_submit_num : 120
     * unit : 盒
     */

    public String med_name;
    /**
     * Both limits are strings, as in the sample (10 and 120, unit 盒). Parse them before comparing
     * numerically.
     */
    public String max_qty_num;
    public String max_submit_num;
    public String unit;
}
