/*
 * Read-only text dialog with a fixed title and close button; the body view starts empty. The
 * constructor writes the fixed texts. showDialog styles the window, makes the button dismiss the
 * dialog and shows it.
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
 * A medicine's package insert (说明书); the caller writes the text into R.id.tv_sm.
 */
public class YpSMSHaveTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_sm, btConfirm;

    public YpSMSHaveTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_yp_sms_have_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The body text survives dismiss(), so a reused instance shows the previous text until it
        // is overwritten.
        tv_sm = (TextView) findViewById(R.id.tv_sm);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        tv_title.setText("药品说明书");
        btConfirm.setText("关闭");
        // Back still closes the dialog; only outside taps are disabled.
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
        btConfirm.setOnClickListener((v) -> dismiss());
        show();
    }
}
