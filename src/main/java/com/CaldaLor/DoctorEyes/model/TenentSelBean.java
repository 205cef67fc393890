package com.CaldaLor.DoctorEyes.model;

public class TenentSelBean {
    public String tenant_id;
    public String tenant_name;
    public String cf_fee;
    public String cf_fee_status;   //0 未计算费用（浅灰色，可选） 1 已计算费用（白色可选） -1 计算费用中（白色不可选 loading状态）-2 计算负数费用失败（白色不可选 失败状态）
    /**
     * selected is a plain boolean, so it starts as false.
     */
    public boolean selected;
    public String order_audit_status;   //0未设置 1 开启 2关闭

}
