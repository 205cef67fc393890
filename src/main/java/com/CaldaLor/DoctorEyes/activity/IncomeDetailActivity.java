/*
 * Shows the logged-in doctor's income per date key: a horizontal list of entries plus the date,
 * count and actual amount of the selected entry. initData calls get_finance_lk, which parses the
 * response map into two index-aligned lists, dateList of keys and incomeDatas of IncomeDetailItem,
 * and then selects the last entry. Choosing an entry, either in the horizontal list or from the
 * date picker opened by ll_date, clears the other sel flags, refreshes the adapter, rewrites the
 * three text views through reSetText and scrolls to that entry.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.IncomeHorizontalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.IncomeDetailItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IncomeDetailActivity extends NewBaseActivity {
    /**
     * Map keys of the response, aligned index for index with incomeDatas; reSetText and the date
     * picker rely on the same index meaning the same entry in both lists.
     */
    List<String> dateList = new ArrayList<>();
    List<IncomeDetailItem> incomeDatas = new ArrayList<IncomeDetailItem>();
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_actual_money)
    TextView tvActualMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    IncomeHorizontalAdapter mHorizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_detail_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // incomeDatas is cleared and refilled in place rather than reassigned, so the list handed
        // to the adapter here is the one that gets filled.
        mHorizontalAdapter = new IncomeHorizontalAdapter(mContext, incomeDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mHorizontalAdapter);
        // Shows today's date until a loaded entry is selected and its key replaces it.
        tvDate.setText(DateUtils.getToday7());
        mHorizontalAdapter.setOnItemClickListener(new IncomeHorizontalAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int pos) {
                // Single selection: every sel flag is cleared before the tapped entry's flag is
                // set.
                for (int i = 0; i < incomeDatas.size(); i++) {
                    incomeDatas.get(i).sel = false;
                }
                incomeDatas.get(pos).sel = true;
                mHorizontalAdapter.notifyDataSetChanged();
                reSetText(pos);
                recyclerView.smoothScrollToPosition(pos);
            }
        });
    }

    /**
     * pos must be valid in both dateList and incomeDatas; num is shown as is, while actual_money
     * is formatted by HelpUtils.formatFen.
     */
    private void reSetText(int pos) {
        tvDate.setText(dateList.get(pos));
        tvNum.setText(incomeDatas.get(pos).num + "");
        tvActualMoney.setText(HelpUtils.formatFen(incomeDatas.get(pos).actual_money));
    }

    @Override
    public void initData() {
        get_finance_lk();
    }

    private void get_finance_lk() {
        NetTool.getApi().get_finance_lk(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> r) {
                        dismissProgressDialog();
                        if ("success".equals(r.status) && "200".equals(r.encode)) {
                            if (r.data != null) {
                                dateList.clear();
                                incomeDatas.clear();
                                try {
                                    // Parsed into a LinkedHashMap so entries keep the order of the
                                    // response JSON, which decides which entry is last and
                                    // therefore selected below.
                                    Map jo = JSON.parseObject(JsonUtils.x2json(r.data), LinkedHashMap.class);
                                    Iterator iterator = jo.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, Object> obj = (Map.Entry<String, Object>) iterator.next();
                                        // Each value is re-serialised and mapped to an
                                        // IncomeDetailItem, and its key goes into dateList at the
                                        // same index.
                                        IncomeDetailItem t = JsonUtils.json2Class(JsonUtils.x2json(obj.getValue()), IncomeDetailItem.class);
                                        dateList.add(obj.getKey());
                                        incomeDatas.add(t);
                                    }

                                    // With no entries, nothing is selected and the text views keep
                                    // their initial content.
                                    if (incomeDatas.size() > 0) {
                                        incomeDatas.get(incomeDatas.size() - 1).sel = true;
                                        convertData();
                                        mHorizontalAdapter.notifyDataSetChanged();
                                        reSetText(incomeDatas.size() - 1);
                                        recyclerView.smoothScrollToPosition(incomeDatas.size() - 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
    public void initEvent() {

    }

    /**
     * Parses each actual_money into value and stores the largest on every item. For example, 1200,
     * 3000 and 0 give values 1200, 3000 and 0, with max_value 3000 on all three; max_value stays 0
     * when no amount is positive. A non-numeric amount throws, the caller's catch prints it, and
     * the adapter refresh after convertData is skipped.
     */
    private void convertData() {
        double max_value = 0;
        for (int i = 0; i < incomeDatas.size(); i++) {
            double new_xx = Double.parseDouble(incomeDatas.get(i).actual_money);
            if (new_xx > max_value) {
                max_value = new_xx;
            }
            incomeDatas.get(i).value = new_xx;
        }
        for (int i = 0; i < incomeDatas.size(); i++) {
            incomeDatas.get(i).max_value = max_value;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.ll_date)
    public void onViewClicked() {
        // The picker lists dateList, and the picked position indexes incomeDatas, relying on the
        // two lists staying aligned.
        HelpUtils.showKaifangSeleter(dateList, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < incomeDatas.size(); i++) {
                    incomeDatas.get(i).sel = false;
                }
                incomeDatas.get(position).sel = true;
                mHorizontalAdapter.notifyDataSetChanged();
                reSetText(position);
                recyclerView.smoothScrollToPosition(position);
            }
        });
    }
}
