/*
 * Data-only model of the prescribing screen's initial reply: dictionary lists for the pickers,
 * pharmacy and fee settings, and default values. Nothing is computed here, and no field has an
 * initializer, so an absent list stays null and must be checked before use. Quantities and fees
 * are strings, so any arithmetic parses them first, for example through BigDecimalUtils, where an
 * empty value counts as 0.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * Initial data of the consultation / prescribing screen (get_check_in_initialize_lk): dictionaries
 * (frequency, usage, specification, delivery), decoction centres and the default pharmacy, the
 * doctor's service-fee tiers, the practice tenants, turn-over options and defaults.
 */
public class InitializeResp {
    public List<DictBean> frequency;//频次
    public List<DictBean> useway;//用法
    public List<DictBean> specification;//规格
    public List<PostTypeBean> post_type;//配送方式
    public List<NeedDecoctionBean> needDecoction;//是否代煎
    public List<DecoctionCenterBean> decoction_center;//煎药中心
    public List<DocServiceFeeBean> doc_service_fee;//医生服务费阶梯
    public PharDefault phar_default;//默认药房
    public List<TenentSelBean> tenant_list;//执业机构
    public List<TurnOverList> turn_over_list;//转归
    public CheckSetInitBean recordsSettingArr;//病历设置
    public String bag_qty;
    public String zycf_qty;
    public String advice_default;
    public List<String> all_advice;
    public String diagnose_input_mode;//诊断录入方式 ("选择模式"…)
    public String customer_post_tenant_id;
    public String xy_phar_tenant_name_default;
    public String xy_use_way_default;

    /**
     * A dictionary item: name shown, value sent, extra content (for a frequency: the time to take
     * the medicine), and whether it is the selected one.
     */
    public static class DictBean {
        private String dict_name;
        private String dict_value;
        private String dict_content;
        /**
         * The only selection state of an item; the setters let a picker mark or clear it after
         * parsing.
         */
        private boolean is_select;

        public String getDict_name() {
            return dict_name;
        }

        public void setDict_name(String dict_name) {
            this.dict_name = dict_name;
        }

        public String getDict_value() {
            return dict_value;
        }

        public void setDict_value(String dict_value) {
            this.dict_value = dict_value;
        }

        public String getDict_content() {
            return dict_content;
        }

        public void setDict_content(String dict_content) {
            this.dict_content = dict_content;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }

    /** A delivery option (寄付 / 到付 / 自取). */
    public static class PostTypeBean extends DictBean {
    }

    /** A decoction choice (是 / 否). */
    public static class NeedDecoctionBean extends DictBean {
    }

    /** A decoction centre (pharmacy) with its express fee and free-delivery threshold. */
    public static class DecoctionCenterBean {
        public String phar_tenant_id;
        public String tenant_name;
        public String sign_type;//decoction 代煎 / keli 颗粒 …
        /**
         * Fees are decimal strings and are compared with BigDecimalUtils.compare; for example,
         * compare("120", "99") is true, meaning a subtotal of 120 passes a threshold of 99.
         */
        public String express_fee;//快递费
        public String free_package;//满额包邮
        public String is_full_reduction;//1-满额包邮
    }

    /** A service-fee tier: startNum < prescription subtotal <= endNum costs amount, type 0 per prescription, 1 per dose. */
    public static class DocServiceFeeBean {
        /**
         * Worked example of the tier rule: with startNum "0", endNum "100" and amount "5", a
         * subtotal of 100 falls in this tier but 100.01 does not; with type "1" and 3 doses the
         * fee is 15, and with type "0" it is 5.
         */
        public String startNum;
        public String endNum;
        public String amount;
        public String type;
    }

    /** The default pharmacy: sign tells which of decoction / keli applies. */
    public static class PharDefault {
        public String sign;
        public DecoctionCenterBean decoction;
        public DecoctionCenterBean keli;
    }

    /** A turn-over (转归) option; is_default 1 marks the preselected one. */
    public static class TurnOverList {
        public String name;
        public String value;
        public String sort;
        /**
         * An int, unlike the string fields, so the default is found with is_default == 1 rather
         * than a string comparison.
         */
        public int is_default;
    }
}
