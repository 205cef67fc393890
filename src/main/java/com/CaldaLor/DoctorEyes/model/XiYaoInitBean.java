/*
 * Read-only lists of dictionary items for the western-medicine editor's pickers: usage and
 * frequency sit behind getters, and unit is a public field.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * Dictionaries of the western-medicine editor (xy_edit_init): usages, frequencies and units.
 */
public class XiYaoInitBean {
    private List<UsageBean> usage;
    private List<FrequencyBean> frequency;
    public List<UnitBean> unit;

    public List<UsageBean> getUsage() {
        return usage;
    }

    public List<FrequencyBean> getFrequency() {
        return frequency;
    }

    /** A usage (用法) item. */
    public static class UsageBean {
        /**
         * UsageBean and FrequencyBean have the same two fields but are separate types, so a list
         * of one cannot be passed where the other is expected.
         */
        private String dict_name;
        private String dict_value;

        public String getDict_name() {
            return dict_name;
        }

        public String getDict_value() {
            return dict_value;
        }
    }

    /** A frequency (频次) item. */
    public static class FrequencyBean {
        private String dict_name;
        private String dict_value;

        public String getDict_name() {
            return dict_name;
        }

        public String getDict_value() {
            return dict_value;
        }
    }

    /** A unit (单位) item. */
    public static class UnitBean {
        /**
         * Public and without getters, unlike the other two item types.
         */
        public String dict_name;
        public String dict_value;
    }
}
