/*
 * Builds the four tab fragments, reusing any that the FragmentManager restored under the tags tab0
 * to tab3, and shows one at a time by hiding the others. Once the first tab is shown, a posted
 * runnable starts four separate server calls for the logged-in doctor. Their results reach other
 * screens only through EventBus posts (PTnoticeEvent, DKTipEvent, ShowTipEvent) or statics in
 * DemoApplication, so this activity keeps no state for them. The only state held here is the
 * fragment array, the tab views and the index of the tab shown.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DKTipEvent;
import com.CaldaLor.DoctorEyes.model.LoginUserInfo;
import com.CaldaLor.DoctorEyes.model.PTNoticeLists;
import com.CaldaLor.DoctorEyes.model.PTnoticeEvent;
import com.CaldaLor.DoctorEyes.model.ShowTipEvent;
import com.CaldaLor.DoctorEyes.model.TabJumpEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomHelloMessage;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main tab host: 0 Home, 1 Patients, 2 Me, 3 Messages. HomeFragment reads this activity's
 * launch intent (extra input_pw_is_strong) itself. TabJumpEvent(index) switches the tab.
 */
public class MainTabActivity extends NewBaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first selectFragment(0) is never skipped as a repeat.
     */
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
        // Fresh instances are always created; after a restore, the loop below swaps in the
        // restored ones so that no fragment is added a second time.
        fragments = new Fragment[]{HomeFragment.createInstance(), PatientFragment.createInstance(),
                MeCenterFragment.createInstance(), ChatFragment.createInstance()};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // These tags match the ones selectFragment uses when adding, so after re-creation the
            // same fragments are found.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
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
        // Must run after initView, which fills fragments and tabs.
        selectFragment(0);
        // After login, once the tabs are shown (the tips need the resumed screen): IM login, notices, clock-in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                imLogin();
                loadPtNotices();
                checkClockIn();
                showExpiryTip();
            }
        });
    }

    /** IM login as doctor_<doctor_id> with the signature the server gives (get_im_sign). */
    private void imLogin() {
        // Read once and captured, so the sign request and the IM user id use the same doctor_id.
        final String doctorId = DemoApplication.getInstance().getLoginUser().doctor_id;
        NetTool.getApi().get_im_sign(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // user_sig is read from the JSON map and passed through String.valueOf
                            // as the signature string.
                            Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                            TUIKit.login("doctor_" + doctorId, String.valueOf(map.get("user_sig")), new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // Only a failure is reported; a successful login needs nothing
                                    // further here.
                                    com.CaldaLor.DoctorEyes.util.ToastUtil.show(errMsg);
                                }
                            });
                        }
                    }
                });
    }

    /** Keeps the doctor's read and unread platform notices; each compulsory one is shown (PTnoticeEvent). */
    private void loadPtNotices() {
        NetTool.getApi().get_pt_notice_lists(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // Stored statically so other screens can read the notice lists later.
                            // One event is posted for each id in force, in list order.
                            DemoApplication.ptNoticeLists = JsonUtils.json2Class(JsonUtils.x2json(resp.data), PTNoticeLists.class);
                            for (String id : DemoApplication.ptNoticeLists.force) {
                                PTnoticeEvent event = new PTnoticeEvent();
                                event.notice_id = id;
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                });
    }

    /** When the running shift still needs a clock-in, opens its clock log (doClockIn) and shows the clock-in tip (DKTipEvent). */
    private void checkClockIn() {
        final String doctorId = DemoApplication.getInstance().getLoginUser().doctor_id;
        NetTool.getApi().get_clock_in_state(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Continues only on a successful response whose is_need_clock_in reads as
                        // the string "1". Any other value ends the check without a second request.
                        if (!"success".equals(resp.status) || !"200".equals(resp.encode) || resp.data == null
                                || !"1".equals(String.valueOf(JsonUtils.json2Map(JsonUtils.x2json(resp.data)).get("is_need_clock_in")))) {
                            return;
                        }
                        // The clock-in request starts only from the state check's callback, so it
                        // runs only after the server said a clock-in is needed.
                        NetTool.getApi().doClockIn(doctorId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onData(BaseResp<Object> log) {
                                        if ("success".equals(log.status) && "200".equals(log.encode) && log.data != null) {
                                            DKTipEvent event = new DKTipEvent();
                                            // The returned log is parsed as a CustomHelloMessage
                                            // and handed to whichever subscriber shows the tip.
                                            event.data = JsonUtils.json2Class(JsonUtils.x2json(log.data), CustomHelloMessage.class);
                                            EventBus.getDefault().post(event);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * The tenant's service end date and days left (init_settings tenant_settings end_time, expire_day) as the
     * expiry tip (ShowTipEvent), at most once a day: SP last_tip_date holds the day it was last shown (login resets it).
     */
    private void showExpiryTip() {
        // The day string is compared with the stored one, so the tip appears at most once for each
        // value getToday10 returns.
        final String today = DateUtils.getToday10();
        if (today.equals(SPUtil.getData(mContext, "last_tip_date", ""))) {
            return;
        }
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(mContext), "doctor_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        if (!"success".equals(resp.status) || !"200".equals(resp.encode) || resp.data == null) {
                            return;
                        }
                        LoginUserInfo info = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginUserInfo.class);
                        if (info == null || info.tenant_settings == null || TextUtils.isEmpty(info.tenant_settings.expire_day)) {
                            return;
                        }
                        // The day is saved only when a tip is actually posted, so a failed or
                        // empty response lets a later launch on the same day try again.
                        SPUtil.saveData(mContext, "last_tip_date", today);
                        ShowTipEvent event = new ShowTipEvent();
                        event.end_time = info.tenant_settings.end_time;
                        event.diff_num = info.tenant_settings.expire_day;
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Shows the fragment at index (0 Home, 1 Patients, 2 Me, 3 Messages); each fragment is added
     * on its first selection and only hidden afterwards.
     */
    public void selectFragment(int index) {
        // Ignores out-of-range indexes (for example from a TabJumpEvent) and taps on the tab
        // already shown.
        if (index < 0 || index >= fragments.length || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments that are already added can be hidden; one that was never selected is
            // left alone.
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        Fragment fragment = fragments[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // Added with its tab tag so that initView can find it after re-creation.
            transaction.add(R.id.fl_main_container, fragment, "tab" + index);
        }
        // commitAllowingStateLoss lets a switch go through even after the state has been saved,
        // for example when an event arrives while the activity is stopped. That switch is then not
        // kept if the activity is restored from that saved state.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab view is marked selected, matching the fragment shown.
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

    /**
     * Delivered on the main thread because it changes fragments and views. The event is received
     * only while NewBaseActivity has this activity registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabJumpEvent(TabJumpEvent event) {
        selectFragment(event.index);
    }
}
