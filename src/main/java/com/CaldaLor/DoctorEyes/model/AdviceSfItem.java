/*
 * One advice option, with an id, a name and two String-coded flags.
 */
package com.CaldaLor.DoctorEyes.model;

public class AdviceSfItem {
    public String id;
    public String name;

    //是否长处方，1-是，0-否，2-急性病慎用
    public String is_long_cf;
    //是否可以点击，1-可以，0-禁止点击
    public String selected;
}
