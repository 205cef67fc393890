/*
 * Carries a receiver, phone, address text, and the province, city and area names with their ids.
 */
package com.CaldaLor.DoctorEyes.model;

public class AddressParseBean {

    public String receiver;
    public String phone;
    public String address;
    public String province_id;
    public String province;
    public String city_id;
    public String city;
    public String area_id;
    public String area;
}
