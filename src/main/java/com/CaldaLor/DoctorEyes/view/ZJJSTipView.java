/*
 * Builds a centred dialog from dialog_zjjs_tip and keeps its photo, text and section views in
 * package-visible fields, so the caller can fill them between construction and showDialog. Making
 * a section visible and giving the website button a click action are both left to the caller; here
 * the button only gets its label. showDialog applies the window style and binds the close icon.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

/**
 * Expert introduction (专家介绍): photo, name, title, and the career / academic / honours
 * sections, which start hidden until the caller fills them, plus a website button the caller
 * wires. The close icon or a touch outside closes it.
 */
public class ZJJSTipView extends Dialog {
    Context mContext;
    ImageView img_head, ivClose;
    TextView text_name, text_nick, text_lvli, text_xueshu, text_rongyu, btn_goto_web;
    RelativeLayout lay_lvli, lay_xueshu, lay_rongyu;

    public ZJJSTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_zjjs_tip);
        img_head = (ImageView) findViewById(R.id.img_head);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        text_name = (TextView) findViewById(R.id.text_name);
        text_nick = (TextView) findViewById(R.id.text_nick);
        text_lvli = (TextView) findViewById(R.id.text_lvli);
        text_xueshu = (TextView) findViewById(R.id.text_xueshu);
        text_rongyu = (TextView) findViewById(R.id.text_rongyu);
        btn_goto_web = (TextView) findViewById(R.id.btn_goto_web);
        lay_lvli = (RelativeLayout) findViewById(R.id.lay_lvli);
        lay_xueshu = (RelativeLayout) findViewById(R.id.lay_xueshu);
        lay_rongyu = (RelativeLayout) findViewById(R.id.lay_rongyu);
        // GONE rather than INVISIBLE, so an unfilled section takes no space. The caller sets a
        // section VISIBLE after filling text_lvli, text_xueshu or text_rongyu.
        lay_lvli.setVisibility(View.GONE);
        lay_xueshu.setVisibility(View.GONE);
        lay_rongyu.setVisibility(View.GONE);
        btn_goto_web.setText("访问主页");
        // Unlike the video notice, a touch outside closes this dialog.
        setCanceledOnTouchOutside(true);
    }

    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // The close icon is bound only here, so after a plain show() it does nothing. A touch
        // outside and the back key still close the dialog.
        ivClose.setOnClickListener((v) -> dismiss());
        show();
    }
}
