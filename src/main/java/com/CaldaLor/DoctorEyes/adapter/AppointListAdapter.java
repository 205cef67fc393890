/*
 * Shows appointment entries with avatar, name, sex icon, age, phone and appointment time, and
 * offers one tap target per row. Only the tv_jiezhen view reports taps. It passes the row index to
 * the OnItemClickListener set via setOnItemClickListener, and tapping elsewhere on the row reports
 * nothing. Images are loaded through Glide, and the list passed to the constructor is read
 * directly and must be non-null.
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
import com.CaldaLor.DoctorEyes.model.AppointBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class AppointListAdapter extends RecyclerView.Adapter<AppointListAdapter.ThisViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<AppointBean> mData;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    public AppointListAdapter(Context mContext, List<AppointBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_appoint_list, parent, false);
        return new ThisViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ThisViewHolder holder, int position) {
        AppointBean bean = mData.get(position);
        // The divider appears only between rows; both branches set it because holders are
        // recycled.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        
        // 头像
        if(!TextUtils.isEmpty(bean.getHead_image())){
            Glide.with(holder.iv_head).load(bean.getHead_image()).into(holder.iv_head);
        }else{
            Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);
        }
        
        // 名字
        holder.tv_name.setText(bean.getReal_name() == null ? "" : bean.getReal_name());
        holder.tv_tel.setText(bean.getMobile_phone() != null ? bean.getMobile_phone() : "");
        
        // Age and unit are joined with no space, e.g. 12 and its unit give "12" followed directly
        // by the unit. A null or empty unit shows the fixed unknown text instead, even when an age
        // is present.
        if(!TextUtils.isEmpty(bean.getAge_unit())){
            holder.tv_age.setText(bean.getAge() + bean.getAge_unit());
        }else{
            holder.tv_age.setText("未知");
        }
        
        // Date, weekday and time are joined in that order with single spaces between them.
        holder.tv_time.setText(bean.getAppo_date() + " " + bean.getWeek() + " " + bean.getAppo_time());
        
        // Only the exact strings 男 and 女 pick a sex icon; any other value, including null, hides
        // the icon view.
        if("男".equals(bean.getSex())){
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
        }else if("女".equals(bean.getSex())){
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
        }else{
            holder.iv_sex.setVisibility(View.GONE);
        }
        
        // The position is captured when the row is bound and is passed on only when a listener has
        // been set.
        holder.tv_jiezhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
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
     * Caches the row's views once per inflated layout; rl_main is looked up but gets no listener
     * in this adapter.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_main;
        View view_line;
        ImageView iv_head;
        TextView tv_name;
        ImageView iv_sex;
        TextView tv_age;
        TextView tv_tel;
        
        TextView tv_time;
        TextView tv_jiezhen;
        
        public ThisViewHolder(View view) {
            super(view);
            
            rl_main = view.findViewById(R.id.rl_main);
            view_line = view.findViewById(R.id.view_line);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_age = view.findViewById(R.id.tv_age);
            tv_tel = view.findViewById(R.id.tv_tel);
            tv_time = view.findViewById(R.id.tv_time);
            tv_jiezhen = view.findViewById(R.id.tv_jiezhen);
        }
    }
    
    public interface OnItemClickListener{
        void OnItemClickListener(int position);
    }
}
