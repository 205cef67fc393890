/*
 * Configurable warning dialog with a title, a subtitle, three optional notice lines and two
 * buttons. The constructor caches every view, hides the optional lines and disables back and
 * outside-tap dismissal. showDialog styles the window, attaches the two button handlers and shows
 * the dialog. Only the cancel handler dismisses, so the dialog's open state after a confirm
 * depends on the listener.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * Out-of-norm prescription warning (over-limit doses, herbs not to be combined). The caller sets
 * the titles and button texts and fills and shows R.id.text_tip1 / text_tip2 / tv_warn, which
 * start hidden. The cancel button closes the dialog before cancel(); the confirm button only
 * calls confirm(), and the caller closes the dialog there.
 */
public class ViolationTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_sub_title, text_tip1, text_tip2, tv_warn, btCancel, btConfirm;

    public ViolationTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_violation_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        text_tip1 = (TextView) findViewById(R.id.text_tip1);
        text_tip2 = (TextView) findViewById(R.id.text_tip2);
        tv_warn = (TextView) findViewById(R.id.tv_warn);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        // The optional lines start GONE, so they take no space until they are made visible.
        text_tip1.setVisibility(View.GONE);
        text_tip2.setVisibility(View.GONE);
        tv_warn.setVisibility(View.GONE);
        // The warning text is written here even though the line is hidden, so showing it later
        // needs only a visibility change.
        tv_warn.setText("请确认以上用药无误后再提交");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        btCancel.setOnClickListener((v) -> {
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        // With a null listener the confirm button does nothing, and cancel becomes the only way
        // out of the dialog.
        btConfirm.setOnClickListener((v) -> {
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
