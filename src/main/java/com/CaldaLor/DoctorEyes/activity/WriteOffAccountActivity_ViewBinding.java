/*
 * Connects a WriteOffAccountActivity to its layout by finding the tips text view for the
 * activity's tvTips field and sending debounced clicks on the write-off view to onViewClicked;
 * unbind later detaches both.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class WriteOffAccountActivity_ViewBinding implements Unbinder {
    private WriteOffAccountActivity target;

    private View view2131297662;

    public WriteOffAccountActivity_ViewBinding(WriteOffAccountActivity target) {
        // Binds against the activity window's decor view, so the layout must already be set on the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public WriteOffAccountActivity_ViewBinding(final WriteOffAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_write_off, "method 'onViewClicked'");
        // Kept so that unbind can remove the click listener.
        view2131297662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WriteOffAccountActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;

        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
