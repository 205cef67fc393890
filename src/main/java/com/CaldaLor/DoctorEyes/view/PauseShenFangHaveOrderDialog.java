/*
 * Shows a centred, untitled countdown dialog that tells the user how many items they still have to
 * handle, with that count highlighted in red, and reports back through a confirm callback. The
 * constructor pads the duration by one tick, stores the text and listener, builds the window and
 * views, then starts the timer. Tapping the close icon, tapping save, or letting the timer run out
 * each cancel and clear the shared timer, dismiss, then call confirm. All key events are consumed,
 * so back cannot dismiss it.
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
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;

public class PauseShenFangHaveOrderDialog extends Dialog {


    private final Context mContext;
    private long countDownTime = 3 * 60 * 1000;
    private final static int ONECE_TIME = 1000;
    private CountDownTimer mCountDownTimer;
    private TextView tv_time;
    private String content;
    /**
     * May be null; each exit path checks it before calling confirm.
     */
    private final OnClickListener listener;
    private TextView tv_content;
    private TextView tv_save;

    public PauseShenFangHaveOrderDialog(Context mContext, long countDownTime, String content, OnClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        // Example: a duration of 60000 becomes 61000, so the label first shows 01:01 and the timer
        // runs 61 seconds.
        this.countDownTime = countDownTime + ONECE_TIME;
        this.content = content;
        this.listener = listener;
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pause_shenfang_have_order_dialog);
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
        // Returning true consumes every key, including back, so only the two buttons or the
        // timer's end can close the dialog.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Resolves the platform title divider by name and makes it transparent only when such a
        // view exists.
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
                // Stopping the timer before dismissing keeps its onFinish from firing later and
                // calling confirm a second time.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                dismiss();

                // Closing reports the same confirm as saving, so the caller cannot tell the two
                // apart.
                if (listener != null) {
                    listener.confirm();
                }
            }
        });

        tv_time = findViewById(R.id.tv_time);
        // Shows the full padded duration until the first tick arrives; hours are not part of the
        // mm:ss pattern.
        tv_time.setText(TimeUtils.millis2String(countDownTime, "mm:ss"));

        tv_content = findViewById(R.id.tv_content);
        // With SpanUtils a style applies to the piece appended just before it, so only the passed
        // count turns red while the text around it keeps the default colour.
        SpanUtils.with(tv_content)
                .append("将不会再派新的订单，您当前还有")
                .append(content)
                .setForegroundColor(Color.RED)
                .append("个处方需要处理，请及时处理。")
                .create();

        tv_save = findViewById(R.id.tv_save);
        // Same exit sequence as the close icon: stop the timer, dismiss, then notify.
        tv_save.setOnClickListener(view -> {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });

        startCountDownTimer();


    }


    /**
     * 开始倒计时
     */
    private void startCountDownTimer() {

        // Cancels any earlier timer so only one ever drives the label and the finish callback.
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

                // A timeout also calls confirm, so all three exits reach the caller through this
                // single callback.
                if (listener != null) {
                    listener.confirm();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Single callback used by the close icon, the save button and the timer's end alike.
     */
    public interface OnClickListener {
        void confirm();
    }

}
