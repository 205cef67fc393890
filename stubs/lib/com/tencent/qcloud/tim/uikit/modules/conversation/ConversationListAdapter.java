// Stand-in for Tencent TUIKit (tim.uikit) ConversationListAdapter: conversation rows built in code (title,
// last message, time, unread badge); taps and long presses go to the ConversationListLayout's listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private List<ConversationInfo> mDataSource = new ArrayList<>();
    private ConversationListLayout.OnItemClickListener mOnItemClickListener;
    private ConversationListLayout.OnItemLongClickListener mOnItemLongClickListener;

    public void setDataProvider(ConversationProvider provider) {
        mDataSource = provider == null ? new ArrayList<>() : provider.getDataSource();
        notifyDataSetChanged();
    }

    public List<ConversationInfo> getListData() {
        return mDataSource;
    }

    public ConversationInfo getItem(int position) {
        return position >= 0 && position < mDataSource.size() ? mDataSource.get(position) : null;
    }

    void setOnItemClickListener(ConversationListLayout.OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    void setOnItemLongClickListener(ConversationListLayout.OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        final ConversationInfo info = mDataSource.get(position);
        h.title.setText(info.getTitle());
        Object extra = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
        h.message.setText(extra == null ? "" : String.valueOf(extra));
        h.time.setText(info.getLastMessageTime() == 0 ? ""
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getLastMessageTime() * 1000)));
        h.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        h.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, h.getAdapterPosition(), info);
        });
        h.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) mOnItemLongClickListener.OnItemLongClick(v, h.getAdapterPosition(), info);
            return true;
        });
    }

    /**
     * Rows have no avatar and iconUrl is never shown here, unlike TUIKit's conversation rows,
     * which show the conversation's face image beside the title.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView time;
        final UnreadCountTextView unread;

        Holder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            float dp = parent.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            title = new TextView(parent.getContext());
            title.setTextSize(16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(title);
            message = new TextView(parent.getContext());
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            texts.addView(message);
            LinearLayout side = new LinearLayout(parent.getContext());
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            row.addView(side);
            time = new TextView(parent.getContext());
            time.setTextSize(11);
            time.setTextColor(Color.GRAY);
            side.addView(time);
            unread = new UnreadCountTextView(parent.getContext());
            unread.setTextSize(11);
            side.addView(unread);
        }
    }
}
