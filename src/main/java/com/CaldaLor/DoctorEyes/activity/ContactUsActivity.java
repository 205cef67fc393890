/*
 * Shows a fixed service number and hands it to the dialer when tapped. ACTION_DIAL only fills in
 * the number, so no call permission is needed and the user still places the call.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * 联系我们 (from ZhuanJiaJSActivity): the customer-service number (the one the Me tab dials);
 * a tap opens the dialer with it.
 */
public class ContactUsActivity extends NewBaseActivity {
    private static final String SERVICE_TEL = "0000-5550100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("联系我们");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTel = findViewById(R.id.tv_tel);
        tvTel.setText(SERVICE_TEL);
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: scheme lets the dialer parse the string as a phone number.
                intent.setData(Uri.parse("tel:" + SERVICE_TEL));
                startActivity(intent);
            }
        });
    }
}
