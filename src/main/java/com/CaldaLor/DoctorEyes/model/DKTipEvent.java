/*
 * Event object carrying a single CustomHelloMessage in its data field.
 */
package com.CaldaLor.DoctorEyes.model;

import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;

/**
 * 代开关注提醒
 */
public class DKTipEvent {

    public CustomHelloMessage data;
}
