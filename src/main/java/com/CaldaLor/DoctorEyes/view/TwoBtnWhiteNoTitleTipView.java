/*
 * Shows a centred message with cancel and confirm buttons, and blocks back and outside-tap
 * dismissal. The one-argument showDialog only supplies fixed message and button texts and
 * delegates to the four-argument form. That form configures the window, writes the texts, wires
 * both buttons and shows the dialog. Each button dismisses before it notifies the listener.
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
 * White prompt without a title: a message and two buttons (cancel / confirm). Either button
 * closes it and then calls the listener. showDialog(listener) alone asks to confirm logging out
 * (its only caller is the settings screen's logout).
 */
public class TwoBtnWhiteNoTitleTipView extends Dialog {
    Context mContext;
    TextView tv_msg, btCancel, btConfirm;

    public TwoBtnWhiteNoTitleTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_two_btn_white_no_title_tip);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(OnClickConfirmListener clickConfirmListener) {
        // Fixed texts for this one use; any other wording goes through the four-argument overload.
        showDialog("确定退出登录吗？", "取消", "确定", clickConfirmListener);
    }

    /**
     * Texts and click handlers are overwritten on every call, so one instance can be reused with
     * different wording and a different listener.
     */
    public void showDialog(String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        tv_msg.setText(msg);
        btCancel.setText(cancel_tt);
        btConfirm.setText(confirm_tt);
        // dismiss() runs before the callback, so a handler that opens another screen or dialog
        // does so with this one already closed. With a null listener, a click only closes the
        // dialog.
        btCancel.setOnClickListener((v) -> {
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        btConfirm.setOnClickListener((v) -> {
            dismiss();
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
