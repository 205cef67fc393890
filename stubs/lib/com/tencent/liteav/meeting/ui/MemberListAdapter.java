// Stand-in for the Tencent TRTC meeting demo's MemberListAdapter: one cell per meeting member (built in code):
// the member's video tile waits in the cell, with the name, quality level and (when shown) volume over it.
// Taps and double taps go to the ListCallback.
package com.tencent.liteav.meeting.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.meeting.model.TRTCMeeting;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MemberEntity> mList;
    private final ListCallback mListCallback;

    public MemberListAdapter(Context context, TRTCMeeting trtcMeeting, List<MemberEntity> list, ListCallback callback) {
        mList = list;
        mListCallback = callback;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Cell(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Cell cell = (Cell) holder;
        MemberEntity entity = mList.get(position);
        cell.showInfo(entity);
        MeetingVideoView videoView = entity.getMeetingVideoView();
        cell.videoContainer.removeAllViews();
        if (videoView != null) {
            videoView.setWaitBindGroup(cell.videoContainer);
            if (!entity.isShowOutSide()) videoView.refreshParent();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((Cell) holder).showInfo(mList.get(position));
        }
    }

    class Cell extends RecyclerView.ViewHolder {
        final FrameLayout videoContainer;
        final TextView info;

        Cell(Context context) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            videoContainer = new FrameLayout(context);
            root.addView(videoContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            info = new TextView(context);
            info.setTextColor(Color.WHITE);
            info.setTextSize(12);
            root.addView(info, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mListCallback != null) mListCallback.onItemClick(getAdapterPosition());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mListCallback != null) mListCallback.onItemDoubleClick(getAdapterPosition());
                    return true;
                }
            });
            root.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }

        void showInfo(MemberEntity entity) {
            String name = entity.getUserName() != null ? entity.getUserName() : entity.getUserId();
            StringBuilder sb = new StringBuilder(name == null ? "" : name);
            if (entity.getQuality() > 0) sb.append("  信号").append(entity.getQuality() == 3 ? "好" : entity.getQuality() == 2 ? "一般" : "差");
            if (entity.isShowAudioEvaluation() && entity.getAudioVolume() > 0) sb.append("  音量").append(entity.getAudioVolume());
            info.setText(sb.toString());
        }
    }

    public interface ListCallback {
        void onItemClick(int position);

        void onItemDoubleClick(int position);
    }
}
