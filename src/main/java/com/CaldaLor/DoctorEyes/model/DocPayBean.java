/*
 * Carries path, app_id and order_id strings, all null until they are set.
 */
package com.CaldaLor.DoctorEyes.model;

public class DocPayBean {

    public String path;
    public String app_id;
    public String order_id;
}
