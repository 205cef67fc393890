package com.CaldaLor.DoctorEyes.model;

/**
 *
 *收费项目返回的数据实体类
 */
public class SfxmItem {


    public String id;//    id,
    public String name;//    名称,
    public String qty;//    数量,
    /**
     * qty and amount are strings and must be parsed before arithmetic.
     */
    public String amount;//    价格,
    public String sign;//    标识,
    public String unit;//    单位,
}
