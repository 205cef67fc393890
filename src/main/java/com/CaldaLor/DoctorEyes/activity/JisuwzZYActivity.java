package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DelPhoto;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.model.DzcfZYBean;
import com.CaldaLor.DoctorEyes.model.ExcessiveDrugBean;
import com.CaldaLor.DoctorEyes.model.ExcessiveDrugResult;
import com.CaldaLor.DoctorEyes.model.IDCardParseBean;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.OperRecord;
import com.CaldaLor.DoctorEyes.model.PatientBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.WenTiItem;
import com.CaldaLor.DoctorEyes.model.WzOnlineInitBean;
import com.CaldaLor.DoctorEyes.model.WzfsInitBean;
import com.CaldaLor.DoctorEyes.model.ZYinitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.BigDecimalUtils;
import com.CaldaLor.DoctorEyes.util.Constant;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.CustomDialog;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.ViolationTipView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.StringUtil;

/**
 * All screen state lives in instance fields spread through the class. mContext, findView and the
 * progress-dialog helpers used below are inherited. Every NetTool call here subscribes on a
 * background scheduler and observes on the main thread, so its callbacks may touch views directly.
 */
public class JisuwzZYActivity extends NewBaseActivity {

    /**
     * Public type string for this screen's prescriptions; the network calls in this class pass the
     * same value "zy" as a literal.
     */
    public static final String PRES_TYPE = "zy";

    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_1_1)
    ImageView ivImage11;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_2_2)
    ImageView ivImage22;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_3_1)
    ImageView ivImage31;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_4_1)
    ImageView ivImage41;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;
    /**
     * Not annotated for ButterKnife, so it stays null until initView looks it up with findView;
     * listeners and reads of it all come after that point.
     */
    EditText et_card;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.lay_price)
    RelativeLayout layPrice;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;
    @BindView(R.id.et_chief)
    EditText etChief;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.lay_add_yaopin)
    RelativeLayout layAddYaopin;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.et_qty)
    EditText etQty;
    @BindView(R.id.tv_usage)
    TextView tvUsage;
    @BindView(R.id.lay_yl)
    LinearLayout layYl;
    @BindView(R.id.et_yl)
    EditText etYl;
    @BindView(R.id.tv_pc)
    TextView tvPc;
    @BindView(R.id.img_right_1)
    ImageView imgRight1;
    @BindView(R.id.img_right_2)
    ImageView imgRight2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.RadioGroup1)
    LinearLayout RadioGroup1;
    @BindView(R.id.RadioGroup2)
    LinearLayout RadioGroup2;
    @BindView(R.id.RadioGroup3)
    LinearLayout RadioGroup3;
    @BindView(R.id.RadioGroup4)
    LinearLayout RadioGroup4;
    @BindView(R.id.radio1)
    TextView radio1;
    @BindView(R.id.radio2)
    TextView radio2;
    @BindView(R.id.radio3)
    TextView radio3;
    @BindView(R.id.radio4)
    TextView radio4;
    @BindView(R.id.radio5)
    TextView radio5;
    @BindView(R.id.radio6)
    TextView radio6;
    @BindView(R.id.radio7)
    TextView radio7;
    @BindView(R.id.radio8)
    TextView radio8;
    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    @BindView(R.id.img_photo1)
    RCRelativeLayout imgPhoto1;
    @BindView(R.id.img_photo2)
    RCRelativeLayout imgPhoto2;
    @BindView(R.id.img_photo3)
    RCRelativeLayout imgPhoto3;
    @BindView(R.id.img_photo4)
    RCRelativeLayout imgPhoto4;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;
    @BindView(R.id.iv_invalid)
    ImageView iv_invalid;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    @BindView(R.id.text_tips2)
    TextView textTips2;

    /**
     * Total number of doses as text. It is filled from the defaults in zy_edit_init, from a loaded
     * prescription, or from the item editor's reply. submit accepts it only if it parses as an
     * integer above zero, and it travels to the server as CFBean.qty.
     */
    private String total_qty = "";
    /**
     * Current usage name. zy_edit_init takes the first usage from initBean and the item editor can
     * replace it; each change from those two sources goes through setYfYlPc, which looks up that
     * usage's dosage and frequency defaults.
     */
    private String usage = "";
    /**
     * Request model for submission. get_chufang_info replaces it with the loaded prescription, and
     * submit writes operator, tenants, phone, record, person, both photo lists and zy_drug into it
     * before doSubmit serializes those parts one by one.
     */
    DzcfZYBean bean = new DzcfZYBean();
    /**
     * Record part of the submission, kept for the life of the screen. submit fills it from the
     * form and sets it into bean, so it replaces any record get_chufang_info loaded; reSetUser and
     * load_patient set its customer id earlier.
     */
    DzcfZYBean.RecordBean recordBean = new DzcfZYBean.RecordBean();
    /**
     * Doctor id from the intent, overwritten by the loaded record's doctor id in get_chufang_info.
     */
    String doctor_id = "";
    /**
     * Items on the prescription. They come from the loaded prescription's drug list or are rebuilt
     * from the item editor's reply, where only items with a numeric qty survive. submit requires
     * at least one and sends this same list object as CFBean.drug_list.
     */
    private List<MedicinalItem> mGoodsinCart = new ArrayList<>();
    /**
     * Request code for the Matisse picker started in takePic; onActivityResult compresses the
     * chosen image and hands it to upLoadImg.
     */
    public static final int OPEN_CAMMER_REQUESTC_CODE = 110;               //选择图片
    /**
     * Request code for the patient list screen; a RESULT_OK reply carries a PatientBean under
     * "USER".
     */
    public static final int SELECT_USER = 210;
    /**
     * Photo slots. img1 and img2 form the prescription-photo group sent as yc_cf_img, img3 and
     * img4 the check-photo group sent as yc_check_img. Each holds the value the upload call
     * returned, or a URL from a loaded prescription; null or empty means the slot is free, and
     * onDelPhoto moves the second photo of a group up when the first is deleted.
     */
    String img1;
    String img2;
    String img3;
    String img4;
    @BindView(R.id.lay_photo)
    LinearLayout layPhoto;
    @BindView(R.id.lay_photo_jc)
    LinearLayout layPhotoJc;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.ll_choose_user)
    RCRelativeLayout llChooseUser;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    @BindView(R.id.radio_yun_no)
    TextView radioYunNo;
    @BindView(R.id.radio_yun_yes)
    TextView radioYunYes;
    @BindView(R.id.lay_yun_dx)
    LinearLayout layYunDx;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;
    @BindView(R.id.text_yun_dx)
    TextView textYunDx;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    String doc_header = "";
    String doc_name = "";
    /**
     * Check-in id from map_info "id". It stays null for a new form and is reset to null for a
     * reissue. While null, the photo viewer is opened with can_del true; when set, it goes into
     * the record and keys the chat history and PDF lookups.
     */
    String check_in_id = null;
    /**
     * Status text of the loaded prescription; get_chufang_info uses it to choose which buttons
     * show and whether the form locks.
     */
    String status = null;
    /**
     * Prescription id from map_info "pres_id". When present, zy_edit_init loads that prescription
     * after its defaults; del and invalidPrescription act on this id.
     */
    String zycf_id = null;
    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;
    //选择省，市，地址
    private final static int GET_AREA_REQUESTC_CODE = 130;
    /**
     * Region of the patient, split into id and name pairs for province, city and area. It is
     * filled from the login user's address, a loaded person, a chosen patient or the city
     * selector, and copied into PersonBean on submit; tvArea shows the three names joined with no
     * separator.
     */
    private String area_id = "";
    private String area_name = "";
    /**
     * JSON form of hashMapList. It is handed to the diagnosis picker as its starting selection, is
     * refreshed whenever hashMapList is rebuilt, and is stored as the record's more_diag on
     * submit.
     */
    private String more_diag;
    /**
     * Set when a patient is chosen through reSetUser or load_patient.
     */
    private String person_id;
    private String customer_id;
    /**
     * Auditor type returned by a "show_confirm" reply. It is null on a first submit, kept when the
     * user confirms so the repeated doSubmit sends it, and cleared again when the user cancels.
     */
    private String tenant_auditor_type;

    /**
     * The order matters: views must be bound before initView touches them, and initData runs last
     * so its network callbacks find every listener in place when they call setChecked or
     * callOnClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuwenzhen_zy);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * Last text returned by the allergy editor. onActivityResult uses this field, not the text
     * view, to choose between showing the text and showing the radio pair with radio2 selected.
     */
    private String gms = "";
    /**
     * Counterpart of gms for the other-history editor, with radio4 selected when the text is
     * empty.
     */
    private String qtbs = "";
    /**
     * Settings from wzfs_init that decide which of the "图文" and "视频" boxes appear, which one
     * starts checked, and the label of the optional price row.
     */
    private WzfsInitBean wzfsInitBean;
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name ="";
    /**
     * Sets up input filters, the required-ID-card hint, the optional address rows, the age cap,
     * the photo and void clicks, ID-card parsing on focus loss, and two groups of check boxes that
     * behave as single choices.
     */
    @Override
    public void initView() {

        InputFilterUtils.setEditTextValueAndInputFilter(etName, "", InputFilterUtils.EditTextType.NAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
        et_card = findView(R.id.et_card);
        // Values "1" and "2" of idcard_is_must both mark the ID card as required; submit applies
        // the same test and rejects an empty card.
        if ("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) ||
                "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) {
            et_card.setHint("必填");
        }
        // The region and address rows appear only when is_display_address is "1"; the login user's
        // own address, when present, prefills them and may later be replaced by a patient's.
        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            if(DemoApplication.getInstance().loginUser.address !=null){
                province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                tvArea.setText(province_name+city_name+area_name);
                etAddress.setText( StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
            }
        }

        // Caps ages in small units. With unit "天" the value may be at most 28 and with "月" at most
        // 35; larger input is divided by ten until it fits, so 45 days becomes 4 and 300 months
        // becomes 30. Other units are not capped here; submit later rejects any age over 150.
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String unit = tvAgeUnit.getText().toString();
                String age = etAge.getText().toString();
                if (age.length() > 0) {
                    if ("天".equals(unit)) {
                        int num = Integer.parseInt(age);
                        if (num > 28) {
                            int cappedAge = num;
                            while (cappedAge > 28) {
                                cappedAge = cappedAge / 10;
                            }
                            // setText fires this watcher again, but the capped value is already in
                            // range, so the second pass leaves it alone and no loop follows.
                            etAge.setText("" + cappedAge);
                        }
                    } else if ("月".equals(unit)) {
                        int num = Integer.parseInt(age);
                        if (num > 35) {
                            int cappedAge = num;
                            while (cappedAge > 35) {
                                cappedAge = cappedAge / 10;
                            }
                            etAge.setText("" + cappedAge);
                        }
                    }
                }

                // 让光标控制在最后
                etAge.setSelection(etAge.getText().length());
            }
        });

        // The first prescription photo only opens the viewer when filled; uploading into slot 1
        // starts from radio5 instead. The viewer may delete only while check_in_id is null, that
        // is for a new form or a reissue.
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (img1 != null) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img1);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                }
            }
        });

        // An empty second slot starts an upload into slot 2 rather than opening the viewer.
        ivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(img2)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img2);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                } else {
                    cur_imgNum = 2;
                    goToUp();
                }
            }
        });

        // Mirrors the first slot for the check-photo group; uploads into slot 3 start from radio7.
        ivImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(img3)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img3);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                }
            }
        });

        // Second check-photo slot: opens the viewer when filled, otherwise starts an upload into
        // slot 4.
        ivImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(img4)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img4);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                } else {
                    cur_imgNum = 4;
                    goToUp();
                }
            }
        });

        // Asks for confirmation before voiding; the icon itself is made visible only by
        // get_chufang_info for certain statuses outside a reissue.
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });

        //失焦时校验并解析身份证号
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            // Acts only when focus leaves the field. A non-empty number that matches the 15- or
            // 18-character pattern goes to idcard_parsing to fill age and sex; an invalid one only
            // shows a toast and keeps the text, and submit checks it again.
            if (!hasFocus) {
                //失焦后（输入完成后）
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        idcard_parsing(et_card.getText().toString());
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }
            }
        });

        // The text and video boxes behave as a radio pair. Checking one unchecks the other and
        // makes itself unclickable so a tap cannot clear it; unchecking runs nothing here. After
        // the default below exactly one stays checked, and doSubmit sends "视频" when the video box
        // is checked and "图文" otherwise.
        checkboxTwwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxSpwz.setClickable(true);
                    checkboxSpwz.setChecked(false);
                    checkboxSpwz.setTextColor(getResources().getColor(R.color.black));
                    laySpwz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxTwwz.setClickable(false);
                    checkboxTwwz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    layTwwz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });
        checkboxSpwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxTwwz.setClickable(true);
                    checkboxTwwz.setChecked(false);
                    checkboxTwwz.setTextColor(getResources().getColor(R.color.black));
                    layTwwz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxSpwz.setClickable(false);
                    checkboxSpwz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    laySpwz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });
        // Text mode is the default; setChecked fires the listener above so colours and
        // clickability match. wzfs_init may switch to video once its reply arrives.
        checkboxTwwz.setChecked(true);

        // The three pregnancy-stage boxes follow the same single-choice pattern. submit maps
        // checkboxByz, checkboxHyz and checkboxBrq to pregnant_status "1", "2" and "3", and
        // radio_yun_no unchecks all three and makes them clickable again.
        checkboxByz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });
        checkboxHyz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxBrq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxBrq.setClickable(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        // radio5 starts an upload into slot 1 and radio7 into slot 3. ButterKnife installed its
        // @OnClick listener on these views during bind in onCreate; setting a listener here
        // replaces it, since a view keeps a single click listener.
        radio5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cur_imgNum = 1;
                goToUp();
            }
        });
        radio7.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cur_imgNum = 3;
                goToUp();
            }
        });
    }

    /**
     * Shows the storage permission dialog and opens the picker once it succeeds. Callers set
     * cur_imgNum before calling, because upLoadImg routes the finished upload by that field.
     * Exceptions from the dialog are printed and the picker does not open.
     */
    void goToUp() {
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    takePic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the intent's isOnceMore extra is set, as the btn_once_more handler does: the
     * prescription is copied with cf_copy "1", check_in_id is cleared and the form stays editable.
     */
    private boolean isOnceMore = false;

    /**
     * A map_info extra means an existing prescription: its id and pres_id are read and the submit
     * controls are hidden, to be shown again right here for a reissue or later by get_chufang_info
     * for editable statuses. Without map_info the form is new and only the mode row is revealed.
     * zy_edit_init and wzfs_init then run independently of each other.
     */
    @Override
    public void initData() {
        doctor_id = getIntent().getStringExtra("doctor_id");
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        // The cast is unchecked; values are read with toString, so any non-null value type works
        // for "id" and "pres_id".
        HashMap map = (HashMap<String, String>) getIntent().getSerializableExtra("map_info");
        if (map != null) {
            if (map.get("id") != null) {
                check_in_id = map.get("id").toString();
            }

            zycf_id = null;
            if (map.get("pres_id") != null) {
                zycf_id = map.get("pres_id").toString();
            }

            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            textTips1.setVisibility(View.GONE);
            llChooseUser.setVisibility(View.GONE);

            if (isOnceMore) {
                btnSubmit.setVisibility(View.VISIBLE);
                textTips2.setVisibility(View.VISIBLE);
                textTips1.setVisibility(View.VISIBLE);
                llChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                check_in_id = null;//再来一单，将check_in_id = null
            }
        } else {
            layWzfs.setVisibility(View.VISIBLE);
        }
        zy_edit_init();
        wzfs_init();
    }

    /**
     * Loads the tenant's mode settings. Each mode box is shown only if use_interrogation_type
     * contains its label; check_type "视频" preselects video and anything else text; a non-empty
     * other_field shows the price row with that text as its label. A parse failure is printed and
     * the defaults stay; a failed status shows the server message.
     */
    void wzfs_init() {
        showProgressDialog();
        NetTool.getApi()
                .init_wzfs(DemoApplication.under_tenant_id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), WzfsInitBean.class);
                                if (wzfsInitBean != null) {
                                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                                        layTwwz.setVisibility(View.VISIBLE);
                                    }
                                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                                        laySpwz.setVisibility(View.VISIBLE);
                                    }
                                    if ("视频".equals(wzfsInitBean.check_type)) {
                                        checkboxSpwz.setChecked(true);
                                    } else {
                                        checkboxTwwz.setChecked(true);
                                    }

                                    // The price row's label comes from the server, and etPrice's
                                    // content is loaded from rx_keep_field and sent back under the
                                    // same name.
                                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                                        layPrice.setVisibility(View.VISIBLE);
                                        textPrice.setText(wzfsInitBean.other_field);
                                    } else {
                                        layPrice.setVisibility(View.GONE);
                                    }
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
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Fills the form from a saved prescription, then decides its mode; cf_copy is "1" for a
     * reissue and null otherwise. It runs only from zy_edit_init's success path, so the loaded
     * total count, usage, dosage and frequency overwrite the defaults applied there. After
     * filling, "待提交", "已驳回" or a reissue shows every editing control and returns; any other
     * outcome, a null status included, falls through to the lock at the end.
     */
    void get_chufang_info(String pres_id, String presType, String cf_copy) {
        showProgressDialog();
        NetTool.getApi()
                .get_pres_info(pres_id, presType, cf_copy)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                bean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DzcfZYBean.class);
                                if (bean != null) {
                                    // The server's drug list becomes the working item list, and
                                    // the label shows its size as "已选择N味药材", or clears and hides
                                    // when the list is empty.
                                    mGoodsinCart = (ArrayList<MedicinalItem>) bean.drug;
                                    if (mGoodsinCart != null) {
                                        if (mGoodsinCart.size() > 0) {
                                            textChoosedYp.setText("已选择" + mGoodsinCart.size() + "味药材");
                                            textChoosedYp.setVisibility(View.VISIBLE);
                                        } else {
                                            textChoosedYp.setText("");
                                            textChoosedYp.setVisibility(View.GONE);
                                        }
                                    }
                                    if (bean.getCustomer() != null) {
                                        // The phone comes from the customer part; the ID card,
                                        // region and address come from the person part and replace
                                        // any login-user address shown by initView.
                                        InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.getCustomer().getMobile_phone(), InputFilterUtils.EditTextType.PHONE);
                                    }
                                    if (bean.getPerson() != null) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.getPerson().getId_card(), InputFilterUtils.EditTextType.IDCARD);

                                        province_id = StringUtil.trim(bean.getPerson().getLive_province_id());
                                        province_name = StringUtil.trim(bean.getPerson().getLive_province());
                                        city_id = StringUtil.trim(bean.getPerson().getLive_city_id());
                                        city_name = StringUtil.trim(bean.getPerson().getLive_city());
                                        area_id = StringUtil.trim(bean.getPerson().getLive_area_id());
                                        area_name = StringUtil.trim(bean.getPerson().getLive_area());
                                        tvArea.setText(province_name+city_name+area_name);
                                        etAddress.setText( StringUtil.trim(bean.getPerson().getLive_address()));
                                    }
                                    if (bean.getRecord() != null) {
                                        // etPrice is refilled from rx_keep_field, which submit
                                        // writes back from the same field.
                                        etPrice.setText(bean.getRecord().rx_keep_field);
                                        if (!TextUtils.isEmpty(bean.pres_status)) {
                                            status = bean.pres_status;

                                        }
                                        // The saved doctor id replaces the one from the intent.
                                        doctor_id = bean.getRecord().getDoctor_id();
                                        //驳回原因
                                        if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                            String faild_reason = bean.getRecord().getFaild_reason();
                                            // A trailing comma is cut from the rejection reason,
                                            // so "a,b," shows as "a,b".
                                            if (faild_reason.endsWith(",")) {
                                                faild_reason = faild_reason.substring(0, faild_reason.length() - 1);
                                            }
                                            textTips1.setText(faild_reason);
                                            textTips1.setVisibility(View.VISIBLE);
                                        }

                                        // The age is filled before the pregnancy flag below
                                        // because radio_yun_yes reads etAge to decide whether it
                                        // may select yes.
                                        InputFilterUtils.setEditTextValueAndInputFilter(etName, bean.getRecord().getPerson_name(), InputFilterUtils.EditTextType.NAME);
                                        tvSex.setText(bean.getRecord().getPerson_sex());
                                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.getRecord().getPerson_age(), InputFilterUtils.EditTextType.AGE);
                                        // Only a female patient sees the pregnancy row; for anyone
                                        // else radioYunNo is clicked to clear the pregnancy state
                                        // before the row is hidden.
                                        if ("女".equals(tvSex.getText().toString())) {
                                            layYun.setVisibility(View.VISIBLE);
                                        } else {
                                            radioYunNo.callOnClick();
                                            layYun.setVisibility(View.GONE);
                                        }
                                        // isCsh is set around the simulated click to silence the
                                        // handler's toasts. The click selects yes only for ages 14
                                        // to 65; the saved stage "1", "2" or "3" then checks the
                                        // matching box and sets textYunDx, which replaces the
                                        // boxes if the form locks.
                                        if ("1".equals(bean.getRecord().is_pregnant)) {
                                            isCsh = true;
                                            radioYunYes.callOnClick();
                                            isCsh = false;
                                            if (!TextUtils.isEmpty(bean.getRecord().pregnant_status)) {
                                                if ("1".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("备孕中");
                                                    checkboxByz.setChecked(true);
                                                }
                                                if ("2".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("怀孕中");
                                                    checkboxHyz.setChecked(true);

                                                }
                                                if ("3".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("哺乳期");
                                                    checkboxBrq.setChecked(true);

                                                }
                                            }
                                        } else {
                                            // A record without the pregnant flag is shown as not
                                            // pregnant, which also resets all stage boxes.
                                            radioYunNo.callOnClick();
                                        }
                                        tvAgeUnit.setText(bean.getRecord().getPerson_age_unit());
                                        textGms.setText(bean.getRecord().getAllergic_history());
                                        textQtbs.setText(bean.getRecord().getMedical_history());

                                        etChief.setText(bean.getRecord().getChief());
                                        textChoosedZd.setText(bean.getRecord().getDiagnosis());

                                        // Rebuilds hashMapList by pairing the diagnosis and ICD
                                        // code texts split on the full-width comma "，": "A，B" with
                                        // "X，Y" gives [{A, X}, {B, Y}]. When the two counts differ
                                        // nothing is paired, hashMapList keeps its earlier
                                        // contents and more_diag is left as it was.
                                        if (!TextUtils.isEmpty(bean.getRecord().getDiagnosis())) {
                                            String[] split = bean.getRecord().getDiagnosis().split("，");
                                            if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                String[] split2 = bean.getRecord().getIcd_code().split("，");
                                                if (split2 != null && split != null) {
                                                    if (split2.length > 0 && split2.length == split.length) {
                                                        hashMapList.clear();
                                                        for (int i = 0; i < split2.length; i++) {
                                                            HashMap map2 = new HashMap();
                                                            map2.put("diagnosis", split[i]);
                                                            map2.put("icd_code", split2[i]);
                                                            hashMapList.add(map2);
                                                        }
                                                        more_diag = JsonUtils.x2json(hashMapList);

                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //处方用法用量
                                    if (bean.pres != null) {
                                        // These values overwrite what zy_edit_init set just before
                                        // this call; qty_usage goes straight into etYl instead of
                                        // through setYfYlPc, so a saved dosage survives.
                                        total_qty = bean.pres.qty;
                                        usage = bean.pres.usage;
                                        etYl.setText(bean.pres.qty_usage);
                                        tvPc.setText(bean.pres.frequency);
                                    }

                                    // Empty allergy text switches to the radio pair with radio2
                                    // selected and radio1 hidden; radio1 comes back below for
                                    // editable statuses. The other-history text follows the same
                                    // rule with radio4 and radio3.
                                    if ("".equals(textGms.getText().toString())) {
                                        textGms.setVisibility(View.GONE);
                                        RadioGroup1.setVisibility(View.VISIBLE);
                                        radio2.callOnClick();
                                        radio1.setVisibility(View.GONE);
                                    } else {
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                    }
                                    if ("".equals(textQtbs.getText().toString())) {
                                        textQtbs.setVisibility(View.GONE);
                                        RadioGroup2.setVisibility(View.VISIBLE);
                                        radio4.callOnClick();
                                        radio3.setVisibility(View.GONE);
                                    } else {
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);
                                    }

                                    // Saved photos decide the upload controls. No prescription
                                    // photo hides radio5 and both photo boxes; one shows it in
                                    // slot 1 with a "点击拍照" placeholder for slot 2; two fill both.
                                    // The check-photo group below follows the same rules with
                                    // radio7, img3 and img4, and editable statuses show every box
                                    // again further down.
                                    if (bean.getYc_cf_img() == null || bean.getYc_cf_img().size() == 0) {
                                        radio5.setVisibility(View.GONE);
                                        imgPhoto2.setVisibility(View.GONE);
                                        imgPhoto1.setVisibility(View.GONE);

                                    }
                                    if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                        RadioGroup3.setVisibility(View.GONE);
                                        img1 = bean.getYc_cf_img().get(0);
                                        //处方单照片
                                        Glide.with(ivImage1).load(img1).into(ivImage1);
                                        radio5.setVisibility(View.GONE);
                                        radio6.setVisibility(View.GONE);
                                        layPhoto.setVisibility(View.VISIBLE);
                                        tv1.setVisibility(View.GONE);
                                        ivImage11.setVisibility(View.GONE);

                                        imgPhoto2.setVisibility(View.GONE);
                                        ivImage22.setVisibility(View.VISIBLE);
                                        tv2.setText("点击拍照");
                                        Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);

                                    }
                                    if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 1) {
                                        imgPhoto2.setVisibility(View.VISIBLE);
                                        img2 = bean.getYc_cf_img().get(1);
                                        Glide.with(ivImage2).load(img2).into(ivImage2);
                                        tv2.setVisibility(View.GONE);
                                        ivImage22.setVisibility(View.GONE);
                                    }


                                    if (bean.getYc_check_img() == null || bean.getYc_check_img().size() == 0) {
                                        radio7.setVisibility(View.GONE);
                                        imgPhoto3.setVisibility(View.GONE);
                                        imgPhoto4.setVisibility(View.GONE);
                                    }
                                    if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 0) {
                                        RadioGroup4.setVisibility(View.GONE);
                                        img3 = bean.getYc_check_img().get(0);
                                        Glide.with(ivImage3).load(img3).into(ivImage3);
                                        radio7.setVisibility(View.GONE);
                                        radio8.setVisibility(View.GONE);
                                        layPhotoJc.setVisibility(View.VISIBLE);
                                        tv3.setVisibility(View.GONE);
                                        ivImage31.setVisibility(View.GONE);

                                        imgPhoto4.setVisibility(View.GONE);
                                        ivImage41.setVisibility(View.VISIBLE);
                                        tv4.setText("点击拍照");
                                        Glide.with(ivImage4).load(R.drawable.photo_gray_bg).into(ivImage4);

                                    }
                                    if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 1) {
                                        imgPhoto4.setVisibility(View.VISIBLE);

                                        img4 = bean.getYc_check_img().get(1);
                                        Glide.with(ivImage4).load(img4).into(ivImage4);
                                        tv4.setVisibility(View.GONE);
                                        ivImage41.setVisibility(View.GONE);

                                    }

                                    //再来一单时清空 check_in_id
                                    if (isOnceMore) {
                                        bean.getRecord().setCheck_in_id("");
                                    }

                                    // A patient number from check_info shows in its own row, with
                                    // the hospital icon when one is given.
                                    if (bean.check_info != null && !StringUtils.isEmpty(bean.check_info.patient_number)) {
                                        clayout_no.setVisibility(View.VISIBLE);
                                        tv_no.setText(bean.check_info.patient_number);
                                        if (!StringUtils.isEmpty(bean.check_info.hospital_icon)) {
                                            Glide.with(mContext).load(bean.check_info.hospital_icon).into(iv_hospital_icon);
                                        }
                                    }

                                    // Chat history is offered only when check_info exists, the
                                    // check_info cp_type is not "视频", and the status is one of
                                    // "已驳回", "已作废", "审核中" or "已完成".
                                    if (bean.check_info != null && !"视频".equals(bean.check_info.cp_type)
                                            && ("已驳回".equals(status) || "已作废".equals(status) || "审核中".equals(status) || "已完成".equals(status))) {
                                        layChatRecord.setVisibility(View.VISIBLE);
                                    } else {
                                        layChatRecord.setVisibility(View.GONE);
                                    }

                                }
                                // Outside a reissue, "审核中" and "已完成" show the PDF row, six
                                // statuses show the void icon, "待提交" shows the delete button, and
                                // "接诊中", "审核中" and "已完成" show the reissue button and hide submit.
                                // "已作废" hides the PDF row in both cases, and a reissue hides chat
                                // history and the PDF row.
                                if (status != null) {
                                    if (!isOnceMore) {
                                        if (status.equals("审核中") || "已完成".equals(status)) {
                                            layPdf.setVisibility(View.VISIBLE);
                                        }
                                        if (status.equals("待接诊") || status.equals("接诊中") || status.equals("审核中") || status.equals("已完成") || status.equals("已驳回") || status.equals("待提交")) {
                                            iv_invalid.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if ("已作废".equals(status)) {
                                        layPdf.setVisibility(View.GONE);
                                    }
                                    if (!isOnceMore) {
                                        if (status.equals("待提交")) {
                                            btnDel.setVisibility(View.VISIBLE);
                                        }
                                        if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成")) {
                                            btnOnceMore.setVisibility(View.VISIBLE);
                                            btnSubmit.setVisibility(View.GONE);
                                        }
                                    } else {
                                        //再来一单
                                        layChatRecord.setVisibility(View.GONE);
                                        layPdf.setVisibility(View.GONE);
                                    }
                                    // Editable case: every radio, photo box, tip and submit
                                    // control is shown again and the method returns, so the lock
                                    // below is skipped.
                                    if (status.equals("待提交") || status.equals("已驳回") || isOnceMore) {
                                        radio1.setVisibility(View.VISIBLE);
                                        radio2.setVisibility(View.VISIBLE);
                                        radio3.setVisibility(View.VISIBLE);
                                        radio4.setVisibility(View.VISIBLE);
                                        radio5.setVisibility(View.VISIBLE);
                                        radio6.setVisibility(View.VISIBLE);
                                        radio7.setVisibility(View.VISIBLE);
                                        radio8.setVisibility(View.VISIBLE);

                                        imgPhoto2.setVisibility(View.VISIBLE);
                                        imgPhoto1.setVisibility(View.VISIBLE);
                                        imgPhoto3.setVisibility(View.VISIBLE);
                                        imgPhoto4.setVisibility(View.VISIBLE);
                                        btnSubmit.setVisibility(View.VISIBLE);
                                        textTips2.setVisibility(View.VISIBLE);
                                        textTips1.setVisibility(View.VISIBLE);
                                        llChooseUser.setVisibility(View.VISIBLE);
                                        layWzfs.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                                //不可编辑状态
                                etPrice.setHint("");
                                etPrice.setFocusable(false);

                                etTel.setFocusable(false);
                                etAge.setFocusable(false);
                                etName.setFocusable(false);
                                tvSex.setEnabled(false);

                                radioYunNo.setEnabled(false);
                                radioYunYes.setEnabled(false);
                                radioYunYes.setVisibility(View.GONE);
                                layHyXz.setVisibility(View.GONE);
                                if ("1".equals(bean.getRecord().is_pregnant)) {
                                    layYunDx.setVisibility(View.GONE);
                                    textYunDx.setVisibility(View.VISIBLE);
                                }
                                et_card.setFocusable(false);
                                tvAgeUnit.setEnabled(false);
                                tvAgeUnit.setBackground(null);
                                tvAgeUnit.setTextColor(Color.BLACK);
                                etChief.setHint("");
                                etChief.setFocusable(false);
                                layAddZd.setEnabled(false);
                                etYl.setFocusable(false);
                                tvPc.setEnabled(false);
                                textGms.setEnabled(false);
                                textQtbs.setEnabled(false);
                                tvArea.setEnabled(false);
                                etAddress.setEnabled(false);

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
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {

    }

    /**
     * One handler for all the bound clicks. Delete, PDF, patient search and submit are guarded by
     * HelpUtils.isFastClick; the radio pairs are restyled so that the selected one gets white text
     * on the blue background and the other black text on the outlined one.
     */
    @OnClick({R.id.text_qtbs, R.id.text_gms, R.id.lay_add_zd, R.id.lay_add_yaopin, R.id.img_right_2, R.id.tv_pc, R.id.btn_submit, R.id.tv_sex, R.id.radio_yun_yes, R.id.radio_yun_no,
            R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5, R.id.radio6, R.id.radio7, R.id.radio8,
            R.id.lay_pdf, R.id.btn_del, R.id.ll_choose_user,R.id.lay_chat_record, R.id.btn_once_more,R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            case R.id.lay_chat_record:
                // Chat history is looked up by check_in_id.
                Intent intent2 = new Intent(this, ChatRecordActivity.class);
                intent2.putExtra("check_in_id", check_in_id);
                startActivity(intent2);
                break;
            case R.id.btn_once_more:
                // Restarts this screen as a reissue of the same prescription and closes the
                // current one; the new instance reads "id" and "pres_id" from map_info, clears
                // check_in_id and loads a copy with cf_copy "1".
                Intent intent = new Intent(this, JisuwzZYActivity.class);
                HashMap map = new HashMap();
                map.put("id", check_in_id);
                map.put("pres_id", zycf_id);
                map.put("type", "中药续方");
                map.put("status", "再来一单");
                intent.putExtra("map_info", map);

                intent.putExtra("isOnceMore", true);
                startActivity(intent);
                finish();
                break;
            case R.id.lay_pdf:
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;
            case R.id.ll_choose_user:
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;
            case R.id.btn_submit:
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.radio8:
                // radio8 and radio6 only restyle their pair; the photo row they share a group with
                // is filled through radio7 and radio5 instead.
                radio7.setTextColor(Color.BLACK);
                radio7.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio8.setTextColor(Color.WHITE);
                radio8.setBackgroundResource(R.drawable.blue_btn_bg_radius);

                break;
            case R.id.radio6:
                radio5.setTextColor(Color.BLACK);
                radio5.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio6.setTextColor(Color.WHITE);
                radio6.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            case R.id.radio4:
                radio3.setTextColor(Color.BLACK);
                radio3.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio4.setTextColor(Color.WHITE);
                radio4.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            case R.id.radio3:
                // radio3 and radio1 restyle their pair and open the editor for other history or
                // allergy; radio4 and radio2 only restyle and leave any existing text in place.
                radio3.setTextColor(Color.WHITE);
                radio3.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                radio4.setTextColor(Color.BLACK);
                radio4.setBackgroundResource(R.drawable.radius_blue_line_radio);

                goEditQtbs();

                break;
            case R.id.radio2:
                radio1.setTextColor(Color.BLACK);
                radio1.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio2.setTextColor(Color.WHITE);
                radio2.setBackgroundResource(R.drawable.blue_btn_bg_radius);

                break;
            case R.id.radio1:
                radio1.setTextColor(Color.WHITE);
                radio1.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                radio2.setTextColor(Color.BLACK);
                radio2.setBackgroundResource(R.drawable.radius_blue_line_radio);

                goEditGms();

                break;
            case R.id.radio_yun_yes:
                try {
                    // Pregnancy can be marked only for ages 14 to 65. An empty age, 66 or above,
                    // or 13 or below leaves the state unchanged with a toast that isCsh can
                    // silence. A non-numeric age throws in parseInt; the exception is printed and
                    // nothing is selected.
                    if (TextUtils.isEmpty(etAge.getText().toString()) || Integer.parseInt(etAge.getText().toString()) >= 66 ||
                            Integer.parseInt(etAge.getText().toString()) <= 13) {
                        if (!isCsh) {
                            ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                        }
                        break;
                    }
                    // Accepting sets isYun, shows the stage boxes and, unless restoring a saved
                    // record, asks the user to pick a stage.
                    layHyXz.setVisibility(View.VISIBLE);
                    isYun = true;
                    radioYunNo.setTextColor(Color.BLACK);
                    radioYunNo.setBackgroundResource(R.drawable.radius_blue_line_radio);
                    radioYunYes.setTextColor(Color.WHITE);
                    radioYunYes.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                    if (!isCsh) {
                        ToastUtil.show("请选择您的妊娠哺乳阶段");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.radio_yun_no:
                // Clearing pregnancy also unchecks and restyles all three stage boxes and makes
                // them clickable again, because the checked one had been made unclickable by its
                // listener.
                isYun = false;
                radioYunYes.setTextColor(Color.BLACK);
                radioYunYes.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radioYunNo.setTextColor(Color.WHITE);

                radioYunNo.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                layHyXz.setVisibility(View.GONE);

                checkboxByz.setTextColor(Color.BLACK);
                checkboxBrq.setTextColor(Color.BLACK);
                checkboxHyz.setTextColor(Color.BLACK);

                checkboxByz.setBackgroundResource(R.drawable.radius_gray_line_4);
                checkboxBrq.setBackgroundResource(R.drawable.radius_gray_line_4);
                checkboxHyz.setBackgroundResource(R.drawable.radius_gray_line_4);

                checkboxByz.setChecked(false);
                checkboxBrq.setChecked(false);
                checkboxHyz.setChecked(false);

                checkboxByz.setClickable(true);
                checkboxBrq.setClickable(true);
                checkboxHyz.setClickable(true);

                break;
            case R.id.tv_sex:
                // Choosing female shows the pregnancy row; any other choice clears pregnancy
                // through radioYunNo and hides the row.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sexStr) {
                        tvSex.setText(sexStr);
                        if("女".equals(tvSex.getText().toString()) ){
                            layYun.setVisibility(View.VISIBLE);
                        }else {
                            radioYunNo.callOnClick();
                            layYun.setVisibility(View.GONE);
                        }
                    }
                });


                break;

            case R.id.text_gms:
                goEditGms();
                break;
            case R.id.text_qtbs:
                goEditQtbs();
                break;
            case R.id.tv_area:
                startActivityForResult(new Intent(mContext, CitySelectorActivity.class), GET_AREA_REQUESTC_CODE);
                break;
            case R.id.lay_add_yaopin:
                Intent intent1;
                // The submit button's visibility serves as the editable flag. An editable form
                // opens AddMedicinalForZYXFActivity with the current items, special usages, init
                // parameters, total count and usage; a locked form opens MedListDZCFZYActivity
                // with the items, count and usage. Both reply on request code 3.
                if (btnSubmit.getVisibility() == View.VISIBLE) {
                    intent1 = new Intent(mContext, AddMedicinalForZYXFActivity.class);
                    intent1.putExtra("MEDICINAL", JsonUtils.x2json(mGoodsinCart));
                    intent1.putExtra("tsyf_list", JsonUtils.x2json(tsyf_list));
                    intent1.putExtra("zyinit", initBean);
                    intent1.putExtra("total_qty", total_qty);
                    intent1.putExtra("usage", usage);

                } else {
                    intent1 = new Intent(mContext, MedListDZCFZYActivity.class);
                    intent1.putExtra("medicine_list", JsonUtils.x2json(mGoodsinCart));
                    intent1.putExtra("total_qty", total_qty);
                    intent1.putExtra("usage", usage);

                }
                startActivityForResult(intent1, 3);

                break;
            case R.id.img_right_2:
            case R.id.tv_pc:
                // Frequency choices start as three fixed entries and are replaced by the names in
                // initBean.frequency when there are any; the chosen text goes into tvPc, and
                // submit maps it back to a frequency_value.
                List<String> list = new ArrayList<>();
                list.add("一日一次");
                list.add("一日两次");
                list.add("一日三次");
                if (initBean != null && initBean.frequency != null && initBean.frequency.size() > 0) {
                    list.clear();
                    for (int i = 0; i < initBean.frequency.size(); i++) {
                        list.add(initBean.frequency.get(i).frequency);
                    }
                }
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        tvPc.setText(list.get(pos));
                    }
                });
                break;

            case R.id.lay_add_zd:
                // The diagnosis picker starts from more_diag; onActivityResult accepts its reply
                // only on request 11 with result code 12.
                Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                intent5.putExtra("jsonstr", more_diag);
                startActivityForResult(intent5, 11);
                break;
        }
    }

    /**
     * Deletes the prescription by zycf_id and closes the screen on success; the button is shown
     * only for "待提交" outside a reissue.
     */
    void del() {
        showProgressDialog();
        NetTool.getApi()
                .del_dzcf(zycf_id, "zy")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.show("取消成功");
                            finish();
                        } else {
                            ToastUtil.show(baseResp.msg);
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
     * Opens the text editor titled "过敏史" with the current text on request code 1; its
     * "edit_content" reply comes back through onActivityResult.
     */
    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "过敏史");
        intent.putExtra("content", textGms.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Same editor titled "其他病史" on request code 2.
     */
    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "其他病史");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);
    }

    /**
     * Handles replies by request code: 1 and 2 from the text editors, 3 from the item screens,
     * SELECT_USER from the patient list and 11 from the diagnosis picker, then photo and region
     * replies in the closing switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code. Without data, as when the editor closes without a reply, the
        // previous gms value decides what shows.
        if (requestCode == 1) {
            if (data != null) {
                gms = data.getStringExtra("edit_content");
                textGms.setText(gms);
            }
            if ("".equals(gms)) {
                textGms.setVisibility(View.GONE);
                RadioGroup1.setVisibility(View.VISIBLE);
                radio2.callOnClick();
            } else {
                textGms.setVisibility(View.VISIBLE);
                RadioGroup1.setVisibility(View.GONE);
            }
        }
        if (requestCode == 2) {
            if (data != null) {
                qtbs = data.getStringExtra("edit_content");
                textQtbs.setText(qtbs);
            }
            if ("".equals(qtbs)) {
                textQtbs.setVisibility(View.GONE);
                RadioGroup2.setVisibility(View.VISIBLE);
                radio4.callOnClick();
            } else {
                textQtbs.setVisibility(View.VISIBLE);
                RadioGroup2.setVisibility(View.GONE);
            }
        }
        //选择药材
        if (requestCode == 3) {
            // The reply's list is filtered so that entries whose qty is empty or does not parse as
            // a double are dropped: qty values "", "abc" and "10" keep only the "10" item. Any
            // non-null parsed list sets isEditedMedicinal, which sends submit straight to doSubmit
            // without the server checks.
            if (data != null) {
                String MEDICINAL = data.getStringExtra("MEDICINAL");
                mGoodsinCart = new ArrayList<>();
                mGoodsinCart.clear();
                List<MedicinalItem> medicinalList = JsonUtils.json2List(MEDICINAL, MedicinalItem.class);
                if (medicinalList != null) {
                    isEditedMedicinal = true;
                    for (int i = 0; i < medicinalList.size(); i++) {
                        if (!TextUtils.isEmpty(medicinalList.get(i).qty)) {
                            boolean isAdd = true;
                            try {
                                Double.parseDouble(medicinalList.get(i).qty);
                            } catch (Exception e) {
                                e.printStackTrace();
                                isAdd = false;
                            }
                            //剂量为合法数字才加入
                            if (isAdd) {
                                mGoodsinCart.add(medicinalList.get(i));
                            }
                        }
                    }
                }
                // The count label is refreshed from the filtered list, not from the reply.
                if (mGoodsinCart.size() > 0) {
                    textChoosedYp.setText("已选择" + mGoodsinCart.size() + "味药材");
                    textChoosedYp.setVisibility(View.VISIBLE);
                } else {
                    textChoosedYp.setText("");
                    textChoosedYp.setVisibility(View.GONE);
                }

                // The leading diagnosis from matchDiagnosis replaces every chosen diagnosis, and
                // diagnosisOfmed remembers it so submit can tell whether the user changed it
                // later. With no leading diagnosis the selection and the shown text are cleared.
                MedicinalItem medicinalItem = matchDiagnosis(mGoodsinCart);
                if (medicinalItem == null || TextUtils.isEmpty(medicinalItem.diagnosis)) {
                    //重置缓存诊断集合
                    hashMapList.clear();
                    more_diag = JsonUtils.x2json(hashMapList);
                    diagnosisOfmed = "";
                    textChoosedZd.setText("");
                } else {
                    //重置缓存诊断集合
                    hashMapList.clear();
                    HashMap hashMap = new HashMap();
                    hashMap.put("diagnosis", medicinalItem.diagnosis);
                    hashMap.put("icd_code", medicinalItem.idc_code);
                    //更新缓存诊断集合
                    hashMapList.add(hashMap);
                    more_diag = JsonUtils.x2json(hashMapList);

                    String diag = medicinalItem.diagnosis;
                    diagnosisOfmed = diag;
                    textChoosedZd.setText(diag);
                }

                //总剂数
                total_qty = data.getStringExtra("total_qty");
                //用法
                usage = data.getStringExtra("usage");
                // setYfYlPc resets dosage and frequency to the defaults for the returned usage,
                // discarding any manual entry.
                setYfYlPc(usage);
            }

        }
        // A chosen patient replaces name, sex, age, phone, ID card and region through reSetUser.
        if (data != null && requestCode == SELECT_USER && resultCode == RESULT_OK) {
            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();

        }
        //诊断
        if (requestCode == 11 && resultCode == 12 && data != null) {
            // The chosen diagnoses are joined with "，" and no trailing separator, so A, B and C
            // show as "A，B，C"; each also becomes a map of diagnosis and icd_code, the first one
            // becoming the primary diagnosis on submit. An empty or unparsable reply clears the
            // list and the text.
            String sel_list = data.getStringExtra("sel_list");
            String disgno = "";
            List<DiagnosisBean> list = JsonUtils.json2List(sel_list, DiagnosisBean.class);
            //重置集合
            hashMapList.clear();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        disgno = disgno + list.get(i).diagnosis;
                    } else {
                        disgno = disgno + list.get(i).diagnosis + "，";
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    HashMap map = new HashMap();
                    map.put("diagnosis", list.get(i).diagnosis);
                    map.put("icd_code", list.get(i).icd);
                    hashMapList.add(map);
                }
            }

            more_diag = JsonUtils.x2json(hashMapList);
            textChoosedZd.setText(disgno);
        }
        //图片
        switch (requestCode) {
            case OPEN_CAMMER_REQUESTC_CODE://选择图片
                if (resultCode == RESULT_OK) {
                    // takePic allows one image, so only the first path is used. Luban compresses
                    // it into the same folder, leaving images under 200 KB as they are, and
                    // onSuccess passes the file to upLoadImg. The progress dialog stays up until
                    // the upload replies, or closes here on a compression error.
                    List<String> list1 = Matisse.obtainPathResult(data);
                    if (list1 != null) {
                        showProgressDialog("图片处理中......");
                        Luban.with(mContext)
                                .load(list1.get(0))                                   // 传入要压缩的图片
                                .ignoreBy(200)                                  // 忽略不压缩图片的大小
                                .setTargetDir(new File(list1.get(0)).getParent())   // 设置压缩后文件存储位置
                                .setCompressListener(new OnCompressListener() { //设置回调

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String path = file.getPath();
                                        upLoadImg(path);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissProgressDialog();
                                    }
                                }).launch();

                    }
                }
                break;
            case GET_AREA_REQUESTC_CODE://选择地址
                // The selector's ids and names replace the whole region, and tvArea shows the
                // three names joined.
                if ( resultCode == RESULT_OK) {
                    province_id = StringUtil.trim(data.getStringExtra("province_id"));
                    province_name = StringUtil.trim(data.getStringExtra("province_name"));
                    city_id = StringUtil.trim(data.getStringExtra("city_id"));
                    city_name = StringUtil.trim(data.getStringExtra("city_name"));
                    area_id = StringUtil.trim(data.getStringExtra("area_id"));
                    area_name = StringUtil.trim(data.getStringExtra("area_name"));
                    tvArea.setText(province_name + city_name + area_name);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Patient last chosen from the list screen; reSetUser copies it into the form.
     */
    private PatientBean user;

    /**
     * Picks the item whose diagnosis dominates the prescription. Only items with a non-empty
     * diagnosis and unit "g" count; per diagnosis their qty values are summed to four decimals
     * with BigDecimalUtils.add, along with an item count. The largest total wins, a tie goes to
     * fewer items, and the first item in the list with that diagnosis is returned. Example: A 10
     * g, A 5 g and B 12 g give A 15.0000 over 2 and B 12 over 1, so the first A item is returned.
     */
    public static MedicinalItem matchDiagnosis(List<MedicinalItem> medicinalList) {
        Log.e("推荐诊断测试", "所有药品list = " + medicinalList);

        Map<String, Pair<String, Integer>> DiagnosisQtyCountMap = new LinkedHashMap<>();
        //第一步：按诊断汇总，格式：{"诊断1":("1.3750",2),"诊断2":("0.5000",1)}
        for (MedicinalItem item : medicinalList) {
            //判空，只统计单位为g的药材
            if (item != null && !TextUtils.isEmpty(item.diagnosis) && "g".equals(item.unit)) {
                Pair<String, Integer> pair;
                //诊断不存在加进来
                if (DiagnosisQtyCountMap.get(item.diagnosis) == null) {
                    // The first item of a diagnosis keeps its qty string as given; only later
                    // items of the same diagnosis trigger the four-decimal sum.
                    pair = Pair.create(item.qty, 1);
                    DiagnosisQtyCountMap.put(item.diagnosis, pair);
                } else {
                    pair = DiagnosisQtyCountMap.get(item.diagnosis);
                    String totalQty = BigDecimalUtils.add(pair.first, item.qty, 4);
                    Integer count = pair.second;
                    pair = Pair.create(totalQty, count + 1);
                    DiagnosisQtyCountMap.put(item.diagnosis, pair);
                }
            }
        }
        //第二步：按总剂量降序、药材数升序排序
        List<Pair<String, Integer>> DiagnosisQtyCountList = new ArrayList<>(DiagnosisQtyCountMap.values());
        // Orders by descending total, as compared by BigDecimalUtils.compareToInt; equal totals
        // fall back to ascending item count, so 12 over 1 item beats 12 over 2.
        Collections.sort(DiagnosisQtyCountList, new Comparator<Pair<String, Integer>>() {
            @Override
            public int compare(Pair<String, Integer> lhs, Pair<String, Integer> rhs) {
                //以总剂量高为首选
                if (BigDecimalUtils.compareToInt(lhs.first, rhs.first) == 0) {
                    return lhs.second.compareTo(rhs.second);
                }
                return BigDecimalUtils.compareToInt(rhs.first, lhs.first);
            }
        });

        //第三步：取出key值
        String key = "";
        // The sorted list holds the same Pair objects as the map, so scanning the
        // insertion-ordered map finds the winner's key; when two diagnoses have equal pairs, the
        // one met first in the item list wins. With no qualifying items the map is empty, the loop
        // body never runs, get(0) is never reached, and null is returned below.
        for (Map.Entry<String, Pair<String, Integer>> entry : DiagnosisQtyCountMap.entrySet()) {
            if (entry.getValue().equals(DiagnosisQtyCountList.get(0))) {
                key = entry.getKey();
                break;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            for (MedicinalItem item : medicinalList) {
                if (item != null && key.equals(item.diagnosis)) {
                    return item;
                }
            }
        }
        return null;
    }

    //集合去重 map方法
    private List<HashMap> removeRepeatList(List<HashMap> list) {
        Map<String, HashMap> map = new HashMap<>();
        for (HashMap item : list) {
            if (item.get("diagnosis") != null) {
                map.put(item.get("diagnosis").toString(), item);
            }
        }
        List<HashMap> newList = new ArrayList<>();
        for (Map.Entry<String, HashMap> entry : map.entrySet()) {
            newList.add(entry.getValue());
        }
        return newList;
    }

    //回填选择的患者信息
    private void reSetUser() {
        person_id = user.person_id;
        customer_id = user.customer_id;
        // The customer id goes into recordBean here, so it is already in place when submit sets
        // the record into bean.
        if (user.customer_id != null) {
            recordBean.setCustomer_id(user.customer_id);
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etName, StringUtil.trim(user.person_name), InputFilterUtils.EditTextType.NAME);
        tvSex.setText(StringUtil.trim(user.person_sex));
        if ("女".equals(tvSex.getText().toString())) {
            layYun.setVisibility(View.VISIBLE);
        } else {
            radioYunNo.callOnClick();
            layYun.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.person_age_unit)) {
            tvAgeUnit.setText(StringUtil.trim(user.person_age_unit));
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age)), InputFilterUtils.EditTextType.AGE);
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String areaStr = province_name + city_name + area_name;
        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
            //患者没有地址时使用个人设置的地址
            if (TextUtils.isEmpty(areaStr) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
                if (DemoApplication.getInstance().loginUser.address != null) {
                    province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                    province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                    city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                    city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                    area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                    area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                    tvArea.setText(province_name + city_name + area_name);
                    etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
                } else {
                    tvArea.setText("");
                    etAddress.setText("");
                }
            } else {
                tvArea.setText(areaStr);
                etAddress.setText(StringUtil.trim(user.address));
            }
        } else {
            tvArea.setText(areaStr);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: no running meeting
     * float window, a name accepted by HelpUtils.isMatchCNAndEN, a sex, an age present and at most
     * 150, an 11-character phone, an ID card when required and valid when given, at least one
     * item, a diagnosis, pregnancy age and stage, a positive total count and a dosage. It then
     * builds the request parts and picks the submit path.
     */
    void submit() {
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.name_illegal_msg));
            return;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            ToastUtil.show("请输入性别");
            return;
        }
        if (TextUtils.isEmpty(etAge.getText().toString().trim())) {
            ToastUtil.show("请输入年龄");
            return;
        }
        if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
            // A non-numeric age throws in parseInt; the exception is printed and validation
            // continues with the next rule.
            try {
                if (Integer.parseInt(etAge.getText().toString().trim()) > 150) {
                    ToastUtil.show(getString(R.string.age_illegal_msg));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // Only the length is checked here, so any 11 characters the PHONE filter lets through
        // pass.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) || "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) &&
                TextUtils.isEmpty(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_empty_msg));
            return;
        }
        if (!TextUtils.isEmpty(et_card.getText().toString().trim()) && !HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_illegal_msg));
            return;
        }
        if (mGoodsinCart.size() == 0) {
            ToastUtil.show("请选择药品");
            return;
        }
        if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
            ToastUtil.show("请选择诊断");
            return;
        }

        try {
            // With pregnancy marked, an age outside 14 to 65 is refused, and inside that range one
            // stage box must be checked; parse failures are printed and the pregnancy rules are
            // skipped.
            if (isYun) {
                if (Integer.parseInt(etAge.getText().toString()) > 65 || Integer.parseInt(etAge.getText().toString()) < 14) {
                    ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                    return;
                } else if (Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                    if (!checkboxByz.isChecked() && !checkboxHyz.isChecked() && !checkboxBrq.isChecked()) {
                        ToastUtil.show("请选择您的妊娠哺乳阶段");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // total_qty must be non-empty and parse as an integer above zero.
        if (TextUtils.isEmpty(total_qty) || Integer.parseInt(total_qty) <= 0) {
            ToastUtil.show("请填写总剂数");
            return;
        }

        if (TextUtils.isEmpty(etYl.getText().toString().trim())) {
            ToastUtil.show("请填写用量");
            return;
        }

        //续方与初方诊断是否有改变
        if (isOnceMore) {
            // For a reissue diagnosisOfmed is recomputed from the current items, so the comparison
            // below has a value even when the item editor was not used.
            MedicinalItem medicinalItem = matchDiagnosis(mGoodsinCart);
            if (medicinalItem != null && !TextUtils.isEmpty(medicinalItem.diagnosis)){
                diagnosisOfmed = medicinalItem.diagnosis;
            }
        }
        // update_diag_type is "0" when the shown diagnosis equals the one derived from the items
        // and "1" otherwise: a suggested "A" kept as "A" sends "0", while "A，B" sends "1". A null
        // diagnosisOfmed never matches and sends "1".
        String update_diag_type = "1";
        if(textChoosedZd.getText().toString().trim().equals(diagnosisOfmed)){
            update_diag_type = "0";
        }
        recordBean.setUpdate_diag_type(update_diag_type);

        // Operator and parent tenant come from the login user, while the tenant comes from
        // DemoApplication.under_tenant_id, the same value wzfs_init and load_patient use.
        this.bean.setOperator_id(DemoApplication.getInstance().loginUser.id);
        this.bean.setZ_tenant_id(DemoApplication.getInstance().loginUser.tenant_id);
        this.bean.setTenant_id(DemoApplication.under_tenant_id);
        this.bean.setMobile_phone(etTel.getText().toString().trim());
        recordBean.setMed_type("zy");
        recordBean.setPerson_age(etAge.getText().toString());
        recordBean.setPerson_age_unit(tvAgeUnit.getText().toString());
        recordBean.setPerson_name(etName.getText().toString());
        recordBean.setPerson_sex(tvSex.getText().toString());

        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());
        recordBean.setChief(etChief.getText().toString());

        // The first entry of hashMapList becomes the primary diag and icd_code, and more_diag
        // carries all entries. With an empty list only diag is set, from the shown diagnosis text.
        if (hashMapList != null && hashMapList.size() > 0) {
            more_diag = JsonUtils.x2json(hashMapList);
            recordBean.setMore_diag(more_diag);
            if (hashMapList.get(0).get("diagnosis") != null) {
                recordBean.setDiag(hashMapList.get(0).get("diagnosis").toString());
            }
            if (hashMapList.get(0).get("icd_code") != null) {
                recordBean.setIcd_code(hashMapList.get(0).get("icd_code").toString());
            }
        } else {
            recordBean.setDiag(textChoosedZd.getText().toString().trim());
        }
        // A reissue always sends an empty check_in_id, whatever was set just above.
        if (check_in_id != null) {
            recordBean.setCheck_in_id(check_in_id);
        }
        //续方 check_in_id 取消掉
        if (isOnceMore) {
            recordBean.setCheck_in_id("");
        }
        // The price row's text is sent back in rx_keep_field, the field get_chufang_info reads
        // into etPrice.
        recordBean.rx_keep_field = etPrice.getText().toString();
        if (isYun) {
            recordBean.is_pregnant = "1";
        } else {
            recordBean.is_pregnant = "0";
        }
        // pregnant_status is written only when a box is checked; otherwise recordBean keeps any
        // earlier value, while is_pregnant above always follows isYun.
        if (checkboxBrq.isChecked()) {
            recordBean.pregnant_status = "3";
        }
        if (checkboxHyz.isChecked()) {
            recordBean.pregnant_status = "2";
        }
        if (checkboxByz.isChecked()) {
            recordBean.pregnant_status = "1";
        }
        this.bean.setRecord(recordBean);

        // The loaded person part is reused when there is one, so its other fields travel
        // unchanged; only ID card, region and address are overwritten.
        DzcfZYBean.PersonBean personBean = this.bean.getPerson();
        if (personBean == null) {
            personBean = new DzcfZYBean.PersonBean();
        }
        personBean.setId_card(et_card.getText().toString().trim());
        personBean.setLive_province_id(province_id);
        personBean.setLive_province(province_name);
        personBean.setLive_city_id(city_id);
        personBean.setLive_city(city_name);
        personBean.setLive_area_id(area_id);
        personBean.setLive_area(area_name);
        personBean.setLive_address(etAddress.getText().toString().trim());
        this.bean.setPerson(personBean);

        // Null slots are skipped, so each group sends zero to two values in slot order; an
        // empty-string slot is still added.
        List<String> cf_img = new ArrayList<>();
        if (img1 != null) {
            cf_img.add(img1);
        }
        if (img2 != null) {
            cf_img.add(img2);
        }

        this.bean.setYc_cf_img(cf_img);

        List<String> check_img = new ArrayList<>();
        if (img3 != null) {
            check_img.add(img3);
        }
        if (img4 != null) {
            check_img.add(img4);
        }
        this.bean.setYc_check_img(check_img);

        //最大可配数量字段去空
        for (MedicinalItem item : mGoodsinCart) {
            item.max_qty_num = StringUtil.trim(item.max_qty_num);
            item.in_max_retional_num = StringUtil.trim(item.in_max_retional_num);
            item.in_max_submit_num = StringUtil.trim(item.in_max_submit_num);
            item.out_max_retional_num = StringUtil.trim(item.out_max_retional_num);
            item.out_max_submit_num = StringUtil.trim(item.out_max_submit_num);
        }

        DzcfZYBean.CFBean cfBean = new DzcfZYBean.CFBean();
        cfBean.drug_list = mGoodsinCart;
        cfBean.qty = total_qty;
        cfBean.usage = usage;
        cfBean.qty_usage = etYl.getText().toString();
        cfBean.frequency = tvPc.getText().toString();
        // frequency_value comes from the initBean frequency whose name equals the shown text; with
        // no match it stays unset and only the text is sent.
        if (initBean != null && initBean.frequency != null && initBean.frequency.size() > 0) {
            for (int i = 0; i < initBean.frequency.size(); i++) {
                if (tvPc.getText().toString().equals(initBean.frequency.get(i).frequency)) {
                    cfBean.frequency_value = initBean.frequency.get(i).frequency_value;
                }
            }
        }

        // zy_drug holds exactly this one CFBean, and the server checks below receive the same
        // object.
        List<DzcfZYBean.CFBean> zy_drug = new ArrayList<>();
        zy_drug.add(cfBean);
        this.bean.zy_drug = zy_drug;

        //弹窗的判断
        if (!isEditedMedicinal) {
            // Items left as loaded run through check_cf_sub_num, check_cf_qty and check_med_fwc,
            // each advancing to the next only when it finds no problem; items edited through the
            // editor skip to doSubmit.
            check_cf_sub_num(cfBean);
        } else {
            doSubmit();
        }

    }

    /**
     * Sends the built bean, with the fixed values "0" and "续方", plus tenant_auditor_type and the
     * listAnswer answers when they are set. A "success" reply disables submit and ends in
     * doSubmitResult, after a one-button notice when is_notice is 1; "show_confirm" asks and
     * resubmits with the returned auditor type; "addinfo" resubmits with a pregnancy answer via
     * showTips; any other reply shows its message.
     */
    void doSubmit() {
        showProgressDialog("加载中");
        String answers = null;
        // answers stays null unless showTips or the question adapter has filled listAnswer.
        if (listAnswer != null && listAnswer.size() > 0) {
            answers = JsonUtils.x2json(listAnswer);
        }
        String use_interrogation_type = "图文";
        if (checkboxSpwz.isChecked()) {
            use_interrogation_type = "视频";
        }
        NetTool.getApi()
                .submit_dzcf_app(bean.getOperator_id(),
                        bean.getTenant_id(),
                        bean.getZ_tenant_id(), "0",
                        bean.getMobile_phone(),
                        use_interrogation_type,
                        "续方",
                        tenant_auditor_type,
                        JsonUtils.x2json(bean.getRecord()),
                        JsonUtils.x2json(bean.getCustomer()),
                        JsonUtils.x2json(bean.getPerson()),
                        bean.getTotal_money(),
                        null,
                        JsonUtils.x2json(bean.zy_drug),
                        JsonUtils.x2json(bean.getYc_cf_img()),
                        JsonUtils.x2json(bean.getYc_check_img()),
                        null, answers)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) &&
                                "200".equals(baseResp.encode) && baseResp.data != null) {
                            // Disabling the button keeps a second tap from sending the same
                            // prescription again.
                            btnSubmit.setEnabled(false);
                            OperRecord operRecord = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), OperRecord.class);
                            //判断是否重复提交
                            if (operRecord != null && 1 == operRecord.is_notice) {
                                TwoBtnWhiteTipView tip = new TwoBtnWhiteTipView(mContext);
                                // The notice dialog's cancel button is hidden, so confirm, which
                                // runs doSubmitResult, is the only way on.
                                TextView view = tip.findViewById(R.id.bt_cancel);
                                view.setVisibility(View.GONE);
                                tip.showHtmlDialog(
                                        "处方已提交",
                                        "<font color='#ff3d01'>" + getString(R.string.resubmit_text),
                                        null,
                                        "确定",
                                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                doSubmitResult(operRecord);

                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                            } else {
                                doSubmitResult(operRecord);
                            }
                        } else if ("show_confirm".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(baseResp.data));
                                // A missing "tenant_auditor_type" throws on toString and is
                                // reported as a parse error without asking.
                                tenant_auditor_type = map.get("tenant_auditor_type").toString();

                                TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                                tipView.showDialog("提示", baseResp.msg + "", "取消", "确定",
                                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                // Confirming resubmits the same bean; only
                                                // tenant_auditor_type differs from the first
                                                // attempt.
                                                doSubmit();
                                            }

                                            @Override
                                            public void cancel() {
                                                tenant_auditor_type = null;

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }

                        } else if ("addinfo".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            //补充孕产信息后重新提交
                            try {
                                // The server asked for more patient information; showTips answers
                                // the pregnancy question from isYun and resubmits.
                                showTips();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }

                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Replaces listAnswer with one answer for field "patient.pregnant", "是" when isYun is set and
     * "否" otherwise, then resubmits; doSubmit serializes the list as answers.
     */
    void showTips() {
        listAnswer.clear();
        HashMap stringMap = new HashMap();
        stringMap.put("field", "patient.pregnant");
        if (isYun) {
            stringMap.put("options", "是");
        } else {
            stringMap.put("options", "否");
        }
        listAnswer.add(stringMap);
        doSubmit();
    }

    //--------------------------
    //region 变量
//--------------------------
    private String diagnosisOfmed;
    /**
     * Set once the item editor returns a parsable list; it picks between the server check chain
     * and a direct doSubmit.
     */
    private boolean isEditedMedicinal = false;
    /**
     * Default parameters from zy_edit_init: dose count, usages, special usages, per-usage dosage
     * and frequency, and frequency names with their values; null until that call succeeds.
     */
    private ZYinitBean initBean = null;
    /**
     * Names of the special usages from initBean, handed to the item editor as JSON.
     */
    private List<String> tsyf_list = new ArrayList<>();
    /**
     * Chosen diagnoses as maps with "diagnosis" and "icd_code"; the first entry is sent as the
     * primary diagnosis and ICD code and the whole list as more_diag.
     */
    private List<HashMap> hashMapList = new ArrayList<>();
    //endregion

    //--------------------------
    //region 工具方法
//--------------------------
    /**
     * 初始化中药处方参数
     */
    void zy_edit_init() {
        showProgressDialog();
        // On success initBean is parsed and sets total_qty, the first usage with its dosage and
        // frequency, and the special-usage names. A passed prescription is loaded only after that,
        // so get_chufang_info overrides these defaults; a failed status or empty data never loads
        // the prescription.
        NetTool.getApi()
                .zy_init_param()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    initBean = new Gson().fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<ZYinitBean>() {
                                    }.getType());
                                    if (initBean != null) {
                                        total_qty = initBean.qty + "";
                                        if (initBean.usage != null && initBean.usage.size() > 0) {
                                            ZYinitBean.UsageBean usage1 = initBean.usage.get(0);
                                            //用法
                                            usage = usage1.usage_name;
                                            setYfYlPc(usage);
                                        }
                                        if (initBean.special_usage != null && initBean.special_usage.size() > 0) {
                                            tsyf_list.clear();
                                            for (int i = 0; i < initBean.special_usage.size(); i++) {
                                                tsyf_list.add(initBean.special_usage.get(i).dict_name);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //这里需要区分下新增和续方和再来一单,新增不带cf_id
                                if (!TextUtils.isEmpty(zycf_id)) {
                                    String cf_copy = null;
                                    if (isOnceMore) {
                                        cf_copy = "1";
                                    }
                                    get_chufang_info(zycf_id, "zy", cf_copy);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Clears dosage and frequency, then copies them from the zy_param entry whose usage matches.
     * With several matches the last one wins, and with no initBean or no match both stay empty.
     */
    void setYfYlPc(String usage) {
        //默认去除
        etYl.setText("");
        tvPc.setText("");
        if (initBean != null && initBean.zy_param != null && initBean.zy_param.size() > 0) {
            for (int i = 0; i < initBean.zy_param.size(); i++) {
                ZYinitBean.ZyParamBean zyParamBean = initBean.zy_param.get(i);
                if (usage.equals(zyParamBean.usage)) {
                    etYl.setText(zyParamBean.qty_usage);
                    tvPc.setText(zyParamBean.frequency);
                }
            }
        }
    }

    /**
     * 处方提交成功后的处理
     *
     * @param operRecord
     */
    private void doSubmitResult(OperRecord operRecord) {
        ToastUtil.show("提交处方成功");
        if (operRecord != null && 1 == operRecord.is_notice) {
            Intent intent = new Intent(this, KfjlYaoFangActivity.class);
            startActivity(intent);
            finish();
        } else if ("video".equals(operRecord.cp_type)) {
            //视频问诊
            mOperRecord = operRecord;
            get_doctor_info();
        } else {
            Intent intent = new Intent(this, KfjlYaoFangActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Submission reply kept for the video flow; its check_in_id and zycf_id feed get_doctor_info
     * and change_video_status.
     */
    private OperRecord mOperRecord;
    private DoctorInfoBean doctorInfoBean;

    /**
     * Fetches the doctor for the submitted check-in. A non-null doctor_info leads to the video
     * flow when cp_type is "video", otherwise to chat; parse failures are printed and nothing
     * opens.
     */
    private void get_doctor_info() {
        showProgressDialog();
        NetTool.getApi()
                .get_doctor_info(mOperRecord.check_in_id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                Map<String, Object> bean = JsonUtils.json2Map(JsonUtils.x2json(baseResp.data));
                                if (bean != null && bean.get("doctor_info") != null) {
                                    doctorInfoBean = JsonUtils.json2Class(JsonUtils.x2json(bean.get("doctor_info")), DoctorInfoBean.class);
                                    if (doctorInfoBean != null) {
                                        if ("video".equals(mOperRecord.cp_type)) {
                                            prepareIntoVideo();
                                        } else {
                                            gotoChat(doctorInfoBean);
                                        }
                                    }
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
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Camera and microphone permission must be granted before the server is told the call is
     * ready.
     */
    private void prepareIntoVideo() {
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                change_video_status();
            }
        });
    }

    /**
     * 告诉服务器视频问诊准备就绪
     */
    private void change_video_status() {
        Log.e("JisuwzActivity", "change_video_status: 11");
        showProgressDialog();
        NetTool.getApi()
                .video_be_ready("rx", mOperRecord.check_in_id, "customer",
                        DemoApplication.getInstance().loginUser.id, mOperRecord.zycf_id, "zy", null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            //后台通知，可以开启视频问诊了
                            String roomid = check_in_id;
                            try {
                                if (baseResp.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), RoomBean.class);
                                    if (roomBean != null && roomBean.room_info != null) {
                                        if (!TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                            roomid = roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginMeeting(roomid);
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Logs into the meeting profile as "operator_" plus the login user id. On success it opens the
     * waiting screen with the doctor as JSON and the room id under "check_in_id", then closes this
     * screen; a failed login does nothing.
     */
    private void loginMeeting(String roomid) {
        String userId = "operator_" + DemoApplication.getInstance().loginUser.id;
        String sign = "";
        ProfileManager.getInstance().login(userId, sign, new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(mContext, WaitingCreateMeetingActivity.class);
                intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
                intent.putExtra("check_in_id", roomid);
                intent.putExtra("TITLE", "视频问诊");
                intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code, String desc) {

            }
        });

    }

    /**
     * After confirmation, and unless clicked too fast, voids the prescription by zycf_id with the
     * login user's doctor_id, and closes the screen on success.
     */
    private void invalidPrescription() {
        new TwoBtnWhiteTipView(mContext).showDialog("提示", getString(R.string.invalid_prescription_msg),
                "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        if (!HelpUtils.isFastClick()) {
                            showProgressDialog();
                            NetTool.getApi()
                                    .do_void_pres(zycf_id, "zy", DemoApplication.getInstance().loginUser.doctor_id)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                                        @Override
                                        public void onData(BaseResp<Object> baseResp) {
                                            dismissProgressDialog();
                                            if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                                                ToastUtil.show("处方作废成功");
                                                finish();
                                            } else {
                                                ToastUtil.show(baseResp.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            //记载状态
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

    /**
     * Opens the text chat with the doctor, whose chat id is "doctor_" plus the doctor id, carrying
     * the submitted check_in_id, and closes this screen.
     */
    void gotoChat(DoctorInfoBean doctorInfoBean) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId("doctor_" + doctorInfoBean.id);
        chatInfo.setChatName(doctorInfoBean.name);
        Intent intent = new Intent(this, ChatDetailTWWZActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", mOperRecord.check_in_id);
        startActivity(intent);
        finish();
    }

    /**
     * Fills age and sex parsed by the server from the ID card; empty values are skipped, the age
     * unit is not changed, and a non-female sex clears pregnancy as elsewhere.
     */
    private void idcard_parsing(String idcard) {
        showProgressDialog();
        NetTool.getApi()
                .idcard_parsing(idcard)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<IDCardParseBean>>() {
                    @Override
                    public void onData(BaseResp<IDCardParseBean> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                if (baseResp.data != null) {
                                    if (!TextUtils.isEmpty(baseResp.data.age)) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, baseResp.data.age, InputFilterUtils.EditTextType.AGE);
                                    }
                                    if (!TextUtils.isEmpty(baseResp.data.sex)) {
                                        tvSex.setText(baseResp.data.sex);
                                        if("女".equals(tvSex.getText().toString()) ){
                                            layYun.setVisibility(View.VISIBLE);
                                        }else {
                                            radioYunNo.callOnClick();
                                            layYun.setVisibility(View.GONE);
                                        }
                                    }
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
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Looks up the prescription PDF by check_in_id and opens the first entry's file path, sign
     * data and text in PdfActivity; an empty list opens nothing.
     */
    void get_pdf_url() {
        showProgressDialog();
        NetTool.getApi().init_cf_url(check_in_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(baseResp.data), WzOnlineInitBean.Dzcf.class);
                                if (list != null && list.size() > 0) {
                                    Intent intent = new Intent(JisuwzZYActivity.this, PdfActivity.class);
                                    intent.putExtra("pdf_url", list.get(0).cfPdfPath);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("sign_data", (Serializable) list.get(0).signData);
                                    intent.putExtra("prescription_details_param", list.get(0).pdfText);
                                    startActivity(intent);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析pdf数据异常");
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
    //endregion

    //--------------------------
    //region 拍照
//--------------------------
    private void takePic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                .imageEngine(new MyGlideEngine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(OPEN_CAMMER_REQUESTC_CODE);
    }

    /**
     * Uploads the compressed file as base64 with type "cf_img" for every slot. The slot keeps the
     * server's returned data as text, while the thumbnail loads from the local file. Filling slot
     * 1 or 3 hides that group's radio pair, shows its photo row and puts a placeholder in the
     * group's second slot.
     */
    private void upLoadImg(String url) {
        String base64 = PhotoUtils.imageToBase64(url);
        NetTool.getApi().uploadImg(base64, "cf_img", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {

                            if (baseResp.data != null) {
                                // cur_imgNum was set by the click that started this upload; any
                                // value outside 1 to 4 stores nothing.
                                if (cur_imgNum == 1) {
                                    radio5.setVisibility(View.GONE);
                                    radio6.setVisibility(View.GONE);
                                    layPhoto.setVisibility(View.VISIBLE);
                                    img1 = baseResp.data.toString();
                                    //处方单照片
                                    Glide.with(ivImage1).load(url).into(ivImage1);
                                    tv1.setVisibility(View.GONE);
                                    ivImage11.setVisibility(View.GONE);
                                    imgPhoto2.setVisibility(View.VISIBLE);
                                    ivImage22.setVisibility(View.VISIBLE);
                                    tv2.setText("点击拍照");
                                    Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);

                                } else if (cur_imgNum == 2) {
                                    img2 = baseResp.data.toString();
                                    Glide.with(ivImage2).load(url).into(ivImage2);
                                    tv2.setVisibility(View.GONE);
                                    ivImage22.setVisibility(View.GONE);
                                } else if (cur_imgNum == 3) {
                                    radio7.setVisibility(View.GONE);
                                    radio8.setVisibility(View.GONE);
                                    layPhotoJc.setVisibility(View.VISIBLE);
                                    img3 = baseResp.data.toString();
                                    Glide.with(mContext).load(url).into(ivImage3);
                                    tv3.setVisibility(View.GONE);
                                    ivImage31.setVisibility(View.GONE);
                                    imgPhoto4.setVisibility(View.VISIBLE);
                                    ivImage41.setVisibility(View.VISIBLE);
                                    tv4.setText("点击拍照");
                                    Glide.with(mContext).load(R.drawable.photo_gray_bg).into(ivImage4);

                                } else if (cur_imgNum == 4) {
                                    img4 = baseResp.data.toString();
                                    Glide.with(ivImage4).load(url).into(ivImage4);
                                    tv4.setVisibility(View.GONE);
                                    ivImage41.setVisibility(View.GONE);
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Slot, 1 to 4, that the next finished upload fills; set by the photo clicks before goToUp, 0
     * until then.
     */
    int cur_imgNum = 0;//当前上传的图片

    /**
     * Receives DelPhoto events on the main thread and matches the path against the slots. Each
     * group stays filled front to back: deleting slot 2 or 4 empties it, deleting slot 1 or 3
     * moves the second photo up, and with no second photo the group collapses back to its radio
     * pair with radio6 or radio8 selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPhoto(DelPhoto delPhoto) {
        if (delPhoto.path != null) {
            if (!TextUtils.isEmpty(img2) && img2.equals(delPhoto.path)) {
                //删除第二张
                img2 = null;
                Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);
                ivImage22.setVisibility(View.VISIBLE);
                tv2.setText("点击拍照");
                tv2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(img1) && img1.equals(delPhoto.path)) {
                //如果有第二张，则把第二张放在第一张
                if (TextUtils.isEmpty(img2)) {
                    img1 = null;
                    Glide.with(ivImage1).load(R.drawable.photo_gray_bg).into(ivImage1);
                    ivImage11.setVisibility(View.VISIBLE);
                    imgPhoto2.setVisibility(View.GONE);
                    layPhoto.setVisibility(View.GONE);
                    RadioGroup3.setVisibility(View.VISIBLE);
                    radio6.setVisibility(View.VISIBLE);
                    radio5.setVisibility(View.VISIBLE);
                    // Clicking radio6 restyles the pair so the group reads as having no photo,
                    // matching what get_chufang_info shows.
                    radio6.callOnClick();
                } else {
                    img1 = img2;
                    img2 = null;
                    Glide.with(ivImage1).load(img1).into(ivImage1);
                    Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);
                    ivImage22.setVisibility(View.VISIBLE);
                    tv2.setText("点击拍照");
                    tv2.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(img4) && img4.equals(delPhoto.path)) {
                //删除第二张
                img4 = null;
                Glide.with(ivImage4).load(R.drawable.photo_gray_bg).into(ivImage4);
                ivImage41.setVisibility(View.VISIBLE);
                tv4.setText("点击拍照");
                tv4.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(img3) && img3.equals(delPhoto.path)) {
                //如果有第二张，则把第二张放在第一张
                if (TextUtils.isEmpty(img4)) {
                    img3 = null;
                    Glide.with(ivImage3).load(R.drawable.photo_gray_bg).into(ivImage3);
                    ivImage31.setVisibility(View.VISIBLE);
                    imgPhoto4.setVisibility(View.GONE);
                    layPhotoJc.setVisibility(View.GONE);
                    RadioGroup4.setVisibility(View.VISIBLE);
                    radio8.setVisibility(View.VISIBLE);
                    radio7.setVisibility(View.VISIBLE);
                    radio8.callOnClick();
                } else {
                    img3 = img4;
                    img4 = null;
                    Glide.with(ivImage3).load(img3).into(ivImage3);
                    Glide.with(ivImage4).load(R.drawable.photo_gray_bg).into(ivImage4);
                    ivImage41.setVisibility(View.VISIBLE);
                    tv4.setText("点击拍照");
                    tv4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //endregion


    void switch_load_patient() {
        // A phone shorter than 11 characters opens the patient list with the typed phone and name;
        // a full-length number searches directly.
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }

    /**
     * Searches the tenant's patients by phone, first page of 15. One match with a name fills the
     * form much like reSetUser, including the address fallback; several matches open the list; no
     * match, or a single match without a name, shows "没有查找到相应的患者".
     */
    void load_patient() {
        showProgressDialog("加载中...");
        NetTool.getApi().vague_search_person(DemoApplication.under_tenant_id, "",
                etTel.getText().toString(), String.valueOf(1), String.valueOf(15))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            try {
                                List<PatientBean> person_info_ListInfoList = JsonUtils.json2List(JsonUtils.x2json(baseResp.data), PatientBean.class);
                                if (person_info_ListInfoList != null && person_info_ListInfoList.size() > 0) {
                                    if (person_info_ListInfoList.size() == 1) {
                                        PatientBean patientBean = person_info_ListInfoList.get(0);
                                        if (TextUtils.isEmpty(patientBean.person_name)) {
                                            ToastUtil.show("没有查找到相应的患者");
                                            return;
                                        }
                                        InputFilterUtils.setEditTextValueAndInputFilter(etTel, patientBean.tel, InputFilterUtils.EditTextType.PHONE);
                                        InputFilterUtils.setEditTextValueAndInputFilter(etName, patientBean.person_name, InputFilterUtils.EditTextType.NAME);
                                        // person_age is turned into text directly, so its string
                                        // form is what the age field shows.
                                        etAge.setText(patientBean.person_age + "");
                                        if (patientBean.person_age_unit != null) {
                                            tvAgeUnit.setText(patientBean.person_age_unit);
                                        }
                                        if (patientBean.person_sex != null) {
                                            tvSex.setText(patientBean.person_sex);
                                            if("女".equals(tvSex.getText().toString()) ){
                                                layYun.setVisibility(View.VISIBLE);
                                            }else {
                                                radioYunNo.callOnClick();
                                                layYun.setVisibility(View.GONE);
                                            }
                                        }
                                        if (patientBean.id_card != null) {
                                            InputFilterUtils.setEditTextValueAndInputFilter(et_card, patientBean.id_card, InputFilterUtils.EditTextType.IDCARD);
                                        }
                                        if (patientBean.person_id != null) {
                                            person_id = patientBean.person_id;
                                        }

                                        province_id = StringUtil.trim(patientBean.pro_id);
                                        province_name = StringUtil.trim(patientBean.pro);
                                        city_id = StringUtil.trim(patientBean.city_id);
                                        city_name = StringUtil.trim(patientBean.city);
                                        area_id = StringUtil.trim(patientBean.area_id);
                                        area_name = StringUtil.trim(patientBean.area);
                                        String areaStr = province_name + city_name + area_name;
                                        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
                                            //患者没有地址时使用个人设置的地址
                                            if (TextUtils.isEmpty(areaStr) && TextUtils.isEmpty(StringUtil.trim(patientBean.address))) {
                                                //有个人设置的地址才回显
                                                if (DemoApplication.getInstance().loginUser.address != null) {
                                                    province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                                                    province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                                                    city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                                                    city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                                                    area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                                                    area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                                                    tvArea.setText(province_name + city_name + area_name);
                                                    etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
                                                } else {
                                                    tvArea.setText("");
                                                    etAddress.setText("");
                                                }
                                            } else {
                                                tvArea.setText(areaStr);
                                                etAddress.setText(StringUtil.trim(patientBean.address));
                                            }
                                        } else {
                                            tvArea.setText(areaStr);
                                            etAddress.setText(StringUtil.trim(patientBean.address));
                                        }


                                        // Customer id goes into recordBean for the next submit.
                                        if (patientBean.customer_id != null) {
                                            recordBean.setCustomer_id(patientBean.customer_id);
                                        }
                                    } else {
                                        Intent intent = new Intent(JisuwzZYActivity.this, ClerkPatientListActivity.class);
                                        intent.putExtra("telphone_number_param", etTel.getText().toString());
                                        intent.putExtra("patient_name_param", etName.getText().toString());
                                        startActivityForResult(intent, SELECT_USER);
                                    }
                                } else {
                                    ToastUtil.show("没有查找到相应的患者");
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
                        //记载状态
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Last server check: any conflicting pair in xfxw shows the warning dialog, otherwise the
     * prescription is submitted.
     */
    void check_med_fwc(List<MedicinalItem> medicinalList) {
        //校验药材配伍
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(medicinalList))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
                    @Override
                    public void onData(BaseResp<WeiGuiTipBean> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            WeiGuiTipBean weiGuiTipBean = baseResp.data;
                            if (weiGuiTipBean != null) {
                                if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                                    showWeiGuiTips(medicinalList, weiGuiTipBean);
                                } else {
                                    doSubmit();
                                }
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");

                    }
                });
    }

    /**
     * Lists each conflicting pair as the two names joined by "与" plus the pair's kind in orange
     * HTML, and marks every item whose his_help_zy_yd_id matches either side of a pair with
     * sign_status "是". medicalList is the same list object as mGoodsinCart and the drug list
     * inside zy_drug, so the marks are sent if the user submits anyway.
     */
    void showWeiGuiTips(List<MedicinalItem> medicalList, WeiGuiTipBean medicalTipData) {
        ViolationTipView tipView = new ViolationTipView(mContext);
        TextView tv_title = tipView.findViewById(R.id.tv_title);
        TextView tv_sub_title = tipView.findViewById(R.id.tv_sub_title);
        TextView text_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView text_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView bt_confirm = tipView.findViewById(R.id.bt_confirm);
        TextView bt_cancel = tipView.findViewById(R.id.bt_cancel);
        TextView tv_warn = tipView.findViewById(R.id.tv_warn);

        tv_warn.setVisibility(View.VISIBLE);
        tv_title.setText("提示");
        tv_sub_title.setText("您提交的处方存在以下超常规问题");
        bt_confirm.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_confirm.setTextColor(ColorUtils.getColor(R.color.white));
        bt_confirm.setText("修改处方");
        bt_cancel.setBackgroundResource(R.drawable.blue_btn_bg);
        bt_cancel.setTextColor(ColorUtils.getColor(R.color.white));
        bt_cancel.setText("确定并提交");
        if (medicalTipData != null && medicalTipData.getXfxw() != null && medicalTipData.getXfxw().size() > 0) {
            String desctxt = "";
            for (int i = 0; i < medicalTipData.getXfxw().size(); i++) {
                desctxt = desctxt + "<font color=\"#ff5900\">" + medicalTipData.getXfxw().get(i).getHis_help_zy_yd_name() + "</font>" + "与" +
                        "<font color=\"#ff5900\">" + medicalTipData.getXfxw().get(i).getConflict_his_help_zy_yd_name() + "</font>" + medicalTipData.getXfxw().get(i).getKind() + " ，";
                for (int k = 0; k < medicalList.size(); k++) {
                    if (medicalList.get(k).his_help_zy_yd_id != null && medicalTipData.getXfxw().get(i).getHis_help_zy_yd_id() != null &&
                            medicalTipData.getXfxw().get(i).getConflict_his_help_zy_yd_id() != null) {
                        if (medicalList.get(k).his_help_zy_yd_id.equals(medicalTipData.getXfxw().get(i).getHis_help_zy_yd_id()) || medicalList.get(k).his_help_zy_yd_id.equals(medicalTipData.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
                            medicalList.get(k).sign_status = "是";
                        }
                    }
                }
            }
            // Each pair ends with "，", so cutting the last character removes the final separator
            // before display.
            if (desctxt.length() > 1) {
                desctxt = desctxt.substring(0, desctxt.length() - 1);
                text_tip2.setText(Html.fromHtml("以下药材不宜同用：<br>" + desctxt));
                text_tip2.setVisibility(View.VISIBLE);
            }
        }

        // The button labelled "修改处方" is wired to confirm and only closes the dialog; the one
        // labelled "确定并提交" is wired to cancel and submits anyway.
        tipView.showDialog(new ViolationTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                //关闭弹窗去修改处方
                tipView.dismiss();
            }

            @Override
            public void cancel() {

                doSubmit();
            }
        });

    }

    /**
     * Builds up to four sections: per-dose maximum exceeded, items that cannot be taken orally,
     * the same item added twice, and repeated medication. The dialog has only "去修改" with no action
     * and no submit path, so the user must change the prescription first.
     */
    void showExcessDrugTips(ExcessiveDrugBean excessiveDrugBean) {
        List<CharSequence> content = new ArrayList<>();
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num)) {
            StringBuilder builder = new StringBuilder();
            for (ExcessiveDrugBean.PassSubmitNum passSubmitNum : excessiveDrugBean.pass_submit_num) {
                // Each over-limit item adds its name, its maximum as formatted by
                // HelpUtils.forPointStripTrailingZeros, and its unit.
                builder.append(String.format("%s单剂药材最大使用量%s%s，", passSubmitNum.med_name, HelpUtils.forPointStripTrailingZeros(passSubmitNum.max_submit_num), passSubmitNum.unit));
            }
            content.add(SpanUtils.with(null)
                    .append("以下药品超过最大使用量").setForegroundColor(Color.BLACK).appendLine()
                    .append(builder.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).appendLine()
                    .append("超量不能提交，可修改总剂数。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat)) {
            StringBuilder builder = new StringBuilder();
            for (ExcessiveDrugBean.BanEat banEat : excessiveDrugBean.ban_eat) {
                builder.append(banEat.med_name);
                builder.append("，");
            }
            // The last "，" is replaced by the suffix, so ban_eat [A, B] becomes "A，B不能口服，".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                builder.append("不能口服，");
            }
            content.add(SpanUtils.with(null)
                    .append("以下药品不能口服").setForegroundColor(Color.BLACK).appendLine()
                    .append(builder.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).appendLine()
                    .append("请修改用法后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds)) {
            StringBuilder builder = new StringBuilder();
            // One builder serves all groups; each group's trailing "、" is replaced by its suffix
            // and a line separator, so [[A, B], [C]] gives "A、B为相同药材，" and "C为相同药材，" on separate
            // lines. repeat_meds below is built the same way.
            for (List<String> drugName : excessiveDrugBean.same_meds) {
                for (String s : drugName) {
                    builder.append(s);
                    builder.append("、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("为相同药材，");
                    builder.append(Constant.LINE_SEPARATOR);
                }
            }
            content.add(SpanUtils.with(null)
                    .append("以下药品为相同药材重复添加").setForegroundColor(Color.BLACK).appendLine()
                    .append(builder.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        if (excessiveDrugBean != null && CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds)) {
            StringBuilder builder = new StringBuilder();
            for (List<String> drugName : excessiveDrugBean.repeat_meds) {
                for (String s : drugName) {
                    builder.append(s);
                    builder.append("、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.append("重复用药，");
                    builder.append(Constant.LINE_SEPARATOR);
                }
            }
            content.add(SpanUtils.with(null)
                    .append("以下药品为重复用药").setForegroundColor(Color.BLACK).appendLine()
                    .append(builder.toString()).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .append("请勿重复添加，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }

        new CustomDialog.Builder(this, com.CaldaLor.DoctorEyes.R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(content)
                .setPositiveButton("去修改", null).setCancelable(false).show();

    }

    /**
     * Shows one item's name and maximum total count; like the dose dialog it offers no submit
     * path.
     */
    void showExcessTotalAgentTips(ExcessiveDrugResult excessiveDrugResult) {
        List<CharSequence> content = new ArrayList<>();
        if (excessiveDrugResult != null) {
            content.add(SpanUtils.with(null)
                    .append("以下药品总剂数超量").setForegroundColor(Color.BLACK).appendLine()
                    .append(String.format("%s的最大总剂数是%s，", excessiveDrugResult.med_name, excessiveDrugResult.max_qty_num)).setForegroundColor(ColorUtils.getColor(R.color.topbar_bg)).appendLine()
                    .append("超量不能提交，请修改后提交。").setForegroundColor(ColorUtils.getColor(R.color.topbar_bg))
                    .create());
        }
        new CustomDialog.Builder(this, com.CaldaLor.DoctorEyes.R.style.NormalDialogStyle)
                .setTitle("温馨提示")
                .setContent(content)
                .setPositiveButton("去修改", null).setCancelable(false).show();

    }

    /**
     * First server check on the CFBean: any non-empty ban_eat, pass_submit_num, same_meds or
     * repeat_meds list stops with the dialog, and otherwise check_cf_qty continues.
     */
    void check_cf_sub_num(DzcfZYBean.CFBean cfBean) {
        //单剂用量校验
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_sub_num(JsonUtils.x2json(cfBean))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            ExcessiveDrugBean excessiveDrugBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), ExcessiveDrugBean.class);
                            if (excessiveDrugBean != null && (CollectionUtils.isNotEmpty(excessiveDrugBean.ban_eat) ||
                                    CollectionUtils.isNotEmpty(excessiveDrugBean.pass_submit_num) ||
                                    CollectionUtils.isNotEmpty(excessiveDrugBean.same_meds) ||
                                    CollectionUtils.isNotEmpty(excessiveDrugBean.repeat_meds))) {
                                showExcessDrugTips(excessiveDrugBean);
                            } else {
                                check_cf_qty(cfBean);
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");

                    }
                });

    }

    /**
     * Second check: a non-empty list shows only its first entry and stops, and nothing shows if
     * that entry is null; an empty list continues with check_med_fwc on the same item list.
     */
    void check_cf_qty(DzcfZYBean.CFBean cfBean) {
        //中药总剂数判断
        showProgressDialog("加载中");
        NetTool.getApi().check_cf_qty(JsonUtils.x2json(cfBean))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ExcessiveDrugResult>>>() {
                    @Override
                    public void onData(BaseResp<List<ExcessiveDrugResult>> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            List<ExcessiveDrugResult> data = baseResp.data;
                            if (data != null && data.size() > 0) {
                                //总剂数超量提示
                                ExcessiveDrugResult excessiveDrugResult = data.get(0);
                                if(excessiveDrugResult !=null){
                                    showExcessTotalAgentTips(excessiveDrugResult);
                                }
                            } else {
                                //继续校验配伍后提交
                                check_med_fwc(cfBean.drug_list);
                            }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //记载状态
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");

                    }
                });

    }

    //问题列表的适配器
    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, parent, false);
            ThisViewHolder thisViewHolder = new ThisViewHolder(view);
            return thisViewHolder;
        }

        /**
         * Shows the title and two to five options, hiding unused buttons; with fewer than two
         * options the buttons keep their inflated text. setIsRecyclable(false) keeps each holder,
         * and the listener that captures position, tied to one row. A choice sets is_answer and
         * writes the option into listAnswer at the same position, so listAnswer needs a map for
         * every row.
         */
        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            WenTiItem item_wt = listData.get(position);
            if (!TextUtils.isEmpty(item_wt.title)) {
                holder.text_wt.setText(item_wt.title);
            }
            if (item_wt.options != null && item_wt.options.size() > 1) {
                holder.radio01.setText(item_wt.options.get(0));
                holder.radio02.setText(item_wt.options.get(1));
                if (item_wt.options.size() > 2) {
                    holder.radio03.setVisibility(View.VISIBLE);
                    holder.radio03.setText(item_wt.options.get(2));
                } else {
                    holder.radio03.setVisibility(View.GONE);
                }
                if (item_wt.options.size() > 3) {
                    holder.radio04.setVisibility(View.VISIBLE);
                    holder.radio04.setText(item_wt.options.get(3));
                } else {
                    holder.radio04.setVisibility(View.GONE);
                }
                if (item_wt.options.size() > 4) {
                    holder.radio05.setVisibility(View.VISIBLE);
                    holder.radio05.setText(item_wt.options.get(4));
                } else {
                    holder.radio05.setVisibility(View.GONE);
                }
            }
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The group's current checked id is read rather than the callback argument;
                    // both name the newly checked button.
                    int radioButtonId = radioGroup.getCheckedRadioButtonId();
                    switch (radioButtonId) {
                        case R.id.radio01:
                            item_wt.is_answer = true;
                            if (item_wt.options != null && item_wt.options.size() > 0) {
                                listAnswer.get(position).put("options", item_wt.options.get(0));
                            }
                            break;
                        case R.id.radio02:
                            item_wt.is_answer = true;
                            if (item_wt.options != null && item_wt.options.size() > 1) {
                                listAnswer.get(position).put("options", item_wt.options.get(1));
                            }
                            break;
                        case R.id.radio03:
                            item_wt.is_answer = true;
                            if (item_wt.options != null && item_wt.options.size() > 2) {
                                listAnswer.get(position).put("options", item_wt.options.get(2));
                            }
                            break;
                        case R.id.radio04:
                            item_wt.is_answer = true;
                            if (item_wt.options != null && item_wt.options.size() > 3) {
                                listAnswer.get(position).put("options", item_wt.options.get(3));
                            }
                            break;
                        case R.id.radio05:
                            item_wt.is_answer = true;
                            if (item_wt.options != null && item_wt.options.size() > 4) {
                                listAnswer.get(position).put("options", item_wt.options.get(4));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * An absent list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            if (listData != null) {
                return listData.size();
            }
            return 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView text_wt;
            RadioButton radio01;
            RadioButton radio02;
            RadioButton radio03;
            RadioButton radio04;
            RadioButton radio05;
            RadioGroup radio_group;

            public ThisViewHolder(View itemView) {
                super(itemView);
                text_wt = itemView.findViewById(R.id.text_wt);
                radio01 = itemView.findViewById(R.id.radio01);
                radio02 = itemView.findViewById(R.id.radio02);
                radio03 = itemView.findViewById(R.id.radio03);
                radio04 = itemView.findViewById(R.id.radio04);
                radio05 = itemView.findViewById(R.id.radio05);
                radio_group = itemView.findViewById(R.id.radio_group);
            }
        }
    }

    /**
     * Pregnancy marked yes; submit reads it for validation and is_pregnant, and showTips for its
     * answer.
     */
    private boolean isYun = false;
    /**
     * True only while get_chufang_info restores a pregnant record, so radio_yun_yes shows no
     * toasts during the simulated click.
     */
    private boolean isCsh = false;
    /**
     * Question rows that WTListAdapter binds.
     */
    private List<WenTiItem> listData = new ArrayList<>();
    /**
     * Answers sent by doSubmit as JSON when non-empty. showTips replaces them with the pregnancy
     * answer, and WTListAdapter writes choices into them by row position.
     */
    private List<HashMap> listAnswer = new ArrayList<>();


}
