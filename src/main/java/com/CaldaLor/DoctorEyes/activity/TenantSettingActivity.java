/*
 * Settings screen that shows the tenant's default consignee type and links to PostSettingActivity.
 * Each onResume requests settings for the logged-in user's tenant on the io scheduler, handles
 * them on the main thread, and sets the label from the nested "consignees_default" content. The
 * content "诊所" is shown as is and any other value shows "患者".
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TenantSettingActivity extends NewBaseActivity {


    @BindView(R.id.text_post_addr_type)
    TextView textPostAddrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_set_activity);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that returning from PostSettingActivity shows the updated
        // value.
        init_tenant_settings();
    }

    private void init_tenant_settings() {
        showProgressDialog();
        NetTool.getApi().init_tenant_settings(DemoApplication.getInstance().loginUser.tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Both status "success" and encode "200" are required; otherwise the label
                        // keeps its previous text.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                Gson gson = null;
                                try {
                                    gson = new Gson();
                                    // data is typed Object, so it is converted to JSON with
                                    // JsonUtils.x2json and parsed back into a map; the nested
                                    // "consignees_default" object is handled the same way.
                                    HashMap<String,Object> stringMap= gson.fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String,Object>>(){}.getType());
                                    HashMap<String,Object> mapConsignees_default = gson.fromJson(JsonUtils.x2json(stringMap.get("consignees_default")), new TypeToken<HashMap<String,Object>>(){}.getType());
                                    // A missing key or a null content throws here; the catch below
                                    // prints it and the label stays unchanged.
                                    String str =mapConsignees_default.get("content").toString();
                                    if ("诊所".equals(str)){
                                        textPostAddrType.setText(str);
                                    }else {
                                        textPostAddrType.setText("患者");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is dismissed after the base observer's error
                        // handling.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.ll_about_1)
    public void onViewClicked(View view) {
        // Only ll_about_1 is bound to this handler, and it opens the post settings screen.
        switch (view.getId()) {
            case R.id.ll_about_1:
                Intent intent1 = new Intent(mContext, PostSettingActivity.class);
                startActivity(intent1);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
