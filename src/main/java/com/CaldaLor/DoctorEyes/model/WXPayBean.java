/*
 * Holds five public strings: nonce, prepay id, sign, timestamp and order number.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * 微信支付返回
 */

public class WXPayBean {
    public String nonceStr;
    public String prepayid;
    public String paySign;
    public String timeStamp;
    public String wechat_order_no;
}
