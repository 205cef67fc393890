// Stand-in for Tencent TUIKit (tim.uikit) MessageListAdapter: shows the open chat's messages (rows built in code,
// own messages on the right) after a header row at position 0; text messages as bubbles, custom messages drawn
// by the app's IOnCustomMessageDrawListener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = -99;

    private List<MessageInfo> mDataSource = new ArrayList<>();
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private MessageLayout.OnItemClickListener mOnItemClickListener;

    public void setDataProvider(ChatProvider provider) {
        if (provider == null) {
            mDataSource.clear();
        } else {
            mDataSource = provider.getDataSource();
            provider.setAdapter(this);
        }
        notifyDataSetChanged();
    }

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    /** Position 0 is the header row, so message n is at position n + 1. */
    public MessageInfo getItem(int position) {
        if (position == 0 || mDataSource.size() == 0 || position > mDataSource.size()) return null;
        return mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        MessageInfo info = getItem(position);
        return info == null ? MessageInfo.MSG_TYPE_TEXT : info.getMsgType();
    }

    void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 1));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        // Every message that is not custom gets the plain text bubble built here, whereas TUIKit's
        // own adapter chooses a separate holder for image, sound, video, file and tip messages.
        return new MessageHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageHolder)) return;
        final MessageInfo info = getItem(position);
        if (info == null) return;
        MessageHolder h = (MessageHolder) holder;
        h.bind(info);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
            mOnCustomMessageDrawListener.onDraw(h, info);
        }
        if (h.content.getChildCount() == 0) {
            h.showText(info.getExtra() == null ? "" : String.valueOf(info.getExtra()), info.isSelf());
        }
        h.content.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMessageLongClick(v, h.getAdapterPosition(), info);
            }
            return true;
        });
        // The tap target is the sender and time line, since this stub draws no avatar, unlike
        // TUIKit's message rows, where onUserIconClick comes from tapping the sender's avatar.
        h.sender.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onUserIconClick(v, h.getAdapterPosition(), info);
            }
        });
    }

    /** One message row: sender and time line, then the content area. */
    static class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final LinearLayout root;
        final TextView sender;
        final FrameLayout content;

        MessageHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            float dp = parent.getResources().getDisplayMetrics().density;
            root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            root.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
            sender = new TextView(parent.getContext());
            sender.setTextSize(11);
            sender.setTextColor(Color.GRAY);
            root.addView(sender, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content = new FrameLayout(parent.getContext());
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        void bind(MessageInfo info) {
            int gravity = info.isSelf() ? Gravity.END : Gravity.START;
            root.setGravity(gravity);
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getMsgTime() * 1000));
            sender.setText((info.getFromUser() == null ? "" : info.getFromUser()) + "  " + time);
            content.removeAllViews();
        }

        void showText(String text, boolean self) {
            float dp = itemView.getResources().getDisplayMetrics().density;
            TextView bubble = new TextView(itemView.getContext());
            bubble.setText(text);
            bubble.setTextSize(15);
            bubble.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(6 * dp);
            bg.setColor(self ? Color.parseColor("#C5E1FF") : Color.WHITE);
            bubble.setBackground(bg);
            content.addView(bubble);
        }

        @Override
        public void addMessageContentView(View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            content.addView(view);
        }
    }
}
