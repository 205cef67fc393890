/*
 * Collects a pharmacist's qualification images (certificate pages, both ID card sides and a
 * handwritten signature), uploads each one, then submits them together or replaces only the
 * signature. On start, initData loads the doctor's stored images into the img fields and
 * thumbnails, while initView picks an editable, rejected or read-only layout from the
 * "zizhi_status" extra. Each capture path records its request code in this_phone_code before
 * opening the image picker, the OCR-checked ID camera or the signature pad. The resulting file is
 * compressed or scaled and sent by upLoadImg, whose reply is stored in the slot that
 * this_phone_code names when the reply arrives. tv_save then goes through doSave to either
 * doctor_sub_cert or updateSign.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DocImgInitResp;
import com.CaldaLor.DoctorEyes.model.LogOutEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.FileUtil;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.SignatureView1;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The layout has five image cells, numbered 3, 4, 6, 7 and 8. Each cell has an image view, a
 * placeholder view (suffix _1) that is hidden once an image is shown, and a text label. Tapping
 * the image or placeholder views what is already there or starts a capture, while tapping the
 * label always starts a new capture.
 */
public class YaoShiAuthActivity extends NewBaseActivity {

    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_3_1)
    ImageView ivImage31;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_4_1)
    ImageView ivImage41;
    @BindView(R.id.iv_image_6)
    ImageView ivImage6;
    @BindView(R.id.iv_image_6_1)
    ImageView ivImage61;
    @BindView(R.id.iv_image_7)
    ImageView ivImage7;
    @BindView(R.id.iv_image_7_1)
    ImageView ivImage71;
    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.iv_image_8_1)
    ImageView ivImage81;
    @BindView(R.id.lay_cankao_2)
    LinearLayout layCankao2;
    @BindView(R.id.lay_cankao_2_img)
    LinearLayout layCankao2Img;
    @BindView(R.id.tv_tips_2)
    TextView tvTips2;
    @BindView(R.id.tv_tips_4)
    TextView tvTips4;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    /**
     * Each img_N holds the server's reference for one uploaded image, either the value from
     * upLoadImg's reply or a URL from DocImgInitResp, and never a local path; an empty string
     * means that slot has no image yet. img_1, img_2 and img_5 are only ever sent as they are in
     * doctor_sub_cert.
     */
    String img_1 = "";
    String img_2 = "";
    String img_3 = "";
    String img_4 = "";
    String img_5 = "";
    String img_6 = "";
    String img_7 = "";
    String img_8 = "";
    /**
     * Toggled by the ivCheck listener; doctor_sub_cert refuses to submit while this is false.
     */
    boolean is_checked = false;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.lay_sv_bg)
    LinearLayout laySvBg;
    @BindView(R.id.lay_cankao_4)
    LinearLayout layCankao4;
    @BindView(R.id.lay_cankao_4_img)
    LinearLayout layCankao4Img;
    @BindView(R.id.tv_tips_5)
    TextView tvTips5;
    @BindView(R.id.lay_xieyi)
    LinearLayout layXieyi;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.lay_sign)
    RelativeLayout laySign;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @BindView(R.id.lay_sign_activity)
    LinearLayout laySignActivity;

    /**
     * After initView this is either "" or the status from the intent followed by a full-width
     * comma, ready to be prefixed to the tvSubmitAgain dialog text. doSave reads the raw extra
     * again rather than this field because of that suffix.
     */
    private String zizhi_status = "";
    /**
     * Shared by every capture path: it is set before a picker, camera or signature pad opens and
     * is read again when the upload reply arrives. A second capture started before the first reply
     * comes back would therefore put the first image into the second slot.
     */
    int this_phone_code = 0;
    /**
     * Stays null until initData's request succeeds. While tvSubmitAgain is visible, a non-null
     * item makes takePic and initAccessToken show the stored image instead of capturing a new one.
     */
    DocImgInitResp item;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;


    /**
     * Only puts the id under "INTENT_ID"; no status is set, so initView keeps the full editable
     * form and doSave does nothing.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, YaoShiAuthActivity.class).putExtra("INTENT_ID", id);
    }

    /**
     * The no_jump flag is always written. reject_cause is attached only when the status is "已驳回"
     * and the cause is non-null, which matches the only branch of initView that reads it.
     */
    public static Intent createIntent(Context context, String zizhi_status, boolean no_jump, String reject_cause) {
        Intent intent = new Intent(context, YaoShiAuthActivity.class);
        if (zizhi_status != null) {
            intent.putExtra("zizhi_status", zizhi_status);
        }
        intent.putExtra("no_jump", no_jump);
        if ("已驳回".equals(zizhi_status)) {
            if (reject_cause != null) {
                intent.putExtra("reject_cause", reject_cause);
            }
        }
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so ButterKnife can find the views, and initView
        // relies on the bound fields. initData's request finishes asynchronously, after initView
        // has already chosen the layout mode.
        setContentView(R.layout.yaoshi_auth_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();

    }


    @Override
    public void onReturnClick(View v) {
        Log.d("YaoShiAuthActivity", "=====onReturnClick: ");
        // While the signature pad overlay is open, the toolbar back button only closes it and
        // stays on this screen.
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
        } else {
            startMainTabActivity();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("YaoShiAuthActivity", "=====onKeyDown: ");
        // Unlike onReturnClick, the hardware back key always leaves for the main tab, even while
        // the signature pad is open, and returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startMainTabActivity();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initView() {
        StringBuilder SB = new StringBuilder();
        // Html.fromHtml renders the leading asterisk in red as the required-field marker. The
        // "<br>" splits the hint onto two lines; it says old certificates need two photos and new
        // ones need one, which is why doctor_sub_cert does not require img_4.
        SB.append("<font color='#E04F44'>*</font>请上传您的《药师资格证书》，请拍摄证书清晰照片，需包含姓名，个人照片及钢印、证书编码" +
                "<br>老版本上传两张新版本上传一张");
        tvTips2.setText(Html.fromHtml(SB.toString()));


        StringBuilder SB4 = new StringBuilder();
        SB4.append("<font color='#E04F44'>*</font>请上传您的居民身份证，请确保姓名，照片，签发机关等信息清晰可见");
        tvTips4.setText(Html.fromHtml(SB4.toString()));


        StringBuilder SB5 = new StringBuilder();
        SB5.append("<font color='#E04F44'>*</font>请上传您的手写签名，要求白底黑字文字清晰可见");
        tvTips5.setText(Html.fromHtml(SB5.toString()));


        // The checkbox state lives only in is_checked; the icon swap is only visual.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(ivCheck).load(R.drawable.icon_un_check).into(ivCheck);
                } else {
                    is_checked = true;
                    Glide.with(ivCheck).load(R.drawable.icon_checked).into(ivCheck);
                }
            }
        });


        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent H5WebView = new Intent(getActivity(), H5WebViewActivity.class);
                H5WebView.putExtra("TITLE", "药师注册协议");
                H5WebView.putExtra("URL", "yaoshizcxy.html");
                H5WebView.putExtra("TYPE", "1");
                getActivity().startActivity(H5WebView);
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSigstatus must report that something was drawn before the pad is saved, so an
                // untouched pad cannot be uploaded as a blank signature.
                if (!sv.getSigstatus()) {
                    Toast.makeText(YaoShiAuthActivity.this, "请签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // The background is set to white just while the view is copied to a
                            // bitmap, so the saved signature has a plain white background behind
                            // the strokes. The decorated drawable is then put back for display.
                            laySvBg.setBackgroundColor(Color.WHITE);
                            Bitmap bitmap = ConvertUtils.view2Bitmap(laySvBg);
                            laySvBg.setBackgroundResource(R.drawable.ic_sv_bg);
                            // The bitmap is written to a fixed file, so each new signature
                            // overwrites the last one. upSignImage then writes a scaled copy under
                            // a timestamp name and uploads that, with this_phone_code still at
                            // GOTO_SIGN_119 from opening the pad, so the reply fills img_8.
                            if (sv.saveBitmap(bitmap, "/sdcard/sign.jpg")) {
                                bitmap.recycle();
                                laySignActivity.setVisibility(View.GONE);
                                upSignImage("/sdcard/sign.jpg");
                            } else {
                                Toast.makeText(YaoShiAuthActivity.this, "保存签名成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.clear();
            }
        });

        // Each "cankao" header toggles its sample-image panel between GONE and VISIBLE; any other
        // state, such as INVISIBLE, is treated as shown and becomes GONE.
        layCankao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao2Img.getVisibility() == View.GONE) {
                    layCankao2Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao2Img.setVisibility(View.GONE);
                }
            }
        });

        layCankao4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao4Img.getVisibility() == View.GONE) {
                    layCankao4Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao4Img.setVisibility(View.GONE);
                }
            }
        });

        layCankao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao5Img.getVisibility() == View.GONE) {
                    layCankao5Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao5Img.setVisibility(View.GONE);
                }
            }
        });
        // The flag key is "ZIZHIRENZHENG" followed by the stored login_tel, so each phone number
        // that has logged in on the device has its own flag. It is set by tv_jump and by a
        // successful doctor_sub_cert. When it is unset and no_jump is true, tvJump keeps whatever
        // visibility the layout gives it.
        Boolean isRenzheng = (Boolean) SPUtil.getData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), false);
        if (isRenzheng) {
            tvJump.setVisibility(View.GONE);
        } else if (!getIntent().getBooleanExtra("no_jump", false)) {
            tvJump.setVisibility(View.VISIBLE);
        }
        zizhi_status = getIntent().getStringExtra("zizhi_status");
        if (zizhi_status != null) {
            // "未认证" and "已驳回" keep the full form editable. Every other non-null status switches to
            // the read-only layout in the else branch, and a null status leaves the form exactly
            // as the layout defines it.
            if ("未认证".equals(zizhi_status)) {
                tv8.setText(R.string.sign_first_text);
            } else if ("已驳回".equals(zizhi_status)) {
                try {
                    String reject_cause = getIntent().getStringExtra("reject_cause");
                    if (!TextUtils.isEmpty(reject_cause)) {
                        // The dialog's cancel button is hidden, so the rejection reason is shown
                        // with a single confirm button. Both callbacks are empty, so closing the
                        // dialog only dismisses it.
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        View layRoot = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                        ((TextView) layRoot).setVisibility(View.GONE);
                        twoBtnWhiteTipView.showDialog("驳回原因", "" + reject_cause, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv8.setText(R.string.sign_first_text);

            } else {
                // In read-only mode tvSubmitAgain is visible. takePic and initAccessToken test
                // that visibility, so image taps then open the stored images for viewing only.
                tvSubmitAgain.setVisibility(View.VISIBLE);
                laySubmit.setVisibility(View.GONE);
                laySign.setVisibility(View.GONE);
                layXieyi.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
                tv8.setVisibility(View.GONE);
                ivImage8.setClickable(false);
                // "已认证" is the only read-only status that still allows a new signature: the submit
                // area, the re-sign label and a clickable signature image come back. doSave then
                // routes tv_save to updateSign.
                if ("已认证".equals(zizhi_status)) {
                    laySubmit.setVisibility(View.VISIBLE);
                    tv8.setText(R.string.sign_again_text);
                    tv8.setVisibility(View.VISIBLE);
                    ivImage8.setClickable(true);
                    tv_save.setText(R.string.upload_sign_text);
                }
            }
        }
        // Example: a status of "审核中" makes the dialog read "审核中，如需修改信息，请联系客服！", while a null
        // status leaves only the contact sentence.
        if (zizhi_status == null) {
            zizhi_status = "";
        } else {
            zizhi_status += "，";
        }

        tvSubmitAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog callbacks are empty, so either button only closes the dialog.
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showDialog("提示", zizhi_status + "如需修改信息，请联系客服！"
                        , "取消", "马上联系"
                        , new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {

                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });
    }

    /**
     * Handles image taps for certificate slots 113 and 114 (and 118). In read-only mode with the
     * initial data loaded, it shows the stored image and returns, even when no image exists, so
     * nothing is captured. Otherwise an uploaded slot opens the viewer and an empty slot opens the
     * picker.
     */
    private void takePic(int code) {
        if (tvSubmitAgain.getVisibility() == View.VISIBLE && item != null) {
            String path = null;
            if (code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(item.phar_cert_img_1)) {
                path = item.phar_cert_img_1;
            }
            if (code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(item.phar_cert_img_2)) {
                path = item.phar_cert_img_2;
            }
            if (code == OPEN_CAMMER_CODE_118 && !TextUtils.isEmpty(item.digital_sign)) {
                path = item.digital_sign;
            }
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", path);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
            return;
        }
        this_phone_code = code;
        String path = null;
        // The checks are independent, but each one matches a single code, so at most one path is
        // chosen.
        if (code == OPEN_CAMMER_CODE_113 && !TextUtils.isEmpty(img_3)) {
            path = img_3;
        }
        if (code == OPEN_CAMMER_CODE_114 && !TextUtils.isEmpty(img_4)) {
            path = img_4;
        }
        if (code == OPEN_CAMMER_CODE_118 && !TextUtils.isEmpty(img_8)) {
            path = img_8;
        }
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putExtra("PATH", path);
            intent.putExtra("can_del", false);
            startActivity(intent);
        } else {
            goTakePic(code);
        }
    }

    /**
     * The request codes passed to the picker or the camera, which also name the image slot: 113
     * and 114 are certificate pages through the picker, 116 and 117 are the ID front and back
     * through the OCR camera, and 118 and 119 both fill the signature slot, from the picker or
     * from the drawn pad.
     */
    public static final int OPEN_CAMMER_CODE_113 = 113;
    public static final int OPEN_CAMMER_CODE_114 = 114;
    public static final int OPEN_CAMMER_CODE_116 = 116;
    public static final int OPEN_CAMMER_CODE_117 = 117;
    public static final int OPEN_CAMMER_CODE_118 = 118;
    public static final int GOTO_SIGN_119 = 119;

    /**
     * this_phone_code is set before the permission prompt, so the upload that follows the result
     * already knows its slot. Matisse is limited to one image with camera capture enabled, and the
     * same code comes back in onActivityResult.
     */
    void goTakePic(int this_code) {
        this_phone_code = this_code;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Matisse.from(YaoShiAuthActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                            .imageEngine(new MyGlideEngine())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .forResult(this_code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath = null;
        // A cancelled picker or camera returns a result other than RESULT_OK and leaves its slot
        // untouched. Only the first path is used, because the picker allows a single selection.
        switch (requestCode) {
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                if (resultCode == RESULT_OK) {
                    List<String> result = Matisse.obtainPathResult(data);
                    if (result != null) {
                        upImg(result.get(0));
                    }
                }
                break;
            case OPEN_CAMMER_CODE_116:
            case OPEN_CAMMER_CODE_117:
                if (resultCode == RESULT_OK) {
                    // The camera writes its photo to FileUtil.getSaveFile, the same path getIdCard
                    // passed as its output file. The content type echoed back picks which card
                    // side the OCR check runs for; an unknown or empty type does nothing.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    picPath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, picPath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, picPath);
                        }
                    }
                }
                break;
            case OPEN_CAMMER_CODE_118:
                if (resultCode == RESULT_OK) {
                    // A signature picked from the gallery skips Luban and goes straight to the
                    // scaling in upSignImage.
                    List<String> result = Matisse.obtainPathResult(data);
                    if (result != null) {
                        upSignImage(result.get(0));
                    }
                }
            default:
                break;
        }
    }

    /**
     * Only uploads the photo once OCR reports image status "normal" for the given side. Any other
     * status, or a null result, shows a toast asking for a clearer card. An OCR error is only
     * logged, so the user sees no message.
     */
    private void recIDCard(String idCardSide, String path) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(path));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null && "normal".equals(result.getImageStatus())) {
                    upImg(path);
                } else {
                    ToastUtil.show("身份证识别失败,请上传清晰的身份证");
                }
            }

            @Override
            public void onError(OCRError error) {
                zuo.biao.library.util.Log.e("~~~~", "err" + error.getMessage());
            }
        });
    }

    /**
     * Scales the signature image to 160 by 120 and saves it as JPEG under a millisecond timestamp
     * name beside the source, so it never overwrites the source. Then it uploads that copy, whose
     * reply is routed by this_phone_code.
     */
    private void upSignImage(String path) {
        Bitmap bitmap = ImageUtils.getBitmap(path);
        bitmap = ImageUtils.scale(bitmap, 160, 120);
        String newPath = new File(path).getParent() + "/" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bitmap, newPath, Bitmap.CompressFormat.JPEG, true);
        upLoadImg(newPath);
    }

    /**
     * Runs two compression stages. Luban leaves files under 20 KB as they are and writes its
     * output next to the source. The progress dialog shown here is dismissed by upLoadImg's
     * callbacks, or here when compression fails.
     */
    private void upImg(String path) {
        showProgressDialog("图片处理中......");
        Luban.with(mContext).load(path)
                .ignoreBy(20)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The threshold is 200000 bytes: a 250000-byte result goes through a
                        // second quality compression to a new timestamped file, while a
                        // 150000-byte result is uploaded directly.
                        if (file.length() > 200000 - 1) {
                            String newPath = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                            try {
                                PhotoUtils.compressByQuality(file.getPath(), newPath, 200, true);
                                upLoadImg(newPath);
                            } catch (IOException e) {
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

    /**
     * Sends the whole image as a base64 string. The reply's data, not the local path, becomes the
     * slot's value, while the thumbnail is loaded from the local file so the user sees the image
     * without fetching it back.
     */
    private void upLoadImg(String path) {
        String img = PhotoUtils.imageToBase64(path);
        NetTool.getApi().uploadImg(img, "app", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // All three conditions must hold. Anything else, including a null data
                        // field, leaves the slot unchanged and only shows a toast. A
                        // this_phone_code that matches no case is ignored without a message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            switch (this_phone_code) {
                                case OPEN_CAMMER_CODE_113:
                                    img_3 = resp.data.toString();
                                    Glide.with(ivImage3).load(path).into(ivImage3);
                                    ivImage31.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_114:
                                    img_4 = resp.data.toString();
                                    Glide.with(ivImage4).load(path).into(ivImage4);
                                    ivImage41.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_116:
                                    img_6 = resp.data.toString();
                                    Glide.with(ivImage6).load(path).into(ivImage6);
                                    ivImage61.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_117:
                                    img_7 = resp.data.toString();
                                    Glide.with(ivImage7).load(path).into(ivImage7);
                                    ivImage71.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_118:
                                case GOTO_SIGN_119:
                                    img_8 = resp.data.toString();
                                    Glide.with(ivImage8).load(path).into(ivImage8);
                                    ivImage81.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            ToastUtil.show("数据获取失败");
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

    @Override
    public void initData() {
        showProgressDialog();
        // Fetches the images this doctor already has on the server so that a rejected or
        // re-signing user starts with them filled in. A failed status or a parse error leaves item
        // null and the form empty.
        NetTool.getApi().get_doc_img_initialize(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            try {
                                // resp.data is converted to JSON and then parsed into
                                // DocImgInitResp.
                                item = JsonUtils.json2Class(JsonUtils.x2json(resp.data), DocImgInitResp.class);
                                if (item != null) {
                                    resetImg(item);
                                }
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

    /**
     * Maps the server fields onto the slots: certificate images 1 and 2 go to cells 3 and 4, ID
     * front and back to cells 6 and 7, and the digital signature to cell 8. Empty fields leave a
     * slot's value and placeholder as they were, so images uploaded before this reply arrives are
     * kept.
     */
    private void resetImg(DocImgInitResp item) {
        if (!TextUtils.isEmpty(item.phar_cert_img_1)) {
            img_3 = item.phar_cert_img_1;
            Glide.with(ivImage3).load(item.phar_cert_img_1).into(ivImage3);
            ivImage31.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.phar_cert_img_2)) {
            img_4 = item.phar_cert_img_2;
            Glide.with(ivImage4).load(item.phar_cert_img_2).into(ivImage4);
            ivImage41.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_pos)) {
            img_6 = item.id_card_img_pos;
            Glide.with(ivImage6).load(item.id_card_img_pos).into(ivImage6);
            ivImage61.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_back)) {
            img_7 = item.id_card_img_back;
            Glide.with(ivImage7).load(item.id_card_img_back).into(ivImage7);
            ivImage71.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.digital_sign)) {
            img_8 = item.digital_sign;
            Glide.with(ivImage8).load(item.digital_sign).into(ivImage8);
            ivImage81.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required in order: certificate front, ID front, ID back, signature, then the agreement
     * checkbox; the first one missing stops the submit with a toast. The second certificate page
     * (img_4) is optional.
     */
    private void doctor_sub_cert() {
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        if (TextUtils.isEmpty(img_3)) {
            ToastUtil.showToast("请上传药师资格证书正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_6)) {
            ToastUtil.showToast("请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_7)) {
            ToastUtil.showToast("请上传身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }
        if (!is_checked) {
            ToastUtil.show("请阅读并同意签署《医生注册协议》");
            return;
        }
        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
        tipView.showDialog("提示",
                "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交",
                new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        showProgressDialog("上传中...");
                        // Argument order matters. The two unused slots are sent as "", and the
                        // certificate images img_3 and img_4 go last, after the signature.
                        NetTool.getApi().savePhotograph(doctor_id, img_1, img_2, "", "", img_5, img_6, img_7, img_8, img_3, img_4)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseResp>() {
                                    @Override
                                    public void onData(BaseResp resp) {
                                        dismissProgressDialog();
                                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                            ToastUtil.show("提交成功, 等待审核");
                                            // Sets the same per-phone flag as tv_jump, so tvJump
                                            // stays hidden on later visits.
                                            SPUtil.saveData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), true);
                                            startMainTabActivity();
                                        } else {
                                            ToastUtil.show(resp.msg);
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

                    @Override
                    public void cancel() {

                    }
                });

    }

    @OnClick({R.id.iv_image_3,
            R.id.iv_image_3_1,
            R.id.tv_3,
            R.id.iv_image_4,
            R.id.iv_image_4_1,
            R.id.tv_4,
            R.id.iv_image_6,
            R.id.iv_image_6_1,
            R.id.tv_6,
            R.id.iv_image_7,
            R.id.iv_image_7_1,
            R.id.tv_7,
            R.id.iv_image_8,
            R.id.iv_image_8_1,
            R.id.tv_8,
            R.id.lay_sign,
            R.id.tv_save, R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_3:
            case R.id.iv_image_3_1:
                // isFastClick filters repeated taps, so one tap opens at most one picker or
                // camera. The signature entries further down have no such filter.
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_113);
                }
                break;
            case R.id.tv_3:
                if (!HelpUtils.isFastClick()) {
                    // Labels skip the view-existing step and always start a new capture, which is
                    // how an uploaded certificate image gets replaced.
                    goTakePic(OPEN_CAMMER_CODE_113);
                }
                break;
            case R.id.iv_image_4:
            case R.id.iv_image_4_1:
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_114);
                }
                break;
            case R.id.tv_4:
                if (!HelpUtils.isFastClick()) {
                    goTakePic(OPEN_CAMMER_CODE_114);
                }
                break;
            case R.id.iv_image_6:
            case R.id.iv_image_6_1:
                if (!HelpUtils.isFastClick()) {
                    // The second argument tells initAccessToken whether this tap came from a
                    // label. Image taps (false) first show an already uploaded card, while label
                    // taps (true) always go to the camera.
                    initAccessToken(OPEN_CAMMER_CODE_116, false);
                }
                break;
            case R.id.tv_6:
                if (!HelpUtils.isFastClick()) {
                    initAccessToken(OPEN_CAMMER_CODE_116, true);
                }
                break;
            case R.id.iv_image_7:
            case R.id.iv_image_7_1:
                if (!HelpUtils.isFastClick()) {
                    initAccessToken(OPEN_CAMMER_CODE_117, false);
                }
                break;
            case R.id.tv_7:
                if (!HelpUtils.isFastClick()) {
                    initAccessToken(OPEN_CAMMER_CODE_117, true);
                }
                break;
            case R.id.iv_image_8:
                if (!TextUtils.isEmpty(img_8)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_8);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                    return;
                }
                // 无签名时与下面的入口一样打开签名板
            case R.id.iv_image_8_1:
            case R.id.tv_8:
            case R.id.lay_sign:
                // Opening the pad sets the slot to GOTO_SIGN_119 and clears earlier strokes, so a
                // pad saved with btnOk uploads into img_8.
                this_phone_code = GOTO_SIGN_119;
                sv.clear();
                laySignActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save:
                doSave();
                break;
            case R.id.tv_jump:
                // Skipping stores the same per-phone flag as a successful submit, so the skip
                // button is hidden afterwards, and leaves for the main tab.
                SPUtil.saveData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), true);
                startMainTabActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the main tab screen and posts a LogOutEvent on the default EventBus; whatever happens
     * to this activity then depends on that event's subscribers.
     */
    private void startMainTabActivity() {
        Intent finalIntent = new Intent(getActivity(), MainTabActivity.class) ;
        startActivity(finalIntent);
        EventBus.getDefault().post(new LogOutEvent());
    }


    /**
     * Opens the ID card camera for code 116 (front) or 117 (back). It follows the same read-only
     * rules as takePic. For an editable form it may open the viewer for an uploaded side first,
     * and otherwise fetches an OCR access token before the camera can open.
     */
    private void initAccessToken(int this_code, boolean is_SampleDialgo) {
        if (tvSubmitAgain.getVisibility() == View.VISIBLE && item != null) {
            String path = null;
            if (this_code == OPEN_CAMMER_CODE_116 && !TextUtils.isEmpty(item.id_card_img_pos)) {
                path = item.id_card_img_pos;
            }
            if (this_code == OPEN_CAMMER_CODE_117 && !TextUtils.isEmpty(item.id_card_img_back)) {
                path = item.id_card_img_back;
            }
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", path);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
            return;
        }
        this_phone_code = this_code;
        // Only taps on the image views show an uploaded card first; label taps fall through to a
        // new capture.
        if (!is_SampleDialgo) {
            String path = null;
            if (this_code == OPEN_CAMMER_CODE_116 && !TextUtils.isEmpty(img_6)) {
                path = img_6;
            }
            if (this_code == OPEN_CAMMER_CODE_117 && !TextUtils.isEmpty(img_7)) {
                path = img_7;
            }
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", path);
                intent.putExtra("can_del", false);
                startActivity(intent);
                return;
            }
        }


        // getIdCard is reached only once the token arrives below, and it opens the camera
        // whatever the native init reports; the switch changes nothing. If the token
        // request itself fails, the error is only printed and no camera or message appears.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The returned token string is discarded; the call only needs the token to exist
                // before the license is read and the native camera helper is initialised.
                accessToken.getAccessToken();
                CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                // Every error code reaches the same empty handling, so no native
                                // init failure is shown to the user.
                                switch (errorCode) {
                                    case CameraView.NATIVE_SOLOAD_FAIL:
                                    case CameraView.NATIVE_AUTH_FAIL:
                                    case CameraView.NATIVE_INIT_FAIL:
                                        break;
                                    default:
                                        String.valueOf(errorCode);
                                        break;
                                }

                            }

                        });
                // The native init calls back only on an error, so the camera opens after it
                // either way; the token is not guaranteed to arrive on the main thread, so
                // starting the activity is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getIdCard();
                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());

    }


    /**
     * 打开身份证拍摄界面
     */
    private void getIdCard() {
        // this_phone_code must already hold 116 or 117 here; any value other than 116 opens the
        // back-side camera, and the same value comes back as the request code in onActivityResult.
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    // Native scanning is enabled in manual mode, and the output path is the same
                    // file onActivityResult reads, so each ID capture overwrites the previous one.
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);
                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                            true);
                    if (this_phone_code == OPEN_CAMMER_CODE_116) {
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    } else {
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                    }
                    startActivityForResult(intent, this_phone_code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存
     */
    private void doSave() {
        // Reads the raw extra because the field of the same name carries a comma suffix after
        // initView. A null status does nothing at all, so tv_save has no effect when the screen
        // was opened without one.
        String zizhi_status = getIntent().getStringExtra("zizhi_status");
        if (zizhi_status != null) {
            if ("未认证".equals(zizhi_status)) {
                doctor_sub_cert();
            } else if ("已驳回".equals(zizhi_status)) {
                doctor_sub_cert();
            } else {
                updateSign();
            }
        }
    }

    /**
     * 修改电子签名
     */
    private void updateSign() {
        // Changes only the signature. img_8 must hold a server reference, from the upload or from
        // initData, and a successful reply closes the screen. An error reply with no message fails
        // without a toast.
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }
        showProgressDialog();
        NetTool.getApi().update_doc_digital_sign(DemoApplication.getInstance().loginUser.doctor_id, img_8)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("修改成功");
                            finish();
                        } else if (resp.msg != null) {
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

}
