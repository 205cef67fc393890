/*
 * Pages through the pharmacy's patient search, 15 rows at a time, appending each page to one
 * shared list that the adapter shows. Pull-to-refresh resets page to 1, so the next successful
 * response replaces the list; load-more increments page before requesting. When a later page comes
 * back empty or the request errors, page is stepped back so the next load-more asks for the same
 * page again. The empty view follows the list size after every successful load.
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
import com.CaldaLor.DoctorEyes.adapter.ClerkPatientListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PatientBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pharmacy clerk's patient picker: the pharmacy's patients matching the extras
 * telphone_number_param / patient_name_param (vague_search_person); a tap returns RESULT_OK with
 * the PatientBean as "USER".
 */
public class ClerkPatientListActivity extends NewBaseActivity {
    private String tel, name;
    private List<PatientBean> list = new ArrayList<>();
    private ClerkPatientListAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private LinearLayout layout_emty;
    private int page = 1;
    /**
     * Sent as the page size; page itself is 1-based.
     */
    private int limit = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_patient_list);
        initView();
        loadList();
    }

    @Override
    public void initView() {
        // Either extra may be absent; loadList then sends an empty string in its place.
        tel = getIntent().getStringExtra("telphone_number_param");
        name = getIntent().getStringExtra("patient_name_param");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择患者");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        layout_emty = findViewById(R.id.layout_emty);
        mRefresh = findViewById(R.id.refresh);
        RecyclerView rvPatient = findViewById(R.id.rv_patient);
        rvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClerkPatientListAdapter(mContext, list);
        rvPatient.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ClerkPatientListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The PatientBean goes in as a Serializable, so the caller must read the "USER"
                // extra back with getSerializableExtra.
                bundle.putSerializable("USER", list.get(position));
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Resets to the first page. onData clears the list only when page is 1, so the old rows
        // stay visible until the response arrives.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadList();
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadList();
            }
        });
    }

    private void loadList() {
        // Searches within DemoApplication.under_tenant_id by name and telephone. The untyped data
        // field is turned back into JSON and parsed as PatientBean rows.
        NetTool.getApi().vague_search_person(DemoApplication.under_tenant_id, name == null ? "" : name,
                tel == null ? "" : tel, String.valueOf(page), String.valueOf(limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        // Both spinners are stopped, whichever gesture started the request.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            List<PatientBean> data = JsonUtils.json2List(JsonUtils.x2json(resp.data), PatientBean.class);
                            if (page == 1) {
                                list.clear();
                            }
                            // Example: on page 3 an empty reply sets page back to 2, so the next
                            // load-more requests page 3 again instead of skipping to 4.
                            if ((data == null || data.size() == 0) && page > 1) {
                                page--;
                            }
                            if (data != null) {
                                list.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            layout_emty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Undoes the page++ of a failed load-more; page 1 is left as it is.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
