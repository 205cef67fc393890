/*
 * Holds one saved address record: receiver, phone, and province, city and area names with their
 * ids. Every field, the is_default flag included, is a String.
 */
package com.CaldaLor.DoctorEyes.model;

public class AddressItem {

    public String id;
    public String customer_id;
    public String receiver;
    public String phone;
    public String province_id;
    public String province;
    public String city_id;
    public String city;
    public String area_id;
    public String area;
    public String address;
    public String is_default;
    public String label;
}
