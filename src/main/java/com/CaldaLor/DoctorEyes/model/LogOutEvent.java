/*
 * Carries no data; its constructor does nothing beyond calling the Object constructor.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * 退出登录事件
 */
public class LogOutEvent {

    public LogOutEvent() {
        super();
    }
}
