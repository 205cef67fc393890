/*
 * A settings screen where rows open other settings activities and three switches store booleans
 * through SPUtil under "setting_yf", "need_auto_float" and "use_sf_sys_float". initView hides the
 * doctor section for isYaofang_user and wires the listeners; initData then reads the stored values
 * back into the switches. The same keys are written by the listeners and read by initData, so
 * renaming one side alone breaks persistence.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.suke.widget.SwitchButton;

public class PersonSettingActivity extends NewBaseActivity {

    @BindView(R.id.lay_pw)
    LinearLayout layPw;
    @BindView(R.id.lay_spac_set)
    LinearLayout laySpacSet;
    @BindView(R.id.lay_kjhf_settings)
    LinearLayout layKjhfSettings;

    @BindView(R.id.switch_button)
    SwitchButton switchButton;

    @BindView(R.id.lay_advice)
    LinearLayout lay_advice;

    @BindView(R.id.lay_jz_num_settings)
    LinearLayout lay_jz_num_settings;

    @BindView(R.id.sw_sf_sys_float)
    SwitchButton sw_sf_sys_float;

    @BindView(R.id.ll_docotor)
    LinearLayout ll_docotor;

    @BindView(R.id.lay_security_settings)
    LinearLayout lay_security_settings;

    @BindView(R.id.switch_auto_float)
    SwitchButton switch_auto_float;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        // The doctor-only section is hidden when the global isYaofang_user flag is set and shown
        // otherwise.
        if (DemoApplication.isYaofang_user){
            ll_docotor.setVisibility(View.GONE);
        }else {
            ll_docotor.setVisibility(View.VISIBLE);
        }

        // The first three rows use NoDoubleClickListener; the rows further down use plain lambdas
        // with no such guard.
        layKjhfSettings.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(PersonSettingActivity.this, KjhfManageActivity.class));
            }
        });

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Each toggle writes at once; nothing else here saves the setting.
                SPUtil.saveData(mContext, "setting_yf",isChecked);
            }
        });

        switch_auto_float.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                SPUtil.saveData(mContext, "need_auto_float",isChecked);

            }

        });

        sw_sf_sys_float.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.saveData(mContext, "use_sf_sys_float",isChecked);

            }
        });
        laySpacSet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(PersonSettingActivity.this, SpacSettingActivity.class));
            }
        });
        layPw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(PersonSettingActivity.this, PasswordSetActivity.class));
            }
        });

        lay_advice.setOnClickListener(view -> {
            startActivity(new Intent(PersonSettingActivity.this, DoctorAdviceSettingActivity.class));
        });

        lay_security_settings.setOnClickListener(view -> {
            startActivity(new Intent(PersonSettingActivity.this, SecuritySettingActivity.class ));
        });

        lay_jz_num_settings.setOnClickListener(view -> {
            startActivity(new Intent(PersonSettingActivity.this, JzNumSetActivity.class));
        });

    }


    @Override
    public void initData() {

        // The defaults differ: "setting_yf" starts off and the other two keys start on, so a fresh
        // install shows the two float switches on. The Boolean casts rely on these keys being
        // stored as booleans, as the listeners above store them.
        Boolean b = (Boolean) SPUtil.getData(this,"setting_yf",false);
        switchButton.setChecked(b);


        Boolean nat = (Boolean) SPUtil.getData(this,"need_auto_float",true);
        switch_auto_float.setChecked(nat);

        Boolean nsf = (Boolean) SPUtil.getData(this,"use_sf_sys_float",true);
        sw_sf_sys_float.setChecked(nsf);


    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
