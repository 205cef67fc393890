/*
 * Holds one consultation's detail as public fields. These cover patient identity, age and status,
 * the doctor name, image URL lists, prescription documents and a live address. Dzcf nests a PDF
 * path, a PdfText and a list of SignData entries. Each entry has a title, name, event name, image,
 * and show and sign flags.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊详情 图文问诊
 */

public class WzOnlineInitBean implements Serializable {

    public String tenant_id;
    public String person_name;
    public String mobile_phone;
    public String head_img;
    public String hospital_icon;
    public String status;
    public String sex;
    public String check_in_id;
    public String id_card;
    public String patient_number;
    public String initial_diag;
    public String person_age;
    public String person_age_unit;
    public String birthday;
    public String doctor_name;


    //问诊单图片
    public List<String> check_img;

    //电子处方图片
    public List<String> cf_img;
    /**
     * Null until set; check it before looping over the documents.
     */
    public List<Dzcf> dzcf;

    //地址
    public String live_province_id = "";
    /**
     * The address fields start as empty strings, not null, so they can be joined for display
     * before any value arrives.
     */
    public String live_province = "";
    public String live_city_id = "";
    public String live_city = "";
    public String live_area_id = "";
    public String live_area = "";
    public String live_address = "";


    public static class Dzcf implements Serializable {

        public String cfPdfPath;
        public PdfText pdfText;

        /**
         * Null until set, like the list that holds this Dzcf.
         */
        public List<SignData> signData;

        public static class SignData implements Serializable {
            public String title;
            public String name;     //电子医嘱单的名称
            public String eventName;
            public boolean is_show;
            public String img;
            /**
             * is_show and is_sign both start false.
             */
            public boolean is_sign;
        }
    }

}
