/*
 * Binds a list of AddressItem records to rows of item_choose_address_list in a RecyclerView,
 * showing the receiver, the phone, an optional tag and the full address as one line. The adapter
 * keeps the caller's list and reads it on every bind and count, so changes to that list need the
 * usual RecyclerView notify calls. Taps on the whole row and taps on the tv_update view both go to
 * the single OnItemClick callback, and a type code tells them apart. The callback is optional and
 * may be set at any time after construction.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.AddressItem;

import java.util.List;

public class ChooseAddressListAdapter extends RecyclerView.Adapter<ChooseAddressListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<AddressItem> mData;
    /**
     * Optional listener. While it is null, both kinds of tap are ignored.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Keeps the given list itself, not a copy, so the caller and the adapter share it.
     */
    public ChooseAddressListAdapter(Context mContext, List<AddressItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_address_list, parent, false);
        ThisViewHolder viewholder = new ThisViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final AddressItem item = mData.get(position);
        // The separator is hidden only on the first row, so the list has no leading line. Both
        // states are set because holders are recycled across positions.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        // A missing receiver shows the placeholder 匿名, and a missing phone shows an empty string.
        holder.tv_name.setText(item.receiver == null ? "匿名" : item.receiver);
        holder.tv_tel.setText(item.phone == null ? "" : item.phone);
        // An is_default of "1" overrides any label and shows 默认 in red. Otherwise the tag box
        // appears only for a non-empty label, shown in grey.
        if ("1".equals(item.is_default)) {
            holder.tv_type.setText("默认");
            holder.rc_type.setVisibility(View.VISIBLE);
            holder.tv_type.setTextColor(Color.parseColor("#FF0000"));
        } else {
            if (TextUtils.isEmpty(item.label)) {
                holder.rc_type.setVisibility(View.GONE);
            } else {
                holder.rc_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText(item.label);
                holder.tv_type.setTextColor(Color.parseColor("#808080"));
            }
        }
        // Province, city, area and street are joined with single spaces, so A, B, C and D give "A
        // B C D".
        String address = item.province + " ";
        address += item.city + " ";
        address += item.area + " ";
        address += item.address;
        holder.tv_address.setText(address);
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Type 1 reports a tap on the whole row, using the position captured when the
                    // row was bound.
                    onItemClick.onItemClick(1, position);
                }
            }
        });
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // Type 2 reports a tap on tv_update for the same position.
                    onItemClick.onItemClick(2, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses them.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        View view_line;
        TextView tv_name;
        TextView tv_type;
        TextView tv_tel;
        TextView tv_address;
        TextView tv_update;
        RelativeLayout rc_type;
        ImageView iv_choosed;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_update = itemView.findViewById(R.id.tv_update);
            rc_type = itemView.findViewById(R.id.rc_type);
            iv_choosed = itemView.findViewById(R.id.iv_choosed);
        }
    }

    /**
     * Receives type 1 for a row tap and type 2 for a tv_update tap, together with the row
     * position.
     */
    public interface OnItemClick {
        void onItemClick(int type, int position);
    }
}
