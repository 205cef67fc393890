/*
 * Runs the doctor qualification screen. Eight image slots are filled by picking or shooting a
 * photo, uploading it and keeping the string the server returns in img_1 to img_8: practice
 * certificate front and back, qualification certificate front and back, title certificate, ID card
 * front and back, and signature. initData loads any stored images into item and the slots, and the
 * zizhi_status extra decides whether the page is editable, read-only or signature-only.
 * this_phone_code is shared state: it is set before a picker or scanner opens and read again when
 * the result and the upload response arrive, and that choice decides which slot receives the
 * string. ID card sides first pass through the OCR SDK as a quality check and then join the same
 * compress-and-upload path, and doSave submits either all eight images or only the signature.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCameraListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.Log;

/**
 * Activity for the whole qualification flow; mContext, getActivity, the progress dialog helpers
 * and onReturnClick come from NewBaseActivity, since none of them is declared here.
 */
public class QualificntionAuthActivity extends NewBaseActivity {

    //    上传图片的  code
    public static final int OPEN_CAMMER_CODE_111 = 111;//执业证书正面
    public static final int OPEN_CAMMER_CODE_112 = 112;//执业证书反面
    public static final int OPEN_CAMMER_CODE_113 = 113;//资格证书正面
    public static final int OPEN_CAMMER_CODE_114 = 114;//资格证书反面
    public static final int OPEN_CAMMER_CODE_115 = 115;//职称证书
    public static final int OPEN_CAMMER_CODE_116 = 116;//身份证正面
    public static final int OPEN_CAMMER_CODE_117 = 117;//身份证背面
    public static final int OPEN_CAMMER_CODE_118 = 118;//电子签名
    /**
     * Never used to launch an activity. It marks that the signature is drawn on the in-page pad,
     * and upLoadImg treats it like 118 by writing img_8.
     */
    public static final int GOTO_SIGN_119 = 119;//电子签名

