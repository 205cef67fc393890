/*
 * Data holder for an electronic prescription: operator, tenant and doctor ids, a prescription
 * block, the visit record, customer and person details, drug lines, attached image lists and check
 * info. It mixes public fields, used directly, with private fields reached only through getter and
 * setter pairs, and neither kind validates or converts anything. Some String fields start as an
 * empty string and others start as null, so a fresh instance's getters may return either depending
 * on the field. The list getters return the stored list itself, so a caller that modifies it
 * changes this bean.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class DzcfBean {

    /**
     * These private id fields have no initializer, so each stays null until its setter runs.
     */
    private String operator_id;
    private String tenant_id;
    /**
     * Stored separately from tenant_id; nothing in this class links or compares the two.
     */
    private String z_tenant_id;
    private String doctor_id;
    private String mobile_phone;
    /**
     * Public and uninitialized, so it is null until assigned.
     */
    public String pres_status;//处方状态 0新开药方 2是否转方诊开方中
    /**
     * Its type is nested in DzcfZYBean, not here, and it is null until assigned.
     */
    public DzcfZYBean.PresBean pres;
    public PdfText pdfText;//下载诊断书ID
    /**
     * The private nested beans below are null until set, so callers of their getters must handle
     * null.
     */
    private RecordBean record;
    private CustomerBean customer;
    private PersonBean person;
    /**
     * Starts as an empty string rather than null. Passing null to setTotal_money stores null, so
     * the non-null start is not guaranteed.
     */
    private String total_money = "";
    /**
     * Element type XiyaoBean is defined outside this class; the list is null until setDrug is
     * called.
     */
    private List<XiyaoBean> drug;
    private List<String> yc_cf_img;
    private List<String> yc_check_img;
    /**
     * Public, so it is assigned directly; a new instance holds null here.
     */
    public CheckInfo check_info;

    /**
     * All fields are public Strings with no initializers, so each is null until filled. Flags such
     * as is_auto and video_status are text, not booleans.
     */
    public static class CheckInfo {
        public String is_auto;
        public String cp_type;
        public String time;
        public String video_status;
        public String examine_mode;
        public String hospital_icon;
        public String patient_number;
    }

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

    /**
     * Top-level doctor id, distinct from RecordBean's doctor_id; neither setter updates the other.
     */
    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * Independent of CustomerBean's mobile_phone; the two values can differ.
     */
    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    /**
     * Returns the same RecordBean instance held here, so edits made through it show in this bean.
     */
    public RecordBean getRecord() {
        return record;
    }

    /**
     * Stores the given reference as is, with no copy.
     */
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

    /**
     * Returns an empty string on a new instance, or whatever was last set, including null.
     */
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * Returns the held list, not a copy; adding to it changes the drug lines of this bean.
     */
    public List<XiyaoBean> getDrug() {
        return drug;
    }

    /**
     * Keeps the caller's list, so later changes the caller makes to that list show here.
     */
    public void setDrug(List<XiyaoBean> drug) {
        this.drug = drug;
    }

    /**
     * Null on a new instance; the returned list is the same object that was set.
     */
    public List<String> getYc_cf_img() {
        return yc_cf_img;
    }

    public void setYc_cf_img(List<String> yc_cf_img) {
        this.yc_cf_img = yc_cf_img;
    }

    /**
     * Same reference behaviour as getYc_cf_img; the two image lists are stored independently.
     */
    public List<String> getYc_check_img() {
        return yc_check_img;
    }

    public void setYc_check_img(List<String> yc_check_img) {
        this.yc_check_img = yc_check_img;
    }

    /**
     * Visit record. Most fields are private behind accessors, but is_pregnant, pregnant_status,
     * is_dtp and rx_keep_field are public with no accessors.
     */
    public static class RecordBean {
        /**
         * Starts as an empty string, like most fields here; the exceptions left null are id,
         * person_age_unit, person_name, person_age, update_diag_type and the public fields.
         */
        private String more_diag = "";
        public String is_pregnant;//妊娠   是否为--女
        public String pregnant_status;//妊娠阶段   M-月经期;O-排卵期;L-黄体期; 默认-1, 包含男

        private String id;
        public String is_dtp;////1:哺乳期(是否正在母乳喂养 Y N),-1默认,包含男女
        public String rx_keep_field;////处方来源 0线下 1互联网
        private String yc_cf_remark = "";////疫情处方备注
        private String yc_check_remark = "";////疫情检查备注
        private String med_type = "";////处方类型
        private String check_in_id = "";
        private String yc_patient_img = "";////患者图片
        private String diag = "";////诊断
        private String doctor_name = "";////开方医生名字
        private String faild_reason = "";////失败原因
        private String status = "";////状态 0待审核 1已派送 2已撤销 3配送失败 4待审核
        /**
         * No initializer, unlike its neighbours, so getPerson_age_unit can return null on a fresh
         * record.
         */
        private String person_age_unit;////病人年龄单位
        private String person_sex = "";////病人性别
        /**
         * Name and age are left null rather than empty, so a display must guard against null for
         * these two.
         */
        private String person_name;////病人名字
        private String person_age;////病人年龄
        private String person_id = "";////病人ID
        private String customer_id = "";////用户ID
        private String tenant_name = "";//诊所名字
        private String diagnosis = "";
        private String doctor_id = "";
        private String icd_code = "";//诊断编码
        /**
         * Null by default, unlike diag and diagnosis, which start empty.
         */
        private String update_diag_type;//(默认;pc修改,zk系分,野三酯)

        /**
         * Declared before some field declarations below; in Java that order has no effect on
         * behaviour.
         */
        public String getUpdate_diag_type() {
            return update_diag_type;
        }

        public void setUpdate_diag_type(String update_diag_type) {
            this.update_diag_type = update_diag_type;
        }

        /**
         * These three fields start empty, so their getters return non-null text until a setter
         * stores null.
         */
        private String chief = "";//什么类型的处方
        private String allergic_history = "";//过敏史
        private String medical_history = "";

        public String getMore_diag() {
            return more_diag;
        }

        public void setMore_diag(String more_diag) {
            this.more_diag = more_diag;
        }

        public String getChief() {
            return chief;
        }

        public void setChief(String chief) {
            this.chief = chief;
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

        /**
         * Can return null, since id has no initializer.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getCheck_in_id() {
            return check_in_id;
        }

        public void setCheck_in_id(String check_in_id) {
            this.check_in_id = check_in_id;
        }

        public String getYc_patient_img() {
            return yc_patient_img;
        }

        public void setYc_patient_img(String yc_patient_img) {
            this.yc_patient_img = yc_patient_img;
        }

        /**
         * diag and diagnosis are stored separately; nothing here derives one from the other.
         */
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

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getFaild_reason() {
            return faild_reason;
        }

        public void setFaild_reason(String faild_reason) {
            this.faild_reason = faild_reason;
        }

        /**
         * Returns an empty string until set; the codes it may hold are not checked here.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPerson_age_unit() {
            return person_age_unit;
        }

        public void setPerson_age_unit(String person_age_unit) {
            this.person_age_unit = person_age_unit;
        }

        public String getPerson_sex() {
            return person_sex;
        }

        public void setPerson_sex(String person_sex) {
            this.person_sex = person_sex;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        /**
         * Age as text, paired with getPerson_age_unit; parse it and read both before comparing
         * ages.
         */
        public String getPerson_age() {
            return person_age;
        }

        public void setPerson_age(String person_age) {
            this.person_age = person_age;
        }

        public String getPerson_id() {
            return person_id;
        }

        public void setPerson_id(String person_id) {
            this.person_id = person_id;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getTenant_name() {
            return tenant_name;
        }

        public void setTenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        /**
         * An empty string until set, so a missing code reads as empty text, not null.
         */
        public String getIcd_code() {
            return icd_code;
        }

        public void setIcd_code(String icd_code) {
            this.icd_code = icd_code;
        }
    }

    /**
     * Both fields lack initializers and start null, and mobile_phone here is stored apart from the
     * outer DzcfBean's mobile_phone.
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
     * Only id starts null; every other field starts as an empty string.
     */
    public static class PersonBean {
        /**
         * id :
         * id_card :
         * live_province_id :
         * live_province :
         * live_city_id :
         * live_city :
         * live_area_id :
         * live_area :
         * live_address :
         */

        private String id;
        private String id_card = "";
        /**
         * Each place is kept as an id and a name side by side; setting one never updates the
         * other, so callers set both.
         */
        private String live_province_id = "";
        private String live_province = "";
        private String live_city_id = "";
        private String live_city = "";
        private String live_area_id = "";
        private String live_area = "";
        private String live_address = "";

        /**
         * May return null on a new instance, unlike the other getters in this class.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        /**
         * Free-text address, kept apart from the province, city and area fields above.
         */
        public String getLive_address() {
            return live_address;
        }

        public void setLive_address(String live_address) {
            this.live_address = live_address;
        }
    }
}
