/*
 * Shows a cost breakdown screen: a list of line items and a total, both fetched from the server.
 * initView reads the intent extras, sets the title and attaches the adapter. initData then starts
 * one or both of two requests, depending on which extras are non-null. Both requests handle the
 * response the same way: they replace the shared list field, notify the adapter and fill the total
 * view. The inner adapter reads that outer list directly, so each reassignment shows up on the
 * next notify.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class CostPriceListActivity extends NewBaseActivity {

    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.cost_recyclerView)
    RecyclerView costRecyclerView;

    private CostListAdapter mAdapter;
    /**
     * Rows keyed by med_name, spac, qty, unit and one_total. A response replaces the whole list
     * rather than appending to it. It starts empty, so the adapter shows nothing until data
     * arrives.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    private String check_in_id, type, jsonStr;
    /**
     * Holds the most recently parsed response body, whichever request produced it.
     */
    HashMap<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costprice_list);
        // Binding must happen before initView, because initView uses costRecyclerView and
        // tvBaseTitle.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        // Any of these extras may be absent and then stays null; check_in_id and jsonStr each
        // decide whether one request runs.
        check_in_id = getIntent().getStringExtra("check_in_id");
        type = getIntent().getStringExtra("type");
        jsonStr = getIntent().getStringExtra("jsonStr");
        // The title is set only for a non-empty type; otherwise it stays as it was.
        if (!TextUtils.isEmpty(type)) {
            tvBaseTitle.setText(type + "费成本详情");
        }
        mAdapter = new CostListAdapter();
        costRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        costRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The two checks are independent. If both extras are present, two requests run and
        // whichever response arrives last sets the list and total.
        if (check_in_id != null) loadList_check_in_id();
        if (jsonStr != null) loadList_jsonStr();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadList_check_in_id() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .look_check_cost_info(check_in_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The dialog is dismissed before validation, so it also closes when the
                        // response is rejected below.
                        dismissProgressDialog();
                        // Both the status and the encode fields must match; otherwise nothing on
                        // screen changes.
                        if (!"success".equals(baseResp.status) || !"200".equals(baseResp.encode)) {
                            return;
                        }

                        Object data = baseResp.data;
                        if (data == null) {
                            return;
                        }

                        try {
                            // The data object is turned into JSON text and parsed again as a
                            // generic map. Gson stores JSON numbers in an Object map as Double, so
                            // a numeric cost_total of 1200 reaches formatFen as "1200.0".
                            map = new Gson().fromJson(JsonUtils.x2json(data), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            if (map != null && map.get("meds_arr") != null) {
                                // The adapter holds no copy of the list, so reassigning the field
                                // followed by notifyDataSetChanged is enough to redraw.
                                list = new Gson().fromJson(JsonUtils.x2json(map.get("meds_arr")), new TypeToken<ArrayList<HashMap<String, String>>>() {
                                }.getType());
                                mAdapter.notifyDataSetChanged();
                            }

                            if (map!=null&& map.get("cost_total") != null){
                                tvAllPrice.setText(HelpUtils.formatFen(map.get("cost_total").toString()));
                            }



                        } catch (Exception e) {
                            // A failure here leaves the earlier list and total in place. For
                            // example, if meds_arr fails to parse, the total is not updated
                            // either.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed after the base handling so a failed request does
                        // not leave it showing.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Handles the response exactly like loadList_check_in_id; only the request differs, sending
     * jsonStr with type.
     */
    private void loadList_jsonStr() {
        showProgressDialog("加载中");
        NetTool.getApi()
                .get_meds_price_info(jsonStr, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if (!"success".equals(baseResp.status) || !"200".equals(baseResp.encode)) {
                            return;
                        }

                        Object data = baseResp.data;
                        if (data == null) {
                            return;
                        }

                        try {
                            map = new Gson().fromJson(JsonUtils.x2json(data), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            if (map != null && map.get("meds_arr") != null) {
                                list = new Gson().fromJson(JsonUtils.x2json(map.get("meds_arr")), new TypeToken<ArrayList<HashMap<String, String>>>() {
                                }.getType());
                                mAdapter.notifyDataSetChanged();
                            }

                            if (map!=null&& map.get("cost_total") != null){
                                tvAllPrice.setText(HelpUtils.formatFen(map.get("cost_total").toString()));
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });

    }

    public class CostListAdapter extends RecyclerView.Adapter<CostListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.item_costprice_list, parent, false);
            return new ThisViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder viewHolder, int i) {
            // Example: med_name "A" and an empty spac give "A  ", because the two spaces are
            // always appended. A missing key counts as empty for TextUtils.isEmpty.
            String name = "";
            if (!TextUtils.isEmpty(list.get(i).get("med_name"))) {
                name = name + list.get(i).get("med_name");
            }
            name = name + "  ";
            if (!TextUtils.isEmpty(list.get(i).get("spac"))) {
                name = name + list.get(i).get("spac");
            }
            viewHolder.tv_name.setText(name);

            String num = "";
            try {
                // The quantity is truncated to an integer: qty "2.5" with unit "box" gives "2box".
                // A non-numeric qty throws before the unit is added, so num stays "".
                if (!TextUtils.isEmpty(list.get(i).get("qty"))) {
                    num = num + (int) Double.parseDouble(list.get(i).get("qty"));
                }
                if (!TextUtils.isEmpty(list.get(i).get("unit"))) {
                    num = num + list.get(i).get("unit");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.tv_num.setText(num);
            viewHolder.tv_money.setText("¥" + list.get(i).get("one_total"));
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once per holder in its constructor and reused each time the holder is
             * bound.
             */
            TextView tv_name, tv_num, tv_money;

            public ThisViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_num = itemView.findViewById(R.id.tv_num);
                tv_money = itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
