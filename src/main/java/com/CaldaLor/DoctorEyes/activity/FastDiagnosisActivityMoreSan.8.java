package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.util.Log;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    private String check_in_id;

    private String customer_id;

    @BindView(R.id.et_age)
    EditText etAge;

    // 诊断
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_tel)
    EditText etTel;

    // 疾病id
    String ill_id;

    // 疾病名称
    String ill_name;

    @BindView(R.id.indicator_left)
    View indicatorLeft;

    @BindView(R.id.indicator_right)
    View indicatorRight;

    // 初始化信息
    private InitializeResp initializeInfo;

    @BindView(R.id.lay_advice_list)
    RelativeLayout layAdviceList;


    @BindView(R.id.lay_list)
    RelativeLayout layList;

    @BindView(R.id.lay_tjyp_list)
    RelativeLayout layTjypList;

    @BindView(R.id.lay_xy_phar_list)
    RelativeLayout layXyPharList;

    @BindView(R.id.lay_yishifwf)
    LinearLayout layYishifwf;

    @BindView(R.id.lay_youhui)
    LinearLayout layYouhui;

    @BindView(R.id.lay_zhuan_gui)
    LinearLayout lay_zhuan_gui;

    @BindView(R.id.ll_addcf)
    LinearLayout llAddcf;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    @BindView(R.id.ll_right)
    LinearLayout llRight;

    // 选择患者
    @BindView(R.id.ll_choose_user)
    LinearLayout ll_choose_user;

    @BindView(R.id.ll_zjtj)
    LinearLayout ll_zjtj;

    MedicalRecordForMore medicalRecord;

    private String more_diag;

    private String more_diag_tj;

    private String more_diag_zy;

    private String person_id;

    @BindView(R.id.tv_allergic_history)
    EditText tvAllergicHistory;

    @BindView(R.id.tv_choose_zd_zy)
    TextView tvChooseZdZy;

    @BindView(R.id.tv_keli)
    TextView tvKeli;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_medical_history)
    EditText tvMedicalHistory;

    @BindView(R.id.tv_right)
    TextView tvRight;

    // 性别
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_yinpian)
    TextView tvYinpian;

    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;

    @BindView(R.id.tv_choose_zhuan_gui)
    TextView tv_choose_zhuan_gui;

    private AdviceListAdapter adviceListAdapter;

    /**
     * Fallbacks for the recommended-prescription screen when no herbal prescription exists yet;
     * both stay null until assigned elsewhere.
     */
    private String last_sel_phar_id = null;
    private String last_sel_sign = null;
    // 剂型
    private String type = "饮片-";


    // 标识
    private String sign = "decoction";

    ArrayList<SmartHelpSpus> spus = new ArrayList<>();

    /**
     * Starts true, so the prescription tab stays locked until this flag is cleared.
     */
    private boolean need_click_save = true;

    // 中药处方列表
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    private String p_tenant_id = "";

    private boolean is_internet_fast_check = false;

    /**
     * "1" marks a draft save and "0" a real submission; submit() is always preceded by setting it.
     */
    private String temporary_save = "0";

    String outId = null;

    List<String> adviceLsit = new ArrayList<>();

    private boolean isFirstTjyp = true;

    /**
     * Runs for every view whose id is in this list and routes by R.id below; a listed view with no
     * matching case falls through to default and does nothing.
     */
    @OnClick({2131298280, 2131298355, 2131298357, 2131298551, 2131296389, 2131298400, 2131297515, 2131298364,
            2131296931, 2131298358, 2131298335, 2131298495, 2131297584, 2131296450, 2131296449, 2131298178, 2131298464,
            2131298277, 2131297274, 2131297280, 2131297499, 2131297215, 2131296430, 2131297535, 2131296387, 2131296386,
            2131296381, 2131297275, 2131296379, 2131297414, 2131297092, 2131298174, 2131296441, 2131296440, 2131297279,
            2131296439, 2131296537, 2131296388})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addcf:
                List<String> list = new ArrayList<>();
                list.add("中药处方");

                // The selector offers only "中药处方", so position 0 is the only choice it can return
                // here.
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            addZycf();
                        }
                        if (position == 1) {
                            addXYcf();
                        }

                    }
                });

                break;

            case R.id.cl_video:
                if (!HelpUtils.isFastClick()) {
                    initPermission();

                }

                break;
            case R.id.ll_zjtj: {
                Intent intent1 = new Intent(mContext, TjcfActivity.class);
                // Passes the pharmacy tenant and sign of the newest herbal prescription so the
                // recommendation matches it; with no prescriptions the last_sel_* fallbacks are
                // sent, and they may be null.
                if (zycfList.size() > 0) {
                    intent1.putExtra("phar_tenant_id", zycfList.get(zycfList.size() - 1).phar_tenant_id);
                    intent1.putExtra("last_sel_sign", zycfList.get(zycfList.size() - 1).sign);
                } else {
                    intent1.putExtra("phar_tenant_id", last_sel_phar_id);
                    intent1.putExtra("last_sel_sign", last_sel_sign);
                }
                intent1.putExtra("check_in_id", check_in_id);
                intent1.putExtra("ill_id", ill_id);
                intent1.putExtra("p_tenant_id", p_tenant_id);
                startActivityForResult(intent1, 310);

                break;
            }


            case R.id.img_checkset:
                // 指标添加
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(this, CheckEditSetActivity.class);

                    // The settings extra is added only once init data has loaded; otherwise the
                    // editor opens without it.
                    if (initializeInfo != null) {
                        if (initializeInfo.recordsSettingArr != null) {
                            intent.putExtra("checkSetInitBean", JsonUtils.x2json(initializeInfo.recordsSettingArr));
                        }
                    }
                    startActivityForResult(intent, 43);
                }
                break;
            case R.id.btn_ysfwf_tip:
                showTextTips("不在患者端展示", layYishifwf);
                break;
            case R.id.ll_choose_user:
                Intent intent2 = new Intent(mContext, PatientListActivity.class);

                startActivityForResult(intent2, 210);
                break;
            case R.id.tv_left:
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                llAddcf.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorLeft.setVisibility(View.VISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorRight.setVisibility(View.INVISIBLE);
                // History needs a known patient or check-in, so the entry is hidden when both are
                // empty.
                if (TextUtils.isEmpty(person_id) && TextUtils.isEmpty(check_in_id)) {
                    llHistory.setVisibility(View.GONE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_history:
                Intent intent6 = new Intent(mContext, CheckDetailReadOnlyActivity.class);
                intent6.putExtra("is_select_his", true);
                intent6.putExtra("person_id", person_id);

                startActivityForResult(intent6, 220);
                break;
            case R.id.tv_znfz:
                // 智能辅诊

                if (etName.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请输入姓名");
                    return;
                }
                if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())) {
                    ToastUtil.show(getString(R.string.name_illegal_msg));
                    return;
                }
                if (tvSex.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请选择性别");
                    return;
                }

                if (etAge.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请填写年龄");
                    return;
                }

                if (etTel.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请填写手机号");
                    return;
                }
                // Only the length is checked: any 11 trimmed characters pass, and a 10-character
                // number is rejected.
                if (etTel.getText().toString().trim().length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }

                // spus is serialized into the intent below, so it must be filled before the intent
                // is built.
                initSpus();


                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("real_name", etName.getText().toString());
                    jsonObject.put("sex", tvSex.getText().toString());
                    jsonObject.put("mobile_phone", etTel.getText().toString());
                    jsonObject.put("age", etAge.getText().toString());
                    jsonObject.put("age_unit", tv_age_unit.getText().toString());
                    jsonObject.put("check_in_id", check_in_id);
                    // The birthday is derived from the age and its unit, so both must be read
                    // together.
                    jsonObject.put("birthday", HelpUtils.getBirthday(etAge.getText().toString(), tv_age_unit.getText().toString()));
                    jsonObject.put("tenant_id", DemoApplication.getInstance().loginUser.tenant_id);
                    jsonObject.put("doctor_id", DemoApplication.getInstance().loginUser.doctor_id);
                    // Writes mobile_phone a second time with the same value; JSONObject.put
                    // replaces the earlier entry.
                    jsonObject.put("mobile_phone", etTel.getText().toString());
                    jsonObject.put("medical_history", tvMedicalHistory.getText().toString());
                    String allergic_history = tvAllergicHistory.getText().toString().trim();
                    // An empty allergy field is sent as "无" instead of an empty string.
                    jsonObject.put("allergic_history", allergic_history.equals("") ? "无" : allergic_history);
                    // On Android, put with a null value removes the key, so a null customer_id,
                    // person_id or check_in_id is left out of patient_info.
                    jsonObject.put("customer_id", customer_id);
                    jsonObject.put("person_id", person_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String patient_info = jsonObject.toString();
                Log.e("patient_info", "patient_info = " + patient_info);

                Intent intent3 = new Intent(mContext, SmartHelpFirstActivity.class);
                intent3.putExtra("patient_sex", tvSex.getText().toString());
                intent3.putExtra("patient_info", patient_info);
                intent3.putExtra("ill_id", ill_id);
                intent3.putExtra("ill_name", ill_name);
                intent3.putExtra("diagnosis", etDiagnosis.getText().toString().trim());

                // && binds tighter than ||, so this reads as (the record is online) ||
                // is_internet_fast_check; a fast internet check sends more_diag even when
                // medicalRecord is null.
                if (medicalRecord != null && medicalRecord.check_type != null
                        && "线上".equals(medicalRecord.check_type) || is_internet_fast_check) {
                    intent3.putExtra("more_diag", more_diag);
                    intent3.putExtra("is_online", true);
                }

                intent3.putExtra("spus", JsonUtils.x2json(spus));
                startActivityForResult(intent3, 11);
                break;
            case R.id.tv_right:
                // Either typed diagnosis text or a chosen ill_id satisfies this check.
                if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim()) && TextUtils.isEmpty(ill_id)) {
                    ToastUtil.show("请先填写诊断");
                    return;
                }
                // The prescription tab opens only after a save has cleared need_click_save and a
                // check_in_id exists.
                if (need_click_save) {
                    ToastUtil.show("请先保存病例");
                    return;
                }
                if (TextUtils.isEmpty(check_in_id)) {
                    ToastUtil.show("请先保存病例");
                    return;
                }
                llLeft.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the chooser's layout space while stopping the patient from being
                // changed on the prescription tab.
                ll_choose_user.setVisibility(View.INVISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorLeft.setVisibility(View.INVISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorRight.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                llAddcf.setVisibility(View.VISIBLE);


                break;
            case R.id.tv_sex:
                // 选择性别
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.tv_save_cg:
                // 保存草稿
                if (!HelpUtils.isFastClick()) {
                    // Marks this submission as a draft; the prescribe button resets the flag to
                    // "0" before it submits.
                    temporary_save = "1";
                    submit();
                }

                break;
            case R.id.tv_save:
                // 保存
                if (!HelpUtils.isFastClick()) {
                    doSave();
                }
                break;
            case R.id.tv_submit:
                // 开具处方
                if (!HelpUtils.isFastClick()) {
                    // Reset because an earlier draft click leaves temporary_save at "1".
                    temporary_save = "0";
                    // An empty prescription needs a reason first; submission then continues from
                    // request 300's result.
                    if (isEmptyPrescribe()) {
                        startActivityForResult(new Intent(this, NotPrescribeReasonActivity.class), 300);
                    } else {
                        submit();
                    }
                }
                break;

            case R.id.lay_cb_img:
                // 成本
                if (!HelpUtils.isFastClick()) {
                    check_chengben();
                }

                break;
            case R.id.lay_kongbai:
                // 空白的点击
                layList.setVisibility(View.GONE);
                break;
            case R.id.lay_kongbai_xy:
                // 空白的点击
                layXyPharList.setVisibility(View.GONE);
                break;
            case R.id.btn_youhui_tip:
                showTextTips("仅在小程序支付时显示，不参与运算", layYouhui);
                break;
            case R.id.btn_add_fujian:
                if (!HelpUtils.isFastClick()) {
                    if (etName.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请输入姓名");
                        return;
                    }

                    if (tvSex.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请选择性别");
                        return;
                    }

                    if (etAge.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请填写年龄");
                        return;
                    }
                    // The phone is required only before the first save; once a check_in_id exists
                    // it is not rechecked.
                    if (TextUtils.isEmpty(check_in_id)) {
                        if (etTel.getText().toString().trim().length() == 0) {
                            ToastUtil.show("请填写手机号");
                            return;
                        }
                        if (!TextUtils.isEmpty(etTel.getText().toString().trim())) {
                            if (etTel.getText().toString().trim().length() != 11) {
                                ToastUtil.show("请输入正确的手机号");
                                return;
                            }
                        }
                    }

                    Intent intent1 = new Intent(this, UploadFuJianActivityNew.class);
                    if (check_in_id != null) {
                        intent1.putExtra("check_in_id", check_in_id);
                    }
                    if (fuJianInitBean != null) {
                        intent1.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
                    }
                    intent1.putExtra("sex", tvSex.getText().toString());
                    intent1.putExtra("age", etAge.getText().toString());
                    intent1.putExtra("age_unit", tv_age_unit.getText().toString());

                    startActivityForResult(intent1, 41);

                }

                break;

            case R.id.lay_kongbai_advice:
            case R.id.btn_advice_submit:
                layAdviceList.setVisibility(View.GONE);
                break;
            case R.id.btn_choose_advice:
                layAdviceList.setVisibility(View.VISIBLE);
                // Refreshes the adapter as the panel is shown, so the list reflects the current
                // advice.
                adviceListAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_advice_add:
            case R.id.tv_advice_add:
                // Wraps the current advice strings so the editor opens with them already filled
                // in.
                ArrayList<DoctorAdviceBean> oldList = new ArrayList<>();
                for (String s : adviceLsit) {
                    oldList.add(new DoctorAdviceBean(s));
                }
                Intent intent4 = new Intent(this, DoctorAdviceAddActivity.class);
                intent4.putExtra("advice_list", oldList);
                ActivityUtils.startActivityForResult(this, intent4, 506);
                break;
            case R.id.btn_tjyp_close:
            case R.id.lay_kongbai_tjyp:
                layTjypList.setVisibility(View.GONE);
                // Closing the recommended-drug panel by either control also turns its choices into
                // a western prescription.
                addXycfForTjyp();
                break;
            case R.id.btn_tjyp_left:
            case R.id.btn_tjyp_right:
                if (!HelpUtils.isFastClick()) {
                    // The first recommendation loads at once; later ones ask for confirmation, and
                    // cancelling leaves the state unchanged.
                    if (isFirstTjyp) {
                        loadTjypList();
                    } else {
                        new TwoBtnWhiteTipView(mContext)
                                .showDialog("提示", "您已推荐过药品，是否继续推荐？", "取消", "继续", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        loadTjypList();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }

                }

                break;
            case R.id.lay_zhuan_gui:
                List<String> unit_list = new ArrayList<>();
                if (initializeInfo != null) {
                    if (initializeInfo.turn_over_list != null) {

                        // "请选择" takes index 0, so positions 1..n map onto turn_over_list in order;
                        // without init data the list is empty.
                        unit_list.clear();
                        unit_list.add("请选择");
                        for (InitializeResp.TurnOverList turnOverList : initializeInfo.turn_over_list) {
                            unit_list.add(turnOverList.value);
                        }
                    }
                }

                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Choosing "请选择" clears the field instead of showing the placeholder text.
                        tv_choose_zhuan_gui.setText(position == 0 ? "" : unit_list.get(position));
                    }
                });
                break;
            case R.id.btn_choose_zd:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);

                    startActivityForResult(intent5, 42);
                }
                break;
            case R.id.btn_choose_zd_zy:
                if (!HelpUtils.isFastClick()) {
                    // When only the displayed text holds TCM diagnoses, they are rebuilt by
                    // splitting on the full-width comma, for example "A，B" into two beans, so the
                    // picker opens with them selected.
                    if (TextUtils.isEmpty(more_diag_zy) && !TextUtils.isEmpty(tvChooseZdZy.getText().toString())) {
                        List<DiagnosisBean> oldDiagnosis = new ArrayList<DiagnosisBean>();
                        // Only the full-width "，" separates entries; an ASCII comma stays inside
                        // one entry.
                        for (String s : tvChooseZdZy.getText().toString().split("，")) {
                            DiagnosisBean diagnosisBean = new DiagnosisBean();
                            diagnosisBean.diagnosis = s;
                            oldDiagnosis.add(diagnosisBean);
                        }
                        more_diag_zy = JsonUtils.x2json(oldDiagnosis);
                    }
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag_zy); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);
                    intent5.putExtra("isZYZD", true);
                    startActivityForResult(intent5, 45);
                }
                break;

            case R.id.btn_choose_zd_tj:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag_tj); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);

                    startActivityForResult(intent5, 47);
                }
                break;
            case R.id.btn_see_szbg:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, ShowSheZhenActivity.class);
                    intent5.putExtra("out_id", outId);
                    startActivity(intent5);
                }
                break;
            case R.id.tv_keli:
                tvKeli.setTextColor(Color.parseColor("#009ed3"));
                tvYinpian.setTextColor(Color.parseColor("#515254"));
                // The dosage-form prefix changes before searchYF(), so the search uses the newly
                // selected form.
                type = "颗粒-";
                searchYF();
                break;
            case R.id.tv_yinpian:
                tvKeli.setTextColor(Color.parseColor("#515254"));
                tvYinpian.setTextColor(Color.parseColor("#009ed3"));
                type = "饮片-";
                searchYF();
                break;
            case R.id.tv_age_unit:
                List<String> unit_list1 = new ArrayList<>();
                unit_list1.add("天");
                unit_list1.add("月");
                unit_list1.add("岁");
                HelpUtils.showKaifangSeleter(unit_list1, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clears the age when its unit changes, so a number entered under the old
                        // unit is not kept under the new one.
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                        tv_age_unit.setText(unit_list1.get(position));
                    }
                });
                break;
            default:
                break;
        }
    }

}
