/*
 * A two-button confirmation dialog that can only be closed through its buttons, because outside
 * touches and all key presses are ignored. The constructor inflates the layout and looks up the
 * title, message and button views once. Each showDialog variant then centers the window,
 * optionally fills in the texts, wires both buttons to an OnClickConfirmListener and shows the
 * dialog. The variants differ in which buttons dismiss before calling the listener, and
 * showHtmlDialog renders the message as left-aligned HTML.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

public class DaKaTipView extends Dialog {
    Context mContext;
    String title, msg, cancel_txt, confirm_txt;
    public DaKaTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.two_btn_tip_layout);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        btCancel = findViewById(R.id.bt_cancel);
        btConfirm = findViewById(R.id.bt_confirm);
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key event, including Back, so keys can never cancel the
        // dialog.
        setOnKeyListener((arg0, keyCode, msg) -> {
            return true;
        });

        // Looks up the platform title divider by name; if there is no such view, divider is null
        // and nothing changes.
        int dividerId = getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    TextView tv_title, tv_msg, btCancel, btConfirm;

    /**
     * Keeps the layout's default texts. Neither button dismisses the dialog here, so closing it is
     * up to the listener; with a null listener the buttons do nothing.
     */
    public void showDialog(OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        btCancel.setOnClickListener((v)->{
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        btConfirm.setOnClickListener((v)->{
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        show();

    }

    /**
     * Sets all four texts before showing. Confirm dismisses first and then notifies the listener,
     * while cancel only notifies and leaves the dialog open unless the listener closes it.
     */
    public void showDialog(String title, String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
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
        btCancel.setOnClickListener((v)->{
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        btConfirm.setOnClickListener((v)->{
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        show();

    }

    public void showHtmlDialog(String title, String msg, String cancel_tt, String confirm_tt, OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        tv_title.setText(title);
        // The message is left-aligned and msg is parsed as HTML, so its tags become styling
        // instead of literal text. Unlike showDialog, both buttons dismiss before notifying.
        tv_msg.setGravity(Gravity.LEFT);
        tv_msg.setText(Html.fromHtml(msg));
        btCancel.setText(cancel_tt);
        btConfirm.setText(confirm_tt);
        btCancel.setOnClickListener((v)->{
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        btConfirm.setOnClickListener((v)->{
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        show();
    }

    /**
     * Receives the user's button choice; the calls come from click handlers, so they run on the UI
     * thread.
     */
    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
