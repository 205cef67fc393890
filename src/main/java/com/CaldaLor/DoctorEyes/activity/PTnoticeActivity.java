/*
 * Shows one platform notice fetched by the id passed in the intent, renders its title and HTML
 * body, and lets the user mark it read. onCreate runs initView, initData and initEvent in order,
 * so the submit listener exists before init_notice starts the request. The is_qz extra hides the
 * back button and makes the system back key do nothing, leaving a successful read_notice, which
 * finishes the activity, as the way out. Marking read also moves the id from the unread to the
 * read list in DemoApplication.ptNoticeLists.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PTNoticeInfo;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import wendu.dsbridge.DWebView;

/**
 * 平台通知
 */

public class PTnoticeActivity extends NewBaseActivity {

    @BindView(R.id.tv_pt_title)
    TextView tv_pt_title;
    @BindView(R.id.webView_pt)
    DWebView webView_pt;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.btn_back)
    ImageButton btn_back;

    /**
     * Id of the shown notice; sent both to fetch the content and to mark it read.
     */
    private String notice_id;
    /**
     * When true, back navigation is blocked; false when the extra is absent.
     */
    private boolean is_qz=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pttz);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                read_notice();
            }
        });
    }

    @Override
    public void initData() {
        notice_id=getIntent().getStringExtra("notice_id");
        is_qz=getIntent().getBooleanExtra("is_qz",false);
        init_notice();
        // Hiding btn_back only covers the on-screen button; onBackPressed handles the system key.
        if(is_qz){
            btn_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so with is_qz set the back key does nothing at all.
        if(!is_qz){
            finish();
        }
    }

    void init_notice() {
        showProgressDialog();
        NetTool.getApi().get_pt_notice_info(notice_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The body is only shown when status, encode and non-null data all match;
                        // otherwise the server message is toasted.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // resp.data is re-serialized to JSON and parsed into PTNoticeInfo;
                                // a failure here is only logged, leaving the title and page empty.
                                PTNoticeInfo ptNoticeInfo = JsonUtils.json2Class(JsonUtils.x2json(resp.data), PTNoticeInfo.class);
                                tv_pt_title.setText(ptNoticeInfo.title);
                                // Wraps the notice's raw HTML with a device-width viewport, a 16px
                                // font, wrapping of long words and images capped at 96% width so
                                // the content fits the screen.
                                String html = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'><style>body { font-size: 16px !important; width: 96%;word-wrap: break-word;white-space: pre-wrap;overflow-wrap: break-word;} img { max-width: 96%; }</style></head><body>" + ptNoticeInfo.content + "</body></html>";
                                // The WebViewClient set below shows a loading dialog when the page
                                // starts and hides it when it finishes.
                                webView_pt.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                webView_pt.setWebViewClient(new WebViewClient() {

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);
                                        showProgressDialog("加载中...");
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        //隐藏进度对话框
                                        dismissProgressDialog();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On network failure the dialog is closed and the screen stays open, with
                        // no toast here.
                        dismissProgressDialog();
                    }
                });
    }

    void read_notice(){
        showProgressDialog();
        NetTool.getApi().mark_pt_msg_as_read(notice_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            try {
                                // The list updates have their own try, so an exception such as a
                                // null ptNoticeLists is logged without stopping the toast and
                                // finish.
                                DemoApplication.ptNoticeLists.read_list.add(notice_id);
                                DemoApplication.ptNoticeLists.not_read_list.remove(notice_id);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            ToastUtil.show("已阅读");
                            finish();
                        } else {
                            // On a non-success reply the screen stays open, so in is_qz mode the
                            // user can press submit again.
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
