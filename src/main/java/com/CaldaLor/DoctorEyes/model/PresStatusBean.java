/*
 * A single key and value pair, both stored as strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class PresStatusBean {

    public String key;
    public String val;
}
