package com.CaldaLor.DoctorEyes.model;

/**
 *
 *是否可以使用暂停接诊
 *
 */
public class PauseShenFangUsable {

    /**
     * An unset value reads as 0, which means pausing cannot be used.
     */
    public int is_use_rest;//    0是不可以使用 1是可以使用
}
