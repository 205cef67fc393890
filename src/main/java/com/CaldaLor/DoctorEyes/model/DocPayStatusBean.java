/*
 * Wraps a single String status field, which is null on a new instance.
 */
package com.CaldaLor.DoctorEyes.model;

public class DocPayStatusBean {


    /**
     * status : 1
     */

    public String status;
}
