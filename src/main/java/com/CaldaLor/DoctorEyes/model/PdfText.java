/*
 * Holds the text for one printable record: patient details, store, date, complaint, diagnosis, two
 * XyCf lists, herbal dosing fields, doctor contact, address and tenant name. Both this class and
 * its nested XyCf implement Serializable, so the whole object graph can be serialized. All values
 * are strings.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

public class PdfText  implements Serializable {

    /**
     * 姓名
     */
    public String name;
    /**
     * 性别
     */
    public String sex;
    /**
     * 年龄
     */
    public String age;
    /**
     * 科室
     */
    public String department;
    /**
     * 接诊号
     */
    public String patientNumber;
    /**
     * 门店名称
     */
    public String storeName;
    /**
     * 开方日期
     */
    public String rxDate;
    /**
     * 主诉
     */
    public String chief;
    /**
     * 诊断内容
     */
    public String diagnoseText;
    /**
     * 中药
     */
    public List<XyCf> zyCf;
    /**
     * 西药
     */
    public List<XyCf> xyCf;

    /**
     * 中药方剂建议
     */
    public String advice;

    /**
     * 中药煎法
     */
    public String zyUsage;
    /**
     * 中药用法
     */
    public String zyQtyUsage;

    /**
     * 中药频次
     */
    public String zyFrequency;
    /**
     * 中药数量
     */
    public String zyQty;

    /**
     * This is a String, not a boolean, so the code that reads it decides what its value means.
     */
    public String isDisplayAddress;

    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 联系电话
     */
    public String contactPhone;

    /**
     * 地址
     */
    public String address;

    /**
     * 身份证
     */
    public String idCard;

    /**
     * 租户名称
     */
    public String tenantName;

    /**
     * 建议
     */
    public String setLongCf;


    /**
     * Element type shared by both the zyCf and xyCf lists. Each entry holds a medicine's name,
     * spec, amount, risk, storage and day count as strings.
     */
    public static class XyCf implements Serializable {

        /**
         * 药品名称
         */
        public String medName;
        /**
         * 药品儿规格
         */
        public String medInfo;
        /**
         * 药品数量
         */
        public String medNum;


        /**
         * 摄入风险
         */
        public String medicationRisk;

        /**
         * 存放条件
         */
        public String storageConditions;

        /***
         * 天数
         */
        public String day_num;
    }
}
