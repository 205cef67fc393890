/*
 * Shows a row of records, each with a shortened date, a diagnosis, an optional source badge and a
 * highlight for the selected record. The highlight comes from each item's is_click flag. The
 * caller changes those flags and refreshes the adapter. Taps only report the row index through
 * OnItemClickListener and do not change any flag here.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.CheckItem;

import java.util.ArrayList;
import java.util.List;

public class BlHorizontalAdapter extends RecyclerView.Adapter<BlHorizontalAdapter.AttentionHolder> {
    private Context mContext;
    /**
     * The initial empty list is always replaced by the constructor's argument, which getItemCount
     * and binding then read directly.
     */
    private List<CheckItem> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    public BlHorizontalAdapter(Context context,List<CheckItem> list) {
        mContext = context;
        mList = list;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bl_hor, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, final int position) {
        // When time contains "-" and splits into at least three parts, the first part loses its
        // first two characters. It is followed by 年, then the second part and 月, then the third
        // part and 日, e.g. "1234-56-78" gives "34年56月78日". Fewer parts, or no dash, show time
        // unchanged. substring(2) needs at least two characters in the first part, or it throws.
        if (mList.get(position).time != null) {
            if(mList.get(position).time.contains("-")){
                String[] arg = mList.get(position).time.split("-");
                if (arg.length > 2) {
                    holder.tv_date.setText(arg[0].substring(2)+"年"+arg[1]+"月"+arg[2]+"日");
                }else{
                    holder.tv_date.setText(mList.get(position).time);
                }
            }else{
                holder.tv_date.setText(mList.get(position).time);
            }
            
        }
        holder.tv_name.setText(mList.get(position).diagnosis);
        
        // 徽章
        if ("诊所".equals(mList.get(position).tenant_type)) {
            holder.iv_source.setVisibility(View.VISIBLE);
            holder.iv_source.setImageResource(R.drawable.icon_tenant);
        } else if ("互联网医院".equals(mList.get(position).tenant_type)) {
            holder.iv_source.setVisibility(View.VISIBLE);
            holder.iv_source.setImageResource(R.drawable.icon_internet);
        } else {
            holder.iv_source.setVisibility(View.GONE);
        }
        
        // 颜色
        if(mList.get(position).is_click){
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
            holder.line_bottom.setVisibility(View.VISIBLE);
        }else{
            holder.tv_date.setTextColor(Color.BLACK);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black_slight));
            holder.line_bottom.setVisibility(View.GONE);
        }
        
        // 中间分割线
        if(position == 0){
            holder.line_center.setVisibility(View.GONE);
        }else{
            holder.line_center.setVisibility(View.VISIBLE);
        }
        
        // 事件监听
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }
    
    
    @Override
    public int getItemCount() {
        return mList.size();
    }
    
    /**
     * Caches the item's views; line_bottom marks the selected item and line_center divides items.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        public TextView tv_name;
        public TextView tv_date;
        public View line_bottom, line_center;
        
        public ImageView iv_source;
        
        public AttentionHolder(@NonNull View view) {
            super(view);
            
            ll_main = view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            
            line_bottom = view.findViewById(R.id.line_bottom);
            line_center = view.findViewById(R.id.line_center);
            iv_source = view.findViewById(R.id.iv_source);
        }
    }
    
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
}
