/*
 * Builds the personal-center tab, showing a doctor or pharmacy user's profile header, income rows,
 * scheduling and signature entries and a consultation switch. At view creation a cached profile
 * JSON stored under the "doctor" key fills the header. Each successful getDoctorInfo reply then
 * replaces both the doctor field and that cache through resetViewData. Row visibility follows the
 * static role flags in DemoApplication, which onResume and onHiddenChanged apply again before
 * starting loadUserInfo and loadUserStatus. resetViewData reads ll_income's visibility, so its
 * result depends on those flags having been applied first. Three methods query the same
 * attestation endpoint and differ only in what they do with the returned status.
 */
package com.CaldaLor.DoctorEyes.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.ZhuanJiaJSActivity;
import com.CaldaLor.DoctorEyes.activity.DoctorUserInfoActivity;
import com.CaldaLor.DoctorEyes.activity.IncomeListActivity;
import com.CaldaLor.DoctorEyes.activity.MainTabActivity;
import com.CaldaLor.DoctorEyes.activity.MyEvaluationActivity;
import com.CaldaLor.DoctorEyes.activity.MyPaiBanActivity;
import com.CaldaLor.DoctorEyes.activity.QualificntionAuthActivity;
import com.CaldaLor.DoctorEyes.activity.RecipeListActivity;
import com.CaldaLor.DoctorEyes.activity.SettingActivity;
import com.CaldaLor.DoctorEyes.activity.SignSetActivity;
import com.CaldaLor.DoctorEyes.activity.StoreQRCodeActivity;
import com.CaldaLor.DoctorEyes.activity.UploadLogActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import zuo.biao.library.base.BaseFragment;

/**
 * One fragment instance holds all row references and the current profile, so every listener and
 * reply callback below reads and writes the same fields.
 */
public class MeCenterFragment extends BaseFragment {
    CircleImageView mIvHead;
    TextView mTvName;
    TextView mTvTel;
    TextView mTvNumber;
    TextView mTvProfit;
    LinearLayout ll_count;
    LinearLayout ll_income;
    /**
     * Row for pre_profit, shown only when the profile's show_pre_profit is true and ll_income is
     * visible at the moment resetViewData runs.
     */
    LinearLayout ll_income_dsr;
    TextView tv_total_money_dsr;
    private LinearLayout ll_lxkf;
    private LinearLayout ll_user_info;
    private LinearLayout ll_auth;
    private LinearLayout ll_recipe_exam;
    private LinearLayout ll_upload_log;
    private LinearLayout ll_qrcode;
    /**
     * Divider that is hidden and shown together with ll_income in the non-pharmacy rules of
     * onResume and onHiddenChanged.
     */
    private View view_line;
    private LinearLayout ll_my_pb;
    RCRelativeLayout lay_user_title;
    LinearLayout lay_docor;
    /**
     * Latest profile, taken from the cache or the server, and null until one is parsed. The switch
     * listener compares against and updates its check_status, and loadUserStatus_grxx passes it on
     * as the "USER" extra.
     */
    DoctorResp doctor;
    /**
     * Row holding switch_zxjz, visible only when the profile's show_check is "1".
     */
    LinearLayout ll_zxjz;
    SwitchButton switch_zxjz;
    TextView textSignStatus;//电子签名
    LinearLayout llSignDy;//电子签名


