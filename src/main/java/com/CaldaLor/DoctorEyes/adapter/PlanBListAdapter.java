/*
 * Binds consultation orders to rows of item_plan_b_list and routes row taps to one of three
 * screens, chosen from the order's source, refund status and order status. Each row shows the
 * patient's avatar, name, phone, age and sex, plus the order time, a colored status label and a
 * source icon. While an expert-consultation timer has not run out, the row also shows an
 * elapsed-seconds counter. Tapping the phone opens a confirm dialog that dials the number. Tapping
 * the row is blocked while that timer runs; otherwise it starts an activity whose Intent carries
 * the order's identifiers. There is no callback interface: activities are started through each
 * view's own context.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.CheckInDetailActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorShenFangActivity;
import com.CaldaLor.DoctorEyes.activity.FastDiagnosisActivityMoreSan;
import com.CaldaLor.DoctorEyes.model.PlanBItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlanBListAdapter extends RecyclerView.Adapter<PlanBListAdapter.ThisViewHolder> {
    private Context mContext;
    /**
     * Rows are read straight from this list; the caller keeps it and must notify the adapter after
     * changing it.
     */
    private List<PlanBItem> mData;


    public PlanBListAdapter(Context mContext, List<PlanBItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ThisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_b_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThisViewHolder holder, int position) {

        final PlanBItem item = mData.get(position);


        String photo = item.head_image;

        if (TextUtils.isEmpty(photo)) {//默认头像
            Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);
        } else {
            Glide.with(holder.iv_head).load(photo).into(holder.iv_head);
        }

        holder.tv_name.setText(item.real_name);
        // A null phone shows empty; otherwise the shown text comes from HelpUtils.getPhoneTM. The
        // dial action further down uses the raw mobile_phone instead.
        holder.tv_tel.setText(item.mobile_phone == null ? "" : HelpUtils.getPhoneTM(item.mobile_phone));
        if (TextUtils.isEmpty(item.age) || TextUtils.isEmpty(item.age_unit)) {
            holder.tv_age.setText("未知");
        } else {
            holder.tv_age.setText(item.age + item.age_unit);
        }
        // An empty status clears the label text. The color block below runs only for non-empty
        // statuses, so such a row keeps whatever text color its recycled view last had.
        holder.tv_status.setText(TextUtils.isEmpty(item.order_status) ? "" : item.order_status);
        if (!TextUtils.isEmpty(item.order_status)) {
            // Statuses are compared in order and the first match picks the color. Several statuses
            // share a color, and any status not listed falls to the final gray.
            if (item.order_status.equals("接诊中")) {
                holder.tv_status.setTextColor(Color.parseColor("#5edb66"));
            } else if (item.order_status.equals("待付款")) {
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            } else if (item.order_status.equals("已完成")) {
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            } else if (item.order_status.equals("待接诊")) {
                holder.tv_status.setTextColor(Color.parseColor("#ff893a"));
            } else if (item.order_status.equals("已付款")) {
                holder.tv_status.setTextColor(Color.parseColor("#61a1e1"));
            } else if (item.order_status.equals("不通过")) {
                holder.tv_status.setTextColor(Color.parseColor("#FA6264"));
            } else if (item.order_status.equals("审核中")) {
                holder.tv_status.setTextColor(Color.parseColor("#3CA8A1"));
            } else if (item.order_status.equals("专家问诊")) {
                holder.tv_status.setTextColor(Color.parseColor("#3495f8"));
            } else if (item.order_status.equals("待审核")) {
                holder.tv_status.setTextColor(Color.parseColor("#61a1e1"));
            } else if (item.order_status.equals("已抓药")) {
                holder.tv_status.setTextColor(Color.parseColor("#c7c7c7"));
            } else if (item.order_status.equals("已煎煮")) {
                holder.tv_status.setTextColor(Color.parseColor("#61dfe1"));
            } else if (item.order_status.equals("已打包")) {
                holder.tv_status.setTextColor(Color.parseColor("#5f7dff"));
            } else if (item.order_status.equals("已发货")) {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            } else if (item.order_status.equals("已退回")) {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            } else {
                holder.tv_status.setTextColor(Color.parseColor("#7b7b7b"));
            }
        }


        if ("男".equals(item.sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_man).into(holder.iv_sex);
        } else if ("女".equals(item.sex)) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            Glide.with(holder.iv_sex).load(R.drawable.icon_sex_woman).into(holder.iv_sex);
        } else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        holder.tv_time.setText(item.time);

        //问诊时间
        if (!TextUtils.isEmpty(item.countdown_time) && item.getTime_wz() < Long.parseLong(item.countdown_time)) {
            // The counter shows only while countdown_time is non-empty and getTime_wz() is below
            // its value parsed as a long. For example, countdown_time "60" with getTime_wz() 12
            // shows "已进行12s", and at 60 or more the counter hides. The row tap below repeats the
            // same test.
            holder.tv_time_wz.setVisibility(View.VISIBLE);
            holder.tv_time_wz.setText("已进行" + item.getTime_wz() + "s");
        } else {
            holder.tv_time_wz.setVisibility(View.GONE);
        }


        // Each source sets its icon in a separate check. The values are distinct, so at most one
        // check applies, and a source matching none leaves iv_type showing the recycled row's
        // previous icon.
        if ("门店".equals(item.source)) {
            Glide.with(holder.iv_type).load(R.drawable.ic_source_mendian).into(holder.iv_type);

        }
        if ("预约".equals(item.source)) {
            Glide.with(holder.iv_type).load(R.drawable.ic_source_yuyue).into(holder.iv_type);

        }
        if ("视频看诊".equals(item.source)) {
            Glide.with(holder.iv_type).load(R.drawable.ic_source_video).into(holder.iv_type);

        }
        if ("图文问诊".equals(item.source)) {
            Glide.with(holder.iv_type).load(R.drawable.ic_source_im).into(holder.iv_type);

        }

        if ("续方".equals(item.source)) {//续方
            Glide.with(holder.iv_type).load(R.drawable.ic_source_xufang).into(holder.iv_type);

        }


        // The dialog opens only for a non-empty phone that HelpUtils.isMobileNO accepts; any other
        // tap on the phone does nothing.
        holder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.mobile_phone) && HelpUtils.isMobileNO(item.mobile_phone)) {
                    // The prompt quotes the text currently shown in tv_tel, while the dial Intent
                    // below uses the stored mobile_phone.
                    new TwoBtnWhiteTipView(mContext).showDialog("拨打电话", "呼叫 " + holder.tv_tel.getText().toString().trim(),
                            "取消", "拨打", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    // ACTION_DIAL opens the dialer with the number filled in,
                                    // without placing the call, so the user still confirms it
                                    // there.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + item.mobile_phone);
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


        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer test is evaluated again at tap time instead of reusing the visibility
                // set at bind time, so it reflects getTime_wz() at the moment of the tap. While
                // getTime_wz() is below countdown_time, the tap only shows a waiting toast.
                if (!TextUtils.isEmpty(item.countdown_time) && item.getTime_wz() < Long.parseLong(item.countdown_time)) {
                    ToastUtil.show("正在专家问诊，请稍候");
                    return;
                }

                Intent intent;
                // Routing order: a 续方 source always goes to DoctorShenFangActivity. Otherwise a
                // 待审核 or 已退款 refund goes to CheckInDetailActivity in refund mode. Otherwise a 待接诊,
                // 接诊中 or 不通过 order goes to FastDiagnosisActivityMoreSan, and anything else goes to
                // CheckInDetailActivity. For example, source 图文问诊 with refund_status 已退款 and
                // order_status 接诊中 opens the detail screen in refund mode, because the refund
                // check comes first.
                if ("续方".equals(item.source)) {//续方
                    intent = new Intent(mContext, DoctorShenFangActivity.class);

                } else {
                    if ("待审核".equals(item.refund_status) || "已退款".equals(item.refund_status)) {
                        intent = new Intent(mContext, CheckInDetailActivity.class);
                        // The refund status is relabeled for the target screen: 待审核 is passed as
                        // 退款中, while 已退款 is passed unchanged.
                        intent.putExtra("is_refund", true);
                        if ("待审核".equals(item.refund_status)) {
                            intent.putExtra("refund_status", "退款中");

                        }
                        if ("已退款".equals(item.refund_status)) {
                            intent.putExtra("refund_status", "已退款");

                        }


                    } else if ("待接诊".equals(item.order_status) || "接诊中".equals(item.order_status) || "不通过".equals(item.order_status)) {
                        intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                        // Only 待接诊 orders get the 接诊 title; 接诊中 and 不通过 orders open with the 修改病历
                        // title.
                        if ("待接诊".equals(item.order_status)) {
                            intent.putExtra("title_str", "接诊");
                        } else {
                            intent.putExtra("title_str", "修改病历");
                        }
                    } else {
                        intent = new Intent(mContext, CheckInDetailActivity.class);
                    }
                }
                // These extras are added whichever screen was chosen, so all three targets receive
                // the same source, status and id fields.
                intent.putExtra("source", item.source);//类型
                intent.putExtra("order_status", item.order_status);//状态
                intent.putExtra("person_id", item.person_id);
                intent.putExtra("check_in_id", item.check_in_id);//病历ID
                intent.putExtra("customer_id", item.customer_id);
                intent.putExtra("ill_id", item.ill_id);//病症ID
                // The activity is started from the row view's context.
                holder.rl_main.getContext().startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        ImageView iv_head, iv_sex, iv_type;
        TextView tv_name, tv_status, tv_age, tv_time, tv_tel, tv_time_wz;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_sex = itemView.findViewById(R.id.iv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_time_wz = itemView.findViewById(R.id.tv_time_wz);
        }
    }
}
