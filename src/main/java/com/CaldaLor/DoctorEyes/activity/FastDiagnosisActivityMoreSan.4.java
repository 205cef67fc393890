package com.CaldaLor.DoctorEyes.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.Log;

/**
 * Patient-visit form whose views are bound by ButterKnife; reSetViewData copies a
 * MedicalRecordForMore into them.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity  {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.tv_sfxm)
    TextView tv_sfxm;

    @BindView(R.id.tv_yishifwf)
    EditText tvYishifwf;
    @BindView(R.id.tv_fzjc)
    EditText tvFzjc;
    @BindView(R.id.tv_chief)
    EditText tvChief;
    @BindView(R.id.tv_present_illness)
    EditText tvPresentIllness;

    @BindView(R.id.btn_goto_tw)
    TextView btnGotoTw;
    @BindView(R.id.btn_see_szbg)
    RelativeLayout btnSeeSzbg;

    @BindView(R.id.btn_choose_zd_zy)
    LinearLayout btnChooseZdZy;
    @BindView(R.id.tv_choose_zd_zy)
    TextView tvChooseZdZy;
    @BindView(R.id.img_zdgz)
    ImageView imgZdgz;
    @BindView(R.id.et_diagnosis_zy)
    EditText etDiagnosisZy;
    @BindView(R.id.tv_dialectical)
    EditText tvDialectical;
    @BindView(R.id.tv_therapy)
    EditText tvTherapy;
    @BindView(R.id.tv_jz_history)
    EditText tvJzHistory;
    @BindView(R.id.tv_hys)
    EditText tvHys;
    @BindView(R.id.tv_yjs)
    EditText tvYjs;
    @BindView(R.id.tv_person_history)
    EditText tvPersonHistory;
    @BindView(R.id.tv_lx)
    EditText tvLx;
    @BindView(R.id.tv_ms1)
    EditText tvMs1;
    @BindView(R.id.tv_ms2)
    EditText tvMs2;
    @BindView(R.id.tv_ms3)
    EditText tvMs3;
    @BindView(R.id.tv_ms4)
    EditText tvMs4;
    @BindView(R.id.tv_ms5)
    EditText tvMs5;
    @BindView(R.id.tv_allergic_history)
    EditText tvAllergicHistory;

    @BindView(R.id.tv_kxz)
    EditText tvKxz;

    @BindView(R.id.tv_medical_history)
    EditText tvMedicalHistory;
    @BindView(R.id.tv_check_up)
    EditText tvCheckUp;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.tv_cz_zhenduan)
    EditText tvCzZhenduan;
    @BindView(R.id.tv_qitafei)
    TextView tvQitafei;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.et_youhui)
    EditText etYouhui;

    @BindView(R.id.tv_video_msg)
    TextView tvVideoMsg;

    @BindView(R.id.btn_choose_zd)
    LinearLayout btnChooseZd;
    @BindView(R.id.tv_choose_zd)
    TextView tvChooseZd;

    @BindView(R.id.btn_choose_zd_tj)
    LinearLayout btnChooseZdTj;
    @BindView(R.id.tv_choose_zd_tj)
    TextView tvChooseZdTj;
    @BindView(R.id.ll_zjtj_all)
    LinearLayout ll_zjtj_all;
    @BindView(R.id.lay_price_mingxi)
    LinearLayout layPriceMingxi;
    @BindView(R.id.btn_tjyp_left)
    RelativeLayout btnTjypLeft;

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
    @BindView(R.id.tv_choose_zhuan_gui)
    TextView tv_choose_zhuan_gui;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.cl_chat)
    ConstraintLayout clChat;

    private InitializeResp initializeInfo;
    MedicalRecordForMore medicalRecord;

    String ill_id;
    String ill_name;

    private String ysfwf_init;  //医生选择之前获取到的医事服务费
    private int member_discount = 100; //会员折扣
    private boolean need_click_save = true;

    private String person_id;
    private String customer_id;
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    private ZYChuFangAdapter zyChuFangAdapter;
    private XYChuFangAdapter xyChuFangAdapter;

    private boolean is_from_load = false;//判断数据处理是继续编辑还是新建的
    private boolean not_bind_person = false;
    private String check_in_id;
    private String more_diag;
    private String more_diag_tj;
    private String this_check_type = "";
    String allergic_history = "";

    /**
     * Fills the form from medicalRecord. The first few blocks check medicalRecord for null, but
     * from the health-card check onward it is read directly, as are initializeInfo and both
     * prescription adapters, so all of them must be set before this runs.
     */
    private void reSetViewData() {
        if (medicalRecord != null && medicalRecord.treat_list != null) {
            list_sfxm = medicalRecord.treat_list;
            if (list_sfxm.size() > 0) {
                // The label shows the count of added treatment items, for example "已加3项". An empty
                // list clears the label.
                tv_sfxm.setText("已加" + list_sfxm.size() + "项");
            } else {
                tv_sfxm.setText("");
            }


            showAllPrice();
        }

        if (medicalRecord != null && medicalRecord.billing_details != null && medicalRecord.billing_details.orther_amount != null) {
            tvQitafei.setText("" + medicalRecord.billing_details.orther_amount);

        }

        if (medicalRecord != null && medicalRecord.discount_amount != null) {
            etYouhui.setText("" + medicalRecord.discount_amount);

        }

        //显示诊断跟踪
        if (medicalRecord != null && "1".equals(medicalRecord.is_doctor_follow)) {
            imgZdgz.setVisibility(View.VISIBLE);
        } else {
            imgZdgz.setVisibility(View.GONE);
        }

        if (isXswz && medicalRecord != null && medicalRecord.check_means != null && "video".equals(medicalRecord.check_means.means) && "1".equals(medicalRecord.check_means.enter_status)) {
            clVideo.setVisibility(View.VISIBLE);
            tvVideoMsg.setText(String.format("%s邀请您进入视频", medicalRecord.record.person_name));
        }


        // For image-text visits the video bar is hidden. A new click listener replaces the old one
        // on every call.
        if (isXswz && medicalRecord != null && medicalRecord.check_means != null && "img_text".equals(medicalRecord.check_means.means) && "1".equals(medicalRecord.check_means.enter_status)) {
            clVideo.setVisibility(View.GONE);
            clChat.setVisibility(View.VISIBLE);
            btnGotoTw.setText(String.format("%s邀请您进入图文聊天", medicalRecord.record.person_name));
            clChat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    gotoChat();
                }
            });
        }


        if ("1".equals(medicalRecord.is_show_health_card_rala_meds)) {
            btnTjypLeft.setVisibility(View.VISIBLE);
        }


        if ("1".equals(medicalRecord.is_internet)) {
            is_internet_fast_check = true;
        }

        //判断CID是否存在，分开输入法功能 11位数字或者文本
        if (TextUtils.isEmpty(check_in_id)) {
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etTel.setInputType(InputType.TYPE_CLASS_NUMBER);//输入类型是2
        } else {
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
            etTel.setInputType(InputType.TYPE_CLASS_TEXT);//文本输入类型是1
        }


        // The discount is shown as a percent, so 100 is shown as "100%".
        member_discount = medicalRecord.discount;
        tvZhekou.setText(member_discount + "%");

        if (medicalRecord.record != null && !not_bind_person) {
            person_id = medicalRecord.record.person_id;
            customer_id = medicalRecord.record.customer_id;
            //设置成名字过滤器
            InputFilterUtils.setEditTextValueAndInputFilter(etName, medicalRecord.record.person_name, InputFilterUtils.EditTextType.NAME);
            tvSex.setText(medicalRecord.record.person_sex);

            // The age is parsed as a double and truncated, so "35.0" gives 35 and "2.9" gives 2.
            // If parsing fails, the age unit is skipped as well, because it is set inside the same
            // try.
            try {
                if (!TextUtils.isEmpty(medicalRecord.record.person_age)) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, "" + (int) Double.parseDouble(medicalRecord.record.person_age), InputFilterUtils.EditTextType.AGE);
                }
                if (!TextUtils.isEmpty(medicalRecord.record.person_age_unit)) {
                    tv_age_unit.setText(medicalRecord.record.person_age_unit);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            etTel.setText(medicalRecord.record.mobile_phone);
            tvTel.setText(HelpUtils.getPhoneTM(medicalRecord.record.mobile_phone));

        }


        if (medicalRecord.record != null) {
            if (medicalRecord.record.ill != null) {
                ill_id = medicalRecord.record.ill.symp_id;
            }

            // A non-empty ill_ids takes priority over ill.symp_id.
            if (!TextUtils.isEmpty(medicalRecord.record.ill_ids)) {
                ill_id = medicalRecord.record.ill_ids;
            }
            ill_name = medicalRecord.record.diagnosis;


            tvChief.setText(medicalRecord.record.chief == null ? "" : medicalRecord.record.chief);
            tvPresentIllness.setText(medicalRecord.record.present_illness == null ? "" : medicalRecord.record.present_illness);
            tvKxz.setText(medicalRecord.record.current_symps == null ? "" : medicalRecord.record.current_symps);
            tvFzjc.setText(medicalRecord.record.assist_check == null ? "" : medicalRecord.record.assist_check);

            tvChooseZdZy.setText(medicalRecord.record.tcm_diagnosis == null ? "" : medicalRecord.record.tcm_diagnosis);
            etDiagnosisZy.setText(medicalRecord.record.tcm_diagnosis == null ? "" : medicalRecord.record.tcm_diagnosis);
            tvLx.setText(medicalRecord.record.curative == null ? "" : medicalRecord.record.curative);
            tvMs1.setText(medicalRecord.record.description1 == null ? "" : medicalRecord.record.description1);
            tvMs2.setText(medicalRecord.record.description2 == null ? "" : medicalRecord.record.description2);
            tvMs3.setText(medicalRecord.record.description3 == null ? "" : medicalRecord.record.description3);
            tvMs4.setText(medicalRecord.record.description4 == null ? "" : medicalRecord.record.description4);
            tvMs5.setText(medicalRecord.record.description5 == null ? "" : medicalRecord.record.description5);
            // The 调 selector text mirrors description5, the same value as tvMs5.
            tvChooseZdTj.setText(medicalRecord.record.description5 == null ? "" : medicalRecord.record.description5);


            // When continuing from a loaded record, these history fields and the remark keep what
            // is already in the form instead of being overwritten.
            if (!is_from_load) {
                tvHys.setText(medicalRecord.record.marital_history == null ? "" : medicalRecord.record.marital_history);
                tvYjs.setText(medicalRecord.record.menstrual_history == null ? "" : medicalRecord.record.menstrual_history);
                tvJzHistory.setText(medicalRecord.record.family_history == null ? "" : medicalRecord.record.family_history);
                if (!TextUtils.isEmpty(medicalRecord.record.initial_diag)) {
                    tvCzZhenduan.setText(medicalRecord.record.initial_diag);
                } else {
                    tvCzZhenduan.setText("");
                }

                tvPersonHistory.setText(medicalRecord.record.personal_history == null ? "" : medicalRecord.record.personal_history);

                tvMedicalHistory.setText(medicalRecord.record.medical_history == null ? "" : medicalRecord.record.medical_history);
                tvAllergicHistory.setText(medicalRecord.record.allergic_history == null ? "" : medicalRecord.record.allergic_history.toString());
                tv_choose_zhuan_gui.setText(medicalRecord.record.turn_over == null ? "" : medicalRecord.record.turn_over);


                etRemark.setText(medicalRecord.remark == null ? "" : medicalRecord.remark);
            }

            //过敏史为空时显示“无”
            if (TextUtils.isEmpty(tvAllergicHistory.getText().toString())) {
                tvAllergicHistory.setText("无");
            }

            tvCheckUp.setText(medicalRecord.record.check_up == null ? "" : medicalRecord.record.check_up);
            etTongue.setText(medicalRecord.record.tongue == null ? "" : medicalRecord.record.tongue);
            etPulse.setText(medicalRecord.record.pulse == null ? "" : medicalRecord.record.pulse);
            etDiagnosis.setText(medicalRecord.record.diagnosis == null ? "" : medicalRecord.record.diagnosis);
            tvDialectical.setText(medicalRecord.record.dialectical == null ? "" : medicalRecord.record.dialectical);
            tvTherapy.setText(medicalRecord.record.therapy == null ? "" : medicalRecord.record.therapy);
        }


        if (!TextUtils.isEmpty(medicalRecord.advice)) {
            etYizhu.setText(medicalRecord.advice);
        }


        // The default advice is used only when the field is still empty after the record's own
        // advice.
        if (!TextUtils.isEmpty(initializeInfo.advice_default) && TextUtils.isEmpty(etYizhu.getText().toString())) {
            etYizhu.setText(initializeInfo.advice_default);
        }

        xycfList.clear();
        // There is always at least one western prescription row, even when the record has none.
        if (medicalRecord.xy_arr_drug == null || medicalRecord.xy_arr_drug.size() <= 0) {
            //没有西药处方时添加一个空处方
            addXYcf();
        } else {
            // Only the first western prescription is kept. The detail lists of all later ones are
            // appended into its xycf_mx, so the list shows one merged prescription. This changes
            // the object inside medicalRecord.xy_arr_drug as well.
            xycfList.add(medicalRecord.xy_arr_drug.get(0));
            // If any xycf_mx is null, addAll throws and the remaining prescriptions are left
            // unmerged. The caught exception does not undo what was already appended.
            try {
                for (int i = 0; i < medicalRecord.xy_arr_drug.size(); i++) {
                    if (i > 0) {
                        xycfList.get(0).xycf_mx.addAll(medicalRecord.xy_arr_drug.get(i).xycf_mx);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every source entry is blanked, including entry 0, which is the same object now in
            // xycfList.
            if (is_from_load) {
                for (int i = 0; i < medicalRecord.xy_arr_drug.size(); i++) {
                    medicalRecord.xy_arr_drug.get(i).his_records_xycf_id = "";
                }
            }
        }
        xyChuFangAdapter.notifyDataSetChanged();


        zycfList.clear();
        if (medicalRecord.zy_arr_drug == null || medicalRecord.zy_arr_drug.size() <= 0) {
            addZycf();
        } else {
            zycfList.addAll(medicalRecord.zy_arr_drug);
            // The ids are blanked on the list entries, which are the same objects held in
            // medicalRecord.zy_arr_drug.
            if (is_from_load) {
                for (int i = 0; i < zycfList.size(); i++) {
                    zycfList.get(i).his_records_zycf_id = "";
                }
            }
        }
        zyChuFangAdapter.notifyDataSetChanged();
        calculatePrice();

        // The service fee, and ysfwf_init as its starting value, are taken from the record only
        // for a new visit.
        if (!is_from_load) {
            try {
                if (medicalRecord.billing_details != null) {
                    tvYishifwf.setText("" + medicalRecord.billing_details.doc_service_fee);
                    ysfwf_init = "" + medicalRecord.billing_details.doc_service_fee;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saving is required only when there is neither diagnosis text nor an ill_id.
        if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim()) && TextUtils.isEmpty(ill_id)) {
            need_click_save = true;
        } else {
            need_click_save = false;
        }

        //有舌诊报告时显示查看按钮
        if (medicalRecord.tongue_examine != null && !TextUtils.isEmpty(medicalRecord.tongue_examine.out_id)) {
            outId = medicalRecord.tongue_examine.out_id;
            btnSeeSzbg.setVisibility(View.VISIBLE);
        }
        // This has to run after the tongue-report block above, because a loaded record undoes it.
        // outId is cleared and the button hidden even if a report was found, and need_click_save
        // is forced back to true.
        if (is_from_load) {
            need_click_save = true;
            outId = null;
            btnSeeSzbg.setVisibility(View.GONE);
            ll_zjtj_all.setVisibility(View.GONE);
        } else {
            //如果是刷脸支付并且是线上就不显示价格明细
            if (DemoApplication.getInstance().loginUser.face_recognition_logo != null && "1".equals(DemoApplication.getInstance().loginUser.face_recognition_logo)
            ) {
                if (medicalRecord != null && "线上".equals(medicalRecord.check_type)) {
                    layPriceMingxi.setVisibility(View.GONE);
                }
            }
        }

        // The order decides check_type. Face-to-face is applied first. An unbound person then gets
        // the remembered this_check_type back, while a bound person's value is remembered instead.
        // The internet flag is applied last, so it overrides both.
        if (is_mianzhen) {
            medicalRecord.check_type = "面诊";
        }

        if (not_bind_person) {
            medicalRecord.check_type = this_check_type;
        } else {
            this_check_type = medicalRecord.check_type;
        }

        if (is_internet_fast_check) {
            medicalRecord.check_type = "线上";
        }

        //线上问诊时改为选择诊断的模式
        if ("线上".equals(medicalRecord.check_type) || btnChooseZd.getVisibility() == View.VISIBLE) {
            etDiagnosis.setVisibility(View.GONE);
            btnChooseZd.setVisibility(View.VISIBLE);

            etDiagnosisZy.setVisibility(View.GONE);
            btnChooseZdZy.setVisibility(View.VISIBLE);

            tvMs5.setVisibility(View.GONE);
            btnChooseZdTj.setVisibility(View.VISIBLE);

            more_diag = null;
            String diagnosisStr = "";
            if (!TextUtils.isEmpty(medicalRecord.record.diagnosis)) {
                String[] diagnosis = medicalRecord.record.diagnosis.split("，");
                List<Map<String, String>> zdMaps = new ArrayList<Map<String, String>>();

                if (diagnosis != null && diagnosis.length > 0 && !TextUtils.isEmpty(medicalRecord.record.icd_code)) {
                    String[] icds = medicalRecord.record.icd_code.split("，");
                    if (icds != null && icds.length > 0) {
                        // Diagnoses and ICD codes are paired by position after splitting on the
                        // full-width comma. diagnosis must have at least as many entries as
                        // icd_code, and diagnoses beyond the ICD count are dropped. For example,
                        // "A，B，C" with "X，Y" gives "A，B" and two maps.
                        for (int i = 0; i < icds.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("diagnosis", diagnosis[i]);
                            map.put("icd", icds[i]);
                            zdMaps.add(map);
                            if (i == icds.length - 1) {
                                diagnosisStr = diagnosisStr + diagnosis[i];
                            } else {
                                diagnosisStr = diagnosisStr + diagnosis[i] + "，";
                            }

                            Log.e("diagnosis", "diagnosis = " + diagnosisStr);
                        }
                    }
                }

                if (zdMaps.size() > 0) {
                    more_diag = JsonUtils.x2json(zdMaps);

                }
            }
            tvChooseZd.setText(diagnosisStr);
            etDiagnosis.setText(diagnosisStr);

            more_diag_tj = null;
            String diagnosisTjStr = "";
            if (!TextUtils.isEmpty(medicalRecord.record.description5)) {
                String[] diagnosis = medicalRecord.record.description5.split("，");
                List<Map<String, String>> zdMaps = new ArrayList<Map<String, String>>();

                if (diagnosis != null && diagnosis.length > 0 && !TextUtils.isEmpty(medicalRecord.record.tj_icd_code)) {
                    String[] icds = medicalRecord.record.tj_icd_code.split("，");
                    if (icds != null && icds.length > 0) {
                        // Same positional pairing as above, between description5 and tj_icd_code.
                        for (int i = 0; i < icds.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("diagnosis", diagnosis[i]);
                            map.put("icd", icds[i]);
                            zdMaps.add(map);
                            if (i == icds.length - 1) {
                                diagnosisTjStr = diagnosisTjStr + diagnosis[i];
                            } else {
                                diagnosisTjStr = diagnosisTjStr + diagnosis[i] + "，";
                            }

                            Log.e("diagnosis", "diagnosis_tj = " + diagnosisTjStr);
                        }
                    }
                }

                if (zdMaps.size() > 0) {
                    more_diag_tj = JsonUtils.x2json(zdMaps);

                }
            }
            tvChooseZdTj.setText(diagnosisTjStr);
            tvMs5.setText(diagnosisTjStr);
        }

    }
}
