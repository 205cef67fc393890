/*
 * Connects StoreQRCodeActivity's fields to their layout views and routes back-button clicks to its
 * onClick. The one-argument constructor looks the views up under the activity's decor view. Each
 * required lookup fails at once if its id is missing or the view has the wrong type. unbind clears
 * every field, detaches the click listener and throws on a second call.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class StoreQRCodeActivity_ViewBinding implements Unbinder {
    private StoreQRCodeActivity target;

    /**
     * Kept so that unbind can remove the listener from the back button after the activity's
     * imgBack field has been cleared.
     */
    private View imgBackView;

    public StoreQRCodeActivity_ViewBinding(StoreQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreQRCodeActivity_ViewBinding(final StoreQRCodeActivity target, View source) {
        this.target = target;

        target.rl_qrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrcode'", RelativeLayout.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.imageView8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", ImageView.class);
        target.textQrTip = Utils.findRequiredViewAsType(source, R.id.text_qr_tip, "field 'textQrTip'", TextView.class);
        View view;
        // Found as a plain View first because it needs both a typed field and a click listener;
        // castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, which
        // forwards the click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_name=Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tv_name'",TextView.class);
    }

    @Override
    public void unbind() {
        StoreQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_qrcode = null;
        target.iv_qrcode = null;
        target.tv_save = null;
        target.imageView8 = null;
        target.textQrTip = null;
        target.imgBack = null;

        target.tv_name = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
