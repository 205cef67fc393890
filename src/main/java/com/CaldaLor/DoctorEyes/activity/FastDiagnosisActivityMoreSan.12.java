package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.PrescriptionStateBean;
import com.CaldaLor.DoctorEyes.model.ServiceFeeBean;
import com.CaldaLor.DoctorEyes.model.SfxmItem;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.Log;

/**
 * @describe:极速问诊
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity{

    //病历信息
    MedicalRecordForMore medicalRecord;
    //中药处方单子
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    //西药处方单子
    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    private List<XiYaoCFBean> xycfList_make = new ArrayList<>();
    private String check_in_id;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;//总价

    @BindView(R.id.lay_zybz)
    LinearLayout layZybz;//中医辩证
    @BindView(R.id.tv_dialectical)
    EditText tvDialectical;
    @BindView(R.id.lay_zyzf)
    LinearLayout layZyzf;//中医证法
    @BindView(R.id.tv_therapy)
    EditText tvTherapy;
    @BindView(R.id.tv_yishifwf)
    EditText tvYishifwf;//医事服务费
    @BindView(R.id.lay_youhui)
    LinearLayout layYouhui;
    @BindView(R.id.et_youhui)
    EditText etYouhui;//医生优惠
    @BindView(R.id.et_yizhu)
    EditText etYizhu;//问诊医嘱
    @BindView(R.id.et_remark)
    EditText etRemark;//备注

    private boolean is_photo = false;//是否从票据来的


    private String sign = "decoction";

    private String not_prescribe_reason = "";
    private boolean isXswz = false;
    private boolean is_from_im = false;
    /**
     * "0" saves directly, and after a successful save it also triggers pay_online.
     */
    private String temporary_save = "0";//是否是暂存  0:直接保存
    private List<SfxmItem> list_sfxm = new ArrayList<>();//医事服务费项目
    //已删除的处方id
    private List<String> zy_is_delete = new ArrayList<>();
    /**
     * The deleted ids build up across this screen and are sent as JSON arrays with every save.
     */
    private List<String> xy_is_delete = new ArrayList<>();


    //保存提交
    void submit() {

        List<ZhongYaoCFBean>zycfList_empty = new ArrayList<>();
        List<XiYaoCFBean>xycfList_empty = new ArrayList<>();

        List<ZhongYaoCFBean> zycfList_sub = new ArrayList<>();
        List<XiYaoCFBean> xycfList_sub = new ArrayList<>();

        zycfList_sub.addAll(zycfList);
        try {
            xycfList_make = new ArrayList<>();
            // makeXYcf_sub works on xycfList_make rather than on xycfList itself. If anything in
            // this try block throws, xycfList_sub keeps only what was added before the failure,
            // and submission still goes on.
            xycfList_make = HelpUtils.deepCopy(xycfList);
            makeXYcf_sub();

            xycfList_sub.addAll(xycfList_make);

            // When the record holds more western prescriptions than are being submitted, the
            // trailing ones are matched by position only and their ids are queued for deletion.
            // For example, 3 in the record and 2 submitted queues the id at index 2.
            if (medicalRecord!=null && medicalRecord.xy_arr_drug!=null && medicalRecord.xy_arr_drug.size()>xycfList_sub.size()){
                for (int i=0;i<medicalRecord.xy_arr_drug.size();i++){
                    if (i>=xycfList_sub.size() && !TextUtils.isEmpty(medicalRecord.xy_arr_drug.get(i).his_records_xycf_id)){
                        xy_is_delete.add(medicalRecord.xy_arr_drug.get(i).his_records_xycf_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //辩证  中医才显示
        String dialectical = "";
        if (layZybz.getVisibility() == View.VISIBLE) {
            dialectical = tvDialectical.getText().toString();
        }
        //证法  中医才显示
        String therapy = "";
        if (layZyzf.getVisibility() == View.VISIBLE) {
            therapy = tvTherapy.getText().toString();
        }
        // Herbal prescriptions that have detail lines are validated, and the first failure shows a
        // toast and aborts. Prescriptions with no detail lines are collected for removal, and
        // their existing ids are queued for deletion.
        for (int i = 0; i < zycfList_sub.size(); i++) {
            if (zycfList_sub.get(i).zycf_mx.size()>0) {
                // qty must parse as a number greater than zero.
                if (TextUtils.isEmpty(zycfList_sub.get(i).qty) || (Double.parseDouble(zycfList_sub.get(i).qty) <= 0)) {
                    ToastUtil.show("请填写总剂数");
                    return;
                }
                if (TextUtils.isEmpty(zycfList_sub.get(i).frequency)) {
                    ToastUtil.show("请选择频次");
                    return;
                }
                // These checks apply only to decoctions. need_decoction "1" needs a bag count
                // above zero and milliliters, "2" needs a pill count above zero and a weight per
                // pill, and "3" to "6" need decoction_val1.
                if ("decoction".equals(zycfList_sub.get(i).sign) && "1".equals(zycfList_sub.get(i).need_decoction) && (TextUtils.isEmpty(zycfList_sub.get(i).bag_qty) || (Double.parseDouble(zycfList_sub.get(i).bag_qty) <= 0))) {
                    ToastUtil.show(getString(R.string.decocting_bag_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "1".equals(zycfList_sub.get(i).need_decoction)&&TextUtils.isEmpty(zycfList_sub.get(i).militer)) {
                    ToastUtil.show(getString(R.string.decocting_milliliters_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "2".equals(zycfList_sub.get(i).need_decoction) && (TextUtils.isEmpty(zycfList_sub.get(i).pill_qty) || (Double.parseDouble(zycfList_sub.get(i).pill_qty) <= 0))) {
                    ToastUtil.show(getString(R.string.pill_making_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "2".equals(zycfList_sub.get(i).need_decoction)&&TextUtils.isEmpty(zycfList_sub.get(i).pill_num)) {
                    ToastUtil.show(getString(R.string.weight_per_pill_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && ("3".equals(zycfList_sub.get(i).need_decoction) || "4".equals(zycfList_sub.get(i).need_decoction) || "6".equals(zycfList_sub.get(i).need_decoction) || "5".equals(zycfList_sub.get(i).need_decoction)) && TextUtils.isEmpty(zycfList_sub.get(i).decoction_val1)) {
                    ToastUtil.show(getString(R.string.weight_per_decoction_val1_msg));
                    return;
                }

                // The shared diagnosis, therapy and advice text is copied onto every herbal
                // prescription that is kept.
                zycfList_sub.get(i).dialectical = dialectical;
                zycfList_sub.get(i).therapy = therapy;
                zycfList_sub.get(i).advice = etYizhu.getText().toString();

            }else{
                zycfList_empty.add(zycfList_sub.get(i));
                if (!TextUtils.isEmpty(zycfList_sub.get(i).his_records_zycf_id)) {
                    zy_is_delete.add(zycfList_sub.get(i).his_records_zycf_id);
                }
            }
        }
        // Removal happens after the loop so the index-based iteration never skips an element.
        zycfList_sub.removeAll(zycfList_empty);
        for (int i = 0; i < xycfList_sub.size(); i++) {
            if (xycfList_sub.get(i).xycf_mx.size() <= 0) {
                xycfList_empty.add(xycfList_sub.get(i));
                // Empty western prescriptions are dropped, and their ids go into the deletion list
                // that doSubmitApi sends.
                xy_is_delete.add(xycfList_sub.get(i).his_records_xycf_id);//删除的西药方id
            }
        }
        xycfList_sub.removeAll(xycfList_empty);
        //循环西药方的明细，提交之前检查一下
        for (int i = 0; i < xycfList_sub.size(); i++) {
            for (int j = 0; j < xycfList_sub.get(i).xycf_mx.size(); j++) {
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getUsage())) {
                    ToastUtil.show("请选择用法");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getSingle_qty())) {
                    ToastUtil.show("请填写单次剂量");
                    return;
                }
                // Only exactly zero is rejected here. The value must also parse as a double.
                if (Double.parseDouble(xycfList_sub.get(i).xycf_mx.get(j).getSingle_qty()) == 0) {
                    ToastUtil.show("单次剂量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getFrequency())) {
                    ToastUtil.show("请选择用药频次");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getDay_num())) {
                    ToastUtil.show("请填写用药天数");
                    return;
                }
                // The day count must parse as an integer, and zero is rejected.
                if (Integer.parseInt(xycfList_sub.get(i).xycf_mx.get(j).getDay_num()) == 0) {
                    ToastUtil.show("用药天数不能为0");
                    return;
                }
            }
        }
        // The check runs only while the discount row is shown. The upper limit comes from
        // getYh_uplimit, and the toast describes it as half the service fee.
        if (layYouhui.getVisibility() == View.VISIBLE && getYouhui() > getYh_uplimit()) {
            ToastUtil.show("优惠金额不允许大于医事服务费的50%");
            return;
        }

        //库存提示
        boolean is_not_stock = false;
        // This labelled block lets break leave both loops at the first item marked "1" (short of
        // stock). The second block reuses the label name, which is legal because the two scopes do
        // not overlap.
        flag:
        {
            for (int i = 0; i < xycfList_sub.size(); i++) {
                for (int j = 0; j < xycfList_sub.get(i).xycf_mx.size(); j++) {
                    if ("1".equals(xycfList_sub.get(i).xycf_mx.get(j).getIsStock())) {
                        is_not_stock = true;
                        break flag;
                    }
                }
            }
        }
        flag:
        {
            for (int i = 0; i < zycfList_sub.size(); i++) {
                for (int j = 0; j < zycfList_sub.get(i).zycf_mx.size(); j++) {
                    if ("1".equals(zycfList_sub.get(i).zycf_mx.get(j).isStock)) {
                        is_not_stock = true;
                        break flag;
                    }
                }
            }
        }
        if (is_not_stock) {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView btCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            // With cancel hidden the dialog only informs the user. Both callbacks are empty, and
            // the return below stops submission whatever is tapped.
            btCancel.setVisibility(View.GONE);
            twoBtnWhiteTipView.showDialog("提示", "请修改或删除缺少的药品，或者更换不缺药的药房之后才可以结束就诊", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                }
            });
            return;
        }


        //服务费
        ServiceFeeBean feeBean = new ServiceFeeBean();
        // One fee entry is built per herbal prescription, after the empty ones have been removed.
        feeBean.serviceAmount = tvYishifwf.getText().toString();
        feeBean.serviceMx = new ArrayList<>();
        for (int i = 0; i < zycfList_sub.size(); i++) {
            ServiceFeeBean.ServiceMXBean bean = new ServiceFeeBean.ServiceMXBean();
            bean.zycfId = zycfList_sub.get(i).his_records_zycf_id;
            bean.serviceShould = zycfList_sub.get(i).serviceShould;
            feeBean.serviceMx.add(bean);
        }


        //数量异常提醒
        String zy_msg = "";
        // xh is the 1-based position in zycfList_sub. It counts every prescription, not only
        // decoctions, so the warning numbers match the order of the list.
        int xh = 0;
        for (ZhongYaoCFBean zhongYaoCFBean : zycfList_sub) {
            xh ++;
            if ("decoction".equals(zhongYaoCFBean.sign)) {
                // Fields that belong to another processing mode are blanked, so stale values from
                // an earlier choice are not sent. Modes 3 to 6 are left untouched here.
                switch (zhongYaoCFBean.need_decoction) {
                    case "1":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        // Parse failures are swallowed, so a malformed number skips the warning
                        // instead of blocking submission.
                        try {
                            int ts_bag_qty = (int) Double.parseDouble(zhongYaoCFBean.bag_qty);
                            // A bag count below twice the dose count is only a warning. For
                            // example, qty "7" flags fewer than 14 bags. bag_qty "13.9" is
                            // truncated to 13 and is flagged.
                            if (ts_bag_qty < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 煎煮袋数为" + ts_bag_qty + ",\n";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "2":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.bag_qty = "";
                        zhongYaoCFBean.militer = "";
                        try {
                            // pill_qty is parsed as a whole number. A value such as "10.5" throws,
                            // the exception is caught, and no warning is added for this
                            // prescription.
                            int ts_pill_qty = Integer.parseInt(zhongYaoCFBean.pill_qty);
                            if (ts_pill_qty < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 制丸数为" + ts_pill_qty + ",\n";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "7":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        try {
                            int ts_decoction_val1 = (int) Double.parseDouble(zhongYaoCFBean.decoction_val1);
                            if (ts_decoction_val1 < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 煎煮条数为" + ts_decoction_val1 + ",\n";

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "0":
                        zhongYaoCFBean.bag_qty = "";
                        zhongYaoCFBean.militer = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        break;
                }
            }
        }

        // Every flagged prescription contributes one line, and the user must confirm before going
        // on.
        if (!TextUtils.isEmpty(zy_msg)) {
            String z_msg = zy_msg + "数量异常，是否确认";
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            // Cancel does nothing, so the prescriptions go forward only through confirm.
            twoBtnWhiteTipView.showDialog("提示", z_msg, "取消", "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {

                @Override
                public void confirm() {
                    show_zs_sel(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), JsonUtils.x2json(feeBean));
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            show_zs_sel(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), JsonUtils.x2json(feeBean));
        }

    }



    //提交处方
    void doSubmitApi(String zycfJson, String xycfJson, String feeBeanJson, String sfxmJson) {
        Log.e("zycfList = ", "zycfList = " + zycfJson);
        Log.e("xycfList = ", "xycfList = " + xycfJson);
        //辩证  中医才显示
        String dialectical = "";
        if (layZybz.getVisibility() == View.VISIBLE) {
            dialectical = tvDialectical.getText().toString();
        }
        //证法  中医才显示
        String therapy = "";
        if (layZyzf.getVisibility() == View.VISIBLE) {
            therapy = tvTherapy.getText().toString();
        }
        // The discount is normalised through formatFen and then has trailing zeros stripped. If
        // either step fails, an empty string is sent.
        String yh = "";
        try {
            yh = etYouhui.getText().toString().trim();
            yh = HelpUtils.forPointStripTrailingZeros(HelpUtils.formatFen(yh));
        } catch (Exception e) {
            e.printStackTrace();
            yh = "";
        }

        // The progress dialog is dismissed in both onData and onError.
        showProgressDialog();
        NetTool.getApi().save_zycf_xycf(
                temporary_save,
                yh,
                check_in_id,
                etYizhu.getText().toString(),
                etRemark.getText().toString(),
                dialectical,
                therapy,
                JsonUtils.x2json(zy_is_delete),
                JsonUtils.x2json(xy_is_delete),
                zycfJson,
                xycfJson,
                feeBeanJson,
                sfxmJson,
                not_prescribe_reason,
                JsonUtils.x2json(list_sfxm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        // Success requires both status "success" and encode "200".
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            ToastUtil.show("保存处方成功");
                            // Only a direct save ("0") triggers pay_online, using the total shown
                            // on screen. Its result is ignored, and navigation below does not wait
                            // for it.
                            if ("0".equals(temporary_save)) {
                                NetTool.getApi().pay_online(check_in_id,tv_all_price.getText().toString()).
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onData(BaseResp<Object> objectBaseResp) {

                                    }
                                });
                            }


                            try {
                                if (isXswz){
                                    // The untyped response data is round-tripped through JSON to
                                    // get a PrescriptionStateBean.
                                    PrescriptionStateBean bean = JsonUtils.json2Class(JsonUtils.x2json(objectBaseResp.data), PrescriptionStateBean.class);
                                    gotoNext(bean);
                                }else{
                                    // Coming from IM, the activity only finishes. Otherwise the
                                    // history or list screen is opened first, depending on
                                    // is_photo.
                                    if (!is_from_im){
                                        Intent intent;
                                        if (is_photo) {
                                            intent = new Intent(mContext, PlanHistoryActivity.class);
                                        } else {
                                            intent = new Intent(mContext, PlanBListActivity.class);
                                        }
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }

                        } else if ("10001".equals(objectBaseResp.encode)&&objectBaseResp.data!=null) {
                            //处方费余额不足
                            try {
                                String doc_ye = "";
                                // A missing balance leaves doc_ye empty. The recharge screen is
                                // started with request code 44.
                                Map map_doc = JsonUtils.json2Map(JsonUtils.x2json(objectBaseResp.data));
                                if (map_doc != null && map_doc.get("balance") != null) {
                                    doc_ye = map_doc.get("balance").toString();
                                }
                                String finalDoc_ye = doc_ye;
                                new TwoBtnWhiteTipView(FastDiagnosisActivityMoreSan.this).showDialog("温馨提示", "处方费余额不足，请充值", "取消", "去充值", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, DocChongZhiActivity.class);
                                        intent.putExtra("doc_ye", finalDoc_ye);
                                        startActivityForResult(intent, 44);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("医生余额解析异常");
                            }
                        } else {
                            // Any other outcome shows the server's message.
                            ToastUtil.show(objectBaseResp.msg, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Network or observer errors only get a generic retry toast, and nothing
                        // is cleared.
                        ToastUtil.show("操作失败，请重试！");
                    }
                });
    }


}
