/*
 * Connects WenZhenFuWuActivity's annotated fields and click method to the views of its layout. The
 * constructor looks each view up by id and casts it into the matching field. It also gives every
 * answer button and the exit button a debounced listener that forwards to onViewClicked. The
 * clickable views are kept here so unbind can detach their listeners and drop every field
 * reference. The constructor runs when ButterKnife.bind is called, and unbind may run only once
 * after it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WenZhenFuWuActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value as its already-cleared
     * marker.
     */
    private WenZhenFuWuActivity target;

    /**
     * Held only so unbind can remove the listeners. The exit button has no field in the activity,
     * so exitClickView is its only reference here.
     */
    private View btnHd11ClickView;
    private View btnHd12ClickView;
    private View btnHd21ClickView;
    private View btnHd22ClickView;
    private View btnHd31ClickView;
    private View btnHd32ClickView;
    private View exitClickView;

    public WenZhenFuWuActivity_ViewBinding(WenZhenFuWuActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public WenZhenFuWuActivity_ViewBinding(final WenZhenFuWuActivity target, View source) {
        this.target = target;

        // Each findRequired call throws, naming the quoted field, when the id is missing or the
        // view has a different type. A layout change therefore fails at bind time rather than as a
        // later null.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textZw = Utils.findRequiredViewAsType(source, R.id.text_zw, "field 'textZw'", TextView.class);
        target.textTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'textTips'", TextView.class);
        target.textHd1 = Utils.findRequiredViewAsType(source, R.id.text_hd1, "field 'textHd1'", TextView.class);
        target.textWt2 = Utils.findRequiredViewAsType(source, R.id.text_wt2, "field 'textWt2'", TextView.class);
        target.textHd2 = Utils.findRequiredViewAsType(source, R.id.text_hd2, "field 'textHd2'", TextView.class);
        target.textWt3 = Utils.findRequiredViewAsType(source, R.id.text_wt3, "field 'textWt3'", TextView.class);
        target.textHd3 = Utils.findRequiredViewAsType(source, R.id.text_hd3, "field 'textHd3'", TextView.class);
        // Buttons are first fetched as plain views because the same view serves both the field and
        // the listener. castView then checks the type for the field.
        View btnHd11View = Utils.findRequiredView(source, R.id.btn_hd_1_1, "field 'btnHd11' and method 'onViewClicked'");
        target.btnHd11 = Utils.castView(btnHd11View, R.id.btn_hd_1_1, "field 'btnHd11'", Button.class);
        btnHd11ClickView = btnHd11View;
        // The library's debouncing listener filters rapid repeat clicks before doClick passes the
        // view to the activity's single switch.
        btnHd11View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btnHd12View = Utils.findRequiredView(source, R.id.btn_hd_1_2, "field 'btnHd12' and method 'onViewClicked'");
        target.btnHd12 = Utils.castView(btnHd12View, R.id.btn_hd_1_2, "field 'btnHd12'", Button.class);
        btnHd12ClickView = btnHd12View;
        btnHd12View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layHdBottom1 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom1, "field 'layHdBottom1'", LinearLayout.class);
        View btnHd21View = Utils.findRequiredView(source, R.id.btn_hd_2_1, "field 'btnHd21' and method 'onViewClicked'");
        target.btnHd21 = Utils.castView(btnHd21View, R.id.btn_hd_2_1, "field 'btnHd21'", Button.class);
        btnHd21ClickView = btnHd21View;
        btnHd21View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btnHd22View = Utils.findRequiredView(source, R.id.btn_hd_2_2, "field 'btnHd22' and method 'onViewClicked'");
        target.btnHd22 = Utils.castView(btnHd22View, R.id.btn_hd_2_2, "field 'btnHd22'", Button.class);
        btnHd22ClickView = btnHd22View;
        btnHd22View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layHdBottom2 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom2, "field 'layHdBottom2'", LinearLayout.class);
        View btnHd31View = Utils.findRequiredView(source, R.id.btn_hd_3_1, "field 'btnHd31' and method 'onViewClicked'");
        target.btnHd31 = Utils.castView(btnHd31View, R.id.btn_hd_3_1, "field 'btnHd31'", Button.class);
        btnHd31ClickView = btnHd31View;
        btnHd31View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btnHd32View = Utils.findRequiredView(source, R.id.btn_hd_3_2, "field 'btnHd32' and method 'onViewClicked'");
        target.btnHd32 = Utils.castView(btnHd32View, R.id.btn_hd_3_2, "field 'btnHd32'", Button.class);
        btnHd32ClickView = btnHd32View;
        btnHd32View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layHdBottom3 = Utils.findRequiredViewAsType(source, R.id.lay_hd_bottom3, "field 'layHdBottom3'", LinearLayout.class);
        target.textWt01 = Utils.findRequiredViewAsType(source, R.id.text_wt01, "field 'textWt01'", TextView.class);
        target.textHd01 = Utils.findRequiredViewAsType(source, R.id.text_hd01, "field 'textHd01'", TextView.class);
        // The exit button is bound for its click only.
        View exitView = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
        exitClickView = exitView;
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WenZhenFuWuActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to bound views; the private fields the activity looked
        // up itself are not touched here.
        target.ivHead = null;
        target.textName = null;
        target.textZw = null;
        target.textTips = null;
        target.textHd1 = null;
        target.textWt2 = null;
        target.textHd2 = null;
        target.textWt3 = null;
        target.textHd3 = null;
        target.btnHd11 = null;
        target.btnHd12 = null;
        target.layHdBottom1 = null;
        target.btnHd21 = null;
        target.btnHd22 = null;
        target.layHdBottom2 = null;
        target.btnHd31 = null;
        target.btnHd32 = null;
        target.layHdBottom3 = null;
        target.textWt01 = null;
        target.textHd01 = null;

        // Detaching each listener removes the anonymous class that captures the activity before
        // the view reference itself is dropped.
        btnHd11ClickView.setOnClickListener(null);
        btnHd11ClickView = null;
        btnHd12ClickView.setOnClickListener(null);
        btnHd12ClickView = null;
        btnHd21ClickView.setOnClickListener(null);
        btnHd21ClickView = null;
        btnHd22ClickView.setOnClickListener(null);
        btnHd22ClickView = null;
        btnHd31ClickView.setOnClickListener(null);
        btnHd31ClickView = null;
        btnHd32ClickView.setOnClickListener(null);
        btnHd32ClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
    }
}
