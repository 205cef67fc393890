/*
 * An entry whose reply_list holds child entries of the same type, so replies nest; isSel starts
 * false.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * 快捷回复
 */
public class KjhfInfoBean {
    public String id;
    public boolean isSel = false;
    public String content;
    public List<KjhfInfoBean> reply_list;
}
