/*
 * Lists a customer's saved addresses plus a tenant default address, and hands the picked one back
 * to the calling screen. onCreate binds views, then initView wires the list adapter and click
 * handlers, and initData fetches the tenant default. onResume reloads the customer list each time
 * the screen comes to the front, so edits made in AddAddressActivity show up. Both kinds of choice
 * end the activity with result code 16 and an "addrMap" extra holding a JSON string. The tenant
 * path returns the stored address_info text; the list path builds the JSON from an AddressItem.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.ChooseAddressListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AddressItem;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseAddressListActivity extends NewBaseActivity {
    /**
     * JSON text of the tenant default address, set only after init_tenant_setting_info parses a
     * successful response. Until then it is null, and a tap on the tenant row passes that null as
     * the extra.
     */
    String address_info;

    @BindView(R.id.text_post_name)
    TextView textPostName;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.text_post_address)
    TextView textPostAddress;
    @BindView(R.id.lay_tenant_address)
    RelativeLayout layTenantAddress;
    @BindView(R.id.tv_zs_addr_title)
    TextView tvZsAddrTitle;

    /**
     * Read from the launching intent's "customer_id" extra; it is used for the list request and
     * passed on to AddAddressActivity.
     */
    String customer_id;
    RecyclerView userListView;
    /**
     * Backing rows for the adapter. loadList clears and refills this same instance, and the click
     * handlers index into it by adapter position.
     */
    List<AddressItem> list = new ArrayList<>();

    private ChooseAddressListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_address_list_activity);
        // Binding must come before initView, which sets a listener on layTenantAddress; until
        // binding runs, that field is null.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        customer_id = getIntent().getStringExtra("customer_id");
        userListView = (RecyclerView) findView(R.id.recyclerView);

        mAdapter = new ChooseAddressListAdapter(mContext, list);

        // 设置LinearLayoutManager
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置adapter
        userListView.setAdapter(mAdapter);
        // Type 1 selects the row and returns it, and type 2 opens AddAddressActivity to edit that
        // row by its id; any other type is ignored.
        mAdapter.setOnItemClick(new ChooseAddressListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int type, int position) {
                if (type == 1) {
                    returnAddress(list.get(position));
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("address_id", list.get(position).id);
                    intent.putExtra("customer_id", customer_id);
                    startActivity(intent);
                }
            }
        });

        // Returns the tenant default exactly as stored, without rebuilding it from receiver_*
        // fields.
        layTenantAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("addrMap", address_info);
                setResult(16, intent);
                finish();
            }
        });

        // Adding opens the same editor without an address_id; the new entry appears when onResume
        // reloads the list.
        findView(R.id.tv_add).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AddAddressActivity.class);
            intent.putExtra("customer_id", customer_id);
            startActivity(intent);
        });
    }

    /**
     * Returns the chosen address to the caller. It uses the same
     * receiver_* keys, result code and extra as the tenant address, so the caller can read both
     * the same way.
     */
    private void returnAddress(AddressItem addressItem) {
        HashMap<String, Object> addressFields = new HashMap<>();

        addressFields.put("address_id", addressItem.id);
        addressFields.put("receiver_name", addressItem.receiver);
        addressFields.put("receiver_phone", addressItem.phone);
        addressFields.put("receiver_province", addressItem.province);
        addressFields.put("receiver_city", addressItem.city);
        addressFields.put("receiver_area", addressItem.area);
        addressFields.put("receiver_address", addressItem.address);
        addressFields.put("receiver_province_id", addressItem.province_id);
        addressFields.put("receiver_city_id", addressItem.city_id);
        addressFields.put("receiver_area_id", addressItem.area_id);

        // The fields are serialised into a single JSON object string keyed as above, so the caller
        // parses one extra instead of ten.
        String addrMap = JsonUtils.x2json(addressFields);
        Intent intent = new Intent();
        intent.putExtra("addrMap", addrMap);
        setResult(16, intent);
        finish();
    }

    @Override
    public void initData() {
        init_tenant_setting_info();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the customer's addresses on the IO scheduler and updates the list on the main
     * thread. Rows are replaced only when status is "success", encode is "200" and data is
     * non-null; in every other case the old rows stay. The dialog is dismissed on data and on
     * error, even when loading was false and no dialog was shown.
     */
    private void loadList(boolean loading) {
        if (loading) showProgressDialog("加载中...");
        NetTool.getApi()
                .get_patient_address_list_lk(customer_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            if (objectBaseResp.data != null) {
                                list.clear();
                                // data arrives as an untyped Object, so it is turned back into
                                // JSON text and parsed again as a list of AddressItem.
                                list.addAll(JsonUtils.json2List(JsonUtils.x2json(objectBaseResp.data),
                                        AddressItem.class));
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the rows after returning from the add
        // or edit screen.
        loadList(true);
    }

    /**
     * Requests the "consignees_default" tenant setting for the logged-in user's tenant and doctor
     * ids, and fills the tenant address row from the reply.
     */
    private void init_tenant_setting_info() {
        NetTool.getApi()
                .init_tenant_setting_info(DemoApplication.getInstance().loginUser.tenant_id, "consignees_default", DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            if (objectBaseResp.data != null) {
                                try {
                                    Gson gson = new Gson();
                                    // data is re-serialised so Gson can read it as a plain map.
                                    // Its "address_info" entry is serialised again and kept as the
                                    // address_info text.
                                    String json = JsonUtils.x2json(objectBaseResp.data);
                                    HashMap<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());//解析json字符
                                    address_info = JsonUtils.x2json(map.get("address_info"));
                                    HashMap<String, Object> addrMap = gson.fromJson(address_info, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());//解析json字符
                                    // Each receiver_* lookup calls toString directly, so a missing
                                    // key throws a NullPointerException. The catch below swallows
                                    // it, and the row's visibility and title stay as they were.
                                    textPostName.setText(addrMap.get("receiver_name").toString());
                                    textPhone.setText(addrMap.get("receiver_phone").toString());
                                    // The four parts are joined with no separator: province "A",
                                    // city "B", area "C" and address "D" show as "ABCD".
                                    textPostAddress.setText(addrMap.get("receiver_province").toString()
                                            + addrMap.get("receiver_city").toString()
                                            + addrMap.get("receiver_area").toString()
                                            + addrMap.get("receiver_address").toString());

                                    // The row is shown only when a receiver name exists, so an
                                    // empty default stays hidden.
                                    if (TextUtils.isEmpty(addrMap.get("receiver_name").toString())) {
                                        layTenantAddress.setVisibility(View.GONE);
                                    } else {
                                        layTenantAddress.setVisibility(View.VISIBLE);
                                    }

                                    // The title replaces the layout's text only when it is present
                                    // and non-empty.
                                    if (map.get("title") != null) {
                                        String title = map.get("title").toString();
                                        if (!TextUtils.isEmpty(title)) {
                                            tvZsAddrTitle.setText(title);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the tenant row and address_info keep their previous state.
                        super.onError(e);

                    }
                });
    }
}
