/*
 * Holds an advice name set by the constructor and an int is_default that starts at 0; it is
 * Serializable.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

public class DoctorAdviceBean implements Serializable {


    public DoctorAdviceBean(String name) {
        this.name = name;
    }

    /**
     * name : 测试一下
     * is_default : 0
     */

    public String name;
    public int is_default = 0;
}
