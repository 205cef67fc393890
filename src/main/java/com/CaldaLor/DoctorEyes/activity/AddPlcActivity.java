/*
 * Lets a doctor create a new herbal prescription template or edit an existing one, then saves it
 * to the server. onCreate binds the views and calls initView, which fills defaults and reads
 * intent extras. When a template id is present, initView fetches the template through getMbDetail
 * and locks the form for a "公开" template; a "zycf_info" extra can pre-fill the herbs and dosage
 * fields. initData starts zycf_params, which loads the usage and frequency dictionaries that the
 * pickers in onViewClicked prefer over built-in defaults. Sub-screens return values through
 * onActivityResult, and doSubmit validates the form, posts it, and finishes with RESULT_OK on
 * success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalForPlcAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalForPlcItem;
import com.CaldaLor.DoctorEyes.model.TplDetailForUpdateResp;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加处方模板
 */
public class AddPlcActivity extends NewBaseActivity {
    /**
     * Shared with medicinalAdapter by reference, so every rebuild clears and refills this same
     * list and then calls notifyDataSetChanged; assigning a new list object would leave the
     * adapter showing the old one.
     */
    List<MedicinalForPlcItem> medicinalItems = new ArrayList<>();
    MedicinalForPlcAdapter medicinalAdapter;
    @BindView(R.id.rv_medicinal)
    RecyclerView rvMedicinal;

    /**
     * 医生ID
     */
    private String doctor_id;

    /**
     * 处方模板ID
     */
    private String zycf_mb_id;


    /**
     * (必填)
     * 模板名称
     */
    @BindView(R.id.et_mb_name)
    EditText etMbName;

    /**
     * (必填)
     * 对应症状
     */
    @BindView(R.id.et_mb_symps)
    TextView etMbSymps;

    /**
     * 添加处方状态
     * 个人、公开
     */
    private String zycf_mb_type;

    /**
     * Its text, not the zycf_mb_type field, is what doSubmit sends as the template type; it starts
     * as "个人" and is overwritten with the intent's type when an existing template loads.
     */
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * 出处
     */
    @BindView(R.id.et_source)
    TextView etSource;

    /**
     * 用法
     */
    @BindView(R.id.tv_usage)
    TextView tvUsage;

    /**
     * 用量
     */
    @BindView(R.id.et_qty_usage)
    TextView etQtyUsage;

    /**
     * (必填)
     * 频次
     */
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;

    /**
     * 频次对应value
     */
    private String frequency_value = null;

    /**
     * 医嘱
     */
    @BindView(R.id.et_yizhu)
    TextView etYizhu;

    /**
     * The submit bar and the herb-editing entry are hidden for a "公开" template, so such a template
     * can be viewed but neither saved nor re-edited here.
     */
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;

    @BindView(R.id.rl_bjyc)
    RCRelativeLayout rlBjyc;

    /**
     * Set INVISIBLE rather than GONE for a "公开" template, so the labels disappear but the layout
     * keeps their space.
     */
    @BindView(R.id.tv_1)
    TextView tv1;

    @BindView(R.id.tv_2)
    TextView tv2;

    @BindView(R.id.tv_3)
    TextView tv3;

    @BindView(R.id.tv_4)
    TextView tv4;

    @BindView(R.id.tv_5)
    TextView tv5;

    @BindView(R.id.tv_6)
    TextView tv6;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private static final int OUTPUT_X = 1000;
    private static final int OUTPUT_Y = 1000;

    public static final int TAILOR_IMG_REQUESTC_CODE = 111;

    public static final int SELECT_IMG_REQUESTC_CODE = 110;
    public static final int SELECT_USER = 210;
    /**
     * Request code for the herb-editing screen; onActivityResult uses it to replace medicinalItems
     * with the edited list.
     */
    public static final int SELECT_MEDI = 310;

    /**
     * Filled by zycf_params; while it is still empty (request pending or failed) the usage picker
     * falls back to its built-in options.
     */
    private ArrayList<String> usageNameList = new ArrayList<>();
    /**
     * Built in the same order as usageFrequency.frequency, so a picker position indexes both lists
     * and yields the matching dict_value.
     */
    private ArrayList<String> frequencyNameList = new ArrayList<>();

