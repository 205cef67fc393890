/*
 * Carries one electronic prescription that can hold both ordinary drug lines and Chinese-medicine
 * prescription groups, together with the ids, patient record, personal details, prescription
 * header, review info and image lists that go with it. Getters and setters only pass fields
 * through, with no checks and no copies. Nothing here keeps the nested objects in step with each
 * other or with the top-level ids. The public fields pres_status, pres, drug, zy_drug, check_info
 * and pdfText have no accessors. pres_status and pres.status are separate fields whose documented
 * codes overlap but differ: 45 marks a voided prescription in one and a finished one in the other.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike its nested PresBean, SignData and CFBean, so only those parts
 * can be handed to Java serialization on their own.
 */
public class DzcfZYBean {
    /**
     * 电子处方状态 10-待提交处方 15-待审方 20-审方通过待支付 25-审方不通过 30-处方已开处方待支付 35-处方已部分退款 40-处方已全部退款 45-作废
     */
    public String pres_status;
    /**
     * Defaults to an empty string, so getTotal_money returns "" rather than null until it is set;
     * the amount is kept as text and never parsed here.
     */
    private String total_money = "";
    /**
     * The id fields here start as null. doctor_id is independent of RecordBean.doctor_id, and
     * setting one leaves the other unchanged.
     */
    private String operator_id;
    private String tenant_id;
    private String z_tenant_id;
    private String doctor_id;
    /**
     * Independent of CustomerBean.mobile_phone; nothing here copies a phone number between the
     * two.
     */
    private String mobile_phone;
    /**
     * customer, record and person start as null, so a call such as getRecord().getStatus() throws
     * NullPointerException until setRecord has been given a non-null value.
     */
    private CustomerBean customer;
    private RecordBean record;
    /**
     * 用户个人信息
     */
    private PersonBean person;
    /**
     * 电子处方
     */
    public PresBean pres;
    /**
     * 后收药品列表
     */
    public List<MedicinalItem> drug;
    /**
     * 中药处方列表
     */
    public List<CFBean> zy_drug;
    /**
     * Typed as DzcfBean.CheckInfo, not as the CheckInfo class nested in this file, so fields added
     * to the nested class are not reachable through check_info.
     */
    public DzcfBean.CheckInfo check_info;
    public PdfText pdfText;

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getZ_tenant_id() {
        return z_tenant_id;
    }

