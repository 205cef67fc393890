/*
 * One diagnosis entry with an id, an icd code, its text and an is_sel flag.
 */
package com.CaldaLor.DoctorEyes.model;

public class DiagnosisBean {

    public String id;
    public String icd;
    public String diagnosis;
    public boolean is_sel;
}
