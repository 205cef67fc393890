/*
 * Holds three lists of notice ids, each created empty, so they are not null unless reassigned.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.ArrayList;
import java.util.List;

public class PTNoticeLists {
    public List<String> not_read_list = new ArrayList<>();//    A:平台未读通知id,
    public List<String> read_list = new ArrayList<>();//    B:平台已读通知id,
    public List<String> force = new ArrayList<>();//    强提醒通知,

}
