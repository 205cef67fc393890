/*
 * Lets a doctor view and save three reception limits: an online total (edit_zx), video (edit_sp)
 * and image-text (edit_tw). onCreate binds views, installs watchers on all three fields, then
 * loads the saved values through get_jz_nums into the fields. Each watcher keeps its field to an
 * integer no larger than 500. doSubmit checks the combined limits before sending the three raw
 * strings to set_jz_nums and closes the screen on success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.JzNumsBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 接诊人数设置
 */
public class JzNumSetActivity extends NewBaseActivity {

    @BindView(R.id.edit_zx)
    EditText edit_zx;
    @BindView(R.id.edit_sp)
    EditText edit_sp;
    @BindView(R.id.edit_tw)
    EditText edit_tw;
    @BindView(R.id.tv_save)
    TextView tvSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jznum_set);
        // ButterKnife must bind before initView, which attaches listeners to the bound fields;
        // initData runs afterwards so the loaded values pass through those watchers.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });

        // Caps the online total at 500 by restoring the last accepted text: typing "50" then "0"
        // gives "500", which is accepted, and another "5" makes "5005", which is replaced with
        // "500". The replace call re-enters this method with the restored text, which passes. Text
        // that isn't a parseable int, such as a pasted value beyond the int range, clears the
        // field.
        edit_zx.addTextChangedListener(new TextWatcher() {
            private String previousValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputValue = s.toString();

                // An empty field resets the remembered value, so a later over-limit entry empties
                // the field instead of restoring older text.
                if (inputValue.isEmpty()) {
                    previousValue = "";
                    return;
                }

                try {
                    int number = Integer.parseInt(inputValue);

                    if (number > 500) {
                        // 数字大于500，恢复为上一个有效值
                        s.replace(0, s.length(), previousValue);
                    } else {
                        // 数字不大于500，更新以前的值
                        previousValue = inputValue;
                    }
                } catch (NumberFormatException e) {
                    // 处理非数字输入的异常情况
                    s.clear(); // 清空文本框
                }
            }
        });
        // Same 500 cap and restore rule for the video count, with its own previousValue.
        edit_sp.addTextChangedListener(new TextWatcher() {
            private String previousValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputValue = s.toString();

                if (inputValue.isEmpty()) {
                    previousValue = "";
                    return;
                }

                try {
                    int number = Integer.parseInt(inputValue);

                    if (number > 500) {
                        // 数字大于500，恢复为上一个有效值
                        s.replace(0, s.length(), previousValue);
                    } else {
                        // 数字不大于500，更新以前的值
                        previousValue = inputValue;
                    }
                } catch (NumberFormatException e) {
                    // 处理非数字输入的异常情况
                    s.clear(); // 清空文本框
                }
            }
        });
        // Same rule again for the image-text count, with its own previousValue.
        edit_tw.addTextChangedListener(new TextWatcher() {
            private String previousValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputValue = s.toString();

                if (inputValue.isEmpty()) {
                    previousValue = "";
                    return;
                }

                try {
                    int number = Integer.parseInt(inputValue);

                    if (number > 500) {
                        // 数字大于500，恢复为上一个有效值
                        s.replace(0, s.length(), previousValue);
                    } else {
                        // 数字不大于500，更新以前的值
                        previousValue = inputValue;
                    }
                } catch (NumberFormatException e) {
                    // 处理非数字输入的异常情况
                    s.clear(); // 清空文本框
                }
            }
        });


    }

    /**
     * Validation runs in two steps before anything is sent; the three strings go to the server as
     * typed, so an empty field is sent as an empty string.
     */
    private void doSubmit() {
        String zx = edit_zx.getText().toString();
        String sp = edit_sp.getText().toString();
        String tw = edit_tw.getText().toString();
        int spnums = 0;
        int twnums = 0;
        // The 500 limit on video plus image-text applies only when both are filled: 300 and 250
        // give 550 and are rejected.
        if (!TextUtils.isEmpty(sp) && !TextUtils.isEmpty(tw)) {
            spnums = Integer.parseInt(sp);
            twnums = Integer.parseInt(tw);
            if (spnums + twnums > 500) {
                ToastUtil.show("视频接诊人数、图文接诊人数之和\n不可大于500");
                return;
            }
        }

        if (!TextUtils.isEmpty(zx)) {
            int z = Integer.parseInt(zx);
            // Empty video or image-text fields add 0, since spnums and twnums stay 0 when their
            // text is empty.
            int sum = 0 + (TextUtils.isEmpty(sp) ? spnums : Integer.parseInt(sp)) + (TextUtils.isEmpty(tw) ? twnums : Integer.parseInt(tw));
            // An online total of 0 skips this check; otherwise it must be at least video plus
            // image-text, so 10 with 6 and 5 (sum 11) is rejected while 11 passes.
            if (z < sum && z != 0) {
                ToastUtil.show("视频接诊人数、图文接诊人数之和\n不可大于在线接诊人数");
                return;
            }
        }
        showProgressDialog();
        NetTool.getApi().set_jz_nums(DemoApplication.getInstance().loginUser.doctor_id, zx, sp, tw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            ToastUtil.show("保存成功");
                            // The screen closes only on success; any other response or an error
                            // keeps the entered values so the user can retry.
                            finish();
                        } else {
                            ToastUtil.show("操作失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试");
                    }
                });
    }


    /**
     * Loads the saved limits into the three fields; each setText passes through that field's
     * watcher, which records the value as the last accepted one when it is 500 or less. A parse
     * failure is caught and printed, leaving the fields unchanged, and a non-success response
     * shows the server's msg.
     */
    private void initdata() {
        showProgressDialog();
        NetTool.getApi().get_jz_nums(DemoApplication.getInstance().loginUser.doctor_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            if (data.data != null) {
                                try {
                                    String strdata = JsonUtils.x2json(data.data);
                                    JzNumsBean mBean= JsonUtils.json2Class(strdata,JzNumsBean.class);
                                    edit_zx.setText("" + mBean.total_number);
                                    edit_sp.setText("" + mBean.video_number);
                                    edit_tw.setText("" + mBean.chat_number);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {
                            ToastUtil.show(data.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });

    }

    /**
     * Field loading runs through initdata, after initView has attached the watchers.
     */
    @Override
    public void initData() {
        initdata();
    }

    @Override
    public void initEvent() {

    }
}
