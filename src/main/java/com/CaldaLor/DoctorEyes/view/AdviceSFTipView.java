/*
 * Builds a non-cancellable, centred dialog from dialog_advice_sf_tip. The constructor looks up the
 * title, list, text field and button once and gives the list a vertical LinearLayoutManager. The
 * fields are package-visible, so code in this package can set the list adapter, read the text and
 * attach the confirm click. showDialog only styles the window and shows it.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;

/**
 * Doctor's-advice picker shown during a prescription review: a checkable list (R.id.rv_yz, the
 * caller sets its adapter), a free-text field (R.id.et_zdy) and a confirm button (R.id.bt_confirm)
 * whose click the caller handles.
 */
public class AdviceSFTipView extends Dialog {
    Context mContext;
    TextView tv_title, btConfirm;
    RecyclerView rv_yz;
    EditText et_zdy;

    public AdviceSFTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        // setContentView must run before the findViewById calls, which would otherwise return
        // null.
        setContentView(R.layout.dialog_advice_sf_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_yz = (RecyclerView) findViewById(R.id.rv_yz);
        et_zdy = (EditText) findViewById(R.id.et_zdy);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        // The RecyclerView lays out no rows without a layout manager; the adapter is left to the
        // caller.
        rv_yz.setLayoutManager(new LinearLayoutManager(context));
        tv_title.setText("医嘱");
        et_zdy.setHint("自定义医嘱");
        btConfirm.setText("确定");
        // Neither Back nor a touch outside closes it, so the dialog stays until code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog; the caller has wired the buttons (and closes it from there). */
    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        show();
    }
}
