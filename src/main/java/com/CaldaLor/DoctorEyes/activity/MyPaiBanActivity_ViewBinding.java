/*
 * Finds MyPaiBanActivity's three row layouts by id, assigns them to its fields, and sets those
 * fields back to null on unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class MyPaiBanActivity_ViewBinding implements Unbinder {
    private MyPaiBanActivity target;

    @UiThread
    public MyPaiBanActivity_ViewBinding(MyPaiBanActivity target) {
        // Searches from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPaiBanActivity_ViewBinding(MyPaiBanActivity target, View source) {
        this.target = target;

        // Throws if ll_pb_1 is not found or is not a LinearLayout; the message names llPb1.
        target.llPb1 = Utils.findRequiredViewAsType(source, R.id.ll_pb_1, "field 'llPb1'", LinearLayout.class);
        target.llPb2 = Utils.findRequiredViewAsType(source, R.id.ll_pb_2, "field 'llPb2'", LinearLayout.class);
        target.llPb3 = Utils.findRequiredViewAsType(source, R.id.ll_pb_3, "field 'llPb3'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPaiBanActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPb1 = null;
        target.llPb2 = null;
        target.llPb3 = null;
    }
}
