/*
 * One chat message: its type and content, the sender and name, and four avatar strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class ChatBean {
    public String message_type;
    public String message_content;
    public String sender;
    public String name;
    public String min_avatar;
    public String sender_avatar;
    public String real_avatar;
    public String max_avatar;
}
