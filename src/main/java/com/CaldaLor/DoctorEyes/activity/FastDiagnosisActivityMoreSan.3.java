package com.CaldaLor.DoctorEyes.activity;
import android.widget.EditText;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {
    /**  手机号码*/
    @BindView(R.id.et_tel) EditText etTel;
    /**  患者详情*/
    MedicalRecordForMore medicalRecord;
    /**  是否有导入的数据*/
    private boolean is_from_load = false;
    /**
     * 商户ID
     */
    private String p_tenant_id = "";

    @Override
    public void initData() {
        loadInitialize();
        getAttestation();
    }


    /**
     * 查询病历详情
     */
    private void loadCheckInDeatil(String real_tenant_id, String medical_record_id) {
        showProgressDialog();
        NetTool.getApi().get_medical_record(real_tenant_id,medical_record_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // All three checks must pass. Otherwise the reply is ignored without any
                        // message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // resp.data is typed only as Object, so it is written back to JSON
                                // and parsed again to get a MedicalRecordForMore.
                                String jsonObject = JsonUtils.x2json(resp.data);
                                medicalRecord = JsonUtils.json2Class(jsonObject, MedicalRecordForMore.class);
                                // Falls back to an empty tenant id when parsing yields null.
                                p_tenant_id = medicalRecord == null ? "" : medicalRecord.p_tenant_id;
                                //请求详情成功
                                reSetViewData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when parsing or redisplay threw above. The recommendation
                            // check is made only for a new record (not imported) whose trimmed
                            // phone number is exactly 11 characters.
                            if (!is_from_load && etTel.getText().toString().trim().length() == 11) {//如果是新建，判断是否有推荐信息
                                init_recommend_status(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed on both the data and error paths.
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });

    }


}
