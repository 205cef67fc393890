/*
 * Shows a paged list of PlanHistoryItem records for the logged-in doctor, with pull-to-refresh and
 * load-more. Each onResume restarts at page 1. Every request goes through loadList, which replaces
 * the adapter's shared list on page 1, appends on later pages, and toggles the empty view. The
 * page and is_refresh fields are shared between the refresh listeners and the request callbacks.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.PlanHistoryListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PlanHistoryItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//历史方案列表
public class PlanHistoryActivity extends NewBaseActivity {

    LinearLayout layout_emty;
    SmartRefreshLayout mRefresh;

    RecyclerView userListView;

    /**
     * The adapter holds this same instance; loadList changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    List<PlanHistoryItem> list = new ArrayList<>();
    private PlanHistoryListAdapter mAdapter;
    /**
     * Set while a refresh or load-more is running; the list's touch listener consumes touches
     * until onData or onError clears it.
     */
    private boolean is_refresh = false;
    private int page = 1;
    private int limit = 20;

    public static Intent createIntent(Context context, long doctorId) {
        return new Intent(context, PlanHistoryActivity.class)
                .putExtra("INTENT_ID", doctorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_history_list_activity);
        ButterKnife.bind(this);

        initView();

        initData();

        initEvent();
    }

    @Override
    public void initView() {
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);

        mAdapter = new PlanHistoryListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        // Pull-to-refresh goes back to page 1 without the dialog, and onData clears the list
        // because page is 1.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });

        // The page is advanced before the request and stepped back if that page turns out empty or
        // the request fails.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page = page + 1;
                loadList(false);
            }
        });

        // Returning true blocks scrolling while the list may be cleared and refilled.
        userListView.setOnTouchListener((v, event) -> is_refresh ? true : false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads with a dialog, starting again from page 1.
        page = 1;
        loadList(true);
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

    private void loadList(boolean isNeedLoading) {
        if (isNeedLoading) {
            showProgressDialog("加载中...");
        }
        NetTool.getApi()
                .getPlanHistoryList(DemoApplication.getInstance().loginUser.doctor_id,page,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<PlanHistoryItem>>>() {
                    @Override
                    public void onData(BaseResp<List<PlanHistoryItem>> data) {
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Only a reply with status "success", encode "200" and non-null data
                        // touches the list; any other reply only stops the spinners.
                        if ("success".equals(data.status)
                                && "200".equals(data.encode)
                                && data.data != null) {

                            if(page==1){
                                list.clear();
                            }
                            // An empty page past the first steps the page back; for example, an
                            // empty page 4 sets page to 3, so the next load-more asks for page 4
                            // again.
                            if (data.data != null && data.data.size() == 0&&page>1) {
                                page--;
                            }
                            // data.data is already known to be non-null from the outer check.
                            list.addAll(data.data);
                            mAdapter.notifyDataSetChanged();

                            // The empty view reflects the whole accumulated list, not just the
                            // last page.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // A failed load-more steps the page back; a failed page-1 load leaves the
                        // previous rows in place.
                        if(page>1){
                            page--;
                        }
                    }
                });


    }
}
