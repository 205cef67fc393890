/*
 * Plain public fields with no logic. spus is null until it is filled, and is_sel starts false.
 */
package com.CaldaLor.DoctorEyes.adapter.bean;

import java.util.List;

/**
 * A symptom group of the smart-help picker (getSymp): its name and symptoms; is_sel marks the
 * group shown in the left list.
 */
public class SmartHelpSymp {
    public String name;
    public List<SmartHelpSpus> spus;
    public boolean is_sel;
}
