/*
 * Lists income records, each showing the payer name, time, product name, a signed amount and a
 * status or cost line, and lets doctor-fee records be refunded. The sign and the colours come from
 * a leading minus on the amount and from the status strings "已退款" and "退款中", and the status wins
 * over the amount. A tap on a doctor-fee row that is neither refunded nor being refunded, and
 * whose formatted amount is not "0.00", opens a two-button dialog. Confirming it starts
 * RefundActivity with that record's order number, name and phone.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.RefundActivity;
import com.CaldaLor.DoctorEyes.model.IncomeItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;

import java.util.List;

public class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.ThisViewHolder>  {

    private Context mContext;
    private List<IncomeItem> mData;

    public IncomeListAdapter(Context mContext, List<IncomeItem> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_income_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {
        // Holders are not recycled, so text that a branch below leaves unset on tv_chengben cannot
        // carry over from another row.
        holder.setIsRecyclable(false);

        final IncomeItem item = mData.get(position);


        // The divider is hidden only above the first row, so lines appear only between entries.
        if(position == 0){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(item.person_name);


        // The sign comes from the amount: an empty amount gives no sign, a leading "-" gives "-",
        // and anything else gives "+".
        String sign = "";
        if(!TextUtils.isEmpty(item.amount)){
            if(item.amount.startsWith("-")){
                sign = "-";
            }else {
                sign = "+";
            }
        }
        // The status overrides the amount: "已退款" always shows "-" and "退款中" shows no sign; e.g.
        // amount "1200" with status "已退款" shows "-" followed by formatFen("1200").
        if("已退款".equals(item.status)){
            sign = "-";
        }
        if("退款中".equals(item.status)){
            sign = "";
        }

        holder.tv_money.setText( sign + HelpUtils.formatFen(item.amount) );

        holder.tv_time.setText(item.create_time);


        holder.tv_source.setText(item.product_name);

        // Doctor-fee rows use tv_chengben for the refund status and other rows use it for the
        // trade price prefixed "成本：". When the matching value is empty, or the status is neither
        // refund state, the view keeps its layout default.
        if("医生诊费".equals(item.pay_source)){
            if(!TextUtils.isEmpty(item.status)) {
                if("已退款".equals(item.status) || "退款中".equals(item.status)){
                    holder.tv_chengben.setText(item.status);
                }

            }
        }else {
            if(!TextUtils.isEmpty(item.trade_price)) {
                holder.tv_chengben.setText("成本：" + HelpUtils.formatFen(item.trade_price));
            }
        }

        // Refunded or refunding records are greyed out; all others get a red amount and grey cost
        // text.
        if("已退款".equals(item.status) || "退款中".equals(item.status)){
            holder.tv_money.setTextColor(Color.parseColor("#999999"));
            holder.tv_chengben.setTextColor(Color.parseColor("#999999"));
        }else {
            holder.tv_money.setTextColor(Color.parseColor("#FF0000"));
            holder.tv_chengben.setTextColor(Color.parseColor("#888888"));
        }



        // Only doctor-fee rows react to taps, and other pay sources ignore the click.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("医生诊费".equals(item.pay_source)){
                    if(!"已退款".equals(item.status) && !"退款中".equals(item.status)) {
                        // A zero amount is rejected with a toast before any dialog is built.
                        if("0.00".equals(HelpUtils.formatFen(item.amount))){

                            ToastUtil.show("金额为0.00元，不可退款");
                            return;
                        }


                        TwoBtnWhiteTipView two = new TwoBtnWhiteTipView(mContext);
                        two.showDialog("提示", "是否要给患者退款?", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {

                                // RefundActivity receives the record through these three extras.
                                Intent intent_order = new Intent(mContext, RefundActivity.class);
                                intent_order.putExtra("order_number", item.order_number);
                                intent_order.putExtra("person_name", item.person_name);
                                intent_order.putExtra("mobile_phone", item.mobile_phone);
                                mContext.startActivity(intent_order);
                            }

                            // Cancelling does nothing here, so no screen is started.
                            @Override
                            public void cancel() {

                            }
                        });

                    }
                }


            }
        });

    }



    @Override
    public int getItemCount() {

        return mData.size();
    }

    /**
     * Looks up the row views from item_income_list once per holder so binding needs no further
     * lookups.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {

        View view_line;
        TextView tv_name,tv_time,tv_money,tv_chengben;
        RelativeLayout rl_main;
        TextView tv_source;

        public ThisViewHolder(View view) {
            super(view);

            view_line = view.findViewById(R.id.view_line);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_chengben = view.findViewById(R.id.tv_chengben);
            rl_main = view.findViewById(R.id.rl_main);
            tv_source = view.findViewById(R.id.tv_source);

        }
    }
}
