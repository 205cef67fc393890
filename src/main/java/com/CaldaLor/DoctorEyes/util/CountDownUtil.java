package com.CaldaLor.DoctorEyes.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Count-down on a "get code" button: while it runs the TextView shows the seconds left and cannot
 * be clicked; at the end (or on reset) the original text, colour and clickability come back.
 */
public class CountDownUtil {

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long countDownMillis = 60 * 1000;
    private int normalColor = 0;
    private int countDownColor = 0;
    private CharSequence normalText;
    private long remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                reset();
                return;
            }
            textView.setText(remaining / 1000 + "s后重新获取");
            remaining -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    /** Length of the count-down. */
    public CountDownUtil setCountDownMillis(long millis) {
        this.countDownMillis = millis;
        return this;
    }

    /** Colour resources of the text: normally, and while counting down. */
    public CountDownUtil setCountDownColor(int normalColorRes, int countDownColorRes) {
        this.normalColor = normalColorRes;
        this.countDownColor = countDownColorRes;
        return this;
    }

    /** Starts counting down from the set length. */
    public void start() {
        if (running) {
            handler.removeCallbacks(tick);
        } else {
            normalText = textView.getText();
        }
        running = true;
        textView.setClickable(false);
        textView.setEnabled(false);
        if (countDownColor != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), countDownColor));
        }
        remaining = countDownMillis;
        tick.run();
    }

    /** Stops the count-down and restores the button. */
    public void reset() {
        handler.removeCallbacks(tick);
        if (running) {
            textView.setText(normalText);
        }
        running = false;
        textView.setEnabled(true);
        textView.setClickable(true);
        if (normalColor != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), normalColor));
        }
    }
}
