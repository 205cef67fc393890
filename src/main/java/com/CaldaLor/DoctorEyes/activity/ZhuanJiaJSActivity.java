/*
 * Shows the about_activity layout and opens one of two screens when its rows are tapped:
 * ll_about_1 leads to AboutAppActivity and ll_about_2 to ContactUsActivity. ButterKnife.bind wires
 * onViewClicked to both rows, so it must run after setContentView.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * 活动_"关于"
 */
public class ZhuanJiaJSActivity extends NewBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        //让ButterKnife工作
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.ll_about_1, R.id.ll_about_2})
    public void onViewClicked(View view) {
        // Each case ends with break, so a tap opens only its own screen; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.ll_about_1: {
                //关于此应用
                startActivity(new Intent(mContext, AboutAppActivity.class));
            }
            break;
            case R.id.ll_about_2: {
                //联系
                startActivity(new Intent(mContext, ContactUsActivity.class));
            }
            break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
