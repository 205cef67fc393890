/*
 * Shows a prescription PDF downloaded from the intent's "pdf_url" and lists up to four signature
 * lines under it. It also lets the user copy the prescription fields carried in a serialized
 * PdfText to the clipboard, or save a prescription image to the photo album. onCreate binds the
 * views and reads pdfText, then initView builds the signature array, wires the copy and download
 * buttons and calls showPDF. showPDF opens the connection on a StreamUtil thread and waits for it
 * with join() before handing the stream to PDFView. A download first asks the API for the
 * prescription record, then loads the image on a plain thread and posts 0 or -1 to mHandler, which
 * shows the toast on its own looper thread.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.CaldaLor.DoctorEyes.model.WzOnlineInitBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.ClipboardUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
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
import java.util.List;

public class PdfActivity extends NewBaseActivity {

    /**
     * PDF viewer that showPDF feeds with the stream opened by StreamUtil.
     */
    @BindView(R.id.image_view)
    PDFView imageView;
    @BindView(R.id.tv_sign_1)
    TextView tv_sign_1;
    @BindView(R.id.tv_sign_2)
    TextView tv_sign_2;
    @BindView(R.id.tv_sign_3)
    TextView tv_sign_3;
    @BindView(R.id.tv_sign_4)
    TextView tv_sign_4;
    /**
     * Fixed order of the four signature labels. loadComplete fills them front to back, so at most
     * four signatures are shown.
     */
    private TextView[] tv_sign_array;
    /**
     * 处方数据
     */
    public static final String PRESCRIPTION_DETAILS_PARAM = "prescription_details_param";
    /**
     * Null when the extra is absent; copyDetails checks it before each use.
     */
    private PdfText pdfText;

    /**
     * 签名数据
     * {@link List< WzOnlineInitBean.Dzcf.SignData>}
     */
    public static final String PDF_DATA_PARAM = "sign_data";
    /**
     * Separators used by copyDetails: NEWLINE between fields and drug lines, BLANK between values
     * on one line.
     */
    private static final String NEWLINE = "\n";
    private static final String BLANK = " ";
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    /**
     * Views must be bound before initView reads them. pdfText is read before the copy listener
     * exists, so a tap always sees the final value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);
        pdfText = (PdfText) getIntent().getSerializableExtra(PRESCRIPTION_DETAILS_PARAM);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        // Built here rather than at the field, because the label fields are only non-null after
        // ButterKnife.bind.
        tv_sign_array = new TextView[]{tv_sign_1, tv_sign_2, tv_sign_3, tv_sign_4};
        //联网读取
        showPDF(getIntent().getStringExtra("pdf_url"));
        iv_copy.setOnClickListener(v -> copyDetails());
        // downloadImage runs only from the permission dialog's onSuccess. NoDoubleClickListener
        // filters repeated taps before the dialog is opened.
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

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    //这里开启子线程,通过流的方式解析
    void showPDF(String url){
        // A null or empty URL shows nothing and opens no dialog.
        if (!TextUtils.isEmpty(url)){
            showProgressDialog("加载中...");
            InputStream inputStream = null;
            // The connection runs on StreamUtil's own thread, but join() keeps this caller waiting
            // until run() returns. That wait is bounded by the connect and read timeouts set in
            // run().
            StreamUtil streamUtil = new StreamUtil(url);
            streamUtil.start();
            try {
                streamUtil.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. The stream may still be null, and the null check
                // below handles that.
                Thread.currentThread().interrupt();
            }
            //拿到解析数据
            inputStream = streamUtil.getIs();
            // is stays null when run() threw or the server answered with anything but 200.
            if (inputStream == null) {
                dismissProgressDialog();
                ToastUtil.show("加载失败");
                return;
            }
            // PDFView reads the stream itself. Pages scroll vertically from page 0, with no
            // password and no scroll handle.
            imageView.fromStream(inputStream)//设置pdf数据流
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                    .password(null)
                    .scrollHandle(null)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // All labels are hidden first, so only entries that pass the filter
                            // below become visible.
                            dismissProgressDialog();
                            for (TextView tv:tv_sign_array) {
                                tv.setVisibility(View.GONE);
                            }
                            // Unchecked cast of the extra. A missing extra gives null, which
                            // CollectionUtils.isNotEmpty rejects.
                            List<WzOnlineInitBean.Dzcf.SignData> signDataList = (List<WzOnlineInitBean.Dzcf.SignData>) getIntent().getSerializableExtra(PDF_DATA_PARAM);
                            if (CollectionUtils.isNotEmpty(signDataList)){
                                int count=0;
                                for (WzOnlineInitBean.Dzcf.SignData signData:signDataList) {
                                    // A slot is used only by an entry that is non-null, has
                                    // is_show set and has a non-empty name. For example, [hidden
                                    // A, shown B, shown C] puts "title name" of B and C in labels
                                    // 1 and 2, while labels 3 and 4 stay GONE.
                                    if (signData!=null&&signData.is_show&&!StringUtils.isEmpty(signData.name)){
                                        tv_sign_array[count].setText(String.format("%s %s",signData.title,signData.name));
                                        tv_sign_array[count].setVisibility(View.VISIBLE);
                                        count++;
                                        // Returns once all four labels are filled, so any further
                                        // shown entry is ignored and the index never passes 3.
                                        if (count>=tv_sign_array.length){
                                            return;
                                        }
                                    }
                                }

                            }
                        }
                    })
                    .load();
        }
    }

    //刷新UI...
    private final Handler mHandler = new Handler() {
        // Codes come only from the download thread: 0 after the bitmap is saved, -1 on any
        // failure. Both dismiss the progress dialog before showing a centred toast.
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            if (null != msg){
                switch (msg.what){
                    case -1:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_prescription_fail));
                        break;
                    case 0:
                        dismissProgressDialog();
                        ToastUtil.showCenter(getString(R.string.download_to_album_success));
                        break;
                }
            }
        }
    };
    /*
    因为联网读取,则必须开启子线程
     */
    public class StreamUtil extends Thread{

        /**
         * Read only in run(), so setUrl has an effect only if it is called before start().
         */
        String url;
        private static final int SUCCESS = 1;
        //连接成功后得到的输入流
        volatile InputStream is = null;

        public StreamUtil(String url) {
            this.url = url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The field is volatile, and showPDF also reads it after join(), so the stream written on
         * this thread is visible to the caller.
         */
        public InputStream getIs() {
            return is;
        }

        public void setIs(InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            try {
                // MalformedURLException is an IOException, so a bad URL ends in the catch below
                // with is left null.
                URL netfile = new URL(url);

                /**
                 * openConnection返回的是URLConnection，因为URL不知道是http资源还是其他资源，这里按http连接处理
                 */
                HttpURLConnection connection = (HttpURLConnection) netfile.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);//接受
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                connection.connect();
                System.out.println("connection.getResponseCode()="+connection.getResponseCode());
                // Only HTTP 200 yields a stream. The connection is not disconnected here, because
                // PDFView reads the body later from that stream.
                if (connection.getResponseCode()==200){
                    //已经连通~
                    is = connection.getInputStream();
                }
            } catch (IOException e) {
                // Failures are only printed; the caller sees them as a null stream.
                e.printStackTrace();
            }
        }
    }
    /**
     * 这里要保证线程消息队列里面不要有任务(传递的消息定义的message)
     * 如果有任务就移除.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler){
            // Removes queued 0/-1 messages, so no toast or dialog call runs from the queue after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 复制处方信息
     */
    private void copyDetails() {
        try {
            StringBuilder stringBuilder = new StringBuilder();

            // Each personal field is appended in a fixed order as its label, the value and a
            // newline, and only when that value is non-empty.
            if (null != pdfText){

                if (!TextUtils.isEmpty(pdfText.name)){
                    stringBuilder.append("姓名：").append(pdfText.name).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.sex)){
                    stringBuilder.append("性别：").append(pdfText.sex).append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.age)){
                    stringBuilder.append("年龄：").append(pdfText.age).append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.contactPhone)){
                    stringBuilder.append("电话：").append(pdfText.contactPhone).append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.idCard)){
                    stringBuilder.append("身份证号：").append(pdfText.idCard).append(NEWLINE);
                }
                if (!TextUtils.isEmpty(pdfText.address)){
                    stringBuilder.append("地址：").append(pdfText.address).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.tenantName)){
                    stringBuilder.append("开方机构：").append(pdfText.tenantName).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.patientNumber)){
                    stringBuilder.append("门诊号：").append(pdfText.patientNumber).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.rxDate)){
                    stringBuilder.append("日期：").append(pdfText.rxDate).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.department)){
                    stringBuilder.append("科室：").append(pdfText.department).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.doctorName)){
                    stringBuilder.append("开方医生：").append(pdfText.doctorName).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.diagnoseText)){
                    stringBuilder.append("诊断：").append(pdfText.diagnoseText).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.advice)){
                    stringBuilder.append("医嘱：").append(pdfText.advice).append(NEWLINE);
                }

            }

            // Each entry becomes "medName medInfo day_num medNum", with newlines between entries
            // but none after the last. Two drugs give "A x 3 2\nB y 5 1" after the label, and a
            // null field appears as the text null.
            if ((null != pdfText && null != pdfText.xyCf && pdfText.xyCf.size() > 0)){
                StringBuilder stringBuilderCf=new StringBuilder();

                for (int i = 0; i < pdfText.xyCf.size(); i++) {
                    PdfText.XyCf cf = pdfText.xyCf.get(i);
                    stringBuilderCf.append(cf.medName).append(BLANK)
                            .append(cf.medInfo).append(BLANK)
                            .append(cf.day_num).append(BLANK)
                            .append(cf.medNum);

                    if (i < pdfText.xyCf.size() - 1) {
                        stringBuilderCf.append(NEWLINE);
                    }
                }

                stringBuilder.append("处方：").append(stringBuilderCf.toString()).append(NEWLINE);

            }



            // The herbal section lists only medicine names separated by spaces, then zyQty,
            // zyUsage, zyQtyUsage and zyFrequency from pdfText, each with its label. It reuses the
            // same heading, so both prescription sections can appear.
            if (null != pdfText && null != pdfText.zyCf && pdfText.zyCf.size() > 0){
                StringBuilder stringBuilderCf=new StringBuilder();

                for (PdfText.XyCf cf : pdfText.zyCf) {
                    stringBuilderCf.append(cf.medName).append(BLANK);
                }
                stringBuilderCf.
                        append("剂数：").append(pdfText.zyQty).append(BLANK)
                        .append("用法：").append(pdfText.zyUsage).append(BLANK)
                        .append("用量：").append(pdfText.zyQtyUsage).append(BLANK)
                        .append("频次：").append(pdfText.zyFrequency).append(BLANK);

                stringBuilder.append("处方：").append(stringBuilderCf.toString()).append(NEWLINE);

            }

            Log.e(PdfListActivity.class.getSimpleName(), "复制处方内容长度: " + stringBuilder.length());
            // Empty when pdfText is null, or when every field is empty and both lists are empty.
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                ToastUtil.show("没有处方信息可以复制");

            }else {
                ClipboardUtils.copyText(stringBuilder.toString());
                ToastUtil.show("处方信息已复制");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载处方图片
     */
    private void downloadImage(){

        // Works in two stages: fetch the prescription record for the intent's "check_in_id", then
        // load the image at its cfPdfPath and save it.
        showProgressDialog();
        NetTool.getApi().init_cf_url(getIntent().getStringExtra("check_in_id"),true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                // Success needs status "success", encode "200" and non-null data. Any other
                // response shows resp.msg.
                if ("success".equals(resp.status) && "200".equals(resp.encode) && (resp.data != null)) {

                    try {

                        // resp.data is turned back into JSON and parsed as a list, and only the
                        // first entry's path is used.
                        List<WzOnlineInitBean.Dzcf> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), WzOnlineInitBean.Dzcf.class);

                        // An empty or null list ends quietly, because the dialog was already
                        // dismissed above.
                        if (null != list && list.size() > 0) {

                            final String cf_url = list.get(0).cfPdfPath;
                            // This second dialog stays until mHandler receives 0 or -1.
                            showProgressDialog();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = null;
                                    FutureTarget<Bitmap> target = null;
                                    try {
                                        // submit().get() blocks until the bitmap is ready, which
                                        // is why it runs on this separate thread.
                                        target = Glide.with(PdfActivity.this)
                                                .asBitmap()
                                                .load(cf_url)
                                                .submit();
                                        bitmap = target.get();
                                        // The file is named after the current time in milliseconds
                                        // plus ".jpg".
                                        PhotoUtils.saveBitmapToPhotos(PdfActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                                        mHandler.sendEmptyMessage(0);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(-1);
                                    } finally {
                                        // The target is cleared in finally, so it is released on
                                        // both success and failure.
                                        if (target != null) {
                                            Glide.with(PdfActivity.this).clear(target);
                                        }
                                    }
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("数据解析异常");
                    }
                } else {
                    ToastUtil.show(resp.msg);
                }

            }

            @Override
            public void onError(Throwable e) {
                // On a network error this only dismisses the dialog, after the base handling.
                super.onError(e);
                dismissProgressDialog();
            }
        });

    }
}
