/*
 * Shows a list of region entries as rows of names and reports taps by row index. The caller passes
 * the list and sets a listener with setOnItemClickListener, then maps the returned index back into
 * its own list. The adapter reads that list directly, so the list must be non-null, and later
 * changes to it appear once the caller notifies the adapter.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.AddrItem;

import java.util.List;

/**
 * DESC：省市选择adapter
 */
public class AddrListAdapter extends RecyclerView.Adapter<AddrListAdapter.ThisViewHolder> {
    private Context mContext;
    
    private OnItemClick onItemClick;
    private List<AddrItem> mData;
    public AddrListAdapter(Context mContext, List<AddrItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nation_list, parent, false);
        return new ThisViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ThisViewHolder holder, int position) {
        // The divider is hidden only on the first row, so dividers sit between rows; both branches
        // set it because holders are recycled.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        
        // 赋值
        holder.tv_nation.setText(mData.get(position).getRegion_name());
        
        // 点击事件
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
                    onItemClick.onItemClick(position);
                }
            }
        });
        
    }
    
    @Override
    public int getItemCount() {
        // The row count is read straight from the constructor's list, with no null check.
        return mData.size();
    }
    
    /**
     * Looks up the row container, divider and name view once per inflated row, so binding does no
     * view searching.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        View view_line;
        TextView tv_nation;
        
        public ThisViewHolder(View view) {
            super(view);
            
            rl_main = view.findViewById(R.id.rl_main);
            view_line = view.findViewById(R.id.view_line);
            tv_nation = view.findViewById(R.id.tv_nation);
        }
    }
    
    public void setOnItemClickListener(OnItemClick onItemClickListener){
        this.onItemClick = onItemClickListener;
    }
    
    // 事件监听
    public interface OnItemClick{
        void onItemClick(int position);
    }
}
