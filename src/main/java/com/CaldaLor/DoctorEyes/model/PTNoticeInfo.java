/*
 * Holds one notice's title, content and creation time as strings.
 */
package com.CaldaLor.DoctorEyes.model;

public class PTNoticeInfo {

    public String title;
    public String content;
    public String creat_time;

}
