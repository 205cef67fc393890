/*
 * Shows a QR code for the logged-in user's store and lets the user save it to the photo gallery.
 * initData requests the code by tenant and user id. When a URL comes back, Glide loads it, the
 * tenant name is shown and the save button becomes visible. Saving first asks for storage
 * permission, then renders the whole rl_qrcode layout, name included, into one bitmap.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorQrResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StoreQRCodeActivity extends NewBaseActivity {

    @BindView(R.id.rl_qrcode)
    RelativeLayout rl_qrcode;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.imageView8)
    ImageView imageView8;
    @BindView(R.id.text_qr_tip)
    TextView textQrTip;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qrcode);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * The progress dialog is dismissed in both callbacks. An empty or failed reply shows no toast
     * and leaves the QR area and save button untouched.
     */
    void getQR() {
        showProgressDialog();
        NetTool.getApi().getWXQrCode(DemoApplication.getInstance().getLoginUser().tenant_id, DemoApplication.getInstance().getLoginUser().id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> object) {
                dismissProgressDialog();
                if ("success".equals(object.status) && "200".equals(object.encode) && object.data != null) {
                    DoctorQrResp doctorQrResp = JsonUtils.json2Class(JsonUtils.x2json(object.data), DoctorQrResp.class);
                    // The save button is made visible only here, once a non-empty QR URL has
                    // arrived.
                    if (doctorQrResp != null && !TextUtils.isEmpty(doctorQrResp.qrcode_url)) {
                        Glide.with(mContext).load(doctorQrResp.qrcode_url).into(iv_qrcode);
                        // A missing tenant name shows as blank text.
                        tv_name.setText(TextUtils.isEmpty(doctorQrResp.tenant_name)?"":doctorQrResp.tenant_name);
                        tv_save.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void initView() {
        tv_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // savePicture runs only from the callback's onSuccess, so no image is written
                // unless the permission dialog reports success.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        savePicture();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getQR();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @OnClick(R.id.img_back)
    protected void onClick(View view) {
        // The id check limits this handler to the back button, whichever view is passed in.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    private void savePicture() {
        // The back and save buttons are hidden while the layout is drawn, so neither appears in
        // the saved picture; they are shown again right after.
        imgBack.setVisibility(View.INVISIBLE);
        tv_save.setVisibility(View.INVISIBLE);
        Bitmap bitmap = ConvertUtils.view2Bitmap(rl_qrcode);
        // The file is named by the current time in milliseconds, e.g. 1234567890123.jpg, so saves
        // made at different moments get distinct names.
        PhotoUtils.saveBitmapToPhotos(this, bitmap, System.currentTimeMillis() + ".jpg");
        ToastUtil.show("保存成功");
        imgBack.setVisibility(View.VISIBLE);
        tv_save.setVisibility(View.VISIBLE);
    }
}
