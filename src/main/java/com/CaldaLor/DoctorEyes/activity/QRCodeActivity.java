/*
 * Shows the logged-in user's name and loads that user's QR code image from the server. The code is
 * requested once in onCreate with the doctor and tenant ids of the login user, and the image
 * address in the reply is handed to Glide. If the reply is not a success, has no data or has an
 * empty qrcode, the image view keeps what the layout gave it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorQrResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的二维码, the scan screen's forward button: the logged-in doctor's QR code (getDoctorQrCode).
 */
public class QRCodeActivity extends NewBaseActivity {

    /**
     * Builds a launching Intent that carries id under the key INTENT_ID.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, QRCodeActivity.class).putExtra("INTENT_ID", id);
    }

    private ImageView ivQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的二维码");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        ivQr = findViewById(R.id.iv_qr);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(DemoApplication.getInstance().getLoginUser().name);
        loadQrCode();
    }

    private void loadQrCode() {
        NetTool.getApi().getDoctorQrCode(DemoApplication.getInstance().getLoginUser().doctor_id,
                DemoApplication.getInstance().getLoginUser().tenant_id, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            // data arrives untyped, so it is turned back into JSON and parsed as
                            // DoctorQrResp to reach the qrcode field.
                            DoctorQrResp qr = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), DoctorQrResp.class);
                            if (qr != null && !TextUtils.isEmpty(qr.qrcode)) {
                                // Glide.with(ivQr) ties the load to the view's lifecycle, so the
                                // request is dropped if the screen goes away before it finishes.
                                Glide.with(ivQr).load(qr.qrcode).into(ivQr);
                            }
                        }
                    }
                });
    }
}
