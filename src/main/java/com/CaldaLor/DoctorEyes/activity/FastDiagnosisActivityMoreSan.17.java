package com.CaldaLor.DoctorEyes.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.RejectRecords;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.lay_xy_phar_list)
    RelativeLayout layXyPharList;
    @BindView(R.id.et_key_yf_xy)
    EditText etKeyYfXy;
    @BindView(R.id.tv_post_type)
    TextView tvPostType;
    private InitializeResp initializeInfo;
    private YaopinListAdapter yaopinListAdapter;
    private List<XiYaoCFBean> xycfList = new ArrayList<>();
    private XYChuFangAdapter xyChuFangAdapter;
    private List<XiYaoPharBean> list_xiyao_phar = new ArrayList<>();
    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;
    private String check_in_id;
    /**
     * Defaults to an empty string, so the intent extra is never null.
     */
    private String p_tenant_id = "";
    /**
     * Index into xycfList of the row being edited in AddXIYaoActivity.
     */
    private int postion_bjyc_xy = 0;
    /**
     * Index into xycfList of the row whose pharmacy is being chosen.
     */
    private int postion_yaofang_xy = 0;
    /**
     * Server ids of deleted saved prescriptions. An id is added once per confirmed delete.
     */
    private List<String> xy_is_delete = new ArrayList<>();

    /**
     * Lists the Western-medicine prescriptions held in xycfList. Each row has its own nested
     * medicine list and its own delete, edit and pharmacy actions.
     */
    class XYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder_xi> {

        private View mItemView;

        @Override
        public ChuFangHolder_xi onCreateViewHolder(ViewGroup parent, int viewType) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_xi_list, parent, false);
            return new ChuFangHolder_xi(mItemView);
        }

        @Override
        public void onBindViewHolder(ChuFangHolder_xi holder, int position) {
            // The holder is never recycled, so each row keeps its own views. Every listener bound
            // below captures this bind-time position and reads xycfList through it.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("西药处方");
            holder.imgJixing.setImageResource(R.drawable.ic_xiyao_sgintype);
            // A null or empty pharmacy name still shows the label, with nothing after the dash.
            if (!TextUtils.isEmpty(xycfList.get(position).phar_tenant_name)) {
                holder.tvNation.setText("西药 - " + xycfList.get(position).phar_tenant_name);
            } else {
                holder.tvNation.setText("西药 - ");
            }
            holder.img_right.setVisibility(View.GONE);

            holder.tvDel.setOnClickListener(v -> {
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showDialog("提示", "确定删除该处方吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {

                        // Only prescriptions that carry a server record id are queued in
                        // xy_is_delete. Rows that were never saved are simply dropped.
                        if (!TextUtils.isEmpty(xycfList.get(position).his_records_xycf_id)) {
                            xy_is_delete.add(xycfList.get(position).his_records_xycf_id);
                        }

                        // Removing shifts later rows down by one, so their captured positions go
                        // stale. Every remaining row must be rebound to refresh them, which is why
                        // the code uses a full notifyDataSetChanged rather than a single-item
                        // removal.
                        xycfList.remove(position);
                        // When the last prescription is deleted, addXYcf is called instead of a
                        // plain refresh. calculatePrice then runs in both branches.
                        if (xycfList.size() == 0) {
                            addXYcf();
                        } else {
                            xyChuFangAdapter.notifyDataSetChanged();
                        }
                        calculatePrice();
                    }

                    @Override
                    public void cancel() {

                    }
                });

            });

            //处方下面的药品列表
            yaopinListAdapter = new YaopinListAdapter(xycfList.get(position).xycf_mx);

            holder.rvMedicinal.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMedicinal.setAdapter(yaopinListAdapter);

            holder.rlBjyc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A row can only be edited once it has a phar_tenant_id. Without one, the user
                    // gets a toast and nothing is launched.
                    if (TextUtils.isEmpty(xycfList.get(position).phar_tenant_id)) {

                        ToastUtil.show("未绑定煎煮中心，请重新绑定");
                    } else {

                        // This records which row the request-code-3 result belongs to, because the
                        // result callback does not receive the position.
                        postion_bjyc_xy = position;
                        Intent intent = new Intent(mContext, AddXIYaoActivity.class);
                        intent.putExtra("cart_yaopin", xycfList.get(position).xycf_mx);

                        // The extra is left out entirely when there is no check-in id, rather than
                        // being sent as null.
                        if (check_in_id != null) {
                            intent.putExtra("check_in_id", check_in_id);
                        }

                        intent.putExtra("phar_tenant_id", xycfList.get(position).phar_tenant_id);
                        intent.putExtra("p_tenant_id", p_tenant_id);
                        startActivityForResult(intent, 3);
                    }
                }
            });

            if (xycfList.get(position).xycf_mx != null && xycfList.get(position).xycf_mx.size() > 0) {

                holder.lay_post_type.setVisibility(View.GONE);

            } else {

                holder.lay_post_type.setVisibility(View.GONE);
            }

            // Only the first reject record is shown, even when several exist.
            if (xycfList.get(position).xy_phar_reject_records != null&&xycfList.get(position).xy_phar_reject_records.size()>0) {

                RejectRecords rejectRecords = xycfList.get(position).xy_phar_reject_records.get(0);
                holder.lay_reject.setVisibility(View.VISIBLE);
                holder.text_reject_content.setText(rejectRecords.reason);
                holder.text_reject_time.setText(rejectRecords.time);

            } else {

                holder.lay_reject.setVisibility(View.GONE);
            }

            holder.lay_post_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<String> list = new ArrayList<>();
                    // initializeInfo must already be loaded before this row is tapped. The labels
                    // are added in post_type order, so itemindex maps straight back to
                    // post_type.get(itemindex).
                    for (int i = 0; i < initializeInfo.post_type.size(); i++) {

                        list.add(initializeInfo.post_type.get(i).getDict_name());
                    }

                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemindex) {

                            holder.tvPostType.setText(list.get(itemindex));
                            calculatePrice();
                        }
                    });
                }
            });

            holder.lay_phartent_xy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This records which row the pharmacy picker will apply to.
                    postion_yaofang_xy = position;
                    // The previous search results are cleared before showing the panel, so results
                    // from another row never appear while the new query is running.
                    if (list_xiyao_phar!=null&&list_xiyao_phar.size()>0){
                        list_xiyao_phar.clear();
                        xiYaoFangRecycleAdapter.notifyDataSetChanged();
                    }

                    layXyPharList.setVisibility(View.VISIBLE);
                    etKeyYfXy.setText("");
                    // The row's current medicines are sent as JSON together with its pharmacy id.
                    all_xy_phar_meds_info(xycfList.get(position).phar_tenant_id, JsonUtils.x2json(xycfList.get(position).xycf_mx));
                }
            });
        }

        @Override
        public int getItemCount() {
            return xycfList.size();
        }
    }

    class ZYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder> {

        @Override
        public ChuFangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_zx_list_san, parent, false);
            return new ChuFangHolder(itemview);
        }

    }

    /**
     * Holder for the item_chufang_zx_list_san rows. Every annotated view is bound once in the
     * constructor.
     */
    class ChuFangHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.lay_phartent)
        RelativeLayout lay_phartent;
        @BindView(R.id.img_right)
        ImageView img_right;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.tv_frequency)
        TextView tvFrequency;
        @BindView(R.id.tv_usage)
        TextView tvUsage;
        @BindView(R.id.tv_need_decoction)
        TextView tvNeedDecoction;
        @BindView(R.id.et_take_meds_point)
        EditText etTakeMedsPoint;
        @BindView(R.id.ll_need_true)
        LinearLayout llNeedTrue;
        @BindView(R.id.ll_need_false)
        LinearLayout llNeedFalse;
        @BindView(R.id.et_qty_usage)
        EditText etQtyUsage;
        @BindView(R.id.tv_all)
        EditText tv_all;
        @BindView(R.id.et_qty)
        EditText etQty;
        @BindView(R.id.spinner_qty)
        TextView spinner_qty;
        @BindView(R.id.et_bag_qty)
        EditText etBagQty;
        @BindView(R.id.tv_militer)
        TextView tvMiliter;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.et_mjql)
        EditText etMjql;

        @BindView(R.id.lay_zjs_spinner)
        LinearLayout lay_zjs_spinner;
        @BindView(R.id.lay_zjs_edit)
        LinearLayout lay_zjs_edit;
        @BindView(R.id.et_bag_qty_njj)
        EditText etBagQty_njj;
        @BindView(R.id.tv_militer_njj)
        TextView tvMiliter_njj;
        @BindView(R.id.ll_njj)
        LinearLayout llNjj;

        @BindView(R.id.lay_new_mb)
        LinearLayout lay_new_mb;
        //中药处方特殊煎法
        @BindView(R.id.lay_zhongyao)
        LinearLayout layZhongyao;
        @BindView(R.id.ll_daishu)
        LinearLayout llDaishu;
        @BindView(R.id.lay_daijian)
        LinearLayout layDaijian;


        @BindView(R.id.et_daishu)
        EditText etDaishu;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.lay_post_type)
        LinearLayout lay_post_type;
        @BindView(R.id.lay_reject)
        RelativeLayout lay_reject;
        //方名和用法说明
        @BindView(R.id.fan_name)
        TextView fan_name;
        @BindView(R.id.fan_usage)
        TextView fan_usage;
        //定制方案
        @BindView(R.id.rl_fangan)
        RCRelativeLayout rl_fangan;
        @BindView(R.id.tv_xdf_name)
        TextView tv_xdf_name;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.text_reject_content)
        TextView text_reject_content;
        @BindView(R.id.text_reject_time)
        TextView text_reject_time;
        @BindView(R.id.img_right_2)
        ImageView img_right_2;
        @BindView(R.id.img_right_1)
        ImageView img_right_1;
        @BindView(R.id.lay_yc_mx)
        LinearLayout lay_yc_mx;
        @BindView(R.id.et_fen_qty)
        EditText et_fen_qty;
        @BindView(R.id.et_wan_qty)
        EditText et_wan_qty;
        @BindView(R.id.tv_wan_single_qty)
        TextView tv_wan_single_qty;
        @BindView(R.id.img_wan_js_tip)
        ImageView img_wan_js_tip;
        @BindView(R.id.ll_da_fen)
        LinearLayout ll_da_fen;
        @BindView(R.id.img_df_js_tip)
        ImageView img_df_js_tip;
        @BindView(R.id.ll_zhi_wan)
        LinearLayout ll_zhi_wan;

        public ChuFangHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
