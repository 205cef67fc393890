package com.CaldaLor.DoctorEyes.model;

/**
 * 微信支付结果
 */

public class WXPayEvent {
    //转换成int类型,如果为0,支付成功
/*
    WXSuccess           = 0,    成功
    WXErrCodeCommon     = -1,  普通错误类型
    WXErrCodeUserCancel = -2,   用户点击取消并返回
    WXErrCodeSentFail   = -3,   发送失败
    WXErrCodeAuthDeny   = -4,   授权失败
    WXErrCodeUnsupport  = -5,   微信不支持

*/
    public int errCode;
}
