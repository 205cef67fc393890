/*
 * Holds today's date and time, the list of dates with day and month, and schedule records with
 * start, end and date. Every class here implements Serializable, so the whole object can be
 * serialized as one value.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;
import java.util.List;

public class BZAdvanceBean implements Serializable {

    public String today_time;
    public String today_date;
    public List<DateBean> date;
    public List<ScheduleDataBean> schedule_data;

    public static class DateBean implements Serializable {
        public String day;
        public String month;
        public String time_date;
    }

    public static class ScheduleDataBean implements Serializable {
        public String end;
        public String sch_records_id;
        public String start;
        public String time_date;
    }
}
