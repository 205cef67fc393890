package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

/**
 * Serializable, so any added field must be serializable too. type selects the category list and
 * source the template list, and both are compared as strings.
 */
public class TplItem  implements Serializable {

    /**
     *
     * 返回的内容：
     *  分类:1:辨证论治分组    2:中药材模板、处方3:西药模板、处方     4:康复模板   针灸模板6:常用方剂分组
     *
     *  模板:source(1:中药分组模板    2:中药材模板、处方3:西药模板、处方4:康复模板5:针灸模板   6:方剂分组)
     *
     *  1.获取分类(type=类别)
     *  2.获取模板(source=模板、处方)
     */

    public String type;//    类别（处方、模板来源）1:辨证论治分组  2:中药材模板、处方3:西药模板、处方   4:康复模板 5:针灸模板

    public String doctor_id;//  医生ID
    public String id;//	xx模板ID
    public String mb_name;//	模板名称
    public String source;//	source
    public String mb_type;
    public String mb_service_fee;//	费用
    public String decoction_val1;
    public String decoction_val2;
    public String need_decoction;
    public String mb_symps;//	模板症状

    public String total_qty;
    //1:签入时间
    public String time;
    //2:价钱
    public String price;



}
