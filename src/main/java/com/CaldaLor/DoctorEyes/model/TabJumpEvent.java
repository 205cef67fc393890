/*
 * Carries a tab index passed to its only constructor, which takes one int.
 */
package com.CaldaLor.DoctorEyes.model;

public class TabJumpEvent  {
    public int index;
    public TabJumpEvent(int index){

        this.index=index;
    }
}
