/*
 * Binds prescription-review records to rows of item_new_drug_review. Each row shows the drug photo
 * with rounded corners, a status label and color derived from the record's status code, the
 * creation time and the order number. The owning screen supplies the list and registers an
 * OnItemClickListener, which receives the tapped row's position. The click handler calls that
 * listener directly, so it needs to be set before rows can be tapped.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.NewDrugReviewBean;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

//新版处方审核适配器
public class NewDrugReviewAdapter extends RecyclerView.Adapter<NewDrugReviewAdapter.ThisViewHolder> {
    private Context mContext;
    /**
     * Backing list, held by reference. getItemCount and onBindViewHolder read it directly, so the
     * caller must notify the adapter after changing it for rows to refresh.
     */
    private ArrayList<NewDrugReviewBean.DrugReview> mData;

    public NewDrugReviewAdapter(Context mContext, ArrayList<NewDrugReviewBean.DrugReview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    private NewDrugReviewAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {this.onItemClickListener = onItemClickListener;}

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_drug_review, parent, false);
        return new NewDrugReviewAdapter.ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewDrugReviewAdapter.ThisViewHolder holder, final int position) {

        final NewDrugReviewBean.DrugReview item = mData.get(position);

        // RoundedCorners(10) rounds the loaded bitmap's corners. Loading into the view through
        // Glide replaces any earlier request a recycled row still had on that ImageView.
        Glide.with(holder.iv_drug).load(item.photos).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.iv_drug);

//        0、1待审核 5已驳回 10已通过 15已作废
        switch (item.status) {
            // Codes "0" and "1" fall through to the same label, and "10" and "15" share one gray.
            // A code matching no case leaves the text and color the recycled holder last showed.
            case "0":
            case "1":
                holder.tv_status.setText("待审核");
                holder.tv_status.setTextColor(Color.parseColor("#3495f8"));
                break;
            case "5":
                holder.tv_status.setText("已驳回");
                // Only the rejected state takes its color from the app's R.color.red resource
                // through ColorUtils; the other states use literal hex values.
                holder.tv_status.setTextColor(ColorUtils.getColor(R.color.red));
                break;
            case "10":
                holder.tv_status.setText("已通过");
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
                break;
            case "15":
                holder.tv_status.setText("已作废");
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
                break;
        }
        holder.tv_time.setText(item.create_time);
        holder.tv_order_no.setText(item.order_number);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener receives the position captured when this row was bound.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Implemented by the owning screen; po is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int po);
    }


    /**
     * Looks up the row's four views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status, tv_time, tv_order_no;
        ImageView iv_drug;

        public ThisViewHolder(View itemView) {
            super(itemView);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_drug = itemView.findViewById(R.id.iv_drug);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
        }
    }
}
