/*
 * A static screen: the layout holds the guide images, and the code only binds them, sets the title
 * and wires the back arrow.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * 开方指南: the pharmacy prescribing guide, four guide images (img1-img4, set in the layout).
 */
public class KfznActivity extends NewBaseActivity {
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kfzn);
        // Binds img1 to img4; nothing else in this class touches them.
        ButterKnife.bind(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("开方指南");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
    }
}
