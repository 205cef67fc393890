/*
 * Decides where the app goes at launch. After a half-second delay, onCreate checks the cached
 * login user and whether the agreement tip was shown. A known user goes through init_settings;
 * anyone else is cleared and sent to LoginActivity. init_settings loads the account's settings and
 * copies them into static fields on DemoApplication and into SharedPreferences through SPUtil. It
 * then opens either the face-verification screen or MainTabActivity. checkBind routes the same way
 * from a device-binding check, and each routing path ends in finish, which plays a fade
 * transition.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.faceverify.FaceVerifyDescriptionActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.LoginUserInfo;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import zuo.biao.library.base.BaseActivity;

public class SplashActivity extends BaseActivity {


    /**
     * Left empty; all of this screen's work starts from onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher brings an existing task to the front, this instance sits on top of it.
        // Finishing at once shows the running app instead of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        //延迟后判断登录状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 500 ms after onCreate. The flag defaults to false, so an
                // empty preference store always leads to login.
                boolean isReadedAgree = (boolean) SPUtil.getData(mContext, "isShowedAgreaTip", false);
                // All three must hold: a cached user, a non-empty id and the agreement flag. A
                // saved user without the flag is still logged out.
                if (DemoApplication.getInstance().getLoginUser() != null && !TextUtils.isEmpty(DemoApplication.getInstance().loginUser.id)&&isReadedAgree) {
                    //用户已登录且已看过协议提示，初始化设置
                    init_settings(null,null);
                } else {
                    //清空用户信息，跳转到登录界面
                    SPUtil.clearValue(SplashActivity.this,"USER");
                    // Clearing the in-memory user as well as the "USER" preference keeps the next
                    // screen from seeing a stale login.
                    DemoApplication.getInstance().setLoginUser(null);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, 500);

    }


    /**
     * Asks the server whether this device id is bound to an account and routes on the answer,
     * reading its flags from data_info instead of a settings object.
     */
    private void checkBind() {
        NetTool.getApi().check_is_bind(HelpUtils.getDeviceId(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> object) {
                if ("success".equals(object.status) && "200".equals(object.encode)) {
                    // Parsing through Double accepts both "1" and "1.0", which the cast turns into
                    // 1. Null data or any other value, e.g. 0, counts as unbound and leads to
                    // login.
                    if (object.data != null && (int) Double.parseDouble(object.data.toString()) == 1) {
                        Gson gson = new Gson();
                        String json = JsonUtils.x2json(object.data_info);
                        HashMap<String, Object> data = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                        }.getType());

                        // A face_recognition_logo of "1" requires verification first. Anything
                        // else, including a missing key, marks the agreement tip as shown and
                        // opens MainTabActivity.
                        if (data != null && (data.get("face_recognition_logo") != null && "1".equals(data.get("face_recognition_logo").toString()))) {
                            Gson gson1 = new Gson();
                            String json1 = JsonUtils.x2json(data.get("operator"));
                            HashMap<String, String> operator = gson1.fromJson(json1, new TypeToken<HashMap<String, String>>() {
                            }.getType());

                            Intent intent1 = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                            intent1.putExtra("idcard_file_path", data.get("face_recognition_photos").toString());
                            intent1.putExtra("face_verify_name_param", operator.get("name"));
                            // START_SOURCE names this class as the caller; init_settings passes
                            // LoginActivity's name instead.
                            intent1.putExtra("input_pw_is_strong", object.input_pw_is_strong);
                            intent1.putExtra("START_SOURCE", SplashActivity.class.getSimpleName());
                            startActivity(intent1);
                            finish();
                        } else {
                            SPUtil.saveData(mContext,"isShowedAgreaTip",true);
                            startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
                            finish();
                        }
                        // startActivity and finish only schedule work, so these global fields are
                        // still filled in this same callback after routing.
                        if (data != null && data.get("identity") != null) {
                            DemoApplication.identity = data.get("identity").toString();
                        }
                        if (data != null && data.get("doctor_is_check") != null) {
                            DemoApplication.doctor_is_check = data.get("doctor_is_check").toString();
                            // doctor_is_check is also persisted through SPUtil, unlike the other
                            // values copied here, which live only in memory.
                            SPUtil.saveData(mContext,"doctor_is_check",DemoApplication.doctor_is_check);
                        }
                        if (data != null && data.get("internet_fast_check") != null) {
                            DemoApplication.internet_fast_check = data.get("internet_fast_check").toString();
                        }
                        if (data != null && data.get("is_show_trade_import") != null) {
                            DemoApplication.is_show_trade_import = data.get("is_show_trade_import").toString();
                        }

                        if (data != null && data.get("signature_status") != null) {
                            DemoApplication.getInstance().loginUser.signature_status = data.get("signature_status").toString();
                        }

                        if (data != null && data.get("status") != null) {
                            DemoApplication.getInstance().attestation_status = data.get("status").toString();
                        }
                    } else {
                        // An unbound device gets the same reset as a missing login.
                        SPUtil.clearValue(SplashActivity.this,"USER");
                        DemoApplication.getInstance().setLoginUser(null);
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                } else {
                    // A reply without status "success" and encode "200" is treated like an unbound
                    // device.
                    SPUtil.clearValue(SplashActivity.this,"USER");
                    DemoApplication.getInstance().setLoginUser(null);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Network or parse errors also log the user out instead of retrying.
                SPUtil.clearValue(SplashActivity.this,"USER");
                DemoApplication.getInstance().setLoginUser(null);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    //初始化设置
    private void init_settings(final String account, String password) {


        // Requests the account settings for this device id under "doctor_client". A success reply
        // with data fills the global state and routes on; anything else logs out.
        NetTool.getApi().init_settings(HelpUtils.getDeviceId(this), "doctor_client").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> object) {
                if ("success".equals(object.status) && "200".equals(object.encode) && object.data != null) {
                    String jsonStr = JsonUtils.x2json(object.data);
                    // LoginUserInfo may come back null; identity then stays null, and all three
                    // role flags below end up false.
                    LoginUserInfo loginUserInfo = JsonUtils.json2Class(jsonStr, LoginUserInfo.class);
                    String identity = null;
                    if (loginUserInfo != null) {
                        if (loginUserInfo.operator_settings != null) {
                            identity = loginUserInfo.operator_settings.identity;
                            // under_tenant_id comes only from operator_settings, so it stays at
                            // its earlier value when that block is absent.
                            DemoApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                        }

                        if (loginUserInfo.doctor_settings != null) {
                            // These copy even null values, replacing what an earlier session left.
                            // recommend_pres_show_all alone keeps its previous value when the
                            // server omits it.
                            DemoApplication.med_type = loginUserInfo.doctor_settings.med_type;
                            DemoApplication.doctor_is_check = loginUserInfo.doctor_settings.doctor_is_check;
                            DemoApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                            DemoApplication.is_show_trade_import = loginUserInfo.doctor_settings.is_show_trade_import;
                            DemoApplication.internet_fast_check = loginUserInfo.doctor_settings.internet_fast_check;
                            DemoApplication.my_scheduling_button = loginUserInfo.doctor_settings.my_scheduling_button;
                            DemoApplication.display_charging_details = loginUserInfo.doctor_settings.display_charging_details;
                            if (loginUserInfo.doctor_settings.recommend_pres_show_all != null) {
                                DemoApplication.recommend_pres_show_all = loginUserInfo.doctor_settings.recommend_pres_show_all;
                            }
                            DemoApplication.getInstance().attestation_status = loginUserInfo.doctor_settings.status;
                        }

                        LoginUserInfo.TenantSettings tenant_settings = loginUserInfo.tenant_settings;
                    }

                    // identity is assigned even when null, so an earlier role does not carry over
                    // into a session without operator settings.
                    DemoApplication.identity = identity;

                    // Roles map to three flags. phar_clerk sets only isYaofang_user, phar adds
                    // isYaoshi_user, and under_phar sets all three; any other value, null
                    // included, clears all three.
                    if ("phar_clerk".equals(identity)) {
                        DemoApplication.isYaofang_user = true;
                        DemoApplication.isYaoshi_user = false;
                        DemoApplication.isUnder_Yaoshi_user = false;
                    } else if ("phar".equals(identity)) {
                        DemoApplication.isYaofang_user = true;
                        DemoApplication.isYaoshi_user = true;
                        DemoApplication.isUnder_Yaoshi_user = false;
                    } else if ("under_phar".equals(identity)) {
                        DemoApplication.isYaofang_user = true;
                        DemoApplication.isYaoshi_user = true;
                        DemoApplication.isUnder_Yaoshi_user = true;
                    } else {
                        DemoApplication.isYaofang_user = false;
                        DemoApplication.isYaoshi_user = false;
                        DemoApplication.isUnder_Yaoshi_user = false;
                    }

                    if (DemoApplication.doctor_is_check != null) {
                        SPUtil.saveData(mContext,"doctor_is_check",DemoApplication.doctor_is_check);
                    }
                    // Writing "" when there is no under-tenant id overwrites an id stored by an
                    // earlier login. doctor_is_check and med_type are written only when present,
                    // so their old stored values otherwise remain.
                    if (DemoApplication.under_tenant_id != null) {
                        SPUtil.saveData(mContext,"under_tenent_id",DemoApplication.under_tenant_id);
                    } else {
                        SPUtil.saveData(mContext,"under_tenent_id","");
                    }
                    if (DemoApplication.med_type != null) {
                        SPUtil.saveData(mContext,"med_type",DemoApplication.med_type);
                    }
                    // The three role flags are saved on every success, keeping the stored copy in
                    // step with the role mapping above.
                    SPUtil.saveData(mContext,"isYaofang_user",DemoApplication.isYaofang_user);
                    SPUtil.saveData(mContext,"isYaoshi_user",DemoApplication.isYaoshi_user);
                    SPUtil.saveData(mContext,"isUnder_Yaoshi_user",DemoApplication.isUnder_Yaoshi_user);

                    // Face verification needs doctor_settings with face_recognition_logo "1"; the
                    // operator's name is added only when operator_settings exists.
                    if (loginUserInfo != null && loginUserInfo.doctor_settings != null && "1".equals(loginUserInfo.doctor_settings.face_recognition_logo)) {
                        Intent intent1 = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                        intent1.putExtra("idcard_file_path", loginUserInfo.doctor_settings.face_recognition_photos);
                        if (loginUserInfo.operator_settings != null) {
                            intent1.putExtra("face_verify_name_param", loginUserInfo.operator_settings.name);
                        }
                        intent1.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                        startActivity(intent1);
                        finish();
                    } else {
                        // Setting this flag is what lets the next launch pass the agreement check
                        // in onCreate.
                        SPUtil.saveData(mContext,"isShowedAgreaTip",true);

                        Intent intent = new Intent(getActivity(), MainTabActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }else {
                    // A failed or empty reply clears the user, so the next launch also starts at
                    // login.
                    SPUtil.clearValue(SplashActivity.this,"USER");
                    DemoApplication.getInstance().setLoginUser(null);
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                SPUtil.clearValue(SplashActivity.this,"USER");
                DemoApplication.getInstance().setLoginUser(null);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });

    }


    /**
     * Every exit from this screen, including each routing branch above, passes through here and
     * plays the fade/hold transition instead of the default one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }
}
