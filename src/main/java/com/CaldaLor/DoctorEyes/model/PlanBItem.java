package com.CaldaLor.DoctorEyes.model;

import com.CaldaLor.DoctorEyes.util.DateUtils;

/**
 * Waiting-list entry. Its status fields are strings and must be compared as text.
 */
public class PlanBItem {

    public String check_in_id;

    //1 新患者 2 复诊 3 快速复诊 4 续方 5 追方
    public String check_in_status;
    public String status ; //1：待候诊
    public String countdown_time ; //倒计时 秒

    public String order_status;
    public String settle_status;//   付款状态 -1待支付 0待审核 1正常
    public String refund_status;//   0未申请正常退款 1待审核 2审核通过
    public String cf_status;//   空 草稿态 0没有处方 2：编辑态 1已审核 3拒绝  5追方
    public String ill_id;//   其它数据 空为没有就诊
    public String time ; //时间 空为没有就诊

    //预检时间
    public String pre_diag_time;
    public String time_wz;

    //预检时间距离当前时间的秒数
    public long getTime_wz(){

        // Computed on every call from pre_diag_time, so the result grows as time passes. The
        // time_wz string field is not read here.
        return DateUtils.getTimeDiff(pre_diag_time);
    }

    public String source;//	1.微信公众号(官方微信)2.（普通微信）3.官方APP、4.本地诊所小程序
    public String customer_id;

    public String person_id;
    public String real_name;
    public String sex;

    public String age;
    public String age_unit;
    public String birthday;
    public String mobile_phone;
    public String head_image;
}
