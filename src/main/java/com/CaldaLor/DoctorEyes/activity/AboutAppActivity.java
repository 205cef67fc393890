/*
 * Shows a fixed-title about screen whose back arrow closes it, with the app name and version name
 * both read at runtime through AppUtils, so they follow the installed package rather than any text
 * in the layout.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.blankj.utilcode.util.AppUtils;

/**
 * 关于此应用 (from ZhuanJiaJSActivity): the app's name and version.
 */
public class AboutAppActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("关于此应用");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setText(AppUtils.getAppName());
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name is shown after the literal prefix "版本号 ", including the trailing space.
        tvVersion.setText("版本号 " + AppUtils.getAppVersionName());
    }
}
