/*
 * Binds patient records to rows of item_patient_list, showing avatar, name, phone, age, a sex icon
 * and an optional check line, and forwards row taps to a listener by position. Every view touched
 * in onBindViewHolder is set on each branch, so a recycled row does not keep the previous
 * patient's values. The owning screen may register an OnItemClickListener; taps made with none
 * registered do nothing.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter<PatientListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<PatientItem> mData;

    private PatientListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PatientListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PatientListAdapter(Context mContext, List<PatientItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_patient_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThisViewHolder holder, final int position) {

        final PatientItem item = mData.get(position);


        // The divider is hidden only for the first row and shown for all others. Both branches are
        // needed because holders move between positions when they are recycled.
        if (position==0){
            holder.view_line.setVisibility(View.GONE);
        }else{
            holder.view_line.setVisibility(View.VISIBLE);
        }



        String photo = item.head_image;

        // A null or empty head_image loads the bundled default avatar instead, so the recycled
        // ImageView is always given a new image.
        if (TextUtils.isEmpty(photo)) {//默认头像
            Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);
        } else {
            Glide.with(holder.iv_head).load(photo).into(holder.iv_head);
        }

        holder.tv_name.setText(item.real_name);
        // A null phone becomes an empty string rather than reaching setText.
        holder.tv_tel.setText(item.mobile_phone == null ? "" : item.mobile_phone);
        // Age shows only when both value and unit are present, joined with no space, e.g. "35" and
        // "岁" give "35岁". If either one is missing, the row shows the unknown placeholder instead.
        if (TextUtils.isEmpty(item.age) || TextUtils.isEmpty(item.age_unit)) {
            holder.tv_age.setText("未知");
        } else {
            holder.tv_age.setText(item.age + item.age_unit);
        }
        // An is_check that is null, empty or "0" hides the time line. Any other value is shown
        // after date, separated by one space.
        if (TextUtils.isEmpty(item.is_check) || item.is_check.equals("0")) {
            holder.tv_time.setVisibility(View.GONE);
        } else {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(item.date + " " + item.is_check);
        }


        // Only the exact strings 男 and 女 select an icon, and any other value hides it. The equals
        // calls are written constant-first, so a null sex just fails the comparison.
        if ("男".equals(item.sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
        } else if ("女".equals(item.sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
        } else {
            holder.iv_sex.setVisibility(View.GONE);
        }


        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is registered.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * The method shares the interface's name; implementers receive the row's bound position.
     */
    public interface OnItemClickListener {
        void  OnItemClickListener(int po);
    }


    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        ImageView iv_head, iv_sex;
        TextView tv_name, tv_age, tv_time, tv_tel;
        View view_line;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }
}
