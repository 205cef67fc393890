package com.CaldaLor.DoctorEyes.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick diagnosis screen. Its adapters render and edit shared activity lists: attachments, advice
 * entries, recommended medicines, pharmacy choices, and Western-medicine prescriptions.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.et_yizhu)
    EditText etYizhu;

    @BindView(R.id.lay_xy_phar_list)
    RelativeLayout layXyPharList;

    private String type = "饮片-";

    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;

    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    private List<XiYaoPharBean> list_xiyao_phar_show = new ArrayList<>();


    private XYChuFangAdapter xyChuFangAdapter;
    private int postion_yaofang_xy = 0;

    /**
     * No events are wired up here.
     */
    @Override
    public void initEvent() {

    }

    List<String> adviceLsit = new ArrayList<>();

    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();

    ///推荐用药是列表
    private List<XiyaoBean> tjypLsit = new ArrayList<>();

    /**
     * Holder for a Western-medicine prescription card. ButterKnife fills its fields from the item
     * view.
     */
    class ChuFangHolder_xi extends RecyclerView.ViewHolder {
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.lay_post_type)
        LinearLayout lay_post_type;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.text_reject_time)
        TextView text_reject_time;
        @BindView(R.id.text_reject_content)
        TextView text_reject_content;
        @BindView(R.id.lay_reject)
        RelativeLayout lay_reject;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.img_right)
        ImageView img_right;
        @BindView(R.id.lay_phartent_xy)
        LinearLayout lay_phartent_xy;

        public ChuFangHolder_xi(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FujianListAdapter extends RecyclerView.Adapter<FujianListAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fujian_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // These checks run independently, so the last matching type decides the label. h5_url
            // hides the label entirely.
            if ("face".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("面诊照片");
            }
            if ("tongue".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("舌诊照片");
            }
            if ("visiting_img".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("就诊时的照片");
            }
            if ("cf_img".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("历史病历");
            }
            if ("check_report".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("检查检验报告");
            }
            if ("sicken".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("患病处照片");
            }
            if ("h5_url".equals(fujianList.get(position).type)) {
                Glide.with(mContext).load(R.drawable.ic_h5url_img).into(holder.img_fj);
                holder.text_fj.setVisibility(View.GONE);
            } else if ("tongue_img".equals(fujianList.get(position).type)) {
                if (fujianList.get(position).content != null) {
                    Glide.with(mContext).load(fujianList.get(position).content).into(holder.img_fj);
                    holder.text_fj.setText(R.string.tongue_diagnosis_msg);
                    holder.text_fj.setVisibility(View.VISIBLE);
                }
            } else if ("port_url".equals(fujianList.get(position).type)) {
                Glide.with(mContext).load(R.drawable.ic_h5url_img).into(holder.img_fj);
                holder.text_fj.setText(R.string.chinese_medicine_test_report);
                holder.text_fj.setVisibility(View.VISIBLE);
            } else {
                holder.text_fj.setVisibility(View.VISIBLE);
                if (fujianList.get(position).content != null) {
                    Glide.with(mContext).load(fujianList.get(position).content).into(holder.img_fj);
                }
            }

            holder.lay_img_fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are ignored.
                    if (!HelpUtils.isFastClick()) {
                        // Link attachments open as tips with their content. All other types go to
                        // the photo viewer.
                        if ("h5_url".equals(fujianList.get(position).type) || "port_url".equals(fujianList.get(position).type)) {
                            HelpUtils.showMJTips(mContext, fujianList.get(position).content);
                        } else {
                            // Only image attachments are passed to the photo viewer
                            List<FuJianInitBean.FujianBean> temp = new ArrayList<>();

                            // The viewer gets the attachments, minus the two link types, as JSON
                            // under "fujianlist", along with this row's position in the full list.
                            for (int m = 0; m < fujianList.size(); m++) {
                                if (!"h5_url".equals(fujianList.get(m).type) &&
                                        !"port_url".equals(fujianList.get(m).type)) {
                                    temp.add(fujianList.get(m));
                                }
                            }
                            Intent it = new Intent(FastDiagnosisActivityMoreSan.this, PhotoViewMoreActivity.class);
                            it.putExtra("fujianlist", JsonUtils.x2json(temp));
                            it.putExtra("position", position);
                            startActivity(it);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return fujianList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            RelativeLayout lay_img_fj;
            TextView text_fj;
            ImageView img_fj;


            public MyHolder(View view) {
                super(view);
                lay_img_fj = view.findViewById(R.id.lay_img_fj);
                text_fj = view.findViewById(R.id.text_fj);
                img_fj = view.findViewById(R.id.img_fj);

            }
        }
    }

    class AdviceListAdapter extends RecyclerView.Adapter<AdviceListAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_advice_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows are never recycled, so the click listener and check mark set here stay tied to
            // this position; reusing holders would need the mark refreshed on every bind.
            holder.setIsRecyclable(false);
            holder.tv_centent.setText(adviceLsit.get(position));
            holder.tv_centent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggle this advice in the "；"-separated advice text
                    String advice = etYizhu.getText().toString();
                    if (!TextUtils.isEmpty(advice)) {
                        if (!advice.endsWith("；")) {
                            advice = advice + "；";
                        }
                    }
                    List<String> advices = new ArrayList<>();
                    if (advice.contains("；")) {
                        String[] temp = advice.split("；");
                        for (int m = 0; m < temp.length; m++) {
                            advices.add(temp[m]);
                        }
                    }
                    if (advices.contains(adviceLsit.get(position))) {
                        holder.iv_sel.setVisibility(View.GONE);
                        // Only the first matching entry is removed. A duplicated advice stays in
                        // the text and stays selected after the next bind.
                        advices.remove(adviceLsit.get(position));
                    } else {
                        holder.iv_sel.setVisibility(View.VISIBLE);
                        advices.add(adviceLsit.get(position));
                    }
                    // The text is rebuilt from the list, so every entry, including the last, ends
                    // with "；".
                    advice = "";
                    for (int k = 0; k < advices.size(); k++) {
                        advice = advice + advices.get(k) + "；";
                    }

                    etYizhu.setText(advice);
                }
            });

            // The selected state at bind time is read from the current text. Unlike the click
            // path, no trailing "；" is added here, so text with no "；" at all yields no entries
            // and no row shows as selected.
            String advice = etYizhu.getText().toString();
            List<String> advices = new ArrayList<>();
            if (advice.contains("；")) {
                String[] temp = advice.split("；");
                for (int m = 0; m < temp.length; m++) {
                    advices.add(temp[m]);
                }
            }
            if (advices.contains(adviceLsit.get(position))) {
                holder.iv_sel.setVisibility(View.VISIBLE);
            } else {
                holder.iv_sel.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return adviceLsit.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_centent;
            ImageView iv_sel;


            public MyHolder(View view) {
                super(view);
                tv_centent = view.findViewById(R.id.tv_centent);
                iv_sel = view.findViewById(R.id.iv_sel);
            }
        }
    }


    class TjypListAdapter extends RecyclerView.Adapter<TjypListAdapter.TjypHolder> {

        @Override
        public TjypHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tjyp_list, parent, false);
            return new TjypHolder(view);
        }

        @Override
        public void onBindViewHolder(TjypHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows are not recycled, so the listener's captured position and the icon stay with
            // this row.
            holder.setIsRecyclable(false);

            holder.tv_name.setText(tjypLsit.get(position).getMed_name());
            holder.tv_gg.setText(tjypLsit.get(position).getSpac());
            holder.tv_cs.setText(tjypLsit.get(position).getMaf_name());

            if (tjypLsit.get(position).isSel) {
                holder.iv_sel.setImageResource(R.drawable.ic_select_blue_line);
            } else {
                holder.iv_sel.setImageResource(R.drawable.ic_unselect_gray_line);
            }

            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (tjypLsit.get(position).isSel) {
                        tjypLsit.get(position).isSel = false;
                        holder.iv_sel.setImageResource(R.drawable.ic_unselect_gray_line);
                    } else {
                        // Selection is capped at five. The count comes from the currently selected
                        // items before this one is added. Deselecting is never blocked.
                        if (getTjypSelList().size() < 5) {
                            tjypLsit.get(position).isSel = true;
                            holder.iv_sel.setImageResource(R.drawable.ic_select_blue_line);
                        } else {
                            ToastUtil.show("一次最多推荐5个药品");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tjypLsit.size();
        }

        class TjypHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_gg;
            TextView tv_cs;


            ImageView iv_sel;
            LinearLayout lay_item;


            public TjypHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_cs = view.findViewById(R.id.tv_cs);
                tv_gg = view.findViewById(R.id.tv_gg);
                iv_sel = view.findViewById(R.id.iv_sel);
                lay_item = view.findViewById(R.id.lay_item);

            }
        }
    }


    class XiYaoFangRecycleAdapter extends RecyclerView.Adapter<XiYaoFangRecycleAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_yaofang_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {

            holder.tv_name.setText(list_xiyao_phar_show.get(position).phar_tenant_name);

            if (list_xiyao_phar_show.get(position).isSelect) {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_blue_line));
            } else {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_gray_line));
            }
            // If formatting fails, the price text is left unchanged, which on a reused row is the
            // previous row's price.
            try {
                String strP = HelpUtils.formatFen("" + list_xiyao_phar_show.get(position).total);
                holder.tv_use_price.setText("药价" + strP + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Prices are hidden whenever display_charging_details is "0"; any other value,
            // including null, shows them.
            if ("0".equals(DemoApplication.display_charging_details)) {
                holder.tv_use_price.setVisibility(View.GONE);
            } else {
                holder.tv_use_price.setVisibility(View.VISIBLE);
            }

            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single choice: every pharmacy is cleared before the tapped one is marked.
                    // The whole list is then refreshed so the old selection's border turns gray.
                    for (int m = 0; m < list_xiyao_phar_show.size(); m++) {
                        list_xiyao_phar_show.get(m).isSelect = false;
                    }
                    list_xiyao_phar_show.get(position).isSelect = true;

                    xiYaoFangRecycleAdapter.notifyDataSetChanged();

                    // postion_yaofang_xy must be a valid index into xycfList when this runs. The
                    // pharmacy id and name are written even when the pharmacy has no medicine
                    // list.
                    xycfList.get(postion_yaofang_xy).phar_tenant_id = list_xiyao_phar_show.get(position).phar_tenant_id;
                    xycfList.get(postion_yaofang_xy).phar_tenant_name = list_xiyao_phar_show.get(position).phar_tenant_name;

                    // Replace the prescription's medicines with those of the chosen pharmacy
                    ArrayList<XiyaoBean> JMD_xiyao_Child = list_xiyao_phar_show.get(position).meds;
                    // With a null meds list, the prescription keeps its current medicines and only
                    // the pharmacy changes.
                    if (JMD_xiyao_Child != null) {
                        for (int n = 0; n < JMD_xiyao_Child.size(); n++) {
                            // Quantity is parsed as a decimal and truncated toward zero, so "2.5"
                            // gives 2. An unparsable quantity leaves num_incart as it was.
                            if (JMD_xiyao_Child.get(n).getQty() != null) {
                                try {
                                    JMD_xiyao_Child.get(n).setNum_incart((int) Double.parseDouble(JMD_xiyao_Child.get(n).getQty()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // num_value takes the current num, and num becomes num_value followed by
                        // the unit. For example, "2" with unit "盒" gives "2盒".
                        for (int j = 0; j < JMD_xiyao_Child.size(); j++) {
                            String jgNUm = JMD_xiyao_Child.get(j).getNum();
                            JMD_xiyao_Child.get(j).setNum_value(jgNUm);
                            JMD_xiyao_Child.get(j).setNum(JMD_xiyao_Child.get(j).getNum_value() + JMD_xiyao_Child.get(j).getUnit());
                        }

                        // The pharmacy's own list object becomes the prescription's medicine list,
                        // and its items have already been changed above.
                        xycfList.get(postion_yaofang_xy).xycf_mx = JMD_xiyao_Child;
                    }
                    xyChuFangAdapter.notifyDataSetChanged();

                    // The pharmacy panel closes and the price is recomputed only after the
                    // medicines have been replaced.
                    layXyPharList.setVisibility(View.GONE);
                    calculatePrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (list_xiyao_phar_show != null) {
                return list_xiyao_phar_show.size();
            } else {
                return 0;
            }

        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_use_price;
            LinearLayout lay_item;


            public MyHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_use_price = view.findViewById(R.id.tv_use_price);
                lay_item = view.findViewById(R.id.lay_item);
            }
        }
    }

}
