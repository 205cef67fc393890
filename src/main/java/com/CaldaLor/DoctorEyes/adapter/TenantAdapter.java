/*
 * Lists clinics as rows with a name and a check mark, and after any tap exactly one clinic is
 * selected. The selected flag lives on the Clinic objects in the caller's own list, so the caller
 * sees the choice directly there. addListener is an empty method run after each tap, which a
 * subclass can override to react to it.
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
import com.CaldaLor.DoctorEyes.model.DoctorTenantBean;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class TenantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DoctorTenantBean.Clinic> mData;

    public TenantAdapter(Context mContext, List<DoctorTenantBean.Clinic> mData) {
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
            // Guards against a null or empty list; getItemCount already reports 0 in both cases.
            if(CollectionUtils.isEmpty(mData)){
                return;
            }
            DoctorTenantBean.Clinic clinic = mData.get(position);
            ((MyViewHolder)holder).iv_selected.setVisibility(clinic.selected ? View.VISIBLE : View.GONE);
            ((MyViewHolder)holder).tv_name.setText(clinic.tenant_name);
            ((MyViewHolder)holder).itemView.setOnClickListener(v -> {
                // Clearing every flag before setting the tapped one keeps the selection single;
                // notifyDataSetChanged then rebinds all rows so the old check mark disappears.
                for(DoctorTenantBean.Clinic item : mData){
                    item.selected = false;
                }
                clinic.selected = true;
                notifyDataSetChanged();
                // Runs after the flags are updated and the redraw is requested, so an override can
                // read the new selection from the list.
                addListener();
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void addListener(){

    }
}
