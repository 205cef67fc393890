/*
 * Builds a medical-record update for one visit from seven optional text fields and submits it with
 * the ids of the visit's attachments. Empty fields are left out of the record map, and the request
 * is refused when all seven are empty. The map and the id list are both turned into JSON strings
 * before the call. The record the server returns is converted to CaseBean and handed back as the
 * activity result.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CaseBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 病例完善 of a finished visit (extras check_in_id, fujian_data): the filled-in record fields are
 * sent with the visit's attachment ids (record_edit_perfect); the server's record comes back to
 * CheckInDetailActivity as "case_info" (CaseBean) with RESULT_OK.
 */
public class PerfectCaseActivity extends NewBaseActivity {
    private String check_in_id;
    /**
     * Null when the caller passes no fujian_data extra; submit then sends an empty id list.
     */
    private List<FuJianInitBean.FujianBean> fujianList;
    private EditText etChief, etPresentIllness, etMedicalHistory, etAllergicHistory,
            etPersonalHistory, etFamilyHistory, etCheckUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_case);
        initView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        check_in_id = getIntent().getStringExtra("check_in_id");
        // The cast is unchecked because the extra is read back as a Serializable; the caller must
        // put a List of FujianBean under this key.
        fujianList = (List<FuJianInitBean.FujianBean>) getIntent().getSerializableExtra("fujian_data");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("病例完善");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        etChief = findViewById(R.id.et_chief);
        etPresentIllness = findViewById(R.id.et_present_illness);
        etMedicalHistory = findViewById(R.id.et_medical_history);
        etAllergicHistory = findViewById(R.id.et_allergic_history);
        etPersonalHistory = findViewById(R.id.et_personal_history);
        etFamilyHistory = findViewById(R.id.et_family_history);
        etCheckUp = findViewById(R.id.et_check_up);
        etChief.setHint("主诉");
        etPresentIllness.setHint("现病史");
        etMedicalHistory.setHint("既往史");
        etAllergicHistory.setHint("过敏史");
        etPersonalHistory.setHint("个人史");
        etFamilyHistory.setHint("家族史");
        etCheckUp.setHint("体格检查");
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Copies one field into the map under key only when its trimmed text is non-empty, so a blank
     * field is absent from the JSON instead of being sent as an empty string.
     */
    private static void putIfSet(HashMap<String, String> map, String key, EditText et) {
        String value = et.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private void submit() {
        HashMap<String, String> recordInfo = new HashMap<>();
        putIfSet(recordInfo, "chief", etChief);
        putIfSet(recordInfo, "present_illness", etPresentIllness);
        putIfSet(recordInfo, "medical_history", etMedicalHistory);
        putIfSet(recordInfo, "allergic_history", etAllergicHistory);
        putIfSet(recordInfo, "personal_history", etPersonalHistory);
        putIfSet(recordInfo, "family_history", etFamilyHistory);
        putIfSet(recordInfo, "check_up", etCheckUp);
        // Fails only when every field was blank; for example, filling just 主诉 gives a map of one
        // entry and passes.
        if (recordInfo.isEmpty()) {
            ToastUtil.show("请填写病例内容");
            return;
        }
        List<String> attachIds = new ArrayList<>();
        if (fujianList != null) {
            // Null entries and entries without attaches_id are skipped, so the list holds only
            // non-empty ids.
            for (FuJianInitBean.FujianBean bean : fujianList) {
                if (bean != null && !TextUtils.isEmpty(bean.attaches_id)) {
                    attachIds.add(bean.attaches_id);
                }
            }
        }
        showProgressDialog("正在保存...");
        // Both arguments are JSON strings: the record as an object keyed by field name, and the
        // attachments as an array of id strings.
        NetTool.getApi().record_edit_perfect(check_in_id, JsonUtils.x2json(recordInfo), JsonUtils.x2json(attachIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            // resp.data arrives untyped, so it is turned into JSON and parsed
                            // again as CaseBean; null data still finishes with RESULT_OK, but
                            // case_info is then null.
                            CaseBean caseBean = resp.data == null ? null
                                    : JsonUtils.json2Class(JsonUtils.x2json(resp.data), CaseBean.class);
                            Intent data = new Intent();
                            data.putExtra("case_info", caseBean);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            // On a reply that is not a success the screen stays open with the
                            // server's message, so the user can edit and save again.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
