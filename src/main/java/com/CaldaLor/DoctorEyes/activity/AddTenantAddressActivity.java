/*
 * Edits a tenant's shipping address and saves it to the server as one JSON string under the key
 * address_info. An existing address arrives as JSON in the launching Intent and fills the text
 * fields, plus the province, city and area ids and names. Tapping a row opens another screen for a
 * result under request codes 101 to 104, and onActivityResult writes the returned value back.
 * Tapping save checks the fields in order, posts a map built from them and closes the screen on
 * success.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AddTenantAddressActivity extends NewBaseActivity {


	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_tel)
	TextView tvTel;
	@BindView(R.id.tv_address)
	TextView tvAddress;
	@BindView(R.id.tv_address_detail)
	TextView tvAddressDetail;

	/**
	 * These ids and names are set either from the incoming JSON or from the city selector's
	 * result. Submit requires all three ids to be non-empty but sends the names without checking
	 * them.
	 */
	String province_id;
	String city_id;
	String area_id;

	String province_name;
	String city_name;
	String area_name;

	private String address_info;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_tenantaddress_activity);
		ButterKnife.bind(this);
		initView();
		initData();
		initEvent();
	}


	@Override
	public void initView() {
		address_info = getIntent().getStringExtra("address_info");
		if (address_info != null) {
			try {
				// When Gson parses into Map<String, Object>, JSON numbers become Double, so a
				// numeric id of 12 would later read as "12.0" after toString.
				HashMap<String, Object> map = new Gson().fromJson(
						address_info, new TypeToken<HashMap<String, Object>>() {}.getType());
				resetView(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private void resetView(HashMap<String, Object> map) {
		province_id = map.get("receiver_province_id").toString();
		city_id = map.get("receiver_city_id").toString();
		area_id = map.get("receiver_area_id").toString();

		province_name = map.get("receiver_province").toString();
		city_name = map.get("receiver_city").toString();
		area_name = map.get("receiver_area").toString();

		tvName.setText(map.get("receiver_name").toString());
		tvTel.setText(map.get("receiver_phone").toString());
		// The region names are joined here with no separator. After a region is picked, they are
		// joined with spaces.
		tvAddress.setText(map.get("receiver_province").toString() + map.get("receiver_city").toString() + map.get("receiver_area").toString());
		tvAddressDetail.setText(map.get("receiver_address").toString());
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

	private void doSubmit() {
		// The values are read back from the views, so what is saved is exactly what is shown.
		String tenant_name = tvName.getText().toString();
		String tenant_tel = tvTel.getText().toString();
		String tenant_address = tvAddressDetail.getText().toString();

		// The checks stop at the first failure, each with its own toast, in this order: name,
		// phone present, phone format, region ids, detail address.
		if (TextUtils.isEmpty(tenant_name)) {
			ToastUtil.show("请输入收货人");
			return;
		}
		if (TextUtils.isEmpty(tenant_tel)) {
			ToastUtil.show("请输入手机号");
			return;
		}

		if (!HelpUtils.isMobileNO(tenant_tel)) {
			ToastUtil.show("请输入正确手机号");
			return;
		}

		if (TextUtils.isEmpty(province_id) || TextUtils.isEmpty(city_id) || TextUtils.isEmpty(area_id)) {
			ToastUtil.show("请选择所在地区");
			return;
		}

		if (TextUtils.isEmpty(tenant_address)) {
			ToastUtil.show("请输入详细地址");
			return;
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("receiver_name", tenant_name);
		map.put("receiver_phone", tenant_tel);
		map.put("receiver_province", province_name);
		map.put("receiver_city", city_name);
		map.put("receiver_area", area_name);
		map.put("receiver_address", tenant_address);

		map.put("receiver_province_id", province_id);
		map.put("receiver_city_id", city_id);
		map.put("receiver_area_id", area_id);


		// The whole map, with ids and names stored as strings, becomes the value of the single
		// address_info setting.
		String value = JsonUtils.x2json(map);
		Log.e("doSubmit value", "value = " + value);

		showProgressDialog();
		// tenant_id comes from the logged-in user held by the application singleton.
		NetTool.getApi().save_tenant_setting_info(DemoApplication.getInstance().loginUser.tenant_id, "address_info", value)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> webbean) {
						dismissProgressDialog();
						// Only a "success" status together with encode "200" closes the screen.
						// Otherwise a toast is shown and the screen stays open for a retry.
						if ("success".equals(webbean.status) && "200".equals(webbean.encode)) {
							ToastUtil.show("保存成功");
							finish();
						} else {
							ToastUtil.show("操作失败，请重试");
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


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These request codes match the ones started in onViewClicked: 101 is the name, 102 the
		// phone, 103 the region and 104 the detail address.
		switch (requestCode) {
			case 101:
				// resultCode is checked first, so a cancelled result whose data is null never
				// reaches hasExtra.
				if (resultCode == RESULT_OK && data.hasExtra("value")) {
					tvName.setText(data.getStringExtra("value"));
				}
				break;

			case 102:
				if (resultCode == RESULT_OK && data.hasExtra("value")) {
					tvTel.setText(data.getStringExtra("value"));
				}
				break;

			case 103:
				if (resultCode == RESULT_OK) {
					// The province, city and area values all come from the same selector result,
					// so they are replaced together.
					province_id = data.getStringExtra("province_id");
					province_name = data.getStringExtra("province_name");
					city_id = data.getStringExtra("city_id");
					city_name = data.getStringExtra("city_name");
					area_id = data.getStringExtra("area_id");
					area_name = data.getStringExtra("area_name");

					tvAddress.setText(province_name + " " + city_name + " " + area_name);
				}
				break;
			case 104:
				if (resultCode == RESULT_OK && data.hasExtra("value")) {
					tvAddressDetail.setText(data.getStringExtra("value"));
				}
				break;
			default:
				break;
		}
	}


	/**
	 * A single handler serves five views. Four of them open an editor for a result, and tv_save
	 * runs the submit.
	 */
	@OnClick({R.id.tv_name, R.id.tv_tel, R.id.tv_address, R.id.tv_address_detail, R.id.tv_save})
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.tv_name:
				intent = new Intent(mContext, UpdatePatientInfoActivity.class);
				intent.putExtra("title", "收货人");
				intent.putExtra("value", tvName.getText().toString());
				startActivityForResult(intent, 101);
				break;
			case R.id.tv_tel:
				intent = new Intent(mContext, UpdatePatientInfoActivity.class);
				intent.putExtra("title", "手机号");
				// Only the phone editor gets input_type "phone". The other editors get just a
				// title and the current value.
				intent.putExtra("input_type", "phone");
				intent.putExtra("value", tvTel.getText().toString());
				startActivityForResult(intent, 102);
				break;

			case R.id.tv_address:
				intent = new Intent(mContext, CitySelectorActivity.class);
				startActivityForResult(intent, 103);
				break;
			case R.id.tv_save:
				doSubmit();
				break;

			case R.id.tv_address_detail:
				intent = new Intent(mContext, UpdatePatientInfoActivity.class);
				intent.putExtra("title", "详细地址");
				intent.putExtra("value", tvAddressDetail.getText().toString());
				startActivityForResult(intent, 104);
				break;

		}
	}
}
