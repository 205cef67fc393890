package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.faceverify.SelectRoleActivity;
import com.CaldaLor.DoctorEyes.fragment.ChatFragment;
import com.CaldaLor.DoctorEyes.fragment.HomeFragment;
import com.CaldaLor.DoctorEyes.fragment.MeCenterFragment;
import com.CaldaLor.DoctorEyes.fragment.PatientFragment;
import com.CaldaLor.DoctorEyes.model.TabJumpEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main tab host: 0 Home, 1 Patients, 2 Me, 3 Messages. HomeFragment reads this activity's
 * launch intent (extra input_pw_is_strong) itself. TabJumpEvent(index) switches the tab.
 */
public class MainTabActivity extends NewBaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also registers this activity with EventBus (NewBaseActivity).
        setContentView(R.layout.activity_main_tab);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Looked up typed so the generated layout has the fragment container as a FrameLayout.
        FrameLayout container = findViewById(R.id.fl_main_container);
        TextView tvTabHome = findViewById(R.id.tv_tab_home);
        TextView tvTabPatient = findViewById(R.id.tv_tab_patient);
        TextView tvTabMe = findViewById(R.id.tv_tab_me);
        TextView tvTabMsg = findViewById(R.id.tv_tab_msg);
        tabs = new TextView[]{tvTabHome, tvTabPatient, tvTabMe, tvTabMsg};
        String[] names = {"首页", "患者", "我的", "消息"};
        fragments = new Fragment[]{HomeFragment.createInstance(), PatientFragment.createInstance(),
                MeCenterFragment.createInstance(), ChatFragment.createInstance()};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setText(names[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFragment(index);
                }
            });
        }
    }

    @Override
    public void initData() {
        selectFragment(0);
    }

    /**
     * Shows the fragment at index (0 Home, 1 Patients, 2 Me, 3 Messages); each fragment is added
     * on its first selection and only hidden afterwards.
     */
    public void selectFragment(int index) {
        if (index < 0 || index >= fragments.length || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        Fragment fragment = fragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentIndex = index;
    }

    /**
     * For an account that has not been certified yet: opens the role picker, which then leads to
     * the doctor or pharmacist certification screen.
     */
    public void updateRole() {
        Intent intent = new Intent(mContext, SelectRoleActivity.class);
        intent.putExtra("zizhi_status", DemoApplication.getInstance().attestation_status);
        intent.putExtra("no_jump", false);
        intent.putExtra("reject_cause", (String) null);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabJumpEvent(TabJumpEvent event) {
        selectFragment(event.index);
    }
}
