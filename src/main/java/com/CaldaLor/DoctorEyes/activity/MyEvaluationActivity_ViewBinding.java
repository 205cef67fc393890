/*
 * Finds the three views of MyEvaluationActivity by id under a root view, assigns them to its
 * fields, and sets those fields back to null on unbind.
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

public class MyEvaluationActivity_ViewBinding implements Unbinder {
    private MyEvaluationActivity target;

    @UiThread
    public MyEvaluationActivity_ViewBinding(MyEvaluationActivity target) {
        // Uses the activity window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyEvaluationActivity_ViewBinding(MyEvaluationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has another type, and
        // the message names the field.
        target.evaluationListView = Utils.findRequiredViewAsType(source, R.id.evaluation_recyclerview, "field 'evaluationListView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.layout_emty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layout_emty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEvaluationActivity target = this.target;
        // Unbinding works once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evaluationListView = null;
        target.mRefresh = null;
        target.layout_emty = null;
    }
}
