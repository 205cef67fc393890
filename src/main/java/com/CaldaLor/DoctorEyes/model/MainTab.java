/*
 * Holds a tab index set by the constructor; the field stays public and mutable.
 */
package com.CaldaLor.DoctorEyes.model;

public class MainTab {
    public int index;

    public MainTab(int index) {
        this.index = index;
    }
}
