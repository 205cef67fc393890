package com.CaldaLor.DoctorEyes.model;

/**
 * Three settings groups, each of which stays null if never assigned. Check each before reading its
 * fields.
 */
public class LoginUserInfo {

    public OperatorSettings operator_settings;
    public TenantSettings tenant_settings;
    public DoctorSettings doctor_settings;


    /**
     * 各类权限
     */
    public static class OperatorSettings {
        /**
         * 验光员编号
         * operator_id
         * 账号
         * username
         * 验光员名称
         * name
         * 账号类别
         * identity :doctor-医生 checker-验光员
         * 租户id
         * tenant_id
         * <p>
         * under_tenant_id
         * signature_status 0-未签名 1-已签名
         */
        public String operator_id;
        public String username;
        public String name;
        public String identity;
        public String tenant_id;
        public String under_tenant_id;
        /**
         * signature_status is a String, so compare it with "0" or "1" as text.
         */
        public String signature_status;//0-未签名 1-已签名
    }

    /**
     * Every setting here is a String, and expire_day and end_time are not parsed.
     * is_display_address selects either the review display ("1") or the address ("0").
     */
    public static class TenantSettings {
        /**
         * tenant_address reuses LoginResp.Address, not a type declared in this file.
         */
        public LoginResp.Address tenant_address;
        /**
         * 有效时间
         */
        public String expire_day;
        /**
         * 门店审方是否展示
         * is_display_address是否审方  1-展示审方 0-展示地址
         */
        public String is_display_address;

        /**
         * 是否需要提交身份证
         * 1提交 0不需要提交
         */
        public String idcard_is_must;

        /**
         * 在线问诊有效期止
         */
        public String end_time;

        /**
         * 是否允许患者自提，1-允许
         */
        public String is_dtp;

    }

    /**
     * Most flags use "1" for on, but my_scheduling_button shows the button on "0".
     * face_recognition_photos takes three values, 0 to 2, so treat it as more than a boolean.
     */
    public static class DoctorSettings {

        public String face_recognition_logo;
        /**
         * internet_hospital_doctor is a primitive int, so a missing value reads as 0, the same as
         * "not an internet hospital doctor".
         */
        public int internet_hospital_doctor;//是否是互联网医院医生;1-是;0-否

        public String doctor_id;
        /**
         * 头像
         */
        public String headimg;
        public String status;
        /**
         * med_type is a String code, "1" or "2", not an int.
         */
        public String med_type;//医生方向：1-中医 2-西医
        public String alarm_notice;


        /**
         * doctor_is_check	医生单签状态 1-审核通过 0-审核未通过
         */
        public String doctor_is_check;

        /**
         * 是否显示轨迹
         */
        public String is_show_trade;

        /**
         * 是否展示轨迹-医院，1-展示，0-不展示
         */
        public String is_show_trade_import;

        /**
         * 推荐处方是否展示全部 0-否 1-是
         */
        public String recommend_pres_show_all;

        /**
         * 互联网是否极速复诊
         */
        public String internet_fast_check;

        /**
         * 接诊页面是展示“我的排班”  0显示 显示  1不显示 不显示
         */
        public String my_scheduling_button;

        // face_recognition_photos 取值范围：
        // 0：人脸识别关闭。
        //
        // 1：人脸识别开启, 病史采集及开方时进行校验。
        //
        // 2：人脸识别开启, 开方时进行校验
        public String face_recognition_photos;

        /**
         * 佣金是否显示，这里跟订单相关
         */
        public String display_charging_details;

    }
}
