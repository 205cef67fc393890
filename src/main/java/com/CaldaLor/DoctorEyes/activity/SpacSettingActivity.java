/*
 * Lets the logged-in user view and change a stored millilitre amount. onCreate binds the views.
 * initView then wires the save button, and initData fetches the current value into the edit field.
 * doSubmit sends the typed text back and closes the screen once the server confirms. Both requests
 * are keyed by the login user's id from DemoApplication and deliver their results on the main
 * thread, so the callbacks touch views directly.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SpacSettingActivity extends NewBaseActivity {
    @BindView(R.id.edit_ml)
    EditText editMl;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spac_setting);
        // Binding must come before initView, which sets a listener on tvSave; before binding that
        // field is still null.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    private void doSubmit() {
        // The raw text is sent as it is; only emptiness is checked here, so input such as "abc"
        // would still reach the server.
        String ml = editMl.getText().toString();
        // Empty input shows a prompt toast and returns before any dialog or request starts.
        if (TextUtils.isEmpty(ml)) {
            ToastUtil.show("请输入毫升数");
            return;
        }
        showProgressDialog();
        NetTool.getApi().doc_setting_package_spac_update(ml, DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> object) {
                dismissProgressDialog();
                // Success needs both status "success" and encode "200". Any other pair takes the
                // failure toast and leaves the screen open, even when data is present.
                if ("success".equals(object.status) && "200".equals(object.encode)) {
                    ToastUtil.show("保存成功");
                    finish();
                } else {
                    ToastUtil.show("操作失败，请重试");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastUtil.show("操作失败，请重试");
            }
        });
    }

    /**
     * Fetches the saved amount and fills editMl with it; an error only shows a toast and leaves
     * the field as it was.
     */
    private void initdata() {
        NetTool.getApi().doc_setting_package_spac_info(DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> object) {
                dismissProgressDialog();
                if ("success".equals(object.status) && "200".equals(object.encode)) {
                    if (object.data != null) {
                        try {
                            Gson gson = new Gson();
                            String json = JsonUtils.x2json(object.data);
                            // Parsing sits inside the try, so a malformed payload is printed and
                            // skipped rather than ending the callback with an exception.
                            HashMap<String, Object> data = gson.fromJson(json, new TypeToken<HashMap>() {
                            }.getType());
                            if (data != null) {
                                if (data.get("package_spac") != null) {
                                    // Strips the "ml" suffix so the field holds just the number,
                                    // e.g. "30ml" becomes "30". A JSON number would be parsed by
                                    // Gson as a Double and show as "30.0".
                                    String ml = data.get("package_spac").toString().replace("ml", "");
                                    editMl.setText(ml);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastUtil.show("操作失败，请重试");
            }
        });
    }

    @Override
    public void initData() {
        initdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initEvent() {

    }


}
