/*
 * Runs a screen that creates a patient record, or edits one passed in as a "USER" extra, and then
 * submits it with NetTool's add_patient call. Several inputs are kept in step with each other: the
 * age and its unit, the birthday, and an 18-digit number of type 身份证号. Photos of an ID card are
 * read with the Baidu OCR SDK, and head images go through Matisse, a crop step and Luban
 * compression before they are uploaded. Which fields are required comes from patient_add_init.
 * Until that call returns, doSavePatient applies a fixed set of checks instead. Results from the
 * camera, the image pickers and the nation and city pickers all return through onActivityResult,
 * keyed by request code.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.model.RequiredItemBean;
import com.CaldaLor.DoctorEyes.model.TabJumpEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.FileUtil;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCameraListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds the form state in ButterKnife-bound views plus a few plain fields: the region ids,
 * head_url, person_id and user_nation. doSavePatient reads these fields rather than view text
 * where a view only shows a display name.
 */
public class AddUserActivity extends NewBaseActivity {


    private static final String TAG = AddUserActivity.class.getSimpleName();
    /**
     * Set only when the launching intent carries a "USER" extra. When it is non-null, the screen
     * is in edit mode and resetviewdata has copied its values into the views.
     */
    PatientItem user;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_scan_id_card)
    CircleImageView ivScanIdCard;
    @BindView(R.id.text_card_type)
    TextView textCardType;
    @BindView(R.id.tv_xuexing)
    TextView tvXuexing;
    @BindView(R.id.tv_hyzk)
    TextView tvHyzk;
    @BindView(R.id.et_zhiye)
    EditText etZhiye;
    @BindView(R.id.et_jjlxr)
    EditText etJjlxr;
    @BindView(R.id.et_jjlxrdh)
    EditText etJjlxrdh;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    @BindView(R.id.tv_clinical_reception)
    TextView tvClinicalReception;
    @BindView(R.id.tv_top_save)
    TextView tv_top_save;


    //头像地址
    private String head_url;

    /**
     * Copied from user in edit mode and null for a new patient. It is passed as the first argument
     * of add_patient, so the same call serves both create and update.
     */
    private String person_id;

    /**
     * Its placeholder and error drawables are set in initView before any Glide load uses this
     * object, both in resetviewdata and in upLoadImg.
     */
    RequestOptions requestOptions = new RequestOptions();

    /**
     * These ids are filled by resetviewdata or by the GET_AREA result, and they are sent as
     * live_province_id, live_city_id and live_area_id. They keep their old values until the city
     * picker returns new ones.
     */
    private String province_id;
    private String city_id;
    private String area_id;

    /**
     * Used only to build tvArea's display text after the city picker returns. They are never sent
     * to the server.
     */
    private String province_name;
    private String city_name;
    private String area_name;

    /**
     * Set only from the nation picker's result. doSavePatient sends this value as nation, not the
     * text shown in tvNation.
     */
    private String user_nation;

    //年龄和出生日期是否联动
    private boolean isLianDong=true;

    /**
     * Head image flow: SELECT_IMG_REQUESTC_CODE returns the picked file, which is then cropped
     * under TAILOR_IMG_REQUESTC_CODE. The crop result is compressed and uploaded.
     */
    public static final int SELECT_IMG_REQUESTC_CODE = 110;
    public static final int TAILOR_IMG_REQUESTC_CODE = 111;
    //获取民族
    public static final int GET_NATION_REQUESTC_CODE = 120;
    //获取地区
    public static final int GET_AREA_REQUESTC_CODE = 130;

    /**
     * Output size passed to PhotoUtils.cropImageUri together with the 1:1 aspect ratio chosen in
     * onActivityResult.
     */
    private static final int OUTPUT_X = 1000;
    private static final int OUTPUT_Y = 1000;
    /**
     * Built in initDatePicker, which initView calls, and released in onDestroy. The tv_birthday
     * click shows it.
     */
    private CustomDatePicker mDatePicker;

    /**
     * Stays null until patient_add_init succeeds and its data parses. While it is null,
     * doSavePatient falls back to its fixed checks and the required markers keep their layout
     * state.
     */
    private RequiredItemBean mRequiredItemBean;
    @BindView(R.id.tv_name_required)
    TextView tv_name_required;
    @BindView(R.id.tv_card_type_required)
    TextView tv_card_type_required;
    @BindView(R.id.tv_tel_required)
    TextView tv_tel_required;
    @BindView(R.id.tv_sex_required)
    TextView tv_sex_required;
    @BindView(R.id.tv_birthday_required)
    TextView tv_birthday_required;
    @BindView(R.id.tv_age_required)
    TextView tv_age_required;
    @BindView(R.id.tv_hyzk_required)
    TextView tv_hyzk_required;

    //跳转进来
    public static Intent createIntent(Context context, long id) {
        // Stores the id under "INTENT_ID". The edit-mode check in initView reads the "USER"
        // Serializable extra instead.
        return new Intent(context, AddUserActivity.class).putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, because initView and everything after it
        // dereference the bound views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_user_activity);
        ButterKnife.bind(this);

        // OCR token setup is asynchronous. Until its callback sets hasGotToken, the scan button
        // only shows a toast.
        initAccessToken();

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Installs the NAME and AGE input filters with empty values before any listener is
        // attached, so the etAge watcher added below does not run for these first values.
        InputFilterUtils.setEditTextValueAndInputFilter(etName, "", InputFilterUtils.EditTextType.NAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
        requestOptions.placeholder(R.drawable.icon_head_default);
        requestOptions.error(R.drawable.icon_head_default);
        // When this flag is set, the clinical-reception button is hidden, leaving tv_save and
        // tv_top_save as the only save paths.
        if (DemoApplication.isYaofang_user) {
            tvClinicalReception.setVisibility(View.GONE);
        }
        // initDatePicker sets tvBirthday to "2000-01-01". The branch below then overwrites that
        // text, with the stored birthday in edit mode or with "" for a new patient, so this call
        // has to come first.
        initDatePicker();
        // Allows a decimal weight. The etWeight watcher below limits it to one digit after the
        // point.
        etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //编辑状态下
        if (getIntent().getSerializableExtra("USER") != null) {
            user = (PatientItem) getIntent().getSerializableExtra("USER");
            // Edit mode swaps the bottom buttons for the top save button and refills every field
            // from user.
            llBtns.setVisibility(View.GONE);
            tv_top_save.setVisibility(View.VISIBLE);
            resetviewdata();
            tvBaseTitle.setText("个人信息");
        }else {
            tvBirthday.setText("");
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);

        }

        // When the card type is 身份证号 and the number matches 18 digits, the birthday and age are
        // derived from the number and those fields are locked. Any other text unlocks them.
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if( "身份证号".equals(textCardType.getText().toString()) &&
                        HelpUtils.isMatchIDCard18(etIdCard.getText().toString())
                ){
                    // Characters 7 to 14 of an 18-digit number hold the birth date as yyyyMMdd.
                    // For example, "XXXXXX19900307XXXX" gives "19900307", which is formatted as
                    // "1990-03-07".
                    String birthdayDigits = etIdCard.getText().toString().substring(6, 14) ;
                    try {
                        Date birthdayDate = new SimpleDateFormat("yyyyMMdd").parse(birthdayDigits);
                        String da=new SimpleDateFormat("yyyy-MM-dd").format(birthdayDate);
                        String str = DateFormatUtils.long2Str(birthdayDate.getTime(), false);
                        // getAgeAndUnit returns a number followed by 天, 月 or 岁, or 未知. The
                        // branches below split it into the etAge value and the unit in
                        // tv_age_unit.
                        String age = HelpUtils.getAgeAndUnit(str);
                        if ("未知".equals(age)) {
                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, "1", InputFilterUtils.EditTextType.AGE);
                            tv_age_unit.setText("天");
                        } else {
                            if (age.endsWith("天")) {
                                String day = age.replace("天", "");
                                //刚出生还未满一天的，默认1天
                                if ("0".equals(day)) {
                                    day = "1";

                                }
                                InputFilterUtils.setEditTextValueAndInputFilter(etAge, day, InputFilterUtils.EditTextType.AGE);
                                tv_age_unit.setText("天");
                            } else if (age.endsWith("月")) {

                                String month = age.replace("月", "");

                                tv_age_unit.setText("月");
                                InputFilterUtils.setEditTextValueAndInputFilter(etAge, month, InputFilterUtils.EditTextType.AGE);
                            } else if (age.endsWith("岁")) {

                                tv_age_unit.setText("岁");
                                InputFilterUtils.setEditTextValueAndInputFilter(etAge, age.replace("岁", ""), InputFilterUtils.EditTextType.AGE);
                            }
                        }
                        // Set after the age. If the etAge watcher derived a birthday from the
                        // rounded age, this line replaces it with the exact date from the number.
                        tvBirthday.setText(da);
                        // Locks the birthday and age while a valid 18-digit number is present, so
                        // they cannot contradict it.
                        tvBirthday.setEnabled(false);
                        etAge.setEnabled(false);
                        tv_age_unit.setEnabled(false);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else{
                    // Any text that is not a valid 18-digit 身份证号, including a partly typed one,
                    // unlocks the birthday and age again.
                    tvBirthday.setEnabled(true);
                    etAge.setEnabled(true);
                    tv_age_unit.setEnabled(true);
                }
            }
        });
        // Keeps at most one digit after the decimal point. Each deletion edits the Editable, which
        // runs this watcher again until only one decimal digit remains.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString().trim();
                try {
                    int posDot = temp.indexOf(".");
                    if (posDot < 0) {
                        return;
                    }
                    //小数点后只保留一位
                    if (temp.length() - posDot - 1 > 1) {
                        editable.delete(posDot + 1, posDot + 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when etAge loses focus. With unit 岁, an empty value, 1 or 2 is cleared
                // and a toast asks the user to enter the age in months or days instead.
                if(!b){
                    String unit=tv_age_unit.getText().toString();
                    String agestr = etAge.getText().toString();
                    if ("岁".equals(unit)&&(TextUtils.isEmpty(agestr)||"1".equals(agestr)||"2".equals(agestr))) {
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                        ToastUtil.show("如果小于3岁，请选择“月”或“天”准确填写年龄");
                    }
                }
            }
        });
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // First caps the typed number for its unit: at most 28 in 天 and 35 in 月. Then, if
                // isLianDong is set, it writes a birthday derived from the age into tvBirthday.
                String unit=tv_age_unit.getText().toString();
                String agestr = etAge.getText().toString();
                if (agestr.length() > 0) {
                    //年龄对应单位处理
                    if ("天".equals(unit)) {
                        int age = Integer.parseInt(agestr);
                        if(age>28){
                            // Drops trailing digits until the value fits. For example, 45 days
                            // becomes 4, and 360 months becomes 36 and then 3.
                            while (age > 28) {
                                age /= 10;
                            }
                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, age+"", InputFilterUtils.EditTextType.AGE);
                        }
                    }else if("月".equals(unit)){
                        int age = Integer.parseInt(agestr);
                        if(age>35){
                            while (age > 35) {
                                age /= 10;
                            }
                            InputFilterUtils.setEditTextValueAndInputFilter(etAge, age+"", InputFilterUtils.EditTextType.AGE);
                        }
                    }
                    //年龄和出生年月日联动
                    if (isLianDong) {
                        try {
                            if (etAge.getText().toString().trim().length() > 0) {
                                int age = Integer.parseInt(etAge.getText().toString().trim());
                                // DateUtils.getBirthday takes the count and the unit text (天, 月 or
                                // 岁) and produces the birthday text shown in tvBirthday.
                                String birthday = DateUtils.getBirthday(age, tv_age_unit.getText().toString());
                                tvBirthday.setText(birthday);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Keeps the cursor at the end after the text may have been replaced above.
                etAge.setSelection(etAge.getText().length());
            }
        });

        // NoDoubleClickListener filters repeated taps. Scanning starts only after the OCR token
        // callback has set hasGotToken.
        ivScanIdCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (checkTokenStatus()) {
                    getIdCard();
                }
            }
        });
        ivHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                try {
                    // The storage-permission dialog runs takePic only through its onSuccess
                    // callback. Exceptions from showing the dialog are printed and the click does
                    // nothing.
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
        });
    }

    /**
     * Copies every field of user into the views for edit mode. The ids and person_id go into
     * fields because doSavePatient sends them directly. The phone number is shown but locked.
     */
    private void resetviewdata() {
        //照片
        head_url = user.head_image;
        Glide.with(ivHead).load(head_url).apply(requestOptions).into(ivHead);
        //手机号码
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, user.mobile_phone, InputFilterUtils.EditTextType.PHONE);
        etTel.setEnabled(false);
        //真实姓名
        InputFilterUtils.setEditTextValueAndInputFilter(etName, user.real_name, InputFilterUtils.EditTextType.NAME);
        //性别
        tvSex.setText(user.sex==null?"":user.sex);
        //出生年月
        tvBirthday.setText( user.birthday);
        //身份证号
        InputFilterUtils.setEditTextValueAndInputFilter(etIdCard, user.id_card, InputFilterUtils.EditTextType.IDCARD);
        //身高
        etHeight.setText(user.height==null?"":user.height);
        //体重
        etWeight.setText(user.weight==null?"":user.weight);
        //民族
        tvNation.setText(user.nation==null?"":user.nation);
        //居住地
        String area="";
        // Joins the non-empty names with single spaces, for example province, city and area give
        // "P C A". With no province the text starts with a space.
        if(!TextUtils.isEmpty(user.live_province)){
            area= user.live_province;
        }
        if(!TextUtils.isEmpty(user.live_city)){
            area=area+" "+user.live_city;
        }
        if(!TextUtils.isEmpty(user.live_area)){
            area=area+" "+user.live_area;
        }
        // Copied so that a save without a new area choice sends the stored ids again.
        province_id=user.live_province_id;
        city_id=user.live_city_id;
        area_id=user.live_area_id;
        person_id = user.person_id;

        tvArea.setText(area);
        //详细地址
        etAddress.setText(user.live_address==null?"":user.live_address);

        // A stored birthday takes priority: the age and unit are recomputed from it. Without one,
        // the stored age and age_unit are shown and a birthday is derived from them. If neither
        // exists, the age is empty, the unit is 岁 and the birthday is blank.
        if(!TextUtils.isEmpty(user.birthday)){
            tvBirthday.setText(user.birthday);
            String age = HelpUtils.getAgeAndUnit(user.birthday);
            if(age.endsWith("岁")){
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, age.replace("岁", ""), InputFilterUtils.EditTextType.AGE);
                tv_age_unit.setText("岁");

            }else if(age.endsWith("月")){

                InputFilterUtils.setEditTextValueAndInputFilter(etAge, age.replace("月", ""), InputFilterUtils.EditTextType.AGE);
                tv_age_unit.setText("月");

            }else if(age.endsWith("天")){

                InputFilterUtils.setEditTextValueAndInputFilter(etAge, age.replace("天", ""), InputFilterUtils.EditTextType.AGE);
                tv_age_unit.setText("天");
            }
        }else {
            //没有生日，有年龄信息
            if(!TextUtils.isEmpty(user.age_unit) && !TextUtils.isEmpty(user.age)){
                tv_age_unit.setText(user.age_unit);
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, user.age, InputFilterUtils.EditTextType.AGE);
                tvBirthday.setText(HelpUtils.getBirthday(etAge.getText().toString(),tv_age_unit.getText().toString()));
            }else {
                tv_age_unit.setText("岁");
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                tvBirthday.setText("");
            }
        }
        //证件类型
        if (!TextUtils.isEmpty(user.id_card_type)) {
            textCardType.setText(user.id_card_type);
        }
        //血型
        if (!TextUtils.isEmpty(user.blood_type)) {
            tvXuexing.setText(user.blood_type);
        }
        //婚姻状况
        if (!TextUtils.isEmpty(user.married)) {
            tvHyzk.setText(user.married);
        }

        //职业
        etZhiye.setText(user.profession==null?"":user.profession);
        //紧急联系人
        etJjlxr.setText(user.emergency_contact_name==null?"":user.emergency_contact_name);

        //紧急人电话
        etJjlxrdh.setText(user.emergency_contact_number==null?"":user.emergency_contact_number);

    }

    @Override
    public void initData() {
        // Loads the required-field list from the server. Until it arrives, saving uses the
        // fallback checks in doSavePatient.
        setRequiredItem();

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native camera helper that initAccessToken set up, and the date picker built
        // in initView.
        CameraNativeHelper.release();
        if (null != mDatePicker) {
            mDatePicker.onDestroy();
        }
    }

    @OnClick({R.id.tv_sex, R.id.tv_birthday, R.id.tv_nation,
            R.id.tv_area, R.id.tv_save, R.id.text_card_type, R.id.tv_xuexing, R.id.tv_hyzk,
            R.id.tv_clinical_reception,
            R.id.tv_age_unit,
            R.id.tv_top_save

    })
    public void onViewClicked(View view) {
        // Dispatches clicks from the ButterKnife-bound views. Each selector callback writes only
        // its own view, except the card-type and age-unit callbacks, which also reset dependent
        // fields.
        switch (view.getId()) {
            case R.id.tv_sex:
                //性别
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.tv_birthday:
                // Opens the picker at the date currently shown. The picker callback then refills
                // the age and birthday.
                mDatePicker.show(tvBirthday.getText().toString());

                break;
            case R.id.tv_nation:
                //民族
                startActivityForResult(new Intent(mContext, NationSelectorActivity.class), GET_NATION_REQUESTC_CODE);
                break;
            case R.id.tv_area:
                //居住地地址
                startActivityForResult(new Intent(mContext, CitySelectorActivity.class), GET_AREA_REQUESTC_CODE);
                break;
            case R.id.tv_top_save:
                doSavePatient(true);
                break;
            // only_save true: after a successful save, a success toast is shown, TabJumpEvent(1)
            // is posted and the screen closes.
            case R.id.tv_save:
                if (!HelpUtils.isFastClick())
                    doSavePatient(true);
                break;
            case R.id.tv_clinical_reception:
                // only_save false: after a successful save, FastDiagnosisActivityMoreSan opens
                // with the returned person_id in place of this screen.
                if (!HelpUtils.isFastClick())
                    doSavePatient(false);
                break;
            case R.id.text_card_type:
                // Index 0 must stay 身份证号, because the callback below gives only position 0 the
                // 18-character limit.
                final List<String> type_list = new ArrayList<>();
                type_list.add("身份证号");
                type_list.add("士官证");
                type_list.add("护照");
                type_list.add("港澳通行证");
                HelpUtils.showKaifangSeleter(type_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int potion) {
                        String card_type = textCardType.getText().toString().trim();
                        String new_card_type = type_list.get(potion);
                        // Choosing the type already shown returns early, so the number already
                        // typed is kept.
                        if (new_card_type.equals(card_type)){
                            return;
                        }
                        textCardType.setText(type_list.get(potion));
                        // Clears the number whenever the type changes. setFilters replaces the
                        // whole filter array, so after this only the length limit (18 or 100)
                        // applies to etIdCard.
                        InputFilterUtils.setEditTextValueAndInputFilter(etIdCard, "", InputFilterUtils.EditTextType.IDCARD);
                        if(potion==0){
                            etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        }else {
                            etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        }
                        // Unlocks the birthday and age, which the ID watcher or the OCR result may
                        // have locked.
                        tvBirthday.setEnabled(true);
                        etAge.setEnabled(true);
                        tv_age_unit.setEnabled(true);

                    }
                });
                break;
            case R.id.tv_xuexing:
                final List<String> type_list1 = new ArrayList<>();
                type_list1.add("A型");
                type_list1.add("B型");
                type_list1.add("AB型");
                type_list1.add("O型");
                HelpUtils.showKaifangSeleter(type_list1, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int potion) {
                        tvXuexing.setText(type_list1.get(potion));

                    }
                });
                break;
            case R.id.tv_hyzk:
                final List<String> type_list2 = new ArrayList<>();
                type_list2.add("已婚");
                type_list2.add("未婚");
                type_list2.add("丧偶");
                type_list2.add("离异");
                HelpUtils.showKaifangSeleter(type_list2, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int potion) {
                        tvHyzk.setText(type_list2.get(potion));

                    }
                });
                break;
            // A change of unit gives the typed number a different meaning, so the age and birthday
            // are cleared unless the same unit is picked again.
            case R.id.tv_age_unit:
                final List<String> unit_list = new ArrayList<>();
                unit_list.add("天");
                unit_list.add("月");
                unit_list.add("岁");
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int potion) {
                        String age_unit = tv_age_unit.getText().toString().trim();
                        String new_age_unit = unit_list.get(potion);
                        if (new_age_unit.equals(age_unit)){
                            return;
                        }
                        tv_age_unit.setText(unit_list.get(potion));
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                        tvBirthday.setText("");
                    }
                });
                break;
        }
    }

    //提交用户数据
    private void doSavePatient(boolean only_save) {
        String tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        String mobile_phone = etTel.getText().toString();
        String real_name = etName.getText().toString();
        String sex = tvSex.getText().toString();
        String birthday = tvBirthday.getText().toString();
        String head_image = head_url;
        String live_province_id = province_id;
        String live_city_id = city_id;
        String live_area_id = area_id;
        String live_address = etAddress.getText().toString();
        String id_card = etIdCard.getText().toString();
        String height = etHeight.getText().toString();
        String weight = etWeight.getText().toString();
        String nation = user_nation;
        String id_card_type = textCardType.getText().toString();
        String blood_type = tvXuexing.getText().toString();
        String married = tvHyzk.getText().toString();
        String profession = etZhiye.getText().toString();
        String emergency_contact_name = etJjlxr.getText().toString();
        String emergency_contact_number = etJjlxrdh.getText().toString();

        if (mRequiredItemBean != null) {
            // Only field names known to RequiredItemEnum are checked, in the server's order. The
            // first empty one stops the save.
            for (String s : mRequiredItemBean.request_field) {
                RequiredItemEnum itemEnum = RequiredItemEnum.getEnum(s);
                //忽略未知的必填字段
                if (itemEnum == null) {
                    continue;
                }
                Log.e(TAG, "type " + itemEnum.name);
                switch (itemEnum) {
                    case MOBILE_PHONE:
                        if (TextUtils.isEmpty(mobile_phone)) {
                            ToastUtil.show("请输入" + "手机号");
                            return;
                        }
                        break;
                    case SEX:
                        if (TextUtils.isEmpty(sex)) {
                            ToastUtil.show("请选择" + "性别");
                            return;
                        }
                        break;
                    case REAL_NAME:
                        if (TextUtils.isEmpty(real_name)) {
                            ToastUtil.show("请输入" + "姓名");
                            return;
                        }
                        break;
                    case BIRTHDAY:
                        // A required birthday needs both a non-empty etAge and a non-empty
                        // tvBirthday. The age is checked first.
                        if (TextUtils.isEmpty(etAge.getText().toString())) {
                            ToastUtil.show("请输入" + "年龄");
                            return;
                        }else {
                            if (TextUtils.isEmpty(birthday)) {
                                ToastUtil.show("请输入" + "出生日期");
                                return;
                            }
                        }

                        break;
                    case MARRIED:
                        // "请选择" is the text tvHyzk shows before a choice, so it counts as empty.
                        if ("请选择".equals(tvHyzk.getText().toString())) {
                            ToastUtil.show("请选择" + "婚姻状况");
                            return;
                        }
                        break;
                    case ID_CARD_TYPE:
                    // Both names are checked the same way, by requiring a non-empty number.
                    case ID_CARD:
                        if (TextUtils.isEmpty(id_card)) {
                            ToastUtil.show("请输入" + "证件号");
                            return;
                        }
                        break;
                    default:
                        break;
                }

            }
        }else{
            // Fallback used while mRequiredItemBean is null. It requires the phone, name, ID
            // number, age, birthday and a tvHyzk choice, in that order.
            if (TextUtils.isEmpty(mobile_phone)) {
                ToastUtil.show("请输入" + "手机号");
                return;
            }
            if (TextUtils.isEmpty(real_name)) {
                ToastUtil.show("请输入" + "姓名");
                return;
            }
            if (TextUtils.isEmpty(id_card)) {
                ToastUtil.show("请输入" + "证件号");
                return;
            }
            if (TextUtils.isEmpty(etAge.getText().toString())) {
                ToastUtil.show("请输入" + "年龄");
                return;
            }else {
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtil.show("请输入" + "出生日期");
                    return;
                }
            }

            if ("请选择".equals(tvHyzk.getText().toString())) {
                ToastUtil.show("请选择" + "婚姻状况");
                return;
            }
        }
        //手机号位数验证
        if (!TextUtils.isEmpty(mobile_phone)) {
            // Length check only. For example, a 10-digit number is rejected and any 11-character
            // text passes.
            if (mobile_phone.length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                return;
            }
        }

        //姓名非法验证
        if (!TextUtils.isEmpty(real_name)){
            if(!HelpUtils.isMatchCNAndEN(real_name)){
                ToastUtil.show(getString(R.string.name_illegal_msg));
                return;
            }
        }

        //身份证号位数验证
        if (!TextUtils.isEmpty(id_card)){
            // Only the 身份证号 type is checked, against the 15- and 18-digit forms. Other card types
            // accept any text.
            if ("身份证号".equals(id_card_type) && !HelpUtils.isMatchIDCard15And18(id_card)) {
                ToastUtil.show("请输入正确的身份证号");
                return;
            }
        }

        //年龄验证(150岁)
        if (!TextUtils.isEmpty(etAge.getText().toString().trim())){
            try {
                // Ages above 150 are rejected in every unit. A value that does not parse is
                // printed and skipped, and the save goes on.
                int age=Integer.parseInt(etAge.getText().toString().trim());
                if(age>150){
                    ToastUtil.show(getString(R.string.age_illegal_msg));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //紧急联系人验证
        if (!TextUtils.isEmpty(emergency_contact_name)) {
            if(!HelpUtils.isMatchCNAndEN(emergency_contact_name)){
                ToastUtil.show("请输入正确的紧急联系人");
                return;
            }
        }
        //紧急联系人电话验证
        if (!TextUtils.isEmpty(emergency_contact_number)){
            if (emergency_contact_number.length() != 11) {
                ToastUtil.show("请输入正确的紧急联系人电话");
                return;
            }
        }

        // Sends an empty blood type instead of the placeholder text. married is sent as shown, so
        // the fallback and MARRIED checks are what keep "请选择" from being sent.
        final String finalBlood_type = "请选择".equals(blood_type) ? "" : blood_type;

        // Both onData and onError below dismiss this dialog.
        showProgressDialog();
        // The argument order follows the API method: emergency_contact_number comes before
        // emergency_contact_name here.
        NetTool.getApi().add_patient(person_id, tenant_id, doctor_id, mobile_phone, real_name, sex, birthday,
                head_image, live_province_id, live_city_id, live_area_id, live_address, id_card, height, weight, nation,
                id_card_type, finalBlood_type, married, profession, emergency_contact_number, emergency_contact_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // A save counts as successful only when status is "success" and encode is
                        // "200". Anything else shows the server's msg and leaves the form open.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (!only_save) {
                                // The response data is converted to JSON and then into a map, and
                                // its person_id is passed on to the diagnosis screen.
                                Map personMap = JsonUtils.json2Map(JsonUtils.x2json(baseResp.data));
                                Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                intent.putExtra("person_id", personMap.get("person_id").toString());
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(baseResp.msg);
                                EventBus.getDefault().post(new TabJumpEvent(1));
                                finish();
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

    /**
     * 获取token是否成功
     */
    private boolean hasGotToken = false;

    /**
     * Requests the OCR token. On success it starts CameraNativeHelper with the SDK's license and
     * then sets hasGotToken. That callback only reports errors, so the flag is set even if the
     * native init fails. Errors from the token request itself are only printed.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int i, Throwable throwable) {
                                String msg;
                                // Codes without a listed message are logged as the bare number.
                                switch (i) {
                                    case 10:
                                        msg = "加载so失败，请确保apk中存在ui部分的so";
                                        break;
                                    case 11:
                                        msg = "授权本地质量控制token获取失败";
                                        break;
                                    case 12:
                                        msg = "本地质量控制";
                                        break;
                                    default:
                                        msg = String.valueOf(i);
                                }
                                Log.e("百度ocr", "CameraNativeHelper.init:" + msg);
                            }
                        });
                hasGotToken = true;
                Log.e("百度ocr", "onResult: ocr 初始化成功");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * Shows a toast when the token is missing. The return value decides whether getIdCard runs.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtil.show("token还未成功获取");
        }
        return hasGotToken;
    }

    /**
     * Request code for the OCR camera. onActivityResult matches it and then reads the saved photo
     * from FileUtil.getSaveFile.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    //身份证识别
    private void getIdCard() {
        try {
            // The camera-permission dialog opens the camera only from its onSuccess callback.
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    openCamera();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // The camera writes to FileUtil.getSaveFile, and onActivityResult reads the same path
        // back, so the two calls must point to the same file.
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        // 设置本地质量控制
        intent.putExtra("nativeEnable",
                true);
        // 设置启用手动拍照
        intent.putExtra("nativeEnableManual",
                true);
        // "IDCardFront" is returned as contentType in the result. onActivityResult only reads the
        // front side when it sees this value.
        String contentType = "IDCardFront";
        intent.putExtra("contentType", contentType);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void takePic() {
        // Lets the user pick or capture exactly one image in portrait orientation. Captured photos
        // are shared through the given FileProvider authority. Camera permission is asked for only
        // when the capture button is used, through the activity that is on top at that moment.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                .imageEngine(new MyGlideEngine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setOnCameraListener(new OnCameraListener() {
                    @Override
                    public void onClick(final OnCameraListener.ActionCallback callback) {
                        HelpUtils.showCameraPermissionDialog(ActivityUtils.getTopActivity(), new com.CaldaLor.DoctorEyes.interfaces.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }
                        });

                    }
                })
                .forResult(SELECT_IMG_REQUESTC_CODE);

    }

    /**
     * Set just before the crop is launched and read when the crop returns. If it is null, no crop
     * was started and the crop result is ignored.
     */
    private Uri cropImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case handles one request code. Results that are not RESULT_OK are dropped without a
        // message.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                //身份证识别返回
                if (resultCode == RESULT_OK && data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        }

                    }
                }
                break;
            case SELECT_IMG_REQUESTC_CODE:
                //选择图片返回
                if (resultCode == RESULT_OK) {
                    // Only the first path is used, since maxSelectable is 1.
                    List<String> pathResult = Matisse.obtainPathResult(data);
                    if (pathResult != null) {
                        File tempFile = new File(pathResult.get(0));
                        Uri uri = PhotoUtils.getUriForFile(mContext, tempFile);

                        // The crop output goes to a new .png at the external storage root, named
                        // by the current milliseconds. An existing file with that name is deleted
                        // first.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() +
                                "/" + System.currentTimeMillis() + ".png");
                        if (file.exists()) {
                            file.delete();
                        }
                        cropImageUri = Uri.fromFile(file);
                        int aspectX = 1;
                        int aspectY = 1;
                        PhotoUtils.cropImageUri(this, uri, cropImageUri, aspectX,
                                aspectY,
                                OUTPUT_X, OUTPUT_Y, TAILOR_IMG_REQUESTC_CODE);
                    }
                }
                break;
            case TAILOR_IMG_REQUESTC_CODE:
                //裁图返回
                if (cropImageUri != null) {
                    if (resultCode == RESULT_OK) {
                        // The progress dialog stays up through compression and upload. upLoadImg
                        // or the error paths dismiss it.
                        showProgressDialog("图片处理中......");
                        //压缩后上传
                        zuo.biao.library.util.Log.e("~~~~1112--", "" + new File(cropImageUri.getPath()).length());
                        // Luban writes its output next to the crop file. ignoreBy(100) skips
                        // compression for files under 100 KB.
                        Luban.with(mContext).load(cropImageUri.getPath())
                                .ignoreBy(100).setTargetDir(new File(cropImageUri.getPath()).getParent())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File qgFile) {
                                        // Files still larger than 199999 bytes are compressed
                                        // again by quality into a new .jpg in the same folder, and
                                        // that file is uploaded. Smaller files are uploaded as
                                        // Luban returned them.
                                        if (qgFile.length() > 199999) {
                                            try {
                                                String imgPath = qgFile.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                                                PhotoUtils.compressByQuality(qgFile.getPath(), imgPath, 200, true);
                                                upLoadImg(imgPath);
                                            } catch (IOException e) {
                                                dismissProgressDialog();
                                                e.printStackTrace();
                                                ToastUtil.show("图片处理失败，请重试");
                                            }
                                        } else {
                                            upLoadImg(qgFile.getPath());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissProgressDialog();
                                    }
                                }).launch();

                    }
                }

                break;
            case GET_AREA_REQUESTC_CODE:
                //居住地返回
                if (resultCode == RESULT_OK) {
                    // The ids are stored for doSavePatient. The names only build the tvArea text.
                    province_id = data.getStringExtra("province_id");
                    province_name = data.getStringExtra("province_name");
                    city_id = data.getStringExtra("city_id");
                    city_name = data.getStringExtra("city_name");
                    area_id = data.getStringExtra("area_id");
                    area_name = data.getStringExtra("area_name");
                    // The names are joined with no separator here, while resetviewdata joins them
                    // with spaces.
                    tvArea.setText(province_name + city_name + area_name);
                }
                break;
            case GET_NATION_REQUESTC_CODE:
                //民族返回
                if (resultCode == RESULT_OK && data.hasExtra("nation")) {
                    String nation = data.getStringExtra("nation");
                    if (!TextUtils.isEmpty(nation)) {
                        tvNation.setText(nation);
                        user_nation = nation;
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 获取身份证信息
     */
    private void recIDCard(String idCardSide, String filePath) {

        // Sends the saved photo for front or back recognition, with direction detection and image
        // quality 20. Each non-null field of the result is copied into its view, and the card type
        // is then set to 身份证号.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    if (result.getName() != null) {
                        InputFilterUtils.setEditTextValueAndInputFilter(etName, result.getName().toString(), InputFilterUtils.EditTextType.NAME);
                    }
                    if (result.getGender() != null) {
                        tvSex.setText(result.getGender().toString());
                    }
                    if (result.getBirthday() != null) {
                        // Turned off while etAge is filled from the birthday, so the etAge watcher
                        // does not replace the OCR birthday with one derived from the age. It is
                        // turned back on right after.
                        isLianDong=false;
                        tvBirthday.setText(HelpUtils.formatBirthday(result.getBirthday().toString()));
                        tv_age_unit.setText("岁");
                        // The age is always set in 岁 here. DateUtils.getAge computes it from the
                        // formatted birthday text.
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge,  DateUtils.getAge(tvBirthday.getText().toString()),  InputFilterUtils.EditTextType.AGE);
                        isLianDong=true;
                        // Locks the birthday and age just as the ID watcher does, until the card
                        // type or number changes.
                        tvBirthday.setEnabled(false);
                        etAge.setEnabled(false);
                        tv_age_unit.setEnabled(false);
                    }
                    if (result.getAddress() != null) {
                        etAddress.setText(result.getAddress().toString());
                    }
                    if (result.getIdNumber() != null) {
                        InputFilterUtils.setEditTextValueAndInputFilter(etIdCard, result.getIdNumber().toString(), InputFilterUtils.EditTextType.IDCARD);
                    }
                    textCardType.setText("身份证号");
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition errors are only logged, and the form stays as it was.
                zuo.biao.library.util.Log.e("~~~~", "err" + error.getMessage());
            }
        });
    }

    /**
     * Sends the image as a base64 string. On success the response data is the new head image
     * address: it is stored in head_url, which doSavePatient sends as head_image, and it is shown
     * in ivHead.
     */
    private void upLoadImg(String filePath) {

        String base64ImgStr = PhotoUtils.imageToBase64(filePath);

        NetTool.getApi().uploadImg(base64ImgStr, "app", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            // A successful response without data leaves head_url and the image as
                            // they were.
                            if (null == baseResp.data) {
                                return;
                            }
                            head_url = baseResp.data.toString();
                            Glide.with(ivHead).load(head_url).apply(requestOptions).into(ivHead);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void initDatePicker() {
        // Birthdays can be picked from 1900-01-01 up to the current time.
        long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        // Default text shown at start. initView's branches then replace it for both new and edit
        // modes.
        tvBirthday.setText("2000-01-01");
        //初始化时间选择器
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Uses the same age mapping as the ID watcher: 未知 becomes 1 day, "0天" becomes 1
                // day, and otherwise the number and unit are split from the string.
                String str = DateFormatUtils.long2Str(timestamp, false);
                String age = HelpUtils.getAgeAndUnit(str);
                if ("未知".equals(age)) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, "1", InputFilterUtils.EditTextType.AGE);
                    tv_age_unit.setText("天");
                } else {
                    if (age.endsWith("天")) {
                        String day = age.replace("天", "");
                        //刚出生还未满一天的，默认1天
                        if ("0".equals(day)) {
                            day = "1";

                        }
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, day, InputFilterUtils.EditTextType.AGE);
                        tv_age_unit.setText("天");
                    } else if (age.endsWith("月")) {

                        String month = age.replace("月", "");

                        tv_age_unit.setText("月");
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, month, InputFilterUtils.EditTextType.AGE);
                    } else if (age.endsWith("岁")) {

                        tv_age_unit.setText("岁");
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, age.replace("岁", ""), InputFilterUtils.EditTextType.AGE);
                    }
                }


                // Written after the age. If the etAge watcher derived a birthday from the new age,
                // this line replaces it with the exact picked date.
                tvBirthday.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);

    }

    /**
     * Fetches the server's required-field list for this doctor and tenant, stores it for
     * doSavePatient and shows the markers for the fields it names. A failed status shows the
     * server message and leaves the markers as laid out.
     */
    private void setRequiredItem() {
        String tenant_id = DemoApplication.getInstance().loginUser.tenant_id;
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        showProgressDialog();

        NetTool.getApi().patient_add_init(doctor_id, tenant_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            // If the data cannot be parsed, mRequiredItemBean stays null, the
                            // markers are left as they are, and doSavePatient uses the fallback
                            // checks.
                            mRequiredItemBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), RequiredItemBean.class);
                            if (null == mRequiredItemBean) {
                                return;
                            }
                            // Hides every marker first, so that only the fields in the list show
                            // one. INVISIBLE keeps each marker's space in the layout.
                            tv_tel_required.setVisibility(View.INVISIBLE);
                            tv_name_required.setVisibility(View.INVISIBLE);
                            tv_sex_required.setVisibility(View.INVISIBLE);
                            tv_birthday_required.setVisibility(View.INVISIBLE);
                            tv_age_required.setVisibility(View.INVISIBLE);
                            tv_hyzk_required.setVisibility(View.INVISIBLE);
                            tv_card_type_required.setVisibility(View.INVISIBLE);

                            for (String s : mRequiredItemBean.request_field) {
                                RequiredItemEnum itemEnum = RequiredItemEnum.getEnum(s);
                                //忽略未知的必填字段
                                if (itemEnum == null) {
                                    continue;
                                }
                                Log.e(TAG, "type " + itemEnum.name);
                                switch (itemEnum) {
                                    case MOBILE_PHONE:
                                        tv_tel_required.setVisibility(View.VISIBLE);
                                        break;
                                    case REAL_NAME:
                                        tv_name_required.setVisibility(View.VISIBLE);
                                        break;
                                    case SEX:
                                        tv_sex_required.setVisibility(View.VISIBLE);
                                        break;
                                    case BIRTHDAY:
                                        // A required birthday also marks the age, because
                                        // doSavePatient checks etAge before the birthday.
                                        tv_birthday_required.setVisibility(View.VISIBLE);
                                        tv_age_required.setVisibility(View.VISIBLE);
                                        break;
                                    case MARRIED:
                                        tv_hyzk_required.setVisibility(View.VISIBLE);
                                        break;
                                    case ID_CARD_TYPE:
                                    case ID_CARD:
                                        tv_card_type_required.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }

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

    /**
     * Maps the field names sent by the server to the checks in doSavePatient and the markers in
     * setRequiredItem. Both switches list these constants, so a new constant needs a case in each.
     */
    private enum RequiredItemEnum {
        MOBILE_PHONE("mobile_phone"),
        REAL_NAME("real_name"),
        SEX("sex"),
        BIRTHDAY("birthday"),
        MARRIED("married"),
        ID_CARD_TYPE("id_card_type"),
        ID_CARD("id_card");
        private final String name;

        RequiredItemEnum(String s) {
            name = s;
        }

        /**
         * Linear search over values() comparing the stored names. An unknown or null name returns
         * null, and both callers skip such entries.
         */
        public static RequiredItemEnum getEnum(String name) {
            RequiredItemEnum[] itemEnums = values();
            for (RequiredItemEnum temp : itemEnums) {
                if (temp.name.equals(name)) {
                    return temp;
                }
            }
            return null;
        }

    }


}
