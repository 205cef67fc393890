/*
 * Shows a chat page in a DWebView for one conversation. onCreate binds views and then runs
 * initView, initData and initEvent in that order, and only initView does work. It reads
 * conversationID, userID, check_in_id and docName from the launching intent and uses docName as
 * the title when it is non-empty. It then configures the web settings and loads the page with the
 * first three values as query parameters. A WebViewClient shows a progress dialog while each page
 * loads.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

import wendu.dsbridge.DWebView;

public class TwwzH5Activity extends NewBaseActivity {

    @BindView(R.id.tw_webView)
    DWebView twWebView;
    private String userID;
    private String check_in_id;
    private String docName;
    private String conversationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twh5);
        // Binding has to come before initView, because initView dereferences twWebView and would
        // hit a null field otherwise.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        conversationID = getIntent().getStringExtra("conversationID");
        userID = getIntent().getStringExtra("userID");
        check_in_id = getIntent().getStringExtra("check_in_id");
        docName = getIntent().getStringExtra("docName");
        // An empty or missing docName leaves whatever title the base activity already shows.
        if (!TextUtils.isEmpty(docName)) tvBaseTitle.setText(docName);
        twWebView.getSettings().setJavaScriptEnabled(true);
        twWebView.getSettings().setUseWideViewPort(true);
        twWebView.getSettings().setLoadWithOverviewMode(true);
        twWebView.getSettings().setAllowFileAccess(true);
        twWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // setMixedContentMode exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            twWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The three values are appended unencoded, so a missing extra shows up as the text null in
        // the query string.
        twWebView.loadUrl("https://h5.example/image_text_h5/#/pages/TUI-Chat/chat?conversationID=" + conversationID + "&userID=" + userID + "&check_in_id=" + check_in_id);
        twWebView.setWebViewClient(new WebViewClient() {
            // The dialog opened when a page starts is closed in onPageFinished, so the two
            // callbacks work as a pair around each load.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog("加载中...");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
