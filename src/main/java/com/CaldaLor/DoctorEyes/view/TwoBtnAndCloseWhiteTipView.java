/*
 * Builds a centred confirmation dialog whose texts and listener are supplied on each call. The
 * constructor inflates the layout and caches the five views once. showDialog then styles the
 * window, writes the four texts, attaches a click handler to each of the two buttons and the close
 * icon, and shows the dialog. Every handler dismisses first and only then forwards to the matching
 * listener method.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * White prompt with a title, a message, two buttons and a close icon in the corner. Each of the
 * three closes the dialog and then calls its own listener method (cancel / confirm / close).
 */
public class TwoBtnAndCloseWhiteTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btCancel, btConfirm;
    ImageView ivClose;

    public TwoBtnAndCloseWhiteTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_two_btn_and_close_white_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // Back key and outside taps are both disabled. The only ways out are the three handlers
        // attached in showDialog, or a dismiss() call made from outside.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String title, String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        // A transparent window background removes the platform dialog frame, so only the layout's
        // own card is visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        tv_title.setText(title);
        tv_msg.setText(msg);
        btCancel.setText(cancel_tt);
        btConfirm.setText(confirm_tt);
        // Handlers are reattached on every showDialog call, so a reused instance always reports to
        // the latest listener. With a null listener, each of the three controls only closes the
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
        ivClose.setOnClickListener((v) -> {
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.close();
            }
        });
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();

        void close();
    }
}
