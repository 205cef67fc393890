/*
 * Shows a centred, untitled dialog with a transparent background that counts down a given duration
 * as mm:ss and closes itself when the count ends or the close icon is tapped. The constructor pads
 * the duration, builds the window and views, then starts the timer. The close click and the finish
 * callback share the timer field, cancelling and clearing it before dismissing. Every key event is
 * consumed, so the back key cannot close it.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.blankj.utilcode.util.TimeUtils;

public class PauseShenFangDialog extends Dialog {


    private final Context mContext;
    /**
     * The only constructor always overwrites this three-minute default with the passed duration
     * plus one tick.
     */
    private long countDownTime = 3 * 60 * 1000;
    /**
     * Tick interval in milliseconds, also used as the padding added to the duration.
     */
    private final static int ONECE_TIME = 1000;
    private CountDownTimer mCountDownTimer;
    private TextView tv_time;

    public PauseShenFangDialog(Context mContext, long countDownTime) {
        super(mContext);
        this.mContext = mContext;
        // Example: passing 180000 stores 181000, so the initial label reads 03:01 and the timer
        // runs for 181 seconds.
        this.countDownTime = countDownTime + ONECE_TIME;
        // Android requires window features to be requested before content is set, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pause_shenfang_dialog);
        initDialog();
        initView();
    }


    private void initDialog() {

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Returning true for every key swallows the back key too, leaving the close icon and the
        // timer's end as the only ways out.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Looks up the platform title divider by name; when the platform has no such view the
        // lookup finds nothing and the null check skips it.
        View dividerView = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling first stops further ticks from writing to the label after the dialog
                // is gone.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                dismiss();
            }
        });

        tv_time = findViewById(R.id.tv_time);
        // Fills the label before the first tick so it never shows layout placeholder text; mm:ss
        // shows only minutes and seconds, so durations of an hour or more lose the hour.
        tv_time.setText(TimeUtils.millis2String(countDownTime, "mm:ss"));
        startCountDownTimer();


    }


    /**
     * 开始倒计时
     */
    private void startCountDownTimer() {

        // Clears any earlier timer so two timers never update the same label.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(countDownTime, ONECE_TIME) {
            @Override
            public void onTick(long leftTimeMilli) {
                tv_time.setText(TimeUtils.millis2String(leftTimeMilli, "mm:ss"));
            }

            @Override
            public void onFinish() {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                dismiss();

            }
        };
        mCountDownTimer.start();
    }

}