    /**
     * Full-screen signature overlay; its visibility decides whether the toolbar return closes it
     * or leaves the page.
     */
    @BindView(R.id.lay_sign_activity)
    LinearLayout laySignActivity;
    /**
     * Row that opens the signature overlay; initView hides it in read-only mode.
     */
    @BindView(R.id.lay_sign)
    RelativeLayout laySign;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.lay_xieyi)
    LinearLayout layXieyi;
    @BindView(R.id.tv_tips_1)
    TextView tvTips1;
    @BindView(R.id.tv_1)
    TextView tv1;
    /**
     * Each ivImageN shows the slot's uploaded image, while ivImageN1 (for example ivImage11) is
     * the placeholder that is hidden once a string is loaded into the slot.
     */
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_1_1)
    ImageView ivImage11;
    /**
     * Each layCankaoN row toggles the visibility of its example image container layCankaoNImg.
     */
    @BindView(R.id.lay_cankao_1)
    LinearLayout layCankao1;
    @BindView(R.id.lay_cankao_1_img)
    LinearLayout layCankao1Img;
    @BindView(R.id.tv_tips_2)
    TextView tvTips2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_2_1)
    ImageView ivImage21;
    @BindView(R.id.lay_cankao_2)
    LinearLayout layCankao2;
    @BindView(R.id.lay_cankao_2_img)
    LinearLayout layCankao2Img;
    @BindView(R.id.tv_tips_3)
    TextView tvTips3;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_3_1)
    ImageView ivImage31;
    @BindView(R.id.lay_cankao_3)
    LinearLayout layCankao3;
    @BindView(R.id.lay_cankao_3_img)
    LinearLayout layCankao3Img;
    @BindView(R.id.tv_tips_4)
    TextView tvTips4;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_4_1)
    ImageView ivImage41;
    @BindView(R.id.lay_cankao_4)
    LinearLayout layCankao4;
    @BindView(R.id.lay_cankao_4_img)
    LinearLayout layCankao4Img;
    @BindView(R.id.tv_tips_5)
    TextView tvTips5;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.iv_image_5)
    ImageView ivImage5;
    @BindView(R.id.iv_image_5_1)
    ImageView ivImage51;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.iv_image_6)
    ImageView ivImage6;
    @BindView(R.id.iv_image_6_1)
    ImageView ivImage61;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.iv_image_7)
    ImageView ivImage7;
    @BindView(R.id.iv_image_7_1)
    ImageView ivImage71;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.iv_image_8_1)
    ImageView ivImage81;
    /**
     * Visible only in read-only mode. Its visibility also acts as the read-only flag that takePic
     * and initAccessToken check.
     */
    @BindView(R.id.tv_submit_again)
    TextView tvSubmitAgain;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Drawing pad; getSigstatus gates the OK button, and clear wipes the pad before each new
     * signature.
     */
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.lay_submit)
    LinearLayout laySubmit;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Wrapper captured as the signature bitmap; the OK handler swaps its background to white
     * during capture.
     */
    @BindView(R.id.lay_sv_bg)
    LinearLayout laySv;

    /**
     * Agreement checkbox state, toggled by ivCheck and required by doctor_sub_cert before full
     * submission.
     */
    boolean is_checked = false;

    /**
     * Status extra. initView later appends a full-width comma for the read-only dialog, so doSave
     * re-reads the extra and the comparisons never see the suffix.
     */
    private String zizhi_status = "";

    /**
     * Puts only INTENT_ID. With no zizhi_status extra, initView keeps the layout as inflated and
     * doSave does nothing.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, QualificntionAuthActivity.class)
                .putExtra("INTENT_ID", id);
    }


    /**
     * reject_cause is attached only for the rejected status ("已驳回") with a non-null cause, so
     * initView shows the reason dialog only then; a null status adds no zizhi_status extra.
     */
    public static Intent createIntent(Context context, String zizhi_status, boolean no_jump, String reject_cause) {
        Intent intent = new Intent(context, QualificntionAuthActivity.class);
        if (zizhi_status != null) {
            intent.putExtra("zizhi_status", zizhi_status);
        }
        intent.putExtra("no_jump", no_jump);
        if ("已驳回".equals(zizhi_status)&& reject_cause!=null){
            intent.putExtra("reject_cause", reject_cause);
        }
        return intent;
    }


    /**
     * ButterKnife binding must come before initView, because every listener wired there uses the
     * injected views; initData then starts the fetch of stored images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qualification_auth_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * The toolbar return first closes an open signature overlay and only otherwise leaves for the
     * main tab screen.
     */
    @Override
    public void onReturnClick(View v) {
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
        } else {
            startMainTabActivity();
        }
    }

    /**
     * The hardware back key always goes to the main tab screen, even with the overlay open, and
     * returns false after starting it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startMainTabActivity();
                return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Slot selector shared by the pickers, the ID scanner and the upload callbacks: it is set
     * before launching and read when the result or upload response arrives.
     */
    int this_phone_code = 0;

    /**
     * Sets the tip texts and wires the checkbox, agreement link, pad buttons and example toggles,
     * then lays out the page from the per-phone skip flag and zizhi_status.
     */
    @Override
    public void initView() {
        // Each tip is HTML so the leading asterisk renders red through the font tag.
        StringBuilder sb1 = new StringBuilder();
        sb1.append("<font color='#E04F44'>*</font>请上传您的《医师执业证书》，请拍摄证书清晰照片，需包含姓名，个人照片及钢印、证书编码、执业医院");

        tvTips1.setText(Html.fromHtml(sb1.toString()));

        StringBuilder sb2 = new StringBuilder();
        sb2.append("<font color='#E04F44'>*</font>请上传您的《医师资格证书》，请拍摄证书清晰照片，需包含姓名，个人照片及钢印、证书编码");

        tvTips2.setText(Html.fromHtml(sb2.toString()));

        StringBuilder sb3 = new StringBuilder();
        sb3.append("<font color='#E04F44'>*</font>请上传您的《职称证书》，住院医师可上传工牌，请拍摄证书清晰照片，需包含姓名，个人照片及钢印");

        tvTips3.setText(Html.fromHtml(sb3.toString()));


        StringBuilder sb4 = new StringBuilder();
        sb4.append("<font color='#E04F44'>*</font>请上传您的居民身份证，请确保姓名，照片，签发机关等信息清晰可见");

        tvTips4.setText(Html.fromHtml(sb4.toString()));

        StringBuilder sb5 = new StringBuilder();
        sb5.append("<font color='#E04F44'>*</font>请上传您的手写签名，要求白底黑字文字清晰可见");

        tvTips5.setText(Html.fromHtml(sb5.toString()));

        // Swaps the checkbox drawable so it matches is_checked, which doctor_sub_cert later reads.
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(ivCheck)
                            .load(R.drawable.icon_un_check)
                            .into(ivCheck);
                } else {
                    is_checked = true;
                    Glide.with(ivCheck)
                            .load(R.drawable.icon_checked)
                            .into(ivCheck);
                }
            }
        });

        // Opens the registration agreement in H5WebViewActivity, passing a relative html name and
        // TYPE "1"; that activity decides how these extras are used.
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("TITLE", "医生注册协议");
                intent.putExtra("URL", "yszcxy.html");
                intent.putExtra("TYPE", "1");
                getActivity().startActivity(intent);
            }
        });


        // Captures the drawn signature from laySv and uploads it through upSignImage.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sv.getSigstatus()) {
                    try {
                        // The white background is set only for the capture so the bitmap is dark
                        // strokes on white; the drawable background is restored right after.
                        laySv.setBackgroundColor(Color.WHITE);
                        Bitmap bitmap = ConvertUtils.view2Bitmap(laySv);
                        laySv.setBackgroundResource(R.drawable.ic_sv_bg);
                        laySignActivity.setVisibility(View.GONE);
                        // Scales the capture to 160 by 120 and encodes it as Base64. Both bitmaps
                        // are recycled only after the string exists, because recycling earlier
                        // would leave nothing to encode.
                        Bitmap bmp2 = ImageUtils.scale(bitmap, 160, 120);
                        String p = PhotoUtils.bitmapToBase64(bmp2);
                        bitmap.recycle();
                        bmp2.recycle();
                        // Any exception during capture or encoding is printed and nothing is
                        // uploaded.
                        upSignImage(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(QualificntionAuthActivity.this, "请签名", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sv.clear();
            }

        });

        // Tapping an example row shows or hides its example image; rows 2 to 5 repeat the same
        // pattern.
        layCankao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao1Img.getVisibility() == View.GONE) {
                    layCankao1Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao1Img.setVisibility(View.GONE);
                }
            }
        });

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

        layCankao3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layCankao3Img.getVisibility() == View.GONE) {
                    layCankao3Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao3Img.setVisibility(View.GONE);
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

        // The skip link reads a per-phone flag whose key is "ZIZHIRENZHENG" followed by the stored
        // login_tel value. When the flag is true the link is hidden; otherwise it is shown unless
        // the caller passed no_jump true.
        Object isOK = SPUtil.getData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), false);
        // The cast expects a Boolean to be stored under the key; the default false covers a
        // missing key.
        if ((boolean) isOK == true) {
            tvJump.setVisibility(View.GONE);
        } else {
            if (!getIntent().getBooleanExtra("no_jump", false)) {
                tvJump.setVisibility(View.VISIBLE);
            }
        }

        // Unverified ("未认证") and rejected ("已驳回") keep the form editable with the first-sign
        // label. Any other non-null status makes the page read-only, and certified ("已认证") then
        // turns the signature part back on.
        zizhi_status = getIntent().getStringExtra("zizhi_status");
        if (zizhi_status != null) {
            if ("未认证".equals(zizhi_status)) {

                tv8.setText(R.string.sign_first_text);
            } else if ("已驳回".equals(zizhi_status)) {
                // For a rejected status with a non-empty reason, a one-button dialog shows the
                // reason; the cancel button is hidden and both callbacks are empty.
                try{
                    String reject_cause = getIntent().getStringExtra("reject_cause");
                    if (!TextUtils.isEmpty(reject_cause)){
                        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                        TextView btn = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                        btn.setVisibility(View.GONE);
                        twoBtnWhiteTipView.showDialog("驳回原因", reject_cause + "", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void confirm() {

                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                tv8.setText(R.string.sign_first_text);
            } else {
                // Read-only mode: the resubmit notice replaces the submit bar, the signature row,
                // the agreement and every re-pick label are hidden, and the signature image stops
                // taking taps.
                tvSubmitAgain.setVisibility(View.VISIBLE);
                laySubmit.setVisibility(View.GONE);
                laySign.setVisibility(View.GONE);
                layXieyi.setVisibility(View.GONE);

                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv5.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
                tv8.setVisibility(View.GONE);
                ivImage8.setClickable(false);


                // A certified doctor can still replace the signature: the submit bar, the label
                // and the image tap come back, and the save text switches to the upload-signature
                // string; doSave then routes to updateSign.
                if ("已认证".equals(zizhi_status)) {
                    laySubmit.setVisibility(View.VISIBLE);
                    tv8.setText(R.string.sign_again_text);
                    tv8.setVisibility(View.VISIBLE);
                    ivImage8.setClickable(true);
                    tv_save.setText(R.string.upload_sign_text);
                }
            }
        }


        // A null status becomes empty, so the notice stands alone; otherwise a comma joins status
        // and notice, so "已认证" gives "已认证，如需修改信息，请联系客服！".
        if (zizhi_status == null) {
            zizhi_status = "";
        } else {
            zizhi_status += "，";
        }
        // The resubmit notice is informational only; both of its callbacks are empty.
        tvSubmitAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TwoBtnWhiteTipView(mContext).showDialog("提示", zizhi_status + "如需修改信息，请联系客服！", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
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
     * Slot strings in the order practice certificate front and back, qualification certificate
     * front and back, title certificate, ID card front and back, signature; an empty value means
     * the slot is not yet provided.
     */
    String img_1;
    String img_2;
    String img_3;
    String img_4;
    String img_5;
    String img_6;
    String img_7;
    String img_8;

    /**
     * Handles a tap on an image slot. In read-only mode with item loaded it only previews the
     * server copy, or does nothing if there is none; otherwise it previews the local slot if
     * filled, else starts picking.
     */
    private void takePic(int code) {
        if (tvSubmitAgain.getVisibility() == View.VISIBLE) {
            // If initData has not filled item yet, this branch is skipped and the editable path
            // below runs.
            if (item != null) {
                String toShow = null;
                if (code == OPEN_CAMMER_CODE_111) {
                    if (!TextUtils.isEmpty(item.doc_prac_img_1)) {
                        toShow = item.doc_prac_img_1;
                    }
                }
                if (code == OPEN_CAMMER_CODE_112) {
                    if (!TextUtils.isEmpty(item.doc_prac_img_2)) {
                        toShow = item.doc_prac_img_2;
                    }
                }
                if (code == OPEN_CAMMER_CODE_113) {
                    if (!TextUtils.isEmpty(item.doc_cert_img_pos)) {
                        toShow = item.doc_cert_img_pos;
                    }
                }
                if (code == OPEN_CAMMER_CODE_114) {
                    if (!TextUtils.isEmpty(item.doc_cert_img_back)) {
                        toShow = item.doc_cert_img_back;
                    }
                }
                if (code == OPEN_CAMMER_CODE_115) {
                    if (!TextUtils.isEmpty(item.doc_pro_img_1)) {
                        toShow = item.doc_pro_img_1;
                    }
                }
                if (code == OPEN_CAMMER_CODE_118) {
                    if (!TextUtils.isEmpty(item.digital_sign)) {
                        toShow = item.digital_sign;
                    }
                }
                if (!TextUtils.isEmpty(toShow)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", toShow);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
                return;
            }
        }
        // Recorded even when the tap only previews, so a later upload response lands in this slot.
        this_phone_code = code;
        String toShow = null;
        if (code == OPEN_CAMMER_CODE_111) {
            if (!TextUtils.isEmpty(img_1)) {
                toShow = img_1;
            }
        }
        if (code == OPEN_CAMMER_CODE_112) {
            if (!TextUtils.isEmpty(img_2)) {
                toShow = img_2;
            }
        }
        if (code == OPEN_CAMMER_CODE_113) {
            if (!TextUtils.isEmpty(img_3)) {
                toShow = img_3;
            }
        }
        if (code == OPEN_CAMMER_CODE_114) {
            if (!TextUtils.isEmpty(img_4)) {
                toShow = img_4;
            }
        }
        if (code == OPEN_CAMMER_CODE_115) {
            if (!TextUtils.isEmpty(img_5)) {
                toShow = img_5;
            }
        }
        if (code == OPEN_CAMMER_CODE_118) {
            if (!TextUtils.isEmpty(img_8)) {
                toShow = img_8;
            }
        }
        // A filled slot opens the viewer with deletion off, and only an empty slot opens the
        // picker; this is why the tv_N labels call goTakePic directly to replace an image.
        if (!TextUtils.isEmpty(toShow)) {
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putExtra("PATH", toShow);
            intent.putExtra("can_del", false);
            startActivity(intent);
        } else {
            goTakePic(code);
        }
    }

    /**
     * Asks for storage permission through HelpUtils, then opens Matisse for one portrait image,
     * with camera capture through the app's FileProvider authority; code becomes the request code
     * that onActivityResult receives.
     */
    void goTakePic(int code) {
        this_phone_code = code;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    // 启动相册
                    Matisse.from(QualificntionAuthActivity.this)
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .maxSelectable(1)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                            .imageEngine(new MyGlideEngine())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .setOnCameraListener(new OnCameraListener() {
                                // Matisse's capture button first asks for camera permission on the
                                // top activity and continues the capture only after that succeeds.
                                @Override
                                public void onClick(OnCameraListener.ActionCallback actionCallback) {
                                    HelpUtils.showCameraPermissionDialog(ActivityUtils.getTopActivity(), new com.CaldaLor.DoctorEyes.interfaces.ActionCallback() {
                                        @Override
                                        public void onSuccess() {
                                            actionCallback.onSuccess();
                                        }
                                    });
                                }
                            })
                            .forResult(code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 1 reopens the picker for the remembered slot, code 2 reopens the ID scanner, and code 3
     * replays the signature OK button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // All three permissions are re-checked directly instead of reading grantResults,
                // so a partial grant counts as failure.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // 启动相册
                    goTakePic(this_phone_code);
                } else {
                    ToastUtil.show("权限获取失败，请授权后重试");
                }
                break;
            case 2:
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // 启动身份证扫描
                    getIdCard();
                } else {
                    ToastUtil.show("权限获取失败，请授权后重试");
                }
                break;
            case 3:
                btnOk.callOnClick();
                break;
        }
    }

    /**
     * Routes results by request code; a result other than RESULT_OK is ignored for every slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent socket) {
        super.onActivityResult(requestCode, resultCode, socket);
        switch (requestCode) {
            case OPEN_CAMMER_CODE_111:
            case OPEN_CAMMER_CODE_112:
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
            case OPEN_CAMMER_CODE_115:
                if (resultCode == RESULT_OK) {
                    //返回图片地址
                    List<String> headList = Matisse.obtainPathResult(socket);
                    if (headList != null) {
                        // Only the first path is used, matching maxSelectable 1; the call expects
                        // at least one entry whenever the list is non-null.
                        upImg(headList.get(0));
                    }
                }
                break;
            case OPEN_CAMMER_CODE_116:
            case OPEN_CAMMER_CODE_117:
                if (resultCode == RESULT_OK) {
                    //  前面返回  或者  反面的标识
                    String contentType = socket.getStringExtra("contentType");
                    //  拍到图片保存的地址
                    String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    // Only the two known content types start recognition; any other value drops
                    // the result.
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
                break;
            case OPEN_CAMMER_CODE_118:
                if (resultCode == RESULT_OK) {
                    //返回图片地址
                    List<String> headList = Matisse.obtainPathResult(socket);
                    if (headList != null) {
                        // The picked signature's path goes straight to upSignImage, without the
                        // upImg compression used by the certificate slots.
                        upSignImage(headList.get(0));
                    }
                }
                break;
        }

    }

    /**
     * Counts recognitions whose image status is not "normal". The count lives as long as the
     * activity instance and is shared by both ID card sides.
     */
    private int recIDCard_num = 0;

    /**
     * Uses OCR only as a quality gate: no recognized field is read, and the file goes to upImg
     * once the result is accepted.
     */
    private void recIDCard(String idCardSide, final String filePath) {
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
                // A "normal" status uploads at once. Otherwise the first two failures only show a
                // toast, and from the third (count 3 > 2) the image is uploaded anyway; three
                // blurry shots in a row therefore upload the third.
                if (result != null && "normal".equals(result.getImageStatus())) {
                    upImg(filePath);
                } else {
                    recIDCard_num++;
                    if (recIDCard_num > 2) {
                        upImg(filePath);
                    } else {
                        ToastUtil.show("身份证识别失败,请上传清晰的身份证");
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.e("~~~~", "err" + error.getMessage());
                upImg(filePath);
            }
        });
    }

    /**
     * 上传电子签名
     */
    private void upSignImage(String img) {
        // Sends the given string unchanged as the image payload. On success it stores the returned
        // string straight into img_8, whatever this_phone_code holds.
        showProgressDialog();
        NetTool.getApi()
                .uploadImg(img, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Success requires status "success", encode "200" and non-null data;
                        // anything else shows a failure toast and keeps the previous img_8.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            img_8 = baseResp.data.toString();
                            Glide.with(mContext)
                                    .load(img_8)
                                    .into(ivImage8);
                            ivImage81.setVisibility(View.GONE);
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

    /**
     * 压缩图片
     */
    private void upImg(String picPath) {
        // Compresses with Luban into the source file's folder; files under the ignoreBy threshold
        // of 20 KB stay as they are. The progress dialog stays up until upLoadImg's response or a
        // failure dismisses it.
        showProgressDialog("图片处理中......");
        Luban.with(mContext)
                .load(picPath)
                .ignoreBy(20)
                .setTargetDir(new File(picPath).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // An output still larger than 199999 bytes gets a second quality pass into
                        // a new jpg named by the current millis in the same folder. A 350000-byte
                        // output, for example, is rewritten to that new file, and the new file is
                        // uploaded instead.
                        if (file.length() > 199999) {
                            String fileName = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                            try {
                                PhotoUtils.compressByQuality(file.getPath(), fileName, 200, true);
                                upLoadImg(fileName);
                            } catch (IOException e) {
                                // If the second pass throws, the dialog is dismissed and a retry
                                // toast is shown; nothing is uploaded.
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
                        // A Luban failure only dismisses the dialog, without any message.
                        dismissProgressDialog();
                    }
                }).launch();

    }

    /**
     * 上传图片
     */
    private void upLoadImg(String img) {
        // Encodes the file as Base64 and uploads it. The slot is chosen from this_phone_code when
        // the response arrives, so that code must still name the slot the file was picked for.
        String imgBase64 = PhotoUtils.imageToBase64(img);
        NetTool.getApi()
                .uploadImg(imgBase64, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            // Each case stores the string, loads it into the slot's image and
                            // hides the placeholder; 118 and 119 both write img_8.
                            switch (this_phone_code) {
                                case OPEN_CAMMER_CODE_111:
                                    img_1 = baseResp.data.toString();
                                    Glide.with(ivImage1)
                                            .load(baseResp.data.toString())
                                            .into(ivImage1);
                                    ivImage11.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_112:
                                    img_2 = baseResp.data.toString();
                                    Glide.with(ivImage2)
                                            .load(baseResp.data.toString())
                                            .into(ivImage2);
                                    ivImage21.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_113:
                                    img_3 = baseResp.data.toString();
                                    Glide.with(ivImage3)
                                            .load(baseResp.data.toString())
                                            .into(ivImage3);
                                    ivImage31.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_114:
                                    img_4 = baseResp.data.toString();
                                    Glide.with(ivImage4)
                                            .load(baseResp.data.toString())
                                            .into(ivImage4);
                                    ivImage41.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_115:
                                    img_5 = baseResp.data.toString();
                                    Glide.with(ivImage5)
                                            .load(baseResp.data.toString())
                                            .into(ivImage5);
                                    ivImage51.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_116:
                                    img_6 = baseResp.data.toString();
                                    Glide.with(ivImage6)
                                            .load(baseResp.data.toString())
                                            .into(ivImage6);
                                    ivImage61.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_117:
                                    img_7 = baseResp.data.toString();
                                    Glide.with(ivImage7)
                                            .load(baseResp.data.toString())
                                            .into(ivImage7);
                                    ivImage71.setVisibility(View.GONE);
                                    break;
                                case OPEN_CAMMER_CODE_118:
                                case GOTO_SIGN_119:
                                    img_8 = baseResp.data.toString();
                                    Glide.with(ivImage8)
                                            .load(baseResp.data.toString())
                                            .into(ivImage8);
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

    /**
     * Fetches the doctor's stored images by the logged-in doctor_id. The data is turned into JSON
     * and then into DocImgInitResp; a parse exception is printed and leaves item unchanged.
     */
    @Override
    public void initData() {
        showProgressDialog();
        NetTool.getApi()
                .get_doc_img_initialize(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            try {
                                // item is kept for the read-only previews in takePic and
                                // initAccessToken and is also passed to resetImg.
                                item = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DocImgInitResp.class);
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
     * Last server snapshot; it stays null until initData parses a response.
     */
    DocImgInitResp item;

    /**
     * Copies each non-empty server image into its slot, so doctor_sub_cert's checks pass without
     * re-uploading; an empty field leaves that slot and its placeholder as they were.
     */
    private void resetImg(DocImgInitResp item) {
        if (!TextUtils.isEmpty(item.doc_prac_img_1)) {
            img_1 = item.doc_prac_img_1;
            Glide.with(ivImage1)
                    .load(item.doc_prac_img_1)
                    .into(ivImage1);
            ivImage11.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.doc_prac_img_2)) {
            img_2 = item.doc_prac_img_2;
            Glide.with(ivImage2)
                    .load(item.doc_prac_img_2)
                    .into(ivImage2);
            ivImage21.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.doc_cert_img_pos)) {
            img_3 = item.doc_cert_img_pos;
            Glide.with(ivImage3)
                    .load(item.doc_cert_img_pos)
                    .into(ivImage3);
            ivImage31.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.doc_cert_img_back)) {
            img_4 = item.doc_cert_img_back;
            Glide.with(ivImage4)
                    .load(item.doc_cert_img_back)
                    .into(ivImage4);
            ivImage41.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.doc_pro_img_1)) {
            img_5 = item.doc_pro_img_1;
            Glide.with(ivImage5)
                    .load(item.doc_pro_img_1)
                    .into(ivImage5);
            ivImage51.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_pos)) {
            img_6 = item.id_card_img_pos;
            Glide.with(ivImage6)
                    .load(item.id_card_img_pos)
                    .into(ivImage6);
            ivImage61.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.id_card_img_back)) {
            img_7 = item.id_card_img_back;
            Glide.with(ivImage7)
                    .load(item.id_card_img_back)
                    .into(ivImage7);
            ivImage71.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.digital_sign)) {
            img_8 = item.digital_sign;
            Glide.with(ivImage8)
                    .load(item.digital_sign)
                    .into(ivImage8);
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
     * Checks the slots in order and stops at the first missing image with that slot's toast, then
     * requires the agreement. Only after that does it ask for confirmation, and the dialog warns
     * that the information cannot be changed after approval.
     */
    private void doctor_sub_cert() {
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        if (TextUtils.isEmpty(img_1)) {
            ToastUtil.showToast("请上传医师执业证书正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_2)) {
            ToastUtil.showToast("请上传医师执业证书反面照片");
            return;
        }
        if (TextUtils.isEmpty(img_3)) {
            ToastUtil.showToast("请上传医师资格证书正面照片");
            return;
        }
        if (TextUtils.isEmpty(img_4)) {
            ToastUtil.showToast("请上传医师资格证书反面照片");
            return;
        }
        if (TextUtils.isEmpty(img_5)) {
            ToastUtil.showToast("请上传职称证书照片");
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

        new TwoBtnWhiteTipView(mContext).showDialog("提示", "认证成功后，信息将不可修改\n请您确认后提交", "取消", "提交", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                showProgressDialog("上传中...");
                // The arguments put qualification front and back (img_3, img_4) before practice
                // front and back (img_1, img_2), then title, ID front, ID back and signature,
                // followed by two empty strings; keep this order when editing.
                NetTool.getApi()
                        .savePhotograph(doctor_id, img_3, img_4, img_1, img_2, img_5, img_6, img_7, img_8, "", "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp>() {
                            @Override
                            public void onData(BaseResp baseResp) {
                                dismissProgressDialog();
                                if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                                    ToastUtil.show("提交成功, 等待审核");
                                    // Success sets the same per-phone flag the skip link reads, so
                                    // tvJump stays hidden on later visits, then leaves for the
                                    // main tab screen.
                                    SPUtil.saveData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), true);
                                    startMainTabActivity();
                                } else {
                                    // A rejected submission shows the server's message as it is.
                                    ToastUtil.show(baseResp.msg);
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
        });

    }

    /**
     * One ButterKnife handler for every slot view. Image and placeholder taps preview or pick,
     * tv_1 to tv_5 always pick anew, ID card taps go through initAccessToken, and the signature
     * views open the in-page pad.
     */
    @OnClick({R.id.iv_image_1, R.id.iv_image_1_1, R.id.tv_1,
            R.id.iv_image_2, R.id.iv_image_2_1, R.id.tv_2,
            R.id.iv_image_3, R.id.iv_image_3_1, R.id.tv_3,
            R.id.iv_image_4, R.id.iv_image_4_1, R.id.tv_4,
            R.id.iv_image_5, R.id.iv_image_5_1, R.id.tv_5,
            R.id.iv_image_6, R.id.iv_image_6_1, R.id.tv_6,
            R.id.iv_image_7, R.id.iv_image_7_1, R.id.tv_7,
            R.id.iv_image_8, R.id.iv_image_8_1, R.id.tv_8, R.id.tv_jump, R.id.tv_save, R.id.lay_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_1:
            case R.id.iv_image_1_1:
                // Taps rejected by HelpUtils.isFastClick are dropped on each picking path; the
                // skip, save and signature cases have no such check.
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_111);
                }
                break;
            case R.id.tv_1:
                if (!HelpUtils.isFastClick()) {
                    goTakePic(OPEN_CAMMER_CODE_111);
                }
                break;
            case R.id.iv_image_2:
            case R.id.iv_image_2_1:
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_112);
                }
                break;
            case R.id.tv_2:
                if (!HelpUtils.isFastClick()) {
                    goTakePic(OPEN_CAMMER_CODE_112);
                }
                break;
            case R.id.iv_image_3:
            case R.id.iv_image_3_1:
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_113);
                }
                break;
            case R.id.tv_3:
                if (!HelpUtils.isFastClick()) {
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
            case R.id.iv_image_5:
            case R.id.iv_image_5_1:
                if (!HelpUtils.isFastClick()) {
                    takePic(OPEN_CAMMER_CODE_115);
                }
                break;
            case R.id.tv_5:
                if (!HelpUtils.isFastClick()) {
                    goTakePic(OPEN_CAMMER_CODE_115);
                }
                break;
            case R.id.iv_image_6:
            case R.id.iv_image_6_1:
            case R.id.tv_6:
                //身份证正面
                if (!HelpUtils.isFastClick()) {
                    // The flag is true only for the tv_6 label, which makes initAccessToken skip
                    // the preview and scan again.
                    initAccessToken(OPEN_CAMMER_CODE_116, view.getId() == R.id.tv_6);
                }
                break;
            case R.id.iv_image_7:
            case R.id.iv_image_7_1:
            case R.id.tv_7:
                //身份证反面
                if (!HelpUtils.isFastClick()) {
                    initAccessToken(OPEN_CAMMER_CODE_117, view.getId() == R.id.tv_7);
                }
                break;
            // Marks the per-phone flag as done, so the link hides next time, and leaves without
            // submitting anything.
            case R.id.tv_jump:
                SPUtil.saveData(mContext, "ZIZHIRENZHENG" + SPUtil.getData(mContext, "login_tel", "").toString(), true);
                startMainTabActivity();
                break;
            // doSave does nothing when the activity was started without a zizhi_status extra.
            case R.id.tv_save:
                doSave();
                break;
            case R.id.lay_sign:
            case R.id.iv_image_8_1:
            case R.id.tv_8:
                // The pad is cleared before it is shown, so an earlier unsubmitted drawing is not
                // captured.
                this_phone_code = GOTO_SIGN_119;
                sv.clear();
                laySignActivity.setVisibility(View.VISIBLE);
                break;
            // With a signature present the image only previews it; without one it opens the pad,
            // like the label. initView makes the image unclickable in read-only mode unless the
            // status is certified.
            case R.id.iv_image_8:
                if (!TextUtils.isEmpty(img_8)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img_8);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                } else {
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Opens the main tab screen and posts a LogOutEvent on the default EventBus for any
     * subscribers; this method itself does not call finish.
     */
    private void startMainTabActivity() {
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        startActivity(intent);
        EventBus.getDefault().post(new LogOutEvent());
    }

    /**
     * 初始化accessToken
     */
    private void initAccessToken(int code, boolean isTakePic) {

        // Mirrors takePic's read-only rule for the two ID card sides, using item's ID card fields.
        if (tvSubmitAgain.getVisibility() == View.VISIBLE) {
            if (item != null) {
                String toShow = null;
                if (code == OPEN_CAMMER_CODE_116) {
                    if (!TextUtils.isEmpty(item.id_card_img_pos)) {
                        toShow = item.id_card_img_pos;
                    }
                }
                if (code == OPEN_CAMMER_CODE_117) {
                    if (!TextUtils.isEmpty(item.id_card_img_back)) {
                        toShow = item.id_card_img_back;
                    }
                }
                if (!TextUtils.isEmpty(toShow)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", toShow);
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
                return;
            }
        }
        this_phone_code = code;
        // A label tap (isTakePic true) skips the preview and always rescans; an image tap previews
        // a filled slot instead.
        if (!isTakePic) {
            String toShow = null;
            if (code == OPEN_CAMMER_CODE_116) {
                if (!TextUtils.isEmpty(img_6)) {
                    toShow = img_6;
                }
            }
            if (code == OPEN_CAMMER_CODE_117) {
                if (!TextUtils.isEmpty(img_7)) {
                    toShow = img_7;
                }
            }
            if (!TextUtils.isEmpty(toShow)) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", toShow);
                intent.putExtra("can_del", false);
                startActivity(intent);
                return;
            }
        }
        // Every scan first fetches an OCR access token. A failure only prints the error, so no
        // camera opens and the user sees no message.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // The token string is not stored; reaching this callback is what lets the scan
                // continue.
                result.getAccessToken();
                // The native camera helper is initialized with the SDK license, and its error
                // callback takes no action for any code.
                CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                switch (errorCode) {
                                    case 10:
                                    case 11:
                                    case 12:
                                        break;
                                    default:
                                        String.valueOf(errorCode);
                                        break;
                                }
                            }
                        });
                // getIdCard runs whether the native init succeeds (no callback) or reports an
                // error. runOnUiThread puts the launch on the main thread whichever thread
                // delivers the token.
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
     * Asks for camera permission, then opens the scanning CameraActivity with native scanning on,
     * writing to the shared save file. The content type follows this_phone_code, so any value
     * other than 116 scans the back side.
     */
    private void getIdCard() {
        try {
            HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    // 身份证扫描
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual",
                            true);
                    if (this_phone_code == OPEN_CAMMER_CODE_116) {
                        intent.putExtra("contentType",
                                "IDCardFront");
                    } else {
                        intent.putExtra("contentType",
                                "IDCardBack");
                    }
                    // this_phone_code doubles as the request code, so onActivityResult receives
                    // 116 or 117 here.
                    startActivityForResult(intent, this_phone_code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the save button: unverified and rejected submit the full set, any other non-null
     * status updates only the signature, and a missing extra does nothing.
     */
    private void doSave() {
        // Reads the raw extra rather than the field, because initView appended a comma to the
        // field.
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
     * Requires a signature and sends it with doctor_id. Success shows a toast and finishes this
     * activity; failure shows the server message only when one is present.
     */
    private void updateSign() {
        if (TextUtils.isEmpty(img_8)) {
            ToastUtil.showToast("请上传签名图片");
            return;
        }
        showProgressDialog();
        NetTool.getApi()
                .update_doc_digital_sign(DemoApplication.getInstance().loginUser.doctor_id, img_8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            ToastUtil.show("修改成功");
                            finish();
                        } else {
                            if (baseResp.msg != null) {
                                ToastUtil.show(baseResp.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error only dismisses the dialog here, beyond whatever
                        // BaseObserver's own onError does.
                        dismissProgressDialog();
                    }

                });
    }
}
