/*
 * One check-in list entry. is_check is a String flag, while is_click is a boolean that starts
 * false.
 */
package com.CaldaLor.DoctorEyes.model;

public class CheckItem {


    public String check_in_id;
    public String diagnosis;
    public String is_check;
    public String tenant_type;
    public String time;
    public boolean is_click = false;
}
