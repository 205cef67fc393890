/*
 * Shows the account settings screen: binds its views, loads the avatar, shows or hides rows from
 * user-type flags in DemoApplication, and saves two search switches to local storage. Rows for
 * notifications, documents, password, tenant and personal info open other activities. Logging out
 * runs a chain: a confirm dialog, a device unbind request, IM logout and teardown, removal of the
 * stored "USER" and "doctor" entries, then LoginActivity is opened and a LogOutEvent is posted,
 * whose handler here finishes the screen. Exit and account switching are refused while
 * FloatWindowService is running.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteNoTitleTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are filled by SettingActivity_ViewBinding when ButterKnife.bind runs, so
 * they are null before that call.
 */
public class SettingActivity extends NewBaseActivity {

    @BindView(R.id.img_head_user)
    CircleImageView imgHeadUser;
    @BindView(R.id.lay_doc)
    LinearLayout layDoc;
    @BindView(R.id.switch_btn_search)
    SwitchButton switch_btn_search;
    @BindView(R.id.switch_btn_qc)
    SwitchButton switchBtnQc;
    @BindView(R.id.ll_search_qc)
    RCRelativeLayout llSearchQc;
    @BindView(R.id.ll_notice)
    RCRelativeLayout llNotice;
    @BindView(R.id.ll_doc_zc_xy)
    RCRelativeLayout llDocZcXy;
    @BindView(R.id.ll_doc_yszc)
    RCRelativeLayout llDocYszc;
    @BindView(R.id.ll_doc_qxsm)
    RCRelativeLayout llDocQxsm;
    @BindView(R.id.ll_doc_sjqd)
    RCRelativeLayout llDocSjqd;
    @BindView(R.id.ll_doc_gxqd)
    RCRelativeLayout llDocGxqd;
    @BindView(R.id.ll_tenant_set)
    RCRelativeLayout llTenantSet;
    @BindView(R.id.ll_quick_search)
    RCRelativeLayout ll_quick_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Binding must come after setContentView so the views exist, and before initView, which
        // reads the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The avatar is only requested when the logged-in user has a non-empty headimg; otherwise
        // the view is left as it is. A failed load falls back to the default head icon.
        if (!TextUtils.isEmpty(DemoApplication.getInstance().loginUser.headimg)) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.icon_head_default)
                    .error(R.drawable.icon_head_default);
            Glide.with(mContext).load(DemoApplication.getInstance().loginUser.headimg).apply(requestOptions).into(imgHeadUser);
        }
        // Visibility only changes for users flagged isYaofang_user: the tenant row is hidden, and
        // the quick-search and search-QC rows are made visible unless the user is flagged
        // isYaoshi_user without also being isUnder_Yaoshi_user. For every other user these rows
        // keep the visibility they already had.
        if (DemoApplication.isYaofang_user) {
            llTenantSet.setVisibility(View.GONE);
            if (!DemoApplication.isYaoshi_user || DemoApplication.isUnder_Yaoshi_user) {
                ll_quick_search.setVisibility(View.VISIBLE);
                llSearchQc.setVisibility(View.VISIBLE);
            }
        }


        // Each toggle writes its new state straight to storage when it changes; there is no
        // separate save step.
        switch_btn_search.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                HelpUtils.saveQuickSeach(mContext, isChecked);
            }
        });
        // Restores the last saved quick-search choice through HelpUtils.
        switch_btn_search.setChecked(HelpUtils.isQuickSearch(mContext));

        switchBtnQc.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtil.saveData(mContext, "setting_search_qc_json", isChecked);
            }
        });
        // Reads the same key the listener above writes, with false used when nothing has been
        // saved yet.
        boolean isSearchQC = (boolean) SPUtil.getData(mContext, "setting_search_qc_json", false);
        // Applied after the listener is attached, so any change notification from setChecked only
        // writes back the value just read.
        switchBtnQc.setChecked(isSearchQC);
        llNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(mContext, NotificationSettingActivity.class));
            }
        });

        // The five document rows each open H5WebViewActivity with a display title, a page file
        // name as URL and TYPE "1"; only the title and file name differ between them.
        llDocZcXy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent h5Intent = new Intent(getActivity(), H5WebViewActivity.class);
                h5Intent.putExtra("TITLE", "用户注册协议");
                h5Intent.putExtra("URL", "yszcxy.html");
                h5Intent.putExtra("TYPE", "1");
                getActivity().startActivity(h5Intent);
            }
        });
        llDocYszc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent h5Intent = new Intent(getActivity(), H5WebViewActivity.class);
                h5Intent.putExtra("TITLE", "隐私政策摘要");
                h5Intent.putExtra("URL", "privacyzy.html");
                h5Intent.putExtra("TYPE", "1");
                getActivity().startActivity(h5Intent);
            }
        });
        llDocQxsm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent h5Intent = new Intent(getActivity(), H5WebViewActivity.class);
                h5Intent.putExtra("TITLE", "应用权限说明");
                h5Intent.putExtra("URL", "yyqxqd.html");
                h5Intent.putExtra("TYPE", "1");
                getActivity().startActivity(h5Intent);
            }
        });
        llDocSjqd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent h5Intent = new Intent(getActivity(), H5WebViewActivity.class);
                h5Intent.putExtra("TITLE", "个人信息收集清单");
                h5Intent.putExtra("URL", "grxxsjqd.html");
                h5Intent.putExtra("TYPE", "1");
                getActivity().startActivity(h5Intent);
            }
        });
        llDocGxqd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent h5Intent = new Intent(getActivity(), H5WebViewActivity.class);
                h5Intent.putExtra("TITLE", "个人信息共享清单");
                h5Intent.putExtra("URL", "grgxqd.html");
                h5Intent.putExtra("TYPE", "1");
                getActivity().startActivity(h5Intent);
            }
        });
    }

    @Override
    public void initData() { }

    @Override
    public void initEvent() { }

    /**
     * One handler serves five rows and dispatches on the clicked view's id; the click wiring is
     * set up in SettingActivity_ViewBinding.
     */
    @OnClick({R.id.ll_pw, R.id.ll_exit ,R.id.ll_change_user ,R.id.ll_person_set, R.id.ll_tenant_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_person_set:
                //个人信息
                startActivity(new Intent(mContext, PersonSettingActivity.class));
                break;
            case R.id.ll_pw:
                //密码
                startActivity(new Intent(mContext, PasswordSetActivity.class));
                break;
            case R.id.ll_tenant_set:
                //租户
                startActivity(new Intent(mContext, TenantSettingActivity.class));
                break;
            case R.id.ll_exit:
                //退出登录
                if(ServiceUtils.isServiceRunning(FloatWindowService.class)){
                    ToastUtil.show("请先关闭视频再退出登录");
                    return;
                }
                // Nothing happens until the user confirms; cancel does nothing.
                new TwoBtnWhiteNoTitleTipView(mContext).showDialog(new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        deleteBind();
                    }
                    @Override
                    public void cancel() { }
                });
                break;
                case R.id.ll_change_user:
                    // Same running-service check as logout, guarding the switch to
                    // ChangeUserActivity.
                    if(ServiceUtils.isServiceRunning(FloatWindowService.class)){
                        //判断悬浮窗是否在
                        ToastUtil.show("请先关闭视频再切换账号");
                        return;
                    }
                    startActivity(new Intent(mContext, ChangeUserActivity.class));
                    break;
        }
    }

    //解绑
    private void deleteBind() {
        // Asks the server to remove this device's binding, keyed by HelpUtils.getDeviceId, on an
        // IO thread and handles the reply on the main thread.
        showProgressDialog();
        NetTool.getApi()
                .del_bind(HelpUtils.getDeviceId(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) .subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> devSignR) {
                dismissProgressDialog();
                logoutIM();
            }
            // A failure still goes on to logoutIM after the base handling in super.onError, so a
            // failed unbind never blocks the local sign-out.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                logoutIM();
            }
        });
    }

    /**
     * Signs out of Tencent Cloud IM through TUIKit, then tears down local session state in order:
     * TUIKit.unInit, removal of the stored "USER" and "doctor" entries, clearing the in-memory
     * login user, opening LoginActivity and posting LogOutEvent.
     */
    private void logoutIM() {
        //腾讯云IM退出登录
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) { }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // An IM logout failure is only logged; the local steps below run either way.
                Log.e("deleteBind: ", "IM退出登录失败 ！ ！");
            }
        });
        // Called right after logout, not from its callback, so the teardown does not wait for the
        // IM result.
        TUIKit.unInit();
        SPUtil.clearValue(mContext, "USER");
        SPUtil.clearValue(mContext, "doctor");
        // Anything reading DemoApplication.getInstance().loginUser after this point gets null.
        DemoApplication.getInstance().setLoginUser(null);
        startActivity(new Intent(mContext, LoginActivity.class));
        // Posted after LoginActivity is started, so screens that handle LogOutEvent close and the
        // login screen is left on top.
        EventBus.getDefault().post(new LogOutEvent());
    }
    /**
     * Overrides a NewBaseActivity handler; on the main thread it closes this screen, including on
     * the event posted by its own logoutIM.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        finish();
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
