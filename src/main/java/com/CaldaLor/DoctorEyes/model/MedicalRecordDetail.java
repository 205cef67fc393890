/*
 * Holds a medical record in detail: a drug list, a Western drug list, tongue and face image lists,
 * the record itself, parameter settings, a discount and billing rules. Only discount has a
 * starting value; every list and nested object starts as null. The nested classes are plain public
 * fields with no logic.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordDetail {

    /**
     * 中药
     */
    public List<DrugBean> drug;
    /**
     * 中医独有字段
     */
    public List<String> tongue_img;
    public List<String> face_img;
    /**
     * 费用与中药折扣涉及的字段
     */
    public RecordBean record;
    public ParamListBean param_list;
    /**
     * Starts at 100, so an object whose discount was never set reads 100, not 0. Being an int, it
     * cannot be null.
     */
    public int discount=100;
    /**
     * 规则对象
     */
    public OpenPlanCheckInDetail.BillingDetailsBean billing_details;
    /**
     * 西药
     */
    public ArrayList<XiyaoBean> xy_arr_drug;

    public static class RecordBean {

        public String take_meds_point;
        public String frequency;
        public String usage;
        public String qty;

        public String tongue;
        /**
         * allergic_history, treatment, other, remark, attaches and attack_date are typed Object,
         * so readers must check the runtime type before casting them or using them as text.
         */
        public Object allergic_history;
        public List<ChiefSympsBean> tongue_symps;
        public String check_up;
        public Object treatment;
        public String dialectical;
        public String check_in_id;
        public String customer_id;
        public String person_id;
        public String person_name;
        public String doctor_id;
        public String chief;
        public List<ChiefSympsBean> chief_symps;
        public String person_sex;
        public String diagnosis;
        public String qty_usage;
        public String medical_history;
        public Object other;
        public String person_age;
        public String therapy;
        public String id;

        public String present_illness;
        public String time;
        public String person_age_unit;
        public String phar_tenant_id;
        public String tenant_id;
        public String advice;
        public List<ChiefSympsBean> present_illness_symps;
        public String qty_agent;//代煎法量
        public String mobile_phone;
        public String pulse;
        public String pulse_symps;
        public Object remark;
        public List<ChiefSympsBean> check_up_symps;

        public Object attaches;
        public Object attack_date;
        public IllBean ill;
    }

    public static class ChiefSympsBean {
        /**
         * symp_id : 1508
         * title : 弦数
         */

        public String symp_id;
        public String title;

        /**
         * This explicit no-argument constructor does nothing more than the default one would.
         */
        public ChiefSympsBean() {
        }
    }

    public static class IllBean {
        public String symp_id;
        public String title;
    }

    public static class DrugBean {
        public String special_usage;
        public String price;
        public String id;
        public String unit;
        public String qty;
        public String med_name;
    }

    /**
     * Every parameter, including bag_qty, is a string; nothing here parses or validates them.
     */
    public static class ParamListBean {
        public String sign;//签名
        public String bag_qty;//服用数量
        public String need_decoction;//是否加缐
        public String post_type;//快递方式
        public String militer;//服用方式
    }
}
