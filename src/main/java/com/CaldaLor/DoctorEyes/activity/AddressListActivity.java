/*
 * Lists one patient's addresses for the customer_id passed in the intent. It refetches the list in
 * onResume, which also covers returning from AddAddressActivity after an add or an edit. The
 * adapter reports row actions as a type code and a position: type 1 marks the row as default on
 * the server and then refetches, and type 2 opens the editor with the row's address_id. list is
 * shared with the adapter, so it is changed in place and then notified.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.AddressListAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AddressItem;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A patient's delivery addresses (extra customer_id): a row tap makes it the default
 * (patient_address_set_default_lk), edit and 新增 open AddAddressActivity. Reloads on resume.
 */
public class AddressListActivity extends NewBaseActivity {
    /**
     * Read once from the intent and passed to every request and to AddAddressActivity. If the
     * extra is missing, it is passed along as null.
     */
    private String customer_id;
    /**
     * Handed to the adapter at construction and only ever cleared and refilled, never reassigned.
     */
    private List<AddressItem> list = new ArrayList<>();
    private AddressListAdapter mAdapter;
    private LinearLayout layout_emty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initView();
    }

    @Override
    public void initView() {
        customer_id = getIntent().getStringExtra("customer_id");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("地址管理");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        layout_emty = findViewById(R.id.layout_emty);
        RecyclerView rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressListAdapter(mContext, list);
        rvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new AddressListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int type, int position) {
                // Positions come straight from the adapter and index into list. Any type other
                // than 1 or 2 is ignored.
                if (type == 1) {
                    setDefault(list.get(position).id);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    intent.putExtra("address_id", list.get(position).id);
                    intent.putExtra("customer_id", customer_id);
                    startActivity(intent);
                }
            }
        });
        TextView tvAdd = findViewById(R.id.tv_add);
        tvAdd.setText("新增地址");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("customer_id", customer_id);
                startActivity(intent);
            }
        });
    }

    /**
     * onResume runs after onCreate on first show, so the initial load also happens here and
     * onCreate does not load on its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    private void loadList() {
        NetTool.getApi().get_patient_address_list_lk(customer_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Only a "success" status with encode "200" and non-null data updates the
                        // screen. Any other answer leaves the previous rows and the empty-view
                        // state as they were.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            list.clear();
                            // data arrives untyped, so it is turned back into JSON and parsed as a
                            // list of AddressItem. For example, two address objects give
                            // list.size() 2, which hides layout_emty.
                            list.addAll(JsonUtils.json2List(JsonUtils.x2json(resp.data), AddressItem.class));
                            mAdapter.notifyDataSetChanged();
                            layout_emty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    private void setDefault(String address_id) {
        // The dialog is dismissed in both onData and onError, so both an answered request and a
        // failed one close it.
        showProgressDialog("正在保存...");
        NetTool.getApi().patient_address_set_default_lk(address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            ToastUtil.show("已设为默认地址");
                            // The list is refetched rather than changed locally, so the server's
                            // view of which address is now the default is what gets shown.
                            loadList();
                        } else {
                            // On rejection the server's msg is shown and the list is left
                            // untouched.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
