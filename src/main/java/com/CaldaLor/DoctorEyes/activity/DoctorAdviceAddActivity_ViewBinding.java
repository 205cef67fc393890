/*
 * Binds DoctorAdviceAddActivity's advice field and sends clicks on the save view to onViewClicked
 * through a debouncing listener, which drops rapid repeated taps. The save view is kept in tvSave
 * only so that unbind can detach its listener. unbind also clears the field and throws if called a
 * second time.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class DoctorAdviceAddActivity_ViewBinding implements Unbinder {
    private DoctorAdviceAddActivity target;

    private View tvSave;

    public DoctorAdviceAddActivity_ViewBinding(DoctorAdviceAddActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorAdviceAddActivity_ViewBinding(final DoctorAdviceAddActivity target, View source) {
        this.target = target;

        target.et_advice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'et_advice'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorAdviceAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_advice = null;
        tvSave.setOnClickListener(null);
        tvSave = null;
    }
}
