/*
 * Mutable data holder for the logged-in account; whoever builds it sets the public fields
 * directly. Getters exist only for the name and the face-recognition images.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * The logged-in user as the app keeps it (saved as JSON in SP "USER"): built from init_settings by
 * the login screens, or received as the data of a login reply.
 */
public class LoginResp {
    public String id;//操作员id (operator_id)
    public String username;//账号
    public String name;
    public String tenant_id;
    public String doctor_id;
    public String headimg;
    public String status;//认证状态
    /**
     * Status flags are strings such as "0" or "1", so checks compare text, not numbers.
     */
    public String signature_status;//0-未签名 1-已签名
    public String face_recognition_logo;
    public String face_recognition_photos;
    /**
     * Null unless filled, since no field of this class has an initializer.
     */
    public Address address;//机构地址
    public String is_dtp;
    public String idcard_is_must;
    public String is_display_address;
    public String check_status;
    public String password;//md5
    public String phone_id;
    public String from_app;

    public String getName() {
        return name;
    }

    public String getFace_recognition_logo() {
        return face_recognition_logo;
    }

    public String getFace_recognition_photos() {
        return face_recognition_photos;
    }

    /**
     * Address of the tenant (province / city / area with their ids and the street address).
     */
    public static class Address {
        /**
         * All parts, ids included, are strings.
         */
        public String province;
        public String province_id;
        public String city;
        public String city_id;
        public String area;
        public String area_id;
        public String detail_address;
    }
}
