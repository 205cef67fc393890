/*
 * Lists patients page by page in a RecyclerView backed by the shared list field: loadList fills
 * the list and the adapter renders it. Every trigger (first show, pull to refresh, search key, tab
 * shown again) resets page to 1 before calling loadList. Load-more increments page first instead.
 * loadList clears the list for page 1 and appends for later pages. A failed or rejected later page
 * steps page back so that it is asked for again. The search text is read at each request, so
 * refresh and load-more keep the current keyword.
 */
package com.CaldaLor.DoctorEyes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.activity.PatientDetailActivity;
import com.CaldaLor.DoctorEyes.adapter.PatientListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import zuo.biao.library.base.BaseFragment;

/**
 * 患者 tab of MainTabActivity (index 1): the doctor's patients (getPatientList) with keyword
 * search and paging; a tap opens PatientDetailActivity. The list reloads whenever the tab is
 * shown again, so a patient saved in AddUserActivity (TabJumpEvent(1)) appears.
 */
public class PatientFragment extends BaseFragment {
    private RecyclerView rvPatient;
    private LinearLayout layout_emty;
    private SmartRefreshLayout mRefresh;
    private EditText mEtKey;
    /**
     * Created here and handed to the adapter by reference. Changes only appear after
     * notifyDataSetChanged.
     */
    private List<PatientItem> list = new ArrayList<>();
    private PatientListAdapter mAdapter;
    /**
     * 1-based number of the last requested page. limit is the page size sent with it.
     */
    private int page = 1;
    private int limit = 20;

    public static PatientFragment createInstance() {
        return new PatientFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's onCreateView runs first. The views are then bound, the first page is
        // requested and the listeners are attached, in that order.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_patient);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("患者");
        rvPatient = (RecyclerView) findViewById(R.id.rv_patient);
        layout_emty = (LinearLayout) findViewById(R.id.layout_emty);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mEtKey = (EditText) findViewById(R.id.et_key);
        mEtKey.setHint("搜索患者姓名或手机号");
        mEtKey.setSingleLine(true);
        mEtKey.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mAdapter = new PatientListAdapter(mContext, list);
        rvPatient.setLayoutManager(new LinearLayoutManager(mContext));
        rvPatient.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The first load uses whatever is in the search box, which is empty at creation.
        page = 1;
        loadList();
    }

    @Override
    public void initEvent() {
        mAdapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int index) {
                // The index is a position in list, which the adapter shares.
                PatientItem item = list.get(index);
                Intent intent = new Intent(mContext, PatientDetailActivity.class);
                intent.putExtra("id", item.person_id);
                intent.putExtra("age", item.age);
                intent.putExtra("age_unit", item.age_unit);
                startActivity(intent);
            }
        });
        // Pull to refresh starts over at page 1, so the reply replaces the list.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadList();
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request. loadList undoes it if the page comes back empty
                // or fails. For example, an empty page 3 returns page to 2, so the next load-more
                // asks for 3 again.
                page++;
                loadList();
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key-down. Returning true
                // consumes the action, and false lets other keys through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    page = 1;
                    loadList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mAdapter is null until onCreateView has run, so a visibility change before the view
        // exists loads nothing.
        if (!hidden && mAdapter != null) {
            page = 1;
            loadList();
        }
    }

    private void loadList() {
        // The keyword is trimmed, so a box holding only spaces searches with an empty keyword.
        NetTool.getApi().getPatientList(DemoApplication.getInstance().loginUser.doctor_id, mEtKey.getText().toString().trim(), page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<PatientItem>>>() {
                    @Override
                    public void onData(BaseResp<List<PatientItem>> ret) {
                        // Both spinners stop on every reply, whichever gesture started the load.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty later page steps the page back, so the next load-more asks again.
                            if (ret.data.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(ret.data);
                            mAdapter.notifyDataSetChanged();
                            // The empty view shows only when nothing at all is listed, not when a
                            // later page comes back empty.
                            layout_emty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same step-back as a rejected reply, after which both spinners stop.
                        if (page > 1) {
                            page--;
                        }
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }
}
