/*
 * Connects PhotoViewActivity's image and delete-row fields to their views and routes taps on the
 * image to onViewClicked. The image's view is kept in photoViewClick so that unbind can detach its
 * listener later. unbind may be called only once; a second call throws because target is already
 * null.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.bm.library.PhotoView;
import com.gcssloop.widget.RCRelativeLayout;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    private View photoViewClick;

    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding, and the message names both uses
        // if the view is missing.
        view = Utils.findRequiredView(source, R.id.photoview, "field 'mImageView' and method 'onViewClicked'");
        target.mImageView = Utils.castView(view, R.id.photoview, "field 'mImageView'", PhotoView.class);
        photoViewClick = view;
        // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // rl_del gets no listener here; PhotoViewActivity attaches its own only when deletion is
        // allowed.
        target.rl_del = Utils.findRequiredViewAsType(source, R.id.rl_del, "field 'rl_del'", RCRelativeLayout.class);
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.rl_del = null;

        // Detaching the listener drops the anonymous class's captured reference to the activity.
        photoViewClick.setOnClickListener(null);
        photoViewClick = null;
    }
}
