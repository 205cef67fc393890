/*
 * Groups FlagInfoBean entries under one label title; content_arr starts as null.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

public class FlagItemBean {
    public List<FlagInfoBean> content_arr;
    public String label_title;
}
