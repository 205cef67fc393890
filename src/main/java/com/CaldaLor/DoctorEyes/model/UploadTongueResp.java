/*
 * Holds an upload result: a pass flag, the processed url, old_url and an optional msg.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

/**
 * 上传舌象请求返回参数
 */

public class UploadTongueResp implements Serializable {
    public boolean pass;
    public String url;      //处理过后的图片, old_url是传上去的原图
    public String old_url;
    public String msg;      //后台如果错误可能返回这个参数
}
