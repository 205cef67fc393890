/*
 * Screen for adding a quick reply. The caller passes the available reply types as a JSON list; the
 * user picks a type, types the text and submits it to the server as a new entry. initData fills
 * two parallel lists from the JSON and preselects a flagged type, and the picker and submit
 * handlers set up in initView read those lists and the chosen type id. On a successful response
 * the screen returns RESULT_OK to its caller and closes.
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
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.gcssloop.widget.RCRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class KjhfAddActivity extends NewBaseActivity {

    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_type)
    RCRelativeLayout layType;
    /**
     * Parsed types and their display texts share indices, so picker position i maps to the same
     * entry in both lists.
     */
    private List<KjhfInfoBean> list_kjhf_type = new ArrayList<>();
    private List<String> list_type = new ArrayList<>();
    /**
     * Id sent with the reply; stays empty if no type was flagged or picked.
     */
    private String type_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjhf_add);
        // Binding must follow setContentView and come before initView, whose listeners use the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        layType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpUtils.showKaifangSeleter(list_type, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        tvType.setText(list_type.get(i));
                        type_id = list_kjhf_type.get(i).id;
                    }
                });
            }
        });
        btnSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the reply text is checked, and whitespace-only text counts as empty; the
                // type id is sent as it stands.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtil.show("请输入回复内容");
                    return;
                }
                do_add();

            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        String list_kjhf_type_str = getIntent().getStringExtra("list_kjhf_type");
        try {
            // A missing or malformed extra lands in the catch below. A null list throws in the
            // loop and is caught too, leaving the lists filled only as far as they got.
            list_kjhf_type = JsonUtils.json2List(list_kjhf_type_str, KjhfInfoBean.class);
            for (KjhfInfoBean bean :
                    list_kjhf_type) {
                list_type.add(bean.content);
                // If several beans are flagged, the last one sets the label and id.
                if (bean.isSel) {
                    tvType.setText(bean.content);
                    type_id = bean.id;
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    void do_add() {
        showProgressDialog();
        // The request runs on an IO thread and its response arrives on the main thread, where the
        // dialog and views are touched.
        NetTool.getApi().set_quick_reply(DemoApplication.getInstance().loginUser.doctor_id, "0", type_id, etContent.getText().toString().trim())/*判断是新增还是修改 0新增 非0修改*/
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> tBaseResp) {
                dismissProgressDialog();
                // Success needs both status "success" and encode "200". The -1 result is
                // Activity.RESULT_OK, so the caller can tell a reply was added.
                if ("success".equals(tBaseResp.status) && "200".equals(tBaseResp.encode)) {
                    Intent intent = new Intent();
                    setResult(-1, intent);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(tBaseResp.msg)) {
                        ToastUtil.show(tBaseResp.msg);
                    } else {
                        ToastUtil.show("数据获取失败");
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // The progress dialog is closed in both callbacks, so a failed request does not
                // leave it showing.
                super.onError(e);
                ToastUtil.show("数据获取失败");
                dismissProgressDialog();
            }
        });
    }
}
