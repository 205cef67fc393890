/*
 * Builds up to three auditor dropdowns from a JSON list passed in the launching Intent, then
 * submits the chosen auditors through NetTool when the button is pressed. initView parses the list
 * and fills one row per entry, for at most three entries. A locked entry (is_disabled "1") shows
 * only its current auditor. An editable entry shows a placeholder at index 0 followed by the
 * doctor_list names. Each row's selection listener rejects doctors whose has_sign is "0" by going
 * back to the last accepted position stored in the sp_num fields. onClick validates the editable
 * rows, serializes one map per row and passes them to check_records_save_lk, which finishes the
 * activity with RESULT_OK on success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.QFdataBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QFActivity extends NewBaseActivity {


    @BindView(R.id.text_title1)
    TextView textTitle1;
    @BindView(R.id.spinner_1)
    AppCompatSpinner spinner1;
    @BindView(R.id.lay_sp1)
    LinearLayout laySp1;
    @BindView(R.id.text_title2)
    TextView textTitle2;
    @BindView(R.id.spinner_2)
    AppCompatSpinner spinner2;
    @BindView(R.id.lay_sp2)
    LinearLayout laySp2;
    @BindView(R.id.text_title3)
    TextView textTitle3;
    @BindView(R.id.spinner_3)
    AppCompatSpinner spinner3;
    @BindView(R.id.lay_sp3)
    LinearLayout laySp3;

    /**
     * Replaced by the parsed Intent list in initView; entries past index 2 are never shown or
     * submitted.
     */
    List<QFdataBean> qFdataBeans = new ArrayList<>();
    /**
     * Both values come from the Intent and are forwarded unchanged as arguments of the submit
     * request.
     */
    private String cf_id,btn_word;
    /**
     * Decides the request's t argument; getStringExtra may leave it null, which the "zycf".equals
     * check tolerates.
     */
    private String item_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qf);

        // Must run before initView, which reads and configures the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        btn_word = getIntent().getStringExtra("btn_word");
        item_type = getIntent().getStringExtra("item_type");
        cf_id = getIntent().getStringExtra("cf_id");
        String s = getIntent().getStringExtra("qFdataBeans");
        // Without the "qFdataBeans" extra, initView makes no row visible here and the list stays
        // empty.
        if (s != null) {
            qFdataBeans = JsonUtils.json2List(s, QFdataBean.class);
            if (qFdataBeans != null && qFdataBeans.size() > 0) {
                laySp1.setVisibility(View.VISIBLE);
                final QFdataBean firstBean = qFdataBeans.get(0);
                textTitle1.setText(firstBean.signature_title);
                List<String> auditorNames1 = new ArrayList<>();
                List<String> auditorNames2 = new ArrayList<>();
                List<String> auditorNames3 = new ArrayList<>();
                // A locked entry gets no placeholder, so its list holds at most the current
                // auditor's name and is empty when auditor_info is missing or has no name.
                if ("1".equals(firstBean.is_disabled)) {
                    if (firstBean.auditor_info != null && !TextUtils.isEmpty(firstBean.auditor_info.doctor_name)) {
                        auditorNames1.add(firstBean.auditor_info.doctor_name);
                    }
                } else {
                    // The placeholder takes index 0, so spinner position p maps to
                    // doctor_list.get(p - 1); for example doctor_list [A, B] gives names
                    // [placeholder, A, B], and position 2 maps to B.
                    auditorNames1.add("请选择");
                    if (firstBean.doctor_list != null && firstBean.doctor_list.size() > 0) {
                        for (int i = 0; i < firstBean.doctor_list.size(); i++) {
                            auditorNames1.add(firstBean.doctor_list.get(i).doctor_name);
                        }
                    }
                }


                ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, auditorNames1);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Offset in pixels between the spinner and its dropdown; the same value is used
                // for all three rows.
                spinner1.setDropDownVerticalOffset(104);
                spinner1.setAdapter(adapter1);
                if ("1".equals(firstBean.is_disabled)) {
                    spinner1.setEnabled(false);
                } else {
                    // Preselects the existing auditor by name; the loop does not break, so with
                    // duplicate names the last match is the one selected.
                    if (firstBean.auditor_info != null && !TextUtils.isEmpty(firstBean.auditor_info.doctor_name)) {
                        for (int i = 0; i < auditorNames1.size(); i++) {
                            if (firstBean.auditor_info.doctor_name.equals(auditorNames1.get(i))) {
                                spinner1.setSelection(i);
                            }
                        }
                    }
                }
                // setSelection calls that revert a choice fire this listener again with the old
                // position, and that call records it in sp_num1.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the placeholder (or the only name when the row is locked)
                        // and is always accepted.
                        if (position > 0) {
                            // Choosing a doctor whose has_sign is "0" reverts to sp_num1, shows
                            // no_sign_msg formatted with that doctor's name and reopens the
                            // dropdown so another doctor can be picked.
                            if ("0".equals(firstBean.doctor_list.get(position - 1).has_sign)) {
                                spinner1.setSelection(sp_num1);
                                ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg), firstBean.doctor_list.get(position - 1).doctor_name));
                                spinner1.performClick();
                                return;
                            }
                        }
                        // Records the last accepted position; the listener reads sp_num1 at call
                        // time, so it sees later updates.
                        sp_num1 = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The second row appears only when there are at least two entries and follows the
                // same rules as the first.
                if (qFdataBeans.size() > 1) {
                    laySp2.setVisibility(View.VISIBLE);
                    final QFdataBean secondBean = qFdataBeans.get(1);
                    textTitle2.setText(secondBean.signature_title);


                    if ("1".equals(secondBean.is_disabled)) {
                        if (secondBean.auditor_info != null && !TextUtils.isEmpty(secondBean.auditor_info.doctor_name)) {
                            auditorNames2.add(secondBean.auditor_info.doctor_name);
                        }
                    } else {
                        auditorNames2.add("请选择");
                        if (secondBean.doctor_list != null && secondBean.doctor_list.size() > 0) {
                            for (int i = 0; i < secondBean.doctor_list.size(); i++) {
                                auditorNames2.add(secondBean.doctor_list.get(i).doctor_name);
                            }
                        }
                    }
                    ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, auditorNames2);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setDropDownVerticalOffset(104);
                    spinner2.setAdapter(adapter2);

                    if ("1".equals(secondBean.is_disabled)) {
                        spinner2.setEnabled(false);
                    } else {
                        if (secondBean.auditor_info != null && !TextUtils.isEmpty(secondBean.auditor_info.doctor_name)) {
                            for (int i = 0; i < auditorNames2.size(); i++) {
                                if (secondBean.auditor_info.doctor_name.equals(auditorNames2.get(i))) {
                                    spinner2.setSelection(i);
                                }
                            }
                        }
                    }
                    spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                if ("0".equals(secondBean.doctor_list.get(position - 1).has_sign)) {
                                    spinner2.setSelection(sp_num2);
                                    ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg), secondBean.doctor_list.get(position - 1).doctor_name));
                                    spinner2.performClick();
                                    return;
                                }
                            }
                            sp_num2 = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                // The third row needs at least three entries; any further entries get no row.
                if (qFdataBeans.size() > 2) {
                    laySp3.setVisibility(View.VISIBLE);
                    final QFdataBean thirdBean = qFdataBeans.get(2);
                    textTitle3.setText(thirdBean.signature_title);
                    if ("1".equals(thirdBean.is_disabled)) {
                        if (thirdBean.auditor_info != null && !TextUtils.isEmpty(thirdBean.auditor_info.doctor_name)) {
                            auditorNames3.add(thirdBean.auditor_info.doctor_name);
                        }
                    } else {
                        auditorNames3.add("请选择");
                        if (thirdBean.doctor_list != null && thirdBean.doctor_list.size() > 0) {
                            for (int i = 0; i < thirdBean.doctor_list.size(); i++) {
                                auditorNames3.add(thirdBean.doctor_list.get(i).doctor_name);
                            }
                        }
                    }
                    ArrayAdapter adapter3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, auditorNames3);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner3.setDropDownVerticalOffset(104);
                    spinner3.setAdapter(adapter3);
                    if ("1".equals(thirdBean.is_disabled)) {
                        spinner3.setEnabled(false);
                    } else {
                        if (thirdBean.auditor_info != null && !TextUtils.isEmpty(thirdBean.auditor_info.doctor_name)) {
                            for (int i = 0; i < auditorNames3.size(); i++) {
                                if (thirdBean.auditor_info.doctor_name.equals(auditorNames3.get(i))) {
                                    spinner3.setSelection(i);
                                }
                            }
                        }
                    }

                    spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                if ("0".equals(thirdBean.doctor_list.get(position - 1).has_sign)) {
                                    spinner3.setSelection(sp_num3);
                                    ToastUtil.showCenter(String.format(getString(R.string.no_sign_msg), thirdBean.doctor_list.get(position - 1).doctor_name));
                                    spinner3.performClick();
                                    return;
                                }
                            }
                            sp_num3 = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                try {
                    // Reads Spinner's private mPopup field through reflection so that the dropdown
                    // height can be limited.
                    Field field = Spinner.class.getDeclaredField("mPopup");
                    field.setAccessible(true);
                    // Get private mPopup member variable and try cast to ListPopupWindow

                    if (auditorNames1.size() > 5) {
                        // With more than five names (placeholder included), the popup height is
                        // set to 660 pixels; rows that were not built keep empty name lists and
                        // are skipped.
                        ListPopupWindow popupWindow = (ListPopupWindow) field.get(spinner1);
                        popupWindow.setHeight(660);
                    }
                    if (auditorNames2.size() > 5) {
                        ListPopupWindow popupWindow = (ListPopupWindow) field.get(spinner2);
                        popupWindow.setHeight(660);
                    }
                    if (auditorNames3.size() > 5) {
                        ListPopupWindow popupWindow = (ListPopupWindow) field.get(spinner3);
                        popupWindow.setHeight(660);
                    }


                } catch (Exception e) {
                    // One try covers all three rows, so a failed lookup or cast for spinner1 also
                    // leaves spinners 2 and 3 at their default height; the error is only logged.
                    e.printStackTrace();
                }
            }

        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

    }

    /**
     * Last accepted position of each spinner, starting at 0 (the placeholder); the listeners
     * revert to these values.
     */
    private int sp_num1 = 0, sp_num2 = 0, sp_num3 = 0;

    @OnClick(R.id.btn_qf)
    public void onClick() {
        // Repeated taps in quick succession are dropped before any validation or request is made.
        if (HelpUtils.isFastClick()) {
            return;
        }

        // Gets one action/auditor_id map per editable row in row order; locked rows add nothing,
        // so an all-locked list submits an empty list.
        List<Map> ls = new ArrayList<>();
        if (qFdataBeans.size() > 0) {
            if (!"1".equals(qFdataBeans.get(0).is_disabled)) {
                // Position 0 means only the placeholder is chosen: a toast names the row's title
                // with ASCII and full-width colons removed (for example "title：" becomes "title"),
                // and nothing is sent.
                if (spinner1.getSelectedItemPosition() == 0) {
                    ToastUtil.show("请选择" + qFdataBeans.get(0).signature_title.replaceAll(":", "").replaceAll("：", ""));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("action", qFdataBeans.get(0).action);
                // Subtracting 1 undoes the placeholder offset, so the position maps back to the
                // doctor_list entry.
                map.put("auditor_id", qFdataBeans.get(0).doctor_list.get(spinner1.getSelectedItemPosition() - 1).doctor_id);
                ls.add(map);
            }
            if (qFdataBeans.size() > 1) {
                if (!"1".equals(qFdataBeans.get(1).is_disabled)) {
                    if (spinner2.getSelectedItemPosition() == 0) {
                        ToastUtil.show("请选择" + qFdataBeans.get(1).signature_title.replaceAll(":", "").replaceAll("：", ""));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("action", qFdataBeans.get(1).action);
                    map.put("auditor_id", qFdataBeans.get(1).doctor_list.get(spinner2.getSelectedItemPosition() - 1).doctor_id);
                    ls.add(map);
                }
            }
            if (qFdataBeans.size() > 2) {
                if (!"1".equals(qFdataBeans.get(2).is_disabled)) {
                    if (spinner3.getSelectedItemPosition() == 0) {
                        ToastUtil.show("请选择" + qFdataBeans.get(2).signature_title.replaceAll(":", "").replaceAll("：", ""));
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("action", qFdataBeans.get(2).action);
                    map.put("auditor_id", qFdataBeans.get(2).doctor_list.get(spinner3.getSelectedItemPosition() - 1).doctor_id);
                    ls.add(map);
                }
            }
        }


        // The JSON text of the collected maps is sent as the auditors argument.
        check_records_save_lk(JsonUtils.x2json(ls));
    }

    /**
     * Shows a progress dialog, sends the submit request and handles the reply; both the data and
     * the error paths dismiss the dialog.
     */
    void check_records_save_lk(String auditors) {
        showProgressDialog("加载中");
        String t = "xy";
        // t is "zy" only when item_type is exactly "zycf"; otherwise, including null, it stays
        // "xy".
        if ("zycf".equals(item_type)){
            t = "zy";
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so the UI
        // calls below are made from the main thread; the logged-in user's doctor_id and tenant_id
        // are read from the application at call time.
        NetTool.getApi().yaoshi_sf_presi(cf_id, t, DemoApplication.getInstance().loginUser.doctor_id, 1, "", btn_word, auditors, DemoApplication.getInstance().loginUser.tenant_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {

                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        if (data != null) {
                            // Success needs both status "success" and encode "200"; otherwise the
                            // server's msg is toasted and the activity stays open for another try.
                            if ("success".equals(data.status) && "200".equals(data.encode)) {
                                Map map = null;
                                try {
                                    // data.data is serialized and then parsed back into a map; if
                                    // that fails, map stays null and the plain success branch
                                    // runs.
                                    map = JsonUtils.json2Map(JsonUtils.x2json(data.data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A "popup" value of "void" shows a dialog with its cancel button
                                // hidden; the activity finishes with RESULT_OK only when confirm
                                // is tapped.
                                if (map != null && "void".equals(map.get("popup"))) {
                                    final TwoBtnWhiteTipView twoBtnTipView = new TwoBtnWhiteTipView(mContext);
                                    TextView tv = twoBtnTipView.findViewById(R.id.bt_cancel);
                                    tv.setVisibility(View.GONE);
                                    twoBtnTipView.showHtmlDialog("提示", getString(R.string.invalid_prescription_not_deal_msg), "", "确定",
                                            new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                } else {
                                    // Without the popup flag, success is toasted and the activity
                                    // finishes right away with RESULT_OK.
                                    ToastUtil.show("已通过");
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.show((data.msg));
                            }
                        } else {
                            // A null response finishes the activity without calling setResult.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing error, a generic toast is shown and the activity
                        // stays open, so the user can press the button again.
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }


}
