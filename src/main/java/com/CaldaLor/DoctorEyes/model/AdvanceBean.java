/*
 * Holds a list of date strings and a list of time slots. Each slot has a time, an id, a label and
 * its own date_check list.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class AdvanceBean {

    public List<String> date;
    public List<TimeRangeBean> time_range;

    public static class TimeRangeBean {
        /**
         * time_range_id : 1
         * time : 08:00
         * range_cn : 上午
         * date_check : []
         */

        public String time;
        public String time_range_id;
        public String range_cn;
        public ArrayList<String> date_check;
    }
}
