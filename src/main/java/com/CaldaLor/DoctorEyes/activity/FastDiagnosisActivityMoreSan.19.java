package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AllPharList;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lets the user pick a pharmacy for a Chinese-medicine prescription and lists the
 * prescription's drugs.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity{
    private String type = "饮片-";
    private String sign = "decoction";
    /**
     * Rows shown by MyRecycleAdapter. list_yp and list_kl only have their selection flags reset
     * here.
     */
    private List<AllPharList.PharBean> list_visable = new ArrayList<>();
    private List<AllPharList.PharBean> list_yp = new ArrayList<>();
    private List<AllPharList.PharBean> list_kl = new ArrayList<>();
    /*中药处方列表*/
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    /**
     * Index into zycfList of the prescription being edited. A pharmacy click reads zycfList at
     * this index, so it must be in range.
     */
    private int postion_yaofang_zy=0;
    private ZYChuFangAdapter zyChuFangAdapter;
    @BindView(R.id.lay_list)
    RelativeLayout layList;
    /*中药处方*/
    class ZYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder> {

        @Override
        public int getItemCount() {
            // The count follows zycfList, so notifyDataSetChanged is needed after zycfList
            // changes.
            return zycfList.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;

        public MyViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    class YaopinListAdapter extends RecyclerView.Adapter{

        private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

        public YaopinListAdapter(ArrayList<XiyaoBean> mGoodsinCart) {
            this.mGoodsinCart = mGoodsinCart;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(FastDiagnosisActivityMoreSan.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            // The name falls back to drug_name when med_name is empty, followed by the spec, each
            // part separated by two spaces.
            String string = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                string += mGoodsinCart.get(position).getMed_name();
            }else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())){
                string += mGoodsinCart.get(position).getDrug_name();
            }
            string +="  ";
            if (mGoodsinCart.get(position).getSpac()!=null){
                string += mGoodsinCart.get(position).getSpac();
            }
            string +="  ";
            SpannableString spannableString = new SpannableString(string);
            // The img src holds a drawable resource id, which imgGetterFromProject turns into an
            // image. The stock icon comes first, then the warning icon.
            if ("1".equals(mGoodsinCart.get(position).getIsStock())){
                string += "<img src=\""+R.drawable.yk_has+"\"/>";
            }
            if ("1".equals(mGoodsinCart.get(position).is_warning_drug)) {
                string += " <img src=\""+R.drawable.ic_jingshi+"\"/>";
            }
            viewHolder.itemGoodName.setText(Html.fromHtml(string, imgGetterFromProject, null));
                viewHolder.itemGoodName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only warning drugs open the popup. An empty field leaves that line as
                        // the layout defines it.
                        if ("1".equals(mGoodsinCart.get(position).is_warning_drug)) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_jingshi_layout, null);
                            TextView text_yfyl = inflate.findViewById(R.id.text_yfyl);
                            TextView text_cctj = inflate.findViewById(R.id.text_cctj);
                            TextView text_yyfx = inflate.findViewById(R.id.text_yyfx);
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).usage_dosage)){
                                text_yfyl.setText("用法用量: " + mGoodsinCart.get(position).usage_dosage);
                            }
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).storage_conditions)){
                                text_cctj.setText("储存条件: " + mGoodsinCart.get(position).storage_conditions);
                            }
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).medication_risk)){
                                text_yyfx.setText("用药风险: " + mGoodsinCart.get(position).medication_risk);
                            }
                            PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The popup is half the display width. It is not focusable and closes
                            // on an outside touch.
                            popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
                            popupWindow.setFocusable(false);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.update();
                            // Offset in pixels below the name view: 100 right, 20 down.
                            popupWindow.showAsDropDown(viewHolder.itemGoodName, 100, 20);

                        }
                    }
                });
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                // Qty is parsed and truncated to a whole number, so "2.5" with unit "盒" shows
                // "2盒". Non-numeric text throws NumberFormatException.
                viewHolder.itemGoodNum.setText((int)Double.parseDouble(mGoodsinCart.get(position).getQty()) + mGoodsinCart.get(position).getUnit());

            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUsage())) {
                viewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency()!=null){
                viewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (mGoodsinCart.get(position).getSingle_qty()!=null){
                String s = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty()
                 );
                // Shows "一次 " followed by the cleaned single dose and its unit.
                viewHolder.item_dcjl.setText("一次 "+s+ mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getDay_num()!=null){
                viewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            if (mGoodsinCart != null) {
                return mGoodsinCart.size();
            }
            return 0;
        }
    }
    private MyRecycleAdapter adapter;
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yaofang_list, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            holder.tv_name.setText(list_visable.get(position).phar_tenant_name);
            try {
                // total is in fen and formatted by HelpUtils.formatFen. If it throws, the text is
                // left unchanged, which on a recycled row is the previous row's price.
                holder.tv_use_price.setText("药价" + HelpUtils.formatFen(list_visable.get(position).total + "") + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The price is hidden only when the flag is exactly "0". Any other value, including
            // null, shows it.
            if ("0".equals(DemoApplication.display_charging_details)) {
                holder.tv_use_price.setVisibility(View.GONE);
            } else {
                holder.tv_use_price.setVisibility(View.VISIBLE);
            }
            // The background is set on every bind because recycled rows keep the last row's
            // background.
            if (list_visable.get(position).isSelect) {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_blue_line));
            } else {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_gray_line));
            }

            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                   // Selection is single across all three pharmacy lists: every flag in the shown
                   // list, list_yp and list_kl is cleared before the clicked row is marked. This
                   // keeps a pick from the other type from staying selected.
                   for (int i = 0; i < list_visable.size(); i++) {
                        list_visable.get(i).isSelect = false;
                    }
                    if (list_yp != null && list_yp.size() > 0) {
                        for (int i = 0; i < list_yp.size(); i++) {
                            list_yp.get(i).isSelect = false;
                        }
                    }
                    if (list_kl != null && list_kl.size() > 0) {
                        for (int i = 0; i < list_kl.size(); i++) {
                            list_kl.get(i).isSelect = false;
                        }
                    }
                    list_visable.get(position).isSelect = true;
                    //赋值
                    zycfList.get(postion_yaofang_zy).mb_service_fee = list_visable.get(position).mb_service_fee;
                    zycfList.get(postion_yaofang_zy).phar_tenant_id = list_visable.get(position).phar_tenant_id;
                    zycfList.get(postion_yaofang_zy).phar_tenant_name = list_visable.get(position).phar_tenant_name;
                    zycfList.get(postion_yaofang_zy).zycf_mx.clear();
                    zycfList.get(postion_yaofang_zy).zycf_mx.addAll(list_visable.get(position).meds);
                    zycfList.get(postion_yaofang_zy).post_type = "寄付";
                    // The sign follows the current type: "饮片-" gives "decoction", and any other
                    // type gives "keli".
                    if (type.equals("饮片-")) {
                        zycfList.get(postion_yaofang_zy).sign = "decoction";
                    } else {
                        zycfList.get(postion_yaofang_zy).sign = "keli";
                    }
                    // This one identifier has need_decoction forced to "0". The later check then
                    // always takes the else branch for it.
                    if ("万芙灵冷敷凝胶".equals(zycfList.get(postion_yaofang_zy).globally_unique_identifier)) {
                        zycfList.get(postion_yaofang_zy).need_decoction = "0";
                    }
                    // The lists are refreshed, the picker is hidden and the price is recalculated
                    // before the package request is made.
                    adapter.notifyDataSetChanged();
                    layList.setVisibility(View.GONE);
                    zyChuFangAdapter.notifyDataSetChanged();
                    calculatePrice();
                    // The first argument is true only when need_decoction is "1" and sign is
                    // "decoction". Every other combination passes false.
                    if ("1".equals(zycfList.get(postion_yaofang_zy).need_decoction)) {
                        if ("decoction".equals(zycfList.get(postion_yaofang_zy).sign)) {
                            get_center_tenant_package_spac(true,false, position, list_visable.get(position).phar_tenant_id);
                        } else {
                            get_center_tenant_package_spac(false,false, position, list_visable.get(position).phar_tenant_id);
                        }
                    } else {
                        get_center_tenant_package_spac(false,false, position, list_visable.get(position).phar_tenant_id);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            if (list_visable != null) {
                return list_visable.size();
            } else {
                return 0;
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_use_price;
            LinearLayout lay_item;

            public MyHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_use_price = (TextView) itemView.findViewById(R.id.tv_use_price);
                lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            }
        }
    }

}
