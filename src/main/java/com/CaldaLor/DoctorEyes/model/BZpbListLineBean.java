/*
 * One row of a schedule grid: int start and end times, a label and a list of cells. Each cell has
 * three flags and record ids, and both lists start empty rather than null.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class BZpbListLineBean {

    public int start_time;
    public int end_time;
    public String range_cn;
    public String time;
    public List<ItemBean> dates = new ArrayList<>();

    public static class ItemBean {
        public boolean have_pb;
        public boolean is_check;
        public boolean check_able;
        public List<String> sch_records_id = new ArrayList<>();
    }
}
