package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.ChengBenTipView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.Log;

/**
 * 快速开方
 */

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.tv_chief)
    EditText tvChief;
    @BindView(R.id.tv_present_illness)
    EditText tvPresentIllness;
    @BindView(R.id.tv_therapy)
    EditText tvTherapy;
    @BindView(R.id.tv_check_up)
    EditText tvCheckUp;
    @BindView(R.id.tv_dialectical)
    EditText tvDialectical;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.indicator_left)
    View indicatorLeft;
    @BindView(R.id.indicator_right)
    View indicatorRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_addcf)
    LinearLayout llAddcf;
    @BindView(R.id.ll_choose_user)
    LinearLayout ll_choose_user;
    @BindView(R.id.ll_zjtj_all)
    LinearLayout ll_zjtj_all;

    private String check_in_id;
    /**
     * 当前选中的煎法中心
     */
    private String last_sel_phar_id = null;
    /**
     * This is set together with last_sel_phar_id whenever addZycf applies the default decoction
     * center.
     */
    private String last_sel_sign = null;
    private String sign = "decoction";
    private InitializeResp initializeInfo;
    /**
     * When this is set, it replaces the first specification entry as the militer of new herbal
     * prescriptions.
     */
    ZhongYaoCFBean.CFSpecificationBean defaultCFSpecification;
    private InitializeResp.DecoctionCenterBean phart_default;
    /**
     * The order in this list is the display order, and its size drives the name numbering in
     * addZycf.
     */
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    void addZycf() {
        ZhongYaoCFBean zycf = new ZhongYaoCFBean();
        // Names count from one past the current size. For example, with two herbal prescriptions
        // already present, the new one is "中药处方3".
        zycf.cf_name = "中药处方" + (zycfList.size() + 1);
        zycf.post_type = "寄付";
        if (initializeInfo.specification != null && initializeInfo.specification.size() > 0) {
            zycf.militer = initializeInfo.specification.get(0).getDict_name();
        }
        // The default specification is applied after the first specification entry and overrides
        // the militer it set.
        if (defaultCFSpecification != null) {
            zycf.cfSpecificationBean = defaultCFSpecification;
            zycf.militer = defaultCFSpecification.is_default;
        }
        if (initializeInfo.decoction_center != null && initializeInfo.decoction_center.size() > 0) {
            if (!TextUtils.isEmpty(initializeInfo.decoction_center.get(0).sign_type)) {
                zycf.sign = initializeInfo.decoction_center.get(0).sign_type;
            } else {
                zycf.sign = "decoction";
            }
            zycf.need_decoction = "1";
            zycf.phar_tenant_id = initializeInfo.decoction_center.get(0).phar_tenant_id;
            zycf.phar_tenant_name = initializeInfo.decoction_center.get(0).tenant_name;
        }
        // The default decoction center is applied after the first decoction_center entry and
        // overrides it. It also becomes the remembered selection. An empty default sign falls back
        // to "decoction".
        if (phart_default != null) {
            last_sel_phar_id = phart_default.phar_tenant_id;
            last_sel_sign = initializeInfo.phar_default.sign;
            if (!TextUtils.isEmpty(last_sel_sign)) {
                zycf.sign = last_sel_sign;
            } else {
                zycf.sign = "decoction";
            }
            zycf.need_decoction = "1";
            zycf.phar_tenant_id = last_sel_phar_id;
            zycf.phar_tenant_name = phart_default.tenant_name;
        }
        if (initializeInfo.useway != null && initializeInfo.useway.size() > 0) {
            zycf.usage = initializeInfo.useway.get(0).getDict_name();
        }
        if (initializeInfo.frequency != null && initializeInfo.frequency.size() > 0) {
            zycf.frequency = initializeInfo.frequency.get(0).getDict_name();
            zycf.frequency_value = initializeInfo.frequency.get(0).getDict_value();
            zycf.take_meds_point = initializeInfo.frequency.get(0).getDict_content();
        }
        // A qty of null or "0" is not copied, so the bean keeps its own default. The same applies
        // to bag_qty below when it is empty or "0".
        if (initializeInfo.zycf_qty != null && !initializeInfo.zycf_qty.equals("0")) {
            zycf.qty = initializeInfo.zycf_qty;
        }
        if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
            zycf.bag_qty = initializeInfo.bag_qty;
        }
        zycfList.add(zycf);
        // The adapter is told after the add, so the new card appears in the list.
        zyChuFangAdapter.notifyDataSetChanged();
    }

    void addXYcf() {
        XiYaoCFBean xyCf = new XiYaoCFBean();
        xyCf.cf_name = "西药处方" + (xycfList.size() + 1);
        // If initialize data is missing, the western prescription keeps only its name.
        if (initializeInfo!=null&& initializeInfo.xy_use_way_default != null) {
            xyCf.phar_tenant_id =initializeInfo. xy_use_way_default;
        }
        if (initializeInfo!=null&& initializeInfo.xy_phar_tenant_name_default != null) {

            xyCf.phar_tenant_name = initializeInfo.xy_phar_tenant_name_default;
        }
        xycfList.add(xyCf);
        xyChuFangAdapter.notifyDataSetChanged();
    }

    //初始化推荐处方的情况
    ArrayList<SmartHelpSpus> spus = new ArrayList<>();

    /**
     * This rebuilds the recommendation tags from scratch on every call. The fields are read in
     * this order: tongue, chief complaint, present illness, pulse, then physical check-up.
     */
    private void initSpus() {
        spus.clear();

        String tongue = etTongue.getText().toString();
        if (!TextUtils.isEmpty(tongue)) {
            // Full-width commas are turned into ASCII commas first, so both kinds split the text.
            // For example, "a，,b" becomes "a", "", "b", and the empty piece is skipped below.
            // Pieces are not trimmed, so " b" keeps its space.
            tongue = tongue.replaceAll("，", ",");
            String[] templist = tongue.split(",");
            Log.e("shezhen list", "list = " + JsonUtils.x2json(templist));
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "舌诊";
                    spus.add(spus1);
                }
            }
        }

        String main = tvChief.getText().toString();
        if (!TextUtils.isEmpty(main)) {
            main = main.replaceAll("，", ",");
            String[] templist = main.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "主诉";
                    spus.add(spus1);
                }
            }
        }

        String now_history = tvPresentIllness.getText().toString();
        if (!TextUtils.isEmpty(now_history)) {
            now_history = now_history.replaceAll("，", ",");
            String[] templist = now_history.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "现病史";
                    spus.add(spus1);
                }
            }
        }

        String pulse = etPulse.getText().toString();
        if (!TextUtils.isEmpty(pulse)) {
            pulse = pulse.replaceAll("，", ",");
            String[] templist = pulse.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "脉诊";
                    spus.add(spus1);
                }
            }
        }

        String check = tvCheckUp.getText().toString();
        if (!TextUtils.isEmpty(check)) {
            check = check.replaceAll("，", ",");
            String[] templist = check.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "体格检查";
                    spus.add(spus1);
                }
            }
        }

    }

    /**
     * When isInit is true, the progress dialog is dismissed and get_fujianDatas runs after both
     * success and error, so the follow-up load never depends on this status call.
     */
    private void init_recommend_status(final boolean isInit) {
        if (isInit) {
            showProgressDialog();

        }
        NetTool.getApi().get_recommend_status(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        if (isInit) {
                            dismissProgressDialog();
                            get_fujianDatas();
                        }
                        // The response is accepted only when status is "success", encode is "200"
                        // and data is non-null. Anything else leaves the screen unchanged.
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            Map map = JsonUtils.json2Map(JsonUtils.x2json(objectBaseResp.data));
                            // Only the status "已回传" changes the screen. The tab switch to the
                            // right side happens only on a later call, not the initial one. The
                            // ll_zjtj_all section is shown in both cases.
                            if (map.containsKey("recommend_status") && map.get("recommend_status").toString().equals("已回传")) {
                                if (!isInit) {
                                    llLeft.setVisibility(View.GONE);
                                    llRight.setVisibility(View.VISIBLE);
                                    ll_choose_user.setVisibility(View.INVISIBLE);
                                    tvLeft.setTextColor(getResources().getColor(R.color.gray_deep));
                                    indicatorLeft.setVisibility(View.INVISIBLE);
                                    tvRight.setTextColor(getResources().getColor(R.color.topbar_bg));
                                    indicatorRight.setVisibility(View.VISIBLE);
                                    llHistory.setVisibility(View.GONE);
                                    llAddcf.setVisibility(View.VISIBLE);
                                }
                                ll_zjtj_all.setVisibility(View.VISIBLE);


                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isInit) {
                            dismissProgressDialog();
                            get_fujianDatas();
                        }
                    }
                });
    }


    /**
     * This holds the cost map from the last successful cost request, and showTips reads it.
     */
    HashMap<String, String> map_chengben;
    private ZYChuFangAdapter zyChuFangAdapter;
    private XYChuFangAdapter xyChuFangAdapter;

    /**
     * 获取成本
     */
    void check_chengben() {
        ArrayList<ZhongYaoCFBean> zycfList_sub = new ArrayList<>();
        ArrayList<XiYaoCFBean> xycfList_sub = new ArrayList<>();
        // These are shallow copies: dropping an empty prescription below removes it only from the
        // copy, but the dialectical, therapy and advice text written below lands on the same bean
        // objects held in zycfList.
        zycfList_sub.addAll(zycfList);
        xycfList_sub.addAll(xycfList);
        boolean can_check = false;
        // Validation stops at the first herbal prescription that fails and sends nothing. Only
        // prescriptions that have at least one item are checked.
        for (int i = 0; i < zycfList_sub.size(); i++) {
            if (zycfList_sub.get(i).zycf_mx.size() > 0) {
                if (TextUtils.isEmpty(zycfList_sub.get(i).qty)
                        || Double.parseDouble(zycfList_sub.get(i).qty) <= 0) {
                    ToastUtil.show("请填写总剂数");
                    return;
                }


                // Each need_decoction code requires its own count: "1" needs bag_qty, "2" needs
                // pill_qty, and "3" to "6" need decoction_val1. Any other code passes without a
                // further check. None of these checks apply unless sign is "decoction".
                if ("decoction".equals(zycfList_sub.get(i).sign)) {
                    //煎药
                    if ("1".equals(zycfList_sub.get(i).need_decoction)) {
                        if (TextUtils.isEmpty(zycfList_sub.get(i).bag_qty)
                                || Double.parseDouble(zycfList_sub.get(i).bag_qty) <= 0) {
                            ToastUtil.show(getString(R.string.decocting_bag_count_msg));
                            return;
                        }
                    } else if ("2".equals(zycfList_sub.get(i).need_decoction)) {
                        //制丸
                        if (TextUtils.isEmpty(zycfList_sub.get(i).pill_qty)
                                || Double.parseDouble(zycfList_sub.get(i).pill_qty) <= 0) {
                            ToastUtil.show(getString(R.string.pill_making_count_msg));
                            return;
                        }
                    } else if ("3".equals(zycfList_sub.get(i).need_decoction) ||
                            "4".equals(zycfList_sub.get(i).need_decoction) ||
                            "6".equals(zycfList_sub.get(i).need_decoction) ||
                            "5".equals(zycfList_sub.get(i).need_decoction)) {
                        if (TextUtils.isEmpty(zycfList_sub.get(i).decoction_val1)) {
                            ToastUtil.show(getString(R.string.weight_per_decoction_val1_msg));
                            return;
                        }
                    }
                }

                zycfList_sub.get(i).dialectical = tvDialectical.getText().toString();
                zycfList_sub.get(i).therapy = tvTherapy.getText().toString();
                zycfList_sub.get(i).advice = etYizhu.getText().toString();
                can_check = true;
            } else {
                zycfList_sub.remove(i);
                // the next element has moved into this index
                i--;
            }
        }

        for (int i = 0; i < xycfList_sub.size(); i++) {
            if (xycfList_sub.get(i).xycf_mx.size() > 0) {
                can_check = true;
            } else {
                // Western prescriptions with no items are dropped from the request the same way as
                // empty herbal ones.
                xycfList_sub.remove(i);
                i--;
            }
        }
        // The request is sent only if at least one herbal or western prescription has items. For
        // example, one empty herbal and one empty western prescription give this toast.
        if (!can_check) {
            ToastUtil.show("请编辑处方药材");
            return;
        }
        Log.e("zycfList = ", "zycfList = " + JsonUtils.x2json(zycfList_sub));
        Log.e("xycfList = ", "xycfList = " + JsonUtils.x2json(xycfList_sub));

        showProgressDialog("加载中");
        // The cost request carries the logged-in user's tenant id along with both filtered
        // prescription lists as JSON.
        NetTool.getApi().get_all_meds_price_lk(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), DemoApplication.getInstance().loginUser.tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {


                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                // The response data is re-serialised and read as a
                                // string-to-string map. A shape that does not fit ends in the
                                // parse-error toast instead of a crash.
                                map_chengben = new Gson().fromJson(
                                        JsonUtils.x2json(objectBaseResp.data),
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType()
                                );
                                // Both cost list buttons in the tip view are handed the western
                                // prescription JSON. The "type" extra is what tells the list
                                // screen which kind to show.
                                showTips(JsonUtils.x2json(xycfList_sub));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show("获取数据失败");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    void showTips(final String jsonStr) {
        ChengBenTipView chengBenTipView = new ChengBenTipView(mContext);
        TextView tv_cb_price = (TextView) chengBenTipView.findViewById(R.id.tv_cb_price);
        TextView tv_kdf_price = (TextView) chengBenTipView.findViewById(R.id.tv_kdf_price);
        TextView tv_djf_price = (TextView) chengBenTipView.findViewById(R.id.tv_djf_price);
        // This local view shadows the activity's tv_all_price field, so the activity's total label
        // is not touched here.
        TextView tv_all_price = (TextView) chengBenTipView.findViewById(R.id.tv_all_price);
        TextView tv_zcyf_price = (TextView) chengBenTipView.findViewById(R.id.tv_zcyf_price);
        TextView tv_xyf_price = (TextView) chengBenTipView.findViewById(R.id.tv_xyf_price);
        TextView tv_hcf_price = (TextView) chengBenTipView.findViewById(R.id.tv_hcf_price);
        TextView tv_qcf_price = (TextView) chengBenTipView.findViewById(R.id.tv_qcf_price);

        TextView text_zcyf = (TextView) chengBenTipView.findViewById(R.id.text_zcyf);
        TextView text_Xyf = (TextView) chengBenTipView.findViewById(R.id.text_xyf);
        TextView text_hcf = (TextView) chengBenTipView.findViewById(R.id.text_hcf);
        TextView text_qcf = (TextView) chengBenTipView.findViewById(R.id.text_qcf);
        LinearLayout lay_zcyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_zcyf);
        LinearLayout lay_xyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_xyf);
        LinearLayout lay_qcf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_qcf);
        LinearLayout lay_hcf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_hcf);
        LinearLayout lay_zyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_zyf);
        LinearLayout lay_kdf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_kdf);
        LinearLayout lay_djf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_djf);


        text_zcyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick keeps a quick double tap from opening the cost list twice.
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, CostPriceListActivity.class);
                    intent.putExtra("type", "中成药");
                    intent.putExtra("jsonStr", jsonStr);
                    startActivity(intent);
                }
            }
        });


        text_Xyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, CostPriceListActivity.class);
                    intent.putExtra("type", "西药");
                    intent.putExtra("jsonStr", jsonStr);
                    startActivity(intent);
                }
            }
        });


        // A label is filled only when its key is present. Otherwise it keeps whatever text the tip
        // layout gives it.
        if (map_chengben != null) {
            if (map_chengben.get("zy_total") != null) {
                tv_cb_price.setText(map_chengben.get("zy_total") );
            }
            if (map_chengben.get("xy_total") != null) {
                tv_xyf_price.setText(map_chengben.get("xy_total"));

            }
            if (map_chengben.get("zcy_total") != null) {

                tv_zcyf_price.setText(map_chengben.get("zcy_total"));
            }
            if (map_chengben.get("consumable_total") != null) {


                tv_hcf_price.setText(map_chengben.get("consumable_total"));
            }
            if (map_chengben.get("appliance_total") != null) {


                tv_qcf_price.setText(map_chengben.get("appliance_total"));
            }
            if (map_chengben.get("post") != null) {


                tv_kdf_price.setText(map_chengben.get("post"));
            }
            if (map_chengben.get("decoction") != null) {


                tv_djf_price.setText(map_chengben.get("decoction"));
            }
            if (map_chengben.get("total") != null) {


                tv_all_price.setText(map_chengben.get("total"));
            }
        }
        // A row is shown unless its text is exactly "0.00". This is a string comparison, so "0" or
        // "0.0" would still show the row.
        if (!tv_cb_price.getText().toString().equals("0.00")) {
            lay_zyf.setVisibility(View.VISIBLE);
        }
        if (!tv_xyf_price.getText().toString().equals("0.00")) {
            lay_xyf.setVisibility(View.VISIBLE);
        }
        if (!tv_zcyf_price.getText().toString().equals("0.00")) {
            lay_zcyf.setVisibility(View.VISIBLE);
        }
        if (!tv_hcf_price.getText().toString().equals("0.00")) {
            lay_hcf.setVisibility(View.VISIBLE);
        }
        if (!tv_qcf_price.getText().toString().equals("0.00")) {
            lay_qcf.setVisibility(View.VISIBLE);
        }
        if (!tv_kdf_price.getText().toString().equals("0.00")) {
            lay_kdf.setVisibility(View.VISIBLE);
        }
        if (!tv_djf_price.getText().toString().equals("0.00")) {
            lay_djf.setVisibility(View.VISIBLE);
        }


        // Confirm and cancel take no action, so the dialog only displays costs.
        chengBenTipView.showDialog(new ChengBenTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }
}
