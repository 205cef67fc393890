package com.CaldaLor.DoctorEyes.model;

public class IncomeItem {
    /**
     * product_name : 【其它】图文咨询（护士）
     * order_number : 5cb52bca40e6f0828124
     * create_time : 07-25 14:42
     * amount : -0.30
     * status : 部分退款
     * pay_time : 07-25 15:42
     * pay_source : 微信支付
     */

    public String product_name;
    public String order_number;
    public String create_time;
    /**
     * amount is a signed string, e.g. "-0.30" for a partial refund in the sample. Parse it with
     * its sign kept.
     */
    public String amount;
    public String status;
    public String pay_time;
    public String mobile_phone;
    public String person_name;
    public String pay_source;
    public String check_in_id;
    /**
     * trade_price is also a String and is not derived from amount.
     */
    public String trade_price;// 交易总金额
}
