// Stand-in for the TUIKit demo's CustomHelloMessage (tim.uikit.config): the JSON body of the custom IM messages
// the server sends (cards: clock-in, shift swap, schedule, notices, video room ...), parsed with Gson by the
// chat screens and drawn by the project's CustomHelloTIMUIController. Fields are the ones the code reads.
package com.tencent.qcloud.tim.uikit.config;

public class CustomHelloMessage {
    public String businessID;
    /** Only versions 1 and 4 are drawn. */
    public int version;
    public String text;
    public String link;
    public String title;
    public String content;
    public String date;
    public String id;
    public String order_number;
    public String details_id;
    public String log_id;
    public String is_gfzy_clock;
    public String docotr_monitor;
    public String sch_records_id;
    public String abnormal_type;
    public String doctor_sch_apply_transfer_records_id;
    public String alert_content;
    /** Seconds since the epoch. */
    public long start_interval_time;
    /** Seconds since the epoch. */
    public long end_interval_time;
}
