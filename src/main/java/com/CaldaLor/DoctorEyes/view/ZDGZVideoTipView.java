/*
 * Builds a centred notice dialog with a fixed title, message and button text. showDialog then
 * styles the window, wires the button and shows it.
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
 * Notice shown when a video review starts for a prescription marked for close attention
 * (重点关注, check_info.is_doctor_follow = "1"): the review is to be done over video.
 */
public class ZDGZVideoTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btConfirm;

    public ZDGZVideoTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_zdgz_video_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        tv_title.setText("提示");
        tv_msg.setText("该处方为重点关注处方，请通过视频完成审方");
        btConfirm.setText("知道了");
        // A touch outside does not close it. setCancelable is left at its default, so the back key
        // still does.
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog; the button closes it. */
    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        // Replaces the theme's window background with a transparent one, so only the layout itself
        // is drawn.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The button is wired here rather than in the constructor, so a dialog opened with a plain
        // show() has a button that does nothing.
        btConfirm.setOnClickListener((v) -> dismiss());
        show();
    }
}
