/*
 * Works like TenantAdapter, as a single-choice list, but over TenentSelBean items, and it hands
 * the tapped position to its hook. The selection lives in each bean's selected flag in the
 * caller's list. addListener(int) is an empty method run after every tap, which a subclass
 * overrides to act on the choice.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.TenentSelBean;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class TenantSelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TenentSelBean> mData;

    public TenantSelAdapter(Context mContext, List<TenentSelBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_selected;
        TextView tv_name;
        public MyViewHolder(View view) {
            super(view);
            iv_selected = view.findViewById(R.id.iv_selected);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tenant_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyViewHolder) {
            if(CollectionUtils.isEmpty(mData)){
                return;
            }
            TenentSelBean bean = mData.get(position);
            ((MyViewHolder)holder).iv_selected.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            ((MyViewHolder)holder).tv_name.setText(bean.tenant_name);
            ((MyViewHolder)holder).itemView.setOnClickListener(v -> {
                // Every flag is cleared and then the tapped bean is set, so after a tap exactly
                // one bean is selected even if several were before; notifyDataSetChanged redraws
                // every check mark.
                for(TenentSelBean item : mData){
                    item.selected = false;
                }
                bean.selected = true;
                notifyDataSetChanged();
                // pos is the position captured when this row was bound; for example, tapping the
                // third row passes 2.
                addListener(position);
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void addListener(int pos){

    }
}
