/*
 * Shows a doctor's profile form, optionally pre-filled from a serialized DoctorResp passed in the
 * intent, and submits it to the save_doctor API. The ID card path runs getIdCard → Baidu OCR
 * CameraActivity → onActivityResult → recIDCard → set_idcard_pic, which stores a base64 photo in
 * face_recognition_photos. The avatar path runs takePic → Matisse picker → crop → Luban
 * compression → upLoadImg, which sets head_url. doSavePatient validates the fields and, after a
 * confirm dialog, sends both values. A successful save sets a per-phone "RENZHENG" flag in SPUtil,
 * and that flag decides whether exit, the back arrow and the back key are available.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.CaldaLor.DoctorEyes.model.DoctorResp;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.FileUtil;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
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
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCameraListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DoctorUserInfoActivity extends NewBaseActivity {

    /**
     * Pixel size requested from the crop step; with the 1:1 aspect used below, the avatar comes
     * back as a 1000×1000 square.
     */
    private static final int OUTPUT_X = 1000;
    private static final int OUTPUT_Y = 1000;
    /**
     * Gallery pick (110) leads to crop (111); both results come back through onActivityResult
     * together with REQUEST_CODE_CAMERA.
     */
    public static final int TAILOR_IMG_REQUESTC_CODE = 111;// 裁剪跳转回调
    public static final int SELECT_IMG_REQUESTC_CODE = 110;// 从图库选择图片回调


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_shanchang)
    EditText et_shanchang;
    @BindView(R.id.et_jianjie)
    EditText et_jianjie;
    @BindView(R.id.ll_scan_id_card)
    LinearLayout llScanIdCard;

    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_scan_id_card)
    CircleImageView ivScanIdCard;
    @BindView(R.id.et_tel)
    EditText etTel;


    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.iv_right_1)
    ImageView ivRight1;
    @BindView(R.id.iv_right_2)
    ImageView ivRight2;
    @BindView(R.id.iv_right_3)
    ImageView ivRight3;
    @BindView(R.id.iv_right_4)
    ImageView ivRight4;
    @BindView(R.id.iv_right_5)
    ImageView ivRight5;
    @BindView(R.id.iv_right_6)
    ImageView ivRight6;
    @BindView(R.id.iv_right_7)
    ImageView ivRight7;
    @BindView(R.id.iv_right_8)
    ImageView ivRight8;
    @BindView(R.id.iv_right_9)
    ImageView ivRight9;

    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;


    /**
     * Built once in initView and released in onDestroy.
     */
    private CustomDatePicker mDatePicker;
    private String user_nation;
    /**
     * Destination of the crop step, set before the crop is launched and read when the TAILOR
     * result arrives, so it has to persist between the two results.
     */
    private Uri cropImageUri;//裁剪的图片uri
    /**
     * Per-phone certification flag read in initView; it picks which of exit and back arrow are
     * shown.
     */
    boolean is_renzheng = false;
    /**
     * Profile from the "USER" extra; stays null when the caller passed none, and then the form
     * starts empty.
     */
    DoctorResp user;
    /**
     * Remote avatar URL, seeded from user.head_img and replaced after each successful upload; sent
     * as head_img on save.
     */
    private String head_url;
    /**
     * Base64 of the scanned ID image; doSavePatient refuses to submit while this is empty, so the
     * empty default means "not scanned yet".
     */
    private String face_recognition_photos = "";
    /**
     * Shown in the submit-again dialog and compared with "未通过" in doSavePatient; it is set only in
     * resetviewdata, so it stays null without a USER extra.
     */
    private String idc_status;//实名认证状态
    private static final int REQUEST_CODE_CAMERA = 102;//识别身份证返回码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_user_info_activity);
        ButterKnife.bind(this);

        //初始化SDK
        initAccessToken();

        initView();

        initData();

        initEvent();
    }

    @Override
    public void initView() {
        // The picker exists before any data fill or click, so a birthday tap always finds it.
        initDatePicker();

        // Form fill and read-only mode apply only when a profile was passed in.
        if (getIntent().getSerializableExtra("USER") != null) {
            user = (DoctorResp) getIntent().getSerializableExtra("USER");
            resetviewdata();
        }

        // On losing focus, the typed age is turned into a birthday, e.g. "30" sets tvBirthday to
        // DateUtils.getBirthday(30); non-numeric text throws inside the try and leaves the
        // birthday unchanged.
        etAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (etAge.getText().toString().trim().length() > 0) {
                        try {
                            int age = Integer.parseInt(etAge.getText().toString().trim());
                            String birthday = DateUtils.getBirthday(age);
                            tvBirthday.setText(birthday);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }
            }
        });

        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lone "0" is cleared so age cannot be zero; setText re-enters this watcher with
                // empty text, which then just reaches setSelection. Values such as "05" are kept.
                String trim = etAge.getText().toString();
                if (trim.length() > 0 && trim.equals("0")) {
                    etAge.setText("");
                    return;
                }
                // Keeps the cursor at the end after programmatic setText calls.
                etAge.setSelection(etAge.getText().length());

            }
        });

        // The key is "RENZHENG" plus the stored login phone, so each phone number has its own
        // flag, defaulting to false.
        is_renzheng = (boolean) SPUtil.getData(mContext, "RENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), false);
        // Certified users keep the back arrow and lose exit; uncertified users get exit only,
        // matching onKeyUp, which swallows the back key for them.
        if (is_renzheng) {
            tv_exit.setVisibility(View.GONE);
            if (getIntent().getBooleanExtra("not_enable_submit", false)) {
                tvSubmitAgain.setVisibility(View.VISIBLE);
            }

        } else {
            img_back.setVisibility(View.GONE);
            tv_exit.setVisibility(View.VISIBLE);

        }
        // Scanning needs the OCR token; checkTokenStatus toasts and blocks until initAccessToken's
        // success callback has run.
        llScanIdCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                if (checkTokenStatus()) {
                    getIdCard();
                }
            }
        });
        // takePic runs only from the storage-permission success callback, so no picker opens
        // without that permission.
        ivHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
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
        });


    }

    private void resetviewdata() {
        idc_status = getIntent().getStringExtra("idc_status");
        face_recognition_photos = user.face_recognition_photos;
        head_url = user.head_img;
        if (!TextUtils.isEmpty(head_url)) {
            Glide.with(ivHead).load(head_url).into(ivHead);
        }
        etTel.setText(user.tel);
        etName.setText(user.name);
        tvSex.setText(user.sex == null ? "" : user.sex);
        // Age is recomputed from the stored birthday, not read from the profile.
        etAge.setText(DateUtils.getAge(user.birthday));
        tvBirthday.setText(user.birthday);
        etIdCard.setText(user.id_card == null ? "" : user.id_card);
        etAddress.setText(user.address == null ? "" : user.address);
        et_shanchang.setText(user.expert_in == null ? "" : user.expert_in);
        et_jianjie.setText(user.introduce == null ? "" : user.introduce);
        // Read-only mode disables the identity fields, hides the row arrows and replaces phone and
        // ID with masked text from HelpUtils; because of that masking, doSavePatient takes tel and
        // id_card from user when these fields are disabled. Expertise and introduction stay
        // editable.
        if (getIntent().getBooleanExtra("not_enable_submit", false)) {
            llScanIdCard.setEnabled(false);
            etAddress.setEnabled(false);
            etAge.setEnabled(false);
            etIdCard.setEnabled(false);
            etName.setEnabled(false);
            etTel.setEnabled(false);
            tvBirthday.setEnabled(false);
            tvSex.setEnabled(false);
            etTel.setText(HelpUtils.getPhoneTM(etTel.getText().toString()));
            etIdCard.setText(HelpUtils.getCardNumTM(etIdCard.getText().toString()));
            ivRight1.setVisibility(View.INVISIBLE);
            ivRight2.setVisibility(View.INVISIBLE);
            ivRight3.setVisibility(View.INVISIBLE);
            ivRight4.setVisibility(View.INVISIBLE);
            ivRight5.setVisibility(View.INVISIBLE);
            ivRight6.setVisibility(View.INVISIBLE);
            ivRight7.setVisibility(View.INVISIBLE);
            ivRight8.setVisibility(View.INVISIBLE);
            ivRight9.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        CameraNativeHelper.release();
        if (mDatePicker != null)
            mDatePicker.onDestroy();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.tv_sex, R.id.tv_birthday, R.id.tv_save, R.id.tv_exit, R.id.tv_submit_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the stored "USER" and "doctor" entries and the in-memory login user, opens
            // LoginActivity and posts LogOutEvent for EventBus subscribers; this activity does not
            // finish itself here.
            case R.id.tv_exit:
                SPUtil.clearValue(mContext, "USER");
                SPUtil.clearValue(mContext, "doctor");
                DemoApplication.getInstance().setLoginUser(null);
                startActivity(new Intent(mContext, LoginActivity.class));
                EventBus.getDefault().post(new LogOutEvent());
                break;
            case R.id.tv_birthday:
                // The picker opens at the birthday currently shown.
                mDatePicker.show(tvBirthday.getText().toString());
                break;
            case R.id.tv_sex:
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.tv_save:
                doSavePatient();
                break;
            case R.id.tv_submit_again:
                // Drops repeated taps that arrive too quickly.
                if (HelpUtils.isFastClick()) {
                    return;
                }
                TwoBtnWhiteTipView twoBtnTipView = new TwoBtnWhiteTipView(mContext);
                // Both buttons only close the dialog; the message starts with the idc_status text.
                twoBtnTipView.showDialog("提示", idc_status + "，如需修改信息，请联系客服", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }


    /**
     * After camera permission, CameraActivity writes the photo to FileUtil.getSaveFile's path;
     * onActivityResult rebuilds that same path instead of reading one from the result, and
     * "IDCardFront" comes back as contentType.
     */
    private void getIdCard() {
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    // 设置了手动模式后，CameraActivity中不再自动初始化和释放模型
                    // 需手动使用CameraNativeHelper初始化和释放模型
                    intent.putExtra("nativeEnableManual",
                            true);
                    intent.putExtra("contentType",
                            "IDCardFront");
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doSavePatient() {


        // Relies on DemoApplication already holding a logged-in user.
        String operator_id = DemoApplication.getInstance().loginUser.id;
        String name = etName.getText().toString();
        String tel = etTel.getText().toString();
        // A disabled field shows a masked number, so the unmasked value from user is sent instead.
        if (!etTel.isEnabled()) {
            tel = user.tel;
        }

        String sex = tvSex.getText().toString();
        String age = etAge.getText().toString();
        String birthday = tvBirthday.getText().toString();

        String introduce = et_jianjie.getText().toString();
        String expert_in = et_shanchang.getText().toString();

        String head_img = head_url;
        String id_card = etIdCard.getText().toString();
        if (!etIdCard.isEnabled()) {
            id_card = user.id_card;
        }
        String address = etAddress.getText().toString();


        // Checks run in order: ID photo, phone, phone format (only when editable), name, sex,
        // birthday; the first failure toasts and returns. Age, address, introduction and expertise
        // may be empty.
        if (TextUtils.isEmpty(face_recognition_photos)) {
            ToastUtil.show("请扫描身份证");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        if (etTel.isEnabled() && !HelpUtils.isMobileNO(tel)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(sex)) {
            ToastUtil.show("请输入性别");
            return;
        }

        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.show("请输入出生日期");
            return;
        }
        // A rejected record must change the name or ID number before resubmitting; e.g. status
        // "未通过" with both equal to the stored profile is blocked.
        if ("未通过".equals(idc_status) && user != null && name.equals(user.name) && id_card.equals(user.id_card)) {
            ToastUtil.show("请修改实名认证信息后提交");
            return;
        }

        // Effectively-final copies so the anonymous listener below can capture them.
        String finalTel = tel;
        String finalId_card = id_card;
        TwoBtnWhiteTipView twoBtnTipView = new TwoBtnWhiteTipView(mContext);
        // The request is sent only when the user presses the submit button; cancel does nothing.
        twoBtnTipView.showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

                showProgressDialog("正在保存信息，请稍后");

                // Work runs on the IO scheduler and results arrive on the main thread, where
                // dialogs and views may be touched.
                NetTool.getApi().save_doctor(operator_id, name, finalTel, sex, age, birthday, introduce, expert_in, head_img, finalId_card, address, face_recognition_photos)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> objectBaseResp) {
                                dismissProgressDialog();
                                // Success needs both status "success" and encode "200"; any other
                                // reply shows the server msg, or a fallback text when msg is
                                // empty.
                                if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                                    ToastUtil.show("保存成功");
                                    // Marks this phone as certified, so later openings hide exit
                                    // and allow the back key.
                                    SPUtil.saveData(mContext, "RENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), true);
                                    // Pushes the avatar URL to the Tencent IM profile; both
                                    // callbacks ignore the outcome.
                                    if (!TextUtils.isEmpty(head_img)) {
                                        HashMap<String, Object> profileMap = new HashMap<>();
                                        profileMap.put("Tag_Profile_IM_Image", head_img);
                                        //同步IM头像
                                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {

                                            @Override
                                            public void onError(int i, String s) {
                                            }

                                            @Override
                                            public void onSuccess() {
                                            }
                                        });
                                    }
                                    // The role update runs only when the caller set
                                    // open_select_role_activity and the app status is "未认证" or
                                    // "已驳回"; finish() below runs without waiting for updateRole's
                                    // reply.
                                    if (getIntent().getBooleanExtra("open_select_role_activity", false) && (DemoApplication.getInstance().attestation_status.equals("未认证") || DemoApplication.getInstance().attestation_status.equals("已驳回"))) {
                                        updateRole(DemoApplication.getInstance().getLoginUser().doctor_id, "pres_doc");
                                    }

                                    finish();
                                } else {
                                    ToastUtil.show(TextUtils.isEmpty(objectBaseResp.msg) ? "保存失败" : objectBaseResp.msg);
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
            public void cancel() {
            }
        });

    }


    /**
     * 是否获取token成功
     */
    private boolean hasGotToken = false;

    /**
     * 初始化OCR的AccessToken
     */
    private void initAccessToken() {
        // Asynchronous; on success it starts the local quality model with the OCR license and sets
        // hasGotToken. It is set whether or not the native init later reports an error. On failure
        // the flag stays false, so scanning stays blocked for this activity's life.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 初始化本地质量控制模型
                CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                String msg;
                                switch (errorCode) {
                                    // Codes without a mapped message are logged as plain numbers.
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
                                        msg = String.valueOf(errorCode);
                                }
                                Log.e("百度ocr", "CameraNativeHelper.init:" + msg);
                            }
                        });
                // 获取到access token
                hasGotToken = true;
                Log.e("百度ocr", "onResult: ocr 初始化成功");

            }

            @Override
            public void onError(OCRError error) {
                // 调用失败，返回OCRError对象
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    /**
     * Returns the token flag and toasts when it is false, so callers only need to test the result.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtil.show("token还未成功获取");
        }
        return hasGotToken;
    }

    /**
     * Opens a single-image Matisse picker with a camera button; captured photos go to private
     * storage through the named FileProvider authority. The camera button first asks for camera
     * permission on the top activity (the picker itself), and the chosen path returns with code
     * 110.
     */
    private void takePic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//最大选择数量为1
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                .imageEngine(new MyGlideEngine())//图片加载方式
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                //图像选择和预览界面固定竖屏
                .setOnCameraListener(new OnCameraListener() {
                    @Override
                    public void onClick(final OnCameraListener.ActionCallback actionCallback) {
                        HelpUtils.showCameraPermissionDialog(ActivityUtils.getTopActivity(), new com.CaldaLor.DoctorEyes.interfaces.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                actionCallback.onSuccess();
                            }
                        });
                    }
                })
                .forResult(SELECT_IMG_REQUESTC_CODE);//请求码设置110
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String contentType = data.getStringExtra("contentType");
                    // The photo path is rebuilt from FileUtil, the same path passed to
                    // CameraActivity.
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    // Only the front side is recognised; other content types are ignored.
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        }
                    }
                }
                break;
            case SELECT_IMG_REQUESTC_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // With maxSelectable(1), the first path is the chosen image.
                    List<String> pictures = Matisse.obtainPathResult(data);

                    if (pictures != null) {
                        File file = new File(pictures.get(0));
                        Uri mSelected = PhotoUtils.getUriForFile(mContext, file);
                        // The crop output is named by current milliseconds in the external storage
                        // root; an existing file with that name is deleted first so the crop
                        // writes fresh.
                        final File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".png");
                        if (cropFile.exists()) {
                            cropFile.delete();
                        }
                        cropImageUri = Uri.fromFile(cropFile);
                        // Aspect 1:1 at 1000×1000; the result returns with code 111.
                        PhotoUtils.cropImageUri(this, mSelected, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, TAILOR_IMG_REQUESTC_CODE);


                    }

                }
                break;
            case TAILOR_IMG_REQUESTC_CODE:
                // A null cropImageUri means no crop was started from this activity, so the result
                // is ignored.
                if (cropImageUri != null && resultCode == Activity.RESULT_OK) {

                    showProgressDialog("图片处理中......");
                    zuo.biao.library.util.Log.e("~~~~1112--", "" + new File(cropImageUri.getPath()).length());
                    // Luban skips files under 100 KB and writes its output beside the crop file.
                    Luban.with(mContext)
                            .load(cropImageUri.getPath())
                            .ignoreBy(100)
                            .setTargetDir(new File(cropImageUri.getPath()).getParent())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Compressed files still above 199999 bytes get a second
                                    // quality pass with a limit argument of 200, e.g. a
                                    // 350000-byte file is recompressed while a 150000-byte one is
                                    // uploaded directly.
                                    if (file.length() > 199999) {

                                        String bitmapPath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                                        try {
                                            PhotoUtils.compressByQuality(file.getPath(), bitmapPath, 200, true);
                                            upLoadImg(bitmapPath);
                                        } catch (IOException e) {
                                            // On this path and in onError the progress dialog is
                                            // closed here; otherwise upLoadImg's callbacks close
                                            // it.
                                            dismissProgressDialog();
                                            e.printStackTrace();
                                            ToastUtil.show("图片处理失败，请重试");
                                        }
                                    } else {
                                        upLoadImg(file.getPath());

                                    }


                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissProgressDialog();
                                }
                            }).launch();
                }
                break;

        }
    }

    /**
     * Sends the image as base64 with "app"; on success with non-null data, its string form becomes
     * head_url and the avatar reloads. Any other reply leaves head_url unchanged and shows
     * nothing.
     */
    private void upLoadImg(String path) {
        String base64 = PhotoUtils.imageToBase64(path);

        NetTool.getApi().uploadImg(base64, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            if ((objectBaseResp.data) != null) {
                                head_url = objectBaseResp.data.toString();
                                Glide.with(ivHead).load(head_url).into(ivHead);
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

    private void initDatePicker() {
        // Selectable birthdays run from 1900-01-01 to the moment the picker is built.
        long beginTimestamp = DateFormatUtils.str2Long("1900-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String now = DateFormatUtils.long2Str(timestamp, false);
                etAge.setText(DateUtils.getAge(now));
                tvBirthday.setText(now);
            }
        }, beginTimestamp, endTimestamp);
        // The picker cannot be dismissed by tapping outside or pressing back.
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * 身份证识别失败次数
     */
    private int recIDCard_num = 0;

    /**
     * 识别身份证，成功后回填信息并保存身份证照片
     */
    private void recIDCard(String idCardSide, final String filePath) {
        // Sends the scanned file to Baidu OCR; a readable result fills the form, and a failed one
        // is retried by the user until the third failure.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Only the "normal" image status counts; each field is filled only when present,
                // and age is derived from the reformatted birthday text.
                if (result != null && "normal".equals(result.getImageStatus())) {
                    zuo.biao.library.util.Log.e("百度ocr", "身份证识别结果onResult: " + result);
                    if (result.getName() != null) {
                        etName.setText(result.getName().toString());
                    }
                    if (result.getGender() != null) {
                        tvSex.setText(result.getGender().toString());
                    }
                    if (result.getBirthday() != null) {
                        tvBirthday.setText(HelpUtils.formatBirthday(result.getBirthday().toString()));
                        etAge.setText(DateUtils.getAge(tvBirthday.getText().toString()));
                    }
                    if (result.getAddress() != null) {
                        etAddress.setText(result.getAddress().toString());
                    }
                    if (result.getIdNumber() != null) {
                        etIdCard.setText(result.getIdNumber().toString());
                    }


                    set_idcard_pic(filePath);
                } else {
                    // Failures are counted over the activity's life and never reset: the first two
                    // only toast, the third (count 3 > 2) keeps the photo so the user can type the
                    // data by hand, and each later failure does the same.
                    ++recIDCard_num;
                    if (recIDCard_num > 2) {
                        set_idcard_pic(filePath);
                        ToastUtil.show("身份证识别失败超过3次，请手动填写信息");
                    } else {
                        ToastUtil.show("身份证识别失败,请扫描清晰的身份证");
                    }
                }


            }

            @Override
            public void onError(OCRError error) {
                // An SDK error keeps the photo at once, without counting toward the retry limit.
                zuo.biao.library.util.Log.e("百度ocr", "err" + error.getMessage());
                ToastUtil.show("身份证识别初始化失败，请手动填写信息");
                set_idcard_pic(filePath);
            }
        });
    }

    /**
     * Compresses the scan into a new timestamped jpg beside it (limit argument 400) and stores its
     * standard base64 in face_recognition_photos; if compression throws IOException, the original
     * file is encoded instead. Either way the field becomes non-empty, which is what doSavePatient
     * checks.
     */
    void set_idcard_pic(String filePath) {
        File file = new File(filePath);
        String bitmapPath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";

        try {
            PhotoUtils.compressByQuality(file.getPath(), bitmapPath, 400, true);
        } catch (IOException e) {
            e.printStackTrace();
            face_recognition_photos = PhotoUtils.imageToBase64ByStandard(filePath);
            return;
        }
        face_recognition_photos = PhotoUtils.imageToBase64ByStandard(bitmapPath);

    }

    /**
     * @return 通过反射获取当前进程中所有的Activity
     */
    public List<Activity> getAllActivitys() {
        List<Activity> mList = new ArrayList<Activity>();
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object entry : activities.entrySet()) {
                Object activityRecord = ((Map.Entry) entry).getValue();
                Field activityField = activityRecord.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity o = (Activity) activityField.get(activityRecord);
                mList.add(o);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Read fresh on each key so a save made during this session counts; returning false for
        // back while uncertified skips the default handling, so the key does not close the screen.
        boolean is_renzheng = (boolean) SPUtil.getData(mContext, "RENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), false);
        if (keyCode == KeyEvent.KEYCODE_BACK && !is_renzheng) {
            return false;

        } else
            return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets the doctor type; on success it clears the three DemoApplication role flags in memory
     * and in SPUtil, then opens QualificntionAuthActivity with "未认证", the "no_jump" extra and
     * "reject_cause", and finishes. A failure toasts the server msg.
     */
    private void updateRole(String userid, String doc_type) {

        showProgressDialog();
        NetTool.getApi().update_doc_type(userid, doc_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            DemoApplication.isYaofang_user = false;
                            DemoApplication.isYaoshi_user = false;
                            DemoApplication.isUnder_Yaoshi_user = false;
                            SPUtil.saveData(mContext, "isYaofang_user", DemoApplication.isYaofang_user);
                            SPUtil.saveData(mContext, "isYaoshi_user", DemoApplication.isYaoshi_user);
                            SPUtil.saveData(mContext, "isUnder_Yaoshi_user", DemoApplication.isUnder_Yaoshi_user);
                            boolean not_enable_submit = getIntent().getBooleanExtra("no_jump", false);
                            String reject_cause = getIntent().getStringExtra("reject_cause");

                            Intent intent = QualificntionAuthActivity.createIntent(getActivity(), "未认证", not_enable_submit, reject_cause);
                            startActivity(intent);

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
