/*
 * Shows consultation records, each a Gson map keyed by string fields, as rows in a RecyclerView,
 * and turns row taps into navigation, phone dialing or copying. onBindViewHolder fills a row's
 * name, phone, status, age, sex icon, type and time from the map at that position. It also sets
 * fresh click listeners that capture that map. The adapter keeps the list it was given, so the row
 * count follows later changes to that same list.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.JisuwzActivity;
import com.CaldaLor.DoctorEyes.activity.JisuwzZYActivity;
import com.CaldaLor.DoctorEyes.activity.WzOnlineActivity;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import zuo.biao.library.util.CommonUtil;

/**
 * Each row is bound straight from the shared list, with no separate view model.
 */
public class KfjlListAdapter extends RecyclerView.Adapter<KfjlListAdapter.ThisViewHolder> {
    private Context mContext;
    private ArrayList<LinkedTreeMap> mData;


    public KfjlListAdapter(Context context, ArrayList<LinkedTreeMap> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use its layout params without
        // being added twice, since RecyclerView attaches it.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_kfjl_list_new, parent, false);
        ThisViewHolder mViewHolder = new ThisViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {
        // A missing key yields null from the map, so most fields below are checked before toString
        // is called.
        LinkedTreeMap item = mData.get(position);
        if (item.get("real_name")!=null){
            holder.tv_name.setText(item.get("real_name").toString());
        }else {
            holder.tv_name.setText("");
        }
        holder.tv_tel.setText(item.get("mobile_phone")==null ? "" : item.get("mobile_phone").toString());
        // Each status has its own text color; any status not listed gets the same color as the
        // last three branches.
        if (item.get("status")!=null && !TextUtils.isEmpty(item.get("status").toString())){
            holder.tv_status.setText(item.get("status").toString());
            if (item.get("status").toString().equals("接诊中")){
                holder.tv_status.setTextColor(Color.parseColor("#5edb66"));
            }else if (item.get("status").toString().equals("待接诊")){
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            }else if (item.get("status").toString().equals("已完成")){
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }else if (item.get("status").toString().equals("已驳回")){
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }else {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }
        }else {
            holder.tv_status.setText("");
        }
        if (item.get("person_age")!=null && !TextUtils.isEmpty(item.get("person_age").toString())){
            holder.tv_age.setText(item.get("person_age").toString());
        }else {
            // A null or empty age shows the placeholder "未知" instead of a blank.
            holder.tv_age.setText("未知");
        }
        // The icon is shown only for the values "男" and "女"; a null sex hides it.
        if (item.get("person_sex")!=null){
            if ("男".equals(item.get("person_sex").toString())){
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
            }else if ("女".equals(item.get("person_sex").toString())){
                holder.iv_sex.setVisibility(View.VISIBLE);
                Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
            }
        }else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        if (item.get("type")!=null){
            holder.tv_type.setText(item.get("type").toString());
        }
        // time is read with no null check, so every item must carry a time value.
        holder.tv_time.setText(item.get("time").toString());
        // The listener is rebuilt on every bind and captures this item, so a recycled holder
        // always acts on its current row; nothing happens when type is null.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.get("type")!=null){
                    if ("看诊".equals(item.get("type").toString())){
                        // For "看诊" rows, a status equal to the not_prescribe string shows the
                        // doctor's reason from none_cf_reson instead of opening a screen, so that
                        // field must be present.
                        if (item.get("status").toString().equals(mContext.getResources().getString(R.string.not_prescribe))){
                            //提示医生未开方的原因
                            ToastUtil.show(String.format("医生未开方，原因是：%s",item.get("none_cf_reson").toString()));
                        }else {
                            // Only the check-in id and status are passed here, while the other
                            // branch passes the whole map.
                            Intent intent = new Intent(mContext, WzOnlineActivity.class);
                            intent.putExtra("check_in_id",item.get("id").toString());
                            intent.putExtra("status",item.get("status").toString());
                            holder.rl_main.getContext().startActivity(intent);
                        }
                    }else {
                        // Non-"看诊" rows need pres_type: "zy" opens the ZY screen and any other
                        // value opens the regular one, both receiving the full map as "map_info".
                        if ("zy".equals(item.get("pres_type").toString())) {
                            Intent intent = new Intent(mContext, JisuwzZYActivity.class);
                            intent.putExtra("map_info", item);
                            holder.rl_main.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, JisuwzActivity.class);
                            intent.putExtra("map_info", item);
                            holder.rl_main.getContext().startActivity(intent);
                        }
                    }
                }


            }
        });
        // The number is read from the TextView rather than the map, so an empty or all-space
        // number (shown as "" when the field is missing) opens no dialog.
        holder.tv_tel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())){
                    new TwoBtnWhiteTipView(mContext).showDialog("拨打电话",
                            "呼叫 " + holder.tv_tel.getText().toString().trim(),
                            "取消", "拨打",
                            new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    // ACTION_DIAL opens the dialer with the number filled in, so
                                    // the user still places the call and no call permission is
                                    // needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + holder.tv_tel.getText().toString().trim());
                                    intent.setData(data);
                                    holder.tv_tel.getContext().startActivity(intent);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            }
        });
        //拷贝病人手机号
        holder.img_copy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())){
                    // The same trimmed text shown in the row is copied, and an empty number is
                    // skipped.
                    CommonUtil.copyText(mContext,holder.tv_tel.getText().toString().trim());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds each row's views, looked up once in the constructor so binding does not search the
     * view tree again.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        TextView tv_name,tv_status,tv_tel,tv_time;
        ImageView iv_sex;
        TextView tv_age;
        TextView tv_type;
        LinearLayout img_copy;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_type = itemView.findViewById(R.id.tv_type);
            img_copy = itemView.findViewById(R.id.img_copy);
        }
    }
}