    /**
     * Creates the fragment with no arguments, so everything it shows comes from the cache, the
     * static flags and network replies.
     */
    public static MeCenterFragment createInstance() {
        MeCenterFragment fragment = new MeCenterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class runs first, and setContentView must precede initView because initView
        // looks up every row with findView and view.findViewById. initData and initEvent are
        // empty, so all wiring happens in initView.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.me_center_fragment);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        tv_total_money_dsr = (TextView) findView(R.id.tv_total_money_dsr);
        ll_my_pb = (LinearLayout) findView(R.id.ll_my_pb);
        llSignDy = (LinearLayout) findView(R.id.ll_sign_dy);
        textSignStatus = (TextView) findView(R.id.text_sign_status);
        ll_count = (LinearLayout) findView(R.id.ll_count);
        ll_income = (LinearLayout) findView(R.id.ll_income);
        ll_income_dsr = (LinearLayout) findView(R.id.ll_income_dsr);
        lay_docor = (LinearLayout) findView(R.id.lay_docor);
        lay_user_title = (RCRelativeLayout) findView(R.id.lay_user_title);
        mIvHead = (CircleImageView) findView(R.id.iv_head);
        mTvName = (TextView) findView(R.id.tv_name);
        mTvTel = (TextView) findView(R.id.tv_tel);
        mTvNumber = (TextView) findView(R.id.tv_count);
        mTvProfit = (TextView) findView(R.id.tv_total_money);
        ll_user_info = (LinearLayout) findView(R.id.ll_user_info);
        ll_auth = (LinearLayout) findView(R.id.ll_auth);
        ll_recipe_exam = (LinearLayout) findView(R.id.ll_recipe_exam);
        ll_qrcode = (LinearLayout) findView(R.id.ll_qrcode);
        view_line = (View) findView(R.id.view_line);
        ll_zxjz = (LinearLayout) findView(R.id.ll_zxjz);
        switch_zxjz = (SwitchButton) findView(R.id.switch_zxjz);
        // A change that matches the loaded profile's check_status comes from resetViewData and is
        // not sent. Any other change is recorded on the profile and sent to the server.
        switch_zxjz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Maps the switch state to the server flag: checked becomes "1" and unchecked
                // becomes "0".
                String type = "0";
                if (isChecked) {
                    type = "1";
                }
                if (doctor != null) {
                    // Any check_status other than "1", including null, counts as "0". For example,
                    // with check_status "1", turning the switch off gives type "0" against current
                    // "1", so the profile is updated and a request is sent. Turning it back on
                    // later then compares "1" with the stored "0" and sends again.
                    String current = "1".equals(doctor.check_status) ? "1" : "0";
                    if (type.equals(current)) {
                        return;
                    }
                    // The new state is stored before the request, so it stays even if the request
                    // fails, until the next loadUserInfo reply replaces the doctor object.
                    doctor.check_status = type;
                }
                // With doctor still null there is nothing to compare, so the change is always
                // sent.
                set_jz_switch(type);
            }
        });

        ll_lxkf = (LinearLayout) findView(R.id.ll_lxkf);
        ll_lxkf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Dialing is guarded by a confirm dialog. Only confirm opens the dialer, and
                // cancel does nothing.
                new TwoBtnWhiteTipView(mContext).showDialog("拨打电话", "呼叫 0000-5550100",
                        "取消", "拨打",
                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + "0000-5550100"));
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        });

            }
        });

        ll_upload_log = (LinearLayout) findView(R.id.ll_upload_log);
        // In pharmacy accounts, the isYaoshi_user kind loses the count, income and recipe review
        // rows and the divider, while other pharmacy users lose the title card and the doctor
        // block. Non-pharmacy users keep the layout defaults here, and onResume adjusts their
        // rows.
        if (DemoApplication.isYaofang_user) {
            if (DemoApplication.isYaoshi_user) {
                ll_count.setVisibility(View.GONE);
                ll_income.setVisibility(View.GONE);
                ll_recipe_exam.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                lay_user_title.setVisibility(View.GONE);
                lay_docor.setVisibility(View.GONE);
            }
        }
        ll_my_pb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, MyPaiBanActivity.class);
                startActivity(intent);
            }
        });

        llSignDy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the signature setup screen with request code 11.
                startActivityForResult(new Intent(mContext, SignSetActivity.class), 11);
            }
        });
        ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainTabActivity) getActivity()).selectFragment(1);
            }
        });
        view.findViewById(R.id.ll_user_info).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The info page is not opened at once: loadUserStatus_grxx first fetches the
                // identity status that the page receives.
                loadUserStatus_grxx();
            }
        });
        view.findViewById(R.id.ll_income).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, IncomeListActivity.class);
                // This entry sends is_share "1" and the pre-profit row sends "0". show_tj is false
                // while the pre-profit row is on screen and true otherwise.
                intent.putExtra("is_share", "1");
                if (ll_income_dsr.getVisibility() == View.VISIBLE) {
                    intent.putExtra("show_tj", false);
                } else {
                    intent.putExtra("show_tj", true);
                }
                startActivity(intent);
            }
        });
        ll_income_dsr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, IncomeListActivity.class);
                intent.putExtra("is_share", "0");
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_auth).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The auth row goes through loadUserStatus_click, which picks its destination from
                // the server's attestation status.
                loadUserStatus_click();
            }
        });
        view.findViewById(R.id.ll_recipe_exam).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, RecipeListActivity.class);
                // Opens the recipe list with the boolean extra ADD set to true.
                intent.putExtra("ADD", true);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_my_evaluation).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, MyEvaluationActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SettingActivity.class));
            }
        });
        view.findViewById(R.id.ll_about_our).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ZhuanJiaJSActivity.class));
            }
        });
        ll_qrcode.setOnClickListener(v -> {
            startActivity(new Intent(mContext, StoreQRCodeActivity.class));
        });


        ll_upload_log.setOnClickListener(v -> {
            startActivity(new Intent(mContext, UploadLogActivity.class));
        });


        // Restores the cached profile so the header can be drawn before the server replies.
        if (SPUtil.getData(mContext, "doctor", "") != null) {
            doctor = JsonUtils.json2Class(SPUtil.getData(mContext, "doctor", "").toString(), DoctorResp.class);
            // A cached value that fails to parse, or parses without a name, is treated as
            // unusable: the cache entry is cleared instead of being shown.
            if (doctor == null || TextUtils.isEmpty(doctor.name)) {
                SPUtil.clearValue(mContext, "doctor");
            } else {
                resetViewData(doctor);
            }
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onResume() {
        // Applies the role rules again on every resume so rows follow the current static flags,
        // then reloads the profile and the attestation status.
        super.onResume();
        if (DemoApplication.isYaofang_user) {
            if (DemoApplication.isYaoshi_user) {
                ll_income.setVisibility(View.GONE);
            }

            // The "phar" identity hides the store QR code entry. Any other identity, including
            // null, shows it.
            if (!"phar".equals(DemoApplication.identity)) {//非执业药师
                ll_qrcode.setVisibility(View.VISIBLE);
            } else {
                ll_qrcode.setVisibility(View.GONE);
            }
        } else {
            // is_show_trade_import "0" hides income and its divider. Any other value, including
            // null, shows both.
            if ("0".equals(DemoApplication.is_show_trade_import)) {
                ll_income.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                ll_income.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }

            // The scheduling entry appears only for the exact value "1".
            if ("1".equals(DemoApplication.my_scheduling_button)) {
                ll_my_pb.setVisibility(View.VISIBLE);
            } else {
                ll_my_pb.setVisibility(View.GONE);
            }
        }
        // Both requests are subscribed independently, so their replies can reach the main thread
        // in either order.
        loadUserInfo();
        loadUserStatus();
    }

    /**
     * Fetches the profile on the io scheduler and handles the reply on the main thread. Only
     * status "success" with encode "200" and non-null data replaces doctor, redraws the header and
     * rewrites the cache. Any other reply or error leaves the screen and the cache as they were.
     */
    private void loadUserInfo() {
        NetTool.getApi().getDoctorInfo(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<DoctorResp>>() {
                    @Override
                    public void onData(BaseResp<DoctorResp> baseResponse) {
                        if ("success".equals(baseResponse.status) && "200".equals(baseResponse.encode)) {
                            if (baseResponse.data != null) {
                                doctor = baseResponse.data;
                                resetViewData(doctor);
                                SPUtil.saveData(mContext, "doctor", JsonUtils.x2json(baseResponse.data));//保存登陆用户信息
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Draws a profile into the header. The phone number is taken from the login user's username
     * and masked by HelpUtils.getPhoneTM. It is left unchanged when there is no login user or the
     * username is empty. Both money fields pass through HelpUtils.formatFen and get a "¥" prefix.
     */
    private void resetViewData(DoctorResp doctor) {
        RequestOptions options = new RequestOptions();
        options .error(R.drawable.icon_head_default)  ;
        options .placeholder(R.drawable.icon_head_default) ;
        // The default head icon serves as both the loading placeholder and the image shown when
        // loading fails.
        Glide.with(mContext).load(doctor.head_img).apply(options ).into(mIvHead);
        mTvName.setText(doctor.name);
        if (DemoApplication.getInstance().loginUser != null && !TextUtils.isEmpty(DemoApplication.getInstance().loginUser.username)) {
            mTvTel.setText(HelpUtils.getPhoneTM(DemoApplication.getInstance().loginUser.username));
        }
        mTvNumber.setText(doctor.number);
        mTvProfit.setText("¥" + HelpUtils.formatFen(doctor.profit));
        tv_total_money_dsr.setText("¥" + HelpUtils.formatFen(doctor.pre_profit));
        if ("1".equals(doctor.show_check)) {
            ll_zxjz.setVisibility(View.VISIBLE);
            // Only "1" checks the switch. Any other value, including null, unchecks it, and the
            // listener then finds the same value on the profile.
            if ("1".equals(doctor.check_status)) {
                switch_zxjz.setChecked(true);
            } else {
                switch_zxjz.setChecked(false);
            }
        } else {
            ll_zxjz.setVisibility(View.GONE);
        }
        // ll_income's visibility here is whatever initView, onResume or onHiddenChanged last set.
        // When the cached profile is drawn from initView before onResume runs, the later server
        // reply evaluates this condition again.
        if (doctor.show_pre_profit && ll_income.getVisibility() == View.VISIBLE) {
            ll_income_dsr.setVisibility(View.VISIBLE);
        } else {
            ll_income_dsr.setVisibility(View.GONE);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab becomes visible again, it repeats onResume's role rules and reloads both
        // requests. ll_qrcode is not touched on this path.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (DemoApplication.isYaofang_user) {
                if (DemoApplication.isYaoshi_user) {
                    ll_income.setVisibility(View.GONE);
                }
            } else {
                if ("0".equals(DemoApplication.is_show_trade_import)) {
                    ll_income.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                } else {
                    ll_income.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
                if ("1".equals(DemoApplication.my_scheduling_button)) {
                    ll_my_pb.setVisibility(View.VISIBLE);
                } else {
                    ll_my_pb.setVisibility(View.GONE);
                }
            }

            loadUserInfo();
            loadUserStatus();
        }
    }

    /**
     * Last parsed attestation reply, written by loadUserStatus_click and loadUserStatus.
     * loadUserStatus_grxx parses into its own local map instead.
     */
    private HashMap<String, String> attestationMap;

    /**
     * Handles a tap on the auth row. The reply's status, or an empty string when it is absent, is
     * stored in DemoApplication.attestation_status and chooses one of three paths. Not certified
     * asks MainTabActivity to updateRole. Rejected opens QualificntionAuthActivity with the reject
     * cause. Any other status, empty included, shows a tip with the status placed before the
     * contact-support text.
     */
    private void loadUserStatus_click() {
        showProgressDialog("获取状态中...");
        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResponse) {
                        // The dialog is dismissed before any check, so every reply path closes it,
                        // and onError dismisses it as well.
                        dismissProgressDialog();
                        if ("success".equals(baseResponse.status) && "200".equals(baseResponse.encode) && baseResponse.data != null) {
                            Gson gson = new Gson();
                            // The untyped data object is serialized back to JSON and parsed as a
                            // map, so its fields can be read by key.
                            attestationMap = gson.fromJson(JsonUtils.x2json(baseResponse.data), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            String attestation_status = "";
                            if (attestationMap != null && attestationMap.get("status") != null) {
                                attestation_status = attestationMap.get("status");
                            }
                            DemoApplication.getInstance().attestation_status = attestation_status;
                            if (DemoApplication.getInstance().attestation_status.equals("未认证") || DemoApplication.getInstance().attestation_status.equals("已驳回")) {
                                String reject_cause = null;
                                if (DemoApplication.getInstance().attestation_status.equals("未认证")) {
                                    ((MainTabActivity) getActivity()).updateRole();
                                } else {
                                    if (attestationMap != null) {
                                        reject_cause = attestationMap.get("reject_cause");
                                    }
                                    // reject_cause stays null when the map has no such key, and it
                                    // is passed to the intent factory as is.
                                    Intent intent = QualificntionAuthActivity.createIntent(getActivity(), DemoApplication.getInstance().attestation_status, false, reject_cause);
                                    startActivity(intent);
                                }
                            } else {
                                // Both dialog buttons do nothing, so the dialog only informs the
                                // user.
                                new TwoBtnWhiteTipView(mContext).showDialog("提示", DemoApplication.getInstance().attestation_status + "如需修改信息，请联系客服！", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }

                        } else {
                            ToastUtil.show("查询认证信息失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * A quiet variant run on every resume and every time the tab is shown. It shows no progress
     * dialog and only decides whether the signature row appears and what its label says.
     */
    private void loadUserStatus() {
        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResponse) {
                        if ("success".equals(baseResponse.status) && "200".equals(baseResponse.encode) && baseResponse.data != null) {
                            Gson gson = new Gson();
                            attestationMap = gson.fromJson(JsonUtils.x2json(baseResponse.data), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            String attestation_status = "";
                            if (attestationMap != null && attestationMap.get("status") != null) {
                                attestation_status = attestationMap.get("status");
                            }
                            DemoApplication.getInstance().attestation_status = attestation_status;
                            // Pharmacy users who are neither the isYaoshi_user nor the
                            // isUnder_Yaoshi_user kind follow the login user's check_status, where
                            // "1" shows the row. For them the label reflects signature_status, and
                            // String.valueOf lets a numeric 1 match "1". Every other user sees the
                            // row unless the status is not certified or rejected, so an empty
                            // status shows it.
                            if (DemoApplication.isYaofang_user && !DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user) {
                                if ("1".equals(DemoApplication.getInstance().loginUser.check_status)) {
                                    llSignDy.setVisibility(View.VISIBLE);
                                    if ("1".equals(String.valueOf(DemoApplication.getInstance().loginUser.signature_status))) {
                                        textSignStatus.setText("已上传");
                                    } else {
                                        textSignStatus.setText("未上传");
                                    }
                                } else {
                                    llSignDy.setVisibility(View.GONE);
                                }
                            } else {
                                if (DemoApplication.getInstance().attestation_status.equals("未认证") || DemoApplication.getInstance().attestation_status.equals("已驳回")) {
                                    llSignDy.setVisibility(View.GONE);
                                } else {
                                    llSignDy.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // A failed reply still shows this toast, and because this method runs
                            // on every resume it can appear each time the tab returns.
                            ToastUtil.show("查询认证信息失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Handles the user info row. On a successful reply it opens DoctorUserInfoActivity with the
     * current profile as "USER", no_jump true and the idc_status string. A failed reply only shows
     * a toast and opens nothing.
     */
    private void loadUserStatus_grxx() {
        showProgressDialog("");
        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResponse) {
                        dismissProgressDialog();
                        if ("success".equals(baseResponse.status) && "200".equals(baseResponse.encode) && baseResponse.data != null) {
                            Gson gson = new Gson();
                            HashMap<Object, Object> map =
                                    gson.fromJson(JsonUtils.x2json(baseResponse.data), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                            String idc_status = "";
                            if (map != null && map.get("idc_status") != null) {
                                // idc_status stays empty when the key is missing, so the
                                // comparisons below never see null.
                                idc_status = (String) map.get("idc_status");
                            }
                            Intent intent = new Intent(mContext, DoctorUserInfoActivity.class);
                            Bundle bd = new Bundle();
                            // doctor is still null here if neither the cache nor loadUserInfo has
                            // produced a profile.
                            bd.putSerializable("USER", doctor);
                            bd.putBoolean("no_jump", true);
                            // not_enable_submit is added only for the certified and pending
                            // statuses. For example, "待审批" sets it, while an empty status leaves
                            // it out.
                            if (idc_status.equals("已认证") || idc_status.equals("待审批")) {
                                bd.putBoolean("not_enable_submit", true);
                            }
                            bd.putString("idc_status", idc_status);
                            intent.putExtras(bd);
                            startActivity(intent);

                        } else {
                            ToastUtil.show("查询认证信息失败,请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Sends the consultation flag, "1" or "0", to the server, with a progress dialog closed on
     * every outcome. A success shows a generic toast and a rejection shows the server's msg.
     * Neither outcome changes the switch or doctor.check_status, which keep the value set in the
     * listener until a later loadUserInfo reply redraws them.
     */
    private void set_jz_switch(String status) {
        showProgressDialog("");
        NetTool.getApi().set_jz_status(DemoApplication.getInstance().getLoginUser().doctor_id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResponse) {
                        dismissProgressDialog();
                        if ("success".equals(baseResponse.status) && "200".equals(baseResponse.encode)) {
                            ToastUtil.show("操作成功");
                        } else {
                            ToastUtil.show(baseResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

}
