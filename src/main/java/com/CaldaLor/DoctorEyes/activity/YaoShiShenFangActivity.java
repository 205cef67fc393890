/*
 * Shows one prescription record for review and sends the reviewer's decision back to the server.
 * Intent extras carry the record keys. initView uses them to fetch the record, and setData fills
 * patient details, the drug list, attached images, rejection history, signature slots and the
 * action buttons from the parsed YaoShiSFBean kept in sfBean. Pass and reject both end in
 * check_records_save_lk. It posts bohui_reson with flag 1 or 0 and, when the reply names another
 * record, reopens this screen for it before finishing. The quick-sign button goes through
 * qf_data_init to QFActivity, whose OK result closes this screen, and the invalid icon posts a
 * void request after a confirm dialog.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.QFdataBean;
import com.CaldaLor.DoctorEyes.model.YaoShiSFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every network call here shows a progress dialog first and dismisses it in both onData and
 * onError, so the two callbacks must stay paired.
 */
public class YaoShiShenFangActivity extends NewBaseActivity {


    @BindView(R.id.btn_not)
    Button btnNot;
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.text_no)
    TextView textNo;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.rl_med)
    RecyclerView rlMed;
    @BindView(R.id.rl_xy)
    RecyclerView rlXy;
    @BindView(R.id.lay_yycf)
    LinearLayout layYycf;
    @BindView(R.id.img_yycf)
    ImageView imgYycf;
    @BindView(R.id.img_yycf_2)
    ImageView imgYycf2;
    @BindView(R.id.text_yycf)
    TextView textYycf;
    @BindView(R.id.text_yf_content)
    TextView textYfContent;
    @BindView(R.id.text_js_num)
    TextView textJsNum;
    @BindView(R.id.text_yl_num)
    TextView textYlNum;
    @BindView(R.id.text_pc_content)
    TextView textPcContent;
    @BindView(R.id.edit_shuoming)
    EditText editShuoming;
    @BindView(R.id.lay_xiyao)
    LinearLayout layXiyao;
    @BindView(R.id.lay_jcjybg)
    LinearLayout layJcjybg;
    @BindView(R.id.img_jcjybg)
    ImageView imgJcjybg;
    @BindView(R.id.text_jcjybg)
    TextView textJcjybg;
    @BindView(R.id.lay_reson)
    LinearLayout layReson;
    @BindView(R.id.text_reson)
    TextView textReson;
    @BindView(R.id.lay_zhongyao)
    LinearLayout layZhongyao;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;
    @BindView(R.id.text_yun)
    TextView textYun;
    @BindView(R.id.img_jcjybg_2)
    ImageView imgJcjybg2;
    @BindView(R.id.lay_user_title)
    LinearLayout layUserTitle;
    @BindView(R.id.iv_head_title)
    CircleImageView ivHeadTitle;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_username_title)
    TextView tvUsernameTitle;
    @BindView(R.id.iv_invalid)
    ImageView iv_invalid;
    @BindView(R.id.lay_sign_pic_1)
    LinearLayout laySignPic1;
    @BindView(R.id.tv_sign_name_1)
    TextView tvSignName1;
    @BindView(R.id.img_sign1)
    ImageView imgSign1;
    @BindView(R.id.lay_sign_pic_2)
    LinearLayout laySignPic2;
    @BindView(R.id.tv_sign_name_2)
    TextView tvSignName2;
    @BindView(R.id.img_sign2)
    ImageView imgSign2;
    @BindView(R.id.lay_sign_pic_3)
    LinearLayout laySignPic3;
    @BindView(R.id.tv_sign_name_3)
    TextView tvSignName3;
    @BindView(R.id.img_sign3)
    ImageView imgSign3;
    @BindView(R.id.lay_sign_pic_4)
    LinearLayout laySignPic4;
    @BindView(R.id.tv_sign_name_4)
    TextView tvSignName4;
    @BindView(R.id.img_sign4)
    ImageView imgSign4;
    @BindView(R.id.lay_sign_pic_5)
    LinearLayout laySignPic5;
    @BindView(R.id.tv_sign_name_5)
    TextView tvSignName5;
    @BindView(R.id.img_sign5)
    ImageView imgSign5;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.text_zhusu)
    TextView textZhusu;
    @BindView(R.id.lay_zhusu)
    LinearLayout layZhusu;
    @BindView(R.id.lay_bohui)
    LinearLayout layBohui;
    @BindView(R.id.checkbox_1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox_2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox_3)
    CheckBox checkbox3;
    @BindView(R.id.tv_sign_value_1)
    TextView tv_sign_value_1;
    @BindView(R.id.tv_sign_value_2)
    TextView tv_sign_value_2;
    @BindView(R.id.tv_sign_value_3)
    TextView tv_sign_value_3;
    @BindView(R.id.tv_sign_value_4)
    TextView tv_sign_value_4;
    @BindView(R.id.tv_sign_value_5)
    TextView tv_sign_value_5;
    @BindView(R.id.lay_supplement)
    LinearLayout lay_supplement;
    @BindView(R.id.text_supplement)
    TextView text_supplement;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.lay_gms)
    LinearLayout lay_gms;
    @BindView(R.id.lay_xbs)
    LinearLayout lay_xbs;
    @BindView(R.id.lay_advice)
    LinearLayout lay_advice;
    @BindView(R.id.text_gms)
    TextView text_gms;
    @BindView(R.id.text_xbs)
    TextView text_xbs;
    @BindView(R.id.text_advice)
    TextView text_advice;
    @BindView(R.id.tv_fuyao_shuoming)
    TextView tv_fuyao_shuoming;
    @BindView(R.id.ll_fuyao_shuoming)
    LinearLayout ll_fuyao_shuoming;
    @BindView(R.id.tv_jianzhu_shuoming)
    TextView tv_jianzhu_shuoming;
    @BindView(R.id.ll_jianzhu_shuoming)
    LinearLayout ll_jianzhu_shuoming;
    @BindView(R.id.lay_submitter)
    RelativeLayout lay_submitter;
    @BindView(R.id.tv_submitter)
    TextView tv_submitter;
    @BindView(R.id.tv_under_tenant_name)
    TextView tv_under_tenant_name;


    /**
     * Record keys read from the launching intent in initView. check_records_save_lk overwrites
     * them with the next record's keys before reopening the screen.
     */
    private String check_in_id = null;
    private String his_records_id = null;
    private String cf_id = null;
    /**
     * "zycf" selects the list section in setData and the type "zy" sent on save and void. Any
     * other value, null included, is sent as "xy".
     */
    private String item_type = null;
    /**
     * Shown in tvStatus right away; setData replaces it when the record carries a non-empty status
     * of its own.
     */
    private String status = null;

    /**
     * Request code for RejectReasonActivity. onActivityResult also handles request 11, which
     * qf_data_init uses for QFActivity.
     */
    private static final int REJECT_REASON_REQUESTC_CODE = 101;
    /**
     * Reason text posted with every save. It is emptied before a pass, built from the checkboxes
     * on bt_confirm, or taken from RejectReasonActivity's result.
     */
    private String bohui_reson = "";

    /**
     * Rows read by YaoShiListAdapter. It is replaced with the record's med list only when that
     * list is non-empty.
     */
    private ArrayList<YaoShiSFBean.MedListBean> mGoodsinCart = new ArrayList<>();
    /**
     * Last parsed record. It is set by check_records_info_init_lk and read by setData and by the
     * image click handlers, which read it again when tapped.
     */
    private YaoShiSFBean sfBean;
    private YaoShiListAdapter yaoShiListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfang);
        // Views must be bound before initView, because initView writes to them and starts the
        // record request.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        layUserTitle.setVisibility(View.VISIBLE);
        // The title bar shows the logged-in user. The avatar is loaded only when a head image
        // address exists, so an empty one keeps the layout's default picture.
        if (!TextUtils.isEmpty(DemoApplication.getInstance().loginUser.headimg)) {
            Glide.with(mContext).load(DemoApplication.getInstance().loginUser.headimg).into(ivHeadTitle);
        }
        tvNameTitle.setText(DemoApplication.getInstance().loginUser.name);
        tvUsernameTitle.setText(DemoApplication.getInstance().loginUser.username);

        //接收
        check_in_id = getIntent().getStringExtra("check_in_id");
        his_records_id = getIntent().getStringExtra("his_records_id");
        cf_id = getIntent().getStringExtra("cf_id");
        item_type = getIntent().getStringExtra("item_type");
        status = getIntent().getStringExtra("status");
        // A status passed in by the caller is shown at once, before the record arrives.
        if (!TextUtils.isEmpty(status)) {
            tvStatus.setText(status);
        }
        // Starts the record fetch; most of the screen fills in only when it returns, through
        // setData.
        check_records_info_init_lk();

        // The checkbox listeners do nothing; bt_confirm reads the three boxes directly when the
        // reject panel is confirmed.
        checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // NoDoubleClickListener keeps rapid taps from opening the void dialog more than once.
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes all bound clicks. Reject paths end in check_records_save_lk(0) and pass paths in
     * check_records_save_lk(1).
     */
    @OnClick({R.id.lay_chat_record, R.id.btn_sign, R.id.btn_not, R.id.btn_pass, R.id.bt_confirm, R.id.bt_cancel, R.id.lay_add_zd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_chat_record:
                Intent intent2 = new Intent(YaoShiShenFangActivity.this, ChatRecordActivity.class);
                intent2.putExtra("check_in_id", check_in_id);
                startActivity(intent2);
                break;
            case R.id.bt_cancel:
                layBohui.setVisibility(View.GONE);
                break;
            case R.id.bt_confirm:
                // Builds the reason from the checked boxes and the free text. For example, boxes 1
                // and 3 checked with texts A and B and an empty note give "A,B," and then "A,B".
                // With note x the result is "A,B,x".
                bohui_reson = "";
                if (checkbox1.isChecked()) {
                    bohui_reson = bohui_reson + checkbox1.getText().toString() + ",";
                }
                if (checkbox2.isChecked()) {
                    bohui_reson = bohui_reson + checkbox2.getText().toString() + ",";
                }
                if (checkbox3.isChecked()) {
                    bohui_reson = bohui_reson + checkbox3.getText().toString() + ",";
                }
                bohui_reson = bohui_reson + editShuoming.getText().toString();
                // Only one trailing comma is removed, which is all the building above can leave.
                if (bohui_reson.endsWith(",")) {
                    bohui_reson = bohui_reson.substring(0, bohui_reson.length() - 1);
                }
                // With nothing checked and an empty note, the reason stays empty, a toast asks for
                // one, and the panel stays open.
                if (TextUtils.isEmpty(bohui_reson)) {
                    ToastUtil.show("请选择或填写驳回原因");
                } else {
                    layBohui.setVisibility(View.GONE);
                    check_records_save_lk(0);
                }
                break;
            case R.id.btn_pass:

                // While the reject panel is visible, pass does nothing, so one decision cannot be
                // sent while another is being entered.
                if (layBohui.getVisibility() == View.VISIBLE) {

                } else {

                    bohui_reson = "";
                    // HelpUtils.isFastClick filters repeated taps before any dialog or request.
                    if (HelpUtils.isFastClick()) {
                        return;
                    }
                    // Only users flagged isYaofang_user can pass here; for anyone else the tap has
                    // no effect.
                    if (DemoApplication.isYaofang_user) {
                        // A signature_status other than "1" shows the upload prompt instead of
                        // passing. Its confirm opens SignSetActivity, and nothing is sent.
                        if (!"1".equals(DemoApplication.getInstance().loginUser.signature_status)) {
                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                            twoBtnWhiteTipView.showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    startActivity(new Intent(mContext, SignSetActivity.class));
                                }

                                @Override
                                public void cancel() {

                                }
                            });

                        } else {
                            // Users who are isYaoshi_user but not isUnder_Yaoshi_user confirm in a
                            // dialog first; all other allowed users save at once.
                            if (DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user) {
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                twoBtnWhiteTipView.showHtmlDialog("提示", "确定审方通过？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        bohui_reson = "";
                                        check_records_save_lk(1);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else {
                                bohui_reson = "";
                                check_records_save_lk(1);
                            }
                        }
                    }
                }

                break;
            case R.id.btn_sign:
                // Quick sign is ignored while the reject panel is open and filters fast repeats
                // like pass does.
                if (layBohui.getVisibility() == View.VISIBLE) {

                } else {
                    if (HelpUtils.isFastClick()) {
                        return;
                    }
                    qf_data_init();
                }

                break;
            case R.id.btn_not:
                // Reject applies the same isYaofang_user and signature checks as pass, then
                // collects the reason in RejectReasonActivity. onActivityResult finishes the save.
                if (DemoApplication.isYaofang_user) {
                    if (!"1".equals(DemoApplication.getInstance().loginUser.signature_status)) {
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        twoBtnWhiteTipView.showDialog("提示", "您未上传签名图片！\n 请尽快在 我的 > 我的签名 中上传", "稍后上传", "立即上传", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                startActivity(new Intent(mContext, SignSetActivity.class));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {

                        Intent intent = new Intent(this, RejectReasonActivity.class);
                        intent.putExtra("PARAM_WHERE_FROM", RejectReasonActivity.VALUE_WHERE_FROM.PHARMACIST);
                        startActivityForResult(intent, REJECT_REASON_REQUESTC_CODE);
                    }
                }
                break;
        }
    }

    /**
     * Posts the review result. i is 1 for pass and 0 for reject. It is sent with bohui_reson,
     * btnPass's current label, and the user's doctor and tenant ids. On success the reply data may
     * name the next record to open.
     */
    void check_records_save_lk(int i) {
        showProgressDialog("加载中");
        String type = "";
        // Maps item_type to the server's type: "zycf" becomes "zy"; anything else becomes "xy".
        if ("zycf".equals(item_type)) {
            type = "zy";
        } else {
            type = "xy";
        }
        NetTool.getApi().yaoshi_sf_presi(cf_id, type, DemoApplication.getInstance().loginUser.doctor_id, i, bohui_reson,
                btnPass.getText().toString(), null, DemoApplication.getInstance().loginUser.tenant_id).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                try {
                    if (resp != null) {
                        // Success requires both status "success" and encode "200"; any other reply
                        // shows its msg and leaves the screen open for another try.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            // btnPass is disabled as soon as a save succeeds, so the same result
                            // cannot be sent twice from this screen.
                            btnPass.setEnabled(false);
                            Map map = null;
                            try {

                                // Converts the reply data to JSON and then to a Map. If this
                                // throws, map stays null and the screen just finishes below.
                                map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A popup value of "void" shows a one-button notice first. Only its
                            // confirm moves on to the next record and closes this screen.
                            if (map != null && "void".equals(map.get("popup"))) {
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                ((TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel)).setVisibility(View.GONE);
                                // A final copy is needed because the anonymous listener can
                                // capture only effectively final locals.
                                Map finalMap = map;
                                twoBtnWhiteTipView.showHtmlDialog("提示", getString(R.string.invalid_prescription_not_deal_msg), "", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        // All four keys must be present to open the next record.
                                        // If any is missing, the screen only finishes.
                                        if (finalMap != null && finalMap.get("check_in_id") != null && finalMap.get("his_records_id") != null && finalMap.get("item_type") != null && finalMap.get("cf_id") != null) {
                                            check_in_id = finalMap.get("check_in_id").toString();
                                            his_records_id = finalMap.get("his_records_id").toString();
                                            item_type = finalMap.get("item_type").toString();
                                            cf_id = finalMap.get("cf_id").toString();
                                            Intent intent = new Intent(mContext, YaoShiShenFangActivity.class);
                                            intent.putExtra("check_in_id", check_in_id);
                                            intent.putExtra("his_records_id", his_records_id);
                                            intent.putExtra("item_type", item_type);
                                            intent.putExtra("cf_id", cf_id);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            } else {
                                // Without the notice, the same four-key check opens the next
                                // record at once, and this screen finishes either way.
                                if (map != null && map.get("check_in_id") != null && map.get("his_records_id") != null && map.get("item_type") != null && map.get("cf_id") != null) {
                                    check_in_id = map.get("check_in_id").toString();
                                    his_records_id = map.get("his_records_id").toString();
                                    item_type = map.get("item_type").toString();
                                    cf_id = map.get("cf_id").toString();
                                    Intent intent = new Intent(mContext, YaoShiShenFangActivity.class);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("his_records_id", his_records_id);
                                    intent.putExtra("item_type", item_type);
                                    intent.putExtra("cf_id", cf_id);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    } else {
                        // A null reply, or any exception while handling the reply, closes the
                        // screen instead of leaving it half updated.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Fetches the full record for the current keys. The raw reply is converted to JSON and then to
     * YaoShiSFBean, and setData runs only when status is "success" and encode is "200".
     */
    void check_records_info_init_lk() {
        showProgressDialog("加载中");

        NetTool.getApi().check_records_info_init_lk(check_in_id, his_records_id, item_type, DemoApplication.getInstance().loginUser.tenant_id, DemoApplication.getInstance().loginUser.doctor_id, cf_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onData(Object s) {
                dismissProgressDialog();
                try {
                    sfBean = JsonUtils.json2Class(JsonUtils.x2json(s), YaoShiSFBean.class);
                    if ("success".equals(sfBean.getStatus()) && "200".equals(sfBean.getEncode())) {
                        //刷新界面
                        if (sfBean != null) {
                            setData();
                        }
                    } else {
                        // A failed reply shows the server's msg when present, otherwise a generic
                        // failure text.
                        if (!TextUtils.isEmpty(sfBean.getMsg())) {
                            ToastUtil.show(sfBean.getMsg());
                        } else {
                            ToastUtil.show("获取数据失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("解析数据异常");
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
     * Fills the screen from sfBean. Most sections are made visible only when their data is
     * non-empty and otherwise keep their layout state. The chat-record entry and the two herbal
     * note rows are set explicitly both ways.
     */
    private void setData() {
        //状态和按钮
        if (sfBean.getInfo() != null) {
            // The pregnancy row appears only when is_pregnant is "1" and a status text exists.
            if ("1".equals(sfBean.getInfo().is_pregnant) && !TextUtils.isEmpty(sfBean.getInfo().pregnant_status)) {
                layYun.setVisibility(View.VISIBLE);
                textYun.setText(sfBean.getInfo().pregnant_status);
            }

            // Each button entry decides one of three buttons. btn_type "0" is reject; otherwise
            // is_quick_sign "1" is quick sign and anything else is pass. For example, entries (0,
            // "不通过") and (1, quick "0", "通过") show btnNot and btnPass. A later entry of the same
            // kind overwrites the earlier title.
            if (sfBean.button_process != null && sfBean.button_process.size() > 0) {
                for (int i = 0; i < sfBean.button_process.size(); i++) {
                    if ("0".equals(sfBean.button_process.get(i).btn_type)) {
                        btnNot.setVisibility(View.VISIBLE);
                        btnNot.setText(sfBean.button_process.get(i).btn_title);
                    } else {
                        if ("1".equals(sfBean.button_process.get(i).is_quick_sign)) {
                            btnSign.setVisibility(View.VISIBLE);
                            btnSign.setText(sfBean.button_process.get(i).btn_title);
                        } else {
                            btnPass.setVisibility(View.VISIBLE);
                            btnPass.setText(sfBean.button_process.get(i).btn_title);
                        }
                    }
                }
            }

            //性别
            if ("男".equals(sfBean.getInfo().getSex())) {
                // A sex of 男 or 女 picks the matching icon; any other value hides the icon but
                // keeps its space.
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.ic_sex_nan).into(ivSex);
            } else if ("女".equals(sfBean.getInfo().getSex())) {
                ivSex.setVisibility(View.VISIBLE);
                Glide.with(ivSex).load(R.drawable.ic_sex_nv).into(ivSex);
            } else {
                ivSex.setVisibility(View.INVISIBLE);
            }
            //年龄 单位
            tvAge.setText(sfBean.getInfo().getAge() + sfBean.getInfo().getAge_unit());
            //姓名
            tvName.setText(sfBean.getInfo().getReal_name());
            //诊断
            textChoosedZd.setText(sfBean.getInfo().getDiagnosis());
            // The tenant name row is shown only when the record names one.
            if (sfBean != null && !TextUtils.isEmpty(sfBean.under_tenant_name)) {
                tv_under_tenant_name.setText(sfBean.under_tenant_name);
                tv_under_tenant_name.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(sfBean.getInfo().getStatus())) {
                tvStatus.setText(sfBean.getInfo().getStatus());
            }

            if (!TextUtils.isEmpty(sfBean.getInfo().getChief())) {
                layZhusu.setVisibility(View.VISIBLE);
                textZhusu.setVisibility(View.VISIBLE);
                textZhusu.setText(sfBean.getInfo().getChief());
            }

            if (!TextUtils.isEmpty(sfBean.getInfo().allergic_history)) {
                lay_gms.setVisibility(View.VISIBLE);
                text_gms.setVisibility(View.VISIBLE);
                text_gms.setText(sfBean.getInfo().allergic_history);
            }

            if (!TextUtils.isEmpty(sfBean.getInfo().medical_history)) {
                lay_xbs.setVisibility(View.VISIBLE);
                text_xbs.setVisibility(View.VISIBLE);
                text_xbs.setText(sfBean.getInfo().medical_history);
            }

            if (!TextUtils.isEmpty(sfBean.operatorName)) {
                lay_submitter.setVisibility(View.VISIBLE);
                tv_submitter.setText(sfBean.operatorName);
            }

            if (!TextUtils.isEmpty(sfBean.getInfo().advice)) {
                text_advice.setText(sfBean.getInfo().advice);
            }
        }

        // item_type selects which list section is filled; the other section keeps its layout
        // visibility.
        if ("zycf".equals(item_type)) {
            //中药
            if (sfBean.zy_med_list != null) {
                layZhongyao.setVisibility(View.VISIBLE);
                // Herbal items show in a four-column grid. show_risk_tip "1" turns on the
                // adapter's risk flag.
                if (sfBean.zy_med_list.list != null && sfBean.zy_med_list.list.size() > 0) {
                    MedicinalAdapter medicinalAdapter = new MedicinalAdapter(mContext, sfBean.zy_med_list.list, false, "1".equals(sfBean.zy_med_list.show_risk_tip));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    rlMed.setLayoutManager(gridLayoutManager);
                    rlMed.setAdapter(medicinalAdapter);
                }

                tvSign.setText(sfBean.zy_med_list.technology);

                textJsNum.setText(sfBean.zy_med_list.qty);

                textYfContent.setText(sfBean.zy_med_list.usage);
                textYlNum.setText(sfBean.zy_med_list.qty_usage);
                textPcContent.setText(sfBean.zy_med_list.frequency);

                // These two note rows are hidden when their text is empty, so they do not show
                // blank labels.
                if (TextUtils.isEmpty(sfBean.getInfo().take_meds_point))
                    ll_fuyao_shuoming.setVisibility(View.GONE);
                else {
                    ll_fuyao_shuoming.setVisibility(View.VISIBLE);
                    tv_fuyao_shuoming.setText(sfBean.getInfo().take_meds_point);
                }

                if (TextUtils.isEmpty(sfBean.getInfo().remark))
                    ll_jianzhu_shuoming.setVisibility(View.GONE);
                else {
                    ll_jianzhu_shuoming.setVisibility(View.VISIBLE);
                    tv_jianzhu_shuoming.setText(sfBean.getInfo().remark);
                }
            }
        } else {
            //西药
            if (sfBean.getMed_list() != null && sfBean.getMed_list().size() > 0) {
                layXiyao.setVisibility(View.VISIBLE);
                // The list is replaced before the adapter is created, so the adapter's first count
                // and bind see the record's rows.
                mGoodsinCart = sfBean.getMed_list();
                yaoShiListAdapter = new YaoShiListAdapter();
                rlXy.setAdapter(yaoShiListAdapter);
            }
        }
        // Only the first two images of each list are shown; any further images are not displayed.
        // Tapping one opens PhotoViewActivity with deletion turned off.
        if (sfBean.getData() != null) {
            if (sfBean.getData().getYc_cf_img() != null && sfBean.getData().getYc_cf_img().size() > 0) {
                layYycf.setVisibility(View.VISIBLE);
                Glide.with(imgYycf).load(sfBean.getData().getYc_cf_img().get(0)).into(imgYycf);
                imgYycf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The handler reads the URL from sfBean again when tapped, not from the
                        // value loaded above.
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_cf_img().get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_cf_img() != null && sfBean.getData().getYc_cf_img().size() > 1) {

                Glide.with(imgYycf2).load(sfBean.getData().getYc_cf_img().get(1)).into(imgYycf2);
                imgYycf2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_cf_img().get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(sfBean.getData().getYc_cf_remark())) {
                textYycf.setVisibility(View.VISIBLE);
                textYycf.setText("处方备注：" + sfBean.getData().getYc_cf_remark());
            }

            if (sfBean.getData().getYc_check_img() != null && sfBean.getData().getYc_check_img().size() > 0) {
                layJcjybg.setVisibility(View.VISIBLE);
                Glide.with(imgJcjybg).load(sfBean.getData().getYc_check_img().get(0)).into(imgJcjybg);
                imgJcjybg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {

                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_check_img().get(0));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (sfBean.getData().getYc_check_img() != null && sfBean.getData().getYc_check_img().size() > 1) {
                Glide.with(imgJcjybg2).load(sfBean.getData().getYc_check_img().get(1)).into(imgJcjybg2);
                imgJcjybg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!HelpUtils.isFastClick()) {

                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            intent.putExtra("PATH", sfBean.getData().getYc_check_img().get(1));
                            intent.putExtra("can_del", false);
                            startActivity(intent);
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(sfBean.getData().getYc_check_remark())) {
                textJcjybg.setVisibility(View.VISIBLE);
                textJcjybg.setText("检查检验备注：" + sfBean.getData().getYc_check_remark());
            }
        }
        textNo.setText(sfBean.getPatient_number());
        // Each log entry adds a time line and a reason line. For example, two rejections give four
        // lines.
        if (sfBean.getCheck_log() != null && sfBean.getCheck_log().size() > 0) {
            layReson.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < sfBean.getCheck_log().size(); i++) {
                stringBuffer.append(sfBean.getCheck_log().get(i).getTime() + "\n");
                stringBuffer.append("驳回原因：" + sfBean.getCheck_log().get(i).getReson() + "\n");
            }
            textReson.setText(stringBuffer.toString());
        }
        // Signature slots are filled by index, up to five; entries beyond the fifth are not shown.
        // A non-empty name is wrapped in full-width parentheses, such as "（X）".
        if (sfBean.sign_config != null && sfBean.sign_config.size() > 0) {
            laySignPic1.setVisibility(View.VISIBLE);
            tvSignName1.setText(sfBean.sign_config.get(0).title);
            if (!TextUtils.isEmpty(sfBean.sign_config.get(0).name)) {
                tv_sign_value_1.setText(String.format("（%s）", sfBean.sign_config.get(0).name));
            }
            Glide.with(mContext).load(sfBean.sign_config.get(0).img).into(imgSign1);

            if (sfBean.sign_config.size() > 1) {
                laySignPic2.setVisibility(View.VISIBLE);
                tvSignName2.setText(sfBean.sign_config.get(1).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(1).name)) {
                    tv_sign_value_2.setText(String.format("（%s）", sfBean.sign_config.get(1).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(1).img).into(imgSign2);

            }

            if (sfBean.sign_config.size() > 2) {
                laySignPic3.setVisibility(View.VISIBLE);
                tvSignName3.setText(sfBean.sign_config.get(2).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(2).name)) {
                    tv_sign_value_3.setText(String.format("（%s）", sfBean.sign_config.get(2).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(2).img).into(imgSign3);

            }

            if (sfBean.sign_config.size() > 3) {
                laySignPic4.setVisibility(View.VISIBLE);
                tvSignName4.setText(sfBean.sign_config.get(3).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(3).name)) {
                    tv_sign_value_4.setText(String.format("（%s）", sfBean.sign_config.get(3).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(3).img).into(imgSign4);
            }

            if (sfBean.sign_config.size() > 4) {
                laySignPic5.setVisibility(View.VISIBLE);
                tvSignName5.setText(sfBean.sign_config.get(4).title);
                if (!TextUtils.isEmpty(sfBean.sign_config.get(4).name)) {
                    tv_sign_value_5.setText(String.format("（%s）", sfBean.sign_config.get(4).name));
                }
                Glide.with(mContext).load(sfBean.sign_config.get(4).img).into(imgSign5);
            }
        }

        // The notice appears only when is_long_cf is "1" and long_cf_notice is non-empty.
        if (sfBean.getInfo() != null && !TextUtils.isEmpty(sfBean.getInfo().is_long_cf) && "1".equals(sfBean.getInfo().is_long_cf) && !TextUtils.isEmpty(sfBean.getInfo().long_cf_notice)) {
            lay_supplement.setVisibility(View.VISIBLE);
            text_supplement.setText(sfBean.getInfo().long_cf_notice);
        }
        if (sfBean.getInfo() != null && !StringUtils.isEmpty(sfBean.getInfo().hospital_icon)) {
            Glide.with(mContext).load(sfBean.getInfo().hospital_icon).into(iv_hospital_icon);
        }


        //聊天记录入口：非看诊、非视频且已处理过的处方才显示
        if (!StringUtils.isEmpty(sfBean.getCheck_type()) && !sfBean.getCheck_type().contains("看诊")) {
            if (sfBean.getInfo() != null && !"视频".equals(sfBean.getInfo().cp_type)) {
                // Only these four statuses count as handled. 待审核 or any other status hides the
                // entry.
                if ("已审核".equals(sfBean.getInfo().getStatus()) || "已调配".equals(sfBean.getInfo().getStatus()) || "已完成".equals(sfBean.getInfo().getStatus()) ||
                        "不通过".equals(sfBean.getInfo().getStatus())) {
                    layChatRecord.setVisibility(View.VISIBLE);
                } else {
                    layChatRecord.setVisibility(View.GONE);
                }
            } else {
                layChatRecord.setVisibility(View.GONE);
            }
        } else {
            layChatRecord.setVisibility(View.GONE);
        }


        // The void icon is offered to isYaofang_user users, except those who are isYaoshi_user
        // without isUnder_Yaoshi_user.
        if (DemoApplication.isYaofang_user && !(DemoApplication.isYaoshi_user && !DemoApplication.isUnder_Yaoshi_user) && sfBean != null && sfBean.getInfo() != null)
        {
            //有作废权限
            String status = sfBean.getInfo().getStatus();
            // Any status outside the five cases leaves type at -1, so the icon stays hidden.
            int type = -1;
            switch (status){
                case "待审核":
                    type = 0;
                    break;
                case "已审核":
                    type = 1;
                    break;
                case "已调配":
                    type = 2;
                    break;
                case "已完成":
                    type = 3;
                    break;
                case "不通过":
                    type = 4;
                    break;
            }
            if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
                iv_invalid.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reason returned from RejectReasonActivity replaces bohui_reson and is saved at once as
        // a rejection.
        if (requestCode == REJECT_REASON_REQUESTC_CODE && resultCode == Activity.RESULT_OK) {
            bohui_reson = data.getStringExtra("REJECT_REASON_PARAM");
            Log.e("YaoShiShenFangActivity", "onActivityResult 驳回原因: " + bohui_reson);
            check_records_save_lk(0);
        }
        // Request 11 is QFActivity started by qf_data_init; an OK result means the sign flow
        // finished, so this screen closes.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * Shows one row per entry of mGoodsinCart, read at bind time, so the list must be replaced
     * before the adapter is attached.
     */
    class YaoShiListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its root layout parameters are not applied
            // from a parent.
            View v = View.inflate(YaoShiShenFangActivity.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The name line is HTML. For example, name A with spec 10mg gives "A  10mg", and an
            // OTC item also gets an img tag. imgGetterFromProject turns that tag into a drawable.
            String name = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                name = name + mGoodsinCart.get(position).getMed_name();
            }
            name = name + "  ";
            if (mGoodsinCart.get(position).getPacking_spac() != null) {
                name = name + mGoodsinCart.get(position).getPacking_spac();
            }

            if ("OTC".equals(mGoodsinCart.get(position).med_classification)) {
                name = name+" <img src=\"2131231127\"/>";
            }

            viewHolder.itemGoodName.setText(Html.fromHtml(name,imgGetterFromProject,null));
            // The quantity must parse as a number. It is formatted with the default NumberFormat,
            // so "2.0" shows as "2", followed by the unit.
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                viewHolder.itemGoodNum.setText(NumberFormat.getInstance().format(Double.parseDouble(mGoodsinCart.get(position).getQty())) + mGoodsinCart.get(position).getUnit());
            }
            if (mGoodsinCart.get(position).getUsage() != null) {
                viewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency() != null) {
                viewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }

            if(mGoodsinCart.get(position).getSingle_qty()!=null){
                // The single dose goes through HelpUtils.forPointStripTrailingZeros and is then
                // shown after the prefix "一次 " with its unit.
                String ds = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty());
                viewHolder.item_dcjl.setText("一次 " + ds + mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getDay_num() != null) {
                viewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of failing.
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }
    }

    /**
     * Builds the drawable for each img tag in the name HTML. Integer.parseInt means a non-numeric
     * src throws.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            //source 为图片资源 id，按固定大小显示
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            // The bounds are fixed at 66 by 40 pixels whatever the drawable's own size. Without
            // bounds, the drawable would have empty bounds.
            drawable.setBounds(0, 0, 66, 40);
            return drawable;
        }
    };


    /**
     * ButterKnife.bind fills these fields through YaoShiShenFangActivity$MyViewHolder_ViewBinding.
     * Every id must exist in item_xiyaocf_list.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Loads the quick-sign settings for this record. On success it passes them to QFActivity as
     * JSON, together with the record keys and btnSign's label. The result returns under request
     * 11.
     */
    void qf_data_init() {
        showProgressDialog("加载中");
        NetTool.getApi().get_quick_sign_config(cf_id, item_type, DemoApplication.getInstance().loginUser.doctor_id).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<QFdataBean>>>() {
            @Override
            public void onData(BaseResp<List<QFdataBean>> resp) {
                dismissProgressDialog();
                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                    // A successful reply with no data does nothing beyond closing the progress
                    // dialog.
                    if (resp.data != null) {
                        try {
                            List<QFdataBean> qFdataBeans = resp.data;
                            Intent intent = new Intent(YaoShiShenFangActivity.this, QFActivity.class);
                            intent.putExtra("qFdataBeans", JsonUtils.x2json(qFdataBeans));
                            intent.putExtra("item_type", item_type);
                            intent.putExtra("cf_id", cf_id);
                            intent.putExtra("btn_word", btnSign.getText().toString());
                            startActivityForResult(intent, 11);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ToastUtil.show(resp.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only closes the progress dialog; no toast is shown here.
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks for confirmation and then posts do_void_pres for the current record with the same
     * "zy"/"xy" mapping as saving. Success shows a toast and closes the screen; a server failure
     * shows its msg and stays.
     */
    private void invalidPrescription() {
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        twoBtnWhiteTipView.showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // The fast-click check is inside confirm, so a double tap on the dialog's button
                // sends only one void request.
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog();
                    String type = "";
                    if ("zycf".equals(item_type)) {
                        type = "zy";
                    } else {
                        type = "xy";
                    }
                    NetTool.getApi().do_void_pres(cf_id, type, DemoApplication.getInstance().loginUser.doctor_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {

                                @Override
                                public void onData(BaseResp<Object> objectBaseResp) {
                                    dismissProgressDialog();
                                    if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                                        ToastUtil.show("处方作废成功");
                                        finish();
                                    } else {
                                        ToastUtil.show(objectBaseResp.msg);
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

            @Override
            public void cancel() {

            }
        });
    }

}
