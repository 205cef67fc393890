/*
 * Shows a horizontal row of income bars, one per IncomeDetailItem, each with a formatted amount, a
 * time label and a bar whose height scales value against max_value. Binding reads the list handed
 * in by the caller, so changes to that list appear only after the caller notifies the adapter. A
 * tap on a row passes its position to the listener set through setOnItemClickListener. The adapter
 * never changes the sel flag itself; sel only picks the highlight colours at bind time.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.IncomeDetailItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ScreenUtils;

import java.util.List;

public class IncomeHorizontalAdapter extends RecyclerView.Adapter<IncomeHorizontalAdapter.AttentionHolder>  {

    private Context mContext;
    private List<IncomeDetailItem> mList;

    public interface OnItemClickListener {
        void OnItemClickListener(int pos);
    }

    /**
     * Null until setOnItemClickListener is called, and taps before that are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }


    public IncomeHorizontalAdapter(Context mContext, List<IncomeDetailItem> mList) {

        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_hori, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AttentionHolder holder, final int position) {


        final IncomeDetailItem item = mList.get(position);

        holder.tv_money.setText(HelpUtils.formatFen(item.actual_money));
        holder.tv_time.setText(item.time);

        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null ){
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });

        // Both branches set all three colours, because a recycled holder would otherwise keep the
        // colours of the row it showed before.
        if(item.sel){
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.light_topbar_bg));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.light_topbar_bg));
            holder.view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.bar_sel));
        }else {
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.col_333));
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.col_333));
            holder.view_bar.setBackgroundColor(mContext.getResources().getColor(R.color.bar_nor));
        }

        //条形图
        int maxHeight = ScreenUtils.dp2px(mContext,200);


        // The height is the share value / max_value of the 200 dp maximum, truncated by the int
        // cast; e.g. with a 600 px maximum, value 30 and max_value 60 give 600*30/60 = 300 px.
        int barHeight = (int)(maxHeight * item.value / item.max_value / 1.0);

        // Writing the changed params back through setLayoutParams makes the bar re-measure at the
        // new height.
        ViewGroup.LayoutParams layoutparams = holder.view_bar.getLayoutParams();
        layoutparams.height = barHeight;
        holder.view_bar.setLayoutParams(layoutparams);

    }



    @Override
    public int getItemCount() {

        return mList.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_money,tv_time;
        public View view_bar;

        public AttentionHolder(View view) {
            super(view);

            ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
            tv_money = (TextView)view.findViewById(R.id.tv_money);
            view_bar = view.findViewById(R.id.view_bar);
            tv_time = (TextView)view.findViewById(R.id.tv_time);

        }
    }
}
