/*
 * Shows a titled web page from the app's assets and lets that page open further asset pages. The
 * title, URL and TYPE come from the launching intent. Only TYPE "1" loads the file and exposes
 * pushView to JavaScript as the object named android. pushView maps a short page key to a title
 * and file name, then starts a new instance of this activity with TYPE "1", so each link stacks
 * another screen.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

import wendu.dsbridge.DWebView;

public class H5WebViewActivity extends NewBaseActivity {

    TextView mTvTitle;
    DWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findView(R.id.tv_title);
        mWebView = (DWebView) findView(R.id.webView);
        // With no TITLE extra the title view gets null; any TYPE other than "1" leaves the web
        // view blank.
        String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        String type = getIntent().getStringExtra("TYPE");
        mTvTitle.setText(title);
        if("1".equals(type)){
            mWebView.loadUrl("file:////android_asset/"+url);
            mWebView.addJavascriptInterface(this,"android");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @JavascriptInterface
    public void pushView(String names) {
        if(TextUtils.isEmpty(names)){
            return;
        }
        Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
        if("yyqxqd".equals(names)){
            intent.putExtra("TITLE", "应用权限说明");
            intent.putExtra("URL", "yyqxqd.html");
        }
        if("grxxsjqd".equals(names)){
            intent.putExtra("TITLE", "个人信息收集清单");
            intent.putExtra("URL", "grxxsjqd.html");
        }
        if("grgxqd".equals(names)){
            intent.putExtra("TITLE", "个人信息共享清单");
            intent.putExtra("URL", "grgxqd.html");
        }
        if("yszcxy".equals(names)){
            intent.putExtra("TITLE", "用户注册协议");
            intent.putExtra("URL", "yszcxy.html");
        }
        if("privacy".equals(names)){
            intent.putExtra("TITLE", "隐私政策");
            intent.putExtra("URL", "privacy.html");
        }

        // Always set, so the opened screen loads its page from assets and gets the same bridge.
        intent.putExtra("TYPE", "1");
        getActivity().startActivity(intent);
    }

}
