/*
 * Shows a paged list of new-drug photo requests for the logged-in user's tenant, and opens a
 * request's upload screen when a row is tapped. initView wires the adapter and the pull-to-refresh
 * and load-more handlers. Every load goes through loadList, which reads the shared page counter to
 * decide whether a reply replaces list or extends it. The first page is requested from onResume
 * rather than onCreate, so the list is rebuilt each time the screen comes to the front. page is
 * raised before a load-more request and lowered again when that request fails or returns nothing,
 * so it stays on the last page actually shown.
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
import com.CaldaLor.DoctorEyes.adapter.NewDrugReviewAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.NewDrugReviewBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 新药审核 (pharmacy Home icon): the tenant's new-drug photo requests
 * (new_medicine_photos_list_app, paged); a row opens UploadDrugImageActivity with its id.
 */
public class NewDrugReviewActivity extends NewBaseActivity {
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged; it must never be reassigned.
     */
    private ArrayList<NewDrugReviewBean.DrugReview> list = new ArrayList<>();
    private NewDrugReviewAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Empty-state view, shown only when list holds no rows after a successful load.
     */
    private LinearLayout layout_emty;
    /**
     * 1-based number of the page last requested; refresh resets it to 1 and load-more increments
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_drug_review);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("新药审核");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        layout_emty = findViewById(R.id.layout_emty);
        mRefresh = findViewById(R.id.refresh);
        RecyclerView rvDrug = findViewById(R.id.rv_drug);
        rvDrug.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NewDrugReviewAdapter(mContext, list);
        mAdapter.setOnItemClickListener(new NewDrugReviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int po) {
                Intent intent = new Intent(mContext, UploadDrugImageActivity.class);
                // The position indexes list directly, which matches the adapter rows because the
                // adapter was built on this same list object.
                intent.putExtra("id", list.get(po).id);
                startActivity(intent);
            }
        });
        rvDrug.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadList();
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the call so loadList asks for the next page; loadList undoes
                // the step if that page comes back empty or the request fails.
                page++;
                loadList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after returning from a request's detail, whose status may have changed.
        page = 1;
        loadList();
    }

    private void loadList() {
        NetTool.getApi().new_medicine_photos_list_app(DemoApplication.getInstance().getLoginUser().tenant_id, "", "", "", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<NewDrugReviewBean>>() {
                    @Override
                    public void onData(BaseResp<NewDrugReviewBean> ret) {
                        // Both spinners are stopped whichever gesture started the request, since
                        // one callback serves refresh and load-more alike.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            // A first-page reply replaces the rows; any later page is appended to
                            // them.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty later page means the end was reached, and stepping back
                            // makes the next load-more ask for the same page again: page 3 empty
                            // gives page 2, and the next swipe asks for 3 once more.
                            if ((ret.data.list == null || ret.data.list.size() == 0) && page > 1) {
                                page--;
                            }
                            if (ret.data.list != null) {
                                list.addAll(ret.data.list);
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
                        // A failed load-more restores the previous page number; a failed first
                        // page leaves list and page unchanged.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
