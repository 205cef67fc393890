package com.CaldaLor.DoctorEyes.model;

/**
 * 应用的前后台切换
 */
public class AppLifeEvent {

    //是否是后台
    public boolean isBackGround = false;
}
