package com.CaldaLor.DoctorEyes.model;

/**
 * 身份证解析
 */
public class IDCardParseBean {

    /**
     * age : 96
     * birthday : 1922-12-12
     * sex : 女
     */
    public String age;
    /**
     * Every value is a String, age included ("96" in the sample). Parse it before doing
     * arithmetic.
     */
    public String birthday;
    public String sex;
}
