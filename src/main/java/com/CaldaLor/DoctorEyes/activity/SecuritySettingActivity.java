/*
 * Shows the security settings screen, whose one action opens WriteOffAccountActivity with the
 * logged-in user's doctor id, user id and username.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

public class SecuritySettingActivity extends NewBaseActivity {
    @BindView(R.id.lay_close_account)
    LinearLayout lay_close_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        // Binding must come before initView, since initView attaches a listener to the bound
        // layout.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Each tap reads the login user from DemoApplication at that moment, so loginUser must be
        // set by the time the row is tapped.
        lay_close_account.setOnClickListener(view -> {
            Intent intent=new Intent(mContext, WriteOffAccountActivity.class);
            intent.putExtra("doctor_id", DemoApplication.getInstance().loginUser.doctor_id);
            intent.putExtra("operator_id", DemoApplication.getInstance().loginUser.id);
            intent.putExtra("account", DemoApplication.getInstance().loginUser.username);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
