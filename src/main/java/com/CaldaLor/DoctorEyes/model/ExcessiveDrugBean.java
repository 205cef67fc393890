/*
 * Groups the results of a medicine check: same-type and repeated medicines as lists of name
 * groups, incompatible medicines by name, and medicines over a submit limit with their unit. All
 * lists start as null.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class ExcessiveDrugBean {

    /**
     * 相同类型
     */
    public List<List<String>> same_meds;
    /**
     * 配伍禁忌
     */
    public List<BanEat> ban_eat;
    /**
     * 重复用药
     */
    public List<List<String>> repeat_meds;
    /**
     * 超过提交量
     */
    public List<PassSubmitNum> pass_submit_num;

    public static class PassSubmitNum {
        public String med_name;
        public String unit;
        public String max_submit_num;
    }

    public static class BanEat {
        public String med_name;
    }
}
