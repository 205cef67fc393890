/*
 * Shows and changes the logged-in tenant's "consignees_default" setting and its delivery address.
 * Two checkboxes act as a mutually exclusive pair: checking one clears the other, locks itself
 * against being unchecked and saves the matching string to the server. Each onResume fetches the
 * setting again, then fills the checkboxes and the name, phone and address views from the reply.
 * It also keeps the raw address JSON in address_info, which the edit button hands to
 * AddTenantAddressActivity. Network calls run on the IO scheduler and deliver on the main thread,
 * with a progress dialog shown for each.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PostSettingActivity extends NewBaseActivity {


    @BindView(R.id.checkbox_tenant)
    CheckBox checkboxTenant;
    @BindView(R.id.text_post_name)
    TextView textPostName;
    @BindView(R.id.text_post_address)
    TextView textPostAddress;
    @BindView(R.id.btn_edit_address)
    TextView btnEditAddress;
    @BindView(R.id.checkbox_patient)
    CheckBox checkboxPatient;
    @BindView(R.id.text_phone)
    TextView textPhone;
    /**
     * JSON text of the server's address_info object. It is null until the first successful load
     * and is passed unchanged to the address editor.
     */
    String address_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_setting_activity);
        ButterKnife.bind(this);
        initView();//控件初始化
        initData();//数据初始化
        initEvent();//事件初始化


    }

    @Override
    public void initView() {
        // Making the checked box unclickable stops a tap from unchecking it, so one box stays
        // selected. Clearing the other box fires that box's listener with false, which does
        // nothing, so the two listeners do not keep calling each other.
        checkboxTenant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    checkboxPatient.setChecked(false);
                    checkboxPatient.setClickable(true);
                    checkboxTenant.setClickable(false);
                    // Each change is saved at once; no local copy of the choice is kept.
                    save_tenant_setting_info("诊所");
                }
            }
        });
        checkboxPatient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    checkboxTenant.setChecked(false);
                    checkboxPatient.setClickable(false);
                    checkboxTenant.setClickable(true);
                    save_tenant_setting_info("患者");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting is reloaded on every resume, not only once in onCreate, so edits made in
        // AddTenantAddressActivity show when the user comes back.
        init_tenant_setting_info();
    }

    @Override
    public void initData() {

    }


    /**
     * Stores the setting under the key consignees_default for the current tenant. Only status
     * "success" together with encode "200" counts as success; any other reply shows the server's
     * msg, and a transport error shows a generic retry message. The dialog is dismissed on every
     * path.
     */
    private void save_tenant_setting_info(String setting) {
        showProgressDialog();
        NetTool.getApi()
                .save_tenant_setting_info(DemoApplication.getInstance().loginUser.tenant_id, "consignees_default", setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {
                            ToastUtil.show("设置成功");


                        } else {
                            ToastUtil.show(response.msg);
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
     * Queries the same key with a null value; the reply's data is read for consignees_default and
     * address_info.
     */
    private void init_tenant_setting_info() {
        showProgressDialog();
        NetTool.getApi()
                .init_tenant_setting_info(DemoApplication.getInstance().loginUser.tenant_id, "consignees_default", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        if ("success".equals(response.status) && "200".equals(response.encode)) {

                            if (response.data != null) {
                                try {
                                    Gson gson = new Gson();
                                    // data arrives as a generic object, so it is turned back into
                                    // JSON text and parsed into a map, which lets fields be read
                                    // by name.
                                    String json = JsonUtils.x2json(response.data);
                                    HashMap<String, Object> tempMap = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    // Only the unselected box is cleared, and neither box is set
                                    // to checked here. Clearing triggers no save, because the
                                    // listeners act only on true. Any value other than the tenant
                                    // string is treated as the patient choice.
                                    if ("诊所".equals(tempMap.get("consignees_default").toString())) {
                                        checkboxPatient.setChecked(false);
                                    } else {
                                        checkboxTenant.setChecked(false);
                                    }

                                    // Kept as JSON text so it can go into the editor intent
                                    // unchanged.
                                    address_info = JsonUtils.x2json(tempMap.get("address_info"));
                                    HashMap<String, Object> address_MAp = gson.fromJson(address_info, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());

                                    textPostName.setText(address_MAp.get("receiver_name").toString());
                                    textPhone.setText(address_MAp.get("receiver_phone").toString());
                                    // The four parts are joined with no separator, so province,
                                    // city, area and street run together as one string.
                                    textPostAddress.setText(address_MAp.get("receiver_province").toString() + address_MAp.get("receiver_city").toString() + address_MAp.get("receiver_area").toString() + address_MAp.get("receiver_address").toString());


                                } catch (Exception e) {
                                    // A missing key makes toString throw. The exception is only
                                    // logged, and views after that point keep their previous text.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load shows no toast; the views keep whatever they already held.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.btn_edit_address)
    public void onViewClicked() {
        // address_info may still be null here if no load has succeeded yet.
        Intent intent = new Intent(this, AddTenantAddressActivity.class);
        intent.putExtra("address_info", address_info);
        startActivity(intent);

    }
}
