/*
 * Shows one patient's profile and check history and lets the doctor edit three history texts.
 * initView reads the id, age and age unit extras. Each onResume reloads the patient from the
 * server, and the response fills the header views through reSetViewData and rebuilds the check
 * rows through reSetCheckList. The three history sections open an editor with request codes 101,
 * 102 and 103. onActivityResult passes the returned text to updatePatientInfo, which changes the
 * matching TextView only after the server confirms. patientItem and checkItems hold the last
 * loaded response and are read by the click handlers.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CheckItem;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * The generated PatientDetailActivity_ViewBinding fills the annotated view fields below and routes
 * taps on the listed ids to onViewClicked.
 */
public class PatientDetailActivity extends NewBaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_allergic_history)
    TextView tvAllergicHistory;
    @BindView(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_person_history)
    TextView tvPersonHistory;

    /**
     * Read from the "id" extra and sent unchanged with every request and to every child screen
     * opened from here.
     */
    String person_id;
    String age;
    String age_unit;
    /**
     * Both stay null until the first successful load, and a later load replaces them. Click
     * handlers must therefore tolerate null.
     */
    List<CheckItem> checkItems;
    PatientItem patientItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_detail_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        // initView must run before any request that uses person_id; the first request starts in
        // onResume, which Android calls after onCreate.
        initView();
        initData();
        initEvent();
    }


    /**
     * 读取传入参数
     */
    @Override
    public void initView() {
        // An absent extra gives null here. age and age_unit are checked with isEmpty before use,
        // while person_id is passed on as it is.
        person_id = getIntent().getStringExtra("id");
        age = getIntent().getStringExtra("age");
        age_unit = getIntent().getStringExtra("age_unit");
    }


    /**
     * 获取患者信息
     */
    private void loadPatientDeatil() {
        // The dialog is dismissed in both onError and onData, so a failed or successful call
        // closes it.
        showProgressDialog();
        // Tenant and doctor ids come from the logged-in user. The request runs on the io scheduler
        // and its callbacks on the main thread, so the observer may update views directly.
        NetTool.getApi().load_patient_info(DemoApplication.getInstance().loginUser.tenant_id,
                person_id,
                DemoApplication.getInstance().loginUser.doctor_id, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The response counts only when status is "success" and encode is "200".
                        // Any other response leaves the screen unchanged and shows no message.
                        if ("success".equals(resp.status)
                                && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                // data arrives as an untyped Object, so it is turned into JSON and
                                // read as a map. Then the "info" and "list" entries are each
                                // turned back into JSON and parsed into their own types.
                                Map<String, Object> userInfo = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                                if (userInfo.containsKey("info")) {
                                    patientItem = JsonUtils.json2Class(JsonUtils.x2json(userInfo.get("info")), PatientItem.class);
                                    if (patientItem != null) {
                                        reSetViewData();
                                    }
                                }
                                // The two keys are handled independently: a response with only
                                // "list" refreshes the rows and keeps the previously shown header.
                                if (userInfo.containsKey("list")) {
                                    checkItems = JsonUtils.json2List(JsonUtils.x2json(userInfo.get("list")), CheckItem.class);
                                    // Called even if parsing yields null, in which case the rows
                                    // are simply cleared.
                                    reSetCheckList();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 重新设置View数据
     */
    private void reSetViewData() {
        // When head_image fails to load, Glide shows the default head drawable.
        Glide.with(ivHead).load(patientItem.head_image)
                .apply(new RequestOptions()
                        .error(R.drawable.icon_head_default))
                .into(ivHead);
        // The icon appears only for the two recognized sex values. Any other value, including
        // null, makes it INVISIBLE, so its layout space is kept.
        if ("男".equals(patientItem.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
        } else if ("女".equals(patientItem.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
        } else {
            ivSex.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(age) && !TextUtils.isEmpty(age_unit)) {
            tvAge.setText(age + age_unit);
        } else {
            tvAge.setText("未知");
        }
        // This check runs on every call and overwrites the text set from the extras just above. A
        // birthday of 0000-00-00 shows the unknown text. Otherwise the text comes from
        // HelpUtils.getAgeAndUnit, and a result of "0天" is shown as "1天".
        if ("0000-00-00".equals(patientItem.birthday)) {
            tvAge.setText("未知");
        } else {
            if (HelpUtils.getAgeAndUnit(patientItem.birthday).equals("0天")) {
                tvAge.setText("1天");
            } else {
                tvAge.setText(HelpUtils.getAgeAndUnit(patientItem.birthday));
            }
        }
        tvName.setText(patientItem.real_name);
        tvTel.setText(patientItem.mobile_phone);
        // Empty or null values show dashes, and the unit is added only to real values; for
        // example, a height of "170" gives "170 cm".
        tvHeight.setText(TextUtils.isEmpty(patientItem.height) ? "-- cm" : patientItem.height + " cm");
        tvWeight.setText(TextUtils.isEmpty(patientItem.weight) ? "-- kg" : patientItem.weight + " kg");
        tvCity.setText(TextUtils.isEmpty(patientItem.live_city) ? "--" : patientItem.live_city);
        // Empty histories show the same placeholder text in all three history fields.
        tvAllergicHistory.setText(TextUtils.isEmpty(patientItem.allergic_history) ? "无" : patientItem.allergic_history);
        tvMedicalHistory.setText(TextUtils.isEmpty(patientItem.medical_history) ? "无" : patientItem.medical_history);
        tvPersonHistory.setText(!TextUtils.isEmpty(patientItem.personal_history) ? patientItem.personal_history : "无");
        // Label contents are joined with " | " and nothing follows the last one: contents A, B, C
        // give "A | B | C". A null or empty list leaves the flag text blank.
        String strlabel = "";
        if (patientItem.label_details_arr != null && patientItem.label_details_arr.size() > 0) {
            for (int i1 = 0; i1 < patientItem.label_details_arr.size(); i1++) {
                if (i1 == patientItem.label_details_arr.size() - 1) {
                    strlabel += patientItem.label_details_arr.get(i1).content;
                } else {
                    strlabel += patientItem.label_details_arr.get(i1).content + " | ";
                }
            }
        }
        tvFlag.setText(strlabel);
    }


    /**
     * 重新设置检查列表
     */
    private void reSetCheckList() {
        // Clearing first keeps each reload from onResume from stacking a second copy of the rows.
        llList.removeAllViews();
        if (checkItems != null && checkItems.size() > 0) {
            for (int i = 0; i < checkItems.size(); i++) {
                // The row is inflated with no parent, so llList applies its own default layout
                // params in addView.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_item, null);
                final RelativeLayout rlMain = view.findViewById(R.id.rl_main);
                final View viewLine = view.findViewById(R.id.view_line);
                final TextView tvDiagnosis = view.findViewById(R.id.tv_diagnosis);// 确诊关键字
                final TextView tvTime = view.findViewById(R.id.tv_time);// 时间
                final TextView tvIsCheck = view.findViewById(R.id.tv_is_check);// 是否验光
                // The divider is hidden on the first row, so lines appear only between rows.
                if (i == 0) {
                    viewLine.setVisibility(View.GONE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
                // Null fields are shown as empty text instead of "null".
                tvDiagnosis.setText(null == checkItems.get(i).diagnosis ? "" : checkItems.get(i).diagnosis);// 确诊关键字
                tvTime.setText(null == checkItems.get(i).time ? "" : checkItems.get(i).time);// 时间
                tvIsCheck.setText(null == checkItems.get(i).is_check ? "" : checkItems.get(i).is_check);// 是否验光
                // finalI is a copy of i, so each listener keeps the index of its own row.
                final int finalI = i;
                rlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When HelpUtils.isFastClick reports a repeat tap, it is ignored and no
                        // second screen opens.
                        if (!HelpUtils.isFastClick()) {
                            // The flag is set before the whole list is serialized into the
                            // "checkItems" extra, so the next screen sees which item was tapped.
                            checkItems.get(finalI).is_click = true;
                            Intent intent = new Intent(mContext, CheckDetailReadOnlyActivity.class);
                            intent.putExtra("check_in_id", checkItems.get(finalI).check_in_id);
                            intent.putExtra("checkItems", JsonUtils.x2json(checkItems));
                            intent.putExtra("person_id", person_id);
                            // The id card extras are sent only once the patient has loaded; before
                            // that the detail screen gets just the check and person ids.
                            if (patientItem != null) {
                                intent.putExtra("id_card", patientItem.id_card);
                                intent.putExtra("show_check_id_card", patientItem.show_check_id_card);
                            }
                            startActivity(intent);
                        }
                    }
                });
                llList.addView(view);
            }
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始事件
     */
    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * The history sections and the address list do nothing until patientItem has loaded. Fast
     * diagnosis and flags open even before the load, just without customer_id or jsonstr. A tap on
     * the head always opens the profile editor.
     */
    @OnClick({R.id.ll_addr, R.id.ll_allergic_history, R.id.ll_medical_history
            , R.id.tv_fast_diagnosis, R.id.ll_flag, R.id.ll_person_history, R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addr://地址列表
                if (patientItem != null) {
                    Intent intent3 = new Intent(mContext, AddressListActivity.class);
                    intent3.putExtra("customer_id", patientItem.customer_id);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_allergic_history://过敏史
                if (patientItem != null) {
                    Intent intent1 = new Intent(mContext, UpdatePatientInfoActivity.class);
                    intent1.putExtra("title", "过敏史");
                    // A null history is sent as "", so the editor starts empty rather than
                    // receiving no value.
                    intent1.putExtra("value", null != patientItem.allergic_history ? patientItem.allergic_history : "");
                    startActivityForResult(intent1, 101);
                }
                break;
            case R.id.ll_medical_history://既往史
                if (patientItem != null) {
                    Intent intent2 = new Intent(mContext, UpdatePatientInfoActivity.class);
                    intent2.putExtra("title", "既往史");
                    intent2.putExtra("value", null != patientItem.medical_history ? patientItem.medical_history : "");
                    startActivityForResult(intent2, 102);
                }
                break;
            case R.id.tv_fast_diagnosis://快速诊断
                if (!HelpUtils.isFastClick()) {
                    Intent intent6 = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    // person_id is always sent. customer_id is added only when the patient has
                    // loaded.
                    intent6.putExtra("person_id", person_id);
                    if (patientItem != null) {
                        intent6.putExtra("customer_id", patientItem.customer_id);
                    }
                    startActivity(intent6);
                }
                break;
            case R.id.ll_flag: //flag
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(mContext, PatientFlagActivity.class);
                    if (patientItem != null && null != patientItem.label_details_arr) {
                        // The flag screen gets the current labels as JSON only when some exist;
                        // person_id is always sent.
                        intent.putExtra("jsonstr", JsonUtils.x2json(patientItem.label_details_arr));
                    }
                    intent.putExtra("person_id", person_id);
                    startActivity(intent);
                }
                break;
            case R.id.ll_person_history://个人史
                if (patientItem != null) {
                    Intent intent5 = new Intent(mContext, UpdatePatientInfoActivity.class);
                    intent5.putExtra("title", "个人史");
                    intent5.putExtra("value", null != patientItem.personal_history ? patientItem.personal_history : "");
                    startActivityForResult(intent5, 103);
                }
                break;
            case R.id.iv_head: //编辑用户信息
                Intent intent = new Intent(mContext, AddUserActivity.class);
                Bundle bundle = new Bundle();
                // patientItem is put in as is, so before the first load the editor receives a null
                // "USER".
                bundle.putSerializable("USER", patientItem);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code stands for one history field, and the matching field name is sent to
        // the server. A result counts only with RESULT_OK and a "value" extra.
        switch (requestCode) {
            case 101://过敏史
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        updatePatientInfo("allergic", data.getStringExtra("value"));
                    }
                }
                break;
            case 102://既往史
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        updatePatientInfo("medical", data.getStringExtra("value"));
                    }
                }
                break;
            case 103://个人史
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("value")) {
                        updatePatientInfo("personal", data.getStringExtra("value"));
                    }
                }
                break;
        }
    }


    /**
     * No progress dialog is shown. On success, the view is set to the submitted text directly
     * instead of reloading. The onResume that follows the editor's return also reloads the whole
     * patient, independently of this request.
     */
    private void updatePatientInfo(final String field_str, final String field_content) {
        NetTool.getApi().updatePatient(field_str, field_content, person_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("更新失败，请重试");
                    }

                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status)
                                && "200".equals(resp.encode)) {
                            // Any field name other than "allergic" or "personal" updates the
                            // medical history view.
                            if ("allergic".equals(field_str)) {
                                tvAllergicHistory.setText(field_content);
                            } else if ("personal".equals(field_str)) {
                                tvPersonHistory.setText(field_content);
                            } else {
                                tvMedicalHistory.setText(field_content);
                            }
                        } else {
                            // When the server rejects the update, its own message is shown and the
                            // view keeps its old text.
                            ToastUtil.show(resp.msg);
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in child screens, such as the address,
        // flags or profile, appear on return.
        loadPatientDeatil();
    }
}
