/*
 * Offers two public entry points into one private routine. showDialog passes the message as plain
 * text, while showHtmlDialog first turns it into styled text with Html.fromHtml. Both end in
 * showTexts, which styles the centred window, writes the title, message and button labels, wires
 * the two buttons and shows the dialog. Because showTexts takes a CharSequence, the same message
 * view accepts either form without a separate path.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * White prompt with a title, a message and two buttons (cancel / confirm). Back and outside
 * touches don't close it; either button closes it and then calls the listener. Callers that want
 * a single button hide R.id.bt_cancel themselves.
 */
public class TwoBtnWhiteTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btCancel, btConfirm;

    public TwoBtnWhiteTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_two_btn_white_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(String title, String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
        showTexts(title, msg, cancel_tt, confirm_tt, clickConfirmListener);
    }

    /** Same as showDialog, with the message rendered as HTML (e.g. coloured <font> parts). */
    public void showHtmlDialog(String title, String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
        // A null message becomes an empty string before parsing, so the dialog shows a blank
        // message instead of passing null to Html.fromHtml. For example, "a <b>b</b>" displays as
        // "a b" with the second b in bold.
        showTexts(title, Html.fromHtml(msg == null ? "" : msg), cancel_tt, confirm_tt, clickConfirmListener);
    }

    /**
     * This is the only method that touches the views, so a change to the window styling or the
     * button behaviour is made here once for both public methods.
     */
    private void showTexts(String title, CharSequence msg, String cancel_tt, String confirm_tt, OnClickConfirmListener l) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        tv_title.setText(title);
        tv_msg.setText(msg);
        btCancel.setText(cancel_tt);
        btConfirm.setText(confirm_tt);
        // Listeners are replaced on each call, and each handler dismisses before calling back.
        // With a null listener, both buttons simply close the dialog.
        btCancel.setOnClickListener((v) -> {
            dismiss();
            if (l != null) {
                l.cancel();
            }
        });
        btConfirm.setOnClickListener((v) -> {
            dismiss();
            if (l != null) {
                l.confirm();
            }
        });
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
