package com.CaldaLor.DoctorEyes.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.SelSmartHelpEvent;
import com.CaldaLor.DoctorEyes.model.WenZhenDanBean;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.Log;

public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    @BindView(R.id.tv_choose_zd)
    TextView tvChooseZd;
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.tv_check_up)
    EditText tvCheckUp;
    @BindView(R.id.tv_chief)
    EditText tvChief;
    @BindView(R.id.tv_present_illness)
    EditText tvPresentIllness;

    @BindView(R.id.lay_zhenfei)
    LinearLayout layZhenfei;
    @BindView(R.id.lay_price_mingxi_see)
    LinearLayout layPriceMingxiSee;
    @BindView(R.id.tv_yaofei)
    TextView tv_yaofei;
    @BindView(R.id.tv_kuaidifei)
    TextView tv_kuaidifei;
    @BindView(R.id.tv_daijianfei)
    TextView tv_daijianfei;
    @BindView(R.id.tv_qitafei)
    TextView tvQitafei;
    @BindView(R.id.tv_zhiliaofei)
    TextView tvZhiliaofei;
    @BindView(R.id.tv_zhenfei)
    TextView tvZhenfei;
    @BindView(R.id.tv_taocan)
    TextView tvTaocan;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.lay_yaofei)
    LinearLayout layYaofei;
    @BindView(R.id.lay_kuaidi_fei)
    LinearLayout layKuaidiFei;
    @BindView(R.id.lay_daijian_fei)
    LinearLayout layDaijianFei;
    @BindView(R.id.lay_qitafei)
    LinearLayout layQitafei;
    @BindView(R.id.lay_taocan)
    LinearLayout layTaocan;
    @BindView(R.id.lay_zheiliaofei)
    LinearLayout layZheiliaofei;
    @BindView(R.id.tv_yishifwf)
    EditText tvYishifwf;
    private boolean need_click_save = true;
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();//中药处方
    private List<XiYaoCFBean> xycfList = new ArrayList<>();//西药处方
    private boolean is_from_load = false;
    private boolean is_internet_fast_check = false;//互联网快速开具诊断
    double daijianfei = 0;

    ArrayList<SmartHelpSpus> spus = new ArrayList<>();

    Handler handler = new Handler();
    String ill_id;
    String ill_name;

    private String his_pre_diag_id;
    private InitializeResp initializeInfo;
    /**
     * JSON list of DiagnosisBean for online diagnoses.
     */
    private String more_diag;
    private String ysfwf_init;
    private String check_in_id;
    MedicalRecordForMore medicalRecord;


    /**
     * Merges a picked item into the form: diagnosis text, symptom fields and prescription
     * attachments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//这个ThreadMode是订阅方法的执行线程
    public void onSelSmartHelpEvent(SelSmartHelpEvent selSmartHelpEvent) {
        String text = "";
        Log.e("~~~~","");
        if (selSmartHelpEvent.title != null){
            ill_id = selSmartHelpEvent.id;
            ill_name = selSmartHelpEvent.title;
            String icd;
            if (!TextUtils.isEmpty(selSmartHelpEvent.icd)){
                icd = selSmartHelpEvent.icd;
                String [] ds = etDiagnosis.getText().toString().split("，");
                // A title already among the "，"-separated diagnoses is left out, so repeated picks
                // add nothing.
                if (Arrays.asList(ds) != null && Arrays.asList(ds).contains(selSmartHelpEvent.title)){

                }else {
                    // Online visits keep diagnoses as a JSON list in more_diag. The displayed text
                    // is rebuilt from that list so the two stay in step.
                    if ((medicalRecord != null && "线上".equals(medicalRecord.check_type)) || is_internet_fast_check){
                        List<DiagnosisBean> diags = new ArrayList<>();
                        if (!TextUtils.isEmpty(more_diag)){
                            diags = JsonUtils.json2List(more_diag,DiagnosisBean.class);
                        }
                        DiagnosisBean bean = new DiagnosisBean();
                        bean.icd = icd;
                        bean.diagnosis = selSmartHelpEvent.title;
                        diags.add(bean);
                        more_diag = JsonUtils.x2json(diags);
                        if (diags != null && diags.size() > 0){
                            for (int i=0;i< diags.size();i++){
                                if (i == diags.size() -1){
                                    text += diags.get(i).diagnosis;
                                }else {
                                    text += diags.get(i).diagnosis + "，";
                                }
                            }
                        }
                        etDiagnosis.setText(text);
                        tvChooseZd.setText(text);
                    }else {
                        // Adds a separator only between entries, avoiding a leading or doubled
                        // "，".
                        if (!TextUtils.isEmpty(etDiagnosis.getText().toString()) && !etDiagnosis.getText().toString().endsWith("，") ){
                            etDiagnosis.setText(etDiagnosis.getText().toString() + "，" + selSmartHelpEvent.title);
                        }else {
                            etDiagnosis.setText(etDiagnosis.getText().toString() + selSmartHelpEvent.title);
                        }
                    }

                }
            }else {
                // Without an ICD code the pick replaces the whole diagnosis text.
                etDiagnosis.setText(selSmartHelpEvent.title);
            }
        }

        // An empty spus list leaves the symptom fields untouched. A non-empty one rebuilds them
        // from scratch.
        if (selSmartHelpEvent.spus != null && selSmartHelpEvent.spus.size() >0){
            spus.clear();
            spus.addAll(selSmartHelpEvent.spus);
            setSpus();
        }
        need_click_save = true;
        if (selSmartHelpEvent.wenZhenDanBean != null){
            try {
                WenZhenDanBean diag = selSmartHelpEvent.wenZhenDanBean;
                if (diag != null){
                    his_pre_diag_id = diag.his_pre_diag_id;
                    // "[]" counts as no data.
                    if (!TextUtils.isEmpty(diag.chief) && !"[]".equals(diag.chief)){
                        // Existing text and the new text are joined, then arr_do removes repeats
                        // and empty entries. For example, "咳嗽，发热" + "，" + "发热，头痛" gives
                        // "咳嗽，发热，头痛".
                        String s = tvChief.getText().toString() +  "，" + diag.chief;
                        tvChief.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.tongue) && !"[]".equals(diag.tongue)){
                        String s = etTongue.getText().toString() +  "，" + diag.tongue;
                        etTongue.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.pulse) && !"[]".equals(diag.pulse)){
                        String s = etPulse.getText().toString() +  "，" + diag.pulse;
                        etPulse.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.present_illness) && !"[]".equals(diag.present_illness)){
                        String s = tvPresentIllness.getText().toString() +  "，" + diag.present_illness;
                        tvPresentIllness.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.check_up) && !"[]".equals(diag.check_up)){
                        String s = tvCheckUp.getText().toString() +  "，" + diag.check_up;
                        tvCheckUp.setText(arr_do(s));
                    }
                    is_from_load = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //处方附件
            if (TextUtils.isEmpty(check_in_id)){
                check_in_id = selSmartHelpEvent.wenZhenDanBean.check_in_id;
                if (!TextUtils.isEmpty(check_in_id)){
                    get_fujianDatas();
                }
                check_in_id = null;
            }else {
                get_fujianDatas();
            }
        }
    }

    /**
     * Splits on the full-width comma, keeps the first occurrence of each entry in order, and
     * rejoins without empty entries. For example, "，a，，b，a" gives "a，b".
     */
    public String arr_do(String s){
        String[] str = s.split("，");
        str = arr_quchong(str);
        String text = "";
        if (str != null && str.length > 0){
            for (int i=0;i< str.length;i++){
                if (!"".equals(str[i])){
                    if (i == str.length -1){
                        text += str[i];
                    }else {
                        text += str[i] + "，";
                    }
                }

            }
        }
        return text;
    }
    /**
     * Order-preserving de-duplication. split always yields at least one element, so the list is
     * never empty here.
     */
    public String [] arr_quchong(String [] str){
        List<String> list = new ArrayList<String>();
        for (int i=0;i<str.length;i++){  //外循环是循环的次数
            if (!list.contains(str[i])){
                list.add(str[i]);
            }
        }
        str = list.toArray(new String [1]);
        return str;
    }



    /**
     * 设置相关诊断
     */
    private void setSpus() {
        etTongue.setText("");
        etPulse.setText("");
        tvCheckUp.setText("");
        tvPresentIllness.setText("");
        tvChief.setText("");
        for (int a = 0; a < spus.size(); a++) {
            if (spus.get(a).parent_name.equals("舌诊")) {
                etTongue.setText(etTongue.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("脉诊")) {
                etPulse.setText(etPulse.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("体格检查")) {
                tvCheckUp.setText(tvCheckUp.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("现病史")) {
                tvPresentIllness.setText(tvPresentIllness.getText().toString() + spus.get(a).title + "，");
            } else {
                tvChief.setText(tvChief.getText().toString() + spus.get(a).title + "，");
            }
        }
        // Each item was appended with a trailing "，", and one is removed from each field here.
        if (etTongue.getText().toString().endsWith("，")) {
            String str = etTongue.getText().toString();
            String str2 = str.substring(0, str.length() - 1);
            etTongue.setText(str2);
        }
        if (etPulse.getText().toString().endsWith("，")) {
            String str = etPulse.getText().toString();
            String str2 = str.substring(0, str.length() - 1);
            etPulse.setText(str2);
        }
        if (tvCheckUp.getText().toString().endsWith("，")) {
            String str = tvCheckUp.getText().toString();
            String str2 = str.substring(0, str.length() - 1);
            tvCheckUp.setText(str2);
        }
        if (tvPresentIllness.getText().toString().endsWith("，")) {
            String str = tvPresentIllness.getText().toString();
            String str2 = str.substring(0, str.length() - 1);
            tvPresentIllness.setText(str2);
        }
        if (tvChief.getText().toString().endsWith("，")) {
            String str = tvChief.getText().toString();
            String str2 = str.substring(0, str.length() - 1);
            tvChief.setText(str2);
        }
    }

    /**
     * 计算费用明细
     */
    private void calculatePrice() {
        // The detail link is hidden after every recalculation.
        calculatePrice_new();
        layPriceMingxiSee.setVisibility(View.GONE);
    }

    private void calculatePrice_new() {
        layYaofei.setVisibility(View.VISIBLE);
        layKuaidiFei.setVisibility(View.VISIBLE);
        layDaijianFei.setVisibility(View.VISIBLE);
        layQitafei.setVisibility(View.VISIBLE);
        layTaocan.setVisibility(View.VISIBLE);
        layZheiliaofei.setVisibility(View.VISIBLE);
        layZhenfei.setVisibility(View.VISIBLE);

        double medPriceZY = 0;
        //----药费----//
        for (int para = 0; para < zycfList.size(); para++) {
            if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                if (!TextUtils.isEmpty(zycfList.get(para).qty)) {
                    int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                    if (qty > 0) {
                        for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                            try {
                                // Items with isStock "1" are excluded from the drug fee and from
                                // the free-shipping subtotal.
                                if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                    // Line price is per-dose quantity × unit price × number of
                                    // doses, e.g. 10 × 0.35 × 7 = 24.5. The 0.0000001 lifts
                                    // products that binary doubles land just under a rounding
                                    // boundary before formatDouble2.
                                    double mx_price = HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) * Double.parseDouble(qty + "") + 0.0000001);
                                    medPriceZY = HelpUtils.formatDouble2(medPriceZY + mx_price);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        double medPriceXY = 0;
        for (int a = 0; a < xycfList.size(); a++) {//西药处方
            if (xycfList.get(a).xycf_mx.size() > 0) {//西药list
                for (int b = 0; b < xycfList.get(a).xycf_mx.size(); b++) {
                    // Western drugs use their precomputed retail total rather than quantity ×
                    // price.
                    if (!TextUtils.isEmpty(xycfList.get(a).xycf_mx.get(b).getRetail_price_total()) && !"1".equals(xycfList.get(a).xycf_mx.get(b).getIsStock())) {
                        medPriceXY = HelpUtils.formatDouble2(medPriceXY + Float.parseFloat(xycfList.get(a).xycf_mx.get(b).getRetail_price_total()));
                    }
                }
            }
        }
        double yaofei = HelpUtils.formatDouble2(medPriceZY + medPriceXY);
        tv_yaofei.setText(HelpUtils.formatFen(String.valueOf(yaofei)));

        //----快递费----//
        double provinceFee = 0;
        for (int para = 0; para < zycfList.size(); para++) {
            if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                // Express fees apply only to "寄付" prescriptions. No break: every decoction centre
                // whose tenant and sign_type both match adds its fee.
                if ("寄付".equals(zycfList.get(para).post_type)) {

                    for (int createMedDecoctions = 0; createMedDecoctions < initializeInfo.decoction_center.size(); createMedDecoctions++) {
                        try {
                            if (zycfList.get(para).phar_tenant_id.equals(initializeInfo.decoction_center.get(createMedDecoctions).phar_tenant_id)
                                    && zycfList.get(para).sign.equals(initializeInfo.decoction_center.get(createMedDecoctions).sign_type)) {
                                // With full reduction on, the fee is waived once the prescription
                                // total reaches free_package. For example, with a 100 threshold a
                                // total of 120 adds nothing, and 80 adds express_fee.
                                if ("1".equals(initializeInfo.decoction_center.get(createMedDecoctions).is_full_reduction)
                                        && !TextUtils.isEmpty(zycfList.get(para).qty) && Integer.parseInt(zycfList.get(para).qty) > 0) {
                                    int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                                    double totalPriceCF = 0;
                                    for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                                        if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                            totalPriceCF = HelpUtils.formatDouble2(totalPriceCF +
                                                    HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) * Double.parseDouble(qty + "") + 0.0000001));
                                        }
                                    }
                                    if (totalPriceCF < Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).free_package)) {
                                        provinceFee += Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).express_fee);
                                    }
                                } else {
                                    provinceFee += Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).express_fee);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        tv_kuaidifei.setText(HelpUtils.formatFen("" + provinceFee));

        //----代煎费----//
        tv_daijianfei.setText(HelpUtils.formatFen(String.valueOf(daijianfei)));

        double taocanPrice = 0;
        double docPirce = 0;
        if (medicalRecord != null && medicalRecord.billing_details != null) {
            //套餐
            if (!TextUtils.isEmpty(medicalRecord.billing_details.tc_discount_amount)) {
                tvTaocan.setText(HelpUtils.formatFen(medicalRecord.billing_details.tc_discount_amount));
                // The discount is parsed back from the formatted text, so it is the value as
                // displayed.
                taocanPrice = Float.parseFloat(tvTaocan.getText().toString());
            }
            //医事服务费
            if (!TextUtils.isEmpty(medicalRecord.billing_details.doctor_amount)) {
                tvZhenfei.setText(HelpUtils.formatFen(medicalRecord.billing_details.doctor_amount));
                docPirce = Float.parseFloat(tvZhenfei.getText().toString());
            }
        }

        //----其他费用----//
        double othterPrice = 0;
        try {
            if (!TextUtils.isEmpty(tvQitafei.getText().toString())) {
                // Other and treatment fees come from the views, and text that fails to parse
                // leaves them at 0.
                othterPrice = Float.parseFloat(tvQitafei.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double tv_zhiliaofeiPrice = 0;
        try {
            if (!TextUtils.isEmpty(tvZhiliaofei.getText().toString())) {
                tv_zhiliaofeiPrice = Float.parseFloat(tvZhiliaofei.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double ysfwf = 0;
        //问诊医生服务费
        if (initializeInfo != null && initializeInfo.doc_service_fee != null && initializeInfo.doc_service_fee.size() > 0) {
            for (int para = 0; para < zycfList.size(); para++) {
                if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                    if (!TextUtils.isEmpty(zycfList.get(para).qty)) {
                        int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                        if (qty > 0) {
                            double totalPriceCF = 0;
                            for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                                try {
                                    if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                        // Unlike the drug fee, this subtotal is not multiplied by
                                        // the dose count, so tiers are chosen by the price of a
                                        // single dose.
                                        double mx_price = HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) + 0.0000001);
                                        totalPriceCF = HelpUtils.formatDouble2(totalPriceCF + mx_price);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            for (int createMedDecoctions = 0; createMedDecoctions < initializeInfo.doc_service_fee.size(); createMedDecoctions++) {
                                InitializeResp.DocServiceFeeBean docServiceFeeBean = initializeInfo.doc_service_fee.get(createMedDecoctions);
                                try {
                                    // A tier matches when startNum < subtotal <= endNum. The first
                                    // match wins. A tier whose numbers or amount fail to parse is
                                    // skipped through the catch.
                                    if (Double.parseDouble(docServiceFeeBean.startNum) < totalPriceCF &&
                                            totalPriceCF <= Double.parseDouble(docServiceFeeBean.endNum)) {
                                        int ksf = Integer.parseInt(docServiceFeeBean.amount) * qty;
                                        // Type "0" is a flat fee per prescription, otherwise
                                        // amount × doses. For example, amount 5 with 7 doses gives
                                        // 35 per dose, or 5 flat.
                                        if ("0".equals(docServiceFeeBean.type)) {//0代表按次，1代表按剂
                                            ksf = Integer.parseInt(docServiceFeeBean.amount);
                                        }
                                        // The chosen tier fee is written back onto the
                                        // prescription.
                                        zycfList.get(para).serviceShould = ksf + "";
                                        ysfwf += ksf;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Interim value. It is replaced below once the mb_service_fee amounts are added.
            tvYishifwf.setText(ysfwf + "");
        }

        try {
            for (int para = 0; para < zycfList.size(); para++) {
                // Every prescription whose sign is not "keli" adds its mb_service_fee, on top of
                // any tier fee.
                if (!TextUtils.isEmpty(zycfList.get(para).mb_service_fee) && !"keli".equals(zycfList.get(para).sign)) {
                    ysfwf += Double.parseDouble(zycfList.get(para).mb_service_fee);
                }
            }

            ysfwf = HelpUtils.formatDouble2(ysfwf);
            // ysfwf_init is used only when the computed service fee is exactly 0.
            if (ysfwf == 0 && !TextUtils.isEmpty(ysfwf_init)) {
                ysfwf = Double.parseDouble(ysfwf_init);
            }
            tvYishifwf.setText(HelpUtils.forPointStripTrailingZeros(ysfwf));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Total = drugs + express + decoction + doctor fee + other + treatment − package discount
        // + service fee. For example, 24.5 + 10 + 0 + 20 + 0 + 0 − 5 + 35 = 84.5.
        double tvAllprice = HelpUtils.formatDouble2(yaofei + provinceFee + daijianfei + docPirce + othterPrice + tv_zhiliaofeiPrice - taocanPrice + ysfwf);
        tv_all_price.setText(HelpUtils.formatFen(String.valueOf(tvAllprice)));

        handler.post(runnable_vg);
    }

}
