/*
 * Shows saved addresses, each with receiver, phone, an optional tag and the joined address text,
 * and reports two kinds of tap. A tap anywhere on the row sends type 1 and a tap on the edit view
 * sends type 2. Each tap carries the row index and goes to the single OnItemClick listener set
 * through setOnItemClick. The adapter reads the constructor's list directly, so that list must be
 * non-null.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.AddressItem;

import java.util.List;

/**
 * DESC：地址adapter
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ThisViewHolder> {
    private Context mContext;
    
    private OnItemClick onItemClick;
    private List<AddressItem> mData;
    
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    
    public AddressListAdapter(Context mContext, List<AddressItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, parent, false);
        return new ThisViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ThisViewHolder holder, int position) {
        AddressItem addressItem = mData.get(position);
        
        // The divider is hidden only for the first row; both branches set it so a recycled holder
        // never keeps the wrong state.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        
        // 赋值
        holder.tv_name.setText(addressItem.receiver == null ? "匿名" : addressItem.receiver);
        holder.tv_tel.setText(addressItem.phone == null ? "" : addressItem.phone);
        
        // 默认地址
        if("1".equals(addressItem.is_default)){
            holder.tv_type.setText("默认");
            holder.rc_type.setVisibility(View.VISIBLE);
            holder.tv_type.setTextColor(Color.parseColor("#FF0000"));
        }else{
            // 标签
            if(TextUtils.isEmpty(addressItem.label)){
                holder.rc_type.setVisibility(View.GONE);
            }else{
                holder.rc_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText(addressItem.label);
                holder.tv_type.setTextColor(Color.parseColor("#808080"));
            }
        }
        
        
        // The four parts are joined with single spaces, e.g. province A, city B, area C and
        // address D give "A B C D".
        String address = addressItem.province + " ";
        address += addressItem.city + " ";
        address += addressItem.area + " ";
        address += addressItem.address;
        
        holder.tv_address.setText(address);
        
        // 整条地址点击事件
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(onItemClick != null){
                   onItemClick.onItemClick(1, position);
               }
            }
        });
        
        // 编辑地址点击事件
        holder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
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
     * Caches every row view once per inflated layout; rc_type is the box around tv_type, and it is
     * hidden or shown as a whole.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_main;
        View view_line;
        TextView tv_name, tv_tel;
        TextView tv_type;
        
        TextView tv_address;
        TextView tv_update;
        RelativeLayout rc_type;
        
        public ThisViewHolder(View view) {
            super(view);
           
            rl_main = view.findViewById(R.id.rl_main);
            view_line = view.findViewById(R.id.view_line);
            tv_name = view.findViewById(R.id.tv_name);
            tv_tel = view.findViewById(R.id.tv_tel);
            tv_type = view.findViewById(R.id.tv_type);
            tv_address = view.findViewById(R.id.tv_address);
            tv_update = view.findViewById(R.id.tv_update);
            rc_type = view.findViewById(R.id.rc_type);
        }
    }
    
    // 事件监听
    public interface OnItemClick{
        /**
         * 事件监听
         * @param type 1点击整条地址 2编辑地址
         * @param position 位置
         */
        void onItemClick(int type, int position);
    }
}
