package com.CaldaLor.DoctorEyes.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {
    @BindView(R.id.tv_choose_zhuan_gui)
    TextView tv_choose_zhuan_gui;

    private PatientItem user; // 患者信息
    private InitializeResp initializeInfo;
    private String check_in_id;
    private boolean is_from_load = false;
    /**
     * Needs the "person_id" extra; its absence is passed through as null.
     */
    private void loadPersonInfo() {
        NetTool.getApi()
                .load_patient_info(DemoApplication.getInstance().loginUser.tenant_id
                        , getIntent().getStringExtra("person_id")
                        , DemoApplication.getInstance().loginUser.doctor_id
                        , "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        // Both status and encode must match. Any other response is dropped without
                        // a message.
                        if ("success".equals(ret.status) && "200".equals(ret.encode)) {
                            if (ret.data != null) {
                                try {
                                    // data is untyped, so it is turned into JSON and back into a
                                    // map. Without an "info" key, user and the screen stay
                                    // unchanged.
                                    Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(ret.data));
                                    if (map.containsKey("info")) {
                                        user = JsonUtils.json2Class(JsonUtils.x2json(map.get("info")), PatientItem.class);
                                        reSetUser();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    private void loadInitialize(){
        showProgressDialog();
        NetTool.getApi()
                .loadInitialize(DemoApplication.getInstance().loginUser.tenant_id
                        , DemoApplication.getInstance().loginUser.doctor_id, check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        // The dialog is closed before any status check so it also closes on a
                        // failure status; onError closes it too.
                        dismissProgressDialog();
                        if("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null){
                            try {
                                initializeInfo = JsonUtils.json2Class(JsonUtils.x2json(ret.data), InitializeResp.class);
                                reSetInitializeInfo();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                ToastUtil.show("初始化异常");
                            }
                            // Only a new record (empty check_in_id) gets a preset turn-over value:
                            // the first non-null item with is_default equal to 1, so later default
                            // items are ignored.
                            if(TextUtils.isEmpty(check_in_id)){
                                // initializeInfo stays null or keeps its earlier value if parsing
                                // above threw; the flow below still runs after the toast.
                                if((initializeInfo != null) && initializeInfo.turn_over_list != null){
                                    for(InitializeResp.TurnOverList item : initializeInfo.turn_over_list) {
                                        if (item != null && 1 == item.is_default){
                                            tv_choose_zhuan_gui.setText(item.value);
                                            break;
                                        }
                                    }
                                }
                            }
                            // An empty check_in_id with is_from_load false means a new record, so
                            // only patient details are fetched. Every other case loads an existing
                            // record and then locks the patient fields.
                            if(TextUtils.isEmpty(check_in_id) && !is_from_load){
                                if(getIntent().hasExtra("person_id")){
                                    // 有患者信息，加载患者信息
                                    loadPersonInfo();
                                }
                            }else{
                                // When loading from another case, the record id comes from the
                                // "check_in_id_load" extra, and the current check_in_id is passed
                                // as the target.
                                if(is_from_load){
                                    doc_call_case(DemoApplication.getInstance().loginUser.doctor_id
                                            , getIntent().getStringExtra("check_in_id_load")
                                            , check_in_id);
                                }else{
                                    loadCheckInDeatil(check_in_id, null);
                                }
                                disableUserEdit();
                            }
                        }else{
                            ToastUtil.show(ret.msg);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
