package com.CaldaLor.DoctorEyes.model;

public class WmPinfo {
    /**
     * uid : 02
     * event_guid : guid
     * client_id : client_id
     * terminal : ios
     * user_type : patient
     * action : bind
     * timestamp : 15555555
     * sign : ...
     */

    public String action;
    public String check_in_id;
    public String client_id;
    public String event_guid;
    public String notice;
    public String sign;
    public String terminal;
    /**
     * timestamp is a long and the two wait counters are ints, so they read 0 when absent, never
     * null.
     */
    public long timestamp;
    public String uid;
    public String user_type;
    public int wait_person;
    public int wait_second;
}
