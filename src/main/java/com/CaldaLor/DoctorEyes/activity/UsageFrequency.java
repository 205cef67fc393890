/*
 * Holds two lists of dictionary entries, usage and frequency, each entry a value and name pair;
 * frequency entries also carry content text.
 */
package com.CaldaLor.DoctorEyes.activity;

import java.util.List;

public class UsageFrequency {
    public List<Usage> usage;
    public List<Frequency> frequency;

    public static class Usage {
        public String dict_value;
        public String dict_name;
    }

    public static class Frequency {
        public String dict_value;
        public String dict_name;
        public String content;
    }
}
