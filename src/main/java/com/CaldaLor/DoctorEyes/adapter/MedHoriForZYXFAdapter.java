/*
 * Shows medicinal items in a horizontal list, each row with the item's med_name and its unit, the
 * unit going into the view called tv_price. The adapter reads the caller's list directly and keeps
 * no selection state. A tap hands the MedicinalItem bound to that row to the listener registered
 * through setOnItemClickListener, which decides what to do with it.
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
import com.CaldaLor.DoctorEyes.model.MedicinalItem;

import java.util.List;

public class MedHoriForZYXFAdapter extends RecyclerView.Adapter<MedHoriForZYXFAdapter.AttentionHolder>  {

    private Context mContext;
    private List<MedicinalItem> mList;

    public interface OnItemClickListener {
        void OnItemClickListener(MedicinalItem bean);
    }

    /**
     * Stays null until set, and taps with no listener do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        onItemClickListener = itemClickListener;
    }


    public MedHoriForZYXFAdapter(Context mContext, List<MedicinalItem> mList) {

        this.mContext = mContext;
        this.mList = mList;

    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_hori, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AttentionHolder holder, final int position) {


        holder.tv_name.setText(mList.get(position).med_name);

        holder.tv_price.setText(mList.get(position).unit);

        // The item is looked up again at click time with the position captured when binding, so
        // the listener gets whatever object sits at that index in the list at that moment.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null ){
                    onItemClickListener.OnItemClickListener(mList.get(position));
                }
            }
        });

    }



    @Override
    public int getItemCount() {

        return mList.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name,tv_price;

        public AttentionHolder(View view) {
            super(view);

            ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);

        }
    }
}
