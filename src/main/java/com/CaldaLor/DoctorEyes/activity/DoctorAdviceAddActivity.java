/*
 * Adds a new piece of doctor's advice or edits an existing one, then saves the whole advice list
 * to the server. The caller passes the current list as "advice_list" and, for an edit, its
 * position as "advice_index"; the default of -1 means add. initView prefills the text and changes
 * the title when editing. save copies the list, applies the change, uploads it as JSON and returns
 * RESULT_OK on success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoctorAdviceAddActivity extends NewBaseActivity {

    @BindView(R.id.et_advice)
    EditText et_advice;
    /**
     * -1 selects add mode; any value of 0 or more is used as a position in doctorAdviceList.
     */
    private int advice_index = -1;
    private ArrayList<DoctorAdviceBean> doctorAdviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_advice_add);
        ButterKnife.bind(this);
        // May be null when the caller sends no list; save then starts from an empty list.
        doctorAdviceList = (ArrayList<DoctorAdviceBean>) getIntent().getSerializableExtra("advice_list");
        advice_index = getIntent().getIntExtra("advice_index", -1);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        if (advice_index >= 0) {
            if (doctorAdviceList != null) {
                if (doctorAdviceList.get(advice_index) != null) {
                    // A null or empty name prefills an empty field rather than the text "null".
                    et_advice.setText(TextUtils.isEmpty(doctorAdviceList.get(advice_index).name) ? "" : doctorAdviceList.get(advice_index).name);
                    tvBaseTitle.setText("修改医嘱");
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @OnClick(R.id.tv_save)
    protected void onViewClicked(View v) {
        int res_id = v.getId();
        // Checks the id even though the annotation binds only tv_save, so any other view routed
        // here does nothing.
        if (res_id == R.id.tv_save) {
            save();
        }
    }

    private boolean checkInvalidChar(String content) {
        Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(content);
        return m.find();
    }

    private void save() {
        // Trimmed so that input made only of whitespace counts as empty.
        String advice_content = et_advice.getText().toString().trim();
        if (TextUtils.isEmpty(advice_content)) {
            ToastUtil.show("请填写医嘱");
            return;
        }
        ArrayList<DoctorAdviceBean> params = new ArrayList<>();
        if (doctorAdviceList == null) {
            params = new ArrayList<>();
        } else {
            // The new list holds the same DoctorAdviceBean objects as doctorAdviceList, so the
            // edit below also changes those beans.
            params.addAll(doctorAdviceList);
        }
        // Edit mode replaces the name in place; otherwise the text is appended, so a list of 3
        // entries becomes 4.
        if (advice_index >= 0 && params.get(advice_index) != null) {
            params.get(advice_index).name = advice_content;
        } else {
            params.add(new DoctorAdviceBean(advice_content));
        }
        showProgressDialog("加载中");
        String user_id = DemoApplication.getInstance().loginUser.id;
        // The full list is serialised and sent, not just the changed entry.
        NetTool.getApi().edit_personal_advice(user_id, JsonUtils.x2json(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            // RESULT_OK tells the calling screen the save succeeded; any other
                            // outcome keeps this screen open.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showLong(data.msg);
                        }
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Network or parse failures show the throwable's message and leave the
                        // entered text in place so the user can try again.
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }
}
