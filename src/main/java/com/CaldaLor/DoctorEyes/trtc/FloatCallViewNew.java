/*
 * Floating call window that borrows an existing video layout instead of creating one. The
 * constructor inflates the window, fixes the video area's size and wires the close icon.
 * reloadVideoView must then be called to move the shared layout in, which takes it away from its
 * previous parent.
 */
package com.CaldaLor.DoctorEyes.trtc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.CaldaLor.DoctorEyes.R;

/**
 * Small floating window of a running video call: it takes over the call's video layout
 * (SingleVideoLayoutNew) and has a close icon reported through setOnCloseClickListener. A tap
 * elsewhere on it goes to the View's own click listener (the caller uses it to bring the call
 * screen back).
 */
public class FloatCallViewNew extends FrameLayout {
    private final SingleVideoLayoutNew mVideoContainer;
    private final FrameLayout mLayoutVideoView;
    /**
     * Typed as the class's own OnClickListener declared below, not View.OnClickListener; it stays
     * null until setOnCloseClickListener is called, and a close tap does nothing until then.
     */
    private OnClickListener mOnCloseClickListener;

    public FloatCallViewNew(Context context, SingleVideoLayoutNew videoContainer) {
        super(context);
        mVideoContainer = videoContainer;
        View view = LayoutInflater.from(context).inflate(R.layout.float_call_view_new, this);
        mLayoutVideoView = (FrameLayout) view.findViewById(R.id.fl_video_view);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Sizes are given in dp and turned into pixels; at density 2.75 the area becomes 275 by
        // 440 px.
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = mLayoutVideoView.getLayoutParams();
        lp.width = Math.round(100 * density);
        lp.height = Math.round(160 * density);
        mLayoutVideoView.setLayoutParams(lp);
        iv_close.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onClick();
            }
        });
    }

    /** Moves the call's video layout into this window (out of wherever it was shown before). */
    public void reloadVideoView() {
        if (mVideoContainer == null) {
            return;
        }
        // A view may have only one parent, so addView would throw IllegalStateException if the
        // layout were still attached elsewhere.
        if (mVideoContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mVideoContainer.getParent()).removeView(mVideoContainer);
        }
        // Clears whatever the area held, so repeated calls leave exactly one child.
        mLayoutVideoView.removeAllViews();
        mLayoutVideoView.addView(mVideoContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The call's video layout shown in this window. */
    public View getVideoView() {
        return mVideoContainer;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
