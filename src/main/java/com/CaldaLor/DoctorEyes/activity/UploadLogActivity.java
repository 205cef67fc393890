/*
 * Lets the user pick a day within the last two days and uploads that day's crash log to the server
 * in two chained requests. The save button builds the file name from the shown date text, checks
 * that the file exists under the app's internal files directory, and Base64-encodes it. The first
 * request sends the encoded file and returns data holding a url. The second request records that
 * url together with the date and the logged-in user's id. A progress dialog covers both requests
 * and is dismissed on each path that ends them.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.UploadFileResultBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker_Limit;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UploadLogActivity extends NewBaseActivity {

    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Created in onCreate; its callback writes the chosen date into tv_date, which is the only
     * value the save button reads.
     */
    private CustomDatePicker_Limit mDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, and initDatePicker runs before
        // initView so mDatePicker is set before any listener that uses it is installed.
        setContentView(R.layout.upload_log_activity);
        ButterKnife.bind(this);

        initDatePicker();

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The date text also serves as the file-name key, so text from both getToday10 and
        // long2Str must match the date part of the crash log names on disk, or the save button
        // reports the log as missing.
        tv_date.setText(DateUtils.getToday10());
        ll_date.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the picker at the date that is currently shown.
                mDatePicker.show(tv_date.getText().toString());
            }
        });
        tv_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String time = tv_date.getText().toString();
                // 日志文件存放路径 /data/data目录
                File logDir = new File(PathUtils.getInternalAppFilesPath(), "crash_logs");
                // For a shown date D, the lookup is crash_logs/crash_D.log under the internal
                // files path; if that file is missing, a toast is shown and nothing is sent.
                String fileName = "crash_" + time + ".log";

                // 日志文件
                File logFile = new File(logDir, fileName);
                if (!FileUtils.isFileExists(logFile)) {
                    ToastUtil.show("日志不存在");
                } else {
                    String base64file = HelpUtils.encodeBase64File(logFile.getAbsolutePath());
                    Log.e("网络", "##### base64file: " + base64file);

                    uploadLogFile(base64file,time);
                }
            }
        });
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
        // mDatePicker is null if onCreate stopped before initDatePicker ran.
        if (mDatePicker != null)
            mDatePicker.onDestroy();
    }

    // 时间选择器，可选范围为最近两天
    private void initDatePicker() {
        long now = System.currentTimeMillis();
        // 2*24*60*60*1000 is 172,800,000 ms, which still fits in int before it is subtracted from
        // the long now. The range is fixed when the picker is created and covers the 48 hours up
        // to that moment.
        long beginTimestamp = now - 2 * 24 * 60 * 60 * 1000;
        long endTimestamp = now;
        mDatePicker = new CustomDatePicker_Limit(this, new CustomDatePicker_Limit.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_date.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);// 不允许取消
        mDatePicker.setCanShowPreciseTime(false);// 显示时:分，false不显示
        mDatePicker.setScrollLoop(false);// 不允许循环滚动
        mDatePicker.setCanShowAnim(false); // 不显示动画
    }

    private void uploadLogFile(String base64file,String time) {
        showProgressDialog("正在上传日志，请稍后...");

        // 1.上传文件
        NetTool.getApi().upload_txt_lk(base64file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // The first call counts as successful only when status is "success",
                        // encode is "200" and data is non-null; otherwise the message is shown,
                        // the dialog is dismissed and no second call is made.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // 2.保存记录
                            String imageUrl = null;
                            // data arrives untyped, so it is turned back into JSON text and parsed
                            // into UploadFileResultBean to read url; if that throws, the trace is
                            // printed and imageUrl stays null for the next call.
                            try {
                                Gson gson = new Gson();
                                String dataJson = JsonUtils.x2json(resp.data);
                                UploadFileResultBean bx = gson.fromJson(dataJson, new TypeToken<UploadFileResultBean>() {
                                }.getType());
                                imageUrl = bx.url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The dialog stays up through this second call and is dismissed only
                            // by this call's onData or onError; loginUser must be set, since its
                            // id is read here.
                            NetTool.getApi().upload_apptxt_log_lk(imageUrl,time, DemoApplication.getInstance().loginUser.id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                                        @Override
                                        public void onData(BaseResp<Object> resp) {
                                            dismissProgressDialog();
                                            if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                                ToastUtil.show("日志上传成功");
                                            } else {
                                                ToastUtil.show(resp.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Keeps BaseObserver's own error handling, then closes
                                            // the dialog.
                                            super.onError(e);
                                            dismissProgressDialog();
                                        }
                                    });
                        } else {
                            ToastUtil.show(resp.msg);
                            dismissProgressDialog();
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
