package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.TenantSelAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.AllPharList;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.PrescriptionStateBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.model.ServiceFeeBean;
import com.CaldaLor.DoctorEyes.model.SfxmItem;
import com.CaldaLor.DoctorEyes.model.TenentSelBean;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.trtc.MeetingManagerNew;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    private String type = "饮片-";

    private MyRecycleAdapter adapter;

    private String check_in_id;

    @BindView(R.id.lay_price_mingxi_see) LinearLayout layPriceMingxiSee;

    @BindView(R.id.et_key_yf) EditText etKeyYf;
    @BindView(R.id.et_key_yf_xy) EditText etKeyYfXy;

    private List<AllPharList.PharBean> list_visable = new ArrayList<>();
    private List<AllPharList.PharBean> list_yp = new ArrayList<>();
    private List<AllPharList.PharBean> list_kl = new ArrayList<>();
    private TenantSelAdapter tenantSelAdapter;
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();

    private List<XiYaoCFBean> xycfList = new ArrayList<>();
    private List<XiYaoCFBean> xycfList_make = new ArrayList<>();
    private List<XiYaoPharBean> list_xiyao_phar = new ArrayList<>();
    private List<XiYaoPharBean> list_xiyao_phar_show = new ArrayList<>();
    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;
    private boolean is_from_load = false;
    private boolean is_internet_fast_check = false;
    @BindView(R.id.rv_tenant) RecyclerView rvTenant;
    private List<TenentSelBean> tenantSelList = new ArrayList<>();
    @BindView(R.id.lay_tenant_list) RelativeLayout layTenantList;

    @BindView(R.id.tv_zhiliaofei) TextView tvZhiliaofei;
    @BindView(R.id.tv_qitafei) TextView tvQitafei;
    private List<SfxmItem> list_sfxm = new ArrayList<>();
    MedicalRecordForMore medicalRecord;
    double daijianfei = 0;
    @BindView(R.id.lay_youhui) LinearLayout layYouhui;
    @BindView(R.id.lay_tjyp_list) RelativeLayout layTjypList;
    @BindView(R.id.tv_yishifwf) EditText tvYishifwf;

    private boolean isFirstTjyp = true;
    private List<XiyaoBean> tjypLsit = new ArrayList<>();
    private TjypListAdapter tjypListAdapter;
    @BindView(R.id.et_youhui) EditText etYouhui;

    private void loadTjypList() {
        showProgressDialog("加载中");
        NetTool.getApi().get_tjyp(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The list is replaced only when status, encode and data all match.
                        // Otherwise the server message is shown and the previous list stays.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            tjypLsit.clear();
                            tjypLsit = JsonUtils.json2List(JsonUtils.x2json(resp.data), XiyaoBean.class);

                            tjypListAdapter.notifyDataSetChanged();

                            layTjypList.setVisibility(View.VISIBLE);

                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    public List<XiyaoBean> getTjypSelList() {
        List<XiyaoBean> list = new ArrayList<>();
        try {
            for (int i = 0; i < tjypLsit.size(); i++) {
                if (tjypLsit.get(i).isSel) {
                    // This sets the cart count to 1 on the shared item objects, so the same
                    // instances added to the prescription carry count 1.
                    tjypLsit.get(i).setNum_incart(1);
                    list.add(tjypLsit.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将选择的药品加入西药处方
     */
    public void addXycfForTjyp() {
        try {
            // Each call to getTjypSelList rebuilds the list and resets counts, so the selection is
            // read twice here.
            if (getTjypSelList().size() > 0) {
                // 西药处方
                if (xycfList.size() > 0 && xycfList.get(xycfList.size() - 1).xycf_mx.size() > 0) {
                    addXYcf();
                }

                xycfList.get(xycfList.size() - 1).xycf_mx.addAll(getTjypSelList());
                isFirstTjyp = false;

                if (medicalRecord != null && medicalRecord.health_card_med_phar_tenant_id != null) {
                    // The health-card pharmacy overrides the prescription's pharmacy only when
                    // both its id and its name are present.
                    if (!TextUtils.isEmpty(medicalRecord.health_card_med_phar_tenant_id.phar_tenant_id)
                            && !TextUtils.isEmpty(medicalRecord.health_card_med_phar_tenant_id.phar_tenant_name)) {
                        xycfList.get(xycfList.size() - 1).phar_tenant_id = medicalRecord.health_card_med_phar_tenant_id.phar_tenant_id;
                        xycfList.get(xycfList.size() - 1).phar_tenant_name = medicalRecord.health_card_med_phar_tenant_id.phar_tenant_name;
                    }
                }

                xyChuFangAdapter.notifyDataSetChanged();
                calculatePrice();

                ToastUtil.show("选择的药品已添加进西药处方");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void check_join_room(String check_in_id) {
        // Entering a meeting is refused while the floating meeting window service is still
        // running.
        if(ServiceUtils.isServiceRunning(FloatWindowService.class)){
            ToastUtil.show(StringUtils.getString(R.string.no_enter_meeting));
            return;
        }

        showProgressDialog();

        ProfileManager.getInstance().getUserModel();

        NetTool.getApi().video_be_ready("videoCheck", check_in_id, "doctor", DemoApplication.getInstance().loginUser.doctor_id, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            // The room defaults to the check-in id. A non-empty room_id from the
                            // server replaces it, and parse failures keep the default.
                            String roomId = check_in_id;

                            try {
                                if(resp.data!=null){
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), RoomBean.class);
                                    if(roomBean != null && roomBean.room_info != null){
                                        if(!TextUtils.isEmpty(roomBean.room_info.room_id)){
                                            roomId = roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            enterMeeting(roomId, DemoApplication.getInstance().loginUser.name);
                        }
                        else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }

                });
    }

    private void initPermission(){
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                check_join_room(check_in_id);
            }
        });
    }

    private void enterMeeting(String roomId, String userName){
        // A room id that is not an integer falls back to 10000.
        int id = 10000;

        try {
            id = Integer.parseInt(roomId);
        } catch (Exception ignored) {
        }

        MeetingManagerNew.createInstance(getApplicationContext()).init(0, mContext, id, userName);
        MeetingManagerNew.createInstance(getApplicationContext()).showVideoView();
    }

    /**
     * 打开IM
     */
    void gotoChat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(medicalRecord.im_username);
        chatInfo.setChatName(medicalRecord.record.person_name);

        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", check_in_id);
        intent.putExtra("isDocSFTWWZ", true);
        startActivity(intent);
    }

    void gotoNext(PrescriptionStateBean stateBean) {
        if (stateBean != null && !TextUtils.isEmpty(stateBean.check_in_id) && !TextUtils.isEmpty(stateBean.type)) {
            check_in_id = stateBean.check_in_id;
            type = stateBean.type;
            if ("远程".equals(type)) {
                Intent intent = new Intent(this, DoctorShenFangActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            } else if ("线上".equals(type)) {
                // "线上" reopens this same activity for the new check-in, marked with isXswz.
                Intent intent = new Intent(this, FastDiagnosisActivityMoreSan.class);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("isXswz", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // The current screen always closes, even when the bean is incomplete or its type is
        // neither "远程" nor "线上".
        finish();
    }


    void show_zs_sel(String zycfList_json, String xycfList_json, String service_fee_json) {

        // Pharmacy choice applies only to internet fast checks that have candidates. A single
        // candidate is submitted directly, and with several candidates the user picks from the
        // list. In every other case the submission goes out with a null tenant.
        if (is_internet_fast_check && tenantSelList != null && tenantSelList.size() > 0) {
            if (tenantSelList.size() == 1) {
                doSubmitApi(zycfList_json, xycfList_json, service_fee_json, tenantSelList.get(0).tenant_id);
            } else {
                tenantSelAdapter = new TenantSelAdapter(mContext, tenantSelList) {
                    @Override
                    public void addListener(int positon) {
                        layTenantList.setVisibility(View.GONE);

                        // The picker hides itself before submitting, so one tap gives one
                        // submission per showing of the list.
                        doSubmitApi(zycfList_json, xycfList_json, service_fee_json, tenantSelList.get(positon).tenant_id);
                    }
                };

                rvTenant.setAdapter(tenantSelAdapter);

                layTenantList.setVisibility(View.VISIBLE);
            }
        } else {
            doSubmitApi(zycfList_json, xycfList_json, service_fee_json, null);
        }
    }

    void getJGFee() {
        showProgressDialog();

        // Only prescriptions with at least one drug are sent for the processing fee.
        List<ZhongYaoCFBean> list = new ArrayList<>();

        for (ZhongYaoCFBean item : zycfList) {
            if (item.zycf_mx.size() > 0) {
                list.add(item);
            }
        }

        NetTool.getApi().get_JGFee(check_in_id, JsonUtils.x2json(list), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));

                                // A missing processing_fee or show_input_discount key throws here.
                                // The catch then leaves the price detail and discount rows as they
                                // were.
                                String s = map.get("processing_fee").toString();
                                daijianfei = Double.parseDouble(s);

                                layPriceMingxiSee.setVisibility(View.VISIBLE);

                                calculatePrice_new();

                                // Only the string "1" shows the discount input; any other value
                                // hides it.
                                if ("1".equals(map.get("show_input_discount").toString())) {
                                    layYouhui.setVisibility(View.VISIBLE);
                                } else {
                                    layYouhui.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    void searchYF() {
        list_visable.clear();
        String key = etKeyYf.getText().toString();

        // A type containing "饮片" filters list_yp; every other type filters list_kl. An empty key
        // matches every pharmacy, because contains("") is true.
        if (type.contains("饮片")) {
            for (AllPharList.PharBean item : list_yp) {
                if (item.phar_tenant_name.contains(key)) {
                    list_visable.add(item);
                }
            }
        } else {
            for (AllPharList.PharBean item : list_kl) {
                if (item.phar_tenant_name.contains(key)) {
                    list_visable.add(item);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    void searchYFXy() {
        list_xiyao_phar_show.clear();
        String key = etKeyYfXy.getText().toString();

        for (XiYaoPharBean item : list_xiyao_phar) {
            if (item.phar_tenant_name.contains(key)) {
                list_xiyao_phar_show.add(item);
            }
        }

        xiYaoFangRecycleAdapter.notifyDataSetChanged();
    }

    void showTip_wan_js(ZhongYaoCFBean item) {
        // The total dose count must be a positive number before any request is made.
        if (TextUtils.isEmpty(item.qty) || Double.parseDouble(item.qty) <= 0) {
            ToastUtil.show("请填写总剂数");
            return;
        }

        // need_decoction "2" also requires the grams per pill.
        if ("2".equals(item.need_decoction) && TextUtils.isEmpty(item.pill_num)) {
            ToastUtil.show("请输入每丸克数");
            return;
        }

        showProgressDialog();
        List<ZhongYaoCFBean> list = new ArrayList<>();

        if (item.zycf_mx.size() > 0) {
            list.add(item);
        }

        ServiceFeeBean serviceFeeBean = new ServiceFeeBean();
        serviceFeeBean.serviceAmount = tvYishifwf.getText().toString();
        serviceFeeBean.serviceMx = new ArrayList<>();
        // Only the given prescription is priced, but the service fee carries a line for every
        // non-empty prescription.
        for (int i = 0; i < zycfList.size(); i++) {
            ZhongYaoCFBean yaoCFBean = zycfList.get(i);
            if (yaoCFBean.zycf_mx.size() > 0) {
                ServiceFeeBean.ServiceMXBean mxBean = new ServiceFeeBean.ServiceMXBean();
                mxBean.zycfId = yaoCFBean.his_records_zycf_id;
                mxBean.serviceShould = yaoCFBean.serviceShould;
                serviceFeeBean.serviceMx.add(mxBean);
            }
        }

        NetTool.getApi().get_JGFee(check_in_id, JsonUtils.x2json(list), JsonUtils.x2json(serviceFeeBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));

                                String z_tip = map.get("zycf_price_tips").toString();

                                final List<String> data = JsonUtils.json2List(z_tip, String.class);

                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                // The tip dialog has a single confirm button and shows only the
                                // first tip returned.
                                bt_cancel.setVisibility(View.GONE);

                                twoBtnWhiteTipView.showDialog("提示", "" + data.get(0), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confirm() {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    void showTextTips(String tips, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
        TextView textView = contentView.findViewById(R.id.text_tip);
        textView.setText(tips);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // The popup does not take focus and closes on an outside touch. It is shown 200 px right
        // of and 2 px below the anchor view.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.showAsDropDown(view, 200, 2);
    }

    private double getYouhui() {
        final String yh = etYouhui.getText().toString();

        // An empty discount counts as 0; text that is not a number throws.
        if (TextUtils.isEmpty(yh))
            return 0;
        else
            return Double.parseDouble(yh);
    }

    private double getYh_uplimit() {
        String yisfwf = tvYishifwf.getText().toString();
        if (!TextUtils.isEmpty(yisfwf)) {
            int t = 0;
            try {
                // The cast binds before the division, so this is integer division on the truncated
                // fee. For example, "15.8" becomes 15 and then 7. Text that is not a number gives
                // 0.
                t = (int) Double.parseDouble(yisfwf)/2;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return t;
        } else
            return 0;
    }

    private XYChuFangAdapter xyChuFangAdapter;

    /**
     * 展示费用项目
     */
    void showAllPrice() {
        double all_thera = 0;
        double not_thera = 0;
        try {
            for (SfxmItem item : list_sfxm) {
                if (item.id == null || TextUtils.isEmpty(item.amount) || TextUtils.isEmpty(item.qty)) {
                    continue;
                }

                double price = Double.parseDouble(item.amount);
                // qty must be a whole number. "1.5" throws and skips the rest of the method, so
                // neither fee label is updated.
                double qty = Integer.parseInt(item.qty);
                double a = price * qty;

                // Only items signed "treat" count as treatment fee. Every other sign, including
                // null, counts as other fee.
                if ("treat".equals(item.sign))
                    all_thera = all_thera + a;
                else
                    not_thera = not_thera + a;
            }


            // The offset is far below one cent. It only matters when a binary sum lands just under
            // a two-decimal value before formatDouble2.
            double zhiliaofei = HelpUtils.formatDouble2(all_thera + 0.0000001);
            tvZhiliaofei.setText(HelpUtils.formatFen(zhiliaofei + ""));

            double qitafei = HelpUtils.formatDouble2(not_thera + 0.0000001);
            tvQitafei.setText(HelpUtils.formatFen(qitafei + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void makeXYcf_sub() {
        try {
            int index_make = xycfList_make.size() - 1;

            List<XiyaoBean> xys = new ArrayList<>();
            xys.addAll(xycfList_make.get(index_make).xycf_mx);

            android.util.Log.e("makeXYcf_sub: ", "xys.size() = " + xys.size());
            // 每张处方最多5个药品，多出的拆到新处方
            if (xys.size() > 5) {
                xycfList_make.get(index_make).xycf_mx.clear();
                xycfList_make.get(index_make).xycf_mx.add(xys.get(0));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(1));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(2));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(3));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(4));

                // subList is a view of xys, which is a separate copy of the drugs, so clearing the
                // original xycf_mx above does not empty it.
                List<XiyaoBean> subxys = xys.subList(5, xys.size());

                XiYaoCFBean cFBean = new XiYaoCFBean();
                // New prescriptions take the pharmacy of the first prescription in the list, not
                // of the one being split.
                cFBean.phar_tenant_id = xycfList_make.get(0).phar_tenant_id;
                cFBean.phar_tenant_name = xycfList_make.get(0).phar_tenant_name;
                // index_make is zero-based, so splitting index 0 names the new prescription
                // "西药处方1", and splitting index 1 names it "西药处方2".
                cFBean.cf_name = "西药处方" + (index_make + 1);
                cFBean.xycf_mx.addAll(subxys);

                // When not loading, each new prescription reuses the record id stored at the same
                // position in the medical record, if one exists there.
                if (!is_from_load
                        && medicalRecord != null
                        && medicalRecord.xy_arr_drug != null
                        && medicalRecord.xy_arr_drug.size() > (index_make + 1)) {
                    cFBean.his_records_xycf_id = medicalRecord.xy_arr_drug.get(index_make + 1).his_records_xycf_id;
                }

                xycfList_make.add(cFBean);
                makeXYcf_sub();

                android.util.Log.e("makeXYcf_sub: ", "xys.size() = ***" + xys.size());
            }

        } catch (Exception e) {
            // An empty xycfList_make makes index_make -1, and the exception lands here without
            // changing anything.
            e.printStackTrace();
        }
    }
}
