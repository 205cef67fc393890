/*
 * Holds a query result as a count plus a list of ListBean rows. Each row describes one record with
 * ids, patient name, phone, sex, birthday, age with its unit, status, doctor fields, an action
 * list, item type, is_auto and apply time. The outer fields are public. Each row keeps private
 * string fields, plus one list, behind getters and setters that store and return values unchanged.
 * Nothing here links count to the size of list, and neither is checked against the other.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * 遗失处方查询类
 */

public class YssfListItem {

    /**
     * list : [{"id":"0BB5ADAF-951D-426F-9F1C-C559B11A","check_in_id":"57105c60-da5b-11e5-ad01-005056a3e226","customer_id":"F158CC40-7AAA-0BC9-DDF5-DB3C8B9BFB75","person_id":"6581682A-AFEA-4968-92D1-68F4C5B7F008","doctor_id":null,"real_name":"CSD患者","doctor_name":null,"sex":"男","birthday":"1971-01-25","status":"1","his_records_id":"57105c60-da5b-11e5-ad01-005056a3e226"}]
     * count : 1
     */

    public int count;
    /**
     * May be null until set, so check it before looping, and do not assume list.size() equals
     * count.
     */
    public List<ListBean> list;

    /**
     * One result row. Every field except doctor_action is a String, including status and age, so
     * numeric checks need parsing, and an unset field comes back as null.
     */
    public static class ListBean {
        /**
         * id : 0BB5ADAF-951D-426F-9F1C-C559B11A
         * check_in_id : 57105c60-da5b-11e5-ad01-005056a3e226
         * customer_id : F158CC40-7AAA-0BC9-DDF5-DB3C8B9BFB75
         * person_id : 6581682A-AFEA-4968-92D1-68F4C5B7F008
         * doctor_id : null
         * real_name : CSD患者
         * doctor_name : null
         * sex : 男
         * birthday : 1971-01-25
         * status : 1       挂号状态:
                            1:未开处方
                            2:完结
                             3:启动
         * his_records_id : 57105c60-da5b-11e5-ad01-005056a3e226
         */

        private String id;
        private String check_in_id;
        private String customer_id;
        private String person_id;
        private String doctor_id;
        private String real_name;
        private String doctor_name;
        private String mobile_phone;
        private String sex;
        private String birthday;
        /**
         * Compare status as text, for example "1". Because an unset status is null, put the
         * literal first in equals.
         */
        private String status;
        private String his_records_id;

        /**
         * age and age_unit are stored separately with no check, so any display must join them
         * itself.
         */
        private String age;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAge_unit() {
            return age_unit;
        }

        public void setAge_unit(String age_unit) {
            this.age_unit = age_unit;
        }

        private String age_unit;

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        /**
         * Kept as the caller's own list: the setter stores the reference and the getter returns
         * it. Changes made on either side therefore show up in the bean.
         */
        private List<String> doctor_action;
        private String item_type;

        public List<String> getDoctor_action() {
            return doctor_action;
        }

        public void setDoctor_action(List<String> doctor_action) {
            this.doctor_action = doctor_action;
        }

        public String getIs_auto() {
            return is_auto;
        }

        public void setIs_auto(String is_auto) {
            this.is_auto = is_auto;
        }

        /**
         * is_auto, item_type and cf_apply_time are plain strings, stored and returned without
         * parsing or any format check.
         */
        private String is_auto;

        public String getCf_apply_time() {
            return cf_apply_time;
        }

        public void setCf_apply_time(String cf_apply_time) {
            this.cf_apply_time = cf_apply_time;
        }

        private String cf_apply_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCheck_in_id() {
            return check_in_id;
        }

        public void setCheck_in_id(String check_in_id) {
            this.check_in_id = check_in_id;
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

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Returns the raw status string; the mapping of its values to states is not enforced
         * anywhere in this class.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHis_records_id() {
            return his_records_id;
        }

        public void setHis_records_id(String his_records_id) {
            this.his_records_id = his_records_id;
        }
    }
}
