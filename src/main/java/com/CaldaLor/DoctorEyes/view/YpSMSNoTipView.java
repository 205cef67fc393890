/*
 * Dialog with a fixed message, a fixed heading over a vertical list, and a close button. The
 * constructor caches the views, gives the list a vertical LinearLayoutManager and writes the
 * texts. showDialog styles the window, wires the button to dismiss and shows the dialog. The list
 * contents are never set in this class.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;

/**
 * Shown when a medicine has no package insert for the chosen specification. The caller either
 * fills R.id.rv_gg with the specifications that have one (a tap there opens that one) or hides
 * R.id.tv_no and the list.
 */
public class YpSMSNoTipView extends Dialog {
    Context mContext;
    TextView tv_msg, tv_no, btConfirm;
    RecyclerView rv_gg;

    public YpSMSNoTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_yp_sms_no_tip);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_no = (TextView) findViewById(R.id.tv_no);
        rv_gg = (RecyclerView) findViewById(R.id.rv_gg);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        // A RecyclerView draws nothing without a layout manager. Setting one here lets any adapter
        // attached later render at once as a vertical list.
        rv_gg.setLayoutManager(new LinearLayoutManager(context));
        tv_msg.setText("暂无该规格的药品说明书");
        tv_no.setText("可查看以下规格的说明书：");
        btConfirm.setText("关闭");
        // Back is not blocked, so the back key closes the dialog as well as the button.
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
        btConfirm.setOnClickListener((v) -> dismiss());
        show();
    }
}
