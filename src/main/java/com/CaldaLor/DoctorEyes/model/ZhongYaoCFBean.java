/*
 * Holds one herbal prescription as public mutable fields. Most are plain strings that start null.
 * Several start with preset text or number strings: dosage "once a pack, taken warm", "twice a
 * day", bag count "14", decoction flag "1" and mailing type. The two lists start empty, so items
 * can be added without a null check.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class ZhongYaoCFBean {
    public String cf_name;
    public String dialectical;//辨证
    public String therapy;//治法
    public String advice;//注意事项
    public String usage;//用法用量
    public String zy_mb_name;//选择模板名称
    /**
     * These text defaults stand until a caller overwrites them, so a prescription built without
     * user input still carries dosage, frequency and timing.
     */
    public String qty_usage= "一次一包 温服";//：每天用量（默认为一次一包 温服）
    public String frequency = "一日两次";//：频次（默认一日两次）
    public String take_meds_point = "早饭前，晚饭后 30分钟";//：服药方法（默认为早饭前，晚饭后 30分钟）
    public CFSpecificationBean cfSpecificationBean;//：配方规格
    public String qty;//：数量（总计数量）
    public String qty_agent;
    public String militer;// 毫升数
    public String fangan_usage;// 方案煎法
    public String need_decoction = "1";//：是否需要代煎,0不需要，1需要
    public String decoction_val1;//：代煎费用
    public String decoction_val2;//：代煎附加费用
    public String bag_qty = "14";//：口服液包装数量（默认为14）
    public String zy_mb_id;//：模板id
    /**
     * Medicine line items; each MedicinalItem is one entry of the prescription body.
     */
    public ArrayList<MedicinalItem> zycf_mx = new ArrayList<>();//：中药处方基本信息（list中为基础信息）
    public ArrayList<RejectRecords> zy_phar_reject_records = new ArrayList<>();//：被拒绝原因
    public String sign;//：软件标记
    public String globally_unique_identifier;//：药方唯一标识
    /**
     * Starts as an empty string rather than null, unlike the other id fields such as zy_mb_id.
     */
    public String his_records_zycf_id = "";
    public String doubleQty; //中药处方副数
    public String pill_num;
    public String pill_qty;
    public String post_type = "寄付";//邮寄方式
    public String zycf_attaches;
    public String mb_price;
    public String mb_service_fee;
    public String mb_service_qty; //代煎付数
    /**
     * Kept as a numeric string starting at "0", so code that parses it never gets null before a
     * total is set.
     */
    public String serviceShould = "0";//饮片+服务费总金额
    public String expert_advice;
    public String ill_id;
    public String frequency_value; //频次
    public String phar_tenant_id;
    public String phar_tenant_name;
    public String tenant_name;

    /**
     * Specification options for the prescription; pill_number and setting_content have no
     * initializer and stay null until assigned, unlike the outer lists.
     */
    public static class CFSpecificationBean {
        public String is_default;
        public String doc_is_default;
        public List<Integer> pill_number;
        public List<SettingContentBean> setting_content;

        /**
         * One named setting value with its own default flag.
         */
        public static class SettingContentBean {
            public String is_default;
            public String name;
            public String value;

        }
    }
}
