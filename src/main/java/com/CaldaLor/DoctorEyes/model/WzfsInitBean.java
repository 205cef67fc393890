/*
 * Holds check_type, a use_interrogation_type string list and other_field, all public and null
 * until set.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * 问诊方式 数据
 */

public class WzfsInitBean {
    /**
     * check_type : 1
     * use_interrogation_type : ["1","2","3"]
     */

    public String check_type;
    public List<String> use_interrogation_type;
    public String other_field;
}
