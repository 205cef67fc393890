/*
 * Shows a recommended prescription as HTML in a web view and, once the doctor accepts it, returns
 * its herb list, diagnosis and pharmacy data to the calling screen. onCreate binds views and
 * starts requestData, which fills resp, medicinalItems and medicinalItems_xy; every later step
 * reads these fields. Tapping submit may first confirm a charge (sure_tjcf), then always runs
 * check_med_fwc. That server check either goes straight to submit or opens a warning dialog
 * (showTips) that must be ticked before submit. Separately, page script can call getName, which
 * fetches a doctor profile into map_chengben and shows it in showZJJSTips.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.RecommendDetailResp;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.WeiGuiTipView;
import com.CaldaLor.DoctorEyes.view.ZJJSTipView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wendu.dsbridge.DWebView;

public class TjcfActivity extends NewBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; set to null in onDestroy.
     */
    @BindView(R.id.webView)
    DWebView webView;

    /**
     * Only puts INTENT_ID; requestData reads check_in_id, phar_tenant_id, last_sel_sign and
     * p_tenant_id, which callers must add to the intent themselves.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, TjcfActivity.class)
                .putExtra("INTENT_ID", id);
    }

    /**
     * Western-medicine rows copied from resp.xy_mx; sent back as xy_mx only when non-empty.
     */
    List<XiyaoBean> medicinalItems_xy = new ArrayList<>();
    /**
     * Herb rows built from resp.mx_pre_diag. check_med_fwc sends this list to the server, showTips
     * marks entries in it, and submit returns it.
     */
    List<MedicinalItem> medicinalItems = new ArrayList<>();
    /**
     * Read only by conform to decide whether to warn about out-of-stock herbs first.
     */
    private boolean haveRed = false;
    private boolean need_hiden = true;
    /**
     * Stays null until requestData succeeds; submit and the is_pop check guard against null.
     */
    RecommendDetailResp resp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tjcf_activity);

        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    @Override
    public void initView() {

        // A null resp or any is_pop other than "yes" skips the payment prompt and goes straight to
        // the server check.
        findView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (resp != null && "yes".equals(resp.is_pop)) {
                    TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                    TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                    // The dialog says that using the prescription pays the drug fee to the central
                    // pharmacy; only confirm proceeds, and cancel does nothing.
                    twoBtnWhiteTipView.showDialog("提示",
                            "调用处方表示将支付药费给中心药房\n确定调用吗？",
                            "取消",
                            "确定",
                            new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                @Override
                                public void confirm() {
                                    sure_tjcf();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                } else {
                    check_med_fwc();
                }
            }
        });

        // JavaScript must be on, or the page's call to the "android" bridge never runs.
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        // Exposes this activity to page script as "android"; getName is its only
        // @JavascriptInterface method, so it is the only one script can call.
        webView.addJavascriptInterface(this, "android");

    }

    /**
     * Shows an out-of-stock notice before submitting when haveRed is set; the cancel button is
     * hidden, so closing the notice through confirm is the only path that continues.
     */
    void conform() {
        if (haveRed) {
            final TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            bt_cancel.setVisibility(View.GONE);
            twoBtnWhiteTipView.showDialog("提示",
                    "推荐处方中标红为无库存药品，请根据实际诊断更换药材",
                    null,
                    "我知道了",
                    new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            submit();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        } else {
            submit();
        }
    }

    /**
     * Ends the screen with RESULT_OK. The caller receives the filtered herb list plus the
     * diagnosis, treatment and pharmacy fields of resp.
     */
    void submit() {
        //移除无库存药品
        for (int i = medicinalItems.size() - 1; i >= 0; i--) {
            if (medicinalItems.get(i).isRed) {
                medicinalItems.remove(i);
            }
        }

        // The herb list is filtered even when resp is null, but without resp there is nothing to
        // return, so the screen stays open.
        if (resp == null) {
            return;
        }
        // Reuses the launching intent, so its original extras travel back together with the new
        // ones.
        Intent intent = getIntent();
        intent.putExtra("MEDICINAL", JsonUtils.x2json(medicinalItems));
        intent.putExtra("zy_diag", resp.zy_diag);
        intent.putExtra("zy_treatment", resp.zy_treatment);
        // The key is spelled "pahr_tenant_name" while the value comes from phar_tenant_name; the
        // receiver must read this exact key.
        intent.putExtra("pahr_tenant_name", resp.phar_tenant_name);
        intent.putExtra("phar_tenant_id", resp.phar_tenant_id);
        // Truncates the dose count and sends it as text, e.g. "7.0" becomes 7 and then "7";
        // resp.qty must be a numeric string, or parseDouble throws here.
        intent.putExtra("qty_num", (int) Double.parseDouble(resp.qty) + "");
        if (medicinalItems_xy != null && medicinalItems_xy.size() > 0) {
            // 西药信息
            intent.putExtra("xy_mx", JsonUtils.x2json(medicinalItems_xy));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Loads the recommendation using the four string extras; a progress dialog stays up until
     * onData or onError dismisses it.
     */
    private void requestData() {
        String check_in_id = getIntent().getStringExtra("check_in_id");
        String phar_tenant_id = getIntent().getStringExtra("phar_tenant_id");
        String last_sel_sign = getIntent().getStringExtra("last_sel_sign");
        String p_tenant_id = getIntent().getStringExtra("p_tenant_id");
        showProgressDialog();
        NetTool.getApi().recommend_cf_init(check_in_id, phar_tenant_id, last_sel_sign, p_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        // All three conditions must hold; otherwise only the server message is
                        // shown, and resp and the lists keep their earlier values.
                        if ("success".equals(data.status) &&
                                "200".equals(data.encode) && data.data != null) {
                            try {
                                // Serializes the untyped data back to JSON and parses it as
                                // RecommendDetailResp, converting the generic object into the
                                // typed model.
                                resp = JsonUtils.json2Class(JsonUtils.x2json(data.data), RecommendDetailResp.class);

                                if (resp != null && resp.doc_info != null) {
                                    // The HTML arrives with escaped angle brackets, e.g.
                                    // "&lt;p&gt;" becomes "<p>". Only these two entities are
                                    // restored.
                                    resp.doc_info = resp.doc_info.replaceAll("&lt;", "<");
                                    resp.doc_info = resp.doc_info.replaceAll("&gt;", ">");
                                    // Loaded with a null base URL, so the page is rendered from
                                    // this string alone.
                                    webView.loadDataWithBaseURL(null, resp.doc_info, "text/html", "UTF-8", null);
                                    // Shows a loading dialog while the page renders and hides it
                                    // when rendering finishes.
                                    webView.setWebViewClient(new WebViewClient() {
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                            showProgressDialog("加载中...");
                                        }

                                        public void onPageFinished(WebView view, String url) {
                                            super.onPageFinished(view, url);
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Rebuilds the herb list only when the response has rows; an empty or
                            // missing list leaves any previous items in place.
                            if (resp.mx_pre_diag != null && resp.mx_pre_diag.size() > 0) {
                                medicinalItems.clear();
                                for (int i = 0; i < resp.mx_pre_diag.size(); i++) {
                                    MedicinalItem bean = new MedicinalItem();
                                    bean.id = resp.mx_pre_diag.get(i).id;
                                    bean.med_name = resp.mx_pre_diag.get(i).med_name;
                                    bean.unit = resp.mx_pre_diag.get(i).unit;
                                    bean.qty = resp.mx_pre_diag.get(i).qty;
                                    // The item's usage comes from special_usage, and on the next
                                    // line its price comes from retail_price; trade_price is
                                    // copied separately below.
                                    bean.usage = resp.mx_pre_diag.get(i).special_usage;
                                    bean.price = resp.mx_pre_diag.get(i).retail_price;
                                    bean.his_help_zy_yd_id = resp.mx_pre_diag.get(i).his_help_zy_yd_id;
                                    bean.num = resp.mx_pre_diag.get(i).num_value;
                                    bean.constituent_dosage = resp.mx_pre_diag.get(i).constituent_dosage; //单剂量
                                    bean.his_sys_ypzd_phar_id = resp.mx_pre_diag.get(i).his_sys_ypzd_phar_id;
                                    bean.his_sys_ypzd_base_id = resp.mx_pre_diag.get(i).his_sys_ypzd_base_id;
                                    bean.trade_price = resp.mx_pre_diag.get(i).trade_price;//交易价
                                    bean.isStock = resp.mx_pre_diag.get(i).isStock;
                                    medicinalItems.add(bean);
                                }

                            }

                            // The Western-medicine list is replaced as a whole and only when the
                            // response has entries.
                            if (resp.xy_mx != null && resp.xy_mx.size() > 0) {
                                Log.e("resp.xy_mx", "resp.xy_mx = " + JsonUtils.x2json(resp.xy_mx));
                                medicinalItems_xy.clear();
                                medicinalItems_xy.addAll(resp.xy_mx);
                            }

                        } else {
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initEvent() {
    }

    private class MyTextViewURLSpan extends ClickableSpan {

        private String clickString;

        public MyTextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.topbar_bg));
            ds.setUnderlineText(true);
            ds.setFakeBoldText(true);
        }

        @Override
        public void onClick(View widget) {
            get_doc(clickString);
        }
    }

    /**
     * Doctor profile as string pairs, written by get_doc and read by showZJJSTips and its website
     * button.
     */
    HashMap<String, String> map_chengben;

    /**
     * Records the charge on the server with the recommendation id and both price totals, then runs
     * the same herb check as the no-charge path. Only reached when resp is non-null.
     */
    private void sure_tjcf() {
        showProgressDialog();
        NetTool.getApi().sure_tjcf(resp.id, resp.retail_price_total, resp.trade_price_total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) &&
                                "200".equals(data.encode)) {
                            check_med_fwc();
                        } else {
                            // Falls back to a fixed retry message when the server sends no text.
                            if (TextUtils.isEmpty(data.msg)) {
                                ToastUtil.show("处方调用失败，请重试！");
                            } else {
                                ToastUtil.show(data.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试！");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the clients, clears history and destroys the web view so it releases its
        // resources; the field is then nulled.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Result of the latest check_med_fwc call, read by showTips.
     */
    private WeiGuiTipBean weiGuiTipBean;

    /**
     * Posts the current herb list as JSON. If the result has over-limit entries (chao) or
     * conflicting pairs (xfxw), showTips opens; otherwise submit runs.
     */
    void check_med_fwc() {
        showProgressDialog("加载中");
        NetTool.getApi().check_med_fwc(JsonUtils.x2json(medicinalItems))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
                    @Override
                    public void onData(BaseResp<WeiGuiTipBean> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) &&
                                "200".equals(data.encode)) {

                            try {
                                weiGuiTipBean = data.data;
                                // A success response with no data dismisses the progress dialog
                                // and does nothing else, so the screen stays open.
                                if (weiGuiTipBean != null) {
                                    // Either list being non-empty is enough for the dialog; both
                                    // null or empty go straight to submit.
                                    if ((weiGuiTipBean.getChao() != null && weiGuiTipBean.getChao().size() > 0)
                                            || (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0)) {
                                        showTips();
                                    } else {
                                        submit();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }

                        } else {
                            ToastUtil.show("获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Tick state of the confirmation checkbox in the warning dialog; submit is allowed only while
     * it is true.
     */
    private boolean is_checked = false;

    /**
     * Fills the warning dialog from weiGuiTipBean and marks each flagged herb with sign_status "是"
     * (yes). Because submit serializes medicinalItems, these marks reach the caller.
     */
    void showTips() {
        // Each new dialog starts unticked, so the doctor must confirm again every time.
        is_checked = false;
        final WeiGuiTipView weiGuiTipView = new WeiGuiTipView(mContext);
        TextView tv_1 = (TextView) weiGuiTipView.findViewById(R.id.text_tip1);
        TextView tv_2 = (TextView) weiGuiTipView.findViewById(R.id.text_tip2);
        TextView tv_3 = (TextView) weiGuiTipView.findViewById(R.id.text_tip3);
        TextView tv_4 = (TextView) weiGuiTipView.findViewById(R.id.text_tip4);
        ImageView iv_check = (ImageView) weiGuiTipView.findViewById(R.id.iv_check);
        LinearLayout lay_radio = (LinearLayout) weiGuiTipView.findViewById(R.id.lay_radio);
        final TextView bt_confirm = (TextView) weiGuiTipView.findViewById(R.id.bt_confirm);
        if (weiGuiTipBean != null) {
            List<WeiGuiTipBean.ChaoBean> chaoBeans = weiGuiTipBean.getChao();
            if (chaoBeans != null && weiGuiTipBean.getChao().size() > 0) {
                tv_1.setVisibility(View.VISIBLE);
                String tip_chao = "";
                // Builds one text from each entry's getStr, each followed by " ，", and flags the
                // herb whose id equals that entry's id converted to text.
                for (int i = 0; i < weiGuiTipBean.getChao().size(); i++) {
                    tip_chao += weiGuiTipBean.getChao().get(i).getStr() + " ，";
                    for (int j = 0; j < medicinalItems.size(); j++) {
                        if (medicinalItems.get(j).id.equals(weiGuiTipBean.getChao().get(i).getId() + "")) {
                            medicinalItems.get(j).sign_status = "是";
                        }
                    }
                }

                // Drops only the final full-width comma, e.g. "A ，B ，" becomes "A ，B ". A text of
                // length 1 or less is kept as is.
                if (tip_chao.length() > 1) {
                    tip_chao = tip_chao.substring(0, tip_chao.length() - 1);
                }

                // Parsed as HTML, so markup inside getStr is rendered.
                tv_2.setText(Html.fromHtml(tip_chao));
            }
            // Each conflict becomes two orange names joined by 与 ("and"), e.g.
            // "<font…>X</font>与<font…>Y</font> ，".
            if (weiGuiTipBean.getXfxw() != null && weiGuiTipBean.getXfxw().size() > 0) {
                tv_3.setVisibility(View.VISIBLE);
                String tip_xfxw = "";
                for (int i = 0; i < weiGuiTipBean.getXfxw().size(); i++) {
                    tip_xfxw += "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name() + "</font>与" +
                            "<font color=\"#ff5900\">" + weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name() + "</font> ，";
                    for (int j = 0; j < medicinalItems.size(); j++) {
                        // Both herbs of a conflicting pair are flagged, matched by
                        // his_help_zy_yd_id on either side.
                        if (medicinalItems.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id()) ||
                                medicinalItems.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())) {
                            medicinalItems.get(j).sign_status = "是";
                        }
                    }
                }

                if (tip_xfxw.length() > 1) {
                    tip_xfxw = tip_xfxw.substring(0, tip_xfxw.length() - 1);
                }
                tv_4.setText(Html.fromHtml(tip_xfxw));
            }
        }


        // Toggles the tick; the icon and the confirm button background follow it, gray when
        // unticked and blue when ticked.
        lay_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_checked) {
                    is_checked = false;
                    Glide.with(iv_check).load(R.drawable.icon_un_check).into(iv_check);
                    bt_confirm.setBackgroundResource(R.drawable.gray_btn_bg);
                } else {
                    is_checked = true;
                    Glide.with(iv_check).load(R.drawable.icon_checked).into(iv_check);
                    bt_confirm.setBackgroundResource(R.drawable.btn_blue_bg);
                }
            }
        });


        // Confirm without a tick only shows a toast and keeps the dialog open; with a tick it
        // closes the dialog and submits.
        weiGuiTipView.showDialog(new WeiGuiTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                if (!is_checked) {
                    ToastUtil.show("请先确认以上药材无需修改");
                } else {
                    weiGuiTipView.dismiss();
                    submit();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Shows the doctor profile card from map_chengben, which get_doc sets to non-null before
     * calling this. Each empty or missing key leaves its view unchanged; the experience, academic
     * and honor sections appear only when their text is present.
     */
    void showZJJSTips() {
        ZJJSTipView zJJSTipView = new ZJJSTipView(mContext);
        ImageView img_head = (ImageView) zJJSTipView.findViewById(R.id.img_head);
        TextView text_name = (TextView) zJJSTipView.findViewById(R.id.text_name);
        TextView text_nick = (TextView) zJJSTipView.findViewById(R.id.text_nick);
        TextView btn_goto_web = (TextView) zJJSTipView.findViewById(R.id.btn_goto_web);
        TextView text_lvli = (TextView) zJJSTipView.findViewById(R.id.text_lvli);
        TextView text_xueshu = (TextView) zJJSTipView.findViewById(R.id.text_xueshu);
        TextView text_rongyu = (TextView) zJJSTipView.findViewById(R.id.text_rongyu);
        RelativeLayout lay_lvli = (RelativeLayout) zJJSTipView.findViewById(R.id.lay_lvli);
        RelativeLayout lay_xueshu = (RelativeLayout) zJJSTipView.findViewById(R.id.lay_xueshu);
        RelativeLayout lay_rongyu = (RelativeLayout) zJJSTipView.findViewById(R.id.lay_rongyu);

        if (!TextUtils.isEmpty(map_chengben.get("doctor_name"))) {
            text_name.setText(map_chengben.get("doctor_name"));
        }

        if (!TextUtils.isEmpty(map_chengben.get("pic"))) {
            Glide.with(img_head).load(map_chengben.get("pic")).into(img_head);
        }

        if (!TextUtils.isEmpty(map_chengben.get("professional"))) {
            text_nick.setText(map_chengben.get("professional"));
        }

        if (!TextUtils.isEmpty(map_chengben.get("resume"))) {
            lay_lvli.setVisibility(View.VISIBLE);
            text_lvli.setText(map_chengben.get("resume"));
        }

        if (!TextUtils.isEmpty(map_chengben.get("learning"))) {
            lay_xueshu.setVisibility(View.VISIBLE);
            text_xueshu.setText(map_chengben.get("learning"));
        }

        if (!TextUtils.isEmpty(map_chengben.get("honor"))) {
            lay_rongyu.setVisibility(View.VISIBLE);
            text_rongyu.setText(map_chengben.get("honor"));
        }

        // With no website, the button turns gray and its click handler does nothing.
        if (TextUtils.isEmpty(map_chengben.get("website"))) {
            btn_goto_web.setBackgroundResource(R.drawable.gray_btn_bg);
        }

        btn_goto_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(map_chengben.get("website"))) {
                    try {
                        // A malformed address or a missing handler for the view action is caught
                        // and only logged.
                        Uri _url = Uri.parse(map_chengben.get("website").toString());
                        Intent _intent = new Intent();
                        _intent.setAction(Intent.ACTION_VIEW);
                        _intent.setData(_url);
                        startActivity(_intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        zJJSTipView.showDialog();
    }

    /**
     * Fetches a profile by doctor id. Its caller, getName, runs on a bridge thread rather than the
     * UI thread, while the result is delivered on the main thread.
     */
    void get_doc(String doctor_id) {
        showProgressDialog("加载中");
        NetTool.getApi().get_doc_info(doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) &&
                                "200".equals(data.encode) && data.data != null) {
                            try {
                                // Reparses the untyped data as a string-to-string map; a parse
                                // failure is caught and shown as a toast.
                                map_chengben = new Gson().fromJson(JsonUtils.x2json(data.data),
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType());

                                if (map_chengben != null) {
                                    showZJJSTips();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show("获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Called by page script through the "android" bridge; it passes the page's doctor id on
     * unchanged.
     */
    @JavascriptInterface
    public void getName(String doctor_id) {
        get_doc(doctor_id);
    }


}
