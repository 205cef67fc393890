/*
 * Collects contact and delivery-address details for a patient check-in and posts them to the
 * server. The patient's name, sex, age and phone arrive as Intent extras and prefill the form, and
 * typing in et_phone is mirrored into tvTel. The region comes either from CitySelectorActivity
 * (request code 103) or from server parsing of pasted free text. Both routes write the shared
 * province_id, city_id and area_id fields, which doSubmit later sends. The label buttons set the
 * label field and setLableViewSel highlights the chosen one; saving validates the patient phone,
 * sends the address as JSON and closes the screen on success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AddressParseBean;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.suke.widget.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PerfectUserInfoActivity extends NewBaseActivity {


    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_tel)
    EditText tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    EditText tvAddressDetail;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.et_address_parse)
    EditText et_address_parse;

    /**
     * Filled from the launch Intent in onCreate; an extra that is absent stays null.
     */
    private String  name,sex,age,age_unit,phone,address_id,check_in_id;
    /**
     * When true, the phone extra is written into et_phone and that field is disabled, so the
     * patient phone cannot be edited here.
     */
    private boolean setTel;


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_sex)
    EditText et_sex;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_phone)
    EditText et_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_user_info_activity);
        ButterKnife.bind(this);
        // Read before initView because initView copies these values into the views.
        check_in_id    = getIntent().getStringExtra("check_in_id");
        name           = getIntent().getStringExtra("name");
        sex            = getIntent().getStringExtra("sex");
        age            = getIntent().getStringExtra("age");
        age_unit       = getIntent().getStringExtra("age_unit");
        phone          = getIntent().getStringExtra("phone");
        setTel         = getIntent().getBooleanExtra("setTel",false);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        et_name.setText(name);
        et_sex.setText(sex);
        // Age and unit are joined without a separator, so "5" with a unit shows as "5" followed
        // directly by the unit.
        et_age.setText(age+age_unit);


        // The receiver name starts as the patient's name.
        tvName.setText(name);
        // Runs through the ButterKnife listener bound in onCreate, which calls onViewClicked and
        // sets label to "无". This preselects a label, and it only works because bind ran before
        // initView.
        tvNone.performClick();

        // Every change to et_phone overwrites tvTel, so the receiver phone follows the patient
        // phone until tvTel is edited directly; a later change to et_phone overwrites that edit
        // again.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTel.setText(s.toString());
            }
        });

        // Runs after the watcher is attached, so setting the phone here also fills tvTel.
        if (setTel){
            et_phone.setText(phone);
            et_phone.setEnabled(false);
        }

    }

    /**
     * Resets all four labels to the unselected background and grey text, then highlights the one
     * whose text equals label. A label value that matches none of them leaves all four unselected.
     */
    private void setLableViewSel(){

        tvHome.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor ));
        tvCompany.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor ));
        tvSchool.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor ));
        tvNone.setBackground(getResources().getDrawable(R.drawable.bg_lable_nor ));

        tvHome.setTextColor(getResources().getColor(R.color.gray_3));
        tvCompany.setTextColor(getResources().getColor(R.color.gray_3));
        tvSchool.setTextColor(getResources().getColor(R.color.gray_3));
        tvNone.setTextColor(getResources().getColor(R.color.gray_3));


        if ("家".equals(label)){
            tvHome.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel ));
            tvHome.setTextColor(getResources().getColor(R.color.white));

        }else if ("公司".equals(label)){

            tvCompany.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel ));
            tvCompany.setTextColor(getResources().getColor(R.color.white));
        }else if ("学校".equals(label)){

            tvSchool.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel ));
            tvSchool.setTextColor(getResources().getColor(R.color.white));
        }else if ("无".equals(label)){

            tvNone.setBackground(getResources().getDrawable(R.drawable.bg_lable_sel ));
            tvNone.setTextColor(getResources().getColor(R.color.white));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103 matches the request code used for tv_address; a cancelled result is ignored and
        // keeps the previous ids.
        if (requestCode == 103&&resultCode==Activity.RESULT_OK) {

            province_id = data.getStringExtra("province_id");
            String province = data.getStringExtra("province_name");
            city_id = data.getStringExtra("city_id");
            String city = data.getStringExtra("city_name");
            area_id = data.getStringExtra("area_id");
            String area = data.getStringExtra("area_name");

            // Only the names are displayed; the ids stay in fields for doSubmit.
            tvAddress.setText(province+" "+city+" "+area);

        }
    }

    /**
     * Shared by the city picker, parseAddress and doSubmit. Whichever of the picker or the parser
     * ran last wins, and saving without choosing a region sends empty strings.
     */
    String province_id = "";
    String city_id = "";
    String area_id = "";


    /**
     * tv_name, tv_tel and tv_address_detail are bound here but have no case below, so clicks on
     * them pass through the switch with no action.
     */
    @OnClick({R.id.tv_save, R.id.tv_name, R.id.tv_tel, R.id.tv_address, R.id.tv_address_detail, R.id.tv_home, R.id.tv_company, R.id.tv_school, R.id.tv_clear_address, R.id.tv_parse_address, R.id.tv_none})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:

                startActivityForResult(new Intent(mContext, CitySelectorActivity.class),103);



                break;
            case R.id.tv_home:
                label = "家";
                setLableViewSel();
                break;
            case R.id.tv_company:
                label = "公司";
                setLableViewSel();
                break;
            case R.id.tv_school:
                label = "学校";
                setLableViewSel();
                break;
            case R.id.tv_none:
                label = "无";
                setLableViewSel();
                break;
            case R.id.tv_save:
                doSubmit();
                break;

            case R.id.tv_clear_address:
                // Clears only the paste box; fields already filled from an earlier parse keep
                // their values.
                et_address_parse.setText("");

                break;
            case R.id.tv_parse_address:
                parseAddress();
                break;
        }
    }

    /**
     * Empty text shows a toast and sends nothing. Otherwise the request runs on the io scheduler
     * and the result is handled on the main thread.
     */
    private void parseAddress(){

        String address = et_address_parse.getText().toString();

        if (TextUtils.isEmpty(address)){
            ToastUtil.show("请填写要识别的地址");
            return;
        }


        showProgressDialog();
        NetTool.getApi().address_conver(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();

                        // A success status and code alone are not enough; data must also be
                        // non-null before it is used.
                        if ("success".equals(baseResp.status)
                                &&"200".equals(baseResp.encode) && baseResp.data != null
                        ) {
                            ToastUtil.show("地址解析成功");
                            // data is typed Object, so it is serialized and re-read as
                            // AddressParseBean to reach its fields.
                            String json =  JsonUtils.x2json(baseResp.data);

                            AddressParseBean bean = JsonUtils.json2Class(json,AddressParseBean.class);

                            tvName.setText(bean.receiver);
                            // Replaces the mirrored phone; a later change to et_phone overwrites
                            // it again through the watcher.
                            tvTel.setText(bean.phone);
                            tvAddress.setText(String.format("%s %s %s", bean.province, bean.city, bean.area));
                            tvAddressDetail.setText(bean.address);

                            // These ids replace any chosen in the picker.
                            province_id = bean.province_id;
                            city_id = bean.city_id;
                            area_id = bean.area_id;


                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed on both the data and the error path, so a
                        // failure does not leave it showing.
                        dismissProgressDialog();
                        ToastUtil.show("保地址解析失败，请重试");
                    }
                });



    }

    /**
     * Starts empty, but initView's click on tvNone sets it to "无" before the user can act.
     */
    String label = "";
    /**
     * Only the patient phone in et_phone is checked: it must be non-empty and pass
     * HelpUtils.isMobileNO. The receiver, its phone and the address are sent unchecked. The
     * default flag is "1" when the switch is on and "0" otherwise.
     */
    private void doSubmit(){

        String receiver = tvName.getText().toString();
        String phone = tvTel.getText().toString();
        String address = tvAddressDetail.getText().toString();
        String isDef = "0";
        if (switchButton.isChecked()){
            isDef = "1";
        }

        // Validation reads et_phone, not tvTel, even though tvTel is the phone placed in the map.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!HelpUtils.isMobileNO(et_phone.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }


        Map<String,String> map = new HashMap<>();

        map.put("receiver",receiver);
        map.put("phone",phone);
        map.put("province_id",province_id);
        map.put("city_id",city_id);
        map.put("area_id",area_id);
        map.put("address",address);
        map.put("label",label);
        map.put("default",isDef);



        // The whole address map travels as one JSON string argument, next to check_in_id and the
        // patient phone.
        String json =  JsonUtils.x2json(map);

        showProgressDialog();
        NetTool.getApi().patient_perfect_info(check_in_id,et_phone.getText().toString(),json)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        // Unlike the parse response, the save response does not need data; status
                        // and code decide.
                        if ("success".equals(baseResp.status)
                                &&"200".equals(baseResp.encode)
                        ) {
                            ToastUtil.show("保存成功");

                            // Closes without setResult, so the caller receives no result data.
                            finish();

                        } else {
                            ToastUtil.show(baseResp.msg);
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

}
