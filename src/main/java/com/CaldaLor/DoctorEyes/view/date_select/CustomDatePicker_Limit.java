/*
 * Adds no behaviour of its own. Its Callback extends the parent's, so the parent constructor
 * accepts it, and every limit comes from the begin and end timestamps passed through.
 */
package com.CaldaLor.DoctorEyes.view.date_select;

import android.content.Context;

/**
 * Date picker for a short recent range (the log upload screen's last two days); it behaves like
 * CustomDatePicker within the begin/end limits it is given.
 */
public class CustomDatePicker_Limit extends CustomDatePicker {

    public interface Callback extends CustomDatePicker.Callback {
    }

    public CustomDatePicker_Limit(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        super(context, callback, beginTimestamp, endTimestamp);
    }
}
