/*
 * Lets the user create or edit a delivery address for a customer and save it through the network
 * API. The customer id and an optional address id arrive as intent extras. When an address id is
 * present, the stored address is fetched and resetView writes it into the views. Receiver, phone
 * and detail text are edited in a separate input screen, and the province, city and area are
 * picked in a city selector; each is started for a result with request codes 101 to 104 and
 * written back in onActivityResult. A pasted free-text address can instead go to a parse endpoint
 * that fills all fields at once. doSubmit checks the fields and the three region ids, which live
 * in fields rather than views, then posts them with the label and the default flag.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AddressItem;
import com.CaldaLor.DoctorEyes.model.AddressParseBean;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.suke.widget.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddAddressActivity extends NewBaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.et_address_parse)
    EditText et_address_parse;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    /**
     * Owner of the address, read only from the launching intent and sent unchanged with the save
     * request.
     */
    private String customer_id;
    /**
     * Null when the extra is absent. A non-empty value switches the screen to edit mode and
     * triggers the detail fetch, and it is passed as is to the save call.
     */
    private String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_activity);
        // Binding must come before initView, which may start a fetch whose callback writes into
        // the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        customer_id = getIntent().getStringExtra("customer_id");
        address_id = getIntent().getStringExtra("address_id");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra means add mode.
        if(!TextUtils.isEmpty(address_id)){
            tvBaseTitle.setText("编辑配送地址");
            getAddressDetail();
        }
    }

    private void getAddressDetail() {
        showProgressDialog("加载中...");
        NetTool.getApi().getAddrById(address_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The status string and the code must both match and data must be non-null
                        // before the payload is read. Any other response only shows a toast.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // data is typed Object, so it is turned back into JSON and re-parsed
                            // into AddressItem to get typed fields.
                            String json2 = JsonUtils.x2json(resp.data);
                            AddressItem addressItem = JsonUtils.json2Class(json2, AddressItem.class);
                            resetView(addressItem);
                        } else {
                            ToastUtil.show("获取配送地址失败,请重试");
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
     * Copies a fetched address into the views and into the region-id and label fields that
     * doSubmit reads. The region is shown as the three names joined by single spaces, e.g. "A B
     * C".
     */
    private void resetView(AddressItem addressItem) {
        tvName.setText(addressItem.receiver);
        tvTel.setText(addressItem.phone);
        province_id = addressItem.province_id;
        String province_name = addressItem.province;
        city_id = addressItem.city_id;
        String city_name = addressItem.city;
        area_id = addressItem.area_id;
        String area_name = addressItem.area;
        tvAddress.setText(province_name + " " + city_name + " " + area_name);
        tvAddressDetail.setText(addressItem.address);
        label = addressItem.label;
        // A null label becomes empty so that the label.equals calls in onViewClicked, which are
        // made on label itself, cannot throw.
        if(label == null) label = "";
        setLableViewSel();
        // Only the exact string "1" turns the switch on. Any other value, including null, leaves
        // it off.
        if ("1".equals(addressItem.is_default)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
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
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: receiver,
     * phone present, phone format, province, city, area, then detail.
     */
    private void doSubmit() {
        String name = tvName.getText().toString();
        String tel = tvTel.getText().toString();
        String addr_detail = tvAddressDetail.getText().toString();
        // The default switch is sent as "1" or "0".
        String is_default = switchButton.isChecked() ? "1" : "0";

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!HelpUtils.isMobileNO(tel)) {
            ToastUtil.show("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(province_id)) {
            ToastUtil.show("请选择省");
            return;
        }
        if (TextUtils.isEmpty(city_id)) {
            ToastUtil.show("请选择市");
            return;
        }
        if (TextUtils.isEmpty(area_id)) {
            ToastUtil.show("请选择区");
            return;
        }
        if (TextUtils.isEmpty(addr_detail)) {
            ToastUtil.show("请输入详细地址");
            return;
        }

        // Argument order must match the API method's parameter list. address_id is passed as is,
        // so a new address sends null or empty.
        Observable<BaseResp<Object>> patient_address_save_lk = NetTool.getApi().patient_address_save_lk(name, tel, province_id,
                city_id, area_id, addr_detail, customer_id, label, is_default, address_id);
        patient_address_save_lk.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("保存成功");
                            // The screen closes only on success. On a rejected response the
                            // server's msg is shown and the form stays open for correction.
                            finish();
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("保存失败，请重试");
                    }
                });

    }

    /**
     * Region ids, which tvAddress shows only as names. They are set by resetView, the city
     * selector result or parseAddress, and doSubmit checks each for emptiness.
     */
    String province_id, city_id, area_id;

    /**
     * Request codes match those used in onViewClicked: 101 receiver, 102 phone, 103 region, 104
     * detail. Results other than RESULT_OK leave every field untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // Text is replaced only when the value extra exists, so a result without it
                    // keeps the current text.
                    if (data.hasExtra("value")) {
                        String value = data.getStringExtra("value");
                        tvName.setText(value);
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("value")) {
                        String value = data.getStringExtra("value");
                        tvTel.setText(value);
                    }
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    // The region result sets all three ids together with no hasExtra check. An
                    // absent extra yields null, which doSubmit then rejects.
                    province_id = data.getStringExtra("province_id");
                    String province_name = data.getStringExtra("province_name");

                    city_id = data.getStringExtra("city_id");
                    String city_name = data.getStringExtra("city_name");

                    area_id = data.getStringExtra("area_id");
                    String area_name = data.getStringExtra("area_name");
                    tvAddress.setText(province_name + " " + city_name + " " + area_name);
                }
                break;
            case 104:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("value")) {
                        String value = data.getStringExtra("value");
                        tvAddressDetail.setText(value);
                    }
                }
                break;
        }
    }

    /**
     * Selected address tag: empty, or one of three fixed strings matching the home, company and
     * school buttons. It is sent as is with the save request.
     */
    String label = "";

    /**
     * One handler for every clickable view, dispatched on view id. Bound clicks reach it through
     * the view binding's listeners.
     */
    @OnClick({R.id.tv_name, R.id.tv_tel, R.id.tv_address, R.id.tv_address_detail, R.id.tv_home, R.id.tv_company, R.id.tv_school,
            R.id.tv_save, R.id.tv_clear_address, R.id.tv_parse_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                Intent nameIntent = new Intent(mContext, UpdatePatientInfoActivity.class);
                nameIntent.putExtra("title", "收货人");
                nameIntent.putExtra("value", tvName.getText().toString());
                startActivityForResult(nameIntent, 101);
                break;
            case R.id.tv_tel:
                Intent telIntent = new Intent(mContext, UpdatePatientInfoActivity.class);
                telIntent.putExtra("title", "手机号");
                // input_type "phone" is passed only to the phone editor.
                telIntent.putExtra("input_type", "phone");
                telIntent.putExtra("value", tvTel.getText().toString());
                startActivityForResult(telIntent, 102);
                break;
            case R.id.tv_address:
                Intent intent = new Intent(mContext, CitySelectorActivity.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.tv_address_detail:
                Intent detailIntent = new Intent(mContext, UpdatePatientInfoActivity.class);
                detailIntent.putExtra("title", "详细地址");
                detailIntent.putExtra("value", tvAddressDetail.getText().toString());
                startActivityForResult(detailIntent, 104);
                break;
            case R.id.tv_save:
                doSubmit();
                break;
            // Each tag button toggles. Tapping the selected tag clears label, and tapping another
            // replaces it, so at most one tag is set. For example, label "家" then tapping company
            // gives "公司", and tapping company again gives "".
            case R.id.tv_home://家
                if (label.equals("家")) {
                    label = "";
                } else {
                    label = "家";
                }
                // Refreshes all three tag buttons from label after every change.
                setLableViewSel();
                break;
            case R.id.tv_company://公司
                if (label.equals("公司")) {
                    label = "";
                } else {
                    label = "公司";
                }
                setLableViewSel();

                break;
            case R.id.tv_school://学校
                if (label.equals("学校")) {
                    label = "";
                } else {
                    label = "学校";
                }
                setLableViewSel();
                break;
            case R.id.tv_clear_address:
                // Empties only the parse input; fields filled by an earlier parse stay as they
                // are.
                et_address_parse.setText("");
                break;
            case R.id.tv_parse_address:
                parseAddress();
                break;
        }
    }

    /**
     * Sends the pasted text to the conversion endpoint. On success it overwrites receiver, phone,
     * region names, detail and the three region ids in one step, leaving label and the default
     * switch unchanged.
     */
    private void parseAddress() {
        String addressContent = et_address_parse.getText().toString();
        // Empty input is rejected locally without a request.
        if(TextUtils.isEmpty(addressContent)){
            ToastUtil.show("请填写要识别的地址");
            return;
        }
        showProgressDialog();
        Observable<BaseResp<Object>> baseResp =
                NetTool.getApi().address_conver(addressContent);
        baseResp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            ToastUtil.show("地址解析成功");
                            String json = JsonUtils.x2json(resp.data);
                            AddressParseBean addressParse = JsonUtils.json2Class(json, AddressParseBean.class);
                            tvName.setText(addressParse.receiver);
                            tvTel.setText(addressParse.phone);
                            // Region names are joined with single spaces, the same display format
                            // as resetView and the city selector result.
                            tvAddress.setText(String.format("%s %s %s", addressParse.province, addressParse.city, addressParse.area));
                            tvAddressDetail.setText(addressParse.address);

                            province_id = addressParse.province_id;
                            city_id = addressParse.city_id;
                            area_id = addressParse.area_id;
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("保地址解析失败，请重试");
                    }
                });
    }

    /**
     * First resets all three tag buttons to the unselected background and text color, then
     * highlights at most one button matching label. An empty or unknown label leaves all three
     * unselected.
     */
    private void setLableViewSel() {
        tvHome.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor));
        tvCompany.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor));
        tvSchool.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor));
        tvHome.setTextColor(getResources().getColor(R.color.gray_3));
        tvCompany.setTextColor(getResources().getColor(R.color.gray_3));
        tvSchool.setTextColor(getResources().getColor(R.color.gray_3));
        if ("家".equals(label)) {
            tvHome.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel));
            tvHome.setTextColor(getResources().getColor(R.color.white));
        } else if ("公司".equals(label)) {
            tvCompany.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel));
            tvCompany.setTextColor(getResources().getColor(R.color.white));
        } else if ("学校".equals(label)) {
            tvSchool.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel));
            tvSchool.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
