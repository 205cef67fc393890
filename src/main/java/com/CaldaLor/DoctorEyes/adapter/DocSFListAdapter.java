/*
 * Renders DoctorSFItem records as item_doc_sf_list rows, choosing badges, icons and status colours
 * from string codes in each item. A tap on the phone text opens a confirm dialog and then the
 * system dialer with the item's mobile number. A tap on the row opens one of three screens, chosen
 * by the item's type and status, and passes its IDs as intent extras. Suspended items only show a
 * toast instead. Navigation starts directly from the row's context, so no click callback is
 * exposed to the caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;

import java.util.List;

public class DocSFListAdapter extends RecyclerView.Adapter<DocSFListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<DoctorSFItem> mData;

    public DocSFListAdapter(Context mContext, List<DoctorSFItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doc_sf_list, parent, false);
        ThisViewHolder viewholder = new ThisViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, int position) {
        final DoctorSFItem item = mData.get(position);

        // The badge shows when the item is followed or its check_level is "10". When both hold,
        // the check_level image wins because it is tested first.
        if ("1".equals(item.is_doctor_follow) || "10".equals(item.check_level)) {
            holder.img_zdgz.setVisibility(View.VISIBLE);
            if ("10".equals(item.check_level)) {
                holder.img_zdgz.setImageResource(R.drawable.ic_ygsh_sf_img);
            } else if ("1".equals(item.is_doctor_follow)) {
                holder.img_zdgz.setImageResource(R.drawable.ic_zdgz_img);
            }
        } else
            holder.img_zdgz.setVisibility(View.GONE);

        holder.tv_name.setText(item.person_name);
        // The number is shown after HelpUtils.getPhoneTM. The dial action later uses the raw
        // mobile_phone, not the displayed text.
        holder.tv_tel.setText(item.mobile_phone == null ? "" : HelpUtils.getPhoneTM(item.mobile_phone));
        // An empty age shows 未知 instead.
        if (!TextUtils.isEmpty(item.person_age)) {
            holder.tv_age.setText(item.person_age);
        } else {
            holder.tv_age.setText("未知");
        }
        // An is_suspend of 1 shows the text_gq marker, and the same value blocks the row tap
        // below.
        if (1 == item.is_suspend) {
            holder.text_gq.setVisibility(View.VISIBLE);
        } else {
            holder.text_gq.setVisibility(View.GONE);
        }
        holder.tv_status.setText(!TextUtils.isEmpty(item.status) ? item.status : "");
        // text_hx appears only when priority is exactly 高. An empty priority or any other value
        // hides it.
        if (!TextUtils.isEmpty(item.priority)) {
            if ("高".equals(item.priority)) {
                holder.text_hx.setVisibility(View.VISIBLE);
            } else {
                holder.text_hx.setVisibility(View.GONE);
            }
        } else {
            holder.text_hx.setVisibility(View.GONE);
        }
        // Status colour: one colour for 已视频 or 不通过, another for 接诊中, and a third for every other
        // non-empty status. An empty status leaves the colour as it was.
        if (!TextUtils.isEmpty(item.status)) {
            if (item.status.equals("已视频") || item.status.equals("不通过"))
                holder.tv_status.setTextColor(Color.parseColor("#4CB9A4"));
            else if (item.status.equals("接诊中"))
                holder.tv_status.setTextColor(Color.parseColor("#1985FF"));
            else
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
        }
        // check_type picks one of four source icons. Any other value leaves iv_type unchanged.
        if ("快".equals(item.check_type)) {
            holder.iv_type.setImageResource(R.drawable.ic_source_kuai);
        } else if ("续".equals(item.check_type)) {
            holder.iv_type.setImageResource(R.drawable.ic_source_xu);
        } else if ("视".equals(item.check_type)) {
            holder.iv_type.setImageResource(R.drawable.ic_source_shi);
        } else if ("图".equals(item.check_type)) {
            holder.iv_type.setImageResource(R.drawable.ic_source_tu);
        }

        // Sex icons are loaded through Glide, and any value other than 男 or 女 hides the icon.
        if ("男".equals(item.person_sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
        } else if ("女".equals(item.person_sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
        } else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        holder.tv_time.setText(item.time);
        holder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the displayed phone text is not blank, so a row with
                // a null mobile_phone, shown as empty, does nothing on tap.
                if (!TextUtils.isEmpty(holder.tv_tel.getText().toString().trim())) {
                    new TwoBtnWhiteTipView(mContext).showDialog("拨打电话",
                            "呼叫 " + holder.tv_tel.getText().toString().trim(),
                            "取消", "拨打",
                            new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    //用intent启动拨打电话
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // ACTION_DIAL only fills the number into the dialer and does
                                    // not place the call.
                                    intent.setData(Uri.parse("tel:" + item.mobile_phone));
                                    holder.tv_tel.getContext().startActivity(intent);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
            }
        });
        holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Suspended items stop here with a toast and open no screen.
                if (1 == item.is_suspend) {
                    ToastUtil.show("此方暂不处理，请等待处理结果。请您继续处理其他处方");
                    return;
                }
                Intent intent;
                // 远程 items open DoctorShenFangActivity with status, person, check-in, customer and
                // type extras.
                if ("远程".equals(item.type)) {
                    intent = new Intent(mContext, DoctorShenFangActivity.class);
                    intent.putExtra("order_status", item.status);
                    intent.putExtra("person_id", item.person_id);
                    intent.putExtra("check_in_id", item.check_in_id);
                    intent.putExtra("customer_id", item.customer_id);
                    intent.putExtra("type", item.type);
                    holder.rl_main.getContext().startActivity(intent);

                } else if ("线上".equals(item.type)) {
                    // For 线上 items, the three listed statuses open CheckInDetailActivity and any
                    // other status opens FastDiagnosisActivityMoreSan. Items of any other type do
                    // nothing when tapped.
                    if ("未开方".equals(item.status) || "待审核".equals(item.status) || "已完成".equals(item.status)) {
                        intent = new Intent(mContext, CheckInDetailActivity.class);
                        // 待审核 is passed on as 已完成, so the detail screen gets the same order_status
                        // for both.
                        if ("待审核".equals(item.status)) {
                            intent.putExtra("order_status", "已完成");
                        } else {
                            intent.putExtra("order_status", item.status);
                        }

                    } else {
                        intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    }
                    // Both online targets get check_in_id and isXswz=true, added after the target
                    // screen is chosen.
                    intent.putExtra("check_in_id", item.check_in_id);
                    intent.putExtra("isXswz", true);
                    holder.rl_main.getContext().startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of one row, looked up once per holder.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {
        ImageView img_zdgz;
        RelativeLayout rl_main;
        TextView tv_name;
        TextView tv_tel;
        TextView tv_status;
        TextView tv_time;
        ImageView iv_type;
        ImageView iv_sex;
        TextView tv_age;
        TextView tv_time_wz;
        TextView text_hx;
        TextView text_gq;

        public ThisViewHolder(View itemView) {
            super(itemView);
            img_zdgz = itemView.findViewById(R.id.img_zdgz);
            rl_main = itemView.findViewById(R.id.rl_main);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_time = itemView.findViewById(R.id.tv_time);

            iv_type = itemView.findViewById(R.id.iv_type);
            tv_time_wz = itemView.findViewById(R.id.tv_time_wz);

            text_hx = itemView.findViewById(R.id.text_hx);
            text_gq = itemView.findViewById(R.id.text_gq);
        }
    }
}