    /**
     * Stays null until zycf_params parses a successful response; the frequency picker reads it
     * inside a try so a null or short list cannot crash the click.
     */
    private UsageFrequency usageFrequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_plc_activity);
        // Binding must come before initView, because every @BindView field is null until then.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {


        // A 4-column grid shows the herbs, backed directly by medicinalItems.
        medicinalAdapter = new MedicinalForPlcAdapter(mContext, medicinalItems);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvMedicinal.setLayoutManager(manager);
        rvMedicinal.setAdapter(medicinalAdapter);

        // Defaults for a new template; the server detail or the zycf_info extra overwrite them
        // when present.
        tvType.setText("个人");
        tvUsage.setText("水煎服");
        tvFrequency.setText("一日两次");

        // A non-empty zycf_mb_id switches the screen into edit mode; doctor_id from the intent is
        // used only for loading the detail, while doSubmit takes the logged-in doctor.
        zycf_mb_id = getIntent().getStringExtra("zycf_mb_id");
        zycf_mb_type = getIntent().getStringExtra("zycf_mb_type");
        doctor_id = getIntent().getStringExtra("doctor_id");

        if (!TextUtils.isEmpty(zycf_mb_id)) {
            // The request is asynchronous, so the zycf_info block below runs first; if both are
            // supplied, the server detail replaces the herb list and fields when it arrives.
            getMbDetail();
            tvBaseTitle.setText("编辑处方模板");
            // 公开模板只读
            if (zycf_mb_type != null && zycf_mb_type.equals("公开")) {
                // Disabling these views also stops their clicks from reaching onViewClicked, so
                // none of the pickers or editing sub-screens can open.
                etMbName.setEnabled(false);
                etMbSymps.setEnabled(false);
                tvType.setEnabled(false);
                etSource.setEnabled(false);
                tvUsage.setEnabled(false);
                etQtyUsage.setEnabled(false);
                tvFrequency.setEnabled(false);
                etYizhu.setEnabled(false);
                laySubmit.setVisibility(View.GONE);
                rlBjyc.setVisibility(View.GONE);

                tv1.setVisibility(View.INVISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);
                tv4.setVisibility(View.INVISIBLE);
                tv5.setVisibility(View.INVISIBLE);
                tv6.setVisibility(View.INVISIBLE);
            }
        } else {
            tvBaseTitle.setText("新建处方模板");
        }


        // Optional prescription JSON used to pre-fill the form; a parse failure is only logged and
        // leaves the bean null, so the defaults stay.
        String jsonStr = getIntent().getStringExtra("zycf_info");
        if (jsonStr != null) {
            ZhongYaoCFBean zhongYaoCFBean = null;
            try {
                zhongYaoCFBean = JsonUtils.json2Class(jsonStr, ZhongYaoCFBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (zhongYaoCFBean != null) {
                // The list is cleared whenever the bean parses, but the adapter is notified only
                // when there are herbs to add.
                medicinalItems.clear();
                if (zhongYaoCFBean.zycf_mx != null && zhongYaoCFBean.zycf_mx.size() > 0) {
                    for (int i = 0; i < zhongYaoCFBean.zycf_mx.size(); i++) {
                        MedicinalForPlcItem medicinalForPlcItem = new MedicinalForPlcItem();
                        // Here the herb id comes from his_sys_ypzd_base_id, whereas getMbDetail
                        // reads his_sys_ypzd_id.
                        medicinalForPlcItem.med_id = zhongYaoCFBean.zycf_mx.get(i).his_sys_ypzd_base_id;
                        medicinalForPlcItem.med_name = zhongYaoCFBean.zycf_mx.get(i).med_name;
                        medicinalForPlcItem.packing_spac = zhongYaoCFBean.zycf_mx.get(i).packing_spac;
                        medicinalForPlcItem.unit = zhongYaoCFBean.zycf_mx.get(i).unit;
                        medicinalForPlcItem.packing_unit = zhongYaoCFBean.zycf_mx.get(i).packing_unit;
                        medicinalForPlcItem.capacity = zhongYaoCFBean.zycf_mx.get(i).capacity;
                        medicinalForPlcItem.kind = zhongYaoCFBean.zycf_mx.get(i).kind;
                        medicinalForPlcItem.usage = zhongYaoCFBean.zycf_mx.get(i).usage;
                        medicinalForPlcItem.equivalent = zhongYaoCFBean.zycf_mx.get(i).equivalent;
                        medicinalForPlcItem.technology = zhongYaoCFBean.zycf_mx.get(i).technology;
                        medicinalForPlcItem.qty = zhongYaoCFBean.zycf_mx.get(i).qty;
                        medicinalItems.add(medicinalForPlcItem);
                    }
                    medicinalAdapter.notifyDataSetChanged();

                }
                // Each field overrides its default only when non-null, so a prescription without a
                // frequency keeps "一日两次".
                if (zhongYaoCFBean.usage != null) {
                    tvUsage.setText(zhongYaoCFBean.usage);
                }
                if (zhongYaoCFBean.qty_usage != null) {
                    etQtyUsage.setText(zhongYaoCFBean.qty_usage);
                }
                if (zhongYaoCFBean.frequency != null) {
                    tvFrequency.setText(zhongYaoCFBean.frequency);
                }
                if (zhongYaoCFBean.frequency_value != null) {
                    frequency_value = zhongYaoCFBean.frequency_value;
                }
                if (zhongYaoCFBean.advice != null) {
                    etYizhu.setText(zhongYaoCFBean.advice);
                }
            }
        }
    }

    /**
     * Loads the template by doctor_id and zycf_mb_id; the dialog is dismissed on both paths, and a
     * non-success status leaves the form unchanged without any message.
     */
    private void getMbDetail() {
        showProgressDialog("加载中...");
        NetTool.getApi().getTplDetail(doctor_id, zycf_mb_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<TplDetailForUpdateResp>>() {
            @Override
            public void onData(BaseResp<TplDetailForUpdateResp> response) {
                dismissProgressDialog();
                // A response counts as successful only when status is "success" and encode is
                // "200"; the same check is used by every request in this screen.
                if ("success".equals(response.status) && "200".equals(response.encode)) {
                    if (response.data != null) {
                        medicinalItems.clear();
                        if (response.data.yc != null && response.data.yc.size() > 0) {
                            for (int i = 0; i < response.data.yc.size(); i++) {
                                MedicinalForPlcItem medicinalForPlcItem = new MedicinalForPlcItem();
                                medicinalForPlcItem.med_id = response.data.yc.get(i).his_sys_ypzd_id;
                                medicinalForPlcItem.med_name = response.data.yc.get(i).med_name;
                                medicinalForPlcItem.packing_spac = response.data.yc.get(i).packing_spac;
                                medicinalForPlcItem.unit = response.data.yc.get(i).unit;
                                medicinalForPlcItem.packing_unit = response.data.yc.get(i).packing_unit;
                                medicinalForPlcItem.capacity = response.data.yc.get(i).capacity;
                                medicinalForPlcItem.kind = response.data.yc.get(i).kind;
                                medicinalForPlcItem.usage = response.data.yc.get(i).usage;
                                medicinalForPlcItem.equivalent = response.data.yc.get(i).equivalent;
                                medicinalForPlcItem.technology = response.data.yc.get(i).technology;
                                medicinalForPlcItem.qty = response.data.yc.get(i).qty;
                                medicinalItems.add(medicinalForPlcItem);
                            }
                        }
                        medicinalAdapter.notifyDataSetChanged();
                        etMbName.setText(response.data.mb_name == null ? "" : response.data.mb_name);
                        etMbSymps.setText(response.data.mb_symps == null ? "" : response.data.mb_symps);
                        // The type shown comes from the intent, not from the response.
                        tvType.setText(zycf_mb_type);
                        etSource.setText(response.data.source == null ? "" : response.data.source);
                        // Unlike the name, symptoms and source, these three fields are set without
                        // an empty-string fallback.
                        tvUsage.setText(response.data.usage);

                        etQtyUsage.setText(response.data.qty_usage);

                        tvFrequency.setText(response.data.frequency);
                        // Replaced even when the server value is null, which discards any value
                        // taken from zycf_info.
                        frequency_value = response.data.frequency_value;
                        etYizhu.setText(response.data.advice != null ? response.data.advice : "");

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initData() {
        // The dictionary request runs in parallel with any detail request started in initView; the
        // two fill separate state.
        zycf_params();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initEvent() {

    }

    /**
     * Reads every field from the views at call time; this local doctor_id, taken from the
     * logged-in user, shadows the field read from the intent.
     */
    private void doSubmit() {
        String tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        String mb_name = etMbName.getText().toString().trim();
        String mb_symps = etMbSymps.getText().toString().trim();
        String usage = tvUsage.getText().toString().trim();
        String frequency = tvFrequency.getText().toString().trim();

        String qty_usage = etQtyUsage.getText().toString().trim();
        String zycf_mb_id = this.zycf_mb_id;
        String zycf_mb_type = tvType.getText().toString().trim();
        String source = etSource.getText().toString().trim();
        String advice = etYizhu.getText().toString().trim();

        // Each herb becomes a map with only med_id, qty, unit and usage; other herb fields such as
        // kind or capacity are not sent. For example, one herb with med_id "A1" and qty "10"
        // becomes a one-element JSON array holding those four keys.
        List<Map<String, String>> medicinales = new ArrayList<>();

        for (int i = 0; i < medicinalItems.size(); i++) {
            Map<String, String> medicinal = new HashMap<>();
            medicinal.put("med_id", medicinalItems.get(i).med_id);
            medicinal.put("qty", medicinalItems.get(i).qty);
            medicinal.put("unit", medicinalItems.get(i).unit);
            medicinal.put("usage", medicinalItems.get(i).usage);
            medicinales.add(medicinal);
        }

        String medicinal = JsonUtils.x2json(medicinales);

        // Checks run in this order, and the first failure shows its toast and aborts: name,
        // symptoms, at least one herb, usage, dosage, frequency. Source and advice are optional.
        if (TextUtils.isEmpty(mb_name)) {
            ToastUtil.show("请输入模板名称");
            return;
        }
        if (TextUtils.isEmpty(mb_symps)) {
            ToastUtil.show("请输入对应症状");
            return;
        }
        if (medicinalItems.size() == 0) {
            ToastUtil.show("请编辑添加药材");
            return;
        }
        if (TextUtils.isEmpty(usage)) {
            ToastUtil.show("请选择用法");
            return;
        }
        if (TextUtils.isEmpty(qty_usage)) {
            ToastUtil.show("请输入用量");
            return;
        }
        if (TextUtils.isEmpty(frequency)) {
            ToastUtil.show("请选择频次");
            return;
        }


        // zycf_mb_id is null for a new template and the existing id when editing; frequency_value
        // may be null if no server frequency was picked.
        showProgressDialog();
        NetTool.getApi()
                .save_his_sys_zycf(tenant_id,
                        doctor_id,
                        mb_name,
                        mb_symps,
                        usage,
                        frequency,
                        frequency_value,
                        qty_usage,
                        zycf_mb_id,
                        zycf_mb_type,
                        source,
                        advice,
                        medicinal)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> response) {
                dismissProgressDialog();
                // On success an empty result intent with RESULT_OK is returned so the caller can
                // refresh; otherwise the server's msg is shown and the form stays open.
                if ("success".equals(response.status) && "200".equals(response.encode)) {
                    ToastUtil.show("保存成功");
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    ToastUtil.show(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("保存失败，请重试");
            }
        });
    }

    @OnClick({R.id.tv_type, R.id.tv_usage, R.id.et_mb_symps, R.id.tv_frequency, R.id.et_source, R.id.et_qty_usage, R.id.et_yizhu, R.id.rl_bjyc, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_mb_symps:
                Intent intent = new Intent(mContext, UpdatePatientInfoActivity.class);
                intent.putExtra("title", "对应症状");
                intent.putExtra("value", etMbSymps.getText().toString());
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_usage:
                // The six built-in usages are replaced wholesale by the server names once loaded;
                // only the chosen text is kept, and no usage code is stored.
                List<String> usageList = new ArrayList<>();
                usageList.add("水煎服");
                usageList.add("外敷");
                usageList.add("泡脚");
                usageList.add("代茶饮");
                usageList.add("外洗");
                usageList.add("其他");
                if (usageNameList != null && usageNameList.size() > 0) {
                    usageList.clear();
                    usageList.addAll(usageNameList);
                }
                HelpUtils.showKaifangSeleter(usageList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvUsage.setText(usageList.get(position));
                    }
                });
                break;
            case R.id.tv_frequency:
                // With the built-in list, picking leaves frequency_value unchanged; with the
                // server list, picking position 1 sets the text to frequencyNameList[1] and
                // frequency_value to usageFrequency.frequency[1].dict_value.
                List<String> frequencyList = new ArrayList<>();
                frequencyList.add("一日两次");
                frequencyList.add("一日三次");
                if (frequencyNameList != null && frequencyNameList.size() > 0) {
                    frequencyList.clear();
                    frequencyList.addAll(frequencyNameList);
                }
                HelpUtils.showKaifangSeleter(frequencyList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        tvFrequency.setText(frequencyList.get(position));
                        try {
                            if (frequencyNameList != null && frequencyNameList.size() > 0) {
                                frequency_value = usageFrequency.frequency.get(position).dict_value;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.rl_bjyc:
                // The current herbs travel as JSON under "MEDICINAL", and the edited list returns
                // under the same key.
                Intent intent1 = new Intent(mContext, AddMedicinalForPlcActivity.class);
                intent1.putExtra("MEDICINAL", JsonUtils.x2json(medicinalItems));
                startActivityForResult(intent1, SELECT_MEDI);
                break;

            case R.id.tv_submit:
                doSubmit();
                break;
            case R.id.et_source:
                Intent sourceIntent = new Intent(mContext, UpdatePatientInfoActivity.class);
                sourceIntent.putExtra("title", "出处");
                sourceIntent.putExtra("value", etSource.getText().toString());
                startActivityForResult(sourceIntent, 102);
                break;
            case R.id.et_qty_usage:
                Intent sourceIntent1 = new Intent(mContext, UpdatePatientInfoActivity.class);
                sourceIntent1.putExtra("title", "用量");
                sourceIntent1.putExtra("value", etQtyUsage.getText().toString());
                startActivityForResult(sourceIntent1, 103);
                break;
            case R.id.et_yizhu:
                Intent yizhuIntent = new Intent(mContext, UpdatePatientInfoActivity.class);
                yizhuIntent.putExtra("title", "医嘱");
                yizhuIntent.putExtra("value", etYizhu.getText().toString());
                startActivityForResult(yizhuIntent, 104);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK and a "value" or "MEDICINAL" extra, so a cancelled
        // sub-screen leaves the field as it was.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        etMbSymps.setText(data.getStringExtra("value"));
                    }
                }
                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        etSource.setText(data.getStringExtra("value"));
                    }
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        etQtyUsage.setText(data.getStringExtra("value"));
                    }
                }
                break;
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        etYizhu.setText(data.getStringExtra("value"));
                    }
                }
                break;
            case SELECT_MEDI:
                // An empty returned string keeps the old list, but any non-empty string clears it
                // first, so if no herb passes the filter the list ends up empty and doSubmit later
                // stops at "请编辑添加药材".
                if (resultCode == Activity.RESULT_OK && data.hasExtra("MEDICINAL")) {
                    String medicinal = data.getStringExtra("MEDICINAL");
                    if (!TextUtils.isEmpty(medicinal)) {
                        medicinalItems.clear();
                        List<MedicinalForPlcItem> medicinalForPlcItems = JsonUtils.json2List(medicinal, MedicinalForPlcItem.class);
                        // 只保留用量为数字的药材
                        for (int i = 0; i < medicinalForPlcItems.size(); i++) {
                            if (!TextUtils.isEmpty(medicinalForPlcItems.get(i).qty)) {
                                try {
                                    // Used only as a check: "10" and "5.5" parse and are kept,
                                    // while "abc" throws and the herb is skipped, as is an empty
                                    // qty.
                                    Double.parseDouble(medicinalForPlcItems.get(i).qty);
                                    medicinalItems.add(medicinalForPlcItems.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        medicinalAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Requests the usage and frequency dictionaries for the logged-in user's tenant and id, then
     * appends each entry's dict_name to the picker lists; the lists are never cleared, so this
     * relies on running once per screen, as it does from initData.
     */
    void zycf_params() {
        NetTool.getApi().zycf_params(DemoApplication.getInstance().getLoginUser().tenant_id, DemoApplication.getInstance().getLoginUser().id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> response) {
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    try {
                        Gson gson = new Gson();
                        // response.data is declared as Object, so it is serialized back to JSON
                        // and parsed again into UsageFrequency; any failure is logged and the
                        // lists keep whatever was already added.
                        usageFrequency = gson.fromJson(JsonUtils.x2json(response.data), new TypeToken<UsageFrequency>() {
                        }.getType());
                        if (usageFrequency != null && usageFrequency.usage != null && usageFrequency.usage.size() > 0) {
                            for (UsageFrequency.Usage usage : usageFrequency.usage) {
                                usageNameList.add(usage.dict_name);
                            }
                        }
                        if (usageFrequency != null && usageFrequency.frequency != null && usageFrequency.frequency.size() > 0) {
                            for (UsageFrequency.Frequency frequency : usageFrequency.frequency) {
                                frequencyNameList.add(frequency.dict_name);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
