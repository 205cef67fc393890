/*
 * Lets the logged-in doctor view, redraw and submit a digital signature image. onCreate binds
 * views, wires the click handlers and then fetches the stored signature URL, which is shown
 * through resetImg. Tapping the signature area opens the drawing panel. Confirming renders the
 * drawing to a bitmap, base64-encodes it and uploads it through upLoadImg, which stores the
 * returned URL in img_8 and displays it. Save then sends img_8 with the doctor_id through submit.
 * The field img_8 is the state shared by load, upload and submit, and Save does nothing but toast
 * while it is empty.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.SignatureView1;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignSetActivity extends NewBaseActivity {

    @BindView(R.id.iv_image_8)
    ImageView ivImage8;
    @BindView(R.id.iv_image_8_1)
    ImageView ivImage81;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.text_cankao_5)
    TextView textCankao5;
    @BindView(R.id.lay_cankao_5)
    LinearLayout layCankao5;
    @BindView(R.id.lay_sign)
    RelativeLayout laySign;
    @BindView(R.id.lay_cankao_5_img)
    RelativeLayout layCankao5Img;
    @BindView(R.id.lay_sign_activity)
    LinearLayout laySignActivity;
    @BindView(R.id.sv)
    SignatureView1 sv;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.lay_sv_bg)
    LinearLayout laySvBg1;

    /**
     * Request code of the last signing or capture action: set to GOTO_SIGN_119 whenever the
     * drawing panel opens and passed to goTakePic again by onRequestPermissionsResult.
     */
    int this_phone_code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signset);
        // Binding must come before initView, since the listeners it attaches use the bound fields,
        // which are null until then.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }




    @Override
    public void initData() {
        showProgressDialog();
        // Loads the doctor's current signature; img_8 is set only when the call succeeds and
        // returns non-empty data, so after a failure Save keeps asking for an upload.
        NetTool.getApi().get_doc_digital_sign(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                               @Override
                               public void onData(BaseResp resp) {
                                   dismissProgressDialog();
                                   // Both status "success" and encode "200" must match; any other
                                   // response is dropped silently.
                                   if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                       try {
                                           // A null data field makes toString throw; the catch
                                           // absorbs it and the placeholder stays visible.
                                           String data = resp.data.toString();
                                           if (!TextUtils.isEmpty(data)) {
                                               resetImg(data);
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
                           }
                );
    }

    @Override
    public void initEvent() {
    }


    @Override
    public void initView() {
        layCankao5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the reference row toggles its image between GONE and VISIBLE.
                if (layCankao5Img.getVisibility() == View.GONE) {
                    layCankao5Img.setVisibility(View.VISIBLE);
                } else {
                    layCankao5Img.setVisibility(View.GONE);
                }
            }
        });

        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no stroke drawn yet, a toast asks for a signature and nothing is captured.
                if (!sv.getSigstatus()) {
                    Toast.makeText(SignSetActivity.this, "请签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The container is painted white only for the capture, so the bitmap gets a
                    // plain white background instead of the drawable, which is restored on the
                    // next line.
                    laySvBg1.setBackgroundColor(Color.WHITE);
                    Bitmap sign = ConvertUtils.view2Bitmap(laySvBg1);
                    laySvBg1.setBackgroundResource(R.drawable.ic_sv_bg);
                    laySignActivity.setVisibility(View.GONE);
                    tvSave.setVisibility(View.VISIBLE);
                    // Scaled to a fixed 160x120 pixels whatever the view size; both bitmaps are
                    // recycled once encoded, so neither may be used after that point.
                    Bitmap scaled = ImageUtils.scale(sign, 160, 120);
                    String base64 = PhotoUtils.bitmapToBase64(scaled);
                    sign.recycle();
                    scaled.recycle();
                    // The panel is already hidden, so the user sees the Save view while the upload
                    // runs asynchronously.
                    upLoadImg(base64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sv.clear();
            }
        });
        // Only the exact value "0" selects the first-time text; any other value, null included,
        // selects the sign-again text.
        if ("0".equals(DemoApplication.getInstance().loginUser.signature_status)) {
            tv8.setText(R.string.sign_first_text);
        } else {
            tv8.setText(R.string.sign_again_text);
        }
    }

    @Override
    public void onReturnClick(View view) {
        // Back closes an open drawing panel first and restores the Save view; only a second press
        // finishes the activity.
        if (laySignActivity.getVisibility() == View.VISIBLE) {
            laySignActivity.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @OnClick({R.id.iv_image_8_1, R.id.iv_image_8, R.id.tv_8, R.id.lay_sign, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_8:
                // With a signature present, tapping it opens a viewer with deletion disabled; with
                // none, it opens the drawing panel just as the other three ids do.
                if (!TextUtils.isEmpty(img_8)) {
                    Intent in = new Intent(mContext, PhotoViewActivity.class);
                    in.putExtra("PATH", img_8);
                    in.putExtra("can_del", false);
                    startActivity(in);
                } else {
                    this_phone_code = GOTO_SIGN_119;
                    sv.clear();
                    laySignActivity.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_image_8_1:
            case R.id.tv_8:
            case R.id.lay_sign:
                this_phone_code = GOTO_SIGN_119;
                sv.clear();
                laySignActivity.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                // isFastClick filters rapid repeats, and an empty img_8 shows a prompt to upload
                // instead of calling the server.
                if (!HelpUtils.isFastClick()) {
                    if (TextUtils.isEmpty(img_8)) {
                        ToastUtil.show("请上传签名图片");
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    /**
     * Stores the request code, then chains the storage and camera permission dialogs, and only
     * when both succeed launches Matisse for one image, with camera capture through the app's file
     * provider and portrait orientation. The result returns under the given code.
     */
    void goTakePic(int code) {
        this_phone_code = code;
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            Matisse.from(SignSetActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .maxSelectable(1)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                                    .imageEngine(new MyGlideEngine())
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .forResult(code);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //授权
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 retries goTakePic with the stored code only when read, write and camera
        // permissions are all granted. Code 3 re-presses the OK button so that the capture runs
        // again.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                goTakePic(this_phone_code);
            } else {
                ToastUtil.show("权限获取失败，请授权后重试");
            }
        } else if (requestCode == 3) {
            btnOk.callOnClick();
        }
    }

    /**
     * URL of the signature currently shown; null until the initial fetch or an upload sets it.
     */
    String img_8;
    public static final int OPEN_CAMMER_CODE_118 = 118;//相机拍照
    public static final int GOTO_SIGN_119 = 119;//签名电子版

    private void upLoadImg(String base64) {
        showProgressDialog();
        NetTool.getApi().uploadImg(base64, "app", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> resp) {
                                dismissProgressDialog();
                                // Besides the success codes, a non-null data field is required
                                // before the URL is taken; otherwise a failure toast is shown and
                                // img_8 keeps its previous value.
                                if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                    img_8 = resp.data.toString();
                                    Glide.with(mContext).load(img_8).into(ivImage8);
                                    // Hides the overlay image so that the loaded signature is
                                    // visible.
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
                        }
                );
    }

    void submit() {
        showProgressDialog();
        // Binds img_8 to the doctor; img_8 cannot be empty here because onViewClicked checks it
        // first.
        NetTool.getApi().update_doc_digital_sign(DemoApplication.getInstance().loginUser.doctor_id, img_8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> resp) {
                                dismissProgressDialog();
                                if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                    // Updates the cached login status so later screens treat the
                                    // doctor as signed; the activity closes only on success.
                                    if (!"1".equals(DemoApplication.getInstance().loginUser.signature_status)) {
                                        DemoApplication.getInstance().loginUser.signature_status = "1";
                                    }
                                    finish();
                                } else {
                                    // A failed save keeps the screen open and shows the server
                                    // message when one is present.
                                    if (resp.msg != null) ToastUtil.show(resp.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }
                        }
                );
    }

    private void resetImg(String url) {
        // An empty URL leaves img_8 and the displayed image unchanged.
        if (!TextUtils.isEmpty(url)) {
            img_8 = url;
            Glide.with(mContext).load(img_8).into(ivImage8);
            ivImage81.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
