/*
 * Shows year and month NumberPickers in a bottom-anchored dialog. The begin and end timestamps are
 * held as Calendars so their year and month can be read directly. The year wheel spans the range's
 * years, and every year change reruns updateMonthRange to narrow the month wheel at the range
 * ends. show() and confirm convert between the 1-based month wheel and Calendar's 0-based months.
 * mScrollLoop is kept so wrapping can be reapplied whenever the month range changes.
 */
package com.CaldaLor.DoctorEyes.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;

import java.util.Calendar;

/**
 * Bottom dialog for picking a year and month between a begin and an end timestamp. Confirm
 * reports the first day of the picked month (00:00) to the Callback; cancel just closes it.
 */
public class CustomDateYYYYMMPicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * The bounds are read in the default time zone.
     */
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private Dialog mPickerDialog;
    private NumberPicker mYearPicker, mMonthPicker;
    /**
     * Wrapping is on by default, until setScrollLoop changes it.
     */
    private boolean mScrollLoop = true;

    public CustomDateYYYYMMPicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBegin.setTimeInMillis(beginTimestamp);
        mEnd.setTimeInMillis(endTimestamp);
        initView();
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_yyyymm_picker);
        TextView tv_title = (TextView) mPickerDialog.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) mPickerDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) mPickerDialog.findViewById(R.id.tv_confirm);
        mYearPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_year);
        mMonthPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_month);
        tv_title.setText("选择月份");
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        // The year wheel spans both end years. Example: an end two years after begin gives three
        // values.
        mYearPicker.setMinValue(mBegin.get(Calendar.YEAR));
        mYearPicker.setMaxValue(mEnd.get(Calendar.YEAR));
        mYearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange());
        // Right after setMinValue the year wheel sits at the begin year or later, so this call
        // sets up the month wheel before the first show().
        updateMonthRange();
        tv_cancel.setOnClickListener(v -> mPickerDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            // The month wheel runs 1-12 and Calendar months run 0-11. Example: wheel value 3
            // becomes Calendar month 2, first day, 00:00 after clear().
            picked.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
            mPickerDialog.dismiss();
            if (mCallback != null) {
                mCallback.onTimeSelected(picked.getTimeInMillis());
            }
        });
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanShowAnim(true);
    }

    /** Months 1-12, narrowed at the first and last year of the range. */
    private void updateMonthRange() {
        int year = mYearPicker.getValue();
        // Example: begin's Calendar month is 4, so in begin's year the wheel starts at 5; in every
        // other year it starts at 1. If begin and end share a year, both ends are narrowed.
        int min = year == mBegin.get(Calendar.YEAR) ? mBegin.get(Calendar.MONTH) + 1 : 1;
        int max = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        mMonthPicker.setMinValue(min);
        mMonthPicker.setMaxValue(max);
        // Changing the range resets wrapping, so it is applied again.
        mYearPicker.setWrapSelectorWheel(mScrollLoop);
        mMonthPicker.setWrapSelectorWheel(mScrollLoop);
    }

    /** Opens the picker on the month of the given text ("yyyy-MM", or a full date). */
    public void show(String dateStr) {
        if (mPickerDialog == null) {
            return;
        }
        // A 7-character "yyyy-MM" text gets "-01" appended to fit "yyyy-MM-dd". Any other length
        // is parsed as given, and trailing text is ignored.
        long time = DateFormatUtils.str2Long(dateStr != null && dateStr.length() == 7 ? dateStr + "-01" : dateStr, false);
        if (time <= 0) {
            time = mEnd.getTimeInMillis();
        }
        // The time is clamped so the year set below is always within the year wheel's range.
        time = Math.max(mBegin.getTimeInMillis(), Math.min(mEnd.getTimeInMillis(), time));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // setValue does not fire the change listener, so the month range is refreshed by hand
        // before the month is set. That way the month value is applied against this year's range.
        mYearPicker.setValue(calendar.get(Calendar.YEAR));
        updateMonthRange();
        mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        mPickerDialog.show();
    }

    /** Whether a touch outside or back closes the picker. */
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
            mPickerDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Whether the year and month wheels wrap around at their ends. */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        // Applied at once, and stored so updateMonthRange reapplies it after each range change.
        mYearPicker.setWrapSelectorWheel(canLoop);
        mMonthPicker.setWrapSelectorWheel(canLoop);
    }

    /** Whether the picker slides in and out. */
    public void setCanShowAnim(boolean canShowAnim) {
        if (mPickerDialog != null && mPickerDialog.getWindow() != null) {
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
