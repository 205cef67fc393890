/*
 * Pairs the is_zy and is_xy String flags with their checked-name strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class CheckSetInitBean {

    public String is_zy;
    public String zy_checked_names;
    public String is_xy;
    public String xy_checked_names;
}
