/*
 * A modal delete confirmation dialog with cancel and delete buttons; it can only be closed through
 * them, since outside touches and all keys are ignored. The constructor inflates the layout and
 * finds the views. showDialog centers the window, applies the dialog animation and a transparent
 * background, then shows it. Either button dismisses first and then reports to the optional
 * listener, so the listener runs while the dialog is already closing.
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

public class DelPhotoTipView extends Dialog {
    Context mContext;

    public DelPhotoTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.del_photo_tip_layout);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        btCancel = findViewById(R.id.bt_cancel);
        btDel = findViewById(R.id.bt_del);
        setCanceledOnTouchOutside(false);
        // Returning true swallows Back and every other key.
        setOnKeyListener((arg0, keyCode, msg) -> {
            return true;
        });
    }

    TextView tv_title, tv_msg, btCancel, btDel;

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
        btDel.setOnClickListener((v) -> {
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
