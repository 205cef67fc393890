/*
 * Lets the logged-in user pick one of two roles by tapping one of two images, and sends that
 * choice to the server through update_doc_type. The three static role flags on DemoApplication are
 * set and saved through SPUtil only when the response carries status "success" and encode "200".
 * The screen then passes its own launch extras on to QualificntionAuthActivity for "pres_doc" or
 * YaoShiAuthActivity for "phar", and finishes. The back key's release is swallowed, so leaving the
 * screen goes through a role choice.
 */
package com.CaldaLor.DoctorEyes.faceverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.QualificntionAuthActivity;
import com.CaldaLor.DoctorEyes.activity.YaoShiAuthActivity;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SelectRoleActivity extends NewBaseActivity {

    /**
     * ButterKnife.bind fills both fields, and their ids are also the click targets routed to
     * onClick.
     */
    @BindView(R.id.img_role_doctor)
    ImageView img_doctor;
    @BindView(R.id.img_role_yaoshi)
    ImageView img_yaoshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        // Binding has to come after setContentView, since the required views are looked up in the
        // inflated layout and would not yet exist.
        ButterKnife.bind(this);
    }

    /**
     * The tapped view's id picks the docType string sent to the server.
     */
    @OnClick({R.id.img_role_doctor,R.id.img_role_yaoshi})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_role_doctor:
                // This needs a logged-in user, because getLoginUser() is dereferenced directly for
                // doctor_id.
                updateRole(DemoApplication.getInstance().getLoginUser().doctor_id,"pres_doc");
                break;
            case R.id.img_role_yaoshi:
                updateRole(DemoApplication.getInstance().getLoginUser().doctor_id,"phar");
                break;
        }
    }

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, so the
     * observer may touch dialogs and start activities; docType is final because the anonymous
     * observer captures it.
     */
    private void updateRole(String doctor_id,final String docType){
        showProgressDialog("正在保存信息...");
        NetTool.getApi()
                .update_doc_type(doctor_id,docType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> bean) {
                        // The dialog is dismissed before branching, so both the success and the
                        // rejected path close it.
                        dismissProgressDialog();
                        // Both fields must match; any other response shows the server's msg and
                        // leaves this screen open for another tap.
                        if ("success".equals(bean.status) && "200".equals(bean.encode)){
                            // For "phar", isYaofang_user and isYaoshi_user become true; for
                            // "pres_doc", all three become false, and isUnder_Yaoshi_user is false
                            // either way.
                            if ("phar".equals(docType)){
                                DemoApplication.isYaofang_user = true;
                                DemoApplication.isYaoshi_user = true;
                                DemoApplication.isUnder_Yaoshi_user = false;
                            } else {
                                DemoApplication.isYaofang_user = false;
                                DemoApplication.isYaoshi_user = false;
                                DemoApplication.isUnder_Yaoshi_user = false;
                            }
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);

                            // These extras are forwarded unchanged; no_jump defaults to false when
                            // absent, while status and cause may be null.
                            String status = getIntent().getStringExtra("zizhi_status");
                            boolean is_jump = getIntent().getBooleanExtra("no_jump",false);
                            String reject_cause = getIntent().getStringExtra("reject_cause");
                            if ("pres_doc".equals(docType)){
                                Intent i = QualificntionAuthActivity.createIntent(getActivity(),status,is_jump,reject_cause);
                                startActivity(i);
                            } else if ("phar".equals(docType)){
                                Intent i = YaoShiAuthActivity.createIntent(getActivity(),status,is_jump,reject_cause);
                                startActivity(i);
                            }
                            // Finishing after the start keeps this screen off the back stack.
                            finish();
                        } else {
                            ToastUtil.show(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // BaseObserver's own error handling runs first, then the dialog is closed,
                        // because onData never runs on failure.
                        super.onError(t);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Returning false for back without calling super skips the back handling Activity.onKeyUp
     * would otherwise run, so back does not close this screen.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}
