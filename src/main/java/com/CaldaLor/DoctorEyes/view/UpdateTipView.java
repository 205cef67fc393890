/*
 * Single-button prompt whose fixed texts are set once in the constructor, so showDialog only
 * styles the window, attaches the button handler and shows the dialog. Unlike most of the other
 * prompts, the handler never dismisses. Back and outside taps are also disabled, so nothing in
 * this class closes the dialog.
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
 * New-version prompt shown at login. It has only the update button (R.id.btn_update_sure) and
 * can't be closed otherwise: the button calls confirm() and stays on screen, so the caller can
 * show the download progress on it.
 */
public class UpdateTipView extends Dialog {
    Context mContext;
    TextView tv_title, tv_msg, btn_update_sure;

    public UpdateTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_update_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btn_update_sure = (TextView) findViewById(R.id.btn_update_sure);
        // These texts are constant and are written only here; showDialog does not change them.
        tv_title.setText("发现新版本");
        tv_msg.setText("请更新到最新版本后使用");
        btn_update_sure.setText("立即更新");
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
        // With a null listener the click does nothing at all, and the dialog has no way to close
        // from inside this class.
        btn_update_sure.setOnClickListener((v) -> {
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        show();
    }

    public interface OnClickConfirmListener {
        void confirm();
    }
}
