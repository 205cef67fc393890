/*
 * Shows a chat history as one time header followed by the messages. Each message has the sender's
 * avatar and name and either a text bubble or an image. Adapter position 0 is always the header
 * showing mTime, and message i sits at position i + 1. So getItemCount adds one and binding
 * subtracts one. setmTime only changes the stored text, so the caller must refresh the adapter for
 * the header to show it.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.ChatBean;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * DESC：聊天记录adapter
 */
public class ChatRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ChatBean> mData;
    private String mTime = "";

    /**
     * Header and message rows use different layouts, keyed by these two view types.
     */
    private static final int TIME_ITEM_TYPE = 1;
    private static final int OTHER_ITEM_TYPE = 0;

    public ChatRecordAdapter(Context mContext, List<ChatBean> mData, String time) {
        this.mContext = mContext;
        this.mData = mData;
        this.mTime = time;
    }

    public void setmTime(String time) {
        this.mTime = time;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is chosen by position alone, so it is present even when there are no
        // messages.
        if (position == 0) {
            return TIME_ITEM_TYPE;
        }

        return OTHER_ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TIME_ITEM_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record_time, parent, false);
            return new TimeViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record_other_layout, parent, false);
            return new OtherViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch, matching the layout created for its view type.
        if (holder instanceof OtherViewHolder) {
            // CollectionUtils.isEmpty is true for a null or empty list, and then the row is left
            // unbound.
            if (CollectionUtils.isEmpty(mData)) return;
            // 第0项为时间，消息从第1项开始
            int pos = position - 1;

            ChatBean bean = mData.get(pos);
            // Avatar and name are set for both message types before the content branch.
            Glide.with(mContext).load(bean.sender_avatar).into(((OtherViewHolder) holder).iv_head);
            ((OtherViewHolder) holder).tv_name.setText(bean.name);

            // Only the exact message_type values text and image fill the message area; the other
            // view is hidden in each case.
            if ("text".equals(bean.message_type)) {
                ((OtherViewHolder) holder).tv_msg.setText(bean.message_content);
                // Senders doctor and customer get different bubble backgrounds; any other sender
                // keeps the background the view already had.
                if("doctor".equals(mData.get(pos).sender)){
                    ((OtherViewHolder) holder).tv_msg.setBackgroundResource(R.drawable.radios_blue_im_bg_doctor);
                }else if("customer".equals(mData.get(pos).sender)){
                    ((OtherViewHolder) holder).tv_msg.setBackgroundResource(R.drawable.radios_white_im_bg);
                }
                ((OtherViewHolder) holder).tv_msg.setVisibility(View.VISIBLE);
                ((OtherViewHolder) holder).iv_msg.setVisibility(View.GONE);
            } else if ("image".equals(bean.message_type)) {
                // Image messages load real_avatar into iv_msg, and the tap handler captures this
                // bean so addListener receives the message that was bound.
                Glide.with(mContext).load(bean.real_avatar).into(((OtherViewHolder) holder).iv_msg);
                ((OtherViewHolder) holder).iv_msg.setVisibility(View.VISIBLE);
                ((OtherViewHolder) holder).iv_msg.setOnClickListener(view -> {
                    addListener(bean);
                });
                ((OtherViewHolder) holder).tv_msg.setVisibility(View.GONE);
            }
        } else if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder) holder).tv_time.setText(mTime);
        }
    }

    public void addListener(ChatBean bean) {

    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, e.g. three messages give four rows; a null list
        // still yields the header alone.
        return mData != null ? mData.size() + 1 : 1;
    }

    /**
     * Holds the single text view of the header row.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;

        public TimeViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the views of one message row; text and image share the row, and one of the two is
     * always hidden.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_msg;
        ImageView iv_msg;

        public OtherViewHolder(View view) {
            super(view);

            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_msg = view.findViewById(R.id.tv_msg);
            iv_msg = view.findViewById(R.id.iv_msg);
        }
    }

    class SelfViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name, tv_msg;
        ImageView iv_msg;

        public SelfViewHolder(View view) {
            super(view);

            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_msg = view.findViewById(R.id.tv_msg);
            iv_msg = view.findViewById(R.id.iv_msg);
        }
    }

}
