/*
 * Shows a list of prescription documents, passed in through the intent, one PDF at a time. The up
 * and down buttons move a shared position index through the list and hide themselves at either
 * end. A StreamUtil thread fetches each PDF, and its input stream is handed to the PDF view; when
 * loading completes, the document's sign data fills up to four signature labels. The copy action
 * builds patient fields and drug lines into clipboard text. The download action asks for storage
 * permission, requests the document list again from the server, and saves each image to the photo
 * album on a worker thread, reporting the outcome through mHandler.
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

import androidx.recyclerview.widget.RecyclerView;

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

public class PdfListActivity extends NewBaseActivity {

    /**
     * Intent extra key; onCreate reads the value stored under it as a serializable list of Dzcf
     * items.
     */
    public static final String PDF_LIST_DATA_PARAM = "pdf_urls";
    /**
     * Separator placed between fields of one drug entry by copyDetails.
     */
    private static final String BLANK = " ";
    /**
     * Ends each labelled line in copyDetails and separates drug entries within one prescription
     * block.
     */
    private static final String NEWLINE = "\n";
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.btn_down)
    TextView btnDown;
    @BindView(R.id.tv_sign_1)
    TextView tvSign1;
    @BindView(R.id.tv_sign_2)
    TextView tvSign2;
    @BindView(R.id.tv_sign_3)
    TextView tvSign3;
    @BindView(R.id.tv_sign_4)
    TextView tvSign4;
    @BindView(R.id.image_view)
    PDFView imageView;
    @BindView(R.id.iv_copy)
    ImageView iv_copy;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    /**
     * Documents to show and copy; it is null when the intent carries no extra, which initView and
     * copyDetails check before reading it.
     */
    private List<WzOnlineInitBean.Dzcf> dzcfList;
    /**
     * Index in dzcfList of the document on screen; the up and down listeners only change it while
     * it stays within 0 to size - 1.
     */
    private int cur_postion = 0;
    /**
     * The four signature labels in display order; loadComplete fills them from index 0 upward.
     */
    private TextView[] tv_sign_array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_page);
        ButterKnife.bind(this);

        // The stored value is cast to the list type without a check, so the extra must hold a list
        // of Dzcf items.
        dzcfList = (List<WzOnlineInitBean.Dzcf>) getIntent().getSerializableExtra(PDF_LIST_DATA_PARAM);
        // initView must run after dzcfList is read, because it shows the first document.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {

        // Built after ButterKnife.bind, so the entries are the bound views rather than null.
        tv_sign_array = new TextView[]{tvSign1, tvSign2, tvSign3, tvSign4};
        // The first document is shown at once; with two or more, up is hidden (position 0) and
        // down is shown, while with exactly one the buttons keep their layout visibility.
        if (dzcfList != null && dzcfList.size() > 0) {
            showPDF(dzcfList.get(0));
            if (dzcfList.size() > 1) {
                btnUp.setVisibility(View.GONE);
                btnDown.setVisibility(View.VISIBLE);
            }
        }
        btnUp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Example with three documents at position 1: one press moves to 0, shows the
                // first document, re-shows down, and hides up because the position is now 0.
                if (cur_postion > 0) {
                    cur_postion--;
                    btnDown.setVisibility(View.VISIBLE);
                    showPDF(dzcfList.get(cur_postion));
                }
                if (cur_postion <= 0) {
                    btnUp.setVisibility(View.GONE);
                }
            }
        });

        btnDown.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Example with three documents at position 1: one press moves to 2, shows the
                // third document, and since 2 >= 3 - 1 the down button is hidden.
                if (cur_postion < dzcfList.size() - 1) {
                    cur_postion++;
                    btnUp.setVisibility(View.VISIBLE);
                    showPDF(dzcfList.get(cur_postion));
                }
                if (cur_postion >= dzcfList.size() - 1) {
                    btnDown.setVisibility(View.GONE);
                }
            }
        });

        iv_copy.setOnClickListener(view -> copyDetails());

        iv_download.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The download runs only from the dialog's onSuccess callback.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        downloadImage();
                    }
                });
            }
        });
    }

    /**
     * Loads one document's PDF into imageView and refreshes the signature labels once loading
     * completes; with an empty cfPdfPath nothing happens and the previous PDF stays.
     */
    void showPDF(WzOnlineInitBean.Dzcf dzcf) {
        if (!TextUtils.isEmpty(dzcf.cfPdfPath)) {
            showProgressDialog("加载中...");
            // The connection is opened on its own thread because Android rejects network I/O on
            // the main thread; this method then blocks until StreamUtil publishes a stream or ends.
            StreamUtil streamUtil = new StreamUtil(dzcf.cfPdfPath);
            streamUtil.start();
            InputStream is = null;
            // wait until the download thread has opened the stream or has finished without one
            while (true) {
                is = streamUtil.getIs();
                if (is != null) {
                    break;
                }
                // Once the thread has ended, the stream is read one last time, because run may
                // have set it between the two checks.
                if (!streamUtil.isAlive()) {
                    is = streamUtil.getIs();
                    break;
                }
            }
            // No stream means the connection failed, threw, or answered with a code other than
            // 200; the dialog is closed and the previous PDF stays on screen.
            if (is == null) {
                dismissProgressDialog();
                return;
            }

            // Pages scroll vertically, starting at the first page.
            imageView.fromStream(is)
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
                            dismissProgressDialog();
                            // All four labels are hidden first, so signatures from the previously
                            // shown document never remain.
                            for (TextView textView : tv_sign_array) {
                                textView.setVisibility(View.GONE);
                            }

                            List<WzOnlineInitBean.Dzcf.SignData> signDataList = dzcf.signData;
                            if (CollectionUtils.isNotEmpty(signDataList)) {
                                int size = 0;
                                for (WzOnlineInitBean.Dzcf.SignData signData : signDataList) {
                                    if (signData != null) {
                                        // Only entries with is_show set and a non-empty name take
                                        // a label, shown as the title, a space, then the name;
                                        // entries failing this leave no gap.
                                        if (signData.is_show && !StringUtils.isEmpty(signData.name)) {
                                            tv_sign_array[size].setText(String.format("%s %s", signData.title,
                                                    signData.name));
                                            tv_sign_array[size].setVisibility(View.VISIBLE);
                                            size++;
                                            // Stops at the fourth label; with six showable
                                            // entries, only the first four appear.
                                            if (size >= tv_sign_array.length) {
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })
                    .load();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops download-result messages still queued, so they are not handled after the activity
        // is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {


    }

    /**
     * Looks up the same view ids the activity binds and groups the four signature labels the same
     * way; nothing in this file constructs it.
     */
    class ThisViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sign_1;
        TextView tv_sign_2;
        TextView tv_sign_3;
        TextView tv_sign_4;
        private TextView[] tv_sign_array;
        PDFView imageView;

        public ThisViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            tv_sign_1 = itemView.findViewById(R.id.tv_sign_1);
            tv_sign_2 = itemView.findViewById(R.id.tv_sign_2);
            tv_sign_3 = itemView.findViewById(R.id.tv_sign_3);
            tv_sign_4 = itemView.findViewById(R.id.tv_sign_4);
            tv_sign_array = new TextView[]{tv_sign_1, tv_sign_2, tv_sign_3, tv_sign_4};

        }

    }

    /**
     * Created with no looper argument, it handles messages on the thread that builds the activity.
     * The download worker sends what 0 when every image saved and -1 otherwise; both close the
     * progress dialog and show a centred toast.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Any other what value is ignored.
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
    };

    /**
     * Patient fields come from the first document's pdfText, one labelled line each, skipping
     * empty fields. Then every document adds one labelled prescription line per non-empty drug
     * group. The result goes to the clipboard, or a toast reports that there is nothing to copy.
     */
    private void copyDetails() {
        try {
            PdfText pdfText = null;
            if (dzcfList != null && dzcfList.size() > 0 && dzcfList.get(0) != null) {
                pdfText = dzcfList.get(0).pdfText;
            }

            StringBuilder patientBuilder = new StringBuilder();
            if (pdfText != null) {
                if (!TextUtils.isEmpty(pdfText.name)) {
                    patientBuilder.append("姓名：").append(pdfText.name).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.sex)) {
                    patientBuilder.append("性别：").append(pdfText.sex).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.age)) {
                    patientBuilder.append("年龄：").append(pdfText.age).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.contactPhone)) {
                    patientBuilder.append("电话：").append(pdfText.contactPhone).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.idCard)) {
                    patientBuilder.append("身份证号：").append(pdfText.idCard).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.address)) {
                    patientBuilder.append("地址：").append(pdfText.address).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.tenantName)) {
                    patientBuilder.append("开方机构：").append(pdfText.tenantName).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.patientNumber)) {
                    patientBuilder.append("门诊号：").append(pdfText.patientNumber).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.rxDate)) {
                    patientBuilder.append("日期：").append(pdfText.rxDate).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.department)) {
                    patientBuilder.append("科室：").append(pdfText.department).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.doctorName)) {
                    patientBuilder.append("开方医生：").append(pdfText.doctorName).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.diagnoseText)) {
                    patientBuilder.append("诊断：").append(pdfText.diagnoseText).append(NEWLINE);
                }

                if (!TextUtils.isEmpty(pdfText.advice)) {
                    patientBuilder.append("医嘱：").append(pdfText.advice).append(NEWLINE);
                }

            }

            if (dzcfList != null && dzcfList.size() > 0) {
                for (WzOnlineInitBean.Dzcf dzcf : dzcfList) {
                    // Each xyCf entry is written as medName, medInfo, day_num and medNum separated
                    // by spaces, with a newline between entries but not after the last. Example:
                    // two entries give "A i 3 1\nB j 5 2", then one labelled-line newline.
                    if (dzcf.pdfText.xyCf != null && dzcf.pdfText.xyCf.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();

                        for (int i = 0; i < dzcf.pdfText.xyCf.size(); i++) {
                            PdfText.XyCf xyCf = dzcf.pdfText.xyCf.get(i);
                            stringBuilder.append(xyCf.medName)
                                    .append(BLANK)
                                    .append(xyCf.medInfo)
                                    .append(BLANK)
                                    .append(xyCf.day_num)
                                    .append(BLANK)
                                    .append(xyCf.medNum);

                            if (i < dzcf.pdfText.xyCf.size() - 1) {
                                stringBuilder.append(NEWLINE);
                            }
                        }
                        patientBuilder.append("处方：").append(stringBuilder.toString()).append(NEWLINE);
                    }

                    // zyCf entries contribute only their names, each followed by a space. The
                    // group's quantity, usage, dosage and frequency fields follow with labels,
                    // each also followed by a space.
                    if (dzcf.pdfText.zyCf != null && dzcf.pdfText.zyCf.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        List<PdfText.XyCf> dzZyCf = dzcf.pdfText.zyCf;
                        for (PdfText.XyCf xyCf : dzZyCf) {
                            stringBuilder.append(xyCf.medName)
                                    .append(BLANK);
                        }

                        stringBuilder.append("剂数：").append(dzcf.pdfText.zyQty).append(BLANK)
                                .append("用法：").append(dzcf.pdfText.zyUsage).append(BLANK)
                                .append("用量：").append(dzcf.pdfText.zyQtyUsage).append(BLANK)
                                .append("频次：").append(dzcf.pdfText.zyFrequency).append(BLANK);

                        patientBuilder.append("处方：").append(stringBuilder.toString()).append(NEWLINE);
                    }
                }
            }
            String allText = patientBuilder.toString();
            // The text is empty only when the first document has no filled fields and no document
            // has drug entries.
            if (TextUtils.isEmpty(allText)) {
                ToastUtil.show("没有处方信息可以复制");
                return;
            }
            ClipboardUtils.copyText(allText);
            ToastUtil.show("处方信息已复制");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the document list again for the check_in_id extra and saves each document's image
     * to the photo album.
     */
    private void downloadImage() {
        showProgressDialog();
        // Sent as the second argument of init_cf_url.
        boolean useOriginalImage = true;

        // The request runs on the IO scheduler, and its result is delivered on the main thread.
        NetTool.getApi().init_cf_url(getIntent().getStringExtra("check_in_id"), useOriginalImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        // A response is accepted only when status is "success", encode is "200"
                        // and data is non-null; otherwise the server's msg is toasted.
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            try {
                                // data arrives untyped, so it is serialised to JSON and parsed
                                // again as a list of Dzcf.
                                String dataStr = JsonUtils.x2json(data.data);
                                List<WzOnlineInitBean.Dzcf> dzcfList = JsonUtils.json2List(dataStr,
                                        WzOnlineInitBean.Dzcf.class);
                                if (dzcfList != null && dzcfList.size() > 0) {
                                    // The dialog is reopened here and closed by mHandler when the
                                    // worker posts its result; with an empty list the method ends
                                    // without reopening it.
                                    showProgressDialog();
                                    // Glide's submit().get() blocks until the bitmap is ready, so
                                    // the loop runs on its own thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean failed = false;
                                            // A failure on one item is recorded but does not stop
                                            // later items; each saved file is named from the
                                            // current time in milliseconds plus ".jpg".
                                            for (int i = 0; i < dzcfList.size(); i++) {
                                                String cfPdfPath = dzcfList.get(i).cfPdfPath;
                                                Bitmap bitmap = null;
                                                FutureTarget<Bitmap> target = null;
                                                try {
                                                    target = Glide.with(PdfListActivity.this)
                                                            .asBitmap()
                                                            .load(cfPdfPath)
                                                            .submit();
                                                    // Waits until Glide has decoded the bitmap, or
                                                    // throws if the load fails.
                                                    bitmap = target.get();
                                                    PhotoUtils.saveBitmapToPhotos(PdfListActivity.this, bitmap,
                                                            System.currentTimeMillis() + ".jpg");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    failed = true;
                                                } finally {
                                                    // This runs in finally, so one message is sent
                                                    // after the last item: -1 if any item failed to
                                                    // load or save, otherwise 0.
                                                    if (i == dzcfList.size() - 1) {
                                                        mHandler.sendEmptyMessage(failed ? -1 : 0);
                                                    }
                                                    // The request is cleared only after saving has been
                                                    // attempted, handing the bitmap back to Glide.
                                                    if (target != null) {
                                                        Glide.with(PdfListActivity.this).clear(target);
                                                    }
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
                            ToastUtil.show(data.msg);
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
     * Opens a GET connection to url on its own thread and publishes the response stream through
     * is, which showPDF polls until a stream appears or the thread ends.
     */
    public class StreamUtil extends Thread {

        private static final int SUCCESS = 1;
        /**
         * 要加载的PDF地址
         */
        String url;
        /**
         * volatile, so the thread polling getIs sees the value written in run.
         */
        volatile InputStream is = null;

        public StreamUtil(String url) {
            this.url = url;
        }

        /**
         * run reads url once, so a new value only takes effect if set before start.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public InputStream getIs() {
            return is;
        }

        public void setIs(InputStream is) {
            this.is = is;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                URL pdf_url = new URL(url);
                connection = (HttpURLConnection) pdf_url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);

                // Connecting and reading each give up after 10 000 ms with an IOException, leaving
                // is null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();
                System.out.println("connection.getResponseCode()=" + connection.getResponseCode());
                // Any other response code leaves is null, so showPDF stops waiting once this
                // thread ends.
                if (connection.getResponseCode() == 200) {
                    is = connection.getInputStream();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
