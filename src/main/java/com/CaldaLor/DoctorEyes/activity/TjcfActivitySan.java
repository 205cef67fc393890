/*
 * Shows a recommended prescription, fetched from the server, as HTML in a bridged WebView, and
 * hands its medicine lists and dosing fields back to the calling screen as the activity result.
 * onCreate binds the views, initView wires the submit button and exposes this activity to page
 * scripts, and initData starts the fetch that fills the shared resp field and the two medicine
 * lists. Submitting either returns the result at once or, when the response asks for a
 * confirmation popup, first confirms the prescription call with the server through sure_tjcf. Page
 * scripts can open a doctor profile dialog through getName, which fetches into map_chengben before
 * the dialog is shown, or open a full-screen photo through imgClick.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.RecommendDetailSanNew;
import com.CaldaLor.DoctorEyes.model.WeiGuiTipBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.WeiGuiTipView;
import com.CaldaLor.DoctorEyes.view.ZJJSTipView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wendu.dsbridge.DWebView;

/**
 * mContext, findView and the progress dialog helpers used below come from NewBaseActivity, because
 * none of them is declared in this class.
 */
public class TjcfActivitySan extends NewBaseActivity{

    /**
     * ButterKnife.bind in onCreate injects this field. onDestroy sets it back to null after
     * destroying the view.
     */
    @BindView(R.id.webView)
    DWebView webView;
    /**
     * Hidden in initView when the starting intent carries "no_show_btn" set to true.
     */
    @BindView(R.id.lay_btn)
    LinearLayout layBtn;

    /**
     * Sets only the long "INTENT_ID" extra. requestData reads the string extras "ill_id",
     * "check_in_id", "phar_tenant_id" and "last_sel_sign" instead, so a caller that needs those
     * values sent to the server must add them to this intent itself.
     */
    public static Intent createIntent(Context context, long instanceId) {
        Intent intent = new Intent(context, TjcfActivitySan.class);
        intent.putExtra("INTENT_ID", instanceId);
        return intent;
    }

    /**
     * Filled from resp.mx by requestData. submit drops entries flagged isRed before serializing
     * the list. check_med_fwc sends the list to the server, and showTips marks entries in place by
     * setting sign_status.
     */
    List<MedicinalItem> medicinalItems = new ArrayList<>();
    /**
     * Replaced wholesale with resp.xy_mx after a successful fetch. It is put into the result only
     * when it is non-empty.
     */
    List<XiyaoBean> medicinalItems_xy = new ArrayList<>();

