/*
 * Patient fields in a class that implements Serializable, so it can go through Java serialization.
 * Every field is a String except person_age, an int that is 0 when never set.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

public class PatientBean implements  Serializable {

    public String customer_id;

    //id
    public String person_id;

    //电话
    public String tel;

    //姓名
    public String person_name;

    //地址
    public String address;

    //性别
    public String person_sex;

    //年龄
    public int person_age;

    //年龄单位
    public String person_age_unit;

    //省市区三级id
    public String pro_id;
    public String city_id;
    public String area_id;
    //省市区三级
    public String pro;
    public String city;
    public String area;

    public String id_card;

}
