/*
 * Holds a single public url string, which stays null until it is set.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * 上传文件返回值
 */

public class UploadFileResultBean {
    public String url;
}
