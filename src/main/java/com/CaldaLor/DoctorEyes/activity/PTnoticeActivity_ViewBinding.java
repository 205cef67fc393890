/*
 * Binds the notice screen's title, web view, submit button and back button to PTnoticeActivity
 * fields and nulls them on unbind; the one-argument constructor searches the activity window's
 * decor view.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import wendu.dsbridge.DWebView;

/**
 * 平台通知
 */

public class PTnoticeActivity_ViewBinding implements Unbinder {
    private PTnoticeActivity target;

    public PTnoticeActivity_ViewBinding(PTnoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PTnoticeActivity_ViewBinding(PTnoticeActivity target, View source) {
        this.target = target;

        // Each required lookup fails, naming the quoted field, when the id is absent or the view
        // has another type.
        target.tv_pt_title = Utils.findRequiredViewAsType(source, R.id.tv_pt_title, "field 'tv_pt_title'", TextView.class);
        target.webView_pt = Utils.findRequiredViewAsType(source, R.id.webView_pt, "field 'webView_pt'", DWebView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);


    }

    @Override
    public void unbind() {
        PTnoticeActivity target = this.target;
        // A second unbind throws, since target is nulled before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pt_title = null;
        target.webView_pt = null;
        target.btn_submit=null;
        target.btn_back=null;
    }
}
