package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.lay_zhuan_gui)
    LinearLayout lay_zhuan_gui;
    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    @BindView(R.id.lay_jzs)
    LinearLayout layJzs;
    @BindView(R.id.lay_grs)
    LinearLayout layGrs;
    @BindView(R.id.lay_mz)
    LinearLayout layMz;
    @BindView(R.id.lay_jws)
    LinearLayout layJws;
    @BindView(R.id.lay_xbs)
    LinearLayout layXbs;
    @BindView(R.id.lay_tgjc)
    LinearLayout layTgjc;
    @BindView(R.id.lay_sz)
    LinearLayout laySz;
    @BindView(R.id.lay_czzd)
    LinearLayout layCzzd;
    @BindView(R.id.lay_zybz)
    LinearLayout layZybz;
    @BindView(R.id.lay_zyzf)
    LinearLayout layZyzf;
    @BindView(R.id.lay_kxz)
    LinearLayout layKxz;
    @BindView(R.id.lay_yjs)
    LinearLayout layYjs;
    @BindView(R.id.lay_hys)
    LinearLayout layHys;
    @BindView(R.id.lay_zyzd)
    LinearLayout layZyzd;
    @BindView(R.id.lay_lx)
    LinearLayout layLx;
    @BindView(R.id.lay_fzjc)
    LinearLayout layFzjc;
    @BindView(R.id.lay_ms1)
    LinearLayout layMs1;
    @BindView(R.id.lay_ms2)
    LinearLayout layMs2;
    @BindView(R.id.lay_ms3)
    LinearLayout layMs3;
    @BindView(R.id.lay_ms4)
    LinearLayout layMs4;
    @BindView(R.id.lay_ms5)
    LinearLayout layMs5;
    @BindView(R.id.et_tel)
    EditText etTel;

    // 附件列表
    private FujianListAdapter fujianListAdapter;
    // 医嘱集
    private AdviceListAdapter adviceListAdapter;
    @BindView(R.id.lay_down)
    LinearLayout layDown;
    // 基本信息接口返回数据
    private InitializeResp initializeInfo;

    // 默认中药包规格
    ZhongYaoCFBean.CFSpecificationBean defaultCFSpecification;

    // 带入或调用病例返回数据
    MedicalRecordForMore medicalRecord;

    String ill_id;
    private String check_in_id;
    // 中药处方集
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;
    private ZYChuFangAdapter zyChuFangAdapter;
    private List<XiYaoCFBean> xycfList = new ArrayList<>();
    // 存放西药 所有煎药中心数据
    private List<XiYaoPharBean> list_xiyao_phar = new ArrayList<>();

    // 展示的煎药中心
    private List<XiYaoPharBean> list_xiyao_phar_show = new ArrayList<>();

    /**
     * When true, doc_call_case does not trigger init_recommend_status.
     */
    private boolean is_from_load = false;

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    // 煎药中心厂商id
    private String p_tenant_id = "";
    List<String> adviceLsit = new ArrayList<>();
    // 附件显示列表与全部附件
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    /**
     * Whether the attachment list has been expanded past four items.
     */
    private boolean isOpen = false;
    private boolean visible_yjs = false;
    private void all_xy_phar_meds_info(String par_id,String sourceTenantId) {
        // An empty ill_id is sent as an empty string rather than null.
        String illnessUuid="";
        if (!TextUtils.isEmpty(ill_id))
            illnessUuid=ill_id;

        NetTool.getApi().all_xy_phar_meds_info(DemoApplication.getInstance().loginUser.tenant_id,
                sourceTenantId,
                illnessUuid,p_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<XiYaoPharBean>>>() {

                    @Override
                    public void onData(BaseResp<List<XiYaoPharBean>> value) {
                        if("success".equals(value.status)&&"200".equals(value.encode)){
                            if(value.data!=null){
                                list_xiyao_phar = value.data;

                                if (list_xiyao_phar != null && list_xiyao_phar.size() > 0) {

                                    for (int i = 0; i < list_xiyao_phar.size(); i++) {
                                        // Only the first entry whose phar_tenant_id matches par_id
                                        // is marked selected. Other entries keep the isSelect
                                        // value they came with.
                                        if (list_xiyao_phar.get(i).phar_tenant_id.equals(par_id)) {
                                            list_xiyao_phar.get(i).isSelect = true;
                                            break;
                                        }
                                    }
                                } else {
                                    ToastUtil.show("未绑定煎煮中心，请重新绑定");
                                }

                                //具体数据展示
                                list_xiyao_phar_show.clear();
                                list_xiyao_phar_show.addAll(list_xiyao_phar);
                                //刷新数据
                                xiYaoFangRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void get_center_tenant_package_spac(boolean refresh, boolean isdefault, int index, String specId) {
        showProgressDialog();
        NetTool.getApi().get_center_tenant_package_spac(specId, DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> value) {
                        // The dialog is dismissed before the status check so that failed responses
                        // do not leave it showing.
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                ZhongYaoCFBean.CFSpecificationBean specificationBean = new Gson().fromJson(JsonUtils.x2json(value.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                }.getType());
                                // With isdefault set, the parsed result becomes the default even
                                // when it is null.
                                if (isdefault) {
                                    defaultCFSpecification = specificationBean;
                                }

                                // The spec is applied only when the index falls inside zycfList.
                                // militer is overwritten only when the spec carries a non-empty
                                // is_default.
                                if (specificationBean != null && zycfList.size() > index) {
                                    zycfList.get(index).cfSpecificationBean = specificationBean;
                                    if (!TextUtils.isEmpty(specificationBean.is_default))
                                        zycfList.get(index).militer = specificationBean.is_default;
                                }

                                zyChuFangAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    void showFujian() {
        fujianList.clear();
        // Collapsed mode shows only the first four attachments. With six attachments, four are
        // listed and layDown appears; tapping it lists all six. With four or fewer, all are listed
        // and layDown is not made visible here.
        if (fujianListAll.size() > 4 && !isOpen) {
            fujianList.add(fujianListAll.get(0));
            fujianList.add(fujianListAll.get(1));
            fujianList.add(fujianListAll.get(2));
            fujianList.add(fujianListAll.get(3));
            layDown.setVisibility(View.VISIBLE);
        } else {
            fujianList.addAll(fujianListAll);
        }
        fujianListAdapter.notifyDataSetChanged();
        // The listener is set again on every call and replaces the previous one. Once expanded,
        // isOpen stays true, so later reloads list every attachment.
        layDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = true;
                layDown.setVisibility(View.GONE);
                fujianList.clear();
                fujianList.addAll(fujianListAll);
                fujianListAdapter.notifyDataSetChanged();
            }
        });

    }

    void get_fujianDatas() {
        showProgressDialog();
        NetTool.getApi().init_all_enclosure(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<FuJianInitBean>>() {
                    @Override
                    public void onData(BaseResp<FuJianInitBean> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                // The stored bean and the full attachment list are both replaced,
                                // so a reload never appends to the previous result.
                                fuJianInitBean = value.data;
                                fujianListAll.clear();
                                fujianListAll.addAll(getAllFujianList(value.data));

                                showFujian();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-success responses show the server's msg. A success with null
                            // data is ignored silently.
                            ToastUtil.show(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * bean must be non-null. Null or empty groups are skipped.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean bean) {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();


        // Fixed order: check reports, prescription images, then up to four sicken, two face and
        // two tongue entries whose content is non-null. After those come visiting images, h5 links
        // and expand items, which are added whole without a content check. A fifth sicken entry is
        // dropped.
        if (bean.check_report != null && bean.check_report.size() > 0) {
            list.addAll(bean.check_report);
        }
        if (bean.cf_img != null && bean.cf_img.size() > 0) {
            list.addAll(bean.cf_img);
        }
        if (bean.sicken != null && bean.sicken.size() > 0) {
            if (bean.sicken.get(0).content != null)
                list.add(bean.sicken.get(0));

            if (bean.sicken.size() > 1 && bean.sicken.get(1).content != null) {
                list.add(bean.sicken.get(1));
            }
            if (bean.sicken.size() > 2 && bean.sicken.get(2).content != null) {
                list.add(bean.sicken.get(2));
            }
            if (bean.sicken.size() > 3 && bean.sicken.get(3).content != null) {
                list.add(bean.sicken.get(3));
            }
        }

        if (bean.face != null && bean.face.size() > 0) {
            if (bean.face.get(0).content != null)
                list.add(bean.face.get(0));

            if (bean.face.size() > 1 && bean.face.get(1).content != null) {
                list.add(bean.face.get(1));
            }
        }

        if (bean.tongue != null && bean.tongue.size() > 0) {
            if (bean.tongue.get(0).content != null)
                list.add(bean.tongue.get(0));

            if (bean.tongue.size() > 1 && bean.tongue.get(1).content != null) {
                list.add(bean.tongue.get(1));
            }
        }

        if (bean.visiting_img != null && bean.visiting_img.size() > 0) {
            list.addAll(bean.visiting_img);
        }
        if (bean.h5_url != null && bean.h5_url.size() > 0) {
            list.addAll(bean.h5_url);
        }

        if (bean.check_in_expand!= null && bean.check_in_expand.size() > 0) {
            list.addAll(bean.check_in_expand);
        }

        return list;
    }

    void setVisible_yjs(){
        // Both conditions are needed: the settings flag must be on and the sex text must be
        // exactly "女". Anything else, including an empty sex field, hides the section.
        if (visible_yjs&&"女".equals(tvSex.getText().toString())){
            layYjs.setVisibility(View.VISIBLE);
        }else{
            layYjs.setVisibility(View.GONE);
        }
    }

    private void bindCheckSet() {
        // With no settings object nothing is touched and the current visibility stays as it is.
        // initializeInfo itself must be non-null.
        if (initializeInfo.recordsSettingArr != null) {
            String names = null;
            // Only the exact value "checked" selects the Western medicine list; any other value,
            // including null, falls back to the Chinese medicine list.
            if ("checked".equals(initializeInfo.recordsSettingArr.is_xy)) {// 如果默认西医门诊
                if (!TextUtils.isEmpty(initializeInfo.recordsSettingArr.xy_checked_names))
                    names = initializeInfo.recordsSettingArr.xy_checked_names;
            } else {// 默认中医门诊
                if (!TextUtils.isEmpty(initializeInfo.recordsSettingArr.zy_checked_names))
                    names = initializeInfo.recordsSettingArr.zy_checked_names;
            }
            // 这里对初始化数据进行处理

            // 首先隐藏所有模块
            layTgjc.setVisibility(View.GONE);   //体格检查
            laySz.setVisibility(View.GONE);     //舌诊
            layMz.setVisibility(View.GONE);     //脉诊
            layJws.setVisibility(View.GONE);    //既往史
            layGrs.setVisibility(View.GONE);    //个人史
            layJzs.setVisibility(View.GONE);    //家族史
            layXbs.setVisibility(View.GONE);    //现病史
            layZybz.setVisibility(View.GONE);   //辨证
            layZyzf.setVisibility(View.GONE);   //治法
            layCzzd.setVisibility(View.GONE);   //初诊诊断
            lay_zhuan_gui.setVisibility(View.GONE);
            layKxz.setVisibility(View.GONE);
            layHys.setVisibility(View.GONE);
            layYjs.setVisibility(View.GONE);
            layZyzd.setVisibility(View.GONE);
            layLx.setVisibility(View.GONE);
            layMs1.setVisibility(View.GONE);
            layMs2.setVisibility(View.GONE);
            layMs3.setVisibility(View.GONE);
            layMs4.setVisibility(View.GONE);
            layMs5.setVisibility(View.GONE);
            // 只有打上勾的才显示，否则都隐藏
            if (names != null) {
                // Names are matched exactly after splitting on ",", with no trimming. "体格检查, 舌诊"
                // shows the physical exam section but not " 舌诊", because of the leading space.
                // Unknown names are ignored.
                String[] xyNames = names.split(",");
                for (int i = 0; i < xyNames.length; i++) {
                    if ("体格检查".equals(xyNames[i])) {
                        layTgjc.setVisibility(View.VISIBLE);
                    } else if ("舌诊".equals(xyNames[i])) {
                        laySz.setVisibility(View.VISIBLE);
                    } else if ("脉诊".equals(xyNames[i])) {
                        layMz.setVisibility(View.VISIBLE);
                    } else if ("既往史".equals(xyNames[i])) {
                        layJws.setVisibility(View.VISIBLE);
                    } else if ("个人史".equals(xyNames[i])) {
                        layGrs.setVisibility(View.VISIBLE);
                    } else if ("家族史".equals(xyNames[i])) {
                        layJzs.setVisibility(View.VISIBLE);
                    } else if ("现病史".equals(xyNames[i])) {
                        layXbs.setVisibility(View.VISIBLE);
                    } else if ("辨证".equals(xyNames[i])) {
                        layZybz.setVisibility(View.VISIBLE);
                    } else if ("治法".equals(xyNames[i])) {
                        layZyzf.setVisibility(View.VISIBLE);
                    } else if ("初诊诊断".equals(xyNames[i])) {
                        layCzzd.setVisibility(View.VISIBLE);
                    } else if ("转归".equals(xyNames[i])) {
                        lay_zhuan_gui.setVisibility(View.VISIBLE);
                    } else if ("刻下症".equals(xyNames[i])) {
                        layKxz.setVisibility(View.VISIBLE);
                    } else if ("辅助检查".equals(xyNames[i])) {
                        layFzjc.setVisibility(View.VISIBLE);
                    } else if ("婚育史".equals(xyNames[i])) {
                        layHys.setVisibility(View.VISIBLE);
                    } else if ("月经史".equals(xyNames[i])) {
                        // The flag is only ever set to true here, never cleared, so a later call
                        // to setVisible_yjs still shows the section once the sex becomes "女".
                        visible_yjs = true;
                        setVisible_yjs();
                    } else if ("疗效".equals(xyNames[i])) {
                        layLx.setVisibility(View.VISIBLE);
                    } else if ("中医诊断".equals(xyNames[i])) {
                        layZyzd.setVisibility(View.VISIBLE);
                    } else if ("手术外伤史".equals(xyNames[i]) || "描述1".equals(xyNames[i])) {
                        layMs1.setVisibility(View.VISIBLE);
                    } else if ("合并用药".equals(xyNames[i]) || "描述2".equals(xyNames[i])) {
                        layMs2.setVisibility(View.VISIBLE);
                    } else if ("生活方式".equals(xyNames[i]) || "描述3".equals(xyNames[i])) {
                        layMs3.setVisibility(View.VISIBLE);
                    } else if ("描述4".equals(xyNames[i])) {
                        layMs4.setVisibility(View.VISIBLE);
                    } else if ("体检诊断".equals(xyNames[i])) {
                        layMs5.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void disableUserEdit(){
        etName.setEnabled(false);
        // Text is forced black, and the age unit background white, so the locked fields keep a
        // readable look.
        etName.setTextColor(Color.BLACK);
        tvSex.setEnabled(false);
        tvSex.setTextColor(Color.BLACK);
        etAge.setEnabled(false);
        etAge.setTextColor(Color.BLACK);
        tv_age_unit.setEnabled(false);
        tv_age_unit.setTextColor(Color.BLACK);
        tv_age_unit.setBackgroundColor(Color.WHITE);
        etTel.setEnabled(false);
        etTel.setTextColor(Color.BLACK);
        // The phone is shown through tvTel while the editable field is hidden, so the number
        // cannot be changed.
        tvTel.setVisibility(View.VISIBLE);
        etTel.setVisibility(View.GONE);
    }

    /**
     * Returns true when no Chinese medicine prescription has any zycf_mx entry and no Western one
     * has any xycf_mx entry. Both lists being empty counts as empty. Each zycf_mx and xycf_mx must
     * be non-null.
     */
    private boolean isEmptyPrescribe() {
        boolean judge = false;
        List<ZhongYaoCFBean> zyfList_judge = new ArrayList<>();          //中药处方集合临时数据，用来判断中药处方
        List<ZhongYaoCFBean> list_for_del_null_zy = new ArrayList<>();
        List<XiYaoCFBean> xyfList_judge = new ArrayList<>();             //西药处方集合临时数据，用来判断西药处方
        // These are shallow copies, so the prescriptions themselves are the shared ones.
        zyfList_judge.addAll(zycfList);
        xyfList_judge.addAll(xycfList);
        for (int l = 0; l < zyfList_judge.size(); l++) {
            if (zyfList_judge.get(l).zycf_mx.size() > 0) {
                judge = true;
                break;
            } else {
                continue;
            }
        }
        zyfList_judge.removeAll(list_for_del_null_zy);
        for (int m = 0; m < xyfList_judge.size(); m++) {
            if (xyfList_judge.get(m).xycf_mx.size() > 0) {
                judge = true;
                break;
            } else {
                continue;
            }
        }
        return !judge;
    }



    private void loadDoctorAdviceList() {
        showProgressDialog("加载中");
        NetTool.getApi().get_personal_advice(DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorAdviceBean>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorAdviceBean>> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode)){
                            // Only advice names are kept, and the list is cleared before
                            // refilling. Null data leaves the previous advice in place.
                            if (value.data!=null){
                                adviceLsit.clear();
                                for (DoctorAdviceBean doctorAdviceBean : value.data) {
                                    adviceLsit.add(doctorAdviceBean.name);
                                }

                                adviceListAdapter.notifyDataSetChanged();
                            }
                        }else{
                            ToastUtils.showLong(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    private void doc_call_case(String code,String doctorId,String tenantId) {
        showProgressDialog();
        NetTool.getApi().doc_call_case(code,doctorId,tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                // reSetViewData runs only after medicalRecord has been replaced,
                                // so it reads the new record.
                                medicalRecord = JsonUtils.json2Class(JsonUtils.x2json(value.data), MedicalRecordForMore.class);
                                reSetViewData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This runs even when parsing or reSetViewData threw, as long as the
                            // call succeeded. It needs a trimmed phone of exactly 11 characters
                            // and must not come from a load.
                            if (!is_from_load &&etTel.getText().toString().trim().length() == 11) {
                                init_recommend_status(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });
    }

}