    /**
     * Doctor profile fields parsed by get_doc. The field is null until the first successful fetch,
     * and showZJJSTips reads it without a null check, so that dialog must only be opened from
     * get_doc.
     */
    HashMap<String,String> map_chengben;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjtj);
        // Binding has to happen before initView, because initView dereferences webView and layBtn.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        if(getIntent().getBooleanExtra("no_show_btn",false)){
            layBtn.setVisibility(View.GONE);
        }
        findView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that HelpUtils.isFastClick reports as too fast are ignored, so a double tap
                // cannot submit twice.
                if(!HelpUtils.isFastClick()){
                    // When the server set is_pop to "yes", the user must first confirm paying the
                    // central pharmacy. Confirming runs sure_tjcf, and cancelling leaves the
                    // screen open with nothing sent. A null resp or any other is_pop value goes
                    // straight to submit.
                    if(resp!=null&&"yes".equals(resp.is_pop)){
                        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
                        tipView.showDialog("提示", "调用处方表示将支付药费给中心药房\n" +
                                "确定调用吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                sure_tjcf();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }else{
                        submit();
                    }
                }
            }
        });
        //获取WebSettings对象,设置属性
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers this activity with the page under the name "android", so page scripts can call
        // the @JavascriptInterface methods getName and imgClick.
        webView.addJavascriptInterface(this, "android");
    }
    @Override
    public void initEvent() {

    }
    /**
     * Returns the prescription through the same intent that started this activity. The caller
     * therefore gets its own original extras back, together with the ones added here.
     */
    void submit(){
        // 数据未加载成功时无法提交
        if(resp==null){
            return;
        }
        int size = medicinalItems.size();
        // Iterating backward means that removing index i only shifts items that were already
        // checked. With three items where 0 and 1 are red, i=2 keeps its item, i=1 removes one and
        // i=0 removes one, so one item is left. A forward loop would skip the element that slides
        // into a removed slot.
        for(int i=size-1;i>=0;i--){
            if(medicinalItems.get(i).isRed){
                medicinalItems.remove(i);
            }
        }
        Intent intent = getIntent();
        intent.putExtra("MEDICINAL", JsonUtils.x2json(medicinalItems));
        intent.putExtra("zy_diag", resp.zy_diag);
        intent.putExtra("zy_treatment", resp.zy_treatment);
        intent.putExtra("globally_unique_identifier", resp.globally_unique_identifier);
        // The key is spelled exactly as written, so the reading side must use this same string.
        intent.putExtra("pahr_tenant_name", resp.phar_tenant_name);
        intent.putExtra("phar_tenant_id", resp.phar_tenant_id);
        intent.putExtra("qty_num", resp.qty);
        intent.putExtra("qty_usage", resp.qty_usage);
        intent.putExtra("usage", resp.usage);
        intent.putExtra("frequency", resp.frequency);
        intent.putExtra("take_meds_point", resp.take_meds_point);
        intent.putExtra("xy_qty", resp.xy_qty);
        intent.putExtra("xy_usage", resp.xy_usage);
        intent.putExtra("xy_frequency", resp.xy_frequency);
        intent.putExtra("xy_take_meds_point", resp.xy_take_meds_point);
        intent.putExtra("xy_qty_usage", resp.xy_qty_usage);
        // The western-medicine list and the zy_qty list are added only when they are non-empty.
        // For an empty list the caller sees no extra at all rather than an empty JSON array.
        if(medicinalItems_xy!=null&&medicinalItems_xy.size()>0){
            String xy_json = JsonUtils.x2json(medicinalItems_xy);
            intent.putExtra("xy_mx", xy_json);
        }
        if(resp.zy_qty!=null&&resp.zy_qty.size()>0){
            String zy_qty_json = JsonUtils.x2json(resp.zy_qty);
            intent.putExtra("zy_qty", zy_qty_json);
        }
        // RESULT_OK is set only here, so backing out of the screen any other way yields the
        // default cancelled result.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void initData() {
        requestData();
    }
    /**
     * Null until requestData parses a non-empty response list. submit checks for null, while
     * sure_tjcf and the adapters dereference it directly.
     */
    RecommendDetailSanNew resp = null;
    /**
     * Sends one request with the illness id wrapped in a one-element array, so a single id "a" is
     * serialized as a JSON array holding just "a". The response fills resp, medicinalItems and
     * medicinalItems_xy on the main thread.
     */
    private void requestData() {
        final String ill_id = getIntent().getStringExtra("ill_id");
        String check_in_id = getIntent().getStringExtra("check_in_id");
        String phar_tenant_id = getIntent().getStringExtra("phar_tenant_id");
        String last_sel_sign = getIntent().getStringExtra("last_sel_sign");
        String[] str = {ill_id};
        String ill_list_json = JsonUtils.x2json(str);
        showProgressDialog();
        Observable<BaseResp<Object>> observer = NetTool.getApi().pre_diag_init(ill_list_json, check_in_id, phar_tenant_id, last_sel_sign);
        observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The reply counts as success only when status is "success", encode is
                        // "200" and data is non-null. Otherwise the server message is shown as a
                        // toast and no field changes.
                        if ("success".equals(resp.status)&&"200".equals(resp.encode)&&resp.data != null) {
                            try {
                                // The untyped payload is serialized back to JSON and parsed as a
                                // list of RecommendDetailSanNew, and only the first element is
                                // kept.
                                List<RecommendDetailSanNew> data = JsonUtils.json2List(JsonUtils.x2json(resp.data), RecommendDetailSanNew.class);
                                if(data!=null&&data.size()>0){
                                    TjcfActivitySan.this.resp = data.get(0);
                                    if(TjcfActivitySan.this.resp.doc_info!=null){
                                        // Turns the escaped break "&lt;br&gt;" into the tag
                                        // "</br>", which HTML parsers treat as a line break, so
                                        // breaks render instead of showing as literal text.
                                        TjcfActivitySan.this.resp.doc_info = TjcfActivitySan.this.resp.doc_info.replaceAll("&lt;br&gt;","</br>");
                                        webView.loadDataWithBaseURL(null, TjcfActivitySan.this.resp.doc_info, "text/html", "UTF-8", null);
                                        //设置WebViewClient
                                        webView.setWebViewClient(new WebViewClient() {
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
                                    // The list is cleared first, so a repeated fetch does not
                                    // duplicate rows. Each server entry is copied field by field,
                                    // with special_usage stored as usage and num_value stored as
                                    // num. If mx is null or empty, the list keeps its earlier
                                    // contents.
                                    if(TjcfActivitySan.this.resp.mx!=null&&TjcfActivitySan.this.resp.mx.size()>0){
                                        medicinalItems.clear();
                                        for(int i=0;i<TjcfActivitySan.this.resp.mx.size();i++){
                                            MedicinalItem item =  new MedicinalItem();
                                            item.id = TjcfActivitySan.this.resp.mx.get(i).id;
                                            item.med_name = TjcfActivitySan.this.resp.mx.get(i).med_name;
                                            item.unit = TjcfActivitySan.this.resp.mx.get(i).unit;
                                            item.qty =  TjcfActivitySan.this.resp.mx.get(i).qty;
                                            item.usage =  TjcfActivitySan.this.resp.mx.get(i).special_usage;//用法
                                            item.price = TjcfActivitySan.this.resp.mx.get(i).price;//金额
                                            item.his_help_zy_yd_id = TjcfActivitySan.this.resp.mx.get(i).his_help_zy_yd_id;
                                            item.num = TjcfActivitySan.this.resp.mx.get(i).num_value;
                                            item.constituent_dosage = TjcfActivitySan.this.resp.mx.get(i).constituent_dosage;//规格
                                            item.his_sys_ypzd_phar_id = TjcfActivitySan.this.resp.mx.get(i).his_sys_ypzd_phar_id;
                                            item.his_sys_ypzd_base_id = TjcfActivitySan.this.resp.mx.get(i).his_sys_ypzd_base_id;
                                            item.trade_price = TjcfActivitySan.this.resp.mx.get(i).trade_price;
                                            item.isStock = TjcfActivitySan.this.resp.mx.get(i).isStock;
                                            medicinalItems.add(item);
                                        }
                                    }
                                    // Same rule as above: the western-medicine list is replaced
                                    // only when the response has entries.
                                    if(TjcfActivitySan.this.resp.xy_mx!=null&&TjcfActivitySan.this.resp.xy_mx.size()>0){
                                        Log.e("resp.xy_mx ","resp.xy_mx  = "+JsonUtils.x2json(TjcfActivitySan.this.resp.xy_mx));
                                        medicinalItems_xy.clear();
                                        medicinalItems_xy.addAll(TjcfActivitySan.this.resp.xy_mx);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse failures are only printed, with no toast. If resp was
                                // already assigned before the exception, it stays assigned.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the dialog is dismissed here. Any message for the user is left to
                        // BaseObserver's onError.
                        super.onError(throwable);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Adds the western and Chinese patent medicine totals and costs to the herbal ones before
     * confirming. Empty strings count as 0. For example, zy_total "100", xy_total "20.5" and an
     * empty zcy_total give "120.5", and "100" alone gives "100.0". If any parse throws before a
     * figure is reassigned, that figure and every later one keep resp's original strings.
     */
    private void sure_tjcf() {
        showProgressDialog();
        String zy_total = resp.zy_total;
        String zy_cost = resp.zy_cost;
        try {
            Double zy_total_double = 0.0;
            if (!TextUtils.isEmpty(resp.zy_total)) {
                zy_total_double = Double.parseDouble(resp.zy_total);
            }
            if(resp.res_xy_price!=null){
                if(!TextUtils.isEmpty(resp.res_xy_price.xy_total)){
                    zy_total_double = zy_total_double+Double.parseDouble(resp.res_xy_price.xy_total);
                }
                if(!TextUtils.isEmpty(resp.res_xy_price.zcy_total)){
                    zy_total_double = zy_total_double+Double.parseDouble(resp.res_xy_price.zcy_total);
                }
            }
            zy_total = zy_total_double+"";
            Double zy_cost_double = 0.0;
            if (!TextUtils.isEmpty(resp.zy_cost)) {
                zy_cost_double = Double.parseDouble(resp.zy_cost);
            }
            if(resp.res_xy_price!=null){
                if(!TextUtils.isEmpty(resp.res_xy_price.xy_cost)){
                    zy_cost_double = zy_cost_double+Double.parseDouble(resp.res_xy_price.xy_cost);
                }
                if(!TextUtils.isEmpty(resp.res_xy_price.zcy_cost)){
                    zy_cost_double = zy_cost_double+Double.parseDouble(resp.res_xy_price.zcy_cost);
                }
            }
            zy_cost = zy_cost_double+"";
        }catch (Exception e){
            e.printStackTrace();
        }
        // On success the prescription is returned through submit. On failure the server message is
        // shown, or a generic retry message when that message is empty.
        NetTool.getApi().sure_tjcf(
                resp.id,
                zy_total,
                zy_cost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status)&&"200".equals(resp.encode)) {
                            submit();
                        } else {
                            if(TextUtils.isEmpty(resp.msg)){
                                ToastUtil.show("处方调用失败，请重试！");
                            }else{
                                ToastUtil.show(resp.msg);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                        ToastUtil.show("操作失败，请重试！");
                    }
                });
    }

    /**
     * Each row shows one resp.foods entry: its message text and a nested list of its items.
     * getItemCount returns 0 when foods is null.
     */
    class MyBigAdapter extends RecyclerView.Adapter<MyBigAdapter.MyBigHolder> {

        @Override
        public MyBigHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zjtj_list_big, viewGroup, false);
            return new MyBigHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyBigHolder holder,final int position) {
            holder.text_ywbj.setText(resp.foods.get(position).message);
            // Every bind builds a new MyAdapter for that row's nested list and also stores it in
            // myAdapter, so that field always holds the adapter of the most recently bound row.
            myAdapter = new MyAdapter(resp.foods.get(position).items);
            holder.rv_ywbj.setAdapter(myAdapter);
        }
        @Override
        public int getItemCount() {
            if (resp.foods == null) {
                return 0;
            } else {
                return resp.foods.size();
            }
        }
        class MyBigHolder extends RecyclerView.ViewHolder {
            TextView text_ywbj;
            RecyclerView rv_ywbj;
            public MyBigHolder(View itemView) {
                super(itemView);
                text_ywbj = itemView.findViewById(R.id.text_ywbj);
                rv_ywbj = itemView.findViewById(R.id.rv_ywbj);
            }
        }
    }

    private MyAdapter myAdapter;
    /**
     * Rows show an item's photo and its name, with desc added on a new line when desc is
     * non-empty. A null items list counts as zero rows.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyYcHolder> {
        List<RecommendDetailSanNew.ItemsBean> items;

        public MyAdapter(List<RecommendDetailSanNew.ItemsBean> items) {
            this.items = items;
        }
        @Override
        public MyYcHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zjtj_list, viewGroup, false);
            return new MyYcHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyYcHolder holder,final int position) {
            // Loading with the application context ties the image request to the application's
            // lifecycle instead of this activity's.
            Glide.with(getApplicationContext()).load(items.get(position).photo).into(holder.img_pic);
            String str  = items.get(position).name;
            if(!TextUtils.isEmpty(items.get(position).desc)){
                str = str+"\n"+items.get(position).desc;
            }
            // Unescapes first, then turns the break tag into a newline, so an escaped break also
            // ends up as one. For example "a&lt;br&gt;b" becomes "a<br>b" and then "a\nb".
            str = str.replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("<br>","\n");
            holder.tv_name.setText(str);
        }
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }
        class MyYcHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_pic;

            public MyYcHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                img_pic = itemView.findViewById(R.id.img_pic);
            }
        }
    }


    //按摩保健
    private MyAMAdapter myAMAdapter;
    /**
     * Massage and health-care rows join bottom, desc and desc_two with newlines, skipping any of
     * the last two that are empty. Tapping the photo opens it full screen.
     */
    class MyAMAdapter extends RecyclerView.Adapter<MyAMAdapter.MyAMHolder> {
        List<RecommendDetailSanNew.MassageHealthCareBean.ArrBean> items;

        public MyAMAdapter(List<RecommendDetailSanNew.MassageHealthCareBean.ArrBean> items) {
            this.items = items;
        }
        @Override
        public MyAMHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zjtj_list, viewGroup, false);
            return new MyAMHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAMHolder holder,final int position) {
            Glide.with(getApplicationContext()).load(items.get(position).photo).into(holder.img_pic);
            String str  = items.get(position).bottom;
            if(!TextUtils.isEmpty(items.get(position).desc)){
                str = str+"\n"+items.get(position).desc;
            }
            if(!TextUtils.isEmpty(items.get(position).desc_two)){
                str = str+"\n"+items.get(position).desc_two;
            }
            // Same unescaping as in MyAdapter, so "&lt;br&gt;" ends up as a newline.
            str = str.replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("<br>","\n");
            holder.tv_name.setText(str);

            // The listener uses the position captured when the row was bound.
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty photo paths are ignored. can_del=false is passed so the viewer is
                    // opened in a mode where the photo cannot be deleted.
                    if(!TextUtils.isEmpty(items.get(position).photo)){
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("PATH", items.get(position).photo);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }
        class MyAMHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_pic;

            public MyAMHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                img_pic = itemView.findViewById(R.id.img_pic);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both clients, clears the history and destroys the view, then drops the
        // reference so the null check stops any second teardown.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 检查处方单
     */

    private WeiGuiTipBean weiGuiTipBean;
    /**
     * Sends the current medicinalItems to the server for a rule check. If either the chao list or
     * the xfxw list comes back non-empty, showTips must be acknowledged before submitting. If both
     * are empty, submit runs at once. A null data payload does nothing.
     */
    void check_med_fwc(){
        showProgressDialog("加载中");
        Observable<BaseResp<WeiGuiTipBean>> observable = NetTool.getApi().check_med_fwc(JsonUtils.x2json(medicinalItems));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<WeiGuiTipBean>>() {
            @Override
            public void onData(BaseResp<WeiGuiTipBean> resp) {
                dismissProgressDialog();
                if("success".equals(resp.status)&&"200".equals(resp.encode)){
                    try {
                        weiGuiTipBean = resp.data;
                        if(weiGuiTipBean!=null){
                            if((weiGuiTipBean.getChao()!=null&&weiGuiTipBean.getChao().size()>0)||
                            (weiGuiTipBean.getXfxw()!=null&&weiGuiTipBean.getXfxw().size()>0)
                            ){
                                showTips();
                            }else{
                                submit();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.show("解析数据异常");
                    }
                }else{
                    ToastUtil.show("获取数据失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastUtil.show("获取数据失败");
            }
        });

    }
    /**
     * Acknowledgement flag for the tip dialog. showTips resets it, tapping lay_radio toggles it,
     * and confirm only proceeds while it is true.
     */
    private boolean is_checked = false;
    void showTips(){
        is_checked = false;
        WeiGuiTipView tipView = new WeiGuiTipView(mContext);
        TextView text_tip1 = tipView.findViewById(R.id.text_tip1);
        TextView text_tip2 = tipView.findViewById(R.id.text_tip2);
        TextView text_tip3 = tipView.findViewById(R.id.text_tip3);
        TextView text_tip4 = tipView.findViewById(R.id.text_tip4);
        final ImageView iv_check = tipView.findViewById(R.id.iv_check);
        LinearLayout lay_radio = tipView.findViewById(R.id.lay_radio);
        final TextView btConfirm = tipView.findViewById(R.id.bt_confirm);
        if(weiGuiTipBean!=null){
            // Each chao entry adds its text followed by " ，" to the tip. Every medicine whose id
            // equals that entry's id, converted to a string, is marked sign_status "是".
            if(weiGuiTipBean.getChao()!=null&&weiGuiTipBean.getChao().size()>0){
                text_tip1.setVisibility(View.VISIBLE);
                String sb1_yao = "";
                for(int i=0;i<weiGuiTipBean.getChao().size();i++){
                    sb1_yao += weiGuiTipBean.getChao().get(i).getStr()+" ，";
                    for(int j=0;j<medicinalItems.size();j++){
                        if(medicinalItems.get(j).id.equals(weiGuiTipBean.getChao().get(i).getId()+"")){
                            medicinalItems.get(j).sign_status = "是";
                        }
                    }
                }
                // Removes only the final character. For example "A ，B ，" becomes "A ，B ", which
                // drops the trailing comma but keeps the space before it.
                if(sb1_yao.length()>1){
                    sb1_yao = sb1_yao.substring(0,sb1_yao.length()-1);
                }
                text_tip2.setText(Html.fromHtml(sb1_yao));
            }

            if(weiGuiTipBean.getXfxw()!=null&&weiGuiTipBean.getXfxw().size()>0){
                text_tip3.setVisibility(View.VISIBLE);
                String sb3_yao = "";
                for(int i=0;i<weiGuiTipBean.getXfxw().size();i++){
                    // Each xfxw entry renders the two conflicting names in orange font tags joined
                    // by "与". Medicines matching either id of the pair are both marked.
                    sb3_yao += "<font color=\"#ff5900\">"+weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_name()+"</font>与"+
                            "<font color=\"#ff5900\">"+weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_name()+"</font> ，";
                    for(int j=0;j<medicinalItems.size();j++){
                        if(medicinalItems.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getHis_help_zy_yd_id())||
                                medicinalItems.get(j).his_help_zy_yd_id.equals(weiGuiTipBean.getXfxw().get(i).getConflict_his_help_zy_yd_id())){
                            medicinalItems.get(j).sign_status = "是";
                        }
                    }
                }
                // Trims the trailing comma the same way as the chao text.
                if(sb3_yao.length()>1){
                    sb3_yao = sb3_yao.substring(0,sb3_yao.length()-1);
                }
                text_tip4.setText(Html.fromHtml(sb3_yao));
            }
        }
        // Tapping the radio row flips the flag and swaps the check icon and the confirm button
        // background between the gray and blue styles.
        lay_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(is_checked){
                    is_checked = false;
                    Glide.with(iv_check).load(R.drawable.icon_un_check).into(iv_check);
                    btConfirm.setBackgroundResource(R.drawable.gray_btn_bg);
                }else{
                    is_checked = true;
                    Glide.with(iv_check).load(R.drawable.icon_checked).into(iv_check);
                    btConfirm.setBackgroundResource(R.drawable.btn_blue_bg);
                }
            }
        });
        tipView.showDialog(new WeiGuiTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                // Confirm closes the dialog and submits only after the box is checked. Otherwise
                // it asks the user to confirm first. Cancel does nothing.
                if(is_checked){
                    tipView.dismiss();
                    submit();
                }else{
                    ToastUtil.show("请先确认以上药材无需修改");
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 医生介绍弹窗
     */
    void showZJJSTips(){
        // Each section of the doctor profile becomes visible only when its value in map_chengben
        // is non-empty, so missing fields keep the layout's default state.
        ZJJSTipView tipView = new ZJJSTipView(mContext);
        ImageView img_head = tipView.findViewById(R.id.img_head);
        TextView text_name = tipView.findViewById(R.id.text_name);
        TextView text_nick = tipView.findViewById(R.id.text_nick);
        TextView btn_goto_web = tipView.findViewById(R.id.btn_goto_web);
        TextView text_lvli = tipView.findViewById(R.id.text_lvli);
        TextView text_xueshu = tipView.findViewById(R.id.text_xueshu);
        TextView text_rongyu = tipView.findViewById(R.id.text_rongyu);

        RelativeLayout lay_lvli = tipView.findViewById(R.id.lay_lvli);
        RelativeLayout lay_xueshu = tipView.findViewById(R.id.lay_xueshu);
        RelativeLayout lay_rongyu = tipView.findViewById(R.id.lay_rongyu);

        if(!TextUtils.isEmpty(map_chengben.get("doctor_name"))){
            text_name.setText(map_chengben.get("doctor_name"));
        }
        if(!TextUtils.isEmpty(map_chengben.get("pic"))){
            Glide.with(img_head).load(map_chengben.get("pic")).into(img_head);
        }
        if(!TextUtils.isEmpty(map_chengben.get("professional"))){
            text_nick.setText(map_chengben.get("professional"));
        }
        if(!TextUtils.isEmpty(map_chengben.get("resume"))){
            lay_lvli.setVisibility(View.VISIBLE);
            text_lvli.setText(map_chengben.get("resume"));
        }
        if(!TextUtils.isEmpty(map_chengben.get("learning"))){
            lay_xueshu.setVisibility(View.VISIBLE);
            text_xueshu.setText(map_chengben.get("learning"));
        }
        if(!TextUtils.isEmpty(map_chengben.get("honor"))){
            lay_rongyu.setVisibility(View.VISIBLE);
            text_rongyu.setText(map_chengben.get("honor"));
        }
        // With no website, the button only gets the gray background. The click handler checks
        // again and does nothing in that case.
        if(TextUtils.isEmpty(map_chengben.get("website"))){
            btn_goto_web.setBackgroundResource(R.drawable.gray_btn_bg);
        }
        btn_goto_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(map_chengben.get("website"))){
                    try {
                        // Opens the site with a VIEW intent. Any exception, such as no app being
                        // able to handle the link, is only printed.
                        Uri uri = Uri.parse(map_chengben.get("website"));
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        tipView.showDialog();
    }

    /**
     * Fetches the profile for the given name. The payload is parsed as a String-to-String map, and
     * the dialog opens only when the parse yields a non-null map.
     */
    void get_doc(String data){
        showProgressDialog("加载中");
        Observable<BaseResp<Object>> observable = NetTool.getApi().get_doc_info(data);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> resp) {
                dismissProgressDialog();
                if("success".equals(resp.status)&&"200".equals(resp.encode)&&resp.data!=null){
                    try {
                        map_chengben = new Gson().fromJson(JsonUtils.x2json(resp.data),  new TypeToken<HashMap<String, String>>() {}.getType());
                        if(map_chengben!=null){
                            showZJJSTips();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.show("解析数据异常");
                    }
                }else{
                    ToastUtil.show("获取数据失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgressDialog();
                ToastUtil.show("获取数据失败");
            }
        });

    }

    /**
     * Draws the link text in the topbar color, underlined and fake-bold. A click fetches the
     * doctor profile for clickString.
     */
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
        public void onClick(View view) {
            get_doc(clickString);
        }
    }
    /**
     * js 调用 方法
     * @param data 医生姓名
     */
    @JavascriptInterface
    public void getName(String data) {
        // WebView calls @JavascriptInterface methods on its own background thread, not on the main
        // thread.
        get_doc(data);
    }
    /**
     * js 调用图片查看 方法
     * @param path 图片地址
     */
    @JavascriptInterface
    public void imgClick(String path) {
        // Empty paths are ignored. Otherwise the photo opens in PhotoViewActivity with deletion
        // turned off.
        if(!TextUtils.isEmpty(path)){
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putExtra("PATH", path);
            intent.putExtra("can_del", false);
            startActivity(intent);
        }
    }
}
