/*
 * A named group of diagnosis items; spus starts as an empty list and is_sel as false.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class IllnessesClassBean {
    public String name;
    public List<GetIllnessesResp.SypmItem> spus;
    public boolean is_sel;

    public IllnessesClassBean() {
        spus = new ArrayList<>();
    }
}
