/*
 * Gathers the data for one xy prescription: check-in info, prescription info with sign settings,
 * reject history and advice options, a short patient record, attachments grouped by category, a
 * guardian, and cancel, confirm and msg fields. The nested classes are plain field holders. Only
 * cancel, confirm and is_suspend are ints, and the sign flags are boxed Booleans.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class DocSFZXyBean {

    public CheckInfoBean check_info;
    public PresInfoBean pres_info;
    public RecordInfoBean record_info;
    public int cancel;
    public int confirm;
    public String show_minors;
    public String msg;
    public String confirm_next;
    /**
     * A List of Object, so the runtime type of each element has to be checked before use.
     */
    public List<Object> pres_mx_info;
    public List<AttachesInfoBean> attaches_info;
    public JhrBean guardian;

    public static class CheckInfoBean {

        public String check_in_id;
        public String cp_type;
        public String examine_mode;
        public String check_type;
        public String is_doctor_follow;
        public String patient_number;
        public String insurance_status;
        public String insurance_msg;
        public String insurance_key;
        public String chat_status;
        public String auto_chat_status;
        public String customer_id;
        public String doctor_id;
        public String video_status;
        public String video_min_seconds;
        /**
         * An int, while every other flag in CheckInfoBean is a String.
         */
        public int is_suspend;
        public String is_auto;
        public String p_tenant_id;
        public String person_id;
        public String chat_over_identification;

        public String check_level;

        public Object expert_id;

    }


    /**
     * Patient summary for this prescription: name, sex, age with a separate unit, pregnancy
     * fields, history, chief complaint, icd_code and diagnosis.
     */
    public static class RecordInfoBean {
        /*有孕无孕*/
        public String is_pregnant;
        public String person_age;
        public String person_age_unit;
        public String person_name;
        public String person_sex;

        /*孕期*/
        public String pregnant_status;
        /*是否特殊情况*/
        public String is_dtp;
        public String icd_code;
        public String allergic_history;
        public String medical_history;
        public String chief;

        public String update_diag_type;

        public String diagnosis;

    }


    public static class PresInfoBean {

        public String advice_customize;

        public String long_cf_notice;
        public String long_cf_day_count;
        public String review_doctor_id;
        public String audit_phar_id;
        public String write_diagnosis;
        public String pres_id;
        public String status;
        public String check_in_id;
        /**
         * The signature entries, each a SignConfigBean with title, name, eventName, img and two
         * Boolean flags.
         */
        public List<SignConfigBean> sign_config;

        public List<ExamineRejectRecordBean> examine_reject_record;

        public List<AdviceSfItem> doctor_advice;

        public String pres_file_url;
        public String is_long_cf;
        public String qty;
        public String qty_agent;
        public String qty_usage;
        public String usage;
        public String frequency;

        public String pres_type_en;


        public static class SignConfigBean {
            public String title;
            public String name;
            public String eventName;
            public String img;
            /**
             * Boxed Booleans can be null, and testing one directly, as in if (is_sign), throws
             * NullPointerException when it is null.
             */
            public Boolean is_sign;
            public Boolean is_show;
        }

        /**
         * One reject log entry: reason, log type and its _cn label, doctor name, and the ids of
         * the prescription and check-in.
         */
        public static class ExamineRejectRecordBean {
            public String cf_id;
            public String time;
            public String log_type;
            public String reason;
            public String log_type_cn;
            public String check_in_id;
            public String med_type;
            public String doctor_name;
        }

        /**
         * Holds the long_cf day count and notice plus the online_medical minimum age values and
         * notices, all as Strings.
         */
        public static class LongPresBean {
            public String long_cf_day_count;
            public String long_cf_notice;
            public String online_medical_min_age;
            public String online_medical_min_age_notice;
            public String online_medical_wx_min_age;
        }
    }

    /**
     * Name and age of the guardian, held in the guardian field.
     */
    public static class JhrBean {

        public String name;
        public String age;
    }

    /**
     * One attachment category with en and cn labels, a remark and its key. Each mx entry has a
     * title, attaches_id, content and type.
     */
    public static class AttachesInfoBean {

        public String en;
        public String cn;
        public String remark;
        public String remark_key;
        public List<MxBean> mx;

        public static class MxBean {
            public String title;
            public String attaches_id;
            public String content;
            public String type;

        }

    }

}
