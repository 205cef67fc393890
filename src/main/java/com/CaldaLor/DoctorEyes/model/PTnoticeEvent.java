/*
 * Carries a single notice id and has no other data or behaviour.
 */
package com.CaldaLor.DoctorEyes.model;

public class PTnoticeEvent {
    public String notice_id;//    强提醒通知,
}
