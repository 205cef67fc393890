/*
 * Pairs a doctor_id with a doctor_name, both Strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class DocSimpleBean {
    public String doctor_id;
    public String doctor_name;
}
