package com.CaldaLor.DoctorEyes.model;

/**
 *
 * 处方消息处理实体类
 */
public class PrescriptionStateBean {
    public String check_in_id;

    //confirm 代表确认   cancel 代表撤销   msg 代表返回的消息   type 参考主页面的设计
    public int confirm;
    public int cancel;
    public String msg;
    public String type;

    //预留参数
    public String confirm_next;
}
