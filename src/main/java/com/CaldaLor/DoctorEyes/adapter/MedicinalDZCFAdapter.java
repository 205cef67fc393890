/*
 * Shows prescription lines in a read-only form: medicine name, a dose built from qty and unit, and
 * a usage text or an out-of-stock marker. It binds straight from the caller's list, adds no icons
 * and sets no click handling. With isHiden set, at most the first two items are shown and their
 * dose and usage are made invisible, so only the names of up to two items remain visible.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.util.List;

public class MedicinalDZCFAdapter extends RecyclerView.Adapter<MedicinalDZCFAdapter.AttentionHolder>  {



    private Context mContext;
    private List<MedicinalItem> mList;

    // 是否隐藏格式输入框
    private boolean isHiden = false;


    public MedicinalDZCFAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden){
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_dzcf, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, int position) {

        // Filled only from the item fields below, and stays empty when both fields are empty.
        String usage = "";
        MedicinalItem item = mList.get(position);
        holder.tv_name.setText(item.med_name);

        String count = "";
        // A conversion error is caught and leaves count empty, so e.g. an unparsable qty with unit
        // "g" shows just "g".
        try {
            if (item.qty != null) {
                count = HelpUtils.forPointStripTrailingZeros(item.qty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item.unit != null) {
            count = count + item.unit;
        }
        holder.tv_count.setText(count);

        // usage takes priority over special_usage when both are set.
        if(!TextUtils.isEmpty(mList.get(position).usage)){

            usage = mList.get(position).usage;
        }else if(!TextUtils.isEmpty(mList.get(position).special_usage)){
            usage = mList.get(position).special_usage;
        }

        holder.tv_usage.setText(usage);

        // Out-of-stock rows ("1" in isStock) show "缺药" in orangered; the else branch restores
        // black because holders are recycled and could carry an earlier row's colour.
        if("1".equals(item.isStock)){
            holder.tv_usage.setText("缺药");
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.orangered));
        }else {

            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.black));
        }


        // Checking only positions 0 and 1 is enough, because getItemCount never returns more than
        // two rows when isHiden is set.
        if(isHiden){
            if(position == 0 || position == 1) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            }
        }
    }



    @Override
    public int getItemCount() {
        // e.g. isHiden with 4 items gives 2 rows, while without isHiden all 4 are bound.
        if(isHiden && mList.size() > 2){
            return 2;
        }
        return mList.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name,tv_count,tv_usage;

        public AttentionHolder(View view) {
            super(view);


            ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_count = (TextView)view.findViewById(R.id.tv_count);
            tv_usage = (TextView) view.findViewById(R.id.tv_usage);
        }
    }
}
