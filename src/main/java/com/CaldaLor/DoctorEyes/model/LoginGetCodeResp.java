/*
 * Holds status, msg and encode strings, each null until set.
 */
package com.CaldaLor.DoctorEyes.model;

public class LoginGetCodeResp {


    /**
     * encode
     * status
     * msg
     */
    public String status;
    public String msg;
    public String encode;
}
