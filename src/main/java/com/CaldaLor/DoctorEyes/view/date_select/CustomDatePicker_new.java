/*
 * Runs a two-step range pick in one bottom-anchored dialog with a single DatePicker limited to the
 * begin and end timestamps. mStartTime holds the step: while it is negative, confirm stores the
 * picked day and retitles the dialog without closing it. Otherwise confirm closes the dialog and
 * reports the stored start with the newly picked day. show() resets the step, so every opening
 * begins with the start date.
 */
package com.CaldaLor.DoctorEyes.view.date_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;

import java.util.Calendar;

/**
 * Bottom dialog for picking a date range between a begin and an end timestamp, in two steps:
 * first the start date, then the end date. After the second confirm the Callback gets both (each
 * at 00:00 of its day); the caller checks the range. Cancel closes it at either step.
 */
public class CustomDatePicker_new {

    public interface Callback {
        void onTimeSelected(long startTimestamp, long endTimestamp);
    }

    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime, mEndTime;
    private Dialog mPickerDialog;
    /**
     * The title is set per step, in show() and on the first confirm, not in initView.
     */
    private TextView mTvTitle;
    private DatePicker mDatePicker;
    /** Start date picked in the first step; negative while the start is being picked. */
    private long mStartTime = -1;

    public CustomDatePicker_new(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
        initView();
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_range_picker);
        mTvTitle = (TextView) mPickerDialog.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) mPickerDialog.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) mPickerDialog.findViewById(R.id.tv_confirm);
        mDatePicker = (DatePicker) mPickerDialog.findViewById(R.id.date_picker);
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");
        // These limits work by whole days and the reported days are not clamped. The 00:00 of the
        // first day can therefore lie before beginTimestamp.
        mDatePicker.setMinDate(mBeginTime);
        mDatePicker.setMaxDate(mEndTime);
        // Cancelling at the end step leaves mStartTime set; the next show() clears it.
        tv_cancel.setOnClickListener(v -> mPickerDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            long picked = getPickedDay();
            // The wheel is not reset between steps, so the end step opens on the start date just
            // picked.
            if (mStartTime < 0) {
                mStartTime = picked;
                mTvTitle.setText("选择结束日期");
                return;
            }
            long start = mStartTime;
            // mStartTime keeps its value after reporting; only show() sets it back to -1.
            mPickerDialog.dismiss();
            if (mCallback != null) {
                mCallback.onTimeSelected(start, picked);
            }
        });
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanShowAnim(true);
    }

    private long getPickedDay() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is 00:00 of the picked day in the default
        // time zone.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    /** Opens the picker at the start step, on the given date text ("yyyy-MM-dd"). */
    public void show(String dateStr) {
        if (mPickerDialog == null) {
            return;
        }
        // Always parsed without the time part. A "yyyy-MM-dd HH:mm" text still parses because
        // trailing text is ignored, and the time is dropped.
        long time = DateFormatUtils.str2Long(dateStr, false);
        if (time <= 0) {
            // An empty or unreadable text opens the wheel on the end date.
            time = mEndTime;
        }
        time = Math.max(mBeginTime, Math.min(mEndTime, time));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Back to the start step, even if the previous opening was cancelled midway.
        mStartTime = -1;
        mTvTitle.setText("选择开始日期");
        mPickerDialog.show();
    }

    /** Whether a touch outside or back closes the picker. */
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
            mPickerDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** The platform date wheels have no wrap switch of their own; they keep their usual scrolling. */
    public void setScrollLoop(boolean canLoop) {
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
