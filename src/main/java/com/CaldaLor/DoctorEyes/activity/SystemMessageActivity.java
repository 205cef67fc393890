/*
 * Loads a system-message page in a web view: the title bar shows "系统消息", the back arrow closes the
 * screen, and the "link" extra is opened in the page with JavaScript enabled.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

/**
 * 系统消息: the page of a "pc_system_msg" chat card (extra link) in a web view.
 */
public class SystemMessageActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("系统消息");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that are tapped inside this web view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        // A null or empty link is never loaded, so the page stays blank.
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }
}
