/*
 * Wraps custom message parameters. check_in_id exists at both levels as independent fields, and
 * seq is a long starting at 0.
 */
package com.CaldaLor.DoctorEyes.model;

public class ImCustomBean {
    public String check_in_id;
    public CustomInfoBean custom_params;

    public static class CustomInfoBean {
        public String recursion_sign;
        public String business;
        public String patient;
        public String check_in_id;
        public String diagnosis;
        public String type;
        public String ill;
        public long seq;
    }
}
