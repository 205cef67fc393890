/*
 * Holds an update hint as public fields that are all strings except the pic list. toString prints
 * every field and wraps each string value in single quotes.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * 更新提示
 */
public class UpdateHintInfoBean {
    /**
     * id : 01
     * port : android
     * role_type : doctor
     * pic : ["...","..."]
     * v_num : 1.0.0
     * update_time : 11110000
     */

    public String id;
    public String port;
    public String role_type;
    public List<String> pic;
    public String v_num;
    public String update_time;

    @Override
    public String toString() {
        // pic gets no quotes, so the list's own toString form appears. An unset field prints as
        // null, for example id='null'.
        return "UpdateHintInfoBean{" +
                "id='" + id + '\'' +
                ", port='" + port + '\'' +
                ", role_type='" + role_type + '\'' +
                ", pic=" + pic +
                ", v_num='" + v_num + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
