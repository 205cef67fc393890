/*
 * Form that adds a quick-reply category or renames one. When the "info" extra holds a category as
 * JSON, the screen opens in edit mode with its name filled in; otherwise it adds a new one. Submit
 * rejects a blank name, then calls set_quick_reply through do_edit with the category's id or
 * through do_add with "0" in that place. On success it returns the trimmed name as "add_type" with
 * RESULT_OK and finishes; on failure it shows a message and stays open.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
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
import com.CaldaLor.DoctorEyes.model.KjhfInfoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * FUNC:快捷回复-添加分类/编辑
 */
public class KjhfTypeAddActivity extends NewBaseActivity {

    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Non-null only in edit mode; it is set once from the "info" extra and decides between do_edit
     * and do_add on submit.
     */
    KjhfInfoBean kjhfInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjhf_type_add);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        String info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)) {
            // If parsing yields null, the screen stays in add mode.
            kjhfInfoBean=JsonUtils.json2Class(info,KjhfInfoBean.class);
        }

        if (kjhfInfoBean!=null){
            // Edit mode changes the title and fills the field with the current name.
            tvBaseTitle.setText("编辑分类");
            etType.setText(kjhfInfoBean.content);
        }



        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Whitespace-only input counts as empty; the trimmed text is what gets sent and
                // returned.
                if (TextUtils.isEmpty(etType.getText().toString().trim())) {
                    ToastUtil.show("请输入分类名称");
                    return;
                }

                if (kjhfInfoBean!=null){
                    do_edit();
                }else {
                    do_add();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    //编辑快捷回复分类
    void do_edit() {
        showProgressDialog();
        // Arguments in order: the logged-in doctor's id, the edited category's id, "0", and the
        // trimmed name read from the field at call time.
        NetTool.getApi().set_quick_reply(DemoApplication.getInstance().loginUser.doctor_id
                , kjhfInfoBean.id, "0", etType.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respInfoBeanBaseResp) {
                        dismissProgressDialog();
                        // Success uses the same three checks as the list screen; on any failure
                        // the form stays open for another try.
                        if ("success".equals(respInfoBeanBaseResp.status)
                                && "200".equals(respInfoBeanBaseResp.encode)
                                && respInfoBeanBaseResp.data != null) {
                            ToastUtil.show("保存成功");
                            Intent intent = new Intent();
                            // The returned name is read from the field again after the response,
                            // so an edit made while waiting would be the one returned.
                            intent.putExtra("add_type", etType.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(respInfoBeanBaseResp.msg)) {
                                ToastUtil.show(respInfoBeanBaseResp.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    //添加快捷回复分类
    void do_add() {
        showProgressDialog();
        // Same call as do_edit, with "0" where do_edit passes the category's id.
        NetTool.getApi().set_quick_reply(DemoApplication.getInstance().loginUser.doctor_id, "0"
                , "0", etType.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respInfoBeanBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(respInfoBeanBaseResp.status)
                                && "200".equals(respInfoBeanBaseResp.encode)
                                && respInfoBeanBaseResp.data != null) {
                            ToastUtil.show("保存成功");
                            Intent intent = new Intent();
                            intent.putExtra("add_type", etType.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(respInfoBeanBaseResp.msg)) {
                                ToastUtil.show(respInfoBeanBaseResp.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }
}
