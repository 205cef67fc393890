/*
 * Warning dialog with two optional sections, each a heading over a list line, plus a tick box and
 * two buttons. The constructor caches the views and sets up the initial look: headings written but
 * hidden, box unticked, confirm greyed out, and back and outside taps blocked. showDialog styles
 * the window and wires the buttons, then shows the dialog. Only the return button dismisses, so
 * the tick state and the final close are left to whoever handles confirm.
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
 * Rule-breach (违规) warning for a herbal prescription: over-limit doses (R.id.text_tip1 heading,
 * R.id.text_tip2 list) and herbs not to be combined (text_tip3 heading, text_tip4 list); the
 * caller fills the lists and shows the headings it needs. A tick box (R.id.lay_radio /
 * R.id.iv_check, handled by the caller) must be ticked before confirm goes through. The return
 * button closes the dialog before cancel(); the confirm button only calls confirm(), and the
 * caller closes the dialog there once the box is ticked.
 */
public class WeiGuiTipView extends Dialog {
    Context mContext;
    TextView text_tip1, text_tip2, text_tip3, text_tip4, btCancel, btConfirm;
    ImageView iv_check;
    LinearLayout lay_radio;

    public WeiGuiTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_wei_gui_tip);
        text_tip1 = (TextView) findViewById(R.id.text_tip1);
        text_tip2 = (TextView) findViewById(R.id.text_tip2);
        text_tip3 = (TextView) findViewById(R.id.text_tip3);
        text_tip4 = (TextView) findViewById(R.id.text_tip4);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        lay_radio = (LinearLayout) findViewById(R.id.lay_radio);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        btConfirm = (TextView) findViewById(R.id.bt_confirm);
        // Headings are written once here, so showing a section needs only a visibility change. The
        // list lines text_tip2 and text_tip4 are not hidden here and keep whatever visibility the
        // layout gives them.
        text_tip1.setText("以下药材剂量已超常规使用上限：");
        text_tip3.setText("以下药材不宜同用：");
        text_tip1.setVisibility(View.GONE);
        text_tip3.setVisibility(View.GONE);
        // This class never changes the icon or the button background again. Toggling the tick box
        // has to update both from outside.
        iv_check.setImageResource(R.drawable.icon_un_check);
        btConfirm.setBackgroundResource(R.drawable.gray_btn_bg);
        btCancel.setText("返回修改");
        btConfirm.setText("确定");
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
        btCancel.setOnClickListener((v) -> {
            dismiss();
            if (clickConfirmListener != null) {
                clickConfirmListener.cancel();
            }
        });
        // Confirm does not dismiss. A second showDialog call also leaves iv_check as it is,
        // because only the constructor sets the unticked icon.
        btConfirm.setOnClickListener((v) -> {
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
