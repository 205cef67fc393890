/*
 * Plain public fields with no logic. sel starts false and parent_index starts at 0 until they are
 * set.
 */
package com.CaldaLor.DoctorEyes.adapter.bean;

/**
 * A symptom (spu) of the smart-help symptom picker. parent_name is the record section it belongs
 * to (舌诊, 脉诊, 体格检查, 现病史, or the chief complaint); sel and parent_index are client-side
 * state: chosen or not, and the index of its group in the picker.
 */
public class SmartHelpSpus {
    public String title;
    public String parent_name;
    public boolean sel;
    public int parent_index;
}
