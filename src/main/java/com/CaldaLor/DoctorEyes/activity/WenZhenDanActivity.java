/*
 * Collects five questionnaire answers for an illness chosen in the smart assistant and posts them
 * on the default EventBus. initView shows the illness name and sets the hints. 确定 builds a
 * WenZhenDanBean from the fields and wraps it in a SelSmartHelpEvent. The event also carries the
 * illness id, name and icd, read again from the intent. After posting, the screen closes. Only the
 * ill_name, ill_id and icd extras are read here.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.SelSmartHelpEvent;
import com.CaldaLor.DoctorEyes.model.WenZhenDanBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 问诊单 of the smart diagnosis assistant (extras ill_name, ill_id, icd, specialty_id,
 * patient_info, diagnosis): the questionnaire answers (chief complaint, present illness, check-up,
 * tongue, pulse) go back to the consultation form as SelSmartHelpEvent.wenZhenDanBean, together
 * with the chosen illness.
 */
public class WenZhenDanActivity extends NewBaseActivity {
    /**
     * The five answer fields. confirm reads them in one fixed order: chief complaint, present
     * illness, check-up, tongue, pulse.
     */
    private EditText etChief, etPresentIllness, etCheckUp, etTongue, etPulse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_zhen_dan);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("问诊单");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvIllName = findViewById(R.id.tv_ill_name);
        String illName = getIntent().getStringExtra("ill_name");
        tvIllName.setText(illName == null ? "" : illName);
        etChief = findViewById(R.id.et_chief);
        etPresentIllness = findViewById(R.id.et_present_illness);
        etCheckUp = findViewById(R.id.et_check_up);
        etTongue = findViewById(R.id.et_tongue);
        etPulse = findViewById(R.id.et_pulse);
        etChief.setHint("主诉");
        etPresentIllness.setHint("现病史");
        etCheckUp.setHint("体格检查");
        etTongue.setHint("舌象");
        etPulse.setHint("脉象");
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Returns the trimmed text, or null when the field is empty or only spaces. An unanswered
     * field therefore stays null in the bean rather than being sent as blank text.
     */
    private static String textOf(EditText et) {
        String s = et.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }

    private void confirm() {
        WenZhenDanBean bean = new WenZhenDanBean();
        bean.chief = textOf(etChief);
        bean.present_illness = textOf(etPresentIllness);
        bean.check_up = textOf(etCheckUp);
        bean.tongue = textOf(etTongue);
        bean.pulse = textOf(etPulse);
        SelSmartHelpEvent event = new SelSmartHelpEvent();
        // The illness fields come straight from the intent, so a missing extra is posted as null.
        event.id = getIntent().getStringExtra("ill_id");
        event.title = getIntent().getStringExtra("ill_name");
        event.icd = getIntent().getStringExtra("icd");
        event.wenZhenDanBean = bean;
        // The event is posted before finish(), so subscribers on the default bus receive it while
        // this screen is still closing.
        EventBus.getDefault().post(event);
        finish();
    }
}
