/*
 * One chat history message: sender, receiver, their names and head images, content, attachment
 * references, type and time, all strings that start as null.
 */
package com.CaldaLor.DoctorEyes.model;

public class ImHistoryItem {
    // 历史沟通数据Model 挟带IM消息数据，接收IM发送事件

    public String from_user;
    public String doctor_head_img;
    public String customer_head_img;
    public String id;
    public String doctor_name;
    public String customer_name;
    public String MsgContent;
    public String to_user;
    public String mid_attach;
    public String message_type;
    public String message_time;
    public String item_type;
    public String max_attach;
}
