/*
 * Loads the title and existing text from the launch extras and places the cursor at the end of
 * that text. On confirm it hands the trimmed text back with RESULT_OK. Back finishes without
 * setting a result, so the caller gets RESULT_CANCELED and keeps its old value.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * Free-text editor (过敏史 / 其他病史) for the pharmacy prescription screens: extras title and
 * content; 确定 returns the text as "edit_content".
 */
public class EditContentActivity extends NewBaseActivity {
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_content)
    EditText editContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title == null ? "" : title);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            editContent.setText(content);
            editContent.setSelection(content.length());
        }
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is trimmed, so input of only spaces comes back as an empty string.
                data.putExtra("edit_content", editContent.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
