/*
 * Lets a doctor top up their account balance through WeChat Pay. The current balance arrives as an
 * intent extra and is shown read-only, and a checked amount is sent to the server, which returns
 * the payment parameters. Those parameters are stored in wxPayBean and handed to the WeChat SDK in
 * pay_run. The SDK outcome comes back as a WXPayEvent, and a success starts polling the server for
 * the order result every two seconds through handler and pay_result_run. wxPayBean is shared
 * state, so pay_run and get_pay_result rely on do_pay having succeeded first, and get_result_ci
 * limits the polling.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.WXPayBean;
import com.CaldaLor.DoctorEyes.model.WXPayEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.PointLengthFilter;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocChongZhiActivity extends NewBaseActivity {

    @BindView(R.id.edit_dqye)
    EditText editDqye;
    @BindView(R.id.edit_czje)
    EditText editCzje;
    @BindView(R.id.btn_cz)
    Button btnCz;
    /**
     * Created on the main thread when the activity is constructed, so the posted pay_run and the
     * delayed pay_result_run execute on the main thread, where dialogs and toasts can be shown.
     */
    private Handler handler = new Handler();
    private IWXAPI iwxapi;//微信支付
    /**
     * Payment parameters parsed from the do_pay response. It stays null until that call succeeds,
     * and both pay_run and get_pay_result dereference it.
     */
    private WXPayBean wxPayBean;
    /**
     * Counts result polls that came back 404. It is reset to 0 on each successful payment event
     * and checked in get_pay_result to decide when to stop retrying.
     */
    private int get_result_ci = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_cz);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The balance is displayed exactly as the caller passed it. The field is disabled so it
        // cannot be edited and given an explicit text colour.
        String doc_ye = getIntent().getStringExtra("doc_ye");
        editDqye.setText(doc_ye);
        editDqye.setEnabled(false);
        editDqye.setTextColor(getResources().getColor(R.color.black_text));
        InputFilter[] filters = {new PointLengthFilter(2)};
        editCzje.setFilters(filters);
        // Numeric keyboard that also allows a decimal point; the click handler still validates the
        // parsed value.
        editCzje.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //点击充值
        btnCz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String czje = editCzje.getText().toString();
                if (TextUtils.isEmpty(czje)) {
                    ToastUtil.show("请输入充值金额");
                    return;
                }
                // An entry that fails to parse, such as ".", leaves czje_ at 0, so it gets the
                // same "enter an amount" toast as "0" or "0.00".
                double czje_ = 0;
                try {
                    czje_ = Double.parseDouble(czje);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (czje_ <= 0) {
                    ToastUtil.show("请输入充值金额");
                    return;
                }
                // The request sends the trimmed text, not the parsed double, so the server
                // receives "12.5" exactly as typed.
                do_pay();
            }
        });
    }

    void do_pay() {
        // The dialog is closed in both onData and onError, so it is dismissed however the request
        // ends.
        showProgressDialog();
        NetTool.getApi().doc_pay_cffee(DemoApplication.getInstance().loginUser.doctor_id, editCzje.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        // Only a response with status "success", encode "200" and a non-null body
                        // goes on to payment. The body is re-serialised to JSON and parsed as
                        // WXPayBean because BaseResp<Object> leaves it untyped.
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            try {
                                wxPayBean = JsonUtils.json2Class(JsonUtils.x2json(data.data), WXPayBean.class);
                                toWXPay();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (data.msg != null) {
                                ToastUtil.show(data.msg);
                            }
                        }
                    }

                    public void onError(Throwable e) {
                        // Calling super keeps the base observer's error handling before the dialog
                        // is closed.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks the server whether the order in wxPayBean has been credited; a 404 means not yet, and
     * the call reschedules itself through pay_result_run. Example: the first poll runs with
     * get_result_ci at 0, six 404s raise it to 6, and the seventh 404 sees 6 > 5 and stops. That
     * gives seven polls about two seconds apart.
     */
    void get_pay_result() {
        NetTool.getApi().doc_pay_result(wxPayBean.wechat_order_no)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            // The progress dialog opened in onWXPayEvent stays up across every
                            // retry. It is closed only here, in the give-up branch, in the
                            // other-error branch or in onError.
                            dismissProgressDialog();
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(data.data));
                                // A missing amount or balance key becomes an empty string rather
                                // than "null" in the message.
                                String str_cz = (map != null && map.get("amount") != null) ? map.get("amount").toString() : "";
                                String str_ye = (map != null && map.get("balance") != null) ? map.get("balance").toString() : "";
                                String str_content = "充值金额：" + str_cz + "元\n当前余额：" + str_ye + "元";
                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(DocChongZhiActivity.this);
                                ((TextView) twoBtnWhiteTipView.findViewById(R.id.bt_cancel)).setVisibility(View.GONE);
                                twoBtnWhiteTipView.showDialog("温馨提示", str_content, "取消", "确定",
                                        new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                finish();
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析充值数据异常");
                            }
                        } else if ("404".equals(data.encode)) {
                            // result not ready yet: retry a limited number of times
                            if (get_result_ci > 5) {
                                dismissProgressDialog();
                                ToastUtil.show("获取充值结果异常，请稍后重试");
                            } else {
                                get_result_ci++;
                                handler.postDelayed(pay_result_run, 2 * 1000);
                            }
                        } else {
                            dismissProgressDialog();
                            if (data.msg != null) {
                                ToastUtil.show(data.msg);
                            }
                        }
                    }

                    public void onError(Throwable e) {
                        // A network failure ends polling at once with no retry, unlike a 404
                        // response.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败，请检查网络");
                    }
                });
    }

    /**
     * Lets the handler run get_pay_result after a delay; the same instance is reused for every
     * retry.
     */
    Runnable pay_result_run = new Runnable() {
        @Override
        public void run() {
            get_pay_result();
        }
    };

    /**
     * Builds the PayReq from the server-supplied prepay id, nonce, timestamp and signature and
     * sends it through iwxapi, so toWXPay must set iwxapi before this runs.
     */
    Runnable pay_run = new Runnable() {
        @Override
        public void run() {
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";// 微信开放平台的应用APPID
            payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";// 微信支付分配的商户号
            payReq.prepayId = wxPayBean.prepayid;// 预支付订单号
            payReq.packageValue = "Sign=WXPay";// 固定值Sign=WXPay
            payReq.nonceStr = wxPayBean.nonceStr;// 随机字符串，服务器给出
            payReq.timeStamp = wxPayBean.timeStamp;// 时间戳，服务器给出
            payReq.sign = wxPayBean.paySign;// 签名，服务器给出
            iwxapi.sendReq(payReq);
        }
    };

    /**
     * Creates and registers the SDK client with the app id, then posts pay_run instead of calling
     * it directly. The request is therefore sent on a later pass of the main looper, after onData
     * has returned.
     */
    private void toWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        handler.post(pay_run);
    }

    /**
     * Receives the SDK payment outcome on the main thread. Success resets the poll counter and
     * waits two seconds before the first result query; -1 and -2 show the error and cancel toasts,
     * and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayEvent(WXPayEvent wxPayEvent) {
        if (wxPayEvent != null) {
            if (wxPayEvent.errCode == 0) {
                showProgressDialog();
                get_result_ci = 0;
                handler.postDelayed(pay_result_run, 2 * 1000);
            }
            if (wxPayEvent.errCode == -1) {
                ToastUtil.show("支付异常");
            }
            if (wxPayEvent.errCode == -2) {
                ToastUtil.show("取消支付");
            }
        }
    }

    /**
     * Nothing to load here, because the balance comes from the intent in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
