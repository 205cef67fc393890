package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

/**
 * 问诊单的东西
 */

public class WenZhenDanBean implements Serializable {
    /**
     * present_illness : 目前血压145/115H
     * pulse : 目前
     * check_up : 查体描述
     * chief : 外院检查
     * check_in_id : 6033627b-c6bb-4755-8f9e-4b58ec8abbb5
     * his_pre_diag_id : 2c35b52b-368f-4c76-9faa-5ad56ae0****
     * check_report_img : [{"url":"http://图片地址url","name":"问诊单名称"},{...},{...},...]
     * face_img : ["http://图片地址url", "http://6600"]     兼容初版
     * tongue_img : ["http://图片地址url", "http://舌象"]
     * zs_text : 中医症象
     * tongue : 过后
     */

    public String present_illness;
    public String pulse;
    public String check_up;
    public String chief;
    public String check_in_id;
    public String his_pre_diag_id;

    /**
     * Declared as a String although the sample shows an array of url/name objects, so the value is
     * kept unparsed.
     */
    public String check_report_img;
    /**
     * face_img and tongue_img are lists of plain URL strings.
     */
    public List<String> face_img;   //兼容初版
    public List<String> tongue_img; //针对初版, 验真存储地址也有tongue
    public String zs_text;
    public String tongue;
}
