/*
 * Binds plan history records to RecyclerView rows and opens a detail screen on tap.
 * onCreateViewHolder inflates item_plan_history_list and caches its views in ThisViewHolder, and
 * onBindViewHolder fills them from the PlanHistoryItem at that position. Each bind also attaches a
 * click that starts CammerPlanDetailActivity with the item's fields as extras. The list is kept by
 * reference, so changes the caller makes to it show up once the adapter is notified.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.CammerPlanDetailActivity;
import com.CaldaLor.DoctorEyes.model.PlanHistoryItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlanHistoryListAdapter extends RecyclerView.Adapter<PlanHistoryListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<PlanHistoryItem> mData;

    public PlanHistoryListAdapter(Context mContext, List<PlanHistoryItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Finds the eight row views once per inflated row so each later bind reuses them.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        ImageView iv_head;
        ImageView iv_sex;
        TextView tv_name;
        TextView tv_age;
        TextView tv_status;
        TextView tv_time;
        TextView tv_order_num;

        public ThisViewHolder(View view) {
            super(view);
            rl_main = view.findViewById(R.id.rl_main);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_status = view.findViewById(R.id.tv_status);
            iv_sex = view.findViewById(R.id.iv_sex);
            tv_age = view.findViewById(R.id.tv_age);
            tv_order_num = view.findViewById(R.id.tv_order_num);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_history_list, parent, false);
        ThisViewHolder petViewHolder = new ThisViewHolder(view);
        return petViewHolder;
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, int position) {
        final PlanHistoryItem item = mData.get(position);

        // Every row gets the same bundled default head image, whatever the item holds.
        Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);//加载头像

        // Only null falls back to the anonymous placeholder; an empty name stays empty.
        holder.tv_name.setText(item.real_name == null?"匿名":item.real_name);
        // Age text is chosen in order: the literal unknown marker is shown as is; a non-empty age
        // other than "0" that has a unit is concatenated, so "3" with unit "岁" gives "3岁";
        // otherwise a non-empty birthday is turned into text by HelpUtils.getAgeAndUnit, and with
        // no birthday the unknown marker is shown.
        if("未知".equals(item.age)){
            holder.tv_age.setText("未知");
        }else if(!TextUtils.isEmpty(item.age) && !"0".equals(item.age) && !TextUtils.isEmpty(item.age_unit)){
            holder.tv_age.setText(item.age+item.age_unit);
        }else{
            if(!TextUtils.isEmpty(item.birthday)){
                holder.tv_age.setText(HelpUtils.getAgeAndUnit(item.birthday));
            }else{
                holder.tv_age.setText("未知");
            }
        }
        // Status text is shown verbatim and only its color depends on the value; an unlisted or
        // null status gets the fallback color, which equals the first case's.
        holder.tv_status.setText(item.status);
        //接诊中	待付款	已付款	待审核	已抓药	已煎煮	已打包	已发货	已退回	已开方	待开方	已完成	待查看
        if("接诊中".equals(item.status)){
            holder.tv_status.setTextColor(0xFF5EDB66);
        }else if("待付款".equals(item.status)){
            holder.tv_status.setTextColor(0xFFFF893A);
        }else if("已付款".equals(item.status)){
            holder.tv_status.setTextColor(0xFF61A1E1);
        }else if("待审核".equals(item.status)){
            holder.tv_status.setTextColor(0xFF61A1E1);
        }else if("已抓药".equals(item.status)){
            holder.tv_status.setTextColor(0xFFC7C7C7);
        }else if("已煎煮".equals(item.status)){
            holder.tv_status.setTextColor(0xFF61DFE1);
        }else if("已打包".equals(item.status)){
            holder.tv_status.setTextColor(0xFF5F7DFF);
        }else if("已发货".equals(item.status)){
            holder.tv_status.setTextColor(0xFF7B7B7B);
        }else if("已退回".equals(item.status)){
            holder.tv_status.setTextColor(0xFF7B7B7B);
        }else if("已开方".equals(item.status)){
            holder.tv_status.setTextColor(0xFF61A1E1);
        }else if("待开方".equals(item.status)){
            holder.tv_status.setTextColor(Color.parseColor("#F6A849"));
        }else if("已完成".equals(item.status)){
            // This color is read from the btn_gray_normal resource through the context rather than
            // written as a fixed ARGB value.
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.btn_gray_normal));
        }else if("待查看".equals(item.status)){
            holder.tv_status.setTextColor(0xFF5EDB66);
        }else{
            holder.tv_status.setTextColor(0xFF5EDB66);
        }
        // Every branch sets the visibility because a reused holder may still show the previous
        // row's icon; any value other than the two recognised ones, null included, hides it with
        // INVISIBLE so the row keeps its space.
        if("男".equals(item.sex)){
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
        }else if("女".equals(item.sex)){
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
        }else{
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        holder.tv_time.setText(item.time);
        // A null check-in id shows "--" in the row, but the click below still passes the raw
        // value.
        holder.tv_order_num.setText(item.check_in_id == null?"--":item.check_in_id);

        // A new listener replaces the old one on each bind, so a reused row opens the item it now
        // shows.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, CammerPlanDetailActivity.class);
                intent.putExtra("check_in_id", item.check_in_id);
                intent.putExtra("person_id",item.person_id);
                intent.putExtra("status", item.status);
                intent.putExtra("customer_id", item.customer_id);
                intent.putExtra("ill_id", item.ill_id);
                intent.putExtra("id", item.id);
                intent.putExtra("sex", item.sex);
                intent.putExtra("name", item.real_name);
                intent.putExtra("tel", item.tel);
                // This only checks that age is non-empty, so it can differ from the row text: age
                // "0" with unit "月" passes "0月", while the row falls back to the birthday.
                intent.putExtra("age", !TextUtils.isEmpty(item.age)?item.age+item.age_unit:"未知");
                holder.rl_main.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
