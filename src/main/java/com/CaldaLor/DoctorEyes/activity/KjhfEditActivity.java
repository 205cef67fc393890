/*
 * Screen for changing or deleting one existing quick reply. The caller passes the reply as a JSON
 * extra plus a type id, and initData parses the reply and puts its text in the editor. Saving
 * sends the edited text under the reply's own id and the passed type, while deleting sends only
 * the reply id. Both show a progress dialog, run the request off the main thread and close the
 * screen on success.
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

public class KjhfEditActivity extends NewBaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Set only when the item_kjhf extra is non-empty. do_edit and do_del read its id, so both need
     * it loaded.
     */
    KjhfInfoBean kjhfInfoBean;
    /**
     * Passed unchanged to the save request; this screen offers no way to change it.
     */
    private String type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjhf_edit);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Whitespace-only text counts as empty and stops the save.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.show("请输入回复内容");
                    return;
                }
                do_edit();
            }
        });
        tvDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Deletes right away, with no confirmation step.
                do_del();
            }
        });
    }

    @Override
    public void initData() {
        String str = getIntent().getStringExtra("item_kjhf");
        type_id = getIntent().getStringExtra("type_id");
        if (!TextUtils.isEmpty(str)) {
            // Left null when the extra is missing or empty, so the editor then starts blank.
            kjhfInfoBean = JsonUtils.json2Class(str,KjhfInfoBean.class);
        }
        if (kjhfInfoBean != null) {
            etContent.setText(kjhfInfoBean.content);
        }
    }

    @Override
    public void initEvent() {

    }

    void do_edit() {
        showProgressDialog();
        // Passing the bean's id instead of "0" makes the server update this reply rather than
        // create a new one.
        NetTool.getApi().set_quick_reply(DemoApplication.getInstance().loginUser.doctor_id, kjhfInfoBean.id, type_id, etContent.getText().toString().trim())/*判断是新增还是修改 0新增 非0修改*/
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> tBaseResp) {
                dismissProgressDialog();
                // Only status "success" together with encode "200" counts as saved. The -1 result
                // is Activity.RESULT_OK for the caller.
                if ("success".equals(tBaseResp.status) && "200".equals(tBaseResp.encode)) {
                    ToastUtil.show("保存成功");
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    finish();
                } else {
                    // Shows the server's message when there is one, otherwise a fixed failure
                    // text.
                    if (!TextUtils.isEmpty(tBaseResp.msg)) {
                        ToastUtil.show(tBaseResp.msg);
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

    void do_del() {
        showProgressDialog();
        NetTool.getApi().del_quick_reply(DemoApplication.getInstance().loginUser.doctor_id, kjhfInfoBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> tBaseResp) {
                dismissProgressDialog();
                if ("success".equals(tBaseResp.status) && "200".equals(tBaseResp.encode)) {
                    ToastUtil.show("删除成功");
                    // Unlike a save, a delete finishes without setResult, so the caller receives
                    // the default canceled result.
                    finish();
                } else {
                    if (!TextUtils.isEmpty(tBaseResp.msg)) {
                        ToastUtil.show(tBaseResp.msg);
                    } else {
                        ToastUtil.show("操作失败");
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Both callbacks close the dialog, and the error path shows the same generic text
                // as a failed save.
                super.onError(e);
                ToastUtil.show("数据获取失败");
                dismissProgressDialog();
            }
        });
    }
}