    public void setZ_tenant_id(String z_tenant_id) {
        this.z_tenant_id = z_tenant_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public PersonBean getPerson() {
        return person;
    }

    public void setPerson(PersonBean person) {
        this.person = person;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * Like drug and zy_drug, these lists start as null and no constructor creates them, so a list
     * must be set before items can be added.
     */
    private List<String> yc_cf_img;
    private List<String> yc_check_img;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * are seen by this bean; getYc_check_img behaves the same way.
     */
    public List<String> getYc_cf_img() {
        return yc_cf_img;
    }

    public void setYc_cf_img(List<String> yc_cf_img) {
        this.yc_cf_img = yc_cf_img;
    }

    public List<String> getYc_check_img() {
        return yc_check_img;
    }

    public void setYc_check_img(List<String> yc_check_img) {
        this.yc_check_img = yc_check_img;
    }

    /**
     * Holds only public string fields and no logic; it is declared here but is not the type of the
     * check_info field above.
     */
    public static class CheckInfo {
        public String time;
        public String is_auto;
        public String hospital_icon;
        public String examine_mode;
        public String video_status;
        public String cp_type;
        public String patient_number;
    }

    /**
     * Most string fields default to an empty string, so their getters return "" rather than null
     * until set. id, person_age, person_age_unit, person_name, update_diag_type and the public
     * fields pregnant_status, is_pregnant and rx_keep_field start as null instead. Code that tests
     * these values for emptiness has to handle both cases.
     */
    public static class RecordBean {

        private String id;
        private String customer_id = "";
        private String person_id = "";
        /**
         * Age and its unit are two separate strings; nothing here combines them or checks that a
         * unit is present when an age is.
         */
        private String person_age;
        private String person_age_unit;
        private String person_name;
        private String person_sex = "";
        private String tenant_name = "";
        private String doctor_name = "";
        private String diagnosis = "";
        private String faild_reason = "";
        private String status = "";
        private String yc_patient_img = "";
        private String diag = "";
        private String med_type = "";
        private String check_in_id = "";
        private String yc_cf_remark = "";
        private String yc_check_remark = "";
        private String doctor_id = "";
        private String icd_code = "";

        /**
         * 孕妇状态。枚举
         */
        public String pregnant_status;

        /**
         * 是否哺乳期孕妇。枚举
         */
        public String is_pregnant;
        private String allergic_history = "";
        private String more_diag = "";
        private String chief = "";
        private String medical_history = "";
        private String update_diag_type;

        /**
         * 拼接的慢病史
         */
        public String rx_keep_field;

        public String getUpdate_diag_type() {
            return update_diag_type;
        }

        public void setUpdate_diag_type(String update_diag_type) {
            this.update_diag_type = update_diag_type;
        }

        public String getChief() {
            return chief;
        }

        public void setChief(String chief) {
            this.chief = chief;
        }

        public String getMore_diag() {
            return more_diag;
        }

        public void setMore_diag(String more_diag) {
            this.more_diag = more_diag;
        }

        public String getAllergic_history() {
            return allergic_history;
        }

        public void setAllergic_history(String allergic_history) {
            this.allergic_history = allergic_history;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public void setMedical_history(String medical_history) {
            this.medical_history = medical_history;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getPerson_age() {
            return person_age;
        }

        public void setPerson_age(String person_age) {
            this.person_age = person_age;
        }

        public String getPerson_age_unit() {
            return person_age_unit;
        }

        public void setPerson_age_unit(String person_age_unit) {
            this.person_age_unit = person_age_unit;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        public String getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(String person_sex) {
            this.person_sex = person_sex;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getFaild_reason() {
            return faild_reason;
        }

        public void setFaild_reason(String faild_reason) {
            this.faild_reason = faild_reason;
        }

        /**
         * This status is a separate field from pres_status and pres.status, and none of the three
         * is derived from another here.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYc_patient_img() {
            return yc_patient_img;
        }

        public void setYc_patient_img(String yc_patient_img) {
            this.yc_patient_img = yc_patient_img;
        }

        public String getDiag() {
            return diag;
        }

        public void setDiag(String diag) {
            this.diag = diag;
        }

        public String getMed_type() {
            return med_type;
        }

        public void setMed_type(String med_type) {
            this.med_type = med_type;
        }

        public String getCheck_in_id() {
            return check_in_id;
        }

        public void setCheck_in_id(String check_in_id) {
            this.check_in_id = check_in_id;
        }

        public String getYc_cf_remark() {
            return yc_cf_remark;
        }

        public void setYc_cf_remark(String yc_cf_remark) {
            this.yc_cf_remark = yc_cf_remark;
        }

        public String getYc_check_remark() {
            return yc_check_remark;
        }

        public void setYc_check_remark(String yc_check_remark) {
            this.yc_check_remark = yc_check_remark;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        /**
         * icd_code is a plain string with no format check.
         */
        public String getIcd_code() {
            return icd_code;
        }

        public void setIcd_code(String icd_code) {
            this.icd_code = icd_code;
        }
    }

    /**
     * Holds only an id and a phone number, both null until set.
     */
    public static class CustomerBean {
        private String id;
        private String mobile_phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }
    }

    /**
     * Every field except id defaults to an empty string. Province, city and area each have an id
     * field and a name field that are set on their own, so nothing keeps a name matching its id.
     */
    public static class PersonBean {
        private String id;
        private String id_card = "";
        private String live_province_id = "";
        private String live_province = "";
        private String live_city_id = "";
        private String live_city = "";
        private String live_area_id = "";
        private String live_area = "";
        private String live_address = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * id_card is stored exactly as given; nothing here validates its length or checksum.
         */
        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getLive_province_id() {
            return live_province_id;
        }

        public void setLive_province_id(String live_province_id) {
            this.live_province_id = live_province_id;
        }

        public String getLive_province() {
            return live_province;
        }

        public void setLive_province(String live_province) {
            this.live_province = live_province;
        }

        public String getLive_city_id() {
            return live_city_id;
        }

        public void setLive_city_id(String live_city_id) {
            this.live_city_id = live_city_id;
        }

        public String getLive_city() {
            return live_city;
        }

        public void setLive_city(String live_city) {
            this.live_city = live_city;
        }

        public String getLive_area_id() {
            return live_area_id;
        }

        public void setLive_area_id(String live_area_id) {
            this.live_area_id = live_area_id;
        }

        public String getLive_area() {
            return live_area;
        }

        public void setLive_area(String live_area) {
            this.live_area = live_area;
        }

        public String getLive_address() {
            return live_address;
        }

        public void setLive_address(String live_address) {
            this.live_address = live_address;
        }
    }

    /**
     * 电子处方
     */
    public static class PresBean implements Serializable {
        /**
         * 用法
         */
        public String usage;
        /**
         * 频次
         */
        public String frequency;
        /**
         * 用药总量
         */
        public String qty_usage;
        /**
         * 处方数量
         */
        public String qty;
        /**
         * 长期处方通知
         */
        public String long_cf_notice;
        /**
         * 是否长处方，1-是,0-否
         */
        public String is_long_cf;
        /**
         * 相关流程状态 5-电子处方失败 10-待提交处方 15-待审方 20-审方通过 25-审方不通过 30-已支付 35-部分退款 40-全部退款 45-已完成
         */
        public String status;
        /**
         * 审方药师id
         */
        public String audit_phar_id;
        /**
         * 签名信息，1-医生签名，2-药师签名，3-患者签名
         */
        public List<SignData> sign_data;
        /**
         * 慢病续方id,可为空
         */
        public String check_in_id;
        /**
         * 处方审方药师id
         */
        public String review_doctor_id;
        /**
         * 代煎法数量（服）
         */
        public String qty_agent;
        /**
         * 处方pdf的url
         */
        public String file_url;


        /**
         * One signature slot in PresBean.sign_data. is_show and is_sign are primitive booleans
         * that start as false, so a new entry is neither shown nor signed until set, while its
         * strings start as null. Because it is Serializable, like PresBean, it can travel inside a
         * serialised PresBean.
         */
        public static class SignData implements Serializable {
            public String name;
            public String img;
            public String title;
            /**
             * 是否显示签名
             */
            public boolean is_show;
            /**
             * 是否已经签名
             */
            public boolean is_sign;
            /**
             * eventName，显示标题
             */
            public String eventName;

            /**
             * Lists all six fields in the order eventName, title, is_show, is_sign, name, img,
             * quoting the strings and printing the booleans bare. String concatenation turns null
             * into the text null, so a new instance yields SignData{eventName='null',
             * title='null', is_show=false, is_sign=false, name='null', img='null'}.
             */
            @Override
            public String toString() {
                return "SignData{" +
                    "eventName='" + eventName + '\'' +
                    ", title='" + title + '\'' +
                    ", is_show=" + is_show +
                    ", is_sign=" + is_sign +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    '}';
            }
        }

    }

    /**
     * One Chinese-medicine prescription group as held in zy_drug. frequency, frequency_value, the
     * amounts and the count are strings with no parsing or range checks. drug_list holds that
     * group's own medicines, apart from the outer drug list, and every field starts as null.
     */
    public static class CFBean implements Serializable {
        /**
         * 频次
         */
        public String frequency;
        /**
         * 频率值
         */
        public String frequency_value;
        /**
         * 用药总量
         */
        public String qty_usage;
        /**
         * 数量（付）
         */
        public String qty;
        /**
         * 中药用法和用量
         */
        public String usage;
        /**
         * 药品列表
         */
        public List<MedicinalItem> drug_list;
    }
}
