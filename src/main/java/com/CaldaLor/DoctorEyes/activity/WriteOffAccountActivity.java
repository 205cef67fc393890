/*
 * Writes off a doctor account after a confirmation dialog. initView decides from the intent extras
 * which account, doctor and operator the request targets, and falls back to the stored login phone
 * for the prompt text. initData loads the saved account list. On confirm, doWriteOff calls the
 * cancel_account API. A success removes the matching entry from the saved list, then either sends
 * the user to the login screen or just closes this screen.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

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
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteNoTitleTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffAccountActivity extends NewBaseActivity {


    @BindView(R.id.tv_tips)
    TextView tvTips;

    private String doctor_id = null;
    private String operator_id = null;
    /**
     * The account label shown in the prompt and matched against the saved list. It stays null when
     * the extra is absent.
     */
    private String account = null;
    private int position = -1;

    /**
     * Saved account entries, each read by its "account" key. initData replaces the list when
     * stored JSON exists; otherwise it stays empty.
     */
    private List<HashMap> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_off_account_activity);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        if(getIntent().hasExtra("account")) {
            account= getIntent().getStringExtra("account");
        }
        // Without an account extra, the prompt names the phone stored at login instead.
        if(!TextUtils.isEmpty(account)) {
            tvTips.setText("将" + account +"所绑定的账号注销");
        }else {
            String tel=SPUtil.getData(mContext,"login_tel","").toString();
            tvTips.setText("将" + tel +"所绑定的账号注销");
        }

        if(getIntent().hasExtra("doctor_id")) {
            doctor_id= getIntent().getStringExtra("doctor_id");
        }
        if(getIntent().hasExtra("position")) {
            position= getIntent().getIntExtra("position",-1);
        }
        if(getIntent().hasExtra("operator_id")) {
            operator_id= getIntent().getStringExtra("operator_id");
        }
    }

    @Override
    public void initData() {
        // The saved list is kept as one JSON string, and an empty value leaves listData empty.
        String account_list_json=(String) SPUtil.getData(mContext,"account_list_json","");
        if(!TextUtils.isEmpty(account_list_json)) {
            listData = JsonUtils.json2List(account_list_json, HashMap.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Tapping the write-off button only opens the confirmation. The write-off runs from confirm().
     */
    @OnClick(R.id.tv_write_off)
    public void onViewClicked() {
        TwoBtnWhiteNoTitleTipView twoBtnTipView = new TwoBtnWhiteNoTitleTipView(mContext);
        twoBtnTipView.showDialog("确定注销账号？", "取消", "确定", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                doWriteOff();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void doWriteOff(){
        showProgressDialog();
        // A null field means no extra was passed, so the request targets the logged-in user's own
        // doctor and operator ids.
        String doctor_id = this.doctor_id == null ? DemoApplication.getInstance().loginUser.doctor_id : this.doctor_id;
        String operator_id = this.operator_id == null ? DemoApplication.getInstance().loginUser.id : this.operator_id;

        // The request runs on the IO scheduler and the result comes back on the main thread, where
        // the dialog and views can be touched.
        NetTool.getApi().cancel_account(doctor_id, operator_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        // Only a response with status "success", encode "200" and non-null data
                        // changes anything. Otherwise the progress dialog closes and the screen
                        // stays.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data!= null) {
                                for (HashMap map:listData) {
                                    String m_account = (String) map.get("account");
                                    // The match ignores case. When no account extra was given,
                                    // account is null, equalsIgnoreCase returns false and no entry
                                    // is removed.
                                    if(m_account.equalsIgnoreCase(account)){
                                        //找到这个记录并删除
                                        listData.remove(map);
                                        SPUtil.saveData(mContext,"account_list_json", JsonUtils.x2json(listData));
                                        // Breaking right after remove ends the for-each loop
                                        // before its iterator sees the changed list.
                                        break;
                                    }
                                }
                                // The field, not the local copy, is tested. A null field means the
                                // request was sent with the logged-in doctor's id.
                                if (WriteOffAccountActivity.this.doctor_id == null ||
                                        WriteOffAccountActivity.this.doctor_id.equals(DemoApplication.getInstance().loginUser.doctor_id)) {
                                    //注销的是自己,回到登录
                                    SPUtil.clearValue(mContext, "USER");
                                    SPUtil.clearValue(mContext, "doctor");
                                    DemoApplication.getInstance().setLoginUser(null);
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                    EventBus.getDefault().post(new LogOutEvent());
                                } else {
                                    //注销的不是当前登录账号，关闭当前界面
                                    finish();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the dialog is dismissed and a retry toast
                        // is shown; no local data has changed on this path.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("注销失败，请重试");
                    }
                });

    }
}
