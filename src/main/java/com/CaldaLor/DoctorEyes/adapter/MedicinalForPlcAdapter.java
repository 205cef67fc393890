/*
 * Binds a list of prescription-slip medicine items into vertical RecyclerView rows inflated from
 * item_medicinal, each showing name, quantity with unit, and usage. AttentionHolder looks up the
 * row's views once when a row is inflated, and onBindViewHolder fills them for each position and
 * colours all three texts red or gray from the item's isRed flag. The adapter keeps the caller's
 * list reference, so getItemCount and binding always read the list's current contents.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.util.List;

/**
 * Describe: 处方笺药品Adapter
 *
 */
public class MedicinalForPlcAdapter extends RecyclerView.Adapter<MedicinalForPlcAdapter.AttentionHolder> {

    private Context mContext;
    private List<MedicinalForPlcItem> mList;

    public MedicinalForPlcAdapter(Context mContext, List<MedicinalForPlcItem>  mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal,parent,false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, int position) {

        MedicinalForPlcItem medItem = mList.get(position);
        holder.tv_name.setText(medItem.med_name);
        // The quantity is formatted by HelpUtils and then joined to the unit with no separator; a
        // null unit would print as the text "null" through Java string concatenation.
        String qty = HelpUtils.forPointStripTrailingZeros(medItem.qty);
        holder.tv_count.setText(qty + medItem.unit);
        // A null usage becomes an empty string, and the text is set on every bind so a reused row
        // never keeps an earlier item's usage.
        holder.tv_usage.setText(mList.get(position).usage==null?"":mList.get(position).usage);
        // Both branches set all three colours because holders are recycled; without the else, a
        // row once bound to a red item would stay red for a later normal item.
        if (medItem.isRed) {//根据isRed 处理药品颜色
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_count.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.red));

        } else {
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
            holder.tv_count.setTextColor(Color.parseColor("#666666"));
            holder.tv_usage.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so it must not be null.
        return mList.size();
    }

    /**
     * The type Attention holder.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name;
        public TextView tv_count;
        public TextView tv_usage;


        /**
         * Instantiates a new Attention holder.
         *
         * @param view the view
         */
        public AttentionHolder(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_count = view.findViewById(R.id.tv_count);
            tv_usage = view.findViewById(R.id.tv_usage);
        }
    }
}
