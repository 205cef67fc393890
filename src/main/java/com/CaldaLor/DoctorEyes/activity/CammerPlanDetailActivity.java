/*
 * Shows one prescription order: a four-step status bar, the patient header, Chinese and Western
 * prescription lists and a billing breakdown. From it the user can change the final price, pick a
 * delivery address, open a cost breakdown and collect payment offline or by QR code. Data comes
 * from two chained requests: the order fetched by the intent id names a check_in_id, which drives
 * the second request that fills the lists and fees. Billing TextViews also hold state, since
 * setHiden, checkPay and the price editor read amounts back from their text. bili and hyzk carry
 * the discount between the detail load, load_zidingyi_mingxi, the price editor and the payment
 * calls.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CheckInDetailForMoreBean;
import com.CaldaLor.DoctorEyes.model.OpenPlanCheckInDetail;
import com.CaldaLor.DoctorEyes.model.PlanCheckInDetail;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.ChengBenTipView;
import com.CaldaLor.DoctorEyes.view.GatheringQrDialogFragment;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteNoTitleTipView;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CammerPlanDetailActivity extends NewBaseActivity {


    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_zhenduan)
    TextView tvZhenduan;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.list_view_chufang_xy)
    RecyclerView listViewChufangXy;
    @BindView(R.id.list_view_chufang_zy)
    RecyclerView listViewChufangZy;

    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_daifu_price)
    TextView tvDaifuPrice;
    @BindView(R.id.tv_yifu_price)
    TextView tvYifuPrice;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_all_price_txt)
    TextView tv_all_price_txt;
    @BindView(R.id.tv_zhenfei)
    TextView tvZhenfei;
    @BindView(R.id.tv_yaofei)
    TextView tvYaofei;
    @BindView(R.id.tv_qitafei)
    TextView tvQitafei;
    @BindView(R.id.tv_znfz)
    TextView tvZnfz;
    @BindView(R.id.tv_daijianfei)
    TextView tvDaijianfei;
    @BindView(R.id.tv_kuaidifei)
    TextView tvKuaidifei;
    @BindView(R.id.tv_taocan)
    TextView tvTaocan;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;
    @BindView(R.id.tv_zhiliaofei)
    TextView tvZhiliaofei;
    @BindView(R.id.tv_ysfwfei)
    TextView tvYsfwfei;
    @BindView(R.id.tv_yizhu)
    TextView tvYizhu;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.iv_line_1)
    ImageView iv_line_1;
    @BindView(R.id.iv_line_2)
    ImageView iv_line_2;
    @BindView(R.id.iv_line_3)
    ImageView iv_line_3;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    @BindView(R.id.ll_main_view)
    LinearLayout ll_main_view;
    @BindView(R.id.tv_call_us)
    TextView tvCallUs;
    @BindView(R.id.lay_jixing_yf)
    LinearLayout layJixingYf;
    @BindView(R.id.img_jixing1)
    ImageView imgJixing1;
    @BindView(R.id.tv_nation1)
    TextView tvNation1;
    @BindView(R.id.tv_status)
    TextView tvStatus;


    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.lay_mingxi)
    LinearLayout layMingxi;

    @BindView(R.id.lay_daifu)
    LinearLayout layDaifu;

    @BindView(R.id.lay_yifu)
    LinearLayout layYifu;


    @BindView(R.id.lay_all_price)
    LinearLayout layAllPrice;

    @BindView(R.id.lay_yaofei)
    LinearLayout layYaofei;

    @BindView(R.id.lay_kuaidifei)
    LinearLayout layKuaidifei;

    @BindView(R.id.lay_daijianfei)
    LinearLayout layDaijianfei;

    @BindView(R.id.lay_zheiliaofei)
    LinearLayout layZheiliaofei;

    @BindView(R.id.lay_zhenfei)
    LinearLayout layZhenfei;

    @BindView(R.id.lay_qitafei)
    LinearLayout layQitafei;

    @BindView(R.id.lay_taocan)
    LinearLayout layTaocan;

    @BindView(R.id.lay_zhekou)
    LinearLayout layZhekou;

    @BindView(R.id.lay_cb_img)
    RelativeLayout layCbImg;

    @BindView(R.id.lay_ysfwfei)
    LinearLayout lay_ysfwfei;
    /**
     * Copied from the launching intent in initView. order_ID selects the first request, and the
     * others go into later requests and screens. The check_in_id field is never replaced by the id
     * the server returns.
     */
    String status, order_ID;
    String check_in_id,person_id;
    String customer_id,ill_id,sex,age,name,tel;

    /**
     * bili is the discount ratio sent to get_zidingyi_mingxi and to the price editor. hyzk is the
     * discount sent with payments and parsed with Integer.parseInt in setHiden, so it must stay an
     * integer string such as "95". Both start at "0".
     */
    private String bili = "0", hyzk = "0";
    private MedicinalAdapter medicinalAdapter;
    private XYChuFangAdapter xyChuFangAdapter;
    private ZYChuFangAdapter zyChuFangAdapter;
    /**
     * reSetViewData replaces these lists wholesale when the server sends non-empty ones. The
     * adapters read these fields at bind time, so a replacement needs a fresh adapter or a notify
     * call to show up.
     */
    private ArrayList<CheckInDetailForMoreBean.ZycfInfoBean> zycfList = new ArrayList<>();
    private ArrayList<CheckInDetailForMoreBean.XycfInfoBean> xycfList = new ArrayList<>();
    /**
     * Set by the second request; the lay_mingxi handler and checkPay dereference it, so those
     * actions rely on that request having succeeded.
     */
    CheckInDetailForMoreBean checkIn;

    /**
     * Chosen delivery address id. It stays null until the detail response carries address_one or
     * the address picker returns, and it is passed unchanged to both payment requests.
     */
    private String address_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cammer_checkin_detail_activity);
        // bind must come before initView, which writes to bound views. initView must come before
        // initData, because the first request uses the order_ID that initView reads from the
        // intent.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        status = getIntent().getStringExtra("status");
        order_ID = getIntent().getStringExtra("id");
        person_id = getIntent().getStringExtra("person_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        customer_id = getIntent().getStringExtra("customer_id");
        ill_id = getIntent().getStringExtra("ill_id");
        sex = getIntent().getStringExtra("sex");
        age = getIntent().getStringExtra("age");
        name = getIntent().getStringExtra("name");
        tel = getIntent().getStringExtra("tel");
        if ("待查看".equals(status)) {
            tv1.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv1).load(R.drawable.icon_kaifang_1_sel).into(iv1);
            rlAddress.setVisibility(View.GONE);

            ll_btns.setVisibility(View.GONE);
            ll_main_view.setVisibility(View.GONE);
            layJixingYf.setVisibility(View.VISIBLE);
        } else if ("待开方".equals(status)) {
            tv1.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv1).load(R.drawable.icon_kaifang_1_sel).into(iv1);
            tv2.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv2).load(R.drawable.icon_kaifang_2_sel).into(iv2);
            Glide.with(iv_line_1).load(R.drawable.icon_xuxian_sel).into(iv_line_1);
            ll_btns.setVisibility(View.GONE);
            ll_main_view.setVisibility(View.GONE);
            layJixingYf.setVisibility(View.VISIBLE);
            ivAddress.setVisibility(View.GONE);
        } else if ("已开方".equals(status)) {
            tv1.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv1).load(R.drawable.icon_kaifang_1_sel).into(iv1);
            tv2.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv3).load(R.drawable.icon_kaifang_2_sel).into(iv2);
            tv3.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv3).load(R.drawable.icon_kaifang_3_sel).into(iv3);
            Glide.with(iv_line_1).load(R.drawable.icon_xuxian_sel).into(iv_line_1);
            Glide.with(iv_line_2).load(R.drawable.icon_xuxian_sel).into(iv_line_2);
            // Only 已开方 shows ll_btns. 已开方 and 已完成 show ll_main_view and hide layJixingYf, while
            // 待查看 and 待开方 do the reverse.
            ll_btns.setVisibility(View.VISIBLE);
            ll_main_view.setVisibility(View.VISIBLE);
            layJixingYf.setVisibility(View.GONE);
        } else if ("已完成".equals(status)) {
            tv1.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv1).load(R.drawable.icon_kaifang_1_sel).into(iv1);
            tv2.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv3).load(R.drawable.icon_kaifang_2_sel).into(iv2);
            tv3.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv3).load(R.drawable.icon_kaifang_3_sel).into(iv3);
            tv4.setTextColor(Color.parseColor("#5470D8"));
            Glide.with(iv4).load(R.drawable.icon_kaifang_4_sel).into(iv4);
            Glide.with(iv_line_1).load(R.drawable.icon_xuxian_sel).into(iv_line_1);
            Glide.with(iv_line_2).load(R.drawable.icon_xuxian_sel).into(iv_line_2);
            Glide.with(iv_line_3).load(R.drawable.icon_xuxian_sel).into(iv_line_3);
            ll_btns.setVisibility(View.GONE);
            ll_main_view.setVisibility(View.VISIBLE);
            layJixingYf.setVisibility(View.GONE);
            ivAddress.setVisibility(View.GONE);

        }
        // Both dialog callbacks are empty, so neither button starts any action on this screen.
        tvCallUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoBtnWhiteNoTitleTipView twoBtnWhiteTipView = new TwoBtnWhiteNoTitleTipView(mContext);
                twoBtnWhiteTipView.showDialog("医助正在努力填写处方\n如有问题，请联系客服", "我知道了", "联系我们", new TwoBtnWhiteNoTitleTipView.OnClickConfirmListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {

                    }
                });
            }
        });
    }

    /**
     * Result of the first request. reSetTopViewData reads its photos, time, sign and
     * p_tenant_name, and its check_in_id starts the second request.
     */
    PlanCheckInDetail mainInfo;

    @Override
    public void initData() {
        loadCheckInDeatil();
    }

    /**
     * First of two chained requests. It fetches the order by order_ID and draws the header. Only
     * if the response names a non-empty check_in_id does it call the overload to load the full
     * detail. A non-success reply or null data just dismisses the spinner without a message; only
     * onError shows a toast.
     */
    private void loadCheckInDeatil() {
        showProgressDialog();
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // handlers can touch views directly.
        NetTool.getApi()
                .get_photograph_prescription_info(order_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respData) {
                        dismissProgressDialog();
                        // A reply counts as success only when status is success and encode is 200;
                        // both strings must match.
                        if ("success".equals(respData.status) && "200".equals(respData.encode)) {

                            if (respData.data != null) {

                                // data arrives as an untyped object, so it is turned back into
                                // JSON and parsed into PlanCheckInDetail.
                                mainInfo = JsonUtils.json2Class(JsonUtils.x2json(respData.data), PlanCheckInDetail.class);
                                reSetTopViewData();
                                if (!TextUtils.isEmpty(mainInfo.check_in_id)) {
                                    loadCheckInDeatil(mainInfo.check_in_id);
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
     * Draws the header from the intent extras first, so the screen has content before the second
     * request returns. reSetViewData later overwrites avatar, sex, age, name and phone with the
     * server's customer_info.
     */
    private void reSetTopViewData() {
        Glide.with(ivHead).load(R.drawable.icon_head_default).into(ivHead);
        // Sex is matched against the exact strings 男 and 女. Anything else, including null, hides
        // the icon but keeps its space (INVISIBLE, not GONE).
        if ("男".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
        } else if ("女".equals(sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
        } else {
            ivSex.setVisibility(View.INVISIBLE);
        }
        tvAge.setText(TextUtils.isEmpty(age) ? "未知" : age);
        tvName.setText(name);
        tvTel.setText(tel);
        tvStatus.setText(status);
        // The clinic number shows the intent's check_in_id, not mainInfo.check_in_id; a null id
        // shows just the label.
        tvOrderId.setText("门诊号："+(check_in_id==null?"":check_in_id));
        if(mainInfo!=null){
            // Shows at most two photos: with three URLs in pic only the first two appear. With a
            // null or empty list, both image views keep their layout visibility.
            if(mainInfo.pic != null && mainInfo.pic.size() > 0){
                ivImage1.setVisibility(View.VISIBLE);

                String img1= mainInfo.pic.get(0);
                Glide.with(ivImage1).load(img1).into(ivImage1);



                if(mainInfo.pic.size() > 1){
                    ivImage2.setVisibility(View.VISIBLE);

                    String img2= mainInfo.pic.get(1);
                    Glide.with(ivImage2).load(img2).into(ivImage2);

                }
            }

            tvTimes.setText(mainInfo.time);
            String targetPrix="";
            // Only the exact sign keli picks the granule icon and the 颗粒- prefix; null or any
            // other value falls to 饮片-. The pharmacy text is written only when p_tenant_name is
            // non-null; otherwise tvNation1 keeps its old text.
            if(mainInfo.sign != null && mainInfo.sign.equals("keli")){
                imgJixing1.setImageDrawable(getDrawable(R.drawable.ic_keli));
                targetPrix="颗粒-";
            }else {
                imgJixing1.setImageDrawable(getDrawable(R.drawable.ic_yinpian));
                targetPrix="饮片-";
            }
            if(mainInfo.p_tenant_name != null){
                tvNation1.setText(targetPrix+ mainInfo.p_tenant_name);
            }
        }

    }

    /**
     * Second request. The parameter is the check_in_id from the first response and it hides the
     * field of the same name. The field stays the intent value, which the cost, payment and
     * custom-price calls use. Any exception while parsing or inside reSetViewData is caught and
     * only printed, which can leave the screen partly filled.
     */
    private void loadCheckInDeatil(String check_in_id) {
        showProgressDialog();
        NetTool.getApi()
                .get_check_in_info_lk(person_id, check_in_id,customer_id,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respData) {
                        dismissProgressDialog();
                        if ("success".equals(respData.status) && "200".equals(respData.encode)) {

                            if (respData.data != null) {
                                try {
                                    checkIn = JsonUtils.json2Class(JsonUtils.x2json(respData.data), CheckInDetailForMoreBean.class);
                                    reSetViewData();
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
     * Fills everything below the header from checkIn: address, patient, both prescription lists,
     * the billing rows, and then the custom price when one exists. It reads customer_info and
     * billing_details without null checks, so a missing one throws into the caller's catch.
     */
    private void reSetViewData() {
        layMingxi.setVisibility(View.VISIBLE);

        // Without address_one, the address text and address_id keep their previous values. The
        // line joins province, city, area, street, name and phone with single spaces, and each
        // null part becomes empty; for example, all six null gives five spaces.
        if(checkIn.address_one !=null) {

            address_id=checkIn.address_one.address_id;


            tvAddress.setText((checkIn.address_one.province==null?"":checkIn.address_one.province)+" "+(checkIn.address_one.city==null?"":checkIn.address_one.city)+" "+(checkIn.address_one.area==null?"":checkIn.address_one.area)+" "+(checkIn.address_one.address==null?"":checkIn.address_one.address)+" "+(checkIn.address_one.name==null?"":checkIn.address_one.name)+" "+(checkIn.address_one.phone==null?"":checkIn.address_one.phone));
        }

        // An empty head_image keeps the default avatar set in reSetTopViewData, and a failed load
        // falls back to the same drawable.
        if (!TextUtils.isEmpty(checkIn.customer_info.head_image)) {
            Glide.with(ivHead).load(checkIn.customer_info.head_image).apply(new RequestOptions().error(R.drawable.icon_head_default)).into(ivHead);
        }
        if ("男".equals(checkIn.customer_info.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_man).into(ivSex);
        } else if ("女".equals(checkIn.customer_info.sex)) {
            ivSex.setVisibility(View.VISIBLE);
            Glide.with(ivSex).load(R.drawable.icon_sex_woman).into(ivSex);
        } else {
            ivSex.setVisibility(View.INVISIBLE);
        }

        String birthday = checkIn.customer_info.birthday;
        // Only the literal 0000-00-00 shows 未知. Every other value, null and empty included, goes
        // to HelpUtils.getAgeAndUnit.
        if ("0000-00-00".equals(checkIn.customer_info.birthday)) {
            tvAge.setText("未知");
        } else {
            tvAge.setText(HelpUtils.getAgeAndUnit(birthday));
        }
        tvName.setText(checkIn.customer_info.real_name);
        tvTel.setText(checkIn.customer_info.mobile_phone);

        // A list is swapped only when the server sends a non-empty one, so an empty or missing
        // list keeps the earlier contents (initially empty) instead of clearing them. The adapters
        // are rebuilt after this step so their counts reflect the new lists.
        if (checkIn.zycf_info != null && checkIn.zycf_info.size() > 0) {

            zycfList = checkIn.zycf_info;
        }
        if (checkIn.xycf_info != null && checkIn.xycf_info.size() > 0) {

            xycfList = checkIn.xycf_info;

        }
        zyChuFangAdapter = new ZYChuFangAdapter();
        xyChuFangAdapter = new XYChuFangAdapter();
        listViewChufangZy.setAdapter(zyChuFangAdapter);
        listViewChufangXy.setAdapter(xyChuFangAdapter);
        // is_show_trade 1 reveals the cost-breakdown entry. setHiden, which runs later, hides it
        // again whenever the total reads 0.00, so this step must stay before setHiden.
        if("1".equals(DemoApplication.is_show_trade)){
            layCbImg.setVisibility(View.VISIBLE);
        }else {
            layCbImg.setVisibility(View.GONE);
        }

        // Some amounts are shown raw and others go through formatFen. setHiden compares these
        // texts with the string 0.00, so a raw amount hides its row only if the server sends
        // exactly that string.
        tvYsfwfei.setText(checkIn.billing_details.doc_service_fee + "");

        tvYaofei.setText(checkIn.billing_details.zycf_amount);
        tvKuaidifei.setText(checkIn.billing_details.post_amount);
        tvDaijianfei.setText(checkIn.billing_details.decoction_amount);
        if (!TextUtils.isEmpty(checkIn.billing_details.total_amount)) {
            tvAllPrice.setText(HelpUtils.formatFen(checkIn.billing_details.total_amount));
        }
        tvZhenfei.setText(checkIn.billing_details.doctor_amount);
        tvQitafei.setText(checkIn.billing_details.orther_amount);
        tvZhiliaofei.setText(checkIn.billing_details.treat_amount);
        if (!TextUtils.isEmpty(checkIn.billing_details.yes_pay)) {
            tvYifuPrice.setText(HelpUtils.formatFen(checkIn.billing_details.yes_pay));
        }
        if (!TextUtils.isEmpty(checkIn.billing_details.no_pay)) {
            tvDaifuPrice.setText(HelpUtils.formatFen(checkIn.billing_details.no_pay));
        }
        if (!TextUtils.isEmpty(checkIn.billing_details.tc_discount_amount)) {
            tvTaocan.setText(HelpUtils.formatFen(checkIn.billing_details.tc_discount_amount));
        }
        // For example, discount 95 shows 95% and sets hyzk to "95"; setHiden then shows the
        // discount row because 95 is below 100.
        tvZhekou.setText(checkIn.billing_details.discount + "%");

        hyzk = checkIn.billing_details.discount + "";
        setHiden();

        // The pay button is only ever made visible here. A total that parses above zero shows it.
        // Zero, empty or unparsable totals leave it in its layout state, and the parse error is
        // only printed.
        try {
            if (Double.parseDouble(checkIn.billing_details.total_amount) > 0) {
                tvPay.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        //加载自定义最终金额
        if ("已开方".equals(status) && !TextUtils.isEmpty(checkIn.want_amount)) {

            // This runs only for 已开方 with a saved custom amount. The amount replaces the due price
            // and bili comes from the record's want_discount. load_zidingyi_mingxi then posts the
            // displayed due price, so the text must be set before the call.
            tvDaifuPrice.setText(HelpUtils.formatFen(checkIn.want_amount));

            if (checkIn.record_info != null) {
                bili = checkIn.record_info.want_discount + "";
            }

            load_zidingyi_mingxi();

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_pay, R.id.tv_update, R.id.rl_address,R.id.lay_mingxi,R.id.lay_cb_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A repeated tap that HelpUtils.isFastClick flags as too fast is ignored, so one tap
            // starts one cost request.
            case R.id.lay_cb_img:
                if(HelpUtils.isFastClick()){
                    return;
                }
                check_chengben();
                break;
            case R.id.lay_mingxi:
                // Price editing opens only for 已开方, with request code 9, and onActivityResult
                // accepts the answer only with result code 10. price_old prefers
                // actual_total_money from the last custom breakdown and falls back to the original
                // no_pay.
                if ("已开方".equals(status)) {
                    Intent intent = new Intent(mContext, EditPriceActivity.class);
                    intent.putExtra("price", tvDaifuPrice.getText().toString());
                    intent.putExtra("user_scale", checkIn.user_scale);
                    intent.putExtra("bili", bili);
                    if (checkIn != null && mingxi!=null && mingxi.actual_total_money!=null){
                        intent.putExtra("price_old", mingxi.actual_total_money);
                    } else {
                        intent.putExtra("price_old", checkIn.billing_details.no_pay);
                    }
                    startActivityForResult(intent,9);

                }
                break;
            case R.id.rl_address:

                // Address picking is also limited to 已开方. It uses request code 3 and is answered
                // with result code 16 and an addrMap extra.
                if ("已开方".equals(status)) {
                    Intent intent = new Intent(mContext, ChooseAddressListActivity.class);
                    intent.putExtra("customer_id", customer_id);
                    startActivityForResult(intent, 3);

                }
                break;
            case R.id.tv_pay:

                // The selector index goes straight to checkPay: index 0 is offline settlement and
                // index 1 is the QR code, matching the order in which the labels are added.
                List<String> list=new ArrayList<>();
                list.add("线下收款");
                list.add("二维码收款");

                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        checkPay(index);
                    }
                });

                break;
            case R.id.tv_update:
                // Hands the same ids to the editing screen, with is_photo set and the button's own
                // text as title, then finishes, so going back from that screen skips this one.
                Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                intent.putExtra("person_id", person_id);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("customer_id", customer_id);

                intent.putExtra("is_photo", true);
                intent.putExtra("title_str", tvUpdate.getText().toString());

                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Fetches the cost breakdown for the check_in_id field and ill_id as a flat string-to-string
     * map, stores it in map_chengben, and opens the dialog. A non-success reply, null data or a
     * parse failure shows a toast instead of the dialog.
     */
    private void check_chengben() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .check_chengben(check_in_id, ill_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respData) {
                        dismissProgressDialog();
                        if ("success".equals(respData.status) && "200".equals(respData.encode)) {

                            if(respData.data!=null){
                                Gson gson = new Gson();
                                try {
                                    map_chengben = gson.fromJson(JsonUtils.x2json(respData.data), new TypeToken<HashMap<String, String>>() {
                                    }.getType());
                                    showTips();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("解析数据异常");
                                }

                            }else {
                                ToastUtil.show("获取数据失败");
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
     * Last cost breakdown. showTips reads the keys zy_total, xy_total, zcy_total,
     * consumable_total, appliance_total, post, decoction and total.
     */
    HashMap<String, String> map_chengben;
    /**
     * Builds a new cost dialog on every call. Each key present in the map is copied into its
     * TextView, then each row whose text is not exactly 0.00 is shown. A missing key leaves the
     * layout's own text, so that row's visibility then depends on the layout default.
     */
    private void showTips(){
        ChengBenTipView twoBtnWhiteTipView = new ChengBenTipView(mContext);
        TextView cb_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_cb_price);
        TextView kdf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_kdf_price);
        TextView djf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_djf_price);
        TextView all_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_all_price);
        TextView zcyf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_zcyf_price);
        TextView xyf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_xyf_price);
        TextView hcf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_hcf_price);
        TextView qcf_price = (TextView) twoBtnWhiteTipView.findViewById(R.id.tv_qcf_price);
        TextView zcyf = (TextView) twoBtnWhiteTipView.findViewById(R.id.text_zcyf);
        TextView xyf = (TextView) twoBtnWhiteTipView.findViewById(R.id.text_xyf);
        TextView hcf = (TextView) twoBtnWhiteTipView.findViewById(R.id.text_hcf);
        TextView qcf = (TextView) twoBtnWhiteTipView.findViewById(R.id.text_qcf);
        LinearLayout lay_zcyf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_zcyf);
        LinearLayout lay_xyf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_xyf);
        LinearLayout lay_qcf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_qcf);
        LinearLayout lay_hcf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_hcf);
        LinearLayout lay_zyf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_zyf);
        LinearLayout lay_kdf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_kdf);
        LinearLayout lay_djf = (LinearLayout) twoBtnWhiteTipView.findViewById(R.id.lay_djf);

        // Only the 中成药 and 西药 labels open a list, CostPriceListActivity with that type and
        // check_in_id, each guarded against fast repeated taps; the other rows only display
        // amounts.
        zcyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelpUtils.isFastClick()){
                    return;
                }
                Intent intent = new Intent(CammerPlanDetailActivity.this, CostPriceListActivity.class);
                intent.putExtra("type", "中成药");
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            }
        });
        xyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HelpUtils.isFastClick()){
                    return;
                }
                Intent intent = new Intent(CammerPlanDetailActivity.this, CostPriceListActivity.class);
                intent.putExtra("type", "西药");
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            }
        });

        if (map_chengben != null) {
            if (map_chengben.get("zy_total") != null) {
                cb_price.setText(map_chengben.get("zy_total"));
            }
            if (map_chengben.get("xy_total") != null) {
                xyf_price.setText(map_chengben.get("xy_total"));
            }
            if (map_chengben.get("zcy_total") != null) {
                zcyf_price.setText(map_chengben.get("zcy_total"));
            }
            if (map_chengben.get("consumable_total") != null) {
                hcf_price.setText(map_chengben.get("consumable_total"));
            }
            if (map_chengben.get("appliance_total") != null) {
                qcf_price.setText(map_chengben.get("appliance_total"));
            }
            if (map_chengben.get("post") != null) {
                kdf_price.setText(map_chengben.get("post"));
            }
            if (map_chengben.get("decoction") != null) {
                djf_price.setText(map_chengben.get("decoction"));
            }
            if (map_chengben.get("total") != null) {
                all_price.setText(map_chengben.get("total"));
            }

        }
        if (!cb_price.getText().toString().equals("0.00")) {
            lay_zyf.setVisibility(View.VISIBLE);
        }
        if (!xyf_price.getText().toString().equals("0.00")) {
            lay_xyf.setVisibility(View.VISIBLE);
        }
        if (!zcyf_price.getText().toString().equals("0.00")) {
            lay_zcyf.setVisibility(View.VISIBLE);
        }
        if (!hcf_price.getText().toString().equals("0.00")) {
            lay_hcf.setVisibility(View.VISIBLE);
        }
        if (!qcf_price.getText().toString().equals("0.00")) {
            lay_qcf.setVisibility(View.VISIBLE);
        }
        if (!kdf_price.getText().toString().equals("0.00")) {
            lay_kdf.setVisibility(View.VISIBLE);
        }
        if (!djf_price.getText().toString().equals("0.00")) {
            lay_djf.setVisibility(View.VISIBLE);
        }
        // Both callbacks are empty, so closing the dialog changes nothing on this screen.
        twoBtnWhiteTipView.showDialog(new ChengBenTipView.OnClickConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {


            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void checkPay(int index) {
        // A payment starts only when the address text differs from the prompt 请先填写配送地址. While it
        // matches, a dialog offers the address picker with request code 3, and no request is sent.
        if("请先填写配送地址".equals(tvAddress.getText().toString())){
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            twoBtnWhiteTipView.showDialog("提示", "请先填写配送地址", "取消", "添加地址", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(mContext, ChooseAddressListActivity.class);
                    intent.putExtra("customer_id", customer_id);

                    startActivityForResult(intent, 3);
                }

                @Override
                public void cancel() {

                }
            });
        }else {

            // Amounts are read back from the screen. pay_price is the displayed total, so whatever
            // reSetViewData or load_zidingyi_mingxi last wrote is what gets charged; hyzk and
            // address_id are sent with it.
            String pay_price =tvAllPrice.getText().toString();
            String pay_tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
            showProgressDialog();
            // Index 1 requests a QR code; every other index, in practice 0, settles offline.
            if(index==1){
                NetTool.getApi()
                        .getPayQrCode_new(pay_price,check_in_id,hyzk,checkIn.order_number,address_id,pay_tenant_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> respData) {
                                dismissProgressDialog();
                                if ("success".equals(respData.status) && "200".equals(respData.encode) && respData.data!=null) {
                                    try {

                                        Map map_ares= JsonUtils.json2Map(JsonUtils.x2json(respData.data));

                                        String pay_tenant_name="";
                                        GatheringQrDialogFragment dialogFragment=new GatheringQrDialogFragment();

                                        // The image path is relative and is prefixed with
                                        // NetTool.baseUrl(). Without an image key, no dialog and
                                        // no toast appear.
                                        if(map_ares!=null && map_ares.get("image")!=null){
                                            pay_tenant_name=map_ares.get("pay_tenant_name").toString();
                                            dialogFragment.show(NetTool.baseUrl()+map_ares.get("image").toString(),getSupportFragmentManager(),"","",pay_tenant_name);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }else {
                                    ToastUtil.show(respData.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();

                                ToastUtil.show("登录失败，请重试！");
                            }
                        });
            }else {
                offline_pay();
            }



        }
    }

    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    /**
     * Reassigned on every Western-prescription bind, so it holds only the adapter of the row bound
     * last.
     */
    private YaopinListAdapter yaopinListAdapter;
    /**
     * Starts as an empty bean, so the lay_mingxi handler can read actual_total_money before any
     * custom breakdown loads; load_zidingyi_mingxi replaces it.
     */
    OpenPlanCheckInDetail.BillingDetailsBean mingxi = new OpenPlanCheckInDetail.BillingDetailsBean();
    /**
     * Asks the server to recompute the breakdown for the due price shown in tvDaifuPrice and the
     * ratio bili. It then rewrites the billing rows, sets both bili and hyzk to want_discount, and
     * reruns setHiden. It is reached after a saved custom amount in reSetViewData and after the
     * price editor returns.
     */
    private void load_zidingyi_mingxi() {
        showProgressDialog();
        NetTool.getApi()
                .get_zidingyi_mingxi(check_in_id, tvDaifuPrice.getText().toString(), bili)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respData) {
                        dismissProgressDialog();
                        if ("success".equals(respData.status) && "200".equals(respData.encode)) {

                            if (respData.data != null) {
                                try {
                                    mingxi = JsonUtils.json2Class(JsonUtils.x2json(respData.data), OpenPlanCheckInDetail.BillingDetailsBean.class);

                                    if(mingxi!=null){
                                        // Mirrors the row updates in reSetViewData, except that
                                        // the discount comes from want_discount instead of
                                        // discount.
                                        tvYsfwfei.setText(mingxi.doc_service_fee + "");

                                        tvYaofei.setText(mingxi.zycf_amount);
                                        tvKuaidifei.setText(mingxi.post_amount);
                                        tvDaijianfei.setText(mingxi.decoction_amount);
                                        if (!TextUtils.isEmpty(mingxi.total_amount)) {
                                            tvAllPrice.setText(HelpUtils.formatFen(mingxi.total_amount));
                                        }
                                        tvZhenfei.setText(mingxi.doctor_amount);
                                        tvQitafei.setText(mingxi.orther_amount);
                                        tvZhiliaofei.setText(mingxi.treat_amount);
                                        if (!TextUtils.isEmpty(mingxi.yes_pay)) {
                                            tvYifuPrice.setText(HelpUtils.formatFen(mingxi.yes_pay));
                                        }
                                        if (!TextUtils.isEmpty(mingxi.no_pay)) {
                                            tvDaifuPrice.setText(HelpUtils.formatFen(mingxi.no_pay));
                                        }
                                        if (!TextUtils.isEmpty(mingxi.tc_discount_amount)) {
                                            tvTaocan.setText(HelpUtils.formatFen(mingxi.tc_discount_amount));
                                        }
                                        tvZhekou.setText(mingxi.want_discount + "%");

                                        // From here on, payments send the custom discount: for
                                        // example, want_discount 90 makes hyzk "90" and the
                                        // discount row shows 90%.
                                        bili = mingxi.want_discount + "";
                                        hyzk = mingxi.want_discount + "";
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
     * Row holder for one Western prescription. ButterKnife binds the views in the constructor and
     * throws if the row layout lacks any bound id.
     */
    class CFHolder_xi extends RecyclerView.ViewHolder {

        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.img_right)
        ImageView img_right;

        public CFHolder_xi(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for one Chinese prescription, with a usage line in tv_yongfa and take_meds_point
     * in tv_fysm.
     */
    class CFHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.tv_yongfa)
        TextView tv_yongfa;
        @BindView(R.id.tv_fysm)
        TextView tv_fysm;

        public CFHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one medicine line inside a Western prescription, filled by YaopinListAdapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Hides each fee row whose text reads exactly 0.00. The check compares strings, so 0, 0.0 or
     * empty text still shows the row; the medicine fee also treats 0.0000 as zero, and the doctor
     * service fee also treats 0 as zero. It must run after the texts are written.
     */
    void setHiden() {
        if (tvYaofei.getText().toString().equals("0.0000")||tvYaofei.getText().toString().equals("0.00")) {
            layYaofei.setVisibility(View.GONE);
        } else {
            layYaofei.setVisibility(View.VISIBLE);
        }
        if (tvKuaidifei.getText().toString().equals("0.00")) {
            layKuaidifei.setVisibility(View.GONE);
        } else {
            layKuaidifei.setVisibility(View.VISIBLE);
        }
        if (tvDaijianfei.getText().toString().equals("0.00")) {
            layDaijianfei.setVisibility(View.GONE);
        } else {
            layDaijianfei.setVisibility(View.VISIBLE);
        }
        if (tvZhiliaofei.getText().toString().equals("0.00")) {
            layZheiliaofei.setVisibility(View.GONE);
        } else {
            layZheiliaofei.setVisibility(View.VISIBLE);
        }
        if (tvZhenfei.getText().toString().equals("0.00")) {
            layZhenfei.setVisibility(View.GONE);
        } else {
            layZhenfei.setVisibility(View.VISIBLE);
        }
        if (tvQitafei.getText().toString().equals("0.00")) {
            layQitafei.setVisibility(View.GONE);
        } else {
            layQitafei.setVisibility(View.VISIBLE);
        }
        if (tvYifuPrice.getText().toString().equals("0.00")) {
            layYifu.setVisibility(View.GONE);
        } else {
            layYifu.setVisibility(View.VISIBLE);
        }
        if (tvDaifuPrice.getText().toString().equals("0.00")) {
            layDaifu.setVisibility(View.GONE);
        } else {
            layDaifu.setVisibility(View.VISIBLE);
        }
        if (tvTaocan.getText().toString().equals("0.00")) {
            layTaocan.setVisibility(View.GONE);
        } else {
            layTaocan.setVisibility(View.VISIBLE);
        }
        // The discount row shows only when hyzk parses below 100 and the text is not 0%: 95 shows
        // it, 100 and 0 hide it. hyzk must hold an integer string, because parseInt throws on a
        // value such as 95.5.
        if (Integer.parseInt(hyzk)<100 && !tvZhekou.getText().toString().equals("0%")) {
            layZhekou.setVisibility(View.VISIBLE);
        } else {
            layZhekou.setVisibility(View.GONE);
        }
        // A zero total hides both the total row and the cost-breakdown entry, overriding the
        // is_show_trade choice made in reSetViewData.
        if (tvAllPrice.getText().toString().equals("0.00")) {
            layCbImg.setVisibility(View.GONE);

            layAllPrice.setVisibility(View.GONE);
        } else {
            layAllPrice.setVisibility(View.VISIBLE);
        }

        if (tvYsfwfei.getText().toString().equals("0.00")||tvYsfwfei.getText().toString().equals("0")) {
            lay_ysfwfei.setVisibility(View.GONE);
        } else {
            lay_ysfwfei.setVisibility(View.VISIBLE);
        }

        // When display_charging_details is 0, the itemized fee rows are hidden whatever their
        // amounts. The paid, due, total and discount rows still follow the rules above.
        if("0".equals(DemoApplication.display_charging_details)){
            layYaofei.setVisibility(View.GONE);
            layKuaidifei.setVisibility(View.GONE);
            layDaijianfei.setVisibility(View.GONE);
            layZheiliaofei.setVisibility(View.GONE);
            layZhenfei.setVisibility(View.GONE);
            layQitafei.setVisibility(View.GONE);
            layTaocan.setVisibility(View.GONE);
            lay_ysfwfei.setVisibility(View.GONE);
        }
    }

    /**
     * Binds zycfList as it stands at bind time. Each row gets its own MedicinalAdapter in a
     * four-column grid.
     */
    class ZYChuFangAdapter extends RecyclerView.Adapter<CFHolder> {

        @Override
        public CFHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_checkin_list, parent, false);
            CFHolder holder = new CFHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CFHolder holder, int position) {
            // Marked non-recyclable, so RecyclerView does not reuse this holder, and the nested
            // adapter it carries, for another position.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("中药处方" + (position + 1));
            if ("keli".equals(zycfList.get(position).sign)) {
                holder.imgJixing.setImageResource(R.drawable.ic_keli);
                holder.tvNation.setText("颗粒-" + zycfList.get(position).phar_tenant_name);
            } else {
                holder.imgJixing.setImageResource(R.drawable.ic_yinpian);
                holder.tvNation.setText("饮片-" + zycfList.get(position).phar_tenant_name);
            }
            // medicinalAdapter is overwritten on each bind, so the field refers only to the
            // adapter of the row bound last.
            medicinalAdapter = new MedicinalAdapter(mContext, zycfList.get(position).medicine_list, false);
            holder.rvMedicinal.setLayoutManager(new GridLayoutManager(mContext, 4));

            holder.rvMedicinal.setAdapter(medicinalAdapter);
            // For example, qty 7 with usage A, frequency B and qty_usage C gives 共7剂,A,B,C.
            holder.tv_yongfa.setText("共" + zycfList.get(position).qty + "剂," + zycfList.get(position).usage + "," + zycfList.get(position).frequency + "," + zycfList.get(position).qty_usage);
            holder.tv_fysm.setText(zycfList.get(position).take_meds_point);
        }

        @Override
        public int getItemCount() {
            return zycfList.size();
        }
    }

    /**
     * Shows each Western prescription with the change, arrow, delete and rlBjyc views hidden, a
     * fixed pharmacy label and icon, and its medicines listed vertically through
     * YaopinListAdapter.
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
        public void onBindViewHolder(CFHolder_xi holder, int position) {
            holder.setIsRecyclable(false);
            holder.tvNo.setText("西药处方" + (position + 1));
            holder.tvGoChange.setVisibility(View.GONE);
            holder.img_right.setVisibility(View.GONE);
            holder.tvNation.setText("功夫中心药房");
            holder.imgJixing.setImageResource(R.drawable.ic_xiyao_sgintype);
            holder.tvDel.setVisibility(View.GONE);
            holder.rlBjyc.setVisibility(View.GONE);
            yaopinListAdapter = new YaopinListAdapter(xycfList.get(position).medicine_list);
            holder.rvMedicinal.setLayoutManager(new LinearLayoutManager(mContext));

            holder.rvMedicinal.setAdapter(yaopinListAdapter);
        }

        @Override
        public int getItemCount() {
            return xycfList.size();
        }
    }

    /**
     * Draws the medicine lines of one Western prescription from the list passed in; getItemCount
     * treats a null list as empty.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {
        private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

        public YaopinListAdapter(ArrayList<XiyaoBean> mGoodsinCart) {
            this.mGoodsinCart = mGoodsinCart;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root's XML layout_width and layout_height are
            // dropped and RecyclerView supplies default layout params.
            View inflate = View.inflate(parent.getContext(), R.layout.item_xiyaocf_list, null);

            MyViewHolder holder = new MyViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder myholder = (MyViewHolder) holder;

            // The name falls back from med_name to drug_name, then adds two spaces and the spec:
            // med_name A with spac 10mg gives "A  10mg". With both names empty and no spec, the
            // text is just the two spaces.
            String text = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                text += mGoodsinCart.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                text += mGoodsinCart.get(position).getDrug_name();
            }
            text += "  ";
            if (mGoodsinCart.get(position).getSpac() != null) {
                text += mGoodsinCart.get(position).getSpac();
            }

            myholder.itemGoodName.setText(text);

            // Quantity is parsed as a double and truncated, so 2.0 and 2.5 both become 2, with the
            // unit appended directly. Each field below is written only when non-null, otherwise
            // the view keeps its layout text.
            if (mGoodsinCart.get(position).getQty() != null)
                myholder.itemGoodNum.setText(((int) Double.parseDouble(mGoodsinCart.get(position).getQty())) + mGoodsinCart.get(position).getUnit());
            if (mGoodsinCart.get(position).getUsage() != null)
                myholder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            if (mGoodsinCart.get(position).getFrequency() != null)
                myholder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            if (mGoodsinCart.get(position).getSingle_qty() != null)
                myholder.item_dcjl.setText("一次 " + HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty())+mGoodsinCart.get(position).getSingle_unit());
            if (mGoodsinCart.get(position).getDay_num() != null)
                myholder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }

    }
    /**
     * Settles the order offline with check_in_id, the logged-in user's id and tenant, the
     * displayed total, hyzk, address_id and a fixed "0". Success closes the screen; any other
     * reply shows the server's msg.
     */
    private void offline_pay() {
        showProgressDialog();
        NetTool.getApi()
                .settle_action(check_in_id,
                        DemoApplication.getInstance().loginUser.id,
                        tvAllPrice.getText().toString()
                        , hyzk
                        , DemoApplication.getInstance().loginUser.tenant_id
                        , address_id,
                        "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> respData) {
                        dismissProgressDialog();
                        if ("success".equals(respData.status) && "200".equals(respData.encode) && respData.data != null) {
                            ToastUtil.show("线下收款成功！");
                            finish();
                        } else {
                            ToastUtil.show(respData.msg);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Address picker result. addrMap is a JSON object string whose receiver_* keys rebuild the
        // address line in the same space-joined order as reSetViewData. A missing address_id
        // resets address_id to null.
        if (requestCode == 3 && resultCode == 16 && data != null) {

            String s = data.getStringExtra("addrMap");

            Gson gson = new Gson();
            // A null extra makes Gson's fromJson return null, which skips the whole update.
            HashMap<String, Object> addrMap = gson.fromJson(s, new TypeToken<HashMap>() {
            }.getType());


            if (addrMap != null) {
                try {
                    if(addrMap.get("address_id")==null){
                        address_id =null;
                    }else {

                        address_id = addrMap.get("address_id")==null?null:addrMap.get("address_id").toString();
                    }



                    tvAddress.setText((addrMap.get("receiver_province")==null?"":addrMap.get("receiver_province").toString())+" "+(addrMap.get("receiver_city")==null?"":addrMap.get("receiver_city").toString())+" "+(addrMap.get("receiver_area")==null?"":addrMap.get("receiver_area").toString())+" "+(addrMap.get("receiver_address")==null?"":addrMap.get("receiver_address").toString())+" "+(addrMap.get("receiver_name")==null?"":addrMap.get("receiver_name").toString())+" "+(addrMap.get("receiver_phone")==null?"":addrMap.get("receiver_phone").toString()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }



        // Price editor result. The edited price is formatted into the due price, and
        // load_zidingyi_mingxi recomputes the breakdown from it. bili is replaced even when
        // price_edit is empty, and in that case nothing is reloaded.
        if (requestCode == 9 && resultCode == 10 && data != null) {

            String price_edit = data.getStringExtra("price_edit");
            bili = data.getStringExtra("bili");

            if(!TextUtils.isEmpty(price_edit)){
                tvDaifuPrice.setText(HelpUtils.formatFen(price_edit));

                load_zidingyi_mingxi();
            }
        }
    }
}
