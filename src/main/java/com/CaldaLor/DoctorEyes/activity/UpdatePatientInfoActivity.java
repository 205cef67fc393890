/*
 * Edits one text value and hands it back to the caller. The title, the current value and the input
 * type arrive as extras, and 保存 returns the trimmed text under "value" with RESULT_OK. Leaving
 * through the back arrow or system back sends no result, so the caller keeps its old value.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * Generic one-field text editor (histories, consignee, phone, address detail, formula fields):
 * extras title, value and optional input_type "phone"; 保存 returns RESULT_OK with "value".
 */
public class UpdatePatientInfoActivity extends NewBaseActivity {
    private EditText etValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_patient_info);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title == null ? "" : title);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        etValue = findViewById(R.id.et_value);
        // The hint is built from the title. For example, the title 电话 gives the hint 请输入电话. With
        // no title, both the title and the hint are empty.
        etValue.setHint(title == null ? "" : "请输入" + title);
        if ("phone".equals(getIntent().getStringExtra("input_type"))) {
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        String value = getIntent().getStringExtra("value");
        if (value != null) {
            etValue.setText(value);
            // Puts the cursor after the existing text, so typing adds to it.
            etValue.setSelection(value.length());
        }
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setText("保存");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Because of the trim, a field holding only spaces comes back as an empty string,
                // never null.
                data.putExtra("value", etValue.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
