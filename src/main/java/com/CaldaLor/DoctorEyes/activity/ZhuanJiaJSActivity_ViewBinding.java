/*
 * Wires two rows of ZhuanJiaJSActivity to its onViewClicked handler and can undo that wiring. The
 * one-argument constructor searches the window's decor view, while the other searches any given
 * root view. Both rows are kept so unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class ZhuanJiaJSActivity_ViewBinding implements Unbinder {
    private ZhuanJiaJSActivity target;

    private View llAbout1View;
    private View llAbout2View;

    public ZhuanJiaJSActivity_ViewBinding(ZhuanJiaJSActivity target) {
        // Using the decor view as the root lets both ids be found anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public ZhuanJiaJSActivity_ViewBinding(final ZhuanJiaJSActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception if the id is absent under source; the text
        // passed in names onViewClicked for that error message.
        view = Utils.findRequiredView(source, R.id.ll_about_1, "method 'onViewClicked'");
        llAbout1View = view;
        // Both rows share one handler, so onViewClicked has to tell them apart by the View it is
        // given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_2, "method 'onViewClicked'");
        llAbout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZhuanJiaJSActivity target = this.target;
        // Target is cleared on the first unbind, so a second call fails here instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        llAbout1View.setOnClickListener(null);
        llAbout1View = null;
        llAbout2View.setOnClickListener(null);
        llAbout2View = null;
    }
}
