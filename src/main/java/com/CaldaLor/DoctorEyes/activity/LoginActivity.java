/*
 * Runs the login screen, which signs a user in either with a phone number and a four-digit SMS
 * code or with an account and password; the loginbyCode flag chooses the mode. doLogin validates
 * the fields and calls doctor_login. On success it stores the returned token and hands off to
 * init_settings, which copies operator, doctor and tenant settings into DemoApplication statics
 * and shared preferences, sets the role flags and opens face verification or the main tab screen.
 * Server replies with encode 400 or 501, or the fixed expiry message, open dialogs, and the 400
 * dialog can repeat the login with forceLogin "1". On start the screen clears the saved token,
 * loads saved accounts, checks for a newer version and shows the agreement prompt until it has
 * been accepted once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.faceverify.FaceVerifyDescriptionActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.model.LoginGetCodeResp;
import com.CaldaLor.DoctorEyes.model.LoginResp;
import com.CaldaLor.DoctorEyes.model.LoginResultBean;
import com.CaldaLor.DoctorEyes.model.LoginUserInfo;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.AppUpdateUtil;
import com.CaldaLor.DoctorEyes.util.CountDownUtil;
import com.CaldaLor.DoctorEyes.util.FileUtil;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.SignUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnAndCloseWhiteTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.UpdateTipView;
import com.CaldaLor.DoctorEyes.view.YszcAgreaTipView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.MD5Util;

public class LoginActivity extends BaseActivity {

    /**
     * Builds an intent to this screen with userId under the "INTENT_ID" extra. onCreate reads only
     * the account, password, is_change_store and is_account_logout extras, and the dialogs read
     * msg.
     */
    public static Intent createIntent(Context context, long userId) {
        return new Intent(context, LoginActivity.class)
                .putExtra("INTENT_ID", userId);
    }

    ImageView mIvClearTel, mIvCheck;
    TextView mTvTips, mTvLlgin, mTvLlgin_method, mTvGetCode;

    /**
     * is_checked follows the agreement tick image and gates both getCode and doLogin. loginbyCode
     * starts true, but initView's first call to initLoginMode flips it, so the screen opens in
     * account-and-password mode.
     */
    boolean is_checked = false, loginbyCode = true;

    EditText mEtTel, mEtCode;

    /**
     * Prefill values from the launching intent. initLoginMode puts them into the fields on its
     * first switch to password mode and then nulls them, so later switches start with empty
     * fields.
     */
    private String account, password;
    @BindView(R.id.lay_code)
    LinearLayout layCode;
    @BindView(R.id.lay_pass)
    RelativeLayout layPass;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Eye toggle for etPassword; its listener switches between plain and masked text.
     */
    CheckBox checkBox;

    /**
     * When true, initView shows the account-invalid dialog built from the intent's msg extra.
     */
    private boolean is_account_logout; //是否是账号被禁用

    /**
     * Countdown helper bound to the get-code TextView; getCode starts it only after the server
     * accepts the SMS request.
     */
    CountDownUtil mCountDownUtil;

    /**
     * Saved accounts, loaded in initData from the account_list_json preference. Each map holds
     * name, doctor_id, operator_id, head_img, account, password and role. Only password-mode
     * logins add or update entries.
     */
    private List<HashMap> listUser = new ArrayList<>();
    /**
     * Parsed from the login response's input_pw_is_strong and passed to the next screen. It stays
     * 0 when the response gives no bean.
     */
    private int input_pw_is_strong = 0;
    private boolean is_change_store = false;
    /**
     * apkUrl is set by check_version just before update() runs, and the download in update() uses
     * it.
     */
    private String apkUrl = "", updateTitle = "发现新版本";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding must come before initView, because initLoginMode uses the bound layCode, layPass
        // and etPassword views straight away.
        ButterKnife.bind(this);

        FileUtil.deleteApkFile();

        // Optional extras. account and password prefill the password mode, and the two flags
        // decide which dialog initView opens.
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        is_change_store = getIntent().getBooleanExtra("is_change_store", false);
        is_account_logout = getIntent().getBooleanExtra("is_account_logout", false);

        initView();
        initData();
        initEvent();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        checkBox = findView(R.id.check_eye);
        mEtTel = findView(R.id.et_tel);
        mEtCode = findView(R.id.et_code);
        mIvClearTel = findView(R.id.iv_clear_tel);
        mTvGetCode = findView(R.id.tv_get_code);
        mIvCheck = findView(R.id.iv_check);
        mTvTips = findView(R.id.tv_tips);
        mTvLlgin = findView(R.id.tv_login);
        mTvLlgin_method = findView(R.id.tv_login_method);

        // The first call turns loginbyCode from true to false. The screen therefore starts in
        // password mode, and any account or password extras are written into the fields here.
        initLoginMode();

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Redraws the field so the new transformation shows at once.
                etPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
                // Moves the cursor to the end after the switch. The instanceof check keeps the
                // cast from failing if the text is not Spannable.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });

        mIvClearTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtTel.setText("");
            }
        });

        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field has text. INVISIBLE, rather than GONE,
                // keeps its layout space so the field does not shift.
                if (s.toString().length() > 0) {
                    mIvClearTel.setVisibility(View.VISIBLE);
                } else {
                    mIvClearTel.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the agreement flag, swaps the icon to match, and writes the new value to
                // the is_checked_login preference.
                if (is_checked) {
                    is_checked = false;
                    Glide.with(mIvCheck).load(R.drawable.icon_un_check).into(mIvCheck);
                    SPUtil.saveData(mContext, "is_checked_login", is_checked);
                } else {
                    is_checked = true;
                    Glide.with(mIvCheck).load(R.drawable.icon_checked).into(mIvCheck);
                    SPUtil.saveData(mContext, "is_checked_login", is_checked);
                }
            }
        });

        mCountDownUtil = new CountDownUtil(mTvGetCode);
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, so a double tap sends one SMS request.
                if (!HelpUtils.isFastClick()) {
                    getCode();
                }
            }
        });

        setTips();

        mTvLlgin_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the mode and clears the phone, code and password fields.
                initLoginMode();
            }
        });

        mTvLlgin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    // Hides the keyboard first so the progress dialog and toasts are not covered.
                    // "0" is an ordinary login; only the other-device dialog sends "1" to force
                    // it.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
                    doLogin("0");
                }
            }
        });

        // These intent flags come from whoever launched the screen. Each opens an information
        // dialog that reads the intent's msg.
        if (is_change_store) {
            showChangeStoreDialog();
        }

        if (is_account_logout) {
            showQuitLoginDialog();
        }
    }

    /**
     * Shows the intent's msg with the cancel button hidden. Both callbacks are empty, so the
     * dialog only informs and closes.
     */
    private void showChangeStoreDialog() {
        String msg = getIntent().getStringExtra("msg");

        TwoBtnWhiteTipView view = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        view.showDialog("提示", msg, "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });


    }

    /**
     * Toggles the login mode. It always clears all three inputs first, then sets the visible
     * layout, hint, input type and switch label. Example: starting from code mode, it shows
     * layPass, hides layCode, sets text input type and labels the switch for SMS login.
     */
    private void initLoginMode() {
        mEtCode.setText("");
        mEtTel.setText("");
        etPassword.setText("");
        if (loginbyCode) {
            loginbyCode = false;
            layCode.setVisibility(View.GONE);
            layPass.setVisibility(View.VISIBLE);

            mEtTel.setHint("请输入帐号");
            mEtTel.setInputType(InputType.TYPE_CLASS_TEXT);
            mTvLlgin_method.setText("短信验证码登录");
            if (account != null) {
                mEtTel.setText(account);
            }
            if (password != null) {
                etPassword.setText(password);
            }
            // Prefill values are used once. Switching modes again never brings them back.
            account = null;
            password = null;
        } else {
            loginbyCode = true;
            layCode.setVisibility(View.VISIBLE);
            layPass.setVisibility(View.GONE);

            mEtTel.setHint("请输入手机号");
            mEtTel.setInputType(InputType.TYPE_CLASS_PHONE);
            mTvLlgin_method.setText("帐号密码登录");
        }

    }

    /**
     * Validates the fields and sends the login. The checks run in order: agreement, non-empty
     * account, then per mode phone format, non-empty code and code length, or non-empty password.
     * Example: code "123" passes the empty check but fails the 4-digit check and nothing is sent.
     * forceLogin is "0" from the login button and "1" when the user chooses to keep logging in
     * from the other-device dialog.
     */
    private void doLogin(String forceLogin) {

        if (!is_checked) {
            ToastUtil.show("请先阅读用户注册协议和隐私政策");
            return;
        }

        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        // code stays null in password mode and pwd is "" in code mode, so the request carries only
        // the credential of the active mode.
        String code = null, pwd;
        if (loginbyCode) {
            code = mEtCode.getText().toString().trim();

            if (!HelpUtils.isMobileNO(tel)) {
                ToastUtil.showToast("请输入正确手机号");
                return;
            }

            if (code.length() == 0) {
                ToastUtil.showToast("请输入验证码");
                return;
            }

            if (code.length() != 4) {
                ToastUtil.showToast("请输入4位验证码");
                return;
            }
            pwd = "";
        } else {
            pwd = etPassword.getText().toString().trim();
            if (pwd.length() == 0) {
                ToastUtil.showToast("请输入密码");
                return;
            }
        }
        // Final copy so the observer callbacks can pass the entered password on to init_settings
        // and to the other-device dialog.
        final String password = pwd;

        // Both onData and onError dismiss this dialog before doing anything else.
        showProgressDialog("登录中...");

        // Sends brand, OS release, account, code, password, device id, client type "2", a null
        // argument, app version name and the force flag. The same "2" is stored later as from_app.
        NetTool.getApi().doctor_login(Build.BRAND,//品牌
                        "Android:" + Build.VERSION.RELEASE,  //操作系统
                        tel, code, password, HelpUtils.getDeviceId(this),
                        "2",
                        null,
                        AppUtils.getAppVersionName(),
                        forceLogin
                )
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //最后在主线程中执行
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> info) {
                        dismissProgressDialog();
                        // Success needs all three: status "success", encode "200" and a non-null
                        // data payload. Anything else falls through to the branches below.
                        if ("success".equals(info.status) && "200".equals(info.encode) && info.data != null) {

                            // data arrives untyped and is converted by a JSON round trip. The
                            // token goes both to DemoApplication.token and to the token_doctor
                            // preference; initData blanks both each time this screen opens.
                            LoginResultBean resultBean = JsonUtils.json2Class(JsonUtils.x2json(info.data), LoginResultBean.class);
                            if (resultBean != null) {
                                input_pw_is_strong = Integer.parseInt(resultBean.input_pw_is_strong);
                                if (!TextUtils.isEmpty(resultBean.token)) {
                                    DemoApplication.token = resultBean.token;
                                    SPUtil.saveData(mContext, "token_doctor", resultBean.token);
                                }
                            }
                            // Runs on every success, even when no bean or token was parsed.
                            init_settings(tel, password);
                        } else if (!TextUtils.isEmpty(info.msg) && "服务已到期，请联系客服".equals(info.msg)) {
                            showDaoqiTip();
                        } else if ("501".equals(info.encode)) {
                            //登录方式错误
                            showLoginTypeErrorTip(info.msg);
                        } else if ("400".equals(info.encode)) {
                            // encode 400 opens a dialog offering to change the password or to
                            // repeat the login with force.
                            showOtherDeviceLoginDialog(tel, password, info.msg);
                        } else {
                            ToastUtil.show(info.msg);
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
     * Second login step: fetches the settings for this device, fills a LoginResp, saves it,
     * records role flags and saved accounts in preferences, then leaves for the next screen. tel
     * and password are the values entered in doLogin.
     */
    private void init_settings(String tel, String password) {
        showProgressDialog("登录中...");

        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "doctor_client")
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //最后在主线程中执行
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> info) {
                        dismissProgressDialog();
                        if ("success".equals(info.status) && "200".equals(info.encode) && info.data != null) {

                            // Each settings group is optional. A missing group leaves its
                            // LoginResp fields at their defaults and its DemoApplication statics
                            // holding earlier values.
                            LoginUserInfo loginUserInfo = JsonUtils.json2Class(JsonUtils.x2json(info.data), LoginUserInfo.class);

                            String identity = null;
                            LoginResp loginResp = new LoginResp();
                            if (loginUserInfo != null) {
                                if (loginUserInfo.operator_settings != null) {
                                    identity = loginUserInfo.operator_settings.identity;
                                    DemoApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                                    loginResp.id = loginUserInfo.operator_settings.operator_id;
                                    loginResp.username = loginUserInfo.operator_settings.username;
                                    loginResp.name = loginUserInfo.operator_settings.name;
                                    loginResp.signature_status = loginUserInfo.operator_settings.signature_status;
                                    loginResp.tenant_id = loginUserInfo.operator_settings.tenant_id;
                                }
                                if (loginUserInfo.doctor_settings != null) {
                                    DemoApplication.med_type = loginUserInfo.doctor_settings.med_type;
                                    DemoApplication.doctor_is_check = loginUserInfo.doctor_settings.doctor_is_check;
                                    DemoApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                                    DemoApplication.is_show_trade_import = loginUserInfo.doctor_settings.is_show_trade_import;
                                    DemoApplication.internet_fast_check = loginUserInfo.doctor_settings.internet_fast_check;
                                    DemoApplication.my_scheduling_button = loginUserInfo.doctor_settings.my_scheduling_button;
                                    DemoApplication.display_charging_details = loginUserInfo.doctor_settings.display_charging_details;
                                    // Overwritten only when present, so an earlier value survives
                                    // a response that omits it.
                                    if (loginUserInfo.doctor_settings.recommend_pres_show_all != null) {
                                        DemoApplication.recommend_pres_show_all = loginUserInfo.doctor_settings.recommend_pres_show_all;
                                    }
                                    loginResp.doctor_id = loginUserInfo.doctor_settings.doctor_id;
                                    loginResp.headimg = loginUserInfo.doctor_settings.headimg;

                                    loginResp.status = loginUserInfo.doctor_settings.status;
                                    // The application-wide attestation status mirrors the doctor
                                    // status copied just above.
                                    DemoApplication.getInstance().attestation_status = loginResp.status;

                                    loginResp.face_recognition_logo = loginUserInfo.doctor_settings.face_recognition_logo;
                                    loginResp.face_recognition_photos = loginUserInfo.doctor_settings.face_recognition_photos;
                                }
                                if (loginUserInfo.tenant_settings != null) {
                                    loginResp.address = loginUserInfo.tenant_settings.tenant_address;
                                    loginResp.is_dtp = loginUserInfo.tenant_settings.is_dtp;
                                    loginResp.idcard_is_must = loginUserInfo.tenant_settings.idcard_is_must;
                                    loginResp.is_display_address = loginUserInfo.tenant_settings.is_display_address;
                                }
                            }

                            // Stores the MD5 hex of the password as entered. In code mode the
                            // password is empty.
                            loginResp.password = EncryptUtils.encryptMD5ToString(password);

                            loginResp.phone_id = HelpUtils.getDeviceId(mContext);
                            // from_app "2" matches the client type sent with doctor_login.
                            loginResp.from_app = "2";
                            loginResp.check_status = "1";

                            // Saved before the role flags are set. saveUserInfo replaces the USER
                            // preference and the application's login user.
                            saveUserInfo(loginResp);

                            DemoApplication.identity = identity;

                            // Maps identity to three flags and a role label. Examples:
                            // "phar_clerk" sets only isYaofang_user; "phar" sets isYaofang_user
                            // and isYaoshi_user; "under_phar" sets all three; any other value,
                            // null included, clears all three and labels the role as doctor.
                            String role = "";
                            if ("phar_clerk".equals(identity)) {       //药店店员
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药店店员";
                            } else if ("phar".equals(identity)) {    //药师
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = false;
                                role = "药师";
                            } else if ("under_phar".equals(identity)) {    //驻店药师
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

                            // Writes an empty string when there is no under-tenant id, so an id
                            // from an earlier login does not stay in the under_tenent_id
                            // preference.
                            if (DemoApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id", DemoApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id", "");
                            }

                            if (DemoApplication.med_type != null) {
                                SPUtil.saveData(mContext, "med_type", DemoApplication.med_type);
                            }

                            SPUtil.saveData(mContext, "login_tel", tel);
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);
                            // Only password logins update the saved account list. Matching ignores
                            // case. Example: a saved account "Doc01" and a typed "doc01" update
                            // that entry in place, and its account key keeps "Doc01".
                            if (!loginbyCode) {
                                boolean finded = false;

                                if (listUser != null && listUser.size() > 0) {

                                    for (int i = 0; i < listUser.size(); i++) {
                                        if (listUser.get(i).get("account") != null && listUser.get(i).get("account").toString().equalsIgnoreCase(tel)) {
                                            listUser.get(i).put("password", password);
                                            listUser.get(i).put("head_img", loginResp.headimg);
                                            listUser.get(i).put("role", role);
                                            listUser.get(i).put("name", loginResp.name);
                                            finded = true;
                                            break;
                                        }
                                    }
                                }

                                // No match found, so a new entry for this account is appended.
                                if (!finded) {
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("name", loginResp.name);
                                    hashMap.put("doctor_id", loginResp.doctor_id);
                                    hashMap.put("operator_id", loginResp.id);
                                    hashMap.put("head_img", loginResp.headimg);
                                    hashMap.put("account", tel);
                                    hashMap.put("password", password);
                                    hashMap.put("role", role);
                                    listUser.add(hashMap);
                                }

                                // Rewrites the whole list as JSON each time.
                                SPUtil.saveData(mContext, "account_list_json", JsonUtils.x2json(listUser));
                            }

                            // Stores the MD5 of the current password and blanks last_tip_date for
                            // the new session.
                            SPUtil.saveData(mContext, "current_pw", EncryptUtils.encryptMD5ToString(password));
                            SPUtil.saveData(mContext, "last_tip_date", "");

                            // face_recognition_logo "1" routes to face verification with the photo
                            // path, name, strength flag and this class as source. Any other value
                            // goes straight to the main tabs. Both paths finish this screen.
                            if ("1".equals(loginResp.getFace_recognition_logo())) {
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", loginResp.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", loginResp.getName());
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                intent.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // A settings request that does not succeed only shows the server
                            // message. The token saved in doLogin stays in place.
                            ToastUtil.show(info.msg);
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
     * Clears the USER preference, writes the LoginResp as JSON under that key, then sets it as the
     * application's current login user.
     */
    private void saveUserInfo(LoginResp data) {
        SPUtil.clearValue(mContext, "USER");
        SPUtil.saveData(mContext, "USER", JsonUtils.x2json(data));
        DemoApplication.getInstance().setLoginUser(data);
    }

    /**
     * Builds the agreement line from HTML. Html.fromHtml turns each href into a URLSpan whose URL
     * is the link's label. Those spans are then replaced with TextViewURLSpan, which opens the
     * matching page.
     */
    private void setTips() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("我已阅读并同意");
        stringBuilder.append("<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>");
        stringBuilder.append("和");
        stringBuilder.append("<a style=\"color:blue;text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>");
        mTvTips.setText(Html.fromHtml(stringBuilder.toString()));
        // The movement method makes ClickableSpan taps work. It is set before the cast below so
        // the TextView already holds Spannable text.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvTips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) mTvTips.getText();
        URLSpan[] urls = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Removes the URLSpans so only the custom spans handle taps, not the default handling of
        // each link's URL.
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
            style.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 去掉点击事件后的高亮,反色
        mTvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvTips.setText(style);
    }

    @Override
    public void initData() {
        DemoApplication.token = null;
        SPUtil.saveData(mContext, "token_doctor", "");

        String account_list_json = (String) SPUtil.getData(mContext, "account_list_json", "");
        if (!TextUtils.isEmpty(account_list_json)) {
            // Replaces the empty default list only when saved JSON exists.
            listUser = JsonUtils.json2List(account_list_json, HashMap.class);
        }

        // The version check runs before the expiry and agreement prompts, and its answer arrives
        // later, so its update dialog can open after them.
        check_version();

        if (getIntent().getBooleanExtra("isDaoqi", false)) {
            showDaoqiTip();
        }

        // The agreement prompt shows until its confirm button stores isShowedAgreaTip as true.
        boolean isShowedAgreaTip = (boolean) SPUtil.getData(mContext, "isShowedAgreaTip", false);
        if (!isShowedAgreaTip) {
            showAgreaTips();
        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the countdown and drops the reference when the screen is destroyed.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset();
            mCountDownUtil = null;
        }
    }

    /**
     * Requests an SMS code after the same agreement, non-empty and phone-format checks as doLogin.
     */
    private void getCode() {
        if (!is_checked) {
            ToastUtil.show("请先阅读用户注册协议和隐私政策");
            return;
        }

        String tel = mEtTel.getText().toString().trim();
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入账号");
            return;
        }


        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.showToast("请输入正确账号");
            return;
        }

        // The number is sent in the form HelpUtils.encodeMobile returns, and the signature covers
        // that same encoded form.
        String encodeTel = HelpUtils.encodeMobile(tel);

        // Blocks further taps while the request runs. Every failure path makes the button
        // clickable again, and success starts the 120 * 1000 = 120000 ms countdown.
        mTvGetCode.setClickable(false);

        showProgressDialog();
        // Whole seconds, by integer division: 5123 ms gives "5".
        String timestamp = System.currentTimeMillis() / 1000 + "";//时间戳 单位：秒
        // The nonce is the MD5 of the device id joined with the timestamp, so it changes every
        // second.
        String nonce = MD5Util.MD5(HelpUtils.getDeviceId(DemoApplication.getInstance()) + timestamp);

        String sign = "";

        // Signs the encoded number, nonce and timestamp together with a fixed key string.
        sign = SignUtils.generateSignature(encodeTel, nonce, timestamp, "YOUR_SIGN_SECRET");


        NetTool.getApi().getCode(encodeTel, sign, nonce, timestamp)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //最后在主线程中执行
                .subscribe(new BaseObserver<LoginGetCodeResp>() {
                    @Override
                    public void onData(LoginGetCodeResp info) {
                        if ("success".equals(info.status) && "200".equals(info.encode)) {
                            mCountDownUtil.setCountDownMillis(120 * 1000).setCountDownColor(R.color.topbar_bg, R.color.light_topbar_bg).start();
                        } else {
                            mTvGetCode.setClickable(true);
                            ToastUtil.show(info.msg);
                        }
                        // Dismissed after either branch, once the button state has been set.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mTvGetCode.setClickable(true);
                        dismissProgressDialog();
                        ToastUtil.show("获取验证码失败，请重试！");
                    }
                });
    }

    //检测版本
    void check_version() {
        // A version code of 0 skips the check entirely.
        int current_version = DemoApplication.packageCode();
        if (current_version == 0) {
            return;
        }

        NetTool.getApi().check_version(current_version)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //最后在主线程中执行
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> info) {
                        if ("success".equals(info.status) && "200".equals(info.encode)) {
                            // Gson reads an untyped map here and turns JSON numbers into Double,
                            // which is why is_latest goes through Double.parseDouble. Example: 0
                            // becomes 0.0, then (int) 0.
                            HashMap<String, Object> map = new Gson().fromJson(JsonUtils.x2json(info.data), new TypeToken<HashMap<String, Object>>() {
                            }.getType());

                            if (map != null && map.get("is_latest") != null && map.get("url") != null) {
                                // The update prompt opens only when is_latest is 0 and the URL is
                                // non-empty. A missing key skips it without error.
                                if ((int) Double.parseDouble(map.get("is_latest").toString()) == 0 && !map.get("url").toString().equals("")) {
                                    apkUrl = map.get("url").toString();
                                    update();
                                }
                            }
                        } else {
                            // Any other server reply to the version check is shown as a toast.
                            ToastUtil.show(info.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Counts failed downloads across retries for as long as this screen lives.
     */
    int up_error_times = 0;

    //弹出更新提示框
    void update() {
        try {

            UpdateTipView tipview = new UpdateTipView(mContext);
            TextView btn_update_sure = tipview.findViewById(R.id.btn_update_sure);
            tipview.showDialog(new UpdateTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                    btn_update_sure.setEnabled(false);
                    new AppUpdateUtil(mContext, apkUrl, "doctor_yjt.apk", new AppUpdateUtil.UpdateCallback() {
                        @Override
                        public void onProgress(int progress) {
                            btn_update_sure.setText("下载中..." + progress + "%");
                        }

                        @Override
                        public void onSuccess(File apkFile) {
                            finish();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.show(errorMsg);
                            up_error_times++;
                            // The first and second failures re-enable the button with a retry
                            // message. From the third failure on (count 3 > 2) the button stays
                            // disabled and asks the user to contact support.
                            if (up_error_times > 2) {
                                btn_update_sure.setText("更新失败，请联系客服");
                            } else {
                                btn_update_sure.setEnabled(true);
                                btn_update_sure.setText("更新失败，请重试");
                            }
                        }
                    }).startUpdate();
                }
            });

        } catch (Exception e) {
            // A failure while building the dialog is logged and its message shown as a toast.
            e.printStackTrace();
            ToastUtil.show(e.getMessage());
        }
    }

    //弹出到期提示框
    void showDaoqiTip() {
        TwoBtnWhiteTipView tView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = tView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        tView.showHtmlDialog("温馨提示", "服务已到期，请联系客服！", null, "我知道了",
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
     * Single-button notice showing the server's message for encode 501. Dismissing it does nothing
     * else.
     */
    void showLoginTypeErrorTip(String msg) {
        TwoBtnWhiteTipView tView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = tView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        tView.showHtmlDialog("温馨提示", msg, null, "确定",
                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    //弹出注册协议和隐私政策提示框
    void showAgreaTips() {

        YszcAgreaTipView tipView = new YszcAgreaTipView(mContext);
        TextView text_tips = tipView.findViewById(R.id.text_tips);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Declining closes the login screen; the dialog is dismissed right after.
                finish();
                tipView.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SPUtil.saveData(mContext, "isShowedAgreaTip", true);
                tipView.dismiss();
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("在您使用“医见通医生端”之前，请仔细阅读");
        stringBuilder.append("<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>");
        stringBuilder.append("和");
        stringBuilder.append("<a style=\"color:blue;text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>");
        stringBuilder.append("，我们将严格按照经您同意的各项条款使用您的个人信息，以便提供更好的服务。");
        stringBuilder.append("<br>如您同意此政策，请点击“同意”并开始使用我们的产品和服务。");
        stringBuilder.append("<br>您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。");
        text_tips.setText(Html.fromHtml(stringBuilder.toString()));
        text_tips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = text_tips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) text_tips.getText();
        URLSpan[] urls = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
            style.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 去掉点击事件后的高亮,反色
        text_tips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        text_tips.setText(style);
        tipView.showDialog();
    }

    /**
     * Clickable link span keyed by the label that Html.fromHtml stored as the link's URL.
     */
    private class TextViewURLSpan extends ClickableSpan {

        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws links in the top-bar color with no underline, replacing the default link
            // styling.
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Only the two known labels open a page, in H5WebViewActivity with TYPE "1". Any other
            // label does nothing.
            if (clickString.equals("用户注册协议")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yszcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明和隐私政策")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Dialog for encode 400. Confirm calls doLogin("1"), which reads and validates the fields
     * again. Cancel opens PasswordSetActivity with require_login and the account and password from
     * the failed attempt. Close does nothing.
     */
    private void showOtherDeviceLoginDialog(String account, String password, String msg) {

        new TwoBtnAndCloseWhiteTipView(mContext).showDialog("提示", msg, "修改密码", "继续登录", new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                Log.e(LoginActivity.class.getSimpleName(), "confirm: 继续登录");
                doLogin("1");
            }

            @Override
            public void cancel() {
                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                intent.putExtra("require_login", true);
                intent.putExtra("account", account);
                intent.putExtra("password", password);
                startActivity(intent);
            }

            @Override
            public void close() {

            }
        });

    }

    /**
     * Finishes this screen when a LogOutEvent reaches it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        finish();
    }

    /**
     * 显示账号失效的弹窗
     */
    private void showQuitLoginDialog() {

        // Message from the launching intent; the same msg extra also feeds showChangeStoreDialog.
        String msg = getIntent().getStringExtra("msg");

        // Confirm only closes the dialog. Cancel, labelled as changing the password, opens
        // PasswordSetActivity with require_login and whatever account text the field holds at that
        // moment.
        new TwoBtnWhiteTipView(mContext).showDialog("提示", msg, "修改密码", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                Intent intent = new Intent(mContext, PasswordSetActivity.class);
                intent.putExtra("require_login", true);
                intent.putExtra("account", mEtTel.getText().toString().trim());
                startActivity(intent);
            }
        });

    }
}
