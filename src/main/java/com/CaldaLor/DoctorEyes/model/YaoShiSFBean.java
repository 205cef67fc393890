/*
 * Data-only model of the pharmacist review reply, parsed as one object, with the reply's status
 * fields beside the payload rather than wrapping it. Patient details and prescription state come
 * from info, images from data, western drugs from med_list and TCM herbs from zy_med_list.
 * sign_config, button_process and check_log describe the signature slots, the available actions
 * and the history. Nothing is computed here, and no field has an initializer, so any part absent
 * from the reply stays null.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole reply of the pharmacist review screen (check_records_info_init_lk): the envelope fields
 * status / encode / msg beside the payload: patient info, remote prescription and check images,
 * western and TCM drug lists, signatures, the action buttons and the review log.
 */
public class YaoShiSFBean {
    /**
     * Status of the reply as a whole; it is not the same field as info.status, which belongs to
     * the prescription.
     */
    public String status;
    public String encode;
    public String msg;
    public String check_type;
    public String patient_number;
    public InfoBean info;
    public DataBean data;
    /**
     * Declared as ArrayList rather than List, so the getter hands back that concrete type.
     */
    public ArrayList<MedListBean> med_list;
    public List<Check_log> check_log;
    /**
     * A single object, not a list: the herbs sit in its own list field, next to the dose count and
     * usage that apply to all of them.
     */
    public ZyMedListBean zy_med_list;
    public List<SignConfigBean> sign_config;
    public List<ButtonProcessBean> button_process;
    public String under_tenant_name;
    public String operatorName;

    /**
     * Only some fields have getters; sign_config, button_process, zy_med_list and the tenant and
     * operator names are read as public fields.
     */
    public String getStatus() {
        return status;
    }

    public String getEncode() {
        return encode;
    }

    public String getMsg() {
        return msg;
    }

    public String getCheck_type() {
        return check_type;
    }

    public String getPatient_number() {
        return patient_number;
    }

    public InfoBean getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public ArrayList<MedListBean> getMed_list() {
        return med_list;
    }

    public List<Check_log> getCheck_log() {
        return check_log;
    }

    /** The patient and the prescription's state. */
    public static class InfoBean {
        public String status;
        public String real_name;
        public String sex;
        public String age;
        public String age_unit;
        public String chief;//主诉
        public String diagnosis;//诊断
        /**
         * The getters stop at diagnosis, so this field and those after it are read directly.
         */
        public String allergic_history;
        public String medical_history;
        public String advice;
        public String remark;
        public String take_meds_point;
        public String is_pregnant;
        public String pregnant_status;
        public String is_long_cf;
        public String long_cf_notice;
        public String hospital_icon;
        public String cp_type;

        public String getStatus() {
            return status;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getAge_unit() {
            return age_unit;
        }

        public String getChief() {
            return chief;
        }

        public String getDiagnosis() {
            return diagnosis;
        }
    }

    /** Images and remarks of the remote prescription and of the check report. */
    public static class DataBean {
        /**
         * Each image list holds one string per image, and each list has a matching remark string.
         */
        public List<String> yc_cf_img;
        public String yc_cf_remark;
        public List<String> yc_check_img;
        public String yc_check_remark;

        public List<String> getYc_cf_img() {
            return yc_cf_img;
        }

        public String getYc_cf_remark() {
            return yc_cf_remark;
        }

        public List<String> getYc_check_img() {
            return yc_check_img;
        }

        public String getYc_check_remark() {
            return yc_check_remark;
        }
    }

    /** A western drug of the prescription. */
    public static class MedListBean {
        /**
         * Every quantity and unit is a string, so any sum or comparison parses it first, for
         * example with BigDecimalUtils, where an empty or invalid value becomes 0.
         */
        public String med_name;
        public String packing_spac;
        public String unit;
        public String usage;
        public String frequency;
        public String single_qty;
        public String single_unit;
        public String day_num;
        public String qty;
        public String med_classification;//OTC …

        public String getMed_name() {
            return med_name;
        }

        public String getPacking_spac() {
            return packing_spac;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsage() {
            return usage;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getSingle_qty() {
            return single_qty;
        }

        public String getSingle_unit() {
            return single_unit;
        }

        public String getDay_num() {
            return day_num;
        }

        public String getQty() {
            return qty;
        }
    }

    /** The TCM prescription: herbs, doses and how to take it. */
    public static class ZyMedListBean {
        public List<MedicinalItem> list;
        public String qty;
        public String usage;
        public String frequency;
        public String qty_usage;
        public String technology;
        public String show_risk_tip;
    }

    /** A signature slot: its title, the signer's name and the signature image. */
    public static class SignConfigBean {
        public String title;
        public String name;
        public String eventName;
        public String img;
        /**
         * is_sign and is_show are flag strings, compared as text.
         */
        public String is_sign;
        public String is_show;
    }

    /** An action button of the review (btn_type 0 = pass …). */
    public static class ButtonProcessBean {
        /**
         * A string, so the pass button is matched with "0".equals(btn_type) rather than by a
         * number comparison.
         */
        public String btn_type;
        public String btn_title;
        public String is_quick_sign;
    }

    /** A review log entry: time and reason. */
    public static class Check_log {
        public String time;
        /**
         * Both values are plain strings; the time is not parsed here.
         */
        public String reson;

        public String getTime() {
            return time;
        }

        public String getReson() {
            return reson;
        }
    }
}
