package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 *
 * 更新各个模板的实体类
 *
 */
public class TplDetailForUpdateResp {
    //source	2   模板来源 1:收诊 2:中药材 3:医嘱
    public String source;
    //id	2   模板id
    public String id;
    //mb_name	2   模板名称
    public String mb_name;
    //advice	2   服用注意事项
    public String advice;
    //frequency	2   服用频次
    public String frequency;
    //frequency_value	2   服用频次
    public String frequency_value;
    //qty_usage	2   服用方式（用法）
    public String qty_usage;
    //usage	2   煎法
    public String usage;
    //mb_symps	2   主要治则
    public String mb_symps;
    //name	2   组方名称
    public String name;
    //remark	2   备注
    public String remark;
    /**
     * yc holds the herb lines and is null until assigned, so check it before iterating.
     */
    public List<YcBean> yc;

    /**
     * Same fields as TplDetailResp, minus price. Every quantity is a string, so qty, equivalent
     * and capacity must be parsed before arithmetic.
     */
    public static class YcBean {

        //capacity	2   每包容量
        public String capacity;
        //kind	2   形态
        public String kind;
        //equivalent	2   数量2（和单位对应）
        public String equivalent;
        //med_name	2   药品名
        public String med_name;
        //technology	2   炮制技术
        public String technology;
        //unit	2   单位
        public String unit;
        //qty	2   剂量（质量）
        public String qty;
        //fjpw	2   附件剂量
        public String fjpw;
        //packing_spac	2   包装规格
        public String packing_spac;
        //packing_unit	2   包装单位
        public String packing_unit;
        //usage	2   煎法
        public String usage;
        //his_sys_ypzd_id	2   药品ID
        public String his_sys_ypzd_id;
    }


}
