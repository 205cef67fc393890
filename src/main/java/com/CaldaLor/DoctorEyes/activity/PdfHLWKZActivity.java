/*
 * Shows a PDF taken from the "pdf_url" intent extra and lets the user save a prescription image to
 * the photo album. showPDF starts a StreamUtil thread that makes an HTTP GET, then polls getIs
 * until a stream appears or the thread ends, and hands any stream to the PDFView. The download
 * icon calls downloadImage once the storage-permission dialog reports success. downloadImage asks
 * the API for the record keyed by the "check_in_id" and "cf_id" extras, reads its cfPdfPath and
 * loads that URL as a bitmap through Glide on a worker thread. The worker reports to mHandler with
 * what 0 or -1, which closes the progress dialog and shows a toast, and onDestroy drops any
 * pending messages.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PdfText;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class PdfHLWKZActivity extends NewBaseActivity {

    /**
     * Filled by PdfHLWKZActivity_ViewBinding from R.id.image_view when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.image_view)
    PDFView imageView;
    @BindView(R.id.iv_download)
    ImageView iv_download;

    private PdfText pdfText;
    private TextView[] tv_sign_array;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_hlwkz);
        // Must follow setContentView so the views exist, and must precede initView, which uses
        // both bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so no
        // PDF is loaded and no dialog is shown.
        showPDF(getIntent().getStringExtra("pdf_url"));

        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        downloadImage();
                    }
                });
            }
        });

    }

    void showPDF(String url){
        if(!TextUtils.isEmpty(url)){
            // Closed either by loadComplete or by the early return below when no stream arrives.
            showProgressDialog("加载中...");
            StreamUtil su = new StreamUtil(url);
            su.start();

            InputStream is = null;
            // Ends as soon as run stores a stream, or when run returns without one after a non-200
            // response or an IOException.
            while(is==null && su.isAlive()){
                is = su.getIs();//数据未获取到时，这里不执行或返回空
            }
            if (is == null) {
                // the loader thread has finished; read its result once more
                is = su.getIs();
            }
            // Null here means the request failed; for example, a 404 response leaves is unset.
            if (is == null) {
                dismissProgressDialog();
                return;
            }
            imageView.fromStream(is)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .password(null)
                    .scrollHandle(null)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            dismissProgressDialog();
                        }
                    })
                    .load();
        }
    }

    /**
     * Worker thread whose only output is the is field, which run sets only on an HTTP 200
     * response.
     */
    public class StreamUtil extends Thread{
        String url;
        InputStream is = null;

        public StreamUtil(String url){
            this.url = url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public InputStream getIs(){
            return is;
        }
        public void setIs(InputStream is){
            this.is=is;
        }

        private static final int SUCCESS = 1;//成功


        @Override
        public void run() {
            try {
                URL mUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Both timeouts are in milliseconds, so 10 * 1000 gives ten seconds each.
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.connect();
                System.out.println("connection.getResponseCode()=" + conn.getResponseCode());
                // Only exactly 200 counts; other 2xx codes such as 206 leave is null.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                }
            } catch (IOException e) {
                // The exception is only printed, so the caller sees the thread end with is still
                // null.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so no toast or dialog call runs after the
        // activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void downloadImage() {
        showProgressDialog();
        NetTool.getApi().get_cf_img(getIntent().getStringExtra("check_in_id"), getIntent().getStringExtra("cf_id"), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> o) {
                        dismissProgressDialog();
                        // All three checks must pass; otherwise the server's msg is shown as a
                        // toast.
                        if ("success".equals(o.status) && "200".equals(o.encode) && o.data != null) {
                            try {
                                // data is converted to JSON and then to a Map, and a parse failure
                                // falls into the catch below with a toast.
                                Map jsonObject = JsonUtils.json2Map(JsonUtils.x2json(o.data));
                                if (jsonObject != null && jsonObject.get("cfPdfPath") != null) {
                                    final String cf_url = jsonObject.get("cfPdfPath").toString();
                                    // This dialog stays up until mHandler receives the worker's
                                    // result.
                                    showProgressDialog();
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = null;
                                            FutureTarget<Bitmap> target = null;
                                            try {
                                                // submit().get() blocks until Glide delivers the
                                                // bitmap or throws, which is why this runs on its
                                                // own thread.
                                                target = Glide.with(PdfHLWKZActivity.this).asBitmap().load(cf_url).submit();
                                                bitmap = target.get();
                                                // The file name is the current time in milliseconds
                                                // followed by ".jpg".
                                                PhotoUtils.saveBitmapToPhotos(PdfHLWKZActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                                                // Sent only after saving returns; any exception from
                                                // loading or saving sends -1 instead.
                                                mHandler.sendEmptyMessage(0);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                mHandler.sendEmptyMessage(-1);
                                            } finally {
                                                // The request is cleared whether or not saving
                                                // succeeded, handing the bitmap back to Glide.
                                                if (target != null) {
                                                    Glide.with(PdfHLWKZActivity.this).clear(target);
                                                }
                                            }
                                        }
                                    }.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else {
                            ToastUtil.show(o.msg);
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
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and can update dialogs and toasts.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // what values other than 0 and -1 are ignored.
                switch (msg.what) {
                    case 0:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_to_album_success));
                        break;
                    case -1:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_prescription_fail));
                        break;
                }
            }
        }
    };
}
