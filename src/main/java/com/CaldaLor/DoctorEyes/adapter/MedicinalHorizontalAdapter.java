/*
 * Shows medicine items in a horizontal RecyclerView using item_medicinal_hori, with a name and a
 * secondary text per row. The secondary text depends on the item: price per unit in gray when
 * mb_name is null, otherwise mb_type in the top bar colour, and a global DemoApplication setting
 * then hides or shows it. Taps on a row's ll_main go to an optional OnItemClickListener. Because
 * the listener field is read only when a tap happens, setOnItemClickListener can be called before
 * or after the list is shown.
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
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;

import java.util.List;

/**
 * Describe: 药品横向列表Adapter（item_medicinal_hori）
 *
 */
public class MedicinalHorizontalAdapter extends RecyclerView.Adapter<MedicinalHorizontalAdapter.AttentionHolder> {

    private Context mContext;
    private List<MedicinalItem> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MedicinalHorizontalAdapter(Context mContext, List<MedicinalItem>  mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_hori,parent,false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(AttentionHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).med_name);
        // mb_name is only tested for null to pick the branch; for example price 12.5 with unit "盒"
        // gives "12.5元/盒".
        if (mList.get(position).mb_name==null) {
            holder.tv_price.setText(mList.get(position).price + "元/" + mList.get(position).unit);
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        } else {
            holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.topbar_bg));
            // The text shows mb_type when it is non-empty and is cleared otherwise.
            if (!TextUtils.isEmpty(mList.get(position).mb_type)) {
                holder.tv_price.setText(mList.get(position).mb_type);
            } else {
                holder.tv_price.setText("");
            }
        }
        // Only the exact string "0" hides the price line; null or any other value shows it.
        // Visibility is set in both branches so a recycled row cannot stay hidden.
        if("0".equals(DemoApplication.display_charging_details)){
            holder.tv_price.setVisibility(View.GONE);
        }else {
            holder.tv_price.setVisibility(View.VISIBLE);
        }
        // A fresh click listener is attached on each bind; it captures this bind's position and
        // looks the item up in mList when tapped.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (onItemClickListener!=null) {
                    onItemClickListener.OnItemClickListener(mList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The type Attention holder.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name;
        public TextView tv_price;

        /**
         * Instantiates a new Attention holder.
         *
         * @param view the view
         */
        public AttentionHolder(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Callback receiving the MedicinalItem found at the tapped row's bound position.
     */
    public interface OnItemClickListener{
        void OnItemClickListener(MedicinalItem item);
    }
}
