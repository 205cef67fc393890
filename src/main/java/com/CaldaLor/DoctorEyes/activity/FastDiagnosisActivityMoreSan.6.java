package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.CheckSetInitBean;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.model.SfxmItem;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.util.Log;

/**
 * Screen holding the xycfList and zycfList prescriptions; onActivityResult routes each result by
 * request code and writes it into one of them.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    private String attaches_id_agg;

    @BindView(R.id.btn_see_szbg)
    RelativeLayout btnSeeSzbg;

    private String check_in_id;

    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.et_diagnosis_zy)
    EditText etDiagnosisZy;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;

    String ill_id;

    private InitializeResp initializeInfo;//初始化的信息

    private String more_diag;
    private String more_diag_tj;
    private String more_diag_zy;

    private String person_id;//就诊人的id

    @BindView(R.id.tv_choose_zd)
    TextView tvChooseZd;
    @BindView(R.id.tv_choose_zd_tj)
    TextView tvChooseZdTj;
    @BindView(R.id.tv_choose_zd_zy)
    TextView tvChooseZdZy;
    @BindView(R.id.tv_dialectical)
    EditText tvDialectical;
    @BindView(R.id.tv_ms5)
    EditText tvMs5;
    @BindView(R.id.tv_therapy)
    EditText tvTherapy;
    @BindView(R.id.tv_sfxm)
    TextView tv_sfxm;

    private PatientItem user;

    private XYChuFangAdapter xyChuFangAdapter;
    private ZYChuFangAdapter zyChuFangAdapter;

    List<String> zy_qty_list;

    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private List<XiYaoCFBean> xycfList = new ArrayList<>();
    private boolean is_from_load = false;
    private boolean not_bind_person = false;
    private FuJianInitBean fuJianInitBean = new FuJianInitBean();
    private String not_prescribe_reason = "";
    private List<SfxmItem> list_sfxm = new ArrayList<>();
    String outId = null;
    /**
     * Index in xycfList of the prescription that request 3 writes into.
     */
    private int postion_bjyc_xy = 0;
    /**
     * Index in zycfList of the prescription that manual and template results of request 310 write
     * into.
     */
    private int postion_bjyc_zy = 0;
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code as long as data is present, and sits outside the else-if chain
        // below. It replaces all items of the prescription at postion_bjyc_xy.
        if (requestCode == 3 && data != null) {
            xycfList.get(postion_bjyc_xy).xycf_mx.clear();
            List<XiyaoBean> list_xy = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
            for (int i = 0; i < list_xy.size(); i++) {
                // Items without num_value get the bare number copied there and the unit appended
                // to num, e.g. "5" with "mg" gives num_value "5" and num "5mg".
                if (TextUtils.isEmpty(list_xy.get(i).getNum_value())) {
                    String str = list_xy.get(i).getNum();
                    list_xy.get(i).setNum_value(str);
                    list_xy.get(i).setNum(list_xy.get(i).getNum_value() + list_xy.get(i).getUnit());
                }
            }
            xycfList.get(postion_bjyc_xy).xycf_mx.addAll(list_xy);
            xyChuFangAdapter.notifyDataSetChanged();
            calculatePrice();
        }
        // The result code is not checked; moving to PlanBListActivity depends only on
        // DemoApplication.isOk.
        if (requestCode == 11) {
            if (DemoApplication.isOk) {
                startActivity(new Intent(this, PlanBListActivity.class));
                finish();
            }
        } else if (requestCode == 210) {//选择患者
            if (resultCode == RESULT_OK) {
                user = (PatientItem) data.getExtras().getSerializable("USER");
                reSetUser();
            }
        } else if (requestCode == 220) {
            if (resultCode == RESULT_OK && data != null) {
                is_from_load = data.getBooleanExtra("is_from_load", false);
                String check_p_id = data.getStringExtra("check_in_id_load");
                // Set before doc_call_case runs, so it is already true during that call.
                not_bind_person = true;
                doc_call_case(DemoApplication.getInstance().loginUser.doctor_id, check_p_id, check_in_id);
            }
            // Result code 11 opens the read-only check detail under the same request code 220, so
            // its result comes back through this branch.
            if (resultCode == 11) {
                //选择检验单
                Intent intent = new Intent(mContext, CheckDetailReadOnlyActivity.class);
                intent.putExtra("is_select_his", true);//是否是从his加载过来
                intent.putExtra("person_id", person_id);
                startActivityForResult(intent, 220);
            }
        } else if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    not_prescribe_reason = data.getStringExtra("NOT_PRESCRIBE_REASON_PARAM");
                    submit();
                }
            }
        } else if (requestCode == 310) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("MEDICINAL")) {
                    String MEDICINALS = data.getStringExtra("MEDICINAL");
                    String qty_num = data.getStringExtra("qty_num");//中成药数量
                    if (!TextUtils.isEmpty(MEDICINALS)) {
                        List<MedicinalItem> medicinalList = JsonUtils.json2List(MEDICINALS, MedicinalItem.class);
                        List<MedicinalItem> tempList = new ArrayList<>();
                        if (medicinalList != null) {//防止序列化失败
                            // Keeps only entries whose qty parses as a double. The parsed value is
                            // unused, so this step only filters: an empty qty or text like "abc"
                            // is dropped, and a null list leaves tempList empty.
                            for (int i = 0; i < medicinalList.size(); i++) {
                                if (!TextUtils.isEmpty(medicinalList.get(i).qty)) {
                                    try {
                                        double num = Double.parseDouble(medicinalList.get(i).qty);
                                        tempList.add(medicinalList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Copies the bare number into num_value and appends the unit to num, e.g.
                        // num "10" with unit "g" gives num_value "10" and num "10g".
                        for (int i = 0; i < tempList.size(); i++) {
                            if (TextUtils.isEmpty(tempList.get(i).num_value)) {
                                String str = tempList.get(i).num;
                                tempList.get(i).num_value = str;
                                tempList.get(i).num += tempList.get(i).unit;
                            } else {
                                // Skipped when num already contains the unit, so a second pass
                                // over "10g" does not produce "10gg".
                                if (tempList.get(i).num == null || tempList.get(i).num.contains(tempList.get(i).unit)) {//防止一个数字加两次单位的问题
                                } else {
                                    String str = tempList.get(i).num;
                                    tempList.get(i).num_value = str;
                                    tempList.get(i).num += tempList.get(i).unit;
                                }
                            }
                        }


                        // A non-null qty_num marks an import; otherwise the result edits the
                        // prescription at postion_bjyc_zy.
                        if (qty_num != null) {//说明是导入的中成药
                            String npx_mx = data.getStringExtra("xy_mx");//成药数据
                            String zy_qty = data.getStringExtra("zy_qty");//中成药数量
                            String phar_tenant_name = data.getStringExtra("pahr_tenant_name");
                            String phar_tenant_id = data.getStringExtra("phar_tenant_id");
                            String globally_unique_identifier = data.getStringExtra("globally_unique_identifier");
                            if (zy_qty != null) {
                                zy_qty_list = JsonUtils.json2List(zy_qty, String.class);
                            }
                            // Imported items go into the last entry of zycfList, not the one at
                            // postion_bjyc_zy, and zycfList must be non-empty here. With
                            // isThirdPoint() they replace the existing items and
                            // globally_unique_identifier is set; otherwise they are appended.
                            if (tempList.size() > 0) {//中药处方
                                if (DemoApplication.getInstance().isThirdPoint()) {
                                    zycfList.get(zycfList.size() - 1).globally_unique_identifier = globally_unique_identifier;
                                    zycfList.get(zycfList.size() - 1).zycf_mx.clear();
                                    zycfList.get(zycfList.size() - 1).zycf_mx.addAll(tempList);
                                    zycfList.get(zycfList.size() - 1).ill_id = ill_id;
                                } else {
                                    zycfList.get(zycfList.size() - 1).zycf_mx.addAll(tempList);
                                    zycfList.get(zycfList.size() - 1).ill_id = ill_id;
                                }
                                // Every import overwrites these fields with fixed defaults:
                                // decoction "1", 14 bags, and the usage and taking instructions
                                // below.
                                zycfList.get(zycfList.size() - 1).phar_tenant_name = phar_tenant_name;
                                zycfList.get(zycfList.size() - 1).phar_tenant_id = phar_tenant_id;
                                zycfList.get(zycfList.size() - 1).qty = qty_num;
                                zycfList.get(zycfList.size() - 1).need_decoction = "1";//需要煎制的
                                zycfList.get(zycfList.size() - 1).bag_qty = "14";//煎制数量  默认值设为14
                                zycfList.get(zycfList.size() - 1).fangan_usage = "内服中药";
                                zycfList.get(zycfList.size() - 1).take_meds_point = "早饭前晚饭后半小时温服。";
                                //再次检查去重
                                try {
                                    // Pairwise dedup by med_name. When a later entry has the same
                                    // name, the entry at i is removed and i steps back, so the
                                    // last occurrence of each name survives. For example, [A, B,
                                    // A] becomes [B, A]. A null med_name throws, the catch
                                    // swallows it, and the pass ends with any remaining duplicates
                                    // still in place.
                                    for (int i = 0; i < zycfList.get(zycfList.size() - 1).zycf_mx.size(); i++) {//用冒泡实现去重
                                        for (int j = i + 1; j < zycfList.get(zycfList.size() - 1).zycf_mx.size(); j++) {//利用两层循环判断，将重复的删除
                                            if (zycfList.get(zycfList.size() - 1).zycf_mx.get(i).med_name.equals(zycfList.get(zycfList.size() - 1).zycf_mx.get(j).med_name)) {
                                                zycfList.get(zycfList.size() - 1).zycf_mx.remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (npx_mx != null) {//西药处方
                                Log.e("npx_mx", "npx_mx = " + npx_mx);
                                List<XiyaoBean> xy_temp_list = JsonUtils.json2List(npx_mx, XiyaoBean.class);
                                if (xy_temp_list != null && xy_temp_list.size() > 0) {
                                    for (int i = 0; i < xy_temp_list.size(); i++) {
                                        if (!TextUtils.isEmpty(xy_temp_list.get(i).getQty())) {
                                            // qty is truncated to int for num_incart, e.g. "2.7"
                                            // gives 2. A non-numeric qty is not caught here.
                                            xy_temp_list.get(i).setNum_incart((int) Double.parseDouble(xy_temp_list.get(i).getQty()));
                                        }
                                        if (TextUtils.isEmpty(xy_temp_list.get(i).getNum_value())) {
                                            String str = xy_temp_list.get(i).getNum();
                                            xy_temp_list.get(i).setNum_value(str);
                                            xy_temp_list.get(i).setNum(str + xy_temp_list.get(i).getUnit());
                                        } else {
                                            if (xy_temp_list.get(i).getNum() == null || xy_temp_list.get(i).getNum().contains(xy_temp_list.get(i).getUnit())) {//防止一个数字加两次单位的问题
                                            } else {
                                                String str = xy_temp_list.get(i).getNum();
                                                xy_temp_list.get(i).setNum_value(str);
                                                xy_temp_list.get(i).setNum(str + xy_temp_list.get(i).getUnit());
                                            }
                                        }
                                    }
                                    // Appended to the last entry of xycfList, which must exist.
                                    xycfList.get(xycfList.size() - 1).xycf_mx.addAll(xy_temp_list);

                                    //再次检查去重
                                    try {
                                        // Same dedup as for zycfList: the last occurrence of each
                                        // getMed_name() is kept, e.g. [A, B, A] becomes [B, A].
                                        for (int i = 0; i < xycfList.get(xycfList.size() - 1).xycf_mx.size(); i++) {//用冒泡实现去重
                                            for (int j = i + 1; j < xycfList.get(xycfList.size() - 1).xycf_mx.size(); j++) {//利用两层循环判断，将重复的删除
                                                if (xycfList.get(xycfList.size() - 1).xycf_mx.get(i).getMed_name()
                                                        .equals(xycfList.get(xycfList.size() - 1).xycf_mx.get(j).getMed_name())) {
                                                    xycfList.get(xycfList.size() - 1).xycf_mx.remove(i);
                                                    i--;
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        } else {//用户手动填写的
                            // A manual edit replaces the whole item list of the prescription at
                            // postion_bjyc_zy.
                            zycfList.get(postion_bjyc_zy).zycf_mx.clear();
                            for (int i = 0; i < tempList.size(); i++) {
                                if (!TextUtils.isEmpty(tempList.get(i).qty)) {
                                    try {
                                        double num = Double.parseDouble(tempList.get(i).qty);
                                        zycfList.get(postion_bjyc_zy).zycf_mx.add(tempList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Both adapters are refreshed because the import path can change both
                        // lists.
                        xyChuFangAdapter.notifyDataSetChanged();
                        zyChuFangAdapter.notifyDataSetChanged();
                    }

                    if (data.hasExtra("zy_diag")) {
                        tvDialectical.setText(data.getStringExtra("zy_diag"));
                    }
                    if (data.hasExtra("zy_treatment")) {
                        tvTherapy.setText(data.getStringExtra("zy_treatment"));
                    }
                    // getStringExtra returns null for a missing extra, so these three fields are
                    // overwritten on every result. They become null when no template was sent.
                    zycfList.get(postion_bjyc_zy).zy_mb_id = data.getStringExtra("mb_id");
                    zycfList.get(postion_bjyc_zy).zy_mb_name = data.getStringExtra("mb_name");
                    zycfList.get(postion_bjyc_zy).mb_price = data.getStringExtra("mb_price");

                    if (data.hasExtra("map_info")) {
                        //导入模板处理
                        HashMap<String, Object> dataMap = (HashMap<String, Object>) data.getSerializableExtra("map_info");
                        android.util.Log.e("onActivityResult: ", "map_info = " + JsonUtils.x2json(dataMap));
                        if (dataMap != null) {
                            // frequency is cleared first, so a template without one drops the old
                            // value. The fields below keep their previous value when the map lacks
                            // them.
                            zycfList.get(postion_bjyc_zy).frequency = null;
                            if (dataMap.get("frequency") != null && !TextUtils.isEmpty(dataMap.get("frequency").toString())) {
                                zycfList.get(postion_bjyc_zy).frequency = dataMap.get("frequency").toString();
                            }
                            if (dataMap.get("usage") != null && !TextUtils.isEmpty(dataMap.get("usage").toString())) {
                                zycfList.get(postion_bjyc_zy).usage = dataMap.get("usage").toString();
                            }
                            if (dataMap.get("qty_usage") != null && !TextUtils.isEmpty(dataMap.get("qty_usage").toString())) {
                                zycfList.get(postion_bjyc_zy).qty_usage = dataMap.get("qty_usage").toString();
                            }
                            if (dataMap.get("advice") != null && !TextUtils.isEmpty(dataMap.get("advice").toString())) {
                                zycfList.get(postion_bjyc_zy).advice = dataMap.get("advice").toString();
                                etYizhu.setText(dataMap.get("advice").toString());
                            }
                            // A total_qty of "0" is ignored, so the current qty stays.
                            if (dataMap.get("total_qty") != null && !TextUtils.isEmpty(dataMap.get("total_qty").toString()) && !"0".equals(dataMap.get("total_qty").toString())) {
                                zycfList.get(postion_bjyc_zy).qty = dataMap.get("total_qty").toString();
                            }

                            if (dataMap.get("mb_service_fee") != null && !TextUtils.isEmpty(dataMap.get("mb_service_fee").toString())) {
                                zycfList.get(postion_bjyc_zy).mb_service_fee = dataMap.get("mb_service_fee").toString();
                            }
                            if (dataMap.get("need_decoction") != null && !TextUtils.isEmpty(dataMap.get("need_decoction").toString())) {
                                zycfList.get(postion_bjyc_zy).need_decoction = dataMap.get("need_decoction").toString();
                            }
                            // need_decoction is read from the map before this, so decoction_val1
                            // is routed by the template's own mode. "0" goes to qty_agent, "1" to
                            // bag_qty and "2" to pill_qty; any other value only sets
                            // decoction_val1.
                            if (dataMap.get("decoction_val1") != null && !TextUtils.isEmpty(dataMap.get("decoction_val1").toString())) {
                                String decoction_val1 = dataMap.get("decoction_val1").toString();
                                zycfList.get(postion_bjyc_zy).decoction_val1 = decoction_val1;
                                if ("0".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//浸煮
                                    zycfList.get(postion_bjyc_zy).qty_agent = decoction_val1;
                                }
                                if ("1".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//煎制
                                    zycfList.get(postion_bjyc_zy).bag_qty = decoction_val1;
                                }
                                if ("2".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//制成丸剂
                                    zycfList.get(postion_bjyc_zy).pill_qty = decoction_val1;
                                }
                            }
                            // decoction_val2 is always stored, but militer or pill_num take it
                            // only when it is one of the allowed values in cfSpecificationBean. A
                            // non-numeric value in mode "2" throws NumberFormatException, which is
                            // caught, and pill_num stays unchanged.
                            if (dataMap.get("decoction_val2") != null && !TextUtils.isEmpty(dataMap.get("decoction_val2").toString())) {
                                String drop_num = dataMap.get("decoction_val2").toString();
                                zycfList.get(postion_bjyc_zy).decoction_val2 = drop_num;
                                try {
                                    if ("1".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//煎制
                                        List<String> militer_tmp = new ArrayList<>();
                                        for (int i = 0; i < zycfList.get(postion_bjyc_zy).cfSpecificationBean.setting_content.size(); i++) {
                                            militer_tmp.add(zycfList.get(postion_bjyc_zy).cfSpecificationBean.setting_content.get(i).value);
                                        }
                                        if (militer_tmp.contains(drop_num)) {
                                            zycfList.get(postion_bjyc_zy).militer = drop_num;
                                        }
                                    } else if ("2".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//包装丸剂
                                        int drop_num_int = Integer.parseInt(drop_num);
                                        if (zycfList.get(postion_bjyc_zy).cfSpecificationBean.pill_number.contains(drop_num_int)) {
                                            zycfList.get(postion_bjyc_zy).pill_num = drop_num;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        zyChuFangAdapter.notifyDataSetChanged();
                    }
                    // Without a template id the template service fee is cleared before
                    // calculatePrice runs.
                    if (TextUtils.isEmpty(zycfList.get(postion_bjyc_zy).zy_mb_id)) {
                        zycfList.get(postion_bjyc_zy).mb_service_fee = "";
                    }
                    calculatePrice();
                }
            }
        } else if (requestCode == 506) {
            if (resultCode == RESULT_OK) {
                loadDoctorAdviceList();
            }
        } else if (requestCode == 41) {
            if (resultCode == RESULT_OK) {
                attaches_id_agg = null;
                attaches_id_agg = data.getStringExtra("attaches_id_agg");
                String new_fuJianInitBean = data.getStringExtra("fuJianInitBean");
                String tongueStr_result = data.getStringExtra("tongueStr_result");
                String out_id = data.getStringExtra("out_id");
                if (tongueStr_result != null) {
                    // The new tongue text is joined with a full-width comma and passed through
                    // arr_do. A trailing full-width comma is then stripped, e.g. "A，" becomes "A".
                    String temp = (etTongue.getText().toString() + "，" + tongueStr_result);
                    String mr_tongue = arr_do(temp);
                    etTongue.setText(mr_tongue);
                    if (etTongue.getText().toString().endsWith("，")) {
                        String str = etTongue.getText().toString();
                        String str1 = str.substring(0, str.length() - 1);
                        etTongue.setText(str1);
                    }
                }
                if (out_id != null) {
                    outId = out_id;
                    btnSeeSzbg.setVisibility(View.VISIBLE);
                }
                // With a check_in_id the attachments are reloaded through get_fujianDatas and the
                // returned fuJianInitBean is not used. Otherwise that JSON rebuilds fujianListAll
                // before showFujian.
                if (check_in_id != null) {
                    get_fujianDatas();
                } else {
                    if (new_fuJianInitBean != null) {
                        fuJianInitBean = JsonUtils.json2Class(new_fuJianInitBean, FuJianInitBean.class);
                        fujianListAll.clear();
                        fujianListAll.addAll(getAllFujianList(fuJianInitBean));
                        showFujian();
                    }
                }
            }
        } else if (requestCode == 42) {
            // The diagnosis pickers (42, 45, 47) answer with result code 12, not RESULT_OK.
            if (resultCode == 12) {
                if (data != null) {
                    more_diag = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag, DiagnosisBean.class);
                    // Joined with full-width commas and no trailing one, e.g. ["A","B","C"] gives
                    // "A，B，C". A null or empty list clears both fields.
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    etDiagnosis.setText(show_string);
                    tvChooseZd.setText(show_string);
                }
            }
        } else if (requestCode == 43) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String check_result = data.getStringExtra("checkSetInitBean");
                    if (check_result != null) {
                        try {
                            CheckSetInitBean calsseBean = JsonUtils.json2Class(check_result, CheckSetInitBean.class);
                            // Replaces recordsSettingArr as a whole; a parse failure is caught and
                            // the previous settings stay.
                            initializeInfo.recordsSettingArr = calsseBean;
                            bindCheckSet();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 45) {
            if (resultCode == 12) {
                if (data != null) {
                    more_diag_zy = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag_zy, DiagnosisBean.class);
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    etDiagnosisZy.setText(show_string);
                    tvChooseZdZy.setText(show_string);
                }
            }
        } else if (requestCode == 46) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String sfxm_result = data.getStringExtra("sfxm_result");
                        // If json2List returns null, size() throws and the catch skips the rest,
                        // leaving list_sfxm null and the text and prices unrefreshed. With 3 items
                        // the label reads "已加3项".
                        list_sfxm = JsonUtils.json2List(sfxm_result, SfxmItem.class);
                        if (list_sfxm.size() > 0) {
                            tv_sfxm.setText("已加" + list_sfxm.size() + "项");
                        } else {
                            tv_sfxm.setText("");
                        }
                        showAllPrice();
                        calculatePrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 47) {
            if (resultCode == 12) {
                if (data != null) {
                    more_diag_tj = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag_tj, DiagnosisBean.class);
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    tvMs5.setText(show_string);
                    tvChooseZdTj.setText(show_string);
                }
            }
        }
    }

}
