/*
 * Binds the three views ZYDoctorListActivity uses (the doctor list, the refresh layout and the
 * empty-state layout) into its fields, and throws if any id is missing or has the wrong type.
 * unbind nulls them, and it throws if called a second time.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZYDoctorListActivity_ViewBinding implements Unbinder {
    private ZYDoctorListActivity target;

    @UiThread
    public ZYDoctorListActivity_ViewBinding(ZYDoctorListActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZYDoctorListActivity_ViewBinding(ZYDoctorListActivity target, View source) {
        this.target = target;

        target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.rv_doctor, "field 'rvDoctor'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZYDoctorListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the null check.
        this.target = null;

        target.rvDoctor = null;
        target.refresh = null;
        target.layoutEmty = null;
    }
}
