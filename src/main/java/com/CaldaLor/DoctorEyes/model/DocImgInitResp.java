/*
 * Reply holding certificate and identity image strings, a digital signature and a status, all as
 * Strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class DocImgInitResp {

    public String id_card_img_pos;
    public String id_card_img_back;

    public String doc_cert_img_pos;
    public String doc_cert_img_back;
    public String doc_pro_img_1;
    public String doc_prac_img_1;
    public String doc_prac_img_2;
    public String digital_sign;
    public String phar_cert_img_1;
    public String phar_cert_img_2;
    public String status;
}
