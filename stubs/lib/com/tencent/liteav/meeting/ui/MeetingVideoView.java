// Stand-in for the Tencent TRTC meeting demo's MeetingVideoView: one member's video tile (a TXCloudVideoView) that
// can move between the member list cell it waits in and another container (full screen).
package com.tencent.liteav.meeting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class MeetingVideoView extends FrameLayout {
    private TXCloudVideoView mVideoView;
    private String mMeetingUserId;
    private boolean mSelfView;
    private boolean mNeedAttach;
    private boolean mPlaying;
    private ViewGroup mWaitBindGroup;

    public MeetingVideoView(Context context) {
        super(context);
        init();
    }

    public MeetingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mVideoView = new TXCloudVideoView(getContext());
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TXCloudVideoView getLocalPreviewView() {
        return mVideoView;
    }

    public TXCloudVideoView getPlayVideoView() {
        return mVideoView;
    }

    public void setSelfView(boolean selfView) {
        mSelfView = selfView;
    }

    public String getMeetingUserId() {
        return mMeetingUserId;
    }

    public void setMeetingUserId(String userId) {
        mMeetingUserId = userId;
    }

    /** Whether the tile belongs in its list cell (a member whose video is on). */
    public void setNeedAttach(boolean needAttach) {
        mNeedAttach = needAttach;
        if (!needAttach && getParent() == mWaitBindGroup) detach();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        mVideoView.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public void setPlayingWithoutSetVisible(boolean playing) {
        mPlaying = playing;
    }

    public ViewParent getViewParent() {
        return getParent();
    }

    /** The list cell this tile goes back to on refreshParent. */
    public void setWaitBindGroup(ViewGroup group) {
        mWaitBindGroup = group;
    }

    /** Puts the tile back into its list cell when it should be shown there. */
    public void refreshParent() {
        if (mNeedAttach && mWaitBindGroup != null && getParent() != mWaitBindGroup) {
            addViewToViewGroup(mWaitBindGroup);
        }
    }

    public void addViewToViewGroup(ViewGroup group) {
        detach();
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public interface Listener {
        void onSingleClick(View view);

        void onDoubleClick(View view);
    }
}
