/*
 * Lets a doctor or pharmacist compose a rejection reason and hands it back to the caller as an
 * activity result. The caller passes a VALUE_WHERE_FROM value under PARAM_WHERE_FROM, which picks
 * the server endpoint whose reason words are loaded into reasons and shown as checkboxes in
 * fl_reason. On submit, the checked box labels and the trimmed free text are joined with commas
 * and returned under REJECT_REASON_PARAM with RESULT_OK. The fetch starts from initView, so the
 * extra must be read and the views bound before that.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.flexbox.FlexboxLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RejectReasonActivity extends NewBaseActivity {
    /**
     * Intent extra key for the VALUE_WHERE_FROM value; enums are serializable, so it is read back
     * with getSerializableExtra.
     */
    public static final String PARAM_WHERE_FROM = "PARAM_WHERE_FROM";
    /**
     * Result extra key holding the comma-joined reason text.
     */
    public static final String REJECT_REASON_PARAM = "REJECT_REASON_PARAM";
    public enum VALUE_WHERE_FROM{
        DOCTOR,PHARMACIST
    }
    private VALUE_WHERE_FROM valueWhereFrom;
    @BindView(R.id.fl_reason)
    FlexboxLayout fl_reason;
    @BindView(R.id.edit_shuoming)
    EditText edit_shuoming;
    /**
     * Starts as an empty array so the checkbox builder has something to iterate before any reply;
     * each successful fetch replaces it wholesale.
     */
    private String [] reasons=new String[0];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_reason);
        ButterKnife.bind(this);
        // Must be read before initView, because initView triggers getRejectReason, which switches
        // on this value.
        valueWhereFrom= (VALUE_WHERE_FROM) getIntent().getSerializableExtra(PARAM_WHERE_FROM);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        getRejectReason();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @OnClick(R.id.btn_submit)
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.btn_submit:
                // Reasons are read back from the checkbox labels, not from reasons, so their order
                // follows the views in fl_reason.
                StringBuilder  sb_reason=new StringBuilder();
                if(fl_reason!=null&&fl_reason.getChildCount()>0){
                    for(int i=0;i<fl_reason.getChildCount();i++){
                        View  fl_checkbox_view=fl_reason.getFlexItemAt(i);
                        CheckBox checkBox=fl_checkbox_view.findViewById(R.id.cb_name);
                        if(checkBox.isChecked()){
                            // A comma goes before every item except the first.
                            if(sb_reason.length()>0)sb_reason.append(",");
                            sb_reason.append(checkBox.getText().toString());
                        }
                    }
                }
                // Rejects only when nothing is checked and the remark is empty after trimming;
                // either one alone is enough to submit.
                if(sb_reason.length()==0&& StringUtils.isTrimEmpty(edit_shuoming.getText().toString())){
                    ToastUtil.show("请选择或填写驳回原因");
                    return;
                }
                // Example: boxes labelled A and C checked plus remark "  late  " give "A,C,late";
                // the remark alone gives "late".
                if(!StringUtils.isTrimEmpty(edit_shuoming.getText().toString())){
                    if(sb_reason.length()>0)sb_reason.append(",");
                    sb_reason.append(edit_shuoming.getText().toString().trim());
                }
                Intent  intent=new Intent();
                intent.putExtra(REJECT_REASON_PARAM,sb_reason.toString());
                // RESULT_OK with the joined text is the only result this screen sets; leaving any
                // other way gives the caller RESULT_CANCELED.
                setResult(RESULT_OK,intent);
                finish();
                break;

                default:
                    // Only btn_submit is bound to this handler, so no other id reaches here
                    // through the current binding.
                    throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * The two branches differ only in the endpoint called: each shows the progress dialog, stores
     * the returned words in reasons on a success reply and rebuilds the checkboxes, or shows the
     * reply's msg or a fixed message on failure.
     */
    private void getRejectReason(){
        switch (valueWhereFrom){
            case DOCTOR:
                showProgressDialog();
                NetTool.getApi().get_doctor_reject_words().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<String[]>>() {
                            @Override
                            public void onData(BaseResp<String[]> data) {
                                dismissProgressDialog();
                                // A null reply and a non-success reply are reported with different
                                // toasts; the checkboxes are left untouched in both cases.
                                if(data!=null){
                                    if ("success".equals(data.status) && "200".equals(data.encode)) {
                                        reasons=data.data;
                                        setMultipleSelectReasonView();
                                    } else {
                                        ToastUtil.show(data.msg);
                                    }
                                }else{
                                    ToastUtil.show("获取数据为空");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                                ToastUtil.show("获取数据失败");
                            }

                        });
            break;

                case PHARMACIST:
                    showProgressDialog();
                    NetTool.getApi().get_phar_reject_words().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<String[]>>() {
                                @Override
                                public void onData(BaseResp<String[]> data) {
                                    dismissProgressDialog();
                                    if(data!=null){
                                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                                            reasons=data.data;
                                            setMultipleSelectReasonView();
                                        } else {
                                            ToastUtil.show(data.msg);
                                        }
                                    }else{
                                        ToastUtil.show("获取数据为空");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgressDialog();
                                    ToastUtil.show("获取数据失败");
                                }

                            });
                    break;
        }
    }

    /**
     * Clears fl_reason first, so a repeated load replaces the checkboxes instead of appending;
     * each string becomes one inflated checkbox item labelled with that string.
     */
    private void setMultipleSelectReasonView(){
        fl_reason.removeAllViews();
        for(String s:reasons){
            View fl_checkbox_view= LayoutInflater.from(mContext).inflate(R.layout.fl_checkbox_item,null);
            CheckBox checkBox=fl_checkbox_view.findViewById(R.id.cb_name);
            checkBox.setText(s);
            fl_reason.addView(fl_checkbox_view);
        }
    }
}
