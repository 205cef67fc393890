/*
 * Selection dialog shell with a bold title, a vertical list and two buttons whose texts are fixed
 * in the constructor. showDialog only styles the centred window and shows the dialog. No click
 * handlers or list data are set anywhere in this class.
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
 * Medicine error report (药品报错) dialog: a title (R.id.tv_title), a list (R.id.rv_wt, the caller
 * sets its adapter) and cancel / confirm buttons whose clicks the caller handles.
 */
public class YpbcTipView extends Dialog {
    Context mContext;
    /**
     * The field is declared as MediumBoldTextView, so the layout's R.id.tv_title must be that type
     * or the cast in the constructor throws.
     */
    MediumBoldTextView tv_title;
    TextView btCancel, btConfirm;
    RecyclerView rv_wt;

    public YpbcTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_ypbc_tip);
        tv_title = (MediumBoldTextView) findViewById(R.id.tv_title);
        rv_wt = (RecyclerView) findViewById(R.id.rv_wt);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        rv_wt.setLayoutManager(new LinearLayoutManager(context));
        tv_title.setText("请选择有问题的药品");
        btCancel.setText("取消");
        btConfirm.setText("确定");
        // Back and outside taps are blocked and no handlers are attached here, so the dialog can
        // only be closed by code outside this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog; the caller has wired the buttons (and closes it from there). */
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
