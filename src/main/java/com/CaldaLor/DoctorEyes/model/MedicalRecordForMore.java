/*
 * Holds a fuller medical record view: check type and display flags, IM user name, follow-up
 * setting, discount amount, advice, tenant ids, Chinese and Western prescription lists,
 * treatments, dose counts, tongue and consultation data, images, the record, parameters and
 * billing rules. Only discount has a starting value, 100; every other field is an object that
 * starts as null. Its nested ChiefSympsBean, IllBean, RecordBean, ParamListBean and DrugBean
 * mirror classes of the same names in MedicalRecordDetail but are distinct types. Values therefore
 * move between the two only by copying field by field.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordForMore {

    /**
     * check_type : 接诊状态-中医复诊 ORI-中医首诊 X-西医诊断 TJ-体检 SQLSH-慢病续方审核
     */

    public String check_type;
    public String is_show_health_card_rala_meds;
    public String is_internet;

    public String im_username;
    public String is_doctor_follow;//复诊沟通时长  1-无限制 2-3天 3-7天  （string）
    public String remark;
    public String discount_amount;
    public String advice;
    public String p_tenant_id;
    /**
     * Holds a TjypTenantBean object rather than a string, so the tenant id is read from its
     * phar_tenant_id field.
     */
    public TjypTenantBean health_card_med_phar_tenant_id;//体检中医获取医馆id传phar_tenant_id
    /**
     * 中药特有
     */
    public ArrayList<ZhongYaoCFBean> zy_arr_drug;
    /**
     * 治疗列表
     */
    public ArrayList<SfxmItem> treat_list;
    /**
     * A list of strings kept apart from record.qty; nothing here keeps the two consistent.
     */
    public List<String> zy_qty;
    /**
     * 西药
     */
    public ArrayList<XiYaoCFBean> xy_arr_drug;

    public TongueBean tongue_examine;
    /**
     * An object with means and enter_status strings, not a bare code.
     */
    public CheckMeansBean check_means;//1-电话 2-电视 3-语音 4-沟通
    /**
     * 中医独有字段
     */
    public List<String> tongue_img;
    public List<String> face_img;
    public RecordBean record;
    /**
     * Starts at 100, like MedicalRecordDetail.discount. It is an int, separate from the
     * discount_amount string above.
     */
    public int discount = 100;
    public ParamListBean param_list;
    /**
     * 规则对象
     */
    public OpenPlanCheckInDetail.BillingDetailsBean billing_details;

    public static class ChiefSympsBean {
        /**
         * symp_id : 1508
         * title : 弦数
         */

        public String symp_id;
        public String title;

        public ChiefSympsBean() {
        }
    }

    public static class IllBean {
        public String symp_id;
        public String title;
    }

    /**
     * Has every field of MedicalRecordDetail.RecordBean, plus fields such as personal_history,
     * family_history, turn_over, icd_code, initial_diag, assist_check, ill_ids and description1 to
     * description5. Copying from this type to that one drops those extra fields.
     */
    public static class RecordBean {

        /**
         * The Object-typed fields here (allergic_history, other, remark, treatment, attaches and
         * attack_date) need a runtime type check before use.
         */
        public Object allergic_history;
        public List<ChiefSympsBean> tongue_symps;//舌象
        public String pulse_symps;//脉象
        public String chief;
        public String check_up;
        public String frequency;
        public String therapy;
        public String advice;
        public String id;
        public List<ChiefSympsBean> present_illness_symps;
        public String qty_agent;
        public Object other;//其他
        public String personal_history;//个人史
        public String medical_history;//病史
        public String family_history;//家族史
        public String person_age_unit;
        public String customer_id;
        public String turn_over;//转归
        public String check_in_id;
        public Object remark;//备注
        public List<ChiefSympsBean> check_up_symps;
        public String present_illness;//现病史
        public String curative;
        public String person_sex;
        public String icd_code;
        public String mobile_phone;
        public String time;
        public String dialectical;
        public String tcm_diagnosis;//中医西医诊断
        public Object treatment;//治疗
        public IllBean ill;
        public List<ChiefSympsBean> chief_symps;
        public String doctor_id;
        public String assist_check;
        public String initial_diag;
        public String diagnosis;
        public String phar_tenant_id;
        public String tongue;
        public Object attaches;
        public Object attack_date;
        public String person_id;
        public String person_name;
        public String qty;
        public String qty_usage;
        public String person_age;
        public String tenant_id;
        public String pulse;
        public String take_meds_point;
        public String usage;
        /**
         * 慢病续方审核模块
         */
        public String tj_icd_code;//体检ICD编码
        public String current_symps;//此刻症状
        public String ill_ids;//诊断ID组
        public String description1;
        public String description2;
        public String description3;
        public String description4;
        public String description5;
        public String menstrual_history;
        public String marital_history;
    }

    public static class ParamListBean {
        public String sign;//签名
        public String bag_qty;//服用数量
        public String need_decoction;//是否加缐
        public String post_type;//快递方式
        public String militer;//服用方式
    }

    public static class DrugBean {
        public String special_usage;
        public String price;
        public String id;
        public String unit;
        public String qty;
        public String med_name;
    }

    public static class TjypTenantBean {
        public String phar_tenant_name;
        public String phar_tenant_id;
    }

    public static class CheckMeansBean {
        public String means;
        public String enter_status;
    }

    public static class TongueBean {
        public String out_id;
    }
}
