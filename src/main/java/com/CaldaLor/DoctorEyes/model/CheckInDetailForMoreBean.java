/*
 * Holds the full detail of one check-in: amounts, a discount scale, the delivery address, a
 * billing breakdown, customer and pre-diagnosis info, the medical record, images, xycf and zycf
 * prescription lists and the practice tenant. The nested classes are plain field holders, and
 * CheckInDetail also uses XycfInfoBean and ZycfInfoBean. Unlike several sibling models, none of
 * these classes implements Serializable, so passing one to Java serialization throws
 * NotSerializableException.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class CheckInDetailForMoreBean {

    /**
     * A new instance holds "100" here rather than null, and code filling the object must set it to
     * change that.
     */
    public String user_scale = "100";

    public String advice;
    public String diagnosis;
    public String none_cf_reson;
    public String pre_diag_status;
    public boolean return_status;
    public String remark;
    public String is_pop;
    public String need_perfect_personal_info;
    public String order_number;
    public String want_amount;
    public String charge_amount;
    public String check_in_is_online;
    public AddressOneBean address_one;
    public BillingDetailsBean billing_details;
    public CustomerInfoBean customer_info;
    public Pre_diag_infoBean pre_diag_info;
    public RecordInfo record_info;
    public List<String> pic;
    public ArrayList<XycfInfoBean> xycf_info;
    public ArrayList<ZycfInfoBean> zycf_info;
    public TenentSelBean practice_tenant_info;

    /**
     * One xycf prescription: ids linking it to tenant, doctor, customer, check-in and record, plus
     * status, time, sign data and a medicine_list of XiyaoBean items.
     */
    public static class XycfInfoBean {

        public String cf_name;
        public String id;

        public String advice;
        public String diagnosis;
        public String tenant_id;
        public String doctor_id;
        public String customer_id;
        public String check_in_id;
        public String his_records_id;
        public String diag_number;
        public String pharmacist_doctor_id;
        public String icd_code;
        public String phar_tenant_name;
        public String status;
        public String time;
        public String sign_id;
        public String sign_type;
        public String is_auto;
        public String ill_id;
        public String sales_type;
        public String phar_tenant_id;
        public String person_id;
        public String faild_reason;
        //pdf url
        public String rx_sign_pdf_path;

        //已经导出的次数
        public String dload_times;
        public ArrayList<XiyaoBean> medicine_list;

    }

    /**
     * One zycf prescription: ids, dosage fields such as qty, qty_day, frequency and decoction_qty,
     * pharmacy tenant, zy_mb id and name, and its MedicinalItem list. Every numeric-looking value
     * is a String, so it must be parsed before any arithmetic.
     */
    public static class ZycfInfoBean {

        public String check_in_id;
        public String fangan_usage;
        public String qty;
        public String point_later_time;

        public String his_records_zycf_id;
        public String phar_tenant_name;
        public String rx_sign_pdf_path;
        public List<MedicinalItem> medicine_list;
        public String diagnosis;
        public String zy_mb_id;
        public String advice;
        public String globally_unique_identifier;
        public String tenant_name;
        public String zy_mb_name;
        public String take_meds_point;
        public String qty_day;
        public String frequency_value;
        public String phar_tenant_id;
        public String decoction_qty;

        //患者选择接方的补邮费，0，不补邮费
        public String post_type;
        //电子签名
        public String sign;
        public String frequency;
        public String qty_usage;
        public String usage;

    }

    /**
     * The address tied to the check-in, with a separate address_id besides its text parts.
     */
    public static class AddressOneBean {

        public String province;
        public String city;
        public String area;
        public String name;
        public String address;
        public String address_id;
        public String phone;
    }

    /**
     * Patient summary. age and age_unit are kept apart, so an age of "3" only has meaning together
     * with its unit.
     */
    public static class CustomerInfoBean {

        public String real_name;
        public String age;
        public String age_unit;
        public String mobile_phone;
        public String head_image;
        public String sex;
        public String customer_id;
        public String birthday;
        public String person_id;
        public String discount;
    }

    /**
     * Links the pre-diagnosis to an ill_id, a pharmacy tenant and a sign value, all kept as
     * Strings.
     */
    public static class Pre_diag_infoBean {
        /**
         * ill_id : 147
         * phar_tenant_id : 23
         * sign :
         */

        public String ill_id;
        public String phar_tenant_id;
        public String sign;
    }

    /**
     * Breakdown of the check-in charges. Only discount is an int and every amount is a String, so
     * totals must be parsed before they are compared or summed.
     */
    public static class BillingDetailsBean {

        public String total_amount;
        /**
         * An int, so it defaults to 0 on a new instance, unlike user_scale and want_discount,
         * which start at "100".
         */
        public int discount;
        public String tc_amount;
        public String zycf_amount;
        public String orther_amount;
        public String tc_discount_amount;
        public String doc_service_fee;
        public String treat_amount;
        public String actual_total_money;
        public String actual_money;
        public String yes_pay;
        public String no_pay;
        //代煎费
        public String decoction_amount;
        //邮费
        public String post_amount;
        //快递费
        public String express_fee;
        public String doctor_amount;

    }

    /**
     * The medical record tied to the check-in: patient profile, history, examination and diagnosis
     * texts, five description slots, edit metadata and the requested amount and discount.
     */
    public static class RecordInfo {

        public String id;
        public String customer_id;
        public String tenant_id;
        public String doctor_id;
        public String chief;
        public String pulse_symps;
        public String check_up;
        public String turn_over;
        public String diagnosis;
        public String menstrual_history;
        public String allergic_history;
        public String check_in_id;
        public String dialectical;
        public String present_illness;
        public String present_illness_symps;
        public String check_up_symps;
        public String medical_history;
        public String current_symps;
        public String initial_diag;
        public String tongue_symps;
        public String family_history;
        public String time;
        public String pulse;
        public String tongue;
        public String marital_history;
        public String personal_history;
        public String assist_check;
        public String curative;
        public String therapy;
        public String tcm_diagnosis;
        /**
         * Typed Object, so these hold whatever value shape they are given, and readers must check
         * the runtime type before casting.
         */
        public Object attaches;
        public Object attack_date;

        public String description1;
        public String description2;
        public String description3;
        public String description4;
        public String description5;

        public Object other;

        public String person_height;
        public String person_weight;
        public String person_age;
        public String person_age_unit;
        public String person_id;
        public String update_diag_type;
        public String person_sex;
        public String person_name;
        public String person_address;


        /**
         * remark, advice and treatment are also Object here, while the top-level remark and advice
         * are Strings.
         */
        public Object remark;
        public Object advice;
        public Object treatment;
        public String icd_code;

        public String chief_symps;
        //编辑状态，1：可以编辑;否则不可编辑
        public String edit_status;

        public String last_edit_doc_id;
        public String last_edit_time;

        //患者身份证号码
        public String id_card;
        //历次就诊ID（/： Id1, Id2, Id3）
        public String ill_ids;

        public String want_amount;
        /**
         * Starts as "100" on a new instance, the same as the top-level user_scale.
         */
        public String want_discount = "100";

    }


}
