/*
 * Holds a message made of string s, which defaults to empty, a WmPinfo payload p and a string e.
 */
package com.CaldaLor.DoctorEyes.model;

public class WmJsonBean {
    /**
     * s :
     * p : {"uid":"02","event_guid":"guid","client_id":"client_id","terminal":"ios","user_type":"patient","action":"bind","timestamp":15555555,"sign":"..."}
     * e : web_monitor
     */

    public String s = "";
    /**
     * p and e stay null until they are assigned.
     */
    public WmPinfo p;
    public String e;
}
