/*
 * Holds a single fun_name string, which is null until set.
 */
package com.CaldaLor.DoctorEyes.model;

public class HomePageIconBean {
    public String fun_name;
}
