/*
 * Holds four image fields as strings, one for each signer role.
 */
package com.CaldaLor.DoctorEyes.model;

public class SignInfoBean {

    public String doc_sign_image ;//医生图像
    public String phar_check_sign_image ;//药房医生图像
    public String phar_audit_sign_image;//   药房审核员图像
    public String phar_mix_sign_image ;//   混合状水印
}
