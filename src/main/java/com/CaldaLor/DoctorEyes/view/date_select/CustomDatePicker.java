/*
 * Wraps a platform DatePicker and TimePicker in a bottom-anchored, full-width dialog built once in
 * the constructor. show() parses the date text in the format that matches mCanShowPreciseTime,
 * clamps it into range and loads it into the wheels. On confirm, getPickedTime rebuilds a
 * timestamp from the wheels and clamps it again. The dialog is closed before the callback runs.
 */
package com.CaldaLor.DoctorEyes.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.CaldaLor.DoctorEyes.R;

import java.util.Calendar;

/**
 * Bottom dialog for picking one date (optionally with hour and minute) between a begin and an
 * end timestamp. show(date) opens it on that date; confirm reports the picked time to the
 * Callback, cancel just closes it.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Bounds in ms, both inclusive. They limit the date wheel and every time shown or reported.
     */
    private final long mBeginTime, mEndTime;
    private Dialog mPickerDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * False by default: the time wheel is hidden, reported times fall at 00:00, and show() parses
     * "yyyy-MM-dd" text.
     */
    private boolean mCanShowPreciseTime;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
        initView();
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_picker);
        TextView tv_title = (TextView) mPickerDialog.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) mPickerDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) mPickerDialog.findViewById(R.id.tv_confirm);
        mDatePicker = (DatePicker) mPickerDialog.findViewById(R.id.date_picker);
        mTimePicker = (TimePicker) mPickerDialog.findViewById(R.id.time_picker);
        tv_title.setText("选择日期");
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        // These limits work by whole days. Times within the first and last day are kept in range
        // only by the clamp in getPickedTime.
        mDatePicker.setMinDate(mBeginTime);
        mDatePicker.setMaxDate(mEndTime);
        // In 24-hour mode getHour() returns 0-23, which goes straight into HOUR_OF_DAY.
        mTimePicker.setIs24HourView(true);
        // The time wheel stays hidden until setCanShowPreciseTime(true).
        mTimePicker.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(v -> mPickerDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            // The time is read from the wheels before the dialog closes, and the callback runs
            // only after dismiss.
            long picked = getPickedTime();
            mPickerDialog.dismiss();
            if (mCallback != null) {
                mCallback.onTimeSelected(picked);
            }
        });
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The slide animation is on by default; setCanShowAnim(false) turns it off.
        setCanShowAnim(true);
    }

    private long getPickedTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so seconds and milliseconds are always 0. Without precise
        // time, hour and minute are 0 as well.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (mCanShowPreciseTime) {
            calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            calendar.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        // Example: begin is 10:00 on its day, and that day is picked without precise time. The
        // wheels give 00:00, which is below begin, so begin itself (10:00) is reported. A time
        // past end is pulled down to end the same way.
        return Math.max(mBeginTime, Math.min(mEndTime, calendar.getTimeInMillis()));
    }

    /** Opens the picker on the given date text (today's end of range when it can't be read). */
    public void show(String dateStr) {
        if (mPickerDialog == null) {
            return;
        }
        // With precise time on, a text without the "HH:mm" part fails to parse and returns 0, so
        // the picker opens on mEndTime.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        if (time <= 0) {
            time = mEndTime;
        }
        // Clamping keeps updateDate within the wheel's min and max dates.
        time = Math.max(mBeginTime, Math.min(mEndTime, time));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are loaded even while the time wheel is hidden, so it matches the loaded
        // time whenever it is shown.
        mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
        mPickerDialog.show();
    }

    /** Whether a touch outside or back closes the picker. */
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
            mPickerDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Whether hour and minute are picked too. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        if (mTimePicker != null) {
            // The same flag also picks the parse format in show() and decides whether
            // getPickedTime reads the time wheel, so set it before calling show().
            mTimePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        }
    }

    /** The platform date wheels have no wrap switch of their own; they keep their usual scrolling. */
    public void setScrollLoop(boolean canLoop) {
    }

    /** Whether the picker slides in and out. */
    public void setCanShowAnim(boolean canShowAnim) {
        if (mPickerDialog != null && mPickerDialog.getWindow() != null) {
            // Animation_InputMethod is the platform's input-method animation, which slides the
            // window in from the bottom. 0 means no window animation.
            mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }

    /** Closes the picker and releases it; show() does nothing afterwards. */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }
}
