/*
 * Pairs code and msg with a raw BaseResp payload, whose T-typed fields read as Object.
 */
package com.CaldaLor.DoctorEyes.model;

public class BaseRespNew<T> {

    public int code;
    public String msg;
    public BaseResp payload;

}
