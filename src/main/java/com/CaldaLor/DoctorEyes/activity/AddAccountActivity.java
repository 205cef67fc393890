/*
 * Signs the user into an extra account from inside the app and then switches the whole session
 * over to it. A submit tap checks the agreement box and both fields, then calls doLogin. A
 * successful doctor_login saves the token and calls init_settings, which builds a LoginResp from
 * the returned settings and writes it to SPUtil and DemoApplication. It also stores the role flags
 * and merges the account into the saved list. The flow ends by opening face verification or the
 * main tab. Fields tie the steps together: listData comes from initData, is_checked is flipped by
 * the checkbox, and input_pw_is_strong is set by doLogin and read later by init_settings.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.faceverify.FaceVerifyDescriptionActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.model.LoginResp;
import com.CaldaLor.DoctorEyes.model.LoginResultBean;
import com.CaldaLor.DoctorEyes.model.LoginUserInfo;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnAndCloseWhiteTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding a second account. Its views are injected by ButterKnife, and results are
 * stored in SharedPreferences through SPUtil and in static fields of DemoApplication that the rest
 * of the app reads.
 */
public class AddAccountActivity extends NewBaseActivity {
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.edit_pw)
    EditText editPw;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Saved accounts, one map per account with keys account, password, name, head_img and role,
     * plus doctor_id and operator_id for entries created here. It starts empty so the merge loops
     * work when nothing was saved, and it is replaced in initData by the list parsed from
     * "account_list_json".
     */
    private List<HashMap> listData = new ArrayList<HashMap>();

    /**
     * Copied from the login result in doLogin and forwarded as the "input_pw_is_strong" extra by
     * init_settings. It stays 0 when the result bean could not be parsed.
     */
    private int input_pw_is_strong = 0;
    /**
     * Agreement checkbox state. It starts false, so submitting is refused until the user taps
     * mIvCheck once.
     */
    boolean is_checked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaccount);
        // Binding has to follow setContentView so the @BindView fields resolve, and it has to come
        // before initView, which uses mIvCheck and mTvTips.
        ButterKnife.bind(this);

        // initView wires the checkbox and the agreement links, and initData loads the saved
        // account list that the login callbacks later merge into.
        initView();
        initData();
        initEvent();
    }

    /**
     * The two clear buttons empty their fields. Submit runs its checks in a fixed order:
     * fast-click guard, agreement, empty account, empty password, already logged in. Only then
     * does it start doLogin.
     */
    @OnClick({R.id.img_clear_account, R.id.img_clear_pw, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear_account:
                editAccount.setText("");
                break;
            case R.id.img_clear_pw:
                editPw.setText("");
                break;
            case R.id.btn_submit:

                // A second tap within the fast-click window is dropped silently, so two login
                // requests are not started at once.
                if (HelpUtils.isFastClick()){
                    return;
                }

                // Without the agreement ticked, a toast asks the user to read the user agreement
                // and privacy policy, and nothing is sent.
                if (!is_checked) {
                    ToastUtil.show("请先阅读用户注册协议和隐私政策");
                    break;
                }

                // Trimming means input such as "  " counts as empty, and " 138 " is sent as "138".
                String account = editAccount.getText().toString().trim();
                String pwd = editPw.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请填写账号");
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请填写密码");
                    break;
                }

                // The comparison ignores case, so "Abc" is refused when "abc" is the current user.
                // This stops the user re-logging into the session they already have.
                if (account.equalsIgnoreCase(DemoApplication.getInstance().loginUser.username)) {
                    ToastUtil.show("当前账户已登录，请勿重复登录");
                    return;
                }

                // "0" is the isOtherLogin flag for a normal attempt. The other-device dialog
                // retries with "1".
                doLogin(account, pwd, "0");
                break;
        }
    }

    /**
     * 网络请求登录 备份
     */
    void doLogin_backup(String account, String pwd) {
        showProgressDialog("登录中...");
        NetTool.getApi().login(Build.BRAND, "Android:" + Build.VERSION.RELEASE, account, null,
                pwd, HelpUtils.getDeviceId(this), "2", null,
                AppUtils.getAppVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                        dismissProgressDialog();

                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // Ends the chat SDK session of the previous account. Both callbacks
                            // are empty, so the login continues without waiting for or checking
                            // the result.
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });

                            String identity = resp.identity;

                            DemoApplication.med_type = resp.med_type;
                            DemoApplication.doctor_is_check = resp.doctor_is_check;
                            if (DemoApplication.doctor_is_check != null) {
                                SPUtil.saveData(mContext, "doctor_is_check", DemoApplication.doctor_is_check);
                            }

                            DemoApplication.is_show_trade_import = resp.is_show_trade_import;
                            DemoApplication.internet_fast_check = resp.internet_fast_check;

                            // Identity maps to three flags. "phar_clerk" sets only isYaofang_user,
                            // "phar" adds isYaoshi_user, and "under_phar" sets all three. Any
                            // other value, including null, clears all three and picks the doctor
                            // role label. The label is what gets stored under "role" in the
                            // account list.
                            DemoApplication.identity = identity;
                            //判断药房还是医院用户
                            String role = "";
                            if ("phar_clerk".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药店店员";
                            } else if ("phar".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药师";
                            } else if ("under_phar".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = true;
                                role = "驻店药师";
                            } else {
                                DemoApplication.isYaofang_user = false;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "医生";
                            }

                            if (resp.recommend_pres_show_all != null) {
                                DemoApplication.recommend_pres_show_all = resp.recommend_pres_show_all;
                            }

                            // A missing under_tenant_id is saved as "" rather than skipped, so an
                            // id from the previous account does not survive. The key is spelled
                            // "under_tenent_id", and readers must use that exact spelling.
                            DemoApplication.under_tenant_id = resp.under_tenant_id;
                            if (DemoApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id", DemoApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id", "");
                            }

                            if (DemoApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type", DemoApplication.med_type);
                            }

                            // resp.data arrives as a loosely typed Object, so it is serialized
                            // back to JSON and parsed again as LoginResp.
                            LoginResp loginResp = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginResp.class);

                            SPUtil.saveData(mContext, "login_tel", account);
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);

                            // The old "USER" entry is cleared before the new JSON is written, so
                            // preferences hold only the newly logged-in user.
                            SPUtil.clearValue(mContext, "USER");
                            SPUtil.saveData(mContext, "USER", JsonUtils.x2json(loginResp));

                            DemoApplication.getInstance().setLoginUser(loginResp);
                            if (loginResp != null)
                                DemoApplication.getInstance().attestation_status = loginResp.status;
                            // Merge into the saved list. A matching account has its password,
                            // avatar, role and name refreshed; otherwise a new entry is appended.
                            // Either way the whole list is written back below.
                            boolean isin = false;
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").equals(account)) {
                                        listData.get(i).put("password", pwd);
                                        listData.get(i).put("head_img", loginResp.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", loginResp.name);
                                        isin = true;
                                        break;
                                    }
                                }
                            }
                            if (!isin) {
                                HashMap<String, String> itemData = new HashMap<>();
                                itemData.put("name", loginResp.name);
                                itemData.put("doctor_id", loginResp.doctor_id);
                                itemData.put("operator_id", loginResp.id);
                                itemData.put("head_img", loginResp.headimg);
                                itemData.put("account", account);
                                itemData.put("password", pwd);
                                itemData.put("role", role);

                                listData.add(itemData);
                            }
                            // Besides the list, current_pw receives the MD5 hex of the password,
                            // and last_tip_date is reset to "" for the new account.
                            SPUtil.saveData(mContext, "account_list_json", JsonUtils.x2json(listData));
                            SPUtil.saveData(mContext, "current_pw", EncryptUtils.encryptMD5ToString(pwd));

                            SPUtil.saveData(mContext, "last_tip_date", "");

                            /**强制进行人脸识别*/
                            if (loginResp != null && "1".equals(loginResp.getFace_recognition_logo())){
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", loginResp.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", loginResp.getName());
                                intent.putExtra("input_pw_is_strong", resp.input_pw_is_strong);
                                intent.putExtra("START_SOURCE", AddAccountActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            }else{
                                Intent mainTabIntent = new Intent(getActivity(), MainTabActivity.class);
                                mainTabIntent.putExtra("input_pw_is_strong", resp.input_pw_is_strong);
                                startActivity(mainTabIntent);
                                // The main tab is started and LogOutEvent is posted for listeners
                                // of the previous session. This path does not finish this screen.
                                EventBus.getDefault().post(new LogOutEvent());
                            }
                        } else if (!TextUtils.isEmpty(resp.msg) && "服务已到期，请联系客服".equals(resp.msg)) {
                            //调用的是具体的对话框操作
                            showDaoqiTip();
                        } else if ("501".equals(resp.encode)) {
                            showLoginTypeErrorTip(resp.msg);
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * 网络请求 医生登录
     */
    void doLogin(String account, String pwd, String isOtherLogin) {
        showProgressDialog("登录中...");
        NetTool.getApi().doctor_login(Build.BRAND, "Android:" + Build.VERSION.RELEASE, account, null,
                pwd, HelpUtils.getDeviceId(this), "2", null,
                AppUtils.getAppVersionName(), isOtherLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                        dismissProgressDialog();

                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            // The previous account's chat session is dropped before the new
                            // settings are loaded. The callbacks ignore the result.
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });

                            // Only token and input_pw_is_strong are taken from this response. The
                            // user profile comes later from init_settings.
                            LoginResultBean resultBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginResultBean.class);
                            if (resultBean != null) {
                                // The flag arrives as a string, for example "1", which becomes 1
                                // and is passed on as an int extra.
                                input_pw_is_strong = Integer.parseInt(resultBean.input_pw_is_strong);
                                // An empty token leaves both DemoApplication.token and
                                // "token_doctor" unchanged. A non-empty one is saved before
                                // init_settings is requested.
                                if (!TextUtils.isEmpty(resultBean.token)) {
                                    DemoApplication.token = resultBean.token;
                                    SPUtil.saveData(mContext, "token_doctor", resultBean.token);
                                }
                            }

                            // init_settings is called even when resultBean could not be parsed. In
                            // that case input_pw_is_strong keeps its earlier value.
                            init_settings(account, pwd);

                        } else if (!TextUtils.isEmpty(resp.msg) && "服务已到期，请联系客服".equals(resp.msg)) {
                            //调用的是具体的对话框操作
                            showDaoqiTip();
                        }  else if ("501".equals(resp.encode)) {
                            showLoginTypeErrorTip(resp.msg);
                        } else if ("400".equals(resp.encode)) {
                            //在其他设备登录的提示
                            showOtherDeviceLoginDialog(account, pwd, resp.msg);
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * 网络请求 登录设置
     */
    private void init_settings(String account, String pwd) {
        showProgressDialog("登录中...");
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "doctor_client")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {

                        dismissProgressDialog();

                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            LoginUserInfo loginResp = JsonUtils.json2Class(JsonUtils.x2json(resp.data), LoginUserInfo.class);
                            LoginResp userResp = new LoginResp();
                            // identity stays null when operator_settings is missing, which sends
                            // the role mapping below to the doctor branch.
                            String identity = null;

                            if (loginResp != null) {
                                if (loginResp.operator_settings != null) {
                                    identity = loginResp.operator_settings.identity;

                                    DemoApplication.under_tenant_id = loginResp.operator_settings.under_tenant_id;

                                    userResp.id = loginResp.operator_settings.operator_id;
                                    userResp.username = loginResp.operator_settings.username;
                                    userResp.name = loginResp.operator_settings.name;
                                    userResp.signature_status = loginResp.operator_settings.signature_status;
                                    userResp.tenant_id = loginResp.operator_settings.tenant_id;
                                }

                                if (loginResp.doctor_settings != null) {
                                    DemoApplication.med_type = loginResp.doctor_settings.med_type;
                                    DemoApplication.doctor_is_check = loginResp.doctor_settings.doctor_is_check;
                                    DemoApplication.is_show_trade = loginResp.doctor_settings.is_show_trade;
                                    DemoApplication.is_show_trade_import = loginResp.doctor_settings.is_show_trade_import;

                                    DemoApplication.internet_fast_check = loginResp.doctor_settings.internet_fast_check;
                                    DemoApplication.my_scheduling_button = loginResp.doctor_settings.my_scheduling_button;
                                    DemoApplication.display_charging_details = loginResp.doctor_settings.display_charging_details;

                                    if (loginResp.doctor_settings.recommend_pres_show_all != null) {
                                        DemoApplication.recommend_pres_show_all = loginResp.doctor_settings.recommend_pres_show_all;
                                    }

                                    userResp.doctor_id = loginResp.doctor_settings.doctor_id;
                                    userResp.headimg = loginResp.doctor_settings.headimg;

                                    // attestation_status is set only when doctor_settings is
                                    // present. Otherwise the app-level value from before is kept.
                                    userResp.status = loginResp.doctor_settings.status;
                                    DemoApplication.getInstance().attestation_status = userResp.status;

                                    userResp.face_recognition_logo = loginResp.doctor_settings.face_recognition_logo;
                                    userResp.face_recognition_photos = loginResp.doctor_settings.face_recognition_photos;
                                }

                                if (loginResp.tenant_settings != null) {
                                    userResp.address = loginResp.tenant_settings.tenant_address;
                                    userResp.is_dtp = loginResp.tenant_settings.is_dtp;
                                    userResp.idcard_is_must = loginResp.tenant_settings.idcard_is_must;
                                    userResp.is_display_address = loginResp.tenant_settings.is_display_address;
                                }
                            }

                            // These fields come from the client, not the response. The stored
                            // password is MD5 hex, from_app "2" matches the value sent at login,
                            // and check_status is fixed at "1".
                            userResp.password = EncryptUtils.encryptMD5ToString(pwd);
                            userResp.phone_id = HelpUtils.getDeviceId(mContext);
                            userResp.from_app = "2";
                            userResp.check_status = "1";

                            // The user object is stored before the role flags are worked out. The
                            // flags are independent of it and are saved separately below.
                            saveUserInfo(userResp);

                            DemoApplication.identity = identity;

                            //判断药房还是医院用户
                            String role = "";
                            // Same mapping as in doLogin_backup. "phar_clerk" sets only
                            // isYaofang_user, "phar" adds isYaoshi_user, "under_phar" sets all
                            // three, and anything else, including null, clears them and uses the
                            // doctor label.
                            if ("phar_clerk".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药店店员";
                            } else if ("phar".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药师";
                            } else if ("under_phar".equals(identity)) {
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = true;
                                role = "驻店药师";
                            } else {
                                DemoApplication.isYaofang_user = false;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "医生";
                            }

                            if (DemoApplication.doctor_is_check != null) {
                                SPUtil.saveData(mContext, "doctor_is_check", DemoApplication.doctor_is_check);
                            }

                            // Stored as "" when missing so the previous account's under-tenant id
                            // is overwritten. The key keeps the "under_tenent_id" spelling.
                            if (DemoApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id", DemoApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id", "");
                            }

                            if (DemoApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type", DemoApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "login_tel", account);
                            // Both branches of each of these three ifs write the same value, so
                            // the net effect is that the current flag is saved whether true or
                            // false.
                            if (DemoApplication.isYaofang_user)
                                SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            else
                                SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);

                            if (DemoApplication.isYaoshi_user)
                                SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            else
                                SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);

                            if (DemoApplication.isUnder_Yaoshi_user)
                                SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);
                            else
                                SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);

                            // Merge matching ignores case. A saved "ABC" is updated by a login as
                            // "abc", keeping its original account text, doctor_id and operator_id.
                            // Only password, head_img, role and name are refreshed.
                            boolean isin = false;
                            if (listData != null && listData.size() > 0) {
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").toString().equalsIgnoreCase(account)) {
                                        listData.get(i).put("password", pwd);
                                        listData.get(i).put("head_img", userResp.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", userResp.name);
                                        isin = true;
                                        break;
                                    }
                                }
                            }
                            if (!isin) {
                                HashMap<String, String> itemData = new HashMap<>();
                                itemData.put("name", userResp.name);
                                itemData.put("doctor_id", userResp.doctor_id);
                                itemData.put("operator_id", userResp.id);
                                itemData.put("head_img", userResp.headimg);
                                itemData.put("account", account);
                                itemData.put("password", pwd);
                                itemData.put("role", role);

                                listData.add(itemData);
                            }
                            // The list is saved in full after every successful login, so it holds
                            // at most one entry per account ignoring case, as long as entries are
                            // only added through this merge.
                            SPUtil.saveData(mContext, "account_list_json", JsonUtils.x2json(listData));
                            SPUtil.saveData(mContext, "current_pw", EncryptUtils.encryptMD5ToString(pwd));

                            SPUtil.saveData(mContext, "last_tip_date", "");

                            /**强制进行人脸识别*/
                            if ("1".equals(userResp.getFace_recognition_logo())){
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", userResp.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", userResp.getName());
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                intent.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            }else{
                                // Every other activity is closed, keeping only this one, so
                                // screens of the previous account do not stay behind the new main
                                // tab. This one then finishes itself too.
                                ActivityUtils.finishOtherActivities(AddAccountActivity.class);

                                Intent mainTabIntent = new Intent(getActivity(), MainTabActivity.class);
                                mainTabIntent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(mainTabIntent);
                                finish();
                            }
                        } else {
                            // Unlike doLogin, this request has no special handling for particular
                            // codes. Any failure just shows the server message.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * Replaces the "USER" preference with the JSON of loginResp and makes it the in-memory login
     * user. init_settings calls it before the role flags are saved.
     */
    private void saveUserInfo(LoginResp loginResp) {
        SPUtil.clearValue(mContext, "USER");
        SPUtil.saveData(mContext, "USER", JsonUtils.x2json(loginResp));

        DemoApplication.getInstance().setLoginUser(loginResp);
    }


    /**
     * Renders the agreement text with clickable links and makes mIvCheck a toggle. Each tap flips
     * is_checked and swaps between the checked and unchecked icons through Glide.
     */
    @Override
    public void initView() {
        setTips();
        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(mIvCheck).load(R.drawable.icon_un_check).into(mIvCheck);
                } else {
                    is_checked = true;
                    Glide.with(mIvCheck).load(R.drawable.icon_checked).into(mIvCheck);
                }
            }
        });

    }

    /**
     * A missing "account_list_json" reads as "", which leaves listData as the empty list from its
     * initializer. Otherwise the saved JSON replaces it.
     */
    @Override
    public void initData() {
        //获取账户列表
        String json = (String) SPUtil.getData(mContext, "account_list_json", "");
        if (!TextUtils.isEmpty(json)) {
            listData = JsonUtils.json2List(json, HashMap.class);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows msg in an HTML-capable dialog with the cancel button hidden, so only the confirm
     * button remains. Both callbacks do nothing.
     */
    void showLoginTypeErrorTip(String msg) {
        TwoBtnWhiteTipView dialogView = new TwoBtnWhiteTipView(mContext);
        TextView btCancel = (TextView) dialogView.findViewById(R.id.bt_cancel);
        btCancel.setVisibility(View.GONE);

        dialogView.showHtmlDialog("温馨提示", msg, null, "确定",
                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * 服务到期展示对话框
     */
    void showDaoqiTip() {
        // Same single-button dialog as showLoginTypeErrorTip, but with a fixed service-expired
        // message instead of the server text.
        TwoBtnWhiteTipView dialogView = new TwoBtnWhiteTipView(mContext);
        TextView btCancel = (TextView) dialogView.findViewById(R.id.bt_cancel);
        btCancel.setVisibility(View.GONE);

        dialogView.showHtmlDialog("温馨提示", "服务已到期，请联系客服！", null, "我知道了",
                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * 在其他设备登录的提示
     */
    private void showOtherDeviceLoginDialog(final String account, final String pwd, String msg) {

        TwoBtnAndCloseWhiteTipView dialogView = new TwoBtnAndCloseWhiteTipView(mContext);

        dialogView.showDialog("提示", msg,
                "修改密码","继续登录",
                new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // The log tag is LoginActivity's simple name even though the event happens
                        // on this screen.
                        Log.e(LoginActivity.class.getSimpleName(), "confirm: 继续登录");
                        doLogin(account, pwd, "1");
                    }

                    @Override
                    public void cancel() {
                        Intent intent = new Intent(mContext, PasswordSetActivity.class);
                        intent.putExtra("require_login", true);
                        intent.putExtra("account", account);
                        intent.putExtra("password", pwd);
                        startActivity(intent);
                    }

                    @Override
                    public void close() {
                    }
                });


    }


    /**
     * Builds the agreement line from HTML whose anchors carry plain label strings as href, not web
     * addresses. The spans Html.fromHtml creates are swapped for TextViewURLSpan, so a tap is
     * handled in onClick instead of being opened as a link.
     */
    private void setTips() {
        String text = "我已阅读并同意"
                + "<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>"
                + "和"
                + "<a style=\"color:blue;text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>";

        mTvTips.setText(Html.fromHtml(text));
        // The movement method makes span clicks reach onClick. It also makes the TextView keep its
        // text as a Spannable, which the cast below depends on, so it has to come before that
        // cast.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence builder = mTvTips.getText();
        int end = builder.length();

        Spannable spannable = (Spannable) mTvTips.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(builder);
        // All spans copied from the fromHtml text are removed, so only the custom spans added
        // below keep their style and click handling.
        spannableBuilder.clearSpans();

        // 用自定义的可点击样式替换链接
        for (URLSpan urlSpan : urlSpans) {
            TextViewURLSpan textViewURLSpan = new TextViewURLSpan(urlSpan.getURL());
            // Each replacement span covers the same start and end as the link it replaces. Its
            // href label is the key onClick uses to choose a page.
            spannableBuilder.setSpan(textViewURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the background flash when a link is tapped.
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvTips.setText(spannableBuilder);
    }

    /**
     * Clickable link span that draws in the topbar_bg color with no underline. On click it opens
     * H5WebViewActivity with a title, a page name and TYPE "1". Only the two labels set in setTips
     * open anything; any other label does nothing.
     */
    private class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // clickString is the anchor's href text. It must match the labels in setTips exactly,
            // or the tap is ignored.
            if (clickString.equals("用户注册协议")) {
                Intent agreementIntent = new Intent(getActivity(), H5WebViewActivity.class);
                agreementIntent.putExtra("TITLE", "用户注册协议");
                agreementIntent.putExtra("URL", "yszcxy.html");
                agreementIntent.putExtra("TYPE", "1");
                getActivity().startActivity(agreementIntent);
            } else if (clickString.equals("法律声明和隐私政策")) {
                Intent privacyIntent = new Intent(getActivity(), H5WebViewActivity.class);
                // The page title here differs from the link label. The label is only used to
                // choose the branch.
                privacyIntent.putExtra("TITLE", "隐私政策摘要");
                privacyIntent.putExtra("URL", "privacyzy.html");//法律声明和隐私政策
                privacyIntent.putExtra("TYPE", "1");
                getActivity().startActivity(privacyIntent);
            }
        }
    }
}
