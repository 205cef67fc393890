/*
 * Shows a doctor one check-in: the patient's details, case record, Chinese and Western
 * prescriptions, billing rows and attachments, and lets the doctor collect or pay for the order.
 * onCreate binds views, then initView reads the intent extras and sets the buttons by
 * order_status. initData starts the detail request and the attachment request side by side, and
 * reSetViewData fills the screen once checkIn is parsed. Payment runs from tv_pay through doPay,
 * doPayPost and checkPay to offline_pay, getPayQrCode_new_post or doc_pay. The doctor-pay path
 * opens a WeChat mini program and then polls check_status on mHandler from onResume. The same
 * handler also drives a one-second poll that waits for the patient to finish their personal info.
 * checkIn, address_id, hyzk, bili, payWay and docPayBean are shared across these steps.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.FujianListAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CaseBean;
import com.CaldaLor.DoctorEyes.model.CheckInDetailForMoreBean;
import com.CaldaLor.DoctorEyes.model.DocPayBean;
import com.CaldaLor.DoctorEyes.model.DocPayStatusBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.OpenPlanCheckInDetail;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.ChengBenTipView;
import com.CaldaLor.DoctorEyes.view.GatheringQrDialogFragment;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipZhuView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInDetailActivity extends NewBaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_zhenduan)
    TextView tv_zhenduan;
    @BindView(R.id.tv_zhusu)
    TextView tv_zhusu;
    @BindView(R.id.tv_guominshi)
    TextView tv_guominshi;
    @BindView(R.id.tv_xianbingshi)
    TextView tv_xianbingshi;
    @BindView(R.id.tv_jiwangshi)
    TextView tv_jiwangshi;
    @BindView(R.id.tv_tigejiancha)
    TextView tv_tigejiancha;
    @BindView(R.id.tv_shezhen)
    TextView tv_shezhen;
    @BindView(R.id.tv_maizhen)
    TextView tv_maizhen;
    @BindView(R.id.tv_chuzhenzhenduan)
    TextView tv_chuzhenzhenduan;
    @BindView(R.id.tv_bian_zheng)
    TextView tv_bian_zheng;
    @BindView(R.id.tv_zhi_fa)
    TextView tv_zhi_fa;
    @BindView(R.id.tv_zhuan_gui)
    TextView tv_zhuan_gui;
    @BindView(R.id.tv_lx)
    EditText tvLx;
    @BindView(R.id.tv_ms1)
    EditText tvMs1;
    @BindView(R.id.tv_ms2)
    EditText tvMs2;
    @BindView(R.id.tv_ms3)
    EditText tvMs3;
    @BindView(R.id.tv_ms4)
    EditText tvMs4;
    @BindView(R.id.tv_ms5)
    EditText tvMs5;
    @BindView(R.id.tv_zhiliao)
    TextView tvZhiliao;
    @BindView(R.id.tv_yaofei)
    TextView tvYaofei;
    @BindView(R.id.tv_kuaidifei)
    TextView tvKuaidifei;
    @BindView(R.id.tv_daijianfei)
    TextView tvDaijianfei;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_qitafei)
    TextView tvQitafei;
    @BindView(R.id.tv_zhenfei)
    TextView tvZhenfei;
    @BindView(R.id.tv_zhiliaofei)
    TextView tvZhiliaofei;
    @BindView(R.id.tv_yifu_price)
    TextView tvYifuPrice;
    @BindView(R.id.tv_daifu_price)
    TextView tvDaifuPrice;
    @BindView(R.id.tv_taocan)
    TextView tvTaocan;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.tv_yisfwf)
    TextView tvYisfwf;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.list_view_chufang_xy)
    RecyclerView listViewChufangXy;
    @BindView(R.id.list_view_chufang_zy)
    RecyclerView listViewChufangZy;
    @BindView(R.id.lay_cb_img)
    RelativeLayout layCbImg;
    @BindView(R.id.lay_zhekou)
    LinearLayout layZhekou;
    @BindView(R.id.lay_yisfwf)
    LinearLayout layYisfwf;
    @BindView(R.id.lay_daifu)
    LinearLayout layDaifu;
    @BindView(R.id.lay_yifu)
    LinearLayout layYifu;
    @BindView(R.id.lay_daijianfei)
    LinearLayout layDaijianfei;
    @BindView(R.id.lay_zheiliaofei)
    LinearLayout layZheiliaofei;
    @BindView(R.id.lay_zhenfei)
    LinearLayout layZhenfei;
    @BindView(R.id.lay_yaofei)
    LinearLayout layYaofei;
    @BindView(R.id.lay_kuaidifei)
    LinearLayout layKuaidifei;
    @BindView(R.id.lay_qitafei)
    LinearLayout layQitafei;
    @BindView(R.id.lay_taocan)
    LinearLayout layTaocan;
    @BindView(R.id.lay_all_price)
    LinearLayout layAllPrice;
    @BindView(R.id.lay_mingxi)
    LinearLayout layMingxi;
    @BindView(R.id.lay_zhusu)
    LinearLayout layZhusu;
    @BindView(R.id.lay_gms)
    LinearLayout layGms;
    @BindView(R.id.lay_xbs)
    LinearLayout layXbs;
    @BindView(R.id.lay_jws)
    LinearLayout layJws;
    @BindView(R.id.lay_tgjc)
    LinearLayout layTgjc;
    @BindView(R.id.lay_sz)
    LinearLayout laySz;
    @BindView(R.id.lay_mz)
    LinearLayout layMz;
    @BindView(R.id.lay_czzd)
    LinearLayout layCzzd;
    @BindView(R.id.lay_jzs)
    LinearLayout layJzs;
    @BindView(R.id.lay_grs)
    LinearLayout layGrs;
    @BindView(R.id.lay_bian_zheng)
    LinearLayout layBianZheng;
    @BindView(R.id.lay_zhi_fa)
    LinearLayout layZhiFa;
    @BindView(R.id.lay_zhuan_gui)
    LinearLayout layZhuanGui;
    @BindView(R.id.lay_kxz)
    LinearLayout layKxz;
    @BindView(R.id.lay_fzjc)
    LinearLayout layFzjc;
    @BindView(R.id.lay_hys)
    LinearLayout layHys;
    @BindView(R.id.lay_yjs)
    LinearLayout layYjs;
    @BindView(R.id.lay_zyzd)
    LinearLayout layZyzd;
    @BindView(R.id.lay_lx)
    LinearLayout layLx;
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
    @BindView(R.id.tv_zhenduan_zy)
    TextView tvZhenduanZy;
    @BindView(R.id.tv_hys)
    TextView tvHys;
    @BindView(R.id.tv_jzs)
    TextView tvJzs;
    @BindView(R.id.tv_kxz)
    TextView tvKxz;
    @BindView(R.id.tv_fzjc)
    TextView tvFzjc;
    @BindView(R.id.tv_yjs)
    TextView tvYjs;
    @BindView(R.id.tv_gerenshi)
    TextView tv_gerenshi;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.iv_extend)
    ImageView iv_extend;
    @BindView(R.id.ll_case)
    LinearLayout ll_case;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_yizhu)
    TextView tvYizhu;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.divider_yizhu)
    View dividerYizhu;
    @BindView(R.id.divider_remark)
    View dividerRemark;
    @BindView(R.id.rl_yizhu)
    RelativeLayout rlYizhu;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.tv_not_prescribe_reason)
    TextView tv_not_prescribe_reason;
    @BindView(R.id.rl_not_prescribe_reason)
    RelativeLayout rl_not_prescribe_reason;
    @BindView(R.id.divider_not_prescribe_reason)
    View divider_not_prescribe_reason;
    @BindView(R.id.ll_zjtj)
    LinearLayout llZjtj;
    @BindView(R.id.tv_all_price_txt)
    TextView tv_all_price_txt;

    /**
     * Cost breakdown from check_chengben, parsed as string pairs; showTips reads its zy_total,
     * xy_total, zcy_total, consumable_total, appliance_total, post, decoction and total keys.
     */
    HashMap<String,String> map_chengben;
    /**
     * Bill from the last load_zidingyi_mingxi response. It starts as an empty bean rather than
     * null, so the lay_mingxi click tests actual_total_money and falls back to
     * billing_details.no_pay until a custom bill has been loaded.
     */
    OpenPlanCheckInDetail.BillingDetailsBean mingxi=new OpenPlanCheckInDetail.BillingDetailsBean();
    public static final int REQUEST_CODE_PERFECT_CASE = 11;//病例完善请求码
    /**
     * Value of need_perfect_personal_info meaning the patient still has to complete their own
     * info. While it holds, startTimer polls, address selection is refused, and doPayPost sends
     * every payment choice to showQRCode instead of checkPay.
     */
    public static final String NEED_PERFECT_INFO = "1";

    private String price = null;
    /**
     * Ratio sent to get_zidingyi_mingxi and passed to EditPriceActivity. It is set from
     * record_info.want_discount, from the EditPriceActivity result or from mingxi.want_discount.
     */
    private String bili = "0";
    /**
     * Discount percent kept as text. setHiden runs Integer.parseInt on it, and it is sent as the
     * discount to getPayQrCode_new and settle_action. It comes from billing_details.discount or
     * mingxi.want_discount.
     */
    private String hyzk = "0";
    /**
     * Raw status string from the intent. Every branch that picks buttons, the payment path or the
     * pdf link compares against it.
     */
    String order_status;
    String person_id;
    String check_in_id;
    String ill_id;
    String customer_id;
    /**
     * Parsed detail response; it stays null until loadCheckInDeatil succeeds and is replaced
     * wholesale by reloadAddress. Methods such as isXSSK dereference it without a null check, so
     * they must run after the first load.
     */
    CheckInDetailForMoreBean checkIn;
    private ZYChuFangAdapter zyChuFangAdapter;
    private MedicinalAdapter medicinalAdapter;
    private XYChuFangAdapter xyChuFangAdapter;
    private YaopinListAdapter yaopinListAdapter;
    /**
     * Both lists start empty so the adapters' getItemCount works before data arrives.
     * reSetViewData swaps in the response lists only when they are non-empty.
     */
    private ArrayList<CheckInDetailForMoreBean.ZycfInfoBean> zycfList=new ArrayList<>();
    private ArrayList<CheckInDetailForMoreBean.XycfInfoBean> xycfList=new ArrayList<>();
    /**
     * The three pre-diagnosis values below are filled only when reSetViewData shows the
     * auto-recommend entry, and they are forwarded to TjcfActivitySan on the ll_zjtj click.
     */
    private String last_sel_phar_id=null;
    private String last_sel_sign=null;
    /**
     * Delivery address id sent with doc_pay, settle_action and getPayQrCode_new. It is set from
     * checkIn.address_one or from the address chooser result, and is null when no address was
     * chosen.
     */
    private String address_id=null;
    private String tjcf_ill_id=null;
    private boolean is_refund=false;
    private String refund_status=null;
    private String source=null;
    /**
     * Latest attachment response. perfectCase passes it to PerfectCaseActivity together with
     * fujianListAll.
     */
    private FuJianInitBean fuJianInitBean=new FuJianInitBean();
    /**
     * The same list instance is held by fujianListAdapter. get_fujianDatas therefore clears and
     * refills it in place; replacing the reference would leave the adapter showing the old list.
     */
    private List<FuJianInitBean.FujianBean> fujianListAll=new ArrayList<>();
    private FujianListAdapter fujianListAdapter;
    @BindView(R.id.list_view_fujian)
    RecyclerView listViewFujian;
    @BindView(R.id.lay_fujian)
    LinearLayout layFujian;
    /**
     * Patient-info polling task created by startTimer. It is null until then, so stopTimer does
     * nothing when no poll was started.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView touches bound views.
        // initData relies on check_in_id and ill_id, which initView reads from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_detail_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // All keys are optional extras; missing string extras come back null, and is_refund
        // defaults to false.
        order_status = getIntent().getStringExtra("order_status");
        person_id = getIntent().getStringExtra("person_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        ill_id = getIntent().getStringExtra("ill_id");
        is_refund=getIntent().getBooleanExtra("is_refund",false);
        refund_status=getIntent().getStringExtra("refund_status");
        source=getIntent().getStringExtra("source");
        // Outside third-point mode ill_id is dropped. loadCheckInDeatil and reloadAddress then
        // send an empty real_account, and check_chengben receives null.
        if(!DemoApplication.getInstance().isThirdPoint()){
            ill_id=null;
        }
        // First pass at the button bar, chosen by order_status before any data arrives.
        // reSetViewData repeats the same branches after it has changed tv_pay and layCbImg from
        // the billing data.
        if ("接诊中".equals(order_status)) {//进行中
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
            layCbImg.setVisibility(View.GONE);
        } else if ("待接诊".equals(order_status)) {//待接诊
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setText("接诊");
            tvUpdate.setVisibility(View.VISIBLE);
        } else if("已完成".equals(order_status)){
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.VISIBLE);
        }else if (getResources().getString(R.string.not_prescribe).equals(order_status)) {
            ll_btns.setVisibility(View.GONE);
        }else {
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setText("病例完善");
        }
        fujianListAdapter=new FujianListAdapter(mContext,fujianListAll);
        // Attachments show four per row, backed by fujianListAll, which get_fujianDatas fills
        // later.
        listViewFujian.setLayoutManager(new GridLayoutManager(mContext,4));
        listViewFujian.setAdapter(fujianListAdapter);
    }

    @Override
    public void initData() {
        // Both requests start at once and finish in any order. The attachment callback touches
        // only the attachment fields, so it does not depend on checkIn.
        loadCheckInDeatil();
        get_fujianDatas();
    }

    private void loadCheckInDeatil() {
        // Builds real_account from ill_id, with an empty string when ill_id is null or empty, then
        // fetches the detail. The response data is an untyped Object: it is turned back into JSON
        // and parsed into CheckInDetailForMoreBean. On a non-success or non-"200" response the
        // dialog closes and the screen stays unfilled, with no message.
        showProgressDialog();
        String real_account="";
        if(!TextUtils.isEmpty(ill_id)){
            real_account=ill_id;
        }
        NetTool.getApi()
                .get_check_in_info_lk(null,check_in_id,null,real_account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {//获取到了数据
                                try {
                                    checkIn = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data),CheckInDetailForMoreBean.class);
                                    // customer_id is kept for the address chooser and for
                                    // reeditCase.
                                    if(checkIn!=null){
                                        if(checkIn.customer_info!=null){
                                            customer_id=checkIn.customer_info.customer_id;
                                        }
                                    }
                                    reSetViewData();
                                    // The patient-info poll starts only when the freshly parsed
                                    // checkIn says info is still needed, here the value "1".
                                    if(checkIn!=null&&NEED_PERFECT_INFO.equals(checkIn.need_perfect_personal_info)){
                                        startTimer();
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
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });
    }

    /**
     * Copies checkIn into every section. It runs only right after a successful parse in
     * loadCheckInDeatil, and it reads customer_info and billing_details directly. The order inside
     * matters: setHiden reads the texts set above it, and the later status, refund and
     * face-recognition blocks override visibility set earlier.
     */
    private void reSetViewData() {
        layMingxi.setVisibility(View.VISIBLE);

        //地址
        if(checkIn.address_one!=null){
            address_id=checkIn.address_one.address_id;
            // Joins six parts with single spaces, writing null parts as empty text. For example,
            // province "P", city null, area "A", address "X", name "N" and phone "T" give "P  A X
            // N T", with a double space where the city would be.
            String addr= (checkIn.address_one.province==null?"":checkIn.address_one.province)+" "+
                    (checkIn.address_one.city==null?"":checkIn.address_one.city)+" "+
                    (checkIn.address_one.area==null?"":checkIn.address_one.area)+" "+
                    (checkIn.address_one.address==null?"":checkIn.address_one.address)+" "+
                    (checkIn.address_one.name==null?"":checkIn.address_one.name)+" "+
                    (checkIn.address_one.phone==null?"":checkIn.address_one.phone);
            tv_address.setText(addr);
        }

        // The avatar loads only for a non-empty URL; a failed load shows icon_head_default.
        if(!TextUtils.isEmpty(checkIn.customer_info.head_image)){
            Glide.with(ivHead)
                    .load(checkIn.customer_info.head_image)
                    .apply(new RequestOptions().error(R.drawable.icon_head_default))
                    .into(ivHead);
        }
        if ("男".equals(checkIn.customer_info.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex)
                    .load(R.drawable.icon_sex_man)
                    .into(ivSex);
        } else if ("女".equals(checkIn.customer_info.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex)
                    .load(R.drawable.icon_sex_woman)
                    .into(ivSex);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so the name row does not shift
            // when sex is unknown.
            ivSex.setVisibility(View.INVISIBLE);
        }
        // A birthday of "0000-00-00" shows "未知". Otherwise age and age_unit are concatenated as
        // they arrive, for example age "35" followed by the unit string.
        if("0000-00-00".equals(checkIn.customer_info.birthday)){
            tvAge.setText("未知");
        }else{
            tvAge.setText(checkIn.customer_info.age+checkIn.customer_info.age_unit);
        }
        tvName.setText(checkIn.customer_info.real_name);
        tvTel.setText(checkIn.customer_info.mobile_phone);

        //设置医嘱和备注
        if(!TextUtils.isEmpty(checkIn.advice)){
            rlYizhu.setVisibility(View.VISIBLE);
            tvYizhu.setVisibility(View.VISIBLE);
            dividerYizhu.setVisibility(View.VISIBLE);
            tvYizhu.setText(checkIn.advice);
        }else {
            rlYizhu.setVisibility(View.GONE);
            tvYizhu.setVisibility(View.GONE);
            dividerYizhu.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(checkIn.remark)){
            rlRemark.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            dividerRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(checkIn.remark);
        }else {
            rlRemark.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
            dividerRemark.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(checkIn.none_cf_reson)){
            rl_not_prescribe_reason.setVisibility(View.VISIBLE);
            tv_not_prescribe_reason.setVisibility(View.VISIBLE);
            divider_not_prescribe_reason.setVisibility(View.VISIBLE);
            // The reason is wrapped into a fixed sentence through String.format, with
            // none_cf_reson filling %s.
            tv_not_prescribe_reason.setText(String.format("医生未开方，原因是：%s",checkIn.none_cf_reson));
        }else {
            rl_not_prescribe_reason.setVisibility(View.GONE);
            tv_not_prescribe_reason.setVisibility(View.GONE);
            divider_not_prescribe_reason.setVisibility(View.GONE);
        }

        // Older record fields are passed straight to setText. The later ones are mapped from null
        // to "" first; either way an absent field ends up as empty text for the row checks below.
        if(checkIn!=null&&checkIn.record_info!=null){
            tv_zhenduan.setText(checkIn.record_info.diagnosis);
            tv_zhusu.setText(checkIn.record_info.chief);
            tv_guominshi.setText(checkIn.record_info.allergic_history);
            tv_xianbingshi.setText(checkIn.record_info.present_illness);
            tv_jiwangshi.setText(checkIn.record_info.medical_history);
            tv_tigejiancha.setText(checkIn.record_info.check_up);
            tv_shezhen.setText(checkIn.record_info.tongue);
            tv_maizhen.setText(checkIn.record_info.pulse);
            tv_chuzhenzhenduan.setText(checkIn.record_info.initial_diag);
            tvJzs.setText(checkIn.record_info.family_history);
            tv_gerenshi.setText(checkIn.record_info.personal_history);
            tv_bian_zheng.setText(checkIn.record_info.dialectical);
            tv_zhi_fa.setText(checkIn.record_info.therapy);
            tv_zhuan_gui.setText(checkIn.record_info.turn_over==null?"":checkIn.record_info.turn_over);
            tvKxz.setText(checkIn.record_info.current_symps==null?"":checkIn.record_info.current_symps);
            tvFzjc.setText(checkIn.record_info.assist_check==null?"":checkIn.record_info.assist_check);
            tvHys.setText(checkIn.record_info.marital_history==null?"":checkIn.record_info.marital_history);
            tvYjs.setText(checkIn.record_info.menstrual_history==null?"":checkIn.record_info.menstrual_history);
            tvZhenduanZy.setText(checkIn.record_info.tcm_diagnosis==null?"":checkIn.record_info.tcm_diagnosis);
            tvLx.setText(checkIn.record_info.curative==null?"":checkIn.record_info.curative);
            tvMs1.setText(checkIn.record_info.description1==null?"":checkIn.record_info.description1);
            tvMs2.setText(checkIn.record_info.description2==null?"":checkIn.record_info.description2);
            tvMs3.setText(checkIn.record_info.description3==null?"":checkIn.record_info.description3);
            tvMs4.setText(checkIn.record_info.description4==null?"":checkIn.record_info.description4);
            tvMs5.setText(checkIn.record_info.description5==null?"":checkIn.record_info.description5);
            // These checks only hide rows and rely on the layout showing them by default; reloadCaseInfo shows them again.
            if(TextUtils.isEmpty(tv_zhusu.getText().toString())){
                layZhusu.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_guominshi.getText().toString())){
                layGms.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_xianbingshi.getText().toString())){
                layXbs.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_jiwangshi.getText().toString())){
                layJws.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_tigejiancha.getText().toString())){
                layTgjc.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_shezhen.getText().toString())){
                laySz.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_maizhen.getText().toString())){
                layMz.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_chuzhenzhenduan.getText().toString())){
                layCzzd.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvJzs.getText().toString())){
                layJzs.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_gerenshi.getText().toString())){
                layGrs.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_bian_zheng.getText().toString())){
                layBianZheng.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_zhi_fa.getText().toString())){
                layZhiFa.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tv_zhuan_gui.getText().toString())){
                layZhuanGui.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvKxz.getText().toString())){
                layKxz.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvFzjc.getText().toString())){
                layFzjc.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvHys.getText().toString())){
                layHys.setVisibility(View.GONE);
            }
            // Menstrual history is set both ways, unlike the rows above: it shows only for a
            // female patient with non-empty text and is hidden for anyone else.
            if("女".equals(checkIn.customer_info.sex)&&!TextUtils.isEmpty(tvYjs.getText().toString())){
                layYjs.setVisibility(View.VISIBLE);
            }else {
                layYjs.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvZhenduanZy.getText().toString())){
                layZyzd.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvLx.getText().toString())){
                layLx.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvMs1.getText().toString())){
                layMs1.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvMs2.getText().toString())){
                layMs2.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvMs3.getText().toString())){
                layMs3.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvMs4.getText().toString())){
                layMs4.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(tvMs5.getText().toString())){
                layMs5.setVisibility(View.GONE);
            }
        }

        // The response lists replace the fields only when non-empty. An empty or missing list
        // leaves the previous list, which starts empty, so the adapters never see null here.
        if(checkIn.zycf_info!=null&&checkIn.zycf_info.size()>0){
            zycfList=checkIn.zycf_info;
        }
        if(checkIn.xycf_info!=null&&checkIn.xycf_info.size()>0){
            xycfList=checkIn.xycf_info;
        }

        // New adapters are created on every call and read zycfList and xycfList at bind time. An
        // empty list only hides its RecyclerView; this method never makes it visible again.
        zyChuFangAdapter = new ZYChuFangAdapter();
        xyChuFangAdapter = new XYChuFangAdapter();
        listViewChufangZy.setAdapter(zyChuFangAdapter);
        listViewChufangXy.setAdapter(xyChuFangAdapter);
        if(zycfList==null||zycfList.size()==0){
            listViewChufangZy.setVisibility(View.GONE);
        }
        if(xycfList==null||xycfList.size()==0){
            listViewChufangXy.setVisibility(View.GONE);
        }
        if(checkIn.zycf_info!=null&&checkIn.zycf_info.size()>0){
            // The treatment label takes the tenant_name of the first Chinese prescription only.
            tvZhiliao.setText(checkIn.zycf_info.get(0).tenant_name);
        }
        // The cost button follows the global is_show_trade flag here. setHiden may then hide it
        // when the total reads "0.00", and the "待接诊" branch below hides it again.
        if("1".equals(DemoApplication.is_show_trade)){
            layCbImg.setVisibility(View.VISIBLE);
        }else {
            layCbImg.setVisibility(View.GONE);
        }
        // Fee strings go to the views as received; only total, paid, pending and package discount
        // are reformatted by HelpUtils.formatFen, and only when non-empty. setHiden later compares
        // these texts with "0.00", so the server's formatting decides which rows show.
        tvYaofei.setText(checkIn.billing_details.zycf_amount);
        tvKuaidifei.setText(checkIn.billing_details.post_amount);
        tvDaijianfei.setText(checkIn.billing_details.decoction_amount);
        if(!TextUtils.isEmpty(checkIn.billing_details.total_amount)){
            tvAllPrice.setText(HelpUtils.formatFen(checkIn.billing_details.total_amount));
        }
        tvZhenfei.setText(checkIn.billing_details.doctor_amount);
        tvQitafei.setText(checkIn.billing_details.orther_amount);
        tvZhiliaofei.setText(checkIn.billing_details.treat_amount);
        if(!TextUtils.isEmpty(checkIn.billing_details.yes_pay)){
            tvYifuPrice.setText(HelpUtils.formatFen(checkIn.billing_details.yes_pay));
        }
        if(!TextUtils.isEmpty(checkIn.billing_details.no_pay)){
            tvDaifuPrice.setText(HelpUtils.formatFen(checkIn.billing_details.no_pay));
        }
        if(!TextUtils.isEmpty(checkIn.billing_details.tc_discount_amount)){
            tvTaocan.setText(HelpUtils.formatFen(checkIn.billing_details.tc_discount_amount));
        }
        tvZhekou.setText(checkIn.billing_details.discount + "%");
        // hyzk receives the same discount value that the label shows. setHiden parses it as an
        // integer right after.
        hyzk = checkIn.billing_details.discount + "";
        try {
            // String concatenation turns a missing service fee into the text "null". setHiden
            // would then keep the row visible, because only "0.00" and "0" hide it.
            tvYisfwf.setText(checkIn.billing_details.doc_service_fee + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        // setHiden has to come after all the setText calls above, because it decides visibility
        // purely from the current view texts.
        setHiden();
        try {
            // The pay button appears for any total above zero. The status block below can still
            // hide it; for example, "接诊中" with total "12.50" is shown here and then set GONE. A
            // total that does not parse is printed and leaves the button as it was.
            if (Double.parseDouble(checkIn.billing_details.total_amount) > 0) {
                tv_pay.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if ("接诊中".equals(order_status)) {//进行中
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
        } else if ("待接诊".equals(order_status)) {//待接诊
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setText("接诊");
            tvUpdate.setVisibility(View.VISIBLE);
            layCbImg.setVisibility(View.GONE);
        } else if("已完成".equals(order_status)){
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.VISIBLE);
        }else if (getResources().getString(R.string.not_prescribe).equals(order_status)) {
            ll_btns.setVisibility(View.GONE);
        }else {
            ll_btns.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
            tvUpdate.setText("病例完善");
        }
        // Refund mode overrides the status buttons: it hides the bar and the address arrow, and
        // shows the refund_status text passed in the intent.
        if(is_refund){
            ll_btns.setVisibility(View.GONE);
            ivAddress.setVisibility(View.GONE);
            tvRefundStatus.setText(refund_status);
            tvRefundStatus.setVisibility(View.VISIBLE);
        }

        // For a completed order with a requested amount, the pending price becomes want_amount.
        // The custom bill is then loaded with bili taken from record_info.want_discount.
        // load_zidingyi_mingxi sends the formatted text of tvDaifuPrice, so this setText must come
        // first.
        if("已完成".equals(order_status)){
            if(!TextUtils.isEmpty(checkIn.want_amount)){
                tvDaifuPrice.setText(HelpUtils.formatFen(checkIn.want_amount));
                if(checkIn.record_info!=null){
                    bili=checkIn.record_info.want_discount+"";
                }
                load_zidingyi_mingxi();
            }
        }

        // The auto-recommend entry appears only in third-point mode, for a completed or paid
        // order, with pre_diag_status "1" and pre_diag_info present. The stored values are what
        // the ll_zjtj click forwards.
        if (DemoApplication.getInstance().isThirdPoint()
                && ("已完成".equals(order_status)||"已付款".equals(order_status))
                && !TextUtils.isEmpty(checkIn.pre_diag_status)
                && "1".equals(checkIn.pre_diag_status)
                && checkIn.pre_diag_info!=null){
            last_sel_phar_id=checkIn.pre_diag_info.phar_tenant_id;
            last_sel_sign=checkIn.pre_diag_info.sign;
            tjcf_ill_id=checkIn.pre_diag_info.ill_id;
            llZjtj.setVisibility(View.VISIBLE);
        }


        //人脸识别版本
        if(DemoApplication.getInstance().loginUser.face_recognition_logo!=null
                && "1".equals(DemoApplication.getInstance().loginUser.face_recognition_logo)
                && "1".equals(checkIn.check_in_is_online)){
            layMingxi.setVisibility(View.GONE);
            tv_pay.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvent() {
        regToWx();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @OnClick({R.id.lay_extend, R.id.tv_update, R.id.rl_address,R.id.tv_pay, R.id.ll_zjtj,R.id.lay_cb_img,R.id.lay_mingxi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_extend:
                extendCase();
                break;
            case R.id.tv_update:
                showCaseOperateSelector();
                break;
            case R.id.rl_address://跳转切换地址
                // The address row does nothing while patient info is incomplete, for a paid order,
                // or in refund mode. Otherwise it opens the chooser with request 3, which
                // onActivityResult accepts only with result code 16.
                if (checkIn!=null && NEED_PERFECT_INFO.equals(checkIn.need_perfect_personal_info)){//病户未完善信息，不可以选择地址
                    ToastUtil.show("请先完善信息再选择地址");
                    break;
                }
                if("已付款".equals(order_status)||is_refund){
                    break;
                }
                Intent i1 = new Intent(mContext, ChooseAddressListActivity.class);
                i1.putExtra("customer_id", customer_id);
                startActivityForResult(i1, 3);
                break;

            case R.id.tv_pay://重新付款
                // isFastClick drops repeated taps, so a double tap cannot start two payment flows.
                if(HelpUtils.isFastClick()){
                    return;
                }
                if(checkIn==null){
                    return;
                }
                doPay();
                break;

            case R.id.ll_zjtj://自动推荐
                Intent intent = new Intent(mContext, TjcfActivitySan.class);
                intent.putExtra("phar_tenant_id", last_sel_phar_id);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("last_sel_sign", last_sel_sign);
                intent.putExtra("ill_id", tjcf_ill_id);
                intent.putExtra("no_show_btn", true);
                startActivity(intent);
                break;

            case R.id.lay_cb_img:
                if(HelpUtils.isFastClick()){
                    return;
                }
                check_chengben();
                break;

            case R.id.lay_mingxi://自定义明细
                // Custom price editing is offered only for completed orders, with request 9 and
                // result code 10. price_old is the loaded custom bill's actual_total_money when
                // present, and otherwise the original billing_details.no_pay.
                if ("已完成".equals(order_status)) {
                    Intent i = new Intent(mContext, EditPriceActivity.class);
                    i.putExtra("price", tvDaifuPrice.getText().toString());
                    i.putExtra("user_scale", checkIn.user_scale);
                    i.putExtra("bili", bili);
                    if(checkIn!=null&&mingxi!=null&&mingxi.actual_total_money!=null){
                        i.putExtra("price_old", mingxi.actual_total_money);
                    }else{
                        i.putExtra("price_old", checkIn.billing_details.no_pay);
                    }
                    startActivityForResult(i, 9);
                }
                break;
        }
    }

    //检查付款状态
    void doPay(){
        showProgressDialog("加载中");
        //先检查病例是否已经支付
        NetTool.getApi()
                .check_in_status(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            payWay = "线下收款";
                            try {
                                if (baseResp.data != null) {
                                    docPayBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DocPayBean.class);
                                    if (!TextUtils.isEmpty(docPayBean.path)) {
                                        payWay="医生付款";
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<String> list = new ArrayList<>();
                            list.add(payWay);
                            if(isXSSK()){
                                list.add("线上收款");
                            }else {
                                list.add("二维码收款");
                            }
                            HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Only position 0 on an online check-in asks for confirmation
                                    // here, with the dialog type chosen by the payWay label. In
                                    // the other branch only "线上收款" asks first; position 0 on an
                                    // offline check-in, or "二维码收款", goes straight to doPayPost.
                                    if(position==0&&"1".equals(checkIn.check_in_is_online)){
                                        if("医生付款".equals(list.get(position))){
                                            new TwoBtnWhiteTipView(mContext).showDialog("提示", "是否确认医生付款？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    doPayPost(position);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }else {
                                            new TwoBtnWhiteTipZhuView(mContext).showDialog("提示", "是否确认线下收款？", "取消", "确定", new TwoBtnWhiteTipZhuView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    doPayPost(position);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }

                                    }else {
                                        if("线上收款".equals(list.get(position))){
                                            new TwoBtnWhiteTipView(mContext).showDialog("提示", "是否确认线上收款？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    doPayPost(position);
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }else {
                                            doPayPost(position);
                                        }

                                    }

                                }
                            });

                        } else {
                            // A non-success response shows the server message and closes the
                            // screen, not just the selector.
                            ToastUtil.show(baseResp.msg);
                            finish();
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

    //检查完善
    void doPayPost(int position){
        if (checkIn!=null && NEED_PERFECT_INFO.equals(checkIn.need_perfect_personal_info)){//病户未完善信息
            showQRCode(position);
        }else{
            checkPay(position);
        }
    }

    //支付
    private void checkPay(int position){
        Log.e("hello", "checkPay: " );
        boolean needs_express=false;
        if(zycfList!=null&&zycfList.size()>0){
            for (int i=0;i<zycfList.size();i++){
                if(!"自取".equals(zycfList.get(i).post_type)){
                    needs_express=true;
                }
            }
        }
        // Applies only while tv_address still shows exactly that prompt text and delivery is
        // needed. Position 0, and position 1 with online collection, ask the doctor to add an
        // address; position 1 without it shows the patient QR code instead. Either way the payment
        // stops here.
        if("请先填写配送地址".equals(tv_address.getText().toString())&&needs_express){
            if(position==0||(position==1&&isXSSK())){
                new TwoBtnWhiteTipView(mContext).showDialog("提示", "请先填写配送地址", "取消", "添加地址", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent i1 = new Intent(mContext, ChooseAddressListActivity.class);
                        i1.putExtra("customer_id", customer_id);
                        startActivityForResult(i1, 3);
                    }
                    @Override
                    public void cancel() {

                    }
                });
            }else {
                showQRCode(position);
            }
            return;
        }
        //如果是二维码图片收款
        if(position==1){
            if(isXSSK()){
                offline_pay("1");
            }else {
                getPayQrCode_new_post();
            }
        }else {
            if("医生付款".equals(payWay)){
                doc_pay();
            }else {
                offline_pay("0");
            }
        }
    }


    //获取二维码信息
    private void getPayQrCode_new_post() {
        String price=tvAllPrice.getText().toString();
        String tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
        showProgressDialog();

        NetTool.getApi()
                .getPayQrCode_new(price,check_in_id,hyzk,checkIn.order_number,address_id,tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null) {
                            try {
                                String json = JsonUtils.x2json(baseResp.data);
                                Map map = JsonUtils.json2Map(json);
                                GatheringQrDialogFragment gatheringQrDialogFragment = new GatheringQrDialogFragment();
                                if (map!=null && map.get("image")!=null) {
                                    String img = NetTool.baseUrl()+map.get("image").toString();
                                    String pay_tenant_name = map.get("pay_tenant_name").toString();
                                    // post_str ends as the post_type of the last prescription that
                                    // is not "自取". It stays "自取" only when every prescription is
                                    // self pickup, which picks the shorter dialog title without a
                                    // subtitle.
                                    String post_str="自取";
                                    for(int i=0;checkIn.zycf_info!=null&&i<checkIn.zycf_info.size();i++){
                                        if(!"自取".equals(checkIn.zycf_info.get(i).post_type)){
                                            post_str=checkIn.zycf_info.get(i).post_type;
                                        }
                                    }
                                    String title_str="";
                                    String sub_title_str="";
                                    if("自取".equals(post_str)){
                                        title_str="付款成功后，请勿重复支付";
                                    }else {
                                        title_str="请扫码完善个人信息及配送地址";
                                        sub_title_str="请使用微信扫描二维码付款\n完善个人信息及配送地址";
                                    }
                                    gatheringQrDialogFragment.show(img, getSupportFragmentManager(),title_str,sub_title_str,pay_tenant_name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("数据获取失败");
                    }
                });
    }

    //弹出二维码
    private void showQRCode(int position) {
        // payType is "qrcode" for position 1 and "offLine" for anything else, position 0 included.
        // The returned QR code lets the patient complete their info, and the dialog titles follow
        // the same pickup rule as getPayQrCode_new_post.
        String tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
        String payType = "offLine";
        if (position==1){//线上收款
            payType = "qrcode";
        }else if (position==0){//线下收款
            payType = "offLine";
        }

        NetTool.getApi()
                .patient_perfect_info_qrcode(check_in_id,payType,tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null) {
                            try {
                                String json = JsonUtils.x2json(baseResp.data);
                                Map map = JsonUtils.json2Map(json);
                                GatheringQrDialogFragment gatheringQrDialogFragment = new GatheringQrDialogFragment();
                                if (map!=null && map.get("image")!=null) {
                                    String img = map.get("image").toString();
                                    String pay_tenant_name =map.get("pay_tenant_name")!=null?map.get("pay_tenant_name").toString():"";
                                    String post_str="自取";
                                    for(int i=0;checkIn.zycf_info!=null&&i<checkIn.zycf_info.size();i++){
                                        if(!"自取".equals(checkIn.zycf_info.get(i).post_type)){
                                            post_str=checkIn.zycf_info.get(i).post_type;
                                        }
                                    }
                                    String title_str="";
                                    String sub_title_str="";
                                    if("自取".equals(post_str)){
                                        title_str="付款成功后，请勿重复支付";
                                    }else {
                                        title_str="请扫码完善个人信息及配送地址";
                                        sub_title_str="请使用微信扫描二维码付款\n完善个人信息及配送地址";
                                    }
                                    gatheringQrDialogFragment.show(img, getSupportFragmentManager(),title_str,sub_title_str,pay_tenant_name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("数据获取失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns the address as a JSON string. It is parsed into a raw HashMap, and
        // its receiver_* values are joined with single spaces the same way reSetViewData formats
        // address_one.
        if (requestCode == 3 && resultCode == 16 && data != null) {
            HashMap<String, Object> addrMap;
            String addr_str = data.getStringExtra("addrMap");
            Gson gson = new Gson();
            addrMap = gson.fromJson(addr_str, new TypeToken<HashMap>() {
            }.getType());
            if (addrMap != null) {
                try {
                    if(addrMap.get("address_id") == null){
                        address_id=null;
                    }else {
                        address_id=addrMap.get("address_id")!=null?addrMap.get("address_id").toString():null;
                    }
                    tv_address.setText((addrMap.get("receiver_province") == null ? "" : addrMap.get("receiver_province").toString()) + " "
                            + (addrMap.get("receiver_city") == null ? "" : addrMap.get("receiver_city").toString()) + " "
                            + (addrMap.get("receiver_area") == null ? "" : addrMap.get("receiver_area").toString()) + " "
                            + (addrMap.get("receiver_address") == null ? "" : addrMap.get("receiver_address").toString()) + " "
                            + (addrMap.get("receiver_name") == null ? "" : addrMap.get("receiver_name").toString())+ " "
                            + (addrMap.get("receiver_phone") == null ? "" : addrMap.get("receiver_phone").toString())
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // bili is overwritten from the result even when no price comes back. The custom bill is
        // reloaded only when price_edit is non-empty, after tvDaifuPrice shows it, because
        // load_zidingyi_mingxi reads that view.
        if (requestCode == 9 && resultCode == 10 && data != null) {
            String price_surplus=data.getStringExtra("price_edit");
            bili=data.getStringExtra("bili");
            if(!TextUtils.isEmpty(price_surplus)){
                tvDaifuPrice.setText(HelpUtils.formatFen(price_surplus));
                load_zidingyi_mingxi();
            }
        }

        // After case completion the returned CaseBean refreshes the record rows, and attachments
        // are fetched again because PerfectCaseActivity received them and may have changed them.
        if (requestCode == REQUEST_CODE_PERFECT_CASE && resultCode == RESULT_OK) {
            CaseBean caseBean=(CaseBean) data.getSerializableExtra("case_info");
            reloadCaseInfo(caseBean);
            get_fujianDatas();
        }
    }

    /**
     * Requests a recalculated bill for the pending price shown and the current bili, then
     * overwrites the same fee views that reSetViewData filled. want_discount is copied into the
     * label, bili and hyzk, so later payments send the new discount. setHiden runs last to match
     * the new texts.
     */
    private void load_zidingyi_mingxi(){
        showProgressDialog();
        NetTool.getApi()
                .get_zidingyi_mingxi(check_in_id,tvDaifuPrice.getText().toString(),bili)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {//获取到了数据
                                try {
                                    mingxi=JsonUtils.json2Class(JsonUtils.x2json(baseResp.data),OpenPlanCheckInDetail.BillingDetailsBean.class);
                                    if(mingxi!=null){
                                        tvYaofei.setText(mingxi.zycf_amount);
                                        tvKuaidifei.setText(mingxi.post_amount);
                                        tvDaijianfei.setText(mingxi.decoction_amount);
                                        if(!TextUtils.isEmpty(mingxi.total_amount)){
                                            tvAllPrice.setText(HelpUtils.formatFen(mingxi.total_amount));
                                        }
                                        tvZhenfei.setText(mingxi.doctor_amount);
                                        tvQitafei.setText(mingxi.orther_amount);
                                        tvZhiliaofei.setText(mingxi.treat_amount);
                                        if(!TextUtils.isEmpty(mingxi.yes_pay)){
                                            tvYifuPrice.setText(HelpUtils.formatFen(mingxi.yes_pay));
                                        }
                                        if(!TextUtils.isEmpty(mingxi.no_pay)){
                                            tvDaifuPrice.setText(HelpUtils.formatFen(mingxi.no_pay));
                                        }
                                        if(!TextUtils.isEmpty(mingxi.tc_discount_amount)){
                                            tvTaocan.setText(HelpUtils.formatFen(mingxi.tc_discount_amount));
                                        }

                                        tvZhekou.setText(mingxi.want_discount + "%");
                                        bili=mingxi.want_discount + "";
                                        hyzk=mingxi.want_discount + "";

                                        setHiden();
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
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });
    }

    /**
     * Visibility comes only from exact text matches, so formatting matters. The drug fee also
     * hides on "0.0000" and the service fee on "0"; a fee of "0" or "0.000" elsewhere keeps its
     * row. A total of "0.00" hides both the total row and the cost button.
     */
    void setHiden(){
        if (tvYaofei.getText().toString().equals("0.0000")||tvYaofei.getText().toString().equals("0.00")) {
            layYaofei.setVisibility(View.GONE);
        }else {
            layYaofei.setVisibility(View.VISIBLE);
        }
        if (tvKuaidifei.getText().toString().equals("0.00")) {
            layKuaidifei.setVisibility(View.GONE);
        }else {
            layKuaidifei.setVisibility(View.VISIBLE);
        }
        if (tvDaijianfei.getText().toString().equals("0.00")) {
            layDaijianfei.setVisibility(View.GONE);
        }else {
            layDaijianfei.setVisibility(View.VISIBLE);
        }
        if (tvZhiliaofei.getText().toString().equals("0.00")) {
            layZheiliaofei.setVisibility(View.GONE);
        }else {
            layZheiliaofei.setVisibility(View.VISIBLE);
        }
        if (tvZhenfei.getText().toString().equals("0.00")) {
            layZhenfei.setVisibility(View.GONE);
        }else {
            layZhenfei.setVisibility(View.VISIBLE);
        }
        if (tvQitafei.getText().toString().equals("0.00")) {
            layQitafei.setVisibility(View.GONE);
        }else {
            layQitafei.setVisibility(View.VISIBLE);
        }
        if (tvYifuPrice.getText().toString().equals("0.00")) {
            layYifu.setVisibility(View.GONE);
        }else {
            layYifu.setVisibility(View.VISIBLE);
        }
        if (tvDaifuPrice.getText().toString().equals("0.00")) {
            layDaifu.setVisibility(View.GONE);
        }else {
            layDaifu.setVisibility(View.VISIBLE);
        }
        if (tvTaocan.getText().toString().equals("0.00")) {
            layTaocan.setVisibility(View.GONE);
        } else {
            layTaocan.setVisibility(View.VISIBLE);
        }
        // Needs hyzk as an integer string. For example, 85 with label "85%" shows the row, while
        // 100, or a label of "0%", hides it.
        if (Integer.parseInt(hyzk) < 100 && !tvZhekou.getText().toString().equals("0%")) {
            layZhekou.setVisibility(View.VISIBLE);
        }else {
            layZhekou.setVisibility(View.GONE);
        }
        if (tvAllPrice.getText().toString().equals("0.00")) {
            layCbImg.setVisibility(View.GONE);
            layAllPrice.setVisibility(View.GONE);
        } else {
            layAllPrice.setVisibility(View.VISIBLE);
        }
        if (tvYisfwf.getText().toString().equals("0.00")||tvYisfwf.getText().toString().equals("0")) {
            layYisfwf.setVisibility(View.GONE);
        } else {
            layYisfwf.setVisibility(View.VISIBLE);
        }
        //判断是否展示详细医生费用
        if("0".equals(DemoApplication.display_charging_details)){
            layYaofei.setVisibility(View.GONE);
            layKuaidifei.setVisibility(View.GONE);
            layDaijianfei.setVisibility(View.GONE);
            layZheiliaofei.setVisibility(View.GONE);
            layZhenfei.setVisibility(View.GONE);
            layQitafei.setVisibility(View.GONE);
            layTaocan.setVisibility(View.GONE);
            layYisfwf.setVisibility(View.GONE);
        }
    }

    private IWXAPI api;
    /**
     * Set by doPay and read by goToWx for the mini program id and path, and by check_status for
     * the order id.
     */
    private DocPayBean docPayBean;
    /**
     * Set once the WeChat request is sent. onResume uses it to start payment polling exactly once
     * per launch.
     */
    private boolean isGoToWx = false;
    /**
     * One main-thread handler drives both runnable_pay and the patient-info runnable; each is
     * removed separately by reference.
     */
    private Handler mHandler = new Handler();
    private String payWay="线下收款";

    //医生付款
    private void doc_pay() {
        showProgressDialog();
        NetTool.getApi()
                .doc_pay(check_in_id,address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            //打开小程序付款
                            try {
                                goToWx();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showLong("数据解析异常");
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试！");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before posting, so later resumes do not start a second poll. The
        // first status check comes 500 ms after returning from WeChat, then every 2 s.
        if (isGoToWx) {
            isGoToWx = false;
            showProgressDialog("加载中");
            mHandler.postDelayed(runnable_pay, 500);
        }
    }

    private void regToWx() {
        // Creates the WeChat API for this activity and registers the app id. A receiver for
        // WeChat's refresh broadcast registers the id again whenever WeChat asks for it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void goToWx() {
        // If docPayBean is null the request is sent without a user name or path. isGoToWx is set
        // regardless, so returning to the screen still starts polling.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序的原始id
        if (docPayBean != null) {
            req.userName = docPayBean.app_id;
            //拉起的小程序的路径
            req.path = docPayBean.path;
        }
        req.miniprogramType = 0;
        api.sendReq(req);
        isGoToWx = true;
    }


    /**
     * Reschedules itself every 2 seconds before the request has answered. Only a terminal status,
     * an error response from check_status, or onStop removes it; a network failure in onError
     * keeps it polling.
     */
    Runnable runnable_pay = new Runnable() {
        @Override
        public void run() {
            //定时器做的事情 执行请求获取付款状态
            check_status();
            //每隔2秒执行一次
            mHandler.postDelayed(this, 2000);
        }
    };

    //检查医生付款状态
    private void check_status() {
        // "已付款" stops polling and closes the screen. "已关闭" and "已取消" stop polling but keep the
        // screen. Any other status leaves the progress dialog up and the poll running.
        NetTool.getApi()
                .doc_pay_status(docPayBean.order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                //关闭定时器，然后设置已支付完成
                                DocPayStatusBean statusBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DocPayStatusBean.class);
                                if ("已付款".equals(statusBean.status)) {
                                    mHandler.removeCallbacks(runnable_pay);
                                    dismissProgressDialog();
                                    ToastUtils.showShort("支付成功");
                                    finish();
                                }
                                if ("已关闭".equals(statusBean.status)) {
                                    mHandler.removeCallbacks(runnable_pay);
                                    dismissProgressDialog();
                                    ToastUtils.showShort("订单已关闭");
                                }
                                if ("已取消".equals(statusBean.status)) {
                                    mHandler.removeCallbacks(runnable_pay);
                                    dismissProgressDialog();
                                    ToastUtils.showShort("订单已取消");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("数据解析异常");
                            }
                        } else {
                            ToastUtils.showLong(baseResp.msg);
                            mHandler.removeCallbacks(runnable_pay);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("获取数据失败，请检查网络");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        //关闭定时器
        if (runnable_pay!=null){
            mHandler.removeCallbacks(runnable_pay);
        }
    }

    //收款 settle_type 1 线上 0 线下
    private void offline_pay(final String settle_type) {
        showProgressDialog();
        NetTool.getApi()
                .settle_action(check_in_id, DemoApplication.getInstance().loginUser.id, tvAllPrice.getText().toString(), hyzk, DemoApplication.getInstance().loginUser.tenant_id,address_id,settle_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data!=null) {
                            if ("1".equals(settle_type)){
                                ToastUtil.show("线上收款成功！");
                            }else {
                                ToastUtil.show("线下收款成功！");
                            }
                            finish();
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试！");
                    }
                });

    }


    //药品列表数据适配器
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_good_name) TextView itemGoodName;
        @BindView(R.id.item_good_num) TextView itemGoodNum;
        @BindView(R.id.item_yongfa) TextView item_yongfa;
        @BindView(R.id.item_pinci) TextView item_pinci;
        @BindView(R.id.item_dcjl) TextView item_dcjl;
        @BindView(R.id.item_tianshu) TextView item_tianshu;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(MyViewHolder.this,view);
        }
    }

    /**
     * Reads zycfList when binding, so the adapter always shows whatever list reSetViewData last
     * assigned.
     */
    class ZYChuFangAdapter extends RecyclerView.Adapter<CFHolder> {

        @Override
        public CFHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_checkin_list, parent, false);
            CFHolder holder = new CFHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final CFHolder holder, final int pos) {
            // Rows are not recycled, because every bind builds a fresh nested adapter and click
            // listener for its own position.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("中药处方" + (pos + 1));

            //如果是中成药
            if(!TextUtils.isEmpty(zycfList.get(pos).globally_unique_identifier)){
                holder.rvMedicinal.setVisibility(View.GONE);
                holder.rl_fangan.setVisibility(View.VISIBLE);
                holder.fan_name.setText(zycfList.get(pos).globally_unique_identifier);
                if ("万芙灵冷敷凝胶".equals(zycfList.get(pos).globally_unique_identifier)){
                    holder.fan_usage.setText("外用喷剂");
                }else {
                    holder.fan_usage.setText("内服中药");
                }
            }else {
                holder.rl_fangan.setVisibility(View.GONE);
                holder.rvMedicinal.setVisibility(View.VISIBLE);
            }
            // Only a sign of exactly "keli" gets the granule icon and "颗粒-" prefix; any other
            // value, null included, is shown as "饮片-".
            if ("keli".equals(zycfList.get(pos).sign)) {
                holder.imgJixing.setImageResource(R.drawable.ic_keli);
                holder.tvNation.setText("颗粒-"+zycfList.get(pos).phar_tenant_name);
            } else {
                holder.imgJixing.setImageResource(R.drawable.ic_yinpian);
                holder.tvNation.setText("饮片-"+zycfList.get(pos).phar_tenant_name);
            }
            // The medicinalAdapter field is overwritten on every bind, so it ends up holding the
            // last bound row's adapter.
            medicinalAdapter = new MedicinalAdapter(mContext, zycfList.get(pos).medicine_list,false);
            holder.rvMedicinal.setLayoutManager(new GridLayoutManager(mContext,4));
            holder.rvMedicinal.setAdapter(medicinalAdapter);

            // The dosage summary is joined with commas; for example, qty 7 gives "共7剂," followed
            // by usage, frequency and qty_usage as received.
            holder.tv_yongfa.setText("共"+zycfList.get(pos).qty+"剂,"+
                    zycfList.get(pos).usage+","+
                    zycfList.get(pos).frequency+","+
                    zycfList.get(pos).qty_usage);
            holder.tv_fysm.setText(zycfList.get(pos).take_meds_point);

            //已付款且有签名处方pdf时可查看
            if( isXSSK()
                    && "已付款".equals(order_status)
                    && !TextUtils.isEmpty(zycfList.get(pos).rx_sign_pdf_path)){
                holder.tv_pdf_see.setVisibility(View.VISIBLE);
            }else {
                holder.tv_pdf_see.setVisibility(View.GONE);
            }
            holder.tv_pdf_see.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    Intent intent=new Intent(CheckInDetailActivity.this,PdfHLWKZActivity.class);
                    intent.putExtra("pdf_url",zycfList.get(pos).rx_sign_pdf_path);
                    intent.putExtra("check_in_id",check_in_id);
                    intent.putExtra("cf_id",zycfList.get(pos).his_records_zycf_id);
                    startActivity(intent);
                }
            });
        }
        @Override
        public int getItemCount() {
            return zycfList.size();
        }
    }

    //点击收缩查看病历详情
    private void extendCase() {
        // Toggles the case block and flips the arrow icon to match the new state.
        if (ll_case.getVisibility() == View.GONE){
            ll_case.setVisibility(View.VISIBLE);
            iv_extend.setImageResource(R.drawable.icon_double_up);
        }else {
            ll_case.setVisibility(View.GONE);
            iv_extend.setImageResource(R.drawable.icon_double_down);
        }
    }

    //选择病例操作：完善或重新编辑
    private void showCaseOperateSelector() {
            // A paid order goes straight to case completion. Otherwise a two-item sheet maps
            // position 0 to completion and position 1 to re-editing.
            if ("已付款".equals(order_status)) {
                perfectCase();
            }else {
                List<String> list = new ArrayList<>();
                list.add("病例完善");
                list.add("重新编辑");
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            perfectCase();
                        }else if(position==1){
                            reeditCase();
                        }

                    }
                });
            }
    }

    private void perfectCase() {
        // Nothing happens before checkIn loads. fujianListAll is an ArrayList, which makes the
        // Serializable cast valid. The result comes back through REQUEST_CODE_PERFECT_CASE.
        if(checkIn==null){
            return;
        }
        Intent i = new Intent(mContext, PerfectCaseActivity.class);
        i.putExtra("check_in_id", check_in_id);
        i.putExtra("fujian_data", (Serializable) fujianListAll);
        i.putExtra("fuJianInitBean", fuJianInitBean);
        i.putExtra("sex", checkIn.customer_info.sex);
        i.putExtra("age", checkIn.customer_info.age);
        i.putExtra("age_unit", checkIn.customer_info.age_unit);
        startActivityForResult(i, REQUEST_CODE_PERFECT_CASE);
    }

    private void reeditCase() {
        // Checks the order status before opening the editor. On success the editor opens with the
        // update button's current label as its title and this screen closes; a failure response
        // also closes it, after showing the message.
        showProgressDialog("加载中");
        NetTool.getApi()
                .check_in_status(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)){
                            Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                            intent.putExtra("person_id", person_id);
                            intent.putExtra("check_in_id", check_in_id);
                            intent.putExtra("customer_id", customer_id);
                            intent.putExtra("title_str", tvUpdate.getText().toString());
                            intent.putExtra("isXswz", getIntent().getBooleanExtra("isXswz", false));
                            startActivity(intent);
                            finish();

                        }else {
                            ToastUtil.show(baseResp.msg);
                            finish();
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

    /**
     * Views of one Chinese prescription card, bound by ZYChuFangAdapter.
     */
    class CFHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_jixing) ImageView imgJixing;
        @BindView(R.id.tv_nation) TextView tvNation;
        @BindView(R.id.tv_no) TextView tvNo;
        @BindView(R.id.rv_medicinal) RecyclerView rvMedicinal;
        @BindView(R.id.tv_yongfa) TextView tv_yongfa;
        @BindView(R.id.tv_fysm) TextView tv_fysm;
        @BindView(R.id.tv_pdf_see) TextView tv_pdf_see;
        @BindView(R.id.rl_fangan) RCRelativeLayout rl_fangan;
        @BindView(R.id.fan_name) TextView fan_name;
        @BindView(R.id.fan_usage) TextView fan_usage;

        public CFHolder(View view) {
            super(view);
            ButterKnife.bind(CFHolder.this, view);
        }
    }

    /**
     * Read-only Western prescription cards: the change, delete and edit controls are hidden on
     * every bind. mItemView only ever holds the most recently inflated row.
     */
    class XYChuFangAdapter extends RecyclerView.Adapter<CFHolder_xi> {
        private View mItemView;

        @Override
        public CFHolder_xi onCreateViewHolder(ViewGroup parent, int viewType) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_xi_list, parent, false);
            CFHolder_xi holder = new CFHolder_xi(mItemView);
            return holder;
        }


        @Override
        public void onBindViewHolder(final CFHolder_xi holder, final int pos) {
            holder.setIsRecyclable(false);
            holder.tvNo.setText("西药处方" + (pos + 1));
            holder.tvGoChange.setVisibility(View.GONE);
            holder.img_right.setVisibility(View.GONE);
            holder.tvNation.setText(xycfList.get(pos).phar_tenant_name);
            holder.imgJixing.setImageResource(R.drawable.ic_xiyao_sgintype);
            holder.tvDel.setVisibility(View.GONE);
            holder.rlBjyc.setVisibility(View.GONE);
            // The yaopinListAdapter field is replaced on every bind, just like medicinalAdapter in
            // the Chinese list.
            yaopinListAdapter = new YaopinListAdapter(xycfList.get(pos).medicine_list);
            holder.rvMedicinal.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMedicinal.setAdapter(yaopinListAdapter);

            //已付款且有签名处方pdf时可查看
            if( isXSSK()
                    && "已付款".equals(order_status)
                    && !TextUtils.isEmpty(xycfList.get(pos).rx_sign_pdf_path)){
            holder.lay_pdf_see.setVisibility(View.VISIBLE);
            }else {
            holder.lay_pdf_see.setVisibility(View.GONE);
            }
            holder.tv_pdf_see.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent=new Intent(CheckInDetailActivity.this,PdfHLWKZActivity.class);
                intent.putExtra("pdf_url",xycfList.get(pos).rx_sign_pdf_path);
                intent.putExtra("check_in_id",check_in_id);
                intent.putExtra("cf_id",xycfList.get(pos).id);
                        startActivity(intent);
            }
            });

        }

        @Override
        public int getItemCount() {
            return xycfList.size();
        }
    }

    /**
     * Views of one Western prescription card, bound by XYChuFangAdapter.
     */
    class CFHolder_xi extends RecyclerView.ViewHolder {
        @BindView(R.id.img_jixing) ImageView imgJixing;
        @BindView(R.id.img_right) ImageView img_right;
        @BindView(R.id.tv_nation) TextView tvNation;
        @BindView(R.id.tv_no) TextView tvNo;
        @BindView(R.id.tv_pdf_see) TextView tv_pdf_see;
        @BindView(R.id.tv_go_change) TextView tvGoChange;
        @BindView(R.id.rv_medicinal) RecyclerView rvMedicinal;
        @BindView(R.id.tv_del) LinearLayout tvDel;
        @BindView(R.id.rl_bjyc) RCRelativeLayout rlBjyc;
        @BindView(R.id.lay_pdf_see) LinearLayout lay_pdf_see;

        public CFHolder_xi(View view) {
            super(view);
            ButterKnife.bind(CFHolder_xi.this, view);
        }
    }

    //药品列表数据适配器
    class YaopinListAdapter extends RecyclerView.Adapter {

        private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

        public YaopinListAdapter(ArrayList<XiyaoBean> mGoodsinCart) {
            this.mGoodsinCart = mGoodsinCart;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root layout params from the item layout are not
            // applied.
            View view = View.inflate(CheckInDetailActivity.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The name prefers med_name and falls back to drug_name, followed by two spaces and
            // the spec. For example, "X" with spec "10mg" gives "X  10mg".
            String mingcheng = "";
            if(!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())){
                mingcheng+=mGoodsinCart.get(position).getMed_name();
            }else if(!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())){
                mingcheng+=mGoodsinCart.get(position).getDrug_name();
            }
            mingcheng+="  ";
            if(mGoodsinCart.get(position).getSpac()!=null){
                mingcheng+=mGoodsinCart.get(position).getSpac();
            }
            myViewHolder.itemGoodName.setText(mingcheng);

            if(mGoodsinCart.get(position).getQty()!=null){
                // The quantity is parsed as a double and truncated to int before the unit is
                // appended; for example, "2.0" with unit "盒" shows "2盒".
                myViewHolder.itemGoodNum.setText(((int)Double.parseDouble(mGoodsinCart.get(position).getQty()))+mGoodsinCart.get(position).getUnit());
            }

            if(mGoodsinCart.get(position).getUsage()!=null){
                myViewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }

            if(mGoodsinCart.get(position).getFrequency()!=null){
                myViewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if(mGoodsinCart.get(position).getSingle_qty()!=null){
                // The single dose has its trailing zeros stripped by HelpUtils, so "0.50" is shown
                // as "0.5" before the unit.
                String dc=HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty());
                myViewHolder.item_dcjl.setText("一次 "+dc+mGoodsinCart.get(position).getSingle_unit());
            }
            if(mGoodsinCart.get(position).getDay_num()!=null){
                myViewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num()+" 天");
            }

        }

        @Override
        public int getItemCount() {
            return mGoodsinCart!=null ? mGoodsinCart.size():0;
        }

    }
    //查询成本
    void check_chengben() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .check_chengben(check_in_id,ill_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if("success".equals(objectBaseResp.status)&&"200".equals(objectBaseResp.encode)&&objectBaseResp.data!=null){
                            try {
                                String json=JsonUtils.x2json(objectBaseResp.data);
                                Gson gson=new Gson();
                                map_chengben=gson.fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
                                showTips();
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        }else {
                            ToastUtil.show("获取数据失败");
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
    /**
     * Builds the cost dialog from map_chengben. The two labels open CostPriceListActivity filtered
     * by type, and each amount row is made visible only when its text is not "0.00". This method
     * never hides a row.
     */
    void showTips(){
        ChengBenTipView tipView=new ChengBenTipView(mContext);
        TextView tv_cb_price=(TextView) tipView.findViewById(R.id.tv_cb_price);
        TextView tv_kdf_price=(TextView) tipView.findViewById(R.id.tv_kdf_price);
        TextView tv_djf_price=(TextView) tipView.findViewById(R.id.tv_djf_price);
        TextView tv_all_price=(TextView) tipView.findViewById(R.id.tv_all_price);
        TextView tv_zcyf_price=(TextView) tipView.findViewById(R.id.tv_zcyf_price);
        TextView tv_xyf_price=(TextView) tipView.findViewById(R.id.tv_xyf_price);
        TextView tv_hcf_price=(TextView) tipView.findViewById(R.id.tv_hcf_price);
        TextView tv_qcf_price=(TextView) tipView.findViewById(R.id.tv_qcf_price);
        TextView text_zcyf=(TextView) tipView.findViewById(R.id.text_zcyf);
        TextView text_xyf=(TextView) tipView.findViewById(R.id.text_xyf);
        TextView text_hcf=(TextView) tipView.findViewById(R.id.text_hcf);
        TextView text_qcf=(TextView) tipView.findViewById(R.id.text_qcf);
        LinearLayout lay_zcyf=(LinearLayout) tipView.findViewById(R.id.lay_zcyf);
        LinearLayout lay_xyf=(LinearLayout) tipView.findViewById(R.id.lay_xyf);
        LinearLayout lay_qcf=(LinearLayout) tipView.findViewById(R.id.lay_qcf);
        LinearLayout lay_hcf=(LinearLayout) tipView.findViewById(R.id.lay_hcf);
        LinearLayout lay_zyf=(LinearLayout) tipView.findViewById(R.id.lay_zyf);
        LinearLayout lay_kdf=(LinearLayout) tipView.findViewById(R.id.lay_kdf);
        LinearLayout lay_djf=(LinearLayout) tipView.findViewById(R.id.lay_djf);

        text_zcyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelpUtils.isFastClick()){
                    return;
                }
                Intent intent=new Intent(CheckInDetailActivity.this, CostPriceListActivity.class);
                intent.putExtra("type","中成药");
                intent.putExtra("check_in_id",check_in_id);
                startActivity(intent);
            }
        });

        text_xyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelpUtils.isFastClick()){
                    return;
                }
                Intent intent=new Intent(CheckInDetailActivity.this,CostPriceListActivity.class);
                intent.putExtra("type","西药");
                intent.putExtra("check_in_id",check_in_id);
                startActivity(intent);
            }
        });

        // A missing key leaves that view's text as it was, and the visibility checks below then
        // decide from that text.
        if(map_chengben!=null){
            if(map_chengben.get("zy_total")!=null){
                tv_cb_price.setText(map_chengben.get("zy_total"));//中药费用
            }
            if(map_chengben.get("xy_total")!=null){
                tv_xyf_price.setText(map_chengben.get("xy_total"));
            }
            if(map_chengben.get("zcy_total")!=null){
                tv_zcyf_price.setText(map_chengben.get("zcy_total"));
            }
            if(map_chengben.get("consumable_total")!=null){
                tv_hcf_price.setText(map_chengben.get("consumable_total"));
            }
            if(map_chengben.get("appliance_total")!=null){
                tv_qcf_price.setText(map_chengben.get("appliance_total"));
            }
            if(map_chengben.get("post")!=null){
                tv_kdf_price.setText(map_chengben.get("post"));
            }
            if(map_chengben.get("decoction")!=null){
                tv_djf_price.setText(map_chengben.get("decoction"));
            }
            if(map_chengben.get("total")!=null){
                tv_all_price.setText(map_chengben.get("total"));
            }

        }

        if(!tv_cb_price.getText().toString().equals("0.00")){
            lay_zyf.setVisibility(View.VISIBLE);
        }
        if(!tv_xyf_price.getText().toString().equals("0.00")){
            lay_xyf.setVisibility(View.VISIBLE);
        }
        if(!tv_zcyf_price.getText().toString().equals("0.00")){
            lay_zcyf.setVisibility(View.VISIBLE);
        }
        if(!tv_hcf_price.getText().toString().equals("0.00")){
            lay_hcf.setVisibility(View.VISIBLE);
        }
        if(!tv_qcf_price.getText().toString().equals("0.00")){
            lay_qcf.setVisibility(View.VISIBLE);
        }
        if(!tv_kdf_price.getText().toString().equals("0.00")){
            lay_kdf.setVisibility(View.VISIBLE);
        }
        if(!tv_djf_price.getText().toString().equals("0.00")){
            lay_djf.setVisibility(View.VISIBLE);
        }
        // The dialog is informational, so both callbacks are empty.
        tipView.showDialog(new ChengBenTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }
            @Override
            public void cancel() {

            }
        });
    }

    //附件列表
    void get_fujianDatas() {
        // The callback parameter shadows the field, so the field is assigned through
        // CheckInDetailActivity.this. The shared list is refilled in place before notifying the
        // adapter. An empty result hides the section; this method never shows it again.
        NetTool.getApi()
                .init_all_enclosure(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<FuJianInitBean>>() {
                    @Override
                    public void onData(BaseResp<FuJianInitBean> fuJianInitBean) {
                        if ("success".equals(fuJianInitBean.status) && "200".equals(fuJianInitBean.encode)){
                            if (fuJianInitBean.data!=null){
                                try {
                                    CheckInDetailActivity.this.fuJianInitBean=fuJianInitBean.data;
                                    fujianListAll.clear();
                                    fujianListAll.addAll(getAllFujianList(fuJianInitBean.data));
                                    fujianListAdapter.notifyDataSetChanged();
                                    if(fujianListAll.size()==0){
                                        layFujian.setVisibility(View.GONE);
                                        listViewFujian.setVisibility(View.GONE);
                                    }
                                }catch (Exception e){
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
    /**
     * Flattens the groups in a fixed display order: reports, prescription images, up to four
     * sicken entries, up to two face and two tongue entries that have content, then visit images,
     * links and extras. For example, five sicken entries give at most the first four, and any of
     * those with null content is skipped.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean bean){
        List<FuJianInitBean.FujianBean> fujianList=new ArrayList<>();
        if(bean.check_report!=null&&bean.check_report.size()>0){
            fujianList.addAll(bean.check_report);
        }
        if(bean.cf_img!=null&&bean.cf_img.size()>0){
            fujianList.addAll(bean.cf_img);
        }
        if(bean.sicken!=null&&bean.sicken.size()>0){
            if(bean.sicken.get(0).content!=null){
                fujianList.add(bean.sicken.get(0));
            }
            if(bean.sicken.size()>1&&bean.sicken.get(1).content!=null){
                fujianList.add(bean.sicken.get(1));
            }
            if(bean.sicken.size()>2&&bean.sicken.get(2).content!=null){
                fujianList.add(bean.sicken.get(2));
            }
            if(bean.sicken.size()>3&&bean.sicken.get(3).content!=null){
                fujianList.add(bean.sicken.get(3));
            }
        }
        if(bean.face!=null&&bean.face.size()>0){
            if(bean.face.get(0).content!=null){
                fujianList.add(bean.face.get(0));
            }
            if(bean.face.size()>1&&bean.face.get(1).content!=null){
                fujianList.add(bean.face.get(1));
            }
        }
        if(bean.tongue!=null&&bean.tongue.size()>0){
            if(bean.tongue.get(0).content!=null){
                fujianList.add(bean.tongue.get(0));
            }
            if(bean.tongue.size()>1&&bean.tongue.get(1).content!=null){
                fujianList.add(bean.tongue.get(1));
            }
        }
        if(bean.visiting_img!=null&&bean.visiting_img.size()>0){
            fujianList.addAll(bean.visiting_img);
        }
        if(bean.h5_url!=null&&bean.h5_url.size()>0){
            fujianList.addAll(bean.h5_url);
        }
        if(bean.check_in_expand!=null&&bean.check_in_expand.size()>0){
            fujianList.addAll(bean.check_in_expand);
        }
        return fujianList;
    }
    //启动定时器，轮训获取是否推送完患者信息
    private void startTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {
                //定时器做的事情 执行请求获取配送地址信息
                refeshData();
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }
    //停止定时器,否则会导致接口多次查询
    private void stopTimer() {
        // Removes only the patient-info runnable; runnable_pay is not affected.
        try {
            if (mHandler!=null && runnable!=null){
                mHandler.removeCallbacks(runnable);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void refeshData(){
        //判断当前页面是否在前台
        if(!DemoApplication.getInstance().getTopActivity().contains("CheckInDetailActivity")){
            return;
        }
        NetTool.getApi()
                .patient_perfect_info_status(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)){
                            // The status comes back as a bare string. Anything other than "1"
                            // means the patient has finished: polling stops and the address and
                            // phone are fetched again. Each failed response shows a toast on every
                            // tick.
                            String infoStatus = JsonUtils.json2Class(JsonUtils.x2json(objectBaseResp.data),String.class);
                            if (!NEED_PERFECT_INFO.equals(infoStatus)){//推送完成,重新获取信息
                                stopTimer();
                                reloadAddress();
                            }
                        }else {
                            ToastUtil.show(objectBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //重新加载配送地址
    private void reloadAddress(){
        // Repeats the detail request quietly, with no progress dialog and no reSetViewData. It
        // replaces checkIn, so need_perfect_personal_info and isXSSK now use the new values, but
        // it updates only customer_id, the phone and the address on screen.
        String real_account="";
        if(!TextUtils.isEmpty(ill_id)){
            real_account=ill_id;
        }
        NetTool.getApi()
                .get_check_in_info_lk(null,check_in_id,null,real_account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {//获取到了数据
                                try {
                                    checkIn = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data),CheckInDetailForMoreBean.class);
                                    if(checkIn!=null){
                                        if(checkIn.customer_info!=null){
                                            customer_id=checkIn.customer_info.customer_id;
                                            tvTel.setText(checkIn.customer_info.mobile_phone);
                                        }
                                        //地址
                                        if(checkIn.address_one!=null){
                                            address_id=checkIn.address_one.address_id;
                                            String addr= (checkIn.address_one.province==null?"":checkIn.address_one.province)+" "+
                                                    (checkIn.address_one.city==null?"":checkIn.address_one.city)+" "+
                                                    (checkIn.address_one.area==null?"":checkIn.address_one.area)+" "+
                                                    (checkIn.address_one.address==null?"":checkIn.address_one.address)+" "+
                                                    (checkIn.address_one.name==null?"":checkIn.address_one.name)+" "+
                                                    (checkIn.address_one.phone==null?"":checkIn.address_one.phone);
                                            tv_address.setText(addr);
                                        }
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

    //刷新病历
    private void reloadCaseInfo(CaseBean caseBean){
        // Applies the edited case to the first thirteen record rows; the other record fields keep
        // their values from reSetViewData.
        if (caseBean != null) {
            tv_zhenduan.setText(caseBean.diagnosis);
            tv_zhusu.setText(caseBean.chief);
            tv_guominshi.setText(caseBean.allergic_history);
            tv_xianbingshi.setText(caseBean.present_illness);
            tv_jiwangshi.setText(caseBean.medical_history);
            tv_tigejiancha.setText(caseBean.check_up);
            tv_shezhen.setText(caseBean.tongue);
            tv_maizhen.setText(caseBean.pulse);
            tv_chuzhenzhenduan.setText(caseBean.initial_diag);
            tvJzs.setText(caseBean.family_history);
            tv_gerenshi.setText(caseBean.personal_history);
            tv_bian_zheng.setText(caseBean.dialectical);
            tv_zhi_fa.setText(caseBean.therapy);
            tv_zhuan_gui.setText(caseBean.turn_over==null?"":caseBean.turn_over);
            // rows and texts are parallel arrays of equal length, with index i pairing a row with
            // its text. Unlike reSetViewData, this loop also shows a row again once its text
            // becomes non-empty.
            View[] rows={layZhusu,layGms,layXbs,layJws,layTgjc,laySz,layMz,layCzzd,layJzs,layGrs,layBianZheng,layZhiFa,layZhuanGui};
            TextView[] texts={tv_zhusu,tv_guominshi,tv_xianbingshi,tv_jiwangshi,tv_tigejiancha,tv_shezhen,tv_maizhen,tv_chuzhenzhenduan,tvJzs,tv_gerenshi,tv_bian_zheng,tv_zhi_fa,tv_zhuan_gui};
            for(int i=0;i<rows.length;i++){
                rows[i].setVisibility(TextUtils.isEmpty(texts[i].getText())?View.GONE:View.VISIBLE);
            }
        }
    }

    private boolean isXSSK() {
        // Online collection is on when the practice tenant's order_audit_status is "1". It reads
        // checkIn directly, so it is only called after the detail has loaded.
        return checkIn.practice_tenant_info!=null&&"1".equals(checkIn.practice_tenant_info.order_audit_status);
    }
}
