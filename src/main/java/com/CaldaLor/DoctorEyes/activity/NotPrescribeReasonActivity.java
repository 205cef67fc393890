/*
 * Collects a required free-text reason and hands it back to the calling screen as an activity
 * result. The confirm button is the only path that sets a result. The back arrow finishes without
 * one, so the caller gets RESULT_CANCELED and no reason.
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
import com.CaldaLor.DoctorEyes.util.ToastUtil;

/**
 * 不开处方原因: asked when a consultation is submitted without a prescription; 确定 returns
 * RESULT_OK with NOT_PRESCRIBE_REASON_PARAM and the consultation goes on submitting.
 */
public class NotPrescribeReasonActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_prescribe_reason);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("不开处方原因");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        final EditText etReason = findViewById(R.id.et_reason);
        etReason.setHint("请填写不开处方的原因");
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a reason made only of spaces counts as empty; it is refused with a
                // toast and the screen stays open.
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.show("请填写不开处方的原因");
                    return;
                }
                Intent data = new Intent();
                // This key must match the one the caller reads from the result Intent.
                data.putExtra("NOT_PRESCRIBE_REASON_PARAM", reason);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
