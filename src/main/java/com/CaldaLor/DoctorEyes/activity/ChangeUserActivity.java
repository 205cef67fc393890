/*
 * Shows the accounts saved on this device and lets the user switch to one, delete one, or go on to
 * add another. onResume reads the stored "account_list_json" list into listData, and the inner
 * adapter draws it. isEdit decides whether tapping a row deletes that account or logs in as it.
 * Deleting the logged-in account runs deleteBind, which logs out and opens the login screen.
 * Switching runs doLogin, then init_settings, which builds the user, writes it to DemoApplication
 * statics and SPUtil, updates the saved account entry, then opens face verification or the main
 * tab.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account switcher screen; NewBaseActivity supplies mContext, tvBaseTitle, the progress dialog
 * helpers and getActivity used below, and onLogOutEvent is an override of a method it declares.
 */
public class ChangeUserActivity extends NewBaseActivity {
    @BindView(R.id.lay_add_user)
    RCRelativeLayout layAddUser;
    @BindView(R.id.lay_edit)
    RelativeLayout layEdit;
    @BindView(R.id.text_edit)
    TextView textEdit;
    @BindView(R.id.user_recyclerView)
    RecyclerView user_recyclerView;
    private UserListAdapter userListAdapter;
    /**
     * Saved accounts, each a raw map keyed "account", "password", "name", "role" and "head_img";
     * the adapter reads this field directly on every bind, and the login methods look up and
     * rewrite entries in it before persisting the whole list back.
     */
    private List<HashMap> listData = new ArrayList<>();
    /**
     * Edit mode flag toggled by lay_edit; it picks the right-hand icon per row and whether a row
     * tap deletes the account or logs in as it.
     */
    private boolean isEdit = false;
    /**
     * Password-strength value from the last doLogin response, forwarded as an intent extra by
     * init_settings; it keeps its previous value, initially 0, when the login result can't be
     * parsed.
     */
    private int input_pw_is_strong = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeuser);
        // Binding must come before initView, because initView uses user_recyclerView, which is
        // only set by ButterKnife.bind.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    //初始化View
    @Override
    public void initView() {
        // The adapter holds no list of its own and always reads the outer listData, so replacing
        // listData and calling notifyDataSetChanged is enough to refresh it.
        userListAdapter = new UserListAdapter();
        user_recyclerView.setAdapter(userListAdapter);
    }

    //初始化数据
    @Override
    public void initData() {

    }

    //初始化事件
    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example back from AddAccountActivity, so newly
        // added or rewritten accounts show up; if nothing is stored, listData keeps its current
        // contents and nothing is redrawn.
        String account_list_json = (String) SPUtil.getData(mContext, "account_list_json", "");
        if (!TextUtils.isEmpty(account_list_json)) {
            // Each element comes back as a raw HashMap, so the adapter casts its values to String
            // when reading them.
            listData = JsonUtils.json2List(account_list_json, HashMap.class);
            userListAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.lay_edit, R.id.lay_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_edit:
                // Entering edit mode changes the button label and title and hides the add-account
                // entry; the else branch puts all three back.
                if (!isEdit) {
                    isEdit = true;
                    textEdit.setText("完成");
                    tvBaseTitle.setText("删除账号");
                    layAddUser.setVisibility(View.GONE);
                } else {
                    isEdit = false;
                    textEdit.setText("编辑");
                    tvBaseTitle.setText("切换账号");
                    layAddUser.setVisibility(View.VISIBLE);
                }
                // Rebinds every row so each right-hand icon follows the new isEdit value.
                userListAdapter.notifyDataSetChanged();
                break;
            case R.id.lay_add_user:
                // The add-account screen opens only when HelpUtils.isFastClick returns false for
                // this click.
                if (!HelpUtils.isFastClick()) {
                    startActivity(new Intent(mContext, AddAccountActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-static inner class, so it reads the activity's listData, isEdit and mContext directly.
     */
    public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params while leaving attachment to the RecyclerView.
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_changeuser_list, parent, false);
            ThisViewHolder viewHolder = new ThisViewHolder(view1);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            HashMap item = listData.get(position);
            String name = "";
            // Label is name, then two spaces and role, each part only if non-empty; name "X" with
            // role "Y" gives "X  Y", while an empty name with role "Y" gives "  Y".
            if (!TextUtils.isEmpty((String) item.get("name"))) {
                name = name + (String) item.get("name");
            }
            if (!TextUtils.isEmpty((String) item.get("role"))) {
                name += "  " + (String) item.get("role");
            }

            holder.tv_name.setText(name);
            if (!TextUtils.isEmpty((String) item.get("account"))) {
                holder.tv_tel.setText((String) item.get("account"));
            }
            // An empty head_img loads the default avatar directly; otherwise the URL is loaded
            // with the same default shown while loading and if loading fails.
            if (TextUtils.isEmpty((String) item.get("head_img"))) {
                Glide.with(holder.iv_head).load(R.drawable.icon_head_default).into(holder.iv_head);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.icon_head_default)
                        .error(R.drawable.icon_head_default);
                Glide.with(holder.iv_head).load((String) item.get("head_img")).apply(requestOptions).into(holder.iv_head);
            }
            // In edit mode every row shows the delete icon; otherwise only the row whose account
            // matches the logged-in username, ignoring case, shows the check mark and all others
            // hide the icon.
            if (isEdit) {
                holder.iv_right.setVisibility(View.VISIBLE);
                holder.iv_right.setImageDrawable(mContext.getDrawable(R.drawable.ic_delete_user));
            } else {
                if (item.get("account") != null && ((String) item.get("account")).equalsIgnoreCase(DemoApplication.getInstance().loginUser.username)) {
                    holder.iv_right.setVisibility(View.VISIBLE);
                    holder.iv_right.setImageDrawable(mContext.getDrawable(R.drawable.ic_choosed_yes));
                } else {
                    holder.iv_right.setVisibility(View.GONE);
                }
            }

            // A fresh listener is set on each bind, so it captures this bind's item and position.
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which HelpUtils.isFastClick returns true are ignored.
                    if (!HelpUtils.isFastClick()) {
                        if (isEdit) {
                            String content = "确定删除" + (String) item.get("role") + "账号" + (String) item.get("account") + "?\n";
                            new TwoBtnWhiteTipView(mContext)
                                    .showDialog("提示", content, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            // The row is removed from memory, then the whole
                                            // shortened list is written back as JSON, so the next
                                            // onResume reads the list without it.
                                            listData.remove(position);
                                            SPUtil.saveData(mContext,
                                                    "account_list_json", JsonUtils.x2json(listData));
                                            // A full rebind refreshes every row, and with it the
                                            // position each listener captures.
                                            userListAdapter.notifyDataSetChanged();
                                            //删除绑定
                                            if (item.get("account") != null && ((String) item.get("account")).equalsIgnoreCase(DemoApplication.getInstance().loginUser.username)) {
                                                // Only deleting the account currently logged in,
                                                // compared ignoring case, triggers the unbind and
                                                // logout.
                                                deleteBind();
                                            }
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                        } else {
                            // 非当前登录账号才切换登录
                            if (item.get("account") == null || !((String) item.get("account")).equals(DemoApplication.getInstance().loginUser.username)) {
                                // Accounts other than the current one, compared case-sensitively
                                // here, log in with the saved password; loginModel "0" is the
                                // first attempt, and showOtherDeviceLoginDialog retries with "1".
                                doLogin((String) item.get("account"), (String) item.get("password"), "0");
                            }
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (listData != null) {
                return listData.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up the row's views once per holder so each bind reuses them.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_name;
            ImageView iv_head;
            TextView tv_tel;
            ImageView iv_right;

            public ThisViewHolder(View view) {
                super(view);
                rl_main = view.findViewById(R.id.rl_main);
                tv_name = view.findViewById(R.id.tv_name);
                iv_head = view.findViewById(R.id.iv_head);
                tv_tel = view.findViewById(R.id.tv_tel);
                iv_right = view.findViewById(R.id.iv_right);
            }
        }
    }


    //删除绑定
    private void deleteBind() {
        // Sends the unbind request for this device's id; success and failure run the same
        // teardown, so the device is logged out locally whether or not the request succeeds.
        showProgressDialog();

        // The request runs on an io thread and its callbacks on the main thread, since they touch
        // dialogs and start activities.
        NetTool.getApi().del_bind(HelpUtils.getDeviceId(ChangeUserActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Both TUIKit callbacks are empty, so nothing below waits for or reacts to
                        // the logout result.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });

                        // Clears the stored "USER" and "doctor" entries and the in-memory user
                        // before the login screen opens.
                        SPUtil.clearValue(mContext, "USER");
                        SPUtil.clearValue(mContext, "doctor");
                        DemoApplication.getInstance().setLoginUser(null);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        // Posting LogOutEvent reaches onLogOutEvent, which finishes this screen
                        // once the login screen has been started.
                        EventBus.getDefault().post(new LogOutEvent());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                        // Same teardown as in onData, so a failed unbind still ends the local
                        // session.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                        SPUtil.clearValue(mContext, "USER");
                        SPUtil.clearValue(mContext, "doctor");
                        DemoApplication.getInstance().setLoginUser(null);
                        startActivity(new Intent(mContext, LoginActivity.class));
                        EventBus.getDefault().post(new LogOutEvent());
                    }
                });
    }

    /**
     * Delivered on the main thread; any LogOutEvent posted, including those from deleteBind and
     * doLogin_backup, closes this screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogOutEvent event) {
        // Only finishes this activity; the posting code has already started the next screen.
        finish();
    }


    /**
     * Single-request login: unlike doLogin, it parses the user straight from the login response
     * and reads role and feature flags from its top-level fields, with no init_settings step.
     */
    void doLogin_backup(String tel, String password) {
        showProgressDialog("登录中...");
        String mb = Build.BRAND;//手机品牌，
        String mv = "Android:" + Build.VERSION.RELEASE;//手机系统
        String vc = AppUtils.getAppVersionName();//版本名
        // Sent as given, the same value doLogin sends and init_settings stores in
        // loginUser.from_app.
        String from_app = "2";
        String device_id = HelpUtils.getDeviceId(this);

        // Parameters are positional; the two nulls fill the same slots that doLogin also leaves
        // null.
        NetTool.getApi().login(mb, mv, tel, null, password, device_id, from_app, null, vc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Success needs all three: status "success", encode "200" and non-null
                        // data; anything else goes to the error branch below.
                        if ("success".equals(baseResp.status)
                                && "200".equals(baseResp.encode)
                                && baseResp.data != null) {
                            // Logs the previous account out of TUIKit before the new user's data
                            // is stored.
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                            // The global role fields are read from the top-level response fields
                            // and set before the user object is parsed.
                            String identity = baseResp.identity;
                            DemoApplication.med_type = baseResp.med_type;
                            DemoApplication.doctor_is_check = baseResp.doctor_is_check;
                            if (DemoApplication.doctor_is_check != null) {
                                SPUtil.saveData(mContext, "doctor_is_check", DemoApplication.doctor_is_check);
                            }
                            DemoApplication.is_show_trade_import = baseResp.is_show_trade_import;
                            DemoApplication.internet_fast_check = baseResp.internet_fast_check;
                            DemoApplication.identity = identity;
                            // Identity mapping: "phar_clerk" sets only isYaofang_user, "phar" also
                            // sets isYaoshi_user, "under_phar" sets all three, and any other
                            // value, null included, clears all three.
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
                            // The show-all flag is only overwritten when the response carries a
                            // value, so a missing one keeps the previous setting.
                            if (baseResp.recommend_pres_show_all != null) {
                                DemoApplication.recommend_pres_show_all = baseResp.recommend_pres_show_all;
                            }
                            DemoApplication.under_tenant_id = baseResp.under_tenant_id;
                            // An empty string is written when there is no id, so a value saved for
                            // a previous account is overwritten.
                            if (DemoApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id", DemoApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id", "");
                            }
                            if (DemoApplication.med_type != null)
                                SPUtil.saveData(mContext, "med_type", DemoApplication.med_type);
                            // data is typed Object, so it is serialized back to JSON and parsed
                            // into LoginResp.
                            String dataUNC = JsonUtils.x2json(baseResp.data);
                            LoginResp loginUser = JsonUtils.json2Class(dataUNC, LoginResp.class);

                            SPUtil.saveData(mContext, "login_tel", tel);
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);
                            SPUtil.clearValue(mContext, "USER");
                            SPUtil.saveData(mContext, "USER", JsonUtils.x2json(loginUser));
                            DemoApplication.getInstance().setLoginUser(loginUser);
                            if (loginUser != null) {
                                DemoApplication.getInstance().attestation_status = loginUser.status;
                            }

                            // Updates the saved entry for this account so the list shows the new
                            // avatar, name and role; with an empty list nothing is updated or
                            // written.
                            if (listData != null && listData.size() > 0) {
                                // Role label defaults to the doctor label and is replaced for the
                                // three pharmacy identities, in the same order as the flag mapping
                                // above.
                                String role = "医生";
                                if ("phar_clerk".equals(identity)) {
                                    role = "药店店员";
                                } else if ("phar".equals(identity)) {
                                    role = "药师";
                                } else if ("under_phar".equals(identity)) {
                                    role = "驻店药师";
                                }
                                // Matches the account exactly, case included, updates only the
                                // first match, and the whole list is rewritten even when no entry
                                // matched.
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null && listData.get(i).get("account").equals(tel)) {
                                        listData.get(i).put("password", password);
                                        listData.get(i).put("head_img", loginUser.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", loginUser.name);
                                        break;
                                    }
                                }

                                SPUtil.saveData(mContext, "account_list_json", JsonUtils.x2json(listData));

                            }

                            // Only the MD5 hex of the password is stored under "current_pw";
                            // "last_tip_date" is reset to an empty string for the new account.
                            SPUtil.saveData(mContext, "current_pw", EncryptUtils.encryptMD5ToString(password));
                            SPUtil.saveData(mContext, "last_tip_date", "");
                            //开启人脸识别时先进入人脸验证
                            if (loginUser != null && "1".equals(loginUser.getFace_recognition_logo())) {
                                // A face_recognition_logo of "1" sends the user to face
                                // verification with the photo path and name, and this screen
                                // finishes; otherwise the main tab opens and LogOutEvent closes
                                // this screen.
                                input_pw_is_strong = baseResp.input_pw_is_strong;
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", loginUser.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", loginUser.getName());
                                intent.putExtra("input_pw_is_strong", baseResp.input_pw_is_strong);
                                intent.putExtra("START_SOURCE", ChangeUserActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", baseResp.input_pw_is_strong);
                                startActivity(intent);
                                EventBus.getDefault().post(new LogOutEvent());
                            }


                        } else {
                            // Error routing: the exact expiry message opens the expiry dialog,
                            // encode "501" shows the server message in a dialog, and any other
                            // failure just toasts the message.
                            if (!TextUtils.isEmpty(baseResp.msg) && "服务已到期，请联系客服".equals(baseResp.msg)) {
                                showDaoqiTip();
                            } else {
                                if ("501".equals(baseResp.encode)) {
                                    showLoginTypeErrorTip(baseResp.msg);
                                } else {
                                    ToastUtil.show(baseResp.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parse failures give a generic retry toast; the progress
                        // dialog is dismissed first so it doesn't stay on screen.
                        super.onError(throwable);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }

    /**
     * First of two login steps: the doctor_login response only supplies the token and the
     * password-strength value, and on success init_settings fetches the profile and completes the
     * switch.
     */
    void doLogin(String tel, String password, String loginModel) {
        showProgressDialog("登录中...");
        String mb = Build.BRAND;//手机品牌，
        String mv = "Android:" + Build.VERSION.RELEASE;//手机系统
        String vc = AppUtils.getAppVersionName();//版本名
        String from_app = "2";
        String device_id = HelpUtils.getDeviceId(this);

        // loginModel is passed through as the last argument; callers use "0" for a first attempt
        // and "1" after the user chooses to continue in the other-device dialog.
        NetTool.getApi().doctor_login(mb, mv, tel, null, password, device_id, from_app,
                null, vc, loginModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Same three-part success test as the other requests in this file.
                        if ("success".equals(baseResp.status)
                                && "200".equals(baseResp.encode)
                                && baseResp.data != null) {
                            // Ends the previous account's TUIKit session before the new login is
                            // completed.
                            TUIKit.logout(new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {

                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                            // The generic data object is round-tripped through JSON to get a typed
                            // LoginResultBean.
                            String dataUNC = JsonUtils.x2json(baseResp.data);
                            LoginResultBean loginResultBean = JsonUtils.json2Class(dataUNC, LoginResultBean.class);
                            if (loginResultBean != null) {
                                // Integer.parseInt needs a decimal integer string here; a null or
                                // non-numeric value throws NumberFormatException.
                                input_pw_is_strong = Integer.parseInt(loginResultBean.input_pw_is_strong);
                                // The token is replaced, in memory and under "token_doctor", only
                                // when non-empty; an empty one leaves the previous token in both
                                // places.
                                if (!TextUtils.isEmpty(loginResultBean.token)) {
                                    DemoApplication.token = loginResultBean.token;
                                    SPUtil.saveData(mContext, "token_doctor", loginResultBean.token);
                                }
                            }
                            // Login completes only through init_settings, which builds, stores and
                            // routes the user.
                            init_settings(tel, password);


                        } else {
                            if (!TextUtils.isEmpty(baseResp.msg) && "服务已到期，请联系客服".equals(baseResp.msg)) {
                                showDaoqiTip();
                            } else {
                                // Encode "501" shows the server message in a dialog; encode "400"
                                // opens the other-device dialog, whose continue button repeats
                                // doLogin with loginModel "1".
                                if ("501".equals(baseResp.encode)) {
                                    showLoginTypeErrorTip(baseResp.msg);
                                } else if ("400".equals(baseResp.encode)) {
                                    //已经在其他设备登录
                                    showOtherDeviceLoginDialog(tel, password, baseResp.msg);
                                } else {
                                    ToastUtil.show(baseResp.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parse failures give a generic retry toast after dismissing
                        // the progress dialog.
                        super.onError(throwable);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });

    }

    /**
     * Second login step: requests this device's settings for way "doctor_client" and assembles a
     * new LoginResp from three optional sections, operator, doctor and tenant; a missing section
     * leaves its fields at their defaults.
     */
    private void init_settings(final String tel, final String password) {
        // Shown again because doLogin dismissed the dialog before calling this.
        showProgressDialog("登录中...");
        final String device_id = HelpUtils.getDeviceId(mContext);
        String way = "doctor_client";
        // Same io-thread request and main-thread callback pattern as the other requests.
        NetTool.getApi().init_settings(device_id, way)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Failure of this step only toasts the message; the expiry and "501"
                        // handling exists only in the login calls.
                        if ("success".equals(baseResp.status)
                                && "200".equals(baseResp.encode)
                                && baseResp.data != null) {
                            // Parses the generic data into LoginUserInfo by round-tripping it
                            // through JSON.
                            String dataUNC = JsonUtils.x2json(baseResp.data);
                            LoginUserInfo loginUserInfo = JsonUtils.json2Class(dataUNC, LoginUserInfo.class);
                            String identity = null;
                            // Built from scratch rather than parsed, so any LoginResp field not
                            // copied below stays at its default.
                            LoginResp loginUser = new LoginResp();
                            if (loginUserInfo != null) {
                                // Without operator_settings, identity stays null, which clears all
                                // three role flags below.
                                if (loginUserInfo.operator_settings != null) {
                                    identity = loginUserInfo.operator_settings.identity;
                                    // Assigned only inside this branch; without operator_settings
                                    // the previous DemoApplication.under_tenant_id stays and is
                                    // persisted at the later save.
                                    DemoApplication.under_tenant_id = loginUserInfo.operator_settings.under_tenant_id;
                                    loginUser.id = loginUserInfo.operator_settings.operator_id;
                                    loginUser.username = loginUserInfo.operator_settings.username;
                                    loginUser.name = loginUserInfo.operator_settings.name;
                                    loginUser.signature_status = loginUserInfo.operator_settings.signature_status;
                                    loginUser.tenant_id = loginUserInfo.operator_settings.tenant_id;
                                }
                                // Doctor settings fill several DemoApplication statics directly,
                                // plus the avatar, status and face-recognition fields on the new
                                // user.
                                if (loginUserInfo.doctor_settings != null) {
                                    DemoApplication.med_type = loginUserInfo.doctor_settings.med_type;
                                    DemoApplication.doctor_is_check = loginUserInfo.doctor_settings.doctor_is_check;
                                    DemoApplication.is_show_trade = loginUserInfo.doctor_settings.is_show_trade;
                                    DemoApplication.is_show_trade_import = loginUserInfo.doctor_settings.is_show_trade_import;
                                    DemoApplication.internet_fast_check = loginUserInfo.doctor_settings.internet_fast_check;
                                    DemoApplication.my_scheduling_button = loginUserInfo.doctor_settings.my_scheduling_button;
                                    DemoApplication.display_charging_details = loginUserInfo.doctor_settings.display_charging_details;

                                    // Overwritten only when present, as in doLogin_backup.
                                    if (loginUserInfo.doctor_settings.recommend_pres_show_all != null) {
                                        DemoApplication.recommend_pres_show_all = loginUserInfo.doctor_settings.recommend_pres_show_all;
                                    }
                                    loginUser.doctor_id = loginUserInfo.doctor_settings.doctor_id;
                                    loginUser.headimg = loginUserInfo.doctor_settings.headimg;
                                    loginUser.status = loginUserInfo.doctor_settings.status;
                                    DemoApplication.getInstance().attestation_status = loginUser.status;
                                    loginUser.face_recognition_logo = loginUserInfo.doctor_settings.face_recognition_logo;
                                    loginUser.face_recognition_photos = loginUserInfo.doctor_settings.face_recognition_photos;
                                }
                                // Tenant settings only fill address-related fields on the user.
                                if (loginUserInfo.tenant_settings != null) {
                                    loginUser.address = loginUserInfo.tenant_settings.tenant_address;
                                    loginUser.is_dtp = loginUserInfo.tenant_settings.is_dtp;
                                    loginUser.idcard_is_must = loginUserInfo.tenant_settings.idcard_is_must;
                                    loginUser.is_display_address = loginUserInfo.tenant_settings.is_display_address;
                                }
                            }

                            // The stored user record keeps only the MD5 hex of the password;
                            // phone_id, from_app "2" and check_status "1" are set the same way for
                            // every account.
                            loginUser.password = EncryptUtils.encryptMD5ToString(password);
                            loginUser.phone_id = HelpUtils.getDeviceId(mContext);
                            loginUser.from_app = "2";
                            loginUser.check_status = "1";
                            // Replaces the stored "USER" record and the in-memory login user in
                            // one step.
                            saveUserInfo(loginUser);

                            // Same identity-to-flag mapping as doLogin_backup, so the two paths
                            // leave the same flags for the same identity.
                            DemoApplication.identity = identity;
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
                            // Persists the globals just set so they outlast this process;
                            // "under_tenent_id" gets an empty string when there is no id,
                            // overwriting any previous value.
                            if (DemoApplication.doctor_is_check != null) {
                                SPUtil.saveData(mContext, "doctor_is_check", DemoApplication.doctor_is_check);
                            }
                            if (DemoApplication.under_tenant_id != null) {
                                SPUtil.saveData(mContext, "under_tenent_id", DemoApplication.under_tenant_id);
                            } else {
                                SPUtil.saveData(mContext, "under_tenent_id", "");
                            }
                            if (DemoApplication.med_type != null)
                                SPUtil.saveData(mContext, "med_type", DemoApplication.med_type);

                            // The role flags saved here are the ones computed just above from
                            // identity.
                            SPUtil.saveData(mContext, "login_tel", tel);
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);

                            // The saved entry keeps the plain password, because row taps pass it
                            // straight back to doLogin when switching to this account.
                            if (listData != null && listData.size() > 0) {
                                String role = "医生";
                                if ("phar_clerk".equals(identity)) {
                                    role = "药店店员";
                                } else if ("phar".equals(identity)) {
                                    role = "药师";
                                } else if ("under_phar".equals(identity)) {
                                    role = "驻店药师";
                                }
                                // Unlike doLogin_backup, the account is matched ignoring case via
                                // toString; only the first match is updated.
                                for (int i = 0; i < listData.size(); i++) {
                                    if (listData.get(i).get("account") != null &&
                                            listData.get(i).get("account").toString().equalsIgnoreCase(tel)) {

                                        listData.get(i).put("password", password);
                                        listData.get(i).put("head_img", loginUser.headimg);
                                        listData.get(i).put("role", role);
                                        listData.get(i).put("name", loginUser.name);

                                        break;
                                    }
                                }

                                // Rewrites the whole list, changed or not, whenever it was
                                // non-empty.
                                SPUtil.saveData(mContext, "account_list_json", JsonUtils.x2json(listData));

                            }

                            SPUtil.saveData(mContext, "current_pw", EncryptUtils.encryptMD5ToString(password));
                            SPUtil.saveData(mContext, "last_tip_date", "");
                            //开启人脸识别时先进入人脸验证
                            if ("1".equals(loginUser.getFace_recognition_logo())) {
                                // loginUser is never null here, so only face_recognition_logo "1"
                                // decides; START_SOURCE carries LoginActivity's simple name on
                                // this path, unlike doLogin_backup.
                                Intent intent = new Intent(getActivity(), FaceVerifyDescriptionActivity.class);
                                intent.putExtra("idcard_file_path", loginUser.getFace_recognition_photos());
                                intent.putExtra("face_verify_name_param", loginUser.getName());
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                intent.putExtra("START_SOURCE", LoginActivity.class.getSimpleName());
                                startActivity(intent);
                                finish();
                            } else {
                                // finishOtherActivities closes every activity except this class
                                // before the main tab starts, and finish() then removes this one,
                                // leaving the main tab alone.
                                ActivityUtils.finishOtherActivities(ChangeUserActivity.class);
                                Intent intent = new Intent(getActivity(), MainTabActivity.class);
                                intent.putExtra("input_pw_is_strong", input_pw_is_strong);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any failure of the settings request only shows the server message.
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parse failures give a generic retry toast after dismissing
                        // the progress dialog.
                        super.onError(throwable);
                        dismissProgressDialog();
                        ToastUtil.show("登录失败，请重试！");
                    }
                });
    }


    /**
     * Clears, then rewrites the stored "USER" JSON and sets the same object as the app's login
     * user, keeping storage and memory in step.
     */
    private void saveUserInfo(LoginResp loginUser) {
        SPUtil.clearValue(mContext, "USER");
        SPUtil.saveData(mContext, "USER", JsonUtils.x2json(loginUser));
        DemoApplication.getInstance().setLoginUser(loginUser);
    }

    /**
     * Single-button notice for encode "501"; the message is shown through showHtmlDialog and
     * neither callback does anything further.
     */
    void showLoginTypeErrorTip(String msg) {
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        // The cancel button is looked up and hidden on the dialog view before showing, so only the
        // confirm button remains.
        TextView btCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        btCancel.setVisibility(View.GONE);
        // Passes null for the cancel label because that button is already hidden.
        twoBtnWhiteTipView.showHtmlDialog("温馨提示", msg, null,
                "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
    }

    /**
     * Same single-button dialog with fixed service-expiry text, used when the login message
     * matches the expiry text exactly.
     */
    void showDaoqiTip() {

        // Cancel button hidden the same way as in showLoginTypeErrorTip.
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView btCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        btCancel.setVisibility(View.GONE);
        twoBtnWhiteTipView.showHtmlDialog("温馨提示",
                "服务已到期，请联系客服！",
                null, "我知道了", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {

                    }
                });
    }


    //已经在其他设备登录
    private void showOtherDeviceLoginDialog(final String account, final String password, String text) {

        // Three outcomes: confirm retries doLogin with loginModel "1", cancel opens
        // PasswordSetActivity for this account, and close does nothing; a retry that gets "400"
        // again opens this dialog again.
        TwoBtnAndCloseWhiteTipView twoBtnAndCloseWhiteTipView = new TwoBtnAndCloseWhiteTipView(mContext);
        twoBtnAndCloseWhiteTipView.showDialog("提示", text, "修改密码", "继续登录",
                new TwoBtnAndCloseWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        // Log tag uses LoginActivity's simple name.
                        Log.e(LoginActivity.class.getSimpleName(), "confirm: " + "继续登录");
                        // Same account and password as the first attempt; only loginModel changes.
                        doLogin(account, password, "1");
                    }

                    @Override
                    public void cancel() {
                        // Passes require_login true with the account and its plain password to the
                        // password screen.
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

}
