/*
 * Notice dialog with a fixed title and a single close button; its message view is left empty here.
 * The constructor sets the title and button text. showDialog styles the window, makes the button
 * dismiss the dialog and shows it.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * Notice on entering a video call that has a minimum length; the caller writes the seconds
 * into R.id.tv_msg before showing it.
 */
public class VideiTimeTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btConfirm;

    public VideiTimeTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_video_time_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        tv_title.setText("提示");
        btConfirm.setText("知道了");
        // Only outside taps are blocked. setCancelable is not called, so the back key still closes
        // the dialog.
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog; the button closes it. */
    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The button has no callback; closing the dialog is its only effect, so no other code is
        // told when the notice goes away.
        btConfirm.setOnClickListener((v) -> dismiss());
        show();
    }
}
