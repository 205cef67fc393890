/*
 * Shows a centred refund-details dialog from dialog_refund_tip. The constructor finds the title,
 * reason, description and button views and sets the fixed title and button text. The caller fills
 * tv_reason and tv_msg through the package-visible fields. showDialog styles the window, makes the
 * button close the dialog and shows it.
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
 * Refund details of an income entry; the caller fills R.id.tv_reason (reason) and R.id.tv_msg
 * (description) before showing it.
 */
public class RefundTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_reason, tv_msg, btConfirm;

    public RefundTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_refund_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        tv_title.setText("退款信息");
        btConfirm.setText("知道了");
        // A touch outside doesn't close it, but Back still does because cancelable stays at its
        // default.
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
        // The button only dismisses; no result goes back to the caller.
        btConfirm.setOnClickListener((v) -> dismiss());
        show();
    }
}
