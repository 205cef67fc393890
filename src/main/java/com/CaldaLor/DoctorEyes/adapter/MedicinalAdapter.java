/*
 * Shows prescription lines: a name with optional inline icons, a dose built from qty and unit, and
 * a usage text that can be changed by tapping the row. Icons are appended as img tags with numeric
 * src values and rendered through Html.fromHtml with imgGetterFromProject, which turns each src
 * into a drawable. The constructor used decides the state: only the six-argument one sets
 * tsyf_list and order_status, which drive the quantity icon rule and whether rows are tappable,
 * and only the one taking isShowFanWeiChao can turn the icons off. A usage picked from the
 * selector is written back into special_usage of the item in the shared list.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class MedicinalAdapter extends RecyclerView.Adapter<MedicinalAdapter.AttentionHolder>  {



    private Context mContext;
    List<MedicinalItem> mList;

    // 是否隐藏格式输入框
    private boolean isHiden = false;
    //是否显示反畏超
    private boolean isShowFanWeiChao = true;

    /**
     * Custom usage options; when the list is non-empty they replace the built-in options in the
     * selector.
     */
    private List<String> tsyf_list;
    /**
     * Null with the three- and four-argument constructors, which leaves every row disabled and
     * makes the third icon follow isChao.
     */
    String order_status;

    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden){
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList );

    }
    private String cp_type;
    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden, List<String> tsyf_list, String order_status, String cp_type){

        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.tsyf_list = tsyf_list;
        this.order_status = order_status;
        this.cp_type = cp_type;
    }

    public MedicinalAdapter(Context mContext, List<MedicinalItem> mList, boolean isHiden, boolean isShowFanWeiChao){
        this.mContext = mContext;
        this.mList = mList;
        this.isHiden = isHiden;
        this.isShowFanWeiChao = isShowFanWeiChao;
        Log.e("MedicinalAdapter", "MedicinalAdapter: " + mList );

    }

    @Override
    public AttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_medicinal, parent, false);
        AttentionHolder holder = new AttentionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AttentionHolder holder, final int position) {

        String usage = "";
        MedicinalItem item = mList.get(position);

        StringBuilder sb = new StringBuilder(); // 创建字符串缓存区
        sb.append(item.med_name);
        // Each flag equal to 1 appends one img tag after the name; nothing is appended when
        // isShowFanWeiChao is false.
        if(isShowFanWeiChao) {
            if (mList.get(position).isFan == 1) {
                sb.append("<img src=\"2131231285\"/>");
            }
            if (mList.get(position).isWei == 1) {
                sb.append(" <img src=\"2131231344\"/>");
            }
            //规则：初始允许量>0,且限量>初始允许量标注
            if (!TextUtils.isEmpty(order_status)) {
                // A parse failure on qty or constituent_dosage is caught, so that row just gets no
                // third icon; e.g. dosage "10" with qty "15" adds it, while dosage "0" never does.
                try {
                    if (item.qty != null && item.constituent_dosage != null) {
                        if (Double.parseDouble(item.constituent_dosage) > 0) {
                            if (Double.parseDouble(item.qty) > Double.parseDouble(item.constituent_dosage)) {
                                sb.append(" <img src=\"2131231264\"/>");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no order status, the item's isChao flag decides the third icon instead.
                if (mList.get(position).isChao == 1) {
                    sb.append(" <img src=\"2131231264\"/>");
                }
            }
        }
        holder.tv_name.setText(Html.fromHtml(sb.toString(), imgGetterFromProject,null));

        String count = "";
        // A failing conversion leaves count empty, so only the unit is shown; e.g. qty null with
        // unit "g" shows "g".
        try {
            if (item.qty != null) {
                count = HelpUtils.forPointStripTrailingZeros(item.qty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item.unit != null) {
            count = count + item.unit;
        }

        holder.tv_count.setText(count);

        // usage wins over special_usage, so a later rebind keeps showing usage even after a new
        // special_usage has been picked.
        if(!TextUtils.isEmpty(mList.get(position).usage)){

            usage = mList.get(position).usage;
        }else if(!TextUtils.isEmpty(mList.get(position).special_usage)){
            usage = mList.get(position).special_usage;
        }

        holder.tv_usage.setText(usage);

        // "1" in isStock replaces the usage text with "缺药"; the else branch resets the colour
        // because a recycled holder would keep the orangered of an earlier row.
        if("1".equals(item.isStock)){
            holder.tv_usage.setText("缺药");
            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.orangered));
        }else {

            holder.tv_usage.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Rows are tappable only for non-pharmacy users and only in the statuses "接诊中", "不通过" and
        // "已视频"; a disabled row does not deliver the click set below.
        if(!DemoApplication.isYaofang_user) {
            if ("接诊中".equals(order_status) || "不通过".equals(order_status) || "已视频".equals(order_status)) {
                holder.ll_main.setEnabled(true);
            } else {
                holder.ll_main.setEnabled(false);
            }
        }else {
            holder.ll_main.setEnabled(false);
        }

        holder.ll_main.setOnClickListener((view) -> {

            // Index 0 is always "空" and stands for a cleared usage; the selector's positions index
            // straight into this list.
            List<String> list = new ArrayList<>();
            list.add("空");
            list.add("煎服");
            list.add("先煎");
            list.add("后下");
            list.add("包煎");
            list.add("另煎");
            list.add("冲服");
            list.add("烊化");
            list.add("打碎");
            list.add("炒制");
            list.add("溶解");
            list.add("生汁兑入");

            if(tsyf_list != null && tsyf_list.size() > 0){
                list.clear();
                list.add("空");
                list.addAll(tsyf_list);
            }

            // mContext must be a BaseActivity here, because its fragment manager hosts the
            // selector; any other Context type throws ClassCastException on tap.
            HelpUtils.showKaifangSeleter(list, ((BaseActivity)mContext).getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {

                    // The choice is stored on the list item as well as shown, so the owner of
                    // mList reads it back from special_usage.
                    if(pos == 0){
                        holder.tv_usage.setText("");

                        mList.get(position).special_usage = "";
                    }else {
                        holder.tv_usage.setText(list.get(pos));

                        mList.get(position).special_usage = list.get(pos);
                    }
                }
            });

        });


        // INVISIBLE keeps the space of the hidden views. Because getItemCount caps the list at two
        // rows when isHiden is set, this check covers every row shown.
        if(isHiden){
            if(position == 0 || position == 1) {
                holder.tv_count.setVisibility(View.INVISIBLE);
                holder.tv_usage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 按 img 标签中的资源 id 加载图标
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            // The src text is parsed as an int resource id, and the drawable gets fixed 40 by 40
            // pixel bounds, so the icons keep that size whatever the text size is.
            int id = Integer.parseInt(source);
            Drawable drawable = mContext.getResources().getDrawable(id);
            drawable.setBounds(0, 0, 40, 40);
            return drawable;
        }
    };



    @Override
    public int getItemCount() {
        // e.g. 5 items with isHiden set show 2 rows, and 1 item shows 1.
        if(isHiden && mList.size() > 2){
            return 2;
        }
        return mList.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main;
        public TextView tv_name,tv_count,tv_usage;

        public AttentionHolder(View view) {
            super(view);


            ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_count = (TextView)view.findViewById(R.id.tv_count);
            tv_usage = (TextView) view.findViewById(R.id.tv_usage);
        }
    }
}
