/*
 * Lists prescription-slip medicine items horizontally using the same item_medicinal_hori row
 * layout as the plain medicine list, but shows only each item's name. The price view in that
 * layout is hidden on every bind. Row taps on ll_main are passed to an optional
 * OnItemClickListener with the item at the bound position.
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
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;

import java.util.List;

/**
 * Describe: 处方笺药品
 *
 */
public class MedicinalHorizontalForPlcAdapter extends RecyclerView.Adapter<MedicinalHorizontalForPlcAdapter.AttentionHolder> {

    private Context mContext;
    private List<MedicinalForPlcItem> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MedicinalHorizontalForPlcAdapter(Context mContext, List<MedicinalForPlcItem>  mList) {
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
        // The shared row layout contains a price field that these items do not fill, so it is
        // hidden on every bind rather than left showing default text.
        holder.tv_price.setVisibility(View.GONE);

        // Each bind installs a new listener that captures the bound position and reads mList when
        // the row is tapped; nothing happens if no listener has been set.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null) {
                    onItemClickListener.OnItemClickListener(mList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from the caller's list on each call, so the list must be non-null.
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
     * Callback receiving the MedicinalForPlcItem at the tapped row's position.
     */
    public interface OnItemClickListener{
        void OnItemClickListener(MedicinalForPlcItem item);
    }
}
