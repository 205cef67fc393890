/*
 * Fuller patient profile that implements Serializable. It holds identity, contact details, a
 * residence split into names and ids, ID card, medical and personal histories, and an emergency
 * contact. Every value is a String, including age, height and weight.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

public class PatientItem implements  Serializable{

    public String person_id;
    public String customer_id;
    public String real_name;
    public String sex;
    public String age;
    public String age_unit;
    public String birthday;
    public String mobile_phone;
    public String head_image;


    public String time;

    public String height;

    public String weight;
    public String show_check_id_card;
    public String black_list;
    public String date;

    public String is_check;
    public String live_province;

    public String live_province_id;
    public String live_city;
    public String live_city_id;
    public String live_area;
    public String live_area_id;

    public String live_whole_address;
    public String live_address;

    public String id_card_type;
    public String id_card;
    public String nation;
    public String blood_type;
    public String profession;
    public String medical_history;

    public String personal_history;
    public String menstrual_history;
    public String allergic_history;
    public String married;
    public String marital_history;
    public String family_history;

    public String emergency_contact_name;
    public String emergency_contact_number;
    /**
     * For Java serialization of this object to succeed, any FlagInfoBean elements in this list
     * must also be serializable. The list is null until assigned.
     */
    public List<FlagInfoBean> label_details_arr;



}
