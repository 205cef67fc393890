/*
 * Binds PhotoViewMoreActivity's image, arrows and title label, and routes taps on the left arrow,
 * right arrow and close button to its single onClick, which tells them apart by view id. Each
 * clickable view is kept in its own field so unbind can remove its listener. The close button has
 * no matching activity field and is bound only for its click. Lookups use the given root, or the
 * window's decor view through the one-argument constructor.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.bm.library.PhotoView;

public class PhotoViewMoreActivity_ViewBinding implements Unbinder {
    private PhotoViewMoreActivity target;

    private View imgLeftClick;
    private View imgRightClick;
    private View imgCloseClick;

    public PhotoViewMoreActivity_ViewBinding(PhotoViewMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewMoreActivity_ViewBinding(final PhotoViewMoreActivity target, View source) {
        this.target = target;

        View view;
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mImageView'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        imgLeftClick = view;
        // The debouncing listener filters rapid repeat taps, so one quick double tap does not step
        // position twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        imgRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        // Only findRequiredView is used, with no cast, since no field receives this view.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
        imgCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewMoreActivity target = this.target;
        // A second unbind throws here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.imgLeft = null;
        target.imgRight = null;
        target.textName = null;

        // Removing each listener drops the anonymous classes' hold on the activity.
        imgLeftClick.setOnClickListener(null);
        imgLeftClick = null;
        imgRightClick.setOnClickListener(null);
        imgRightClick = null;
        imgCloseClick.setOnClickListener(null);
        imgCloseClick = null;
    }
}
