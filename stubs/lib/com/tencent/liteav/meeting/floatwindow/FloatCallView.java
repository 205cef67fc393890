// Stand-in for the Tencent TRTC calling demo's FloatCallView: the small floating window content of a running
// meeting: the meeting's video layout plus a close button; a tap on the window goes to its click listener.
package com.tencent.liteav.meeting.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatCallView extends FrameLayout {
    private View mVideoView;
    private FrameLayout mVideoHolder;
    private OnClickListener mOnCloseClickListener;

    public FloatCallView(Context context) {
        this(context, (View) null);
    }

    public FloatCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatCallView(Context context, View videoView) {
        super(context);
        mVideoView = videoView;
        init();
    }

    private void init() {
        float dp = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (120 * dp), (int) (200 * dp)));
        setBackgroundColor(Color.BLACK);
        mVideoHolder = new FrameLayout(getContext());
        addView(mVideoHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setPadding((int) (6 * dp), (int) (2 * dp), (int) (6 * dp), (int) (2 * dp));
        close.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) mOnCloseClickListener.onClick();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The meeting's video layout shown in this window. */
    public View getVideoView() {
        return mVideoView;
    }

    /** Moves the meeting's video layout into this window. */
    public void reloadVideoView() {
        if (mVideoView == null) return;
        if (mVideoView.getParent() instanceof ViewGroup) ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        mVideoHolder.removeAllViews();
        mVideoHolder.addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
