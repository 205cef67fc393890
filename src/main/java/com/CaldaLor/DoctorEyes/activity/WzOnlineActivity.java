/*
 * Collects a patient's details, up to two images in each of two picture groups and an optional
 * address, then registers an online consultation and opens the video-meeting waiting screen. The
 * "check_in_id" intent extra picks one of two modes. Without it the form is editable and btn_gh
 * validates and submits. With it the record is loaded from the server, the fields are locked and
 * btn_gh goes straight to the video step. Patient lookup, picture upload, area selection and
 * submission run asynchronously and write into shared fields (image URLs, address ids and names,
 * person_id, check_in_id) that doSubmit later reads. The submit chain is submit, doSubmit,
 * change_video_status, loginMeeting, and each step starts the next only on a successful response.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.model.IDCardParseBean;
import com.CaldaLor.DoctorEyes.model.PatientBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.model.WzOnlineInitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.StringUtil;

/**
 * Fields below carry state between asynchronous callbacks; every network observer in this class
 * switches to AndroidSchedulers.mainThread() before it writes them or touches views.
 */
public class WzOnlineActivity extends NewBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.img_cf_0)
    ImageView imgCf0;
    @BindView(R.id.img_jcjy_0)
    ImageView imgJcjy0;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_czzd)
    EditText etCzzd;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Read from the intent in initData and sent unchanged by doSubmit.
     */
    private String doctor_id;
    @BindView(R.id.img_cf_1)
    ImageView imgCf1;
    @BindView(R.id.img_cf_2)
    ImageView imgCf2;
    @BindView(R.id.img_jcjy_1)
    ImageView imgJcjy1;
    @BindView(R.id.img_jcjy_2)
    ImageView imgJcjy2;
    @BindView(R.id.img_close_1)
    ImageView imgClose1;
    @BindView(R.id.img_close_2)
    ImageView imgClose2;
    @BindView(R.id.img_close_3)
    ImageView imgClose3;
    @BindView(R.id.img_close_4)
    ImageView imgClose4;


    /**
     * Request code for the first picture group's picker; upLoadImg also switches on it to choose
     * the cf_img1/cf_img2 slots.
     */
    public static final int OPEN_CAMMER_CF_121 = 121;

    /**
     * Request code for the second picture group; upLoadImg maps it to the jc_img1/jc_img2 slots.
     */
    public static final int OPEN_CAMMER_JCJY_122 = 122;
    /**
     * Server URLs of uploaded images, two per group. Slot 1 is filled before slot 2 and the close
     * handlers shift slot 2 down, so within a group slot 2 holds a value only when slot 1 does. An
     * empty slot makes a tap on its image open the picker instead of the viewer.
     */
    private String cf_img1, cf_img2, jc_img1, jc_img2;
    /**
     * Null in new-entry mode until doSubmit's response sets it; taken from the intent in re-entry
     * mode. Its null check in onClick chooses between submit and change_video_status, and it keys
     * the init, video and PDF requests.
     */
    private String check_in_id;
    /**
     * Set by a lookup or list choice and sent to under_settle_action; stays null when the patient
     * is typed in by hand.
     */
    private String person_id;
    private String customer_id;
    /**
     * Status text from check_in_online_init; get_chufang_info compares it with fixed values to
     * decide whether btn_gh and the PDF row appear.
     */
    private String status;
    @BindView(R.id.text_hzxx)
    TextView textHzxx;
    @BindView(R.id.ll_choose_user)
    RCRelativeLayout llChooseUser;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.tv_zycf_xing)
    TextView tvZycfXing;
    @BindView(R.id.btn_gh)
    Button btnGh;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lay_tips)
    LinearLayout layTips;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    /**
     * Doctor info JSON handed to the waiting screen; read from the intent and, in re-entry mode,
     * replaced by one built from the init response.
     */
    private String doc_info;
    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_fu)
    RadioButton rbFu;
    @BindView(R.id.rb_chu)
    RadioButton rbChu;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    /**
     * Patient returned by ClerkPatientListActivity; reSetUser copies it into the form.
     */
    private PatientBean user;
    /**
     * Request code shared by switch_load_patient and load_patient when they open the patient list.
     */
    private static final int SELECT_USER = 210;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzonline);
        // Binding must come before initView, which uses the bound views. initData runs after
        // initView so re-entry data overwrites defaults such as the prefilled address.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        InputFilterUtils.setEditTextValueAndInputFilter(etName, "", InputFilterUtils.EditTextType.NAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);

        // Both "1" and "2" mark the ID card as required; submit applies the same test, so the hint
        // and the validation stay in step.
        if ("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) || "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) {
            etCard.setHint("必填");
        }

        // Address rows appear only when is_display_address is "1"; the login user's stored address
        // is then prefilled, and later lookups may replace it.
        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            if (DemoApplication.getInstance().loginUser.address != null) {
                province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);

                // Names are joined with no separator, e.g. "P" + "C" + "A" shows "PCA".
                tvArea.setText(province_name + city_name + area_name);

                etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
            }
        }

        // The href values are plain labels, not URLs; TextViewURLSpan.onClick compares them
        // character for character, so both sides must be edited together.
        StringBuilder sb = new StringBuilder();
        sb.append("我已阅读并同意")
                .append("<a style=\"text-decoration:none;\" href='用户注册协议'>《用户注册协议》 </a>")
                .append("  (包含互联网诊疗风险告知及知情同意书)及\n")
                .append("<a style=\"text-decoration:none;\" href='法律声明和隐私政策'>《法律声明和隐私政策》</a>");
        // Html.fromHtml turns each anchor into a URLSpan over its link text.
        tvTips.setText(Html.fromHtml(sb.toString()));
        // Besides routing taps to spans, setting a movement method makes the TextView hold its
        // text as a Spannable, which the cast below relies on.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvTips.getText();
        int ends = text.length();
        Spannable spannable = (Spannable) tvTips.getText();
        // The original URLSpans are collected before they are replaced.
        URLSpan[] urls = spannable.getSpans(0, ends, URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The builder copied every span from the text; clearing them drops the URLSpans so only
        // the custom spans added in the loop stay, and a tap no longer tries to open the href as a
        // URL.
        spannableStringBuilder.clearSpans();
        for (URLSpan url : urls) {
            TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
            // Each custom span reuses the exact start and end of the URLSpan it replaces, read
            // from the original spannable, so the clickable range stays on the link text.
            spannableStringBuilder.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the default color shown while a link is pressed.
        tvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvTips.setText(spannableStringBuilder);

        // Runs when focus leaves the ID field. Empty input is skipped; a value matching the 15- or
        // 18-character pattern asks the server for age and sex; any other value only shows a toast
        // and stays in the field, where submit rejects it again.
        etCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(etCard.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(etCard.getText().toString())) {
                        idcard_parsing(etCard.getText().toString());
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }
            }
        });
        // Empty slot 1 means both slots are free, so the picker allows two images; a filled slot
        // opens the image in the viewer with deletion turned off.
        imgCf1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(cf_img1)) {
                    goTakePic(OPEN_CAMMER_CF_121, 2);
                } else {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", cf_img1);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });
        imgCf2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When slot 1 is also empty both slots are free and two images may be picked,
                // otherwise only one slot remains. Example: cf_img1 set, cf_img2 empty gives
                // goTakePic(121, 1).
                if (TextUtils.isEmpty(cf_img2)) {
                    if (TextUtils.isEmpty(cf_img1)) {
                        goTakePic(OPEN_CAMMER_CF_121, 2);
                    } else {
                        goTakePic(OPEN_CAMMER_CF_121, 1);
                    }
                } else {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", cf_img2);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });
        // Same slot rule as the first group, but with the second group's request code so uploads
        // land in jc_img1 and jc_img2.
        imgJcjy1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(jc_img1)) {
                    goTakePic(OPEN_CAMMER_JCJY_122, 2);
                } else {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", jc_img1);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });
        imgJcjy2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // One or two images allowed depending on whether slot 1 is still free, as for the
                // first group.
                if (TextUtils.isEmpty(jc_img2)) {
                    if (TextUtils.isEmpty(jc_img1)) {
                        goTakePic(OPEN_CAMMER_JCJY_122, 2);
                    } else {
                        goTakePic(OPEN_CAMMER_JCJY_122, 1);
                    }
                } else {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", jc_img2);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * True only when the activity was opened with a check_in_id; doSubmit setting check_in_id does
     * not change it. change_video_status sends "1" for it and loginMeeting forwards it as
     * online_again.
     */
    private boolean isEnterAgain = false;

    @Override
    public void initData() {
        doc_info = getIntent().getStringExtra("doc_info");
        doctor_id = getIntent().getStringExtra("doctor_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        // A check_in_id extra switches the screen into re-entry mode: the patient chooser and
        // agreement row are hidden.
        if (check_in_id != null) {
            isEnterAgain = true;
            llChooseUser.setVisibility(View.GONE);
            layTips.setVisibility(View.GONE);
            // Pre-checked so the agreement and follow-up-visit checks in onClick pass in re-entry mode.
            ivCheck.setChecked(true);
            rbFu.setChecked(true);
            tvZycfXing.setVisibility(View.GONE);
            // The button is relabelled but kept hidden; get_chufang_info shows it only for
            // statuses that still allow entering the room.
            btnGh.setText("进入诊室");
            btnGh.setVisibility(View.GONE);
            // Fills the form from the existing record and then locks it.
            get_chufang_info();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initEvent() {


    }

    /**
     * One handler for all these views; each case is independent and ends the handling.
     */
    @OnClick({R.id.img_cf_0,R.id.img_close_1, R.id.img_close_2, R.id.img_close_3, R.id.img_close_4, R.id.img_jcjy_0, R.id.btn_gh, R.id.ll_choose_user, R.id.tv_area, R.id.tv_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the viewer with the fixed key "img_cf_exam" instead of an uploaded URL, with
            // deletion turned off.
            case R.id.img_cf_0:
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", "img_cf_exam");
                intent.putExtra("can_del", false);
                startActivity(intent);
                break;
            case R.id.ll_choose_user:
                // Returns early when HelpUtils.isFastClick() reports a repeated tap, so the lookup
                // does not start twice.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                switch_load_patient();
                break;
            // Checks run in order: repeated tap, agreement box, follow-up radio, then mode. In
            // re-entry mode initData pre-checked both boxes, so the tap reaches
            // change_video_status; in new mode it goes through submit's validation.
            case R.id.btn_gh:
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if (!ivCheck.isChecked()) {
                    ToastUtil.show("请先阅读用户注册协议和隐私政策");
                    return;
                }
                // Only follow-up visits are accepted; with the other option selected the notice
                // dialog is shown and nothing is sent.
                if (!rbFu.isChecked()) {
                    showFuTip();
                    return;
                }
                if (check_in_id != null) {
                    change_video_status();
                    return;
                }
                submit();
                break;
            // Removing slot 1 keeps the group packed: [a, b] becomes [b, empty] and slot 2's close
            // icon hides, while [a, empty] just clears slot 1. Slot 1's close icon stays visible
            // in the first case because it now shows b.
            case R.id.img_close_1:
                if (TextUtils.isEmpty(cf_img2)) {
                    cf_img1 = null;
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCf1);
                    imgClose1.setVisibility(View.GONE);
                } else {
                    cf_img1 = cf_img2;
                    Glide.with(mContext).load(cf_img1).into(imgCf1);
                    cf_img2 = null;
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCf2);
                    imgClose2.setVisibility(View.GONE);
                }
                break;
            // Slot 2 is last, so removing it needs no shift.
            case R.id.img_close_2:
                cf_img2 = null;
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCf2);
                imgClose2.setVisibility(View.GONE);
                break;
            // Same packing rule for the second group, using close icons 3 and 4.
            case R.id.img_close_3:
                if (TextUtils.isEmpty(jc_img2)) {
                    jc_img1 = null;
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjy1);
                    imgClose3.setVisibility(View.GONE);
                } else {
                    jc_img1 = jc_img2;
                    Glide.with(mContext).load(jc_img1).into(imgJcjy1);
                    jc_img2 = null;
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjy2);
                    imgClose4.setVisibility(View.GONE);
                }
                break;
            case R.id.img_close_4:
                jc_img2 = null;
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjy2);
                imgClose4.setVisibility(View.GONE);
                break;
            // Shows a fixed key "img_jcjy_exam" in the viewer rather than an uploaded image.
            case R.id.img_jcjy_0:
                Intent intent1 = new Intent(mContext, PhotoViewActivity.class);
                intent1.putExtra("PATH", "img_jcjy_exam");
                intent1.putExtra("can_del", false);
                startActivity(intent1);
                break;
            case R.id.tv_area:

                // CitySelectorActivity answers under GET_AREA_REQUESTC_CODE, handled in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, CitySelectorActivity.class), GET_AREA_REQUESTC_CODE);
                break;
            case R.id.tv_sex:
                // The chosen name is written to tvSex; submit only checks that it is not empty.
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String name) {
                        tvSex.setText(name);
                    }
                });
                break;
        }
    }

    /**
     * A phone shorter than 11 characters is treated as partial, and the list screen gets the typed
     * phone and name as filters; with 11 or more the server is searched directly. Example:
     * "1381234" (7 characters) opens the list; 11 digits call load_patient.
     */
    void switch_load_patient() {
        if (StringUtils.length(this.etTel.getText().toString()) < 11) {
            Intent intent = new Intent(WzOnlineActivity.this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", this.etTel.getText().toString());
            intent.putExtra("patient_name_param", this.etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }

    void load_patient() {
        showProgressDialog("加载中...");
        // Searches by the typed phone with an empty name, page 1, page size 15. Zero results show
        // a not-found toast; one fills the form; several open the list screen, whose choice
        // returns under SELECT_USER.
        NetTool.getApi().vague_search_person(DemoApplication.under_tenant_id, "", this.etTel.getText().toString(), String.valueOf(1), String.valueOf(15)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> o) {
                // Dismissed before parsing so the dialog closes on every success or failure path
                // of onData.
                dismissProgressDialog();
                BaseResp response = (BaseResp) o;
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    try {
                        List<PatientBean> list = JsonUtils.json2List(JsonUtils.x2json(response.data), PatientBean.class);
                        if (list != null && list.size() > 0) {
                            if (list.size() == 1) {
                                PatientBean entity = list.get(0);
                                // A single result with an empty name counts as not found, and the
                                // form is left as it was.
                                if (TextUtils.isEmpty(entity.person_name)) {
                                    ToastUtil.show("没有查找到相应的患者");
                                    return;
                                }
                                InputFilterUtils.setEditTextValueAndInputFilter(etTel, entity.tel, InputFilterUtils.EditTextType.PHONE);
                                InputFilterUtils.setEditTextValueAndInputFilter(etName, entity.person_name, InputFilterUtils.EditTextType.NAME);

                                // Prefixing "" turns person_age into text whatever its type.
                                etAge.setText("" + entity.person_age);
                                // Unit, sex, ID card and person_id are overwritten only when the
                                // result carries them, so earlier values survive a partial record.
                                if (entity.person_age_unit != null) {
                                    tvAgeUnit.setText(entity.person_age_unit);
                                }
                                if (entity.person_sex != null) {
                                    tvSex.setText(entity.person_sex);
                                }
                                if (entity.id_card != null) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etCard, entity.id_card, InputFilterUtils.EditTextType.IDCARD);
                                }
                                if (entity.person_id != null) {
                                    person_id = entity.person_id;
                                }
                                // All six address fields are replaced, even by empty values,
                                // before the fallback below decides what is shown.
                                province_id = StringUtil.trim(entity.pro_id);
                                province_name = StringUtil.trim(entity.pro);
                                city_id = StringUtil.trim(entity.city_id);
                                city_name = StringUtil.trim(entity.city);
                                area_id = StringUtil.trim(entity.area_id);
                                area_name = StringUtil.trim(entity.area);
                                String areaStr = province_name + city_name + area_name;
                                // With address rows shown, a patient with neither area nor detail
                                // address falls back to the login user's address, ids included, or
                                // both views are cleared if the login user has none. Example:
                                // areaStr "" and address "" with a login address shows the login
                                // address and keeps its ids for submission. Otherwise the
                                // patient's own values are shown.
                                if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
                                    if (TextUtils.isEmpty(areaStr) && TextUtils.isEmpty(StringUtil.trim(entity.address))) {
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
                                        etAddress.setText(StringUtil.trim(entity.address));
                                    }
                                } else {
                                    // The address rows are hidden in this branch, but the ids and
                                    // names set above are still sent by doSubmit.
                                    tvArea.setText(areaStr);
                                    etAddress.setText(StringUtil.trim(entity.address));
                                }

                                return;
                            } else {
                                Intent intent = new Intent(WzOnlineActivity.this, ClerkPatientListActivity.class);
                                intent.putExtra("telphone_number_param", WzOnlineActivity.this.etTel.getText().toString());
                                intent.putExtra("patient_name_param", WzOnlineActivity.this.etName.getText().toString());
                                startActivityForResult(intent, SELECT_USER);
                                return;
                            }
                        } else {
                            ToastUtil.show("没有查找到相应的患者");
                            return;
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; the dialog was already dismissed above.
                        e.printStackTrace();
                    }
                } else {
                    // Any non-success response shows the server's message.
                    ToastUtil.show(response.msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the dialog is closed.
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    void submit() {
        // Submission is refused while FloatWindowService is running, with the no_enter_meeting
        // message. Otherwise the checks below run in order and stop at the first failure with a
        // toast.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
        } else {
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
            // Ages above 150 are rejected: "151" fails, "150" passes. If parsing throws, the
            // exception is only printed and the checks go on.
            if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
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

            // After trimming, the phone must be exactly 11 characters; "1381234567" (10) fails.
            if (etTel.getText().toString().trim().length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }

            // With idcard_is_must "1" or "2" an empty card is rejected; under any setting a
            // non-empty card must match the 15- or 18-character pattern. Example: setting "0" with
            // an empty card passes; setting "0" with "123" shows the illegal-ID toast.
            if (("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) || "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) && TextUtils.isEmpty(etCard.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_empty_msg));
                return;
            } else if (!TextUtils.isEmpty(etCard.getText().toString().trim()) && !HelpUtils.isMatchIDCard15And18(etCard.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_illegal_msg));
                return;
            }
            // Every check has passed, so the request is sent.
            doSubmit();
        }
    }

    void showFuTip() {
        // A single-button notice: the cancel button is hidden and both callbacks are empty, so the
        // dialog only informs, and btn_gh keeps stopping here until rbFu is checked.
        TwoBtnWhiteTipView dialog = new TwoBtnWhiteTipView(mContext);
        TextView tv = dialog.findViewById(R.id.bt_cancel);
        tv.setVisibility(View.GONE);
        dialog.showDialog("温馨提示", "互联网在线问诊只能进行复诊", null, "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }
        });
    }

    void goTakePic(int t, int num) {
        // The request code is stored before the permission dialog, so upImg later knows which
        // group the picked files belong to. Example: goTakePic(122, 1) sets current_pic_num to 122
        // and limits the picker to one image.
        current_pic_num = t;
        try {
            HelpUtils.showStoragePermissionDialog(
                    mContext,
                    new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // 跳转系统相册或者照相
                            Matisse.from(WzOnlineActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(num)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(t);
                        }
                    });
        } catch (Exception e) {
            // Exceptions from the dialog or picker are only printed.
            e.printStackTrace();
        }
    }


    /**
     * Request code for CitySelectorActivity; its result fills the six address fields below.
     */
    private static final int GET_AREA_REQUESTC_CODE = 130;//获取地址
    /**
     * Address parts start empty so the joined text shows nothing until an address is set; each
     * source (login user, lookup, selector, list choice, init response) replaces all six together.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";
    /**
     * Holds OPEN_CAMMER_CF_121 or OPEN_CAMMER_JCJY_122 from the last goTakePic call. Each picked
     * file copies it when it is handed over for upload.
     */
    private int current_pic_num = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are routed by request code; a result other than RESULT_OK, such as a cancelled
        // picker, is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case OPEN_CAMMER_CF_121:
                if (resultCode == RESULT_OK) {
                    // goTakePic capped the selection at one or two images, so the first path is
                    // uploaded and the second only if present. Both upImg calls snapshot
                    // current_pic_num, which still holds this request code.
                    List<String> pathList = Matisse.obtainPathResult(intent);
                    if (pathList != null) {
                        upImg(pathList.get(0));
                        if (pathList.size() > 1) {
                            upImg(pathList.get(1));
                        }
                    }
                }
                break;
            case OPEN_CAMMER_JCJY_122:
                if (resultCode == RESULT_OK) {
                    // Same handling for the second group; the group is decided by current_pic_num
                    // inside upImg, not by this case.
                    List<String> pathList = Matisse.obtainPathResult(intent);
                    if (pathList != null) {
                        upImg(pathList.get(0));
                        if (pathList.size() > 1) {
                            upImg(pathList.get(1));
                        }
                    }
                }
                break;

            //获取地址
            case GET_AREA_REQUESTC_CODE:
                if (resultCode == RESULT_OK) {
                    // The selector's extras replace all six address fields together; only tvArea
                    // is refreshed, so the detail address the user typed is kept.
                    province_id = StringUtil.trim(intent.getStringExtra("province_id"));
                    province_name = StringUtil.trim(intent.getStringExtra("province_name"));
                    city_id = StringUtil.trim(intent.getStringExtra("city_id"));
                    city_name = StringUtil.trim(intent.getStringExtra("city_name"));
                    area_id = StringUtil.trim(intent.getStringExtra("area_id"));
                    area_name = StringUtil.trim(intent.getStringExtra("area_name"));

                    tvArea.setText(province_name + city_name + area_name);
                }

                break;
            //患者列表
            case SELECT_USER:
                if (resultCode == RESULT_OK) {
                    // The chosen patient arrives as the serializable "USER" extra and is copied
                    // into the form by reSetUser.
                    user = (PatientBean) intent.getExtras().getSerializable("USER");
                    reSetUser();
                }
                break;
            default:
                break;
        }
    }

    private void upImg(String path) {
        // The group is snapshotted now, so the upload lands in the group that was active when this
        // call was made.
        final int pic_num = current_pic_num;
        // Luban leaves files under 200 KB uncompressed and writes its output next to the source
        // file; the compressed file is then uploaded.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(200)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath(), pic_num);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression only dismisses the dialog; the file is not uploaded
                        // and the slot stays empty.
                        dismissProgressDialog();
                    }
                }).launch();
    }

    private void upLoadImg(String path, final int pic_num) {
        showProgressDialog();
        // Base64 encoding runs on the calling thread before the request; the request itself is
        // subscribed from a new thread on Schedulers.io() and observed on the main thread.
        String image2Base64 = PhotoUtils.imageToBase64(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both groups are uploaded with the "cf_img" type; only pic_num decides which
                // slots receive the URL.
                NetTool.getApi().uploadImg(image2Base64, "cf_img", null).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        // The returned data is the image URL, read with toString(). A group fills
                        // slot 1 when empty, otherwise slot 2, so with two picks into an empty
                        // group whichever response arrives first takes slot 1. The slot's close
                        // icon is shown with it.
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            switch (pic_num) {
                                case OPEN_CAMMER_CF_121:
                                    if (TextUtils.isEmpty(cf_img1)) {
                                        cf_img1 = o.data.toString();
                                        imgClose1.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(o.data.toString()).into(imgCf1);
                                    } else {
                                        cf_img2 = o.data.toString();
                                        imgClose2.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(o.data.toString()).into(imgCf2);
                                    }
                                    break;
                                case OPEN_CAMMER_JCJY_122:
                                    if (TextUtils.isEmpty(jc_img1)) {
                                        jc_img1 = o.data.toString();
                                        imgClose3.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(o.data.toString()).into(imgJcjy1);
                                    } else {
                                        jc_img2 = o.data.toString();
                                        imgClose4.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(o.data.toString()).into(imgJcjy2);
                                    }
                                    break;
                            }
                        } else {
                            // On failure the server message is shown, or a generic one when it is
                            // empty; the slots are not changed.
                            if (!TextUtils.isEmpty(o.msg)) {
                                ToastUtil.show(o.msg);
                            } else {
                                ToastUtil.show("数据获取失败");
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    void get_chufang_info() {
        // Loads the existing consultation for re-entry mode, fills the form from it, and locks the
        // inputs.
        showProgressDialog();
        NetTool.getApi().check_in_online_init(check_in_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        BaseResp response = (BaseResp) o;
                        if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                            try {
                                WzOnlineInitBean bean = JsonUtils.json2Class(JsonUtils.x2json(response.data), WzOnlineInitBean.class);
                                if (bean != null) {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etName, bean.person_name, InputFilterUtils.EditTextType.NAME);
                                    tvSex.setText(bean.sex);
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.person_age, InputFilterUtils.EditTextType.AGE);
                                    tvAgeUnit.setText(bean.person_age_unit);
                                    InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.mobile_phone, InputFilterUtils.EditTextType.PHONE);
                                    InputFilterUtils.setEditTextValueAndInputFilter(etCard, bean.id_card, InputFilterUtils.EditTextType.IDCARD);
                                    etCzzd.setText(bean.initial_diag);
                                    // All four image views are hidden first and only those with
                                    // stored URLs are shown again, so empty slots do not appear as
                                    // add buttons in the locked form. Example: a cf_img list of
                                    // one shows imgCf1 and leaves imgCf2 hidden.
                                    imgCf1.setVisibility(View.GONE);
                                    imgCf2.setVisibility(View.GONE);
                                    imgJcjy1.setVisibility(View.GONE);
                                    imgJcjy2.setVisibility(View.GONE);

                                    province_id = StringUtil.trim(bean.live_province_id);
                                    province_name = StringUtil.trim(bean.live_province);
                                    city_id = StringUtil.trim(bean.live_city_id);
                                    city_name = StringUtil.trim(bean.live_city);
                                    area_id = StringUtil.trim(bean.live_area_id);
                                    area_name = StringUtil.trim(bean.live_area);

                                    tvArea.setText(province_name + city_name + area_name);
                                    etAddress.setText(StringUtil.trim(bean.live_address));

                                    // The status drives the visibility of btn_gh and the PDF row
                                    // below.
                                    status = bean.status;
                                    if (bean.cf_img != null) {
                                        if (bean.cf_img.size() > 0) {
                                            imgCf1.setVisibility(View.VISIBLE);
                                            cf_img1 = bean.cf_img.get(0);
                                            Glide.with(mContext).load(bean.cf_img.get(0)).into(imgCf1);
                                        }
                                        if (bean.cf_img.size() > 1) {
                                            imgCf2.setVisibility(View.VISIBLE);
                                            cf_img2 = bean.cf_img.get(1);
                                            Glide.with(mContext).load(bean.cf_img.get(1)).into(imgCf2);
                                        }
                                    }
                                    if (bean.check_img != null) {
                                        if (bean.check_img.size() > 0) {
                                            imgJcjy1.setVisibility(View.VISIBLE);
                                            jc_img1 = bean.check_img.get(0);
                                            Glide.with(mContext).load(bean.check_img.get(0)).into(imgJcjy1);
                                        }
                                        if (bean.check_img.size() > 1) {
                                            imgJcjy2.setVisibility(View.VISIBLE);
                                            jc_img2 = bean.check_img.get(1);
                                            Glide.with(mContext).load(bean.check_img.get(1)).into(imgJcjy2);
                                        }
                                    }
                                    // The PDF list is fetched only when the row is tapped.
                                    layPdf.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View v) {
                                            get_pdf_url();
                                        }
                                    });
                                    // btn_gh becomes visible only for these five statuses; for any
                                    // other status it stays hidden from initData, so the room
                                    // cannot be entered again.
                                    if ("待接诊".equals(status) || "接诊中".equals(status) || "已取消".equals(status) || "待提交".equals(status) || "已挂断".equals(status)) {
                                        btnGh.setVisibility(View.VISIBLE);
                                    }
                                    // The PDF row appears only for these two statuses.
                                    if ("已完成".equals(status) || "审核中".equals(status)) {
                                        layPdf.setVisibility(View.VISIBLE);
                                    }
                                    // The patient-number row appears only when a number is
                                    // present, and the hospital icon loads only when it is also
                                    // present.
                                    if (!StringUtils.isEmpty(bean.patient_number)) {
                                        clayout_no.setVisibility(View.VISIBLE);
                                        tv_no.setText(bean.patient_number);
                                        if (!StringUtils.isEmpty(bean.hospital_icon)) {
                                            Glide.with(mContext).load(bean.hospital_icon).into(iv_hospital_icon);
                                        }
                                    }
                                    // doc_info is rebuilt from the response's doctor name and head
                                    // image, replacing the intent value that loginMeeting passes
                                    // on.
                                    DoctorInfoBean doctorInfoBean = new DoctorInfoBean();
                                    doctorInfoBean.head_img = bean.head_img;
                                    doctorInfoBean.name = bean.doctor_name;
                                    doc_info = JsonUtils.x2json(doctorInfoBean);
                                }
                                // The inputs are locked whenever parsing did not throw, including
                                // when the parsed bean is null.
                                etTel.setEnabled(false);
                                etAge.setEnabled(false);
                                etName.setEnabled(false);
                                tvSex.setEnabled(false);
                                etCard.setEnabled(false);
                                etCzzd.setEnabled(false);
                                tvAgeUnit.setEnabled(false);
                                // Without its background and with black text, the age unit reads
                                // as plain text in the locked form.
                                tvAgeUnit.setBackground(null);
                                radioGroup.setEnabled(false);
                                tvAgeUnit.setTextColor(Color.BLACK);
                                tvArea.setEnabled(false);
                                etAddress.setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.show(response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void doSubmit() {
        showProgressDialog();
        // Age is normalised through parseInt, so "007" is sent as "7"; if parsing fails the raw
        // text is sent.
        String age = etAge.getText().toString();
        try {
            age = "" + Integer.parseInt(etAge.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both image groups are sent as two-element arrays with null for empty slots, plus the six
        // address fields; only the detail address is trimmed, the other text fields go as typed.
        NetTool.getApi().under_settle_action(DemoApplication.under_tenant_id,
                DemoApplication.getInstance().loginUser.id,
                DemoApplication.getInstance().loginUser.tenant_id,
                doctor_id, etTel.getText().toString(),
                etCard.getText().toString(),
                etName.getText().toString(),
                tvSex.getText().toString(),
                age,
                etCzzd.getText().toString(), person_id, new String[]{cf_img1, cf_img2},
                new String[]{jc_img1, jc_img2}, province_id, province_name, city_id, city_name, area_id, area_name, etAddress.getText().toString().trim())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> o) {
                dismissProgressDialog();
                BaseResp response = (BaseResp) o;
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    // The response data is read as a string map; its check_in_id starts the video
                    // step, and without it nothing further happens and no message is shown.
                    HashMap<String, String> map = new Gson().fromJson(JsonUtils.x2json(response.data), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    if (map != null) {
                        // Storing the id means a later btn_gh tap goes to change_video_status
                        // instead of submitting a second time.
                        check_in_id = map.get("check_in_id");
                        if (check_in_id != null) {
                            change_video_status();
                        }
                    }
                } else {
                    ToastUtil.show(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });

    }

    private void change_video_status() {
        showProgressDialog();
        // Reports the customer as ready for the video check; isEnterAgain is sent as "1", or null
        // for a new entry.
        NetTool.getApi().video_be_ready("videoCheck", check_in_id, "customer", DemoApplication.getInstance().loginUser.id, null, "zy", isEnterAgain ? "1" : null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> o) {
                dismissProgressDialog();
                BaseResp response = (BaseResp) o;
                // Only status and encode must match here; the data part is optional.
                if ("success".equals(response.status) && "200".equals(response.encode)) {
                    // The room id defaults to check_in_id and is replaced by room_info.room_id
                    // when that is present and non-empty; a parse error keeps the default.
                    String roomid = check_in_id;
                    try {
                        if (response.data != null) {
                            RoomBean bean = JsonUtils.json2Class(JsonUtils.x2json(response.data), RoomBean.class);
                            if (bean != null && bean.room_info != null && !TextUtils.isEmpty(bean.room_info.room_id)) {
                                roomid = bean.room_info.room_id;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginMeeting(roomid);
                } else {
                    ToastUtil.show(response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    private void loginMeeting(String roomid) {
        // The meeting login name is "operator_" followed by the login user's id, e.g. id "42"
        // gives "operator_42".
        String userName = "operator_" + DemoApplication.getInstance().loginUser.id;
        ProfileManager.getInstance().login(userName, "", new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                // On a successful login the waiting screen opens with the doctor info, room id and
                // re-entry flag, and this activity finishes.
                Intent intent = new Intent(mContext, WaitingCreateMeetingActivity.class);
                intent.putExtra("doc_info", doc_info);
                // The room id travels under the key "check_in_id".
                intent.putExtra("check_in_id", roomid);
                intent.putExtra("TITLE", "视频问诊");
                intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
                intent.putExtra("online_again", isEnterAgain);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });

    }

    private void reSetUser() {
        // person_id and customer_id are replaced unconditionally by the chosen patient's values.
        person_id = user.person_id;
        customer_id = user.customer_id;

        InputFilterUtils.setEditTextValueAndInputFilter(etName, StringUtil.trim(user.person_name), InputFilterUtils.EditTextType.NAME);

        tvSex.setText(StringUtil.trim(user.person_sex));

        // Age and unit are written only when the unit is non-empty; otherwise the age already in
        // the form is kept.
        if (!TextUtils.isEmpty(user.person_age_unit)) {
            tvAgeUnit.setText(StringUtil.trim(user.person_age_unit));
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age)), InputFilterUtils.EditTextType.AGE);
        }

        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);

        InputFilterUtils.setEditTextValueAndInputFilter(etCard, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);

        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String areaStr = province_name + city_name + area_name;
        // Same address fallback as load_patient: with address rows shown and no patient address,
        // the login user's address is used or the views are cleared.
        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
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
            // Address rows are hidden here, but the ids and names set above still go to doSubmit.
            tvArea.setText(areaStr);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }

    /**
     * 根据身份证号 解析获取 年龄 性别
     */
    private void idcard_parsing(String ID_card) {
        showProgressDialog();
        NetTool.getApi().idcard_parsing(ID_card).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<IDCardParseBean>>() {
            @Override
            public void onData(BaseResp<IDCardParseBean> o) {
                dismissProgressDialog();
                // Only a non-empty age or sex from the response replaces the current value; empty
                // fields leave the user's input in place.
                if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                    try {
                        if (o.data != null) {
                            if (!TextUtils.isEmpty(o.data.age)) {
                                InputFilterUtils.setEditTextValueAndInputFilter(etAge, o.data.age, InputFilterUtils.EditTextType.AGE);
                            }
                            if (!TextUtils.isEmpty(o.data.sex)) {
                                tvSex.setText(o.data.sex);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(o.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    void get_pdf_url() {
        showProgressDialog();
        // Requests the prescription list for check_in_id, with false as the second argument.
        NetTool.getApi().init_cf_url(check_in_id, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> o) {
                dismissProgressDialog();
                BaseResp response = (BaseResp) o;
                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                    try {
                        List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(response.data), WzOnlineInitBean.Dzcf.class);
                        // A non-empty list opens PdfListActivity with the list as a Serializable
                        // extra; an empty one shows a no-prescription toast.
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(WzOnlineActivity.this, PdfListActivity.class);
                            intent.putExtra("check_in_id", check_in_id);
                            intent.putExtra("pdf_urls", (Serializable) list);
                            startActivity(intent);
                        } else {
                            ToastUtil.show("医生未开具处方");
                        }
                    } catch (Exception e) {
                        // A parse failure prints the error and shows a parse-error toast.
                        e.printStackTrace();
                        ToastUtil.show("解析pdf数据异常");
                    }
                } else {
                    ToastUtil.show(response.msg);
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
     * Replaces the URLSpans in tvTips so a tap opens an in-app page chosen by the link's label
     * instead of treating the href as a URL.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn in topbar_bg with no underline.
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // The label is compared with the href values built in initView; a label matching
            // neither does nothing. Each match opens H5WebViewActivity with a title, a local page
            // name and TYPE "1".
            if (clickString.equals("用户注册协议")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "用户注册协议");
                intent.putExtra("URL", "yszcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            } else if (clickString.equals("法律声明和隐私政策")) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "隐私政策摘要");
                intent.putExtra("URL", "privacyzy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }

        }
    }
}
