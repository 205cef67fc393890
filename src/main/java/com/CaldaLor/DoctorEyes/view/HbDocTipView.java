/*
 * A centered tip dialog built from a fixed layout that has cancel and confirm buttons. The
 * constructor inflates the layout, blocks cancelling by outside touch and hides any platform title
 * divider. showDialog only applies the window animation, transparent background and center gravity
 * before showing. No click handling is attached to the buttons in this class.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

public class HbDocTipView extends Dialog {
    Context mContext;

    public HbDocTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.layout_hb_doc_list_tip);
        btCancel = findViewById(R.id.bt_cancel);
        btConfirm = findViewById(R.id.bt_confirm);
        setCanceledOnTouchOutside(false);
        // Returning false leaves key events to default handling, so Back still cancels this
        // dialog, unlike the other tip dialogs here.
        setOnKeyListener((arg0, keyCode, msg) -> {
            return false;
        });

        int dividerId = getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    TextView btConfirm;
    TextView tv_title;
    TextView btCancel;

    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        show();

    }
}
