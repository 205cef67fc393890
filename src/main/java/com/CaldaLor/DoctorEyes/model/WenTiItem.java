package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * 错误上报适应症问题
 */

public class WenTiItem {
    public String title; //问题文字标题
    /**
     * Starts false for each new item until it is answered.
     */
    public boolean is_answer = false; //你是否回答了这个问题
    public List<String> options; //选项
    public String field; //对应字段 miss_conditions,conflict,side_effect,allergy,special_draw,special_draw ,super_draw
}
