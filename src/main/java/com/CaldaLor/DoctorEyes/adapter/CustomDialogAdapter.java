/*
 * Lists pre-styled SpannableStringBuilder texts, one custom_dialog_recycle_item row each, with a
 * divider between rows. Each builder is passed straight to setText, so its spans are kept.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;

import java.util.List;

public class CustomDialogAdapter extends RecyclerView.Adapter<CustomDialogAdapter.ThisViewHolder> {
    private Context mContext;
    private List<SpannableStringBuilder> mData;

    public CustomDialogAdapter(Context mContext, List<SpannableStringBuilder> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_recycle_item, parent, false);
        ThisViewHolder viewholder = new ThisViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        SpannableStringBuilder item = mData.get(position);
        holder.tv_content.setText(item);
        // The divider is hidden only under the last row. With 3 items, positions 0 and 1 show it
        // and position 2 does not.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the text view and the divider of one row.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        View divider;

        public ThisViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
