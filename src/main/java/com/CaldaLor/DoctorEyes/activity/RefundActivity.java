/*
 * Collects a refund request for one order. The order number and contact details arrive as intent
 * extras, the contact details are shown, and refund reasons are fetched from the server into
 * reason_list. Tapping the reason row opens a picker over reason_list and writes the choice into
 * textReason. The refund button then posts the order number, the chosen reason and the free-text
 * remark. The activity closes only on cancel, or on a reply whose status is "success" and whose
 * encode is "200".
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.RefundInitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends NewBaseActivity {

    /**
     * Holds the chosen reason; its text is both the emptiness check before submitting and the
     * reason value sent with the request.
     */
    @BindView(R.id.text_reason)
    TextView textReason;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    /**
     * Shows the remark length counter, refreshed after every edit of etReason.
     */
    @BindView(R.id.text_num_edit)
    TextView textNumEdit;

    /**
     * Read from intent extras in initData; order_number is sent unchanged with the refund request
     * and is null when the extra is absent.
     */
    private String order_number;
    private String person_name;
    private String mobile_phone;
    /**
     * Reasons offered in the picker; filled by init_reason from the server and, if still empty
     * when the picker opens, by two fixed entries.
     */
    private List<String> reason_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must come before initView and initData, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200, so 12 typed characters display as
                // "12/200".
                textNumEdit.setText(s.length()+"/200");
            }
        });
    }

    @Override
    public void initData() {
        order_number = getIntent().getStringExtra("order_number");
        person_name = getIntent().getStringExtra("person_name");
        mobile_phone = getIntent().getStringExtra("mobile_phone");
        // Each contact line is updated only when its extra is non-empty; otherwise the layout's
        // own text stays.
        if(!TextUtils.isEmpty(person_name)){
            textName.setText("退款联系人："+person_name);
        }
        if(!TextUtils.isEmpty(mobile_phone)){
            textPhone.setText("退款联系方式："+mobile_phone);
        }

        init_reason();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.btn_cancel, R.id.btn_refund, R.id.lay_choose_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_choose_reason:
                // Fallback reasons are added only when nothing has loaded yet; a server reply
                // arriving afterwards is appended behind them.
                if (reason_list.size() == 0) {
                    reason_list.add("不适合互联网诊疗");
                    reason_list.add("其它原因");
                }
                HelpUtils.showKaifangSeleter(reason_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes reason_list as it stands at the moment the item is
                        // clicked.
                        textReason.setText(reason_list.get(position));
                    }
                });

                break;
            case R.id.btn_refund:
                // Proceeds only when HelpUtils.isFastClick reports false, and then only if a
                // reason has been chosen; otherwise a toast prompts for one and nothing is sent.
                if (!HelpUtils.isFastClick()) {
                    if (TextUtils.isEmpty(textReason.getText().toString())) {
                        ToastUtil.show("请选择退款原因");
                        return;
                    }

                    submit();
                }

                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    void submit() {
        showProgressDialog();
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // dialog and views can be touched there; the reason and remark are trimmed before sending.
        NetTool.getApi().refund_apply(order_number,
                textReason.getText().toString().trim(),
                etReason.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> refund_applybaseResp) {
                        dismissProgressDialog();
                        // Any reply that is not both status "success" and encode "200" keeps the
                        // screen open, showing msg only when it is present.
                        if (!"success".equals(refund_applybaseResp.status) ||
                                !"200".equals(refund_applybaseResp.encode)) {
                            if (refund_applybaseResp.msg != null) {
                                ToastUtil.show( refund_applybaseResp.msg);
                            }
                            return;
                        }

                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On error only the progress dialog is dismissed; the screen stays open.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Loads refund reasons into reason_list. A failed, non-success or data-less reply leaves the
     * list as it was, and a null or empty reason array adds nothing.
     */
    void init_reason() {
        showProgressDialog();
        NetTool.getApi().refund_list_init().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<RefundInitBean>>() {
                    @Override
                    public void onData(BaseResp<RefundInitBean> refund_applybaseResp) {
                        dismissProgressDialog();
                        if (!"success".equals(refund_applybaseResp.status) ||
                                !"200".equals(refund_applybaseResp.encode) ||
                                refund_applybaseResp.data == null) {
                            return;
                        }
                        RefundInitBean refundInitBean = refund_applybaseResp.data;

                        if (refundInitBean.refund_apply_reason != null && refundInitBean.refund_apply_reason.size() > 0) {
                            reason_list.addAll(refundInitBean.refund_apply_reason);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

}
