/*
 * Consent dialog with a fixed title and fixed button labels, and an empty body view. The
 * constructor caches the views, writes the labels and blocks back and outside-tap dismissal.
 * showDialog styles the centred window and shows the dialog without touching the buttons. What the
 * buttons do, including closing the dialog, is set up entirely outside this class.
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
 * First-start dialog for the user agreement and privacy policy. The caller writes the text with
 * its links into R.id.text_tips and handles the buttons: agree (R.id.bt_confirm) records
 * isShowedAgreaTip, disagree (R.id.bt_cancel) closes the login screen. Back does not close it.
 */
public class YszcAgreaTipView extends Dialog {
    Context mContext;
    TextView tv_title, text_tips, btCancel, btConfirm;

    public YszcAgreaTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_yszc_agrea_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        text_tips = (TextView) findViewById(R.id.text_tips);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        tv_title.setText("用户注册协议和隐私政策");
        btCancel.setText("不同意");
        btConfirm.setText("同意");
        // Blocking outside taps as well leaves an explicit dismiss() call from code as the only
        // way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog; the caller has wired the buttons (and closes it from there). */
    public void showDialog() {
        // The window styling matches the other prompts: a custom enter/exit animation, a
        // transparent frame and centre gravity, reapplied on each call.
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        show();
    }
}
