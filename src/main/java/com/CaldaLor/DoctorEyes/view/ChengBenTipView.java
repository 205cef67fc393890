/*
 * Shows a cost-breakdown dialog built from dialog_cheng_ben_tip. The constructor finds every price
 * and row view, writes "0.00" into each price, hides every fee row and sets the labels. Those
 * views are constructor locals, so after construction they are reached only through findViewById
 * on the dialog. showDialog(listener) centres the window, makes the confirm button and the close
 * icon dismiss first and then call confirm() or cancel(), and shows it.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * Cost breakdown (成本) of a prescription: one row per fee (Chinese herbs, patent medicines,
 * western medicines, consumables, appliances, delivery, decoction) and the total. Every amount
 * starts as "0.00" and every row hidden; the caller fills the amounts and shows the rows that are
 * not "0.00". The confirm button and the close icon close it and call confirm() / cancel().
 */
public class ChengBenTipView extends Dialog {
    Context mContext;
    TextView tv_title, btConfirm;
    ImageView ivClose;

    public ChengBenTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_cheng_ben_tip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // These views are looked up once and not kept; they serve only the reset loops and labels
        // below.
        TextView tv_cb_price = (TextView) findViewById(R.id.tv_cb_price);
        TextView tv_zcyf_price = (TextView) findViewById(R.id.tv_zcyf_price);
        TextView tv_xyf_price = (TextView) findViewById(R.id.tv_xyf_price);
        TextView tv_hcf_price = (TextView) findViewById(R.id.tv_hcf_price);
        TextView tv_qcf_price = (TextView) findViewById(R.id.tv_qcf_price);
        TextView tv_kdf_price = (TextView) findViewById(R.id.tv_kdf_price);
        TextView tv_djf_price = (TextView) findViewById(R.id.tv_djf_price);
        TextView tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        TextView text_zcyf = (TextView) findViewById(R.id.text_zcyf);
        TextView text_xyf = (TextView) findViewById(R.id.text_xyf);
        TextView text_hcf = (TextView) findViewById(R.id.text_hcf);
        TextView text_qcf = (TextView) findViewById(R.id.text_qcf);
        LinearLayout lay_zyf = (LinearLayout) findViewById(R.id.lay_zyf);
        LinearLayout lay_zcyf = (LinearLayout) findViewById(R.id.lay_zcyf);
        LinearLayout lay_xyf = (LinearLayout) findViewById(R.id.lay_xyf);
        LinearLayout lay_hcf = (LinearLayout) findViewById(R.id.lay_hcf);
        LinearLayout lay_qcf = (LinearLayout) findViewById(R.id.lay_qcf);
        LinearLayout lay_kdf = (LinearLayout) findViewById(R.id.lay_kdf);
        LinearLayout lay_djf = (LinearLayout) findViewById(R.id.lay_djf);
        // Every amount, the total included, starts at "0.00", so a price the caller never sets
        // still reads as zero.
        for (TextView price : new TextView[]{tv_cb_price, tv_zcyf_price, tv_xyf_price, tv_hcf_price,
                tv_qcf_price, tv_kdf_price, tv_djf_price, tv_all_price}) {
            price.setText("0.00");
        }
        // All seven fee rows start hidden; only rows the caller sets VISIBLE appear.
        for (LinearLayout row : new LinearLayout[]{lay_zyf, lay_zcyf, lay_xyf, lay_hcf, lay_qcf, lay_kdf, lay_djf}) {
            row.setVisibility(View.GONE);
        }
        tv_title.setText("成本明细");
        text_zcyf.setText("中成药费");
        text_xyf.setText("西药费");
        text_hcf.setText("耗材费");
        text_qcf.setText("器材费");
        btConfirm.setText("确定");
        // A touch outside doesn't close it, but Back still does because cancelable stays at its
        // default. Back closes the dialog without calling confirm() or cancel().
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(OnClickConfirmListener clickConfirmListener) {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Each showDialog call replaces both click listeners, so the latest listener passed is the
        // one called. The dialog is dismissed before the callback runs.
        btConfirm.setOnClickListener((v) -> {
            dismiss();
            // A null listener is allowed; the buttons then only close the dialog.
            if (clickConfirmListener != null) {
                clickConfirmListener.confirm();
            }
        });
        ivClose.setOnClickListener((v) -> {
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        show();
    }

    /**
     * confirm() follows the confirm button and cancel() the close icon.
     */
    public interface OnClickConfirmListener {
        void confirm();

        void cancel();
    }
}
