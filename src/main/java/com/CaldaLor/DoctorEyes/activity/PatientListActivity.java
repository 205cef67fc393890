/*
 * Shows a paged, searchable list of the logged-in doctor's patients and returns the one the user
 * taps. Pull-to-refresh, load-more and an Enter-key search all go through loadList. loadList reads
 * the keyword from the search box each time and requests the page held in the page field. Tapping
 * a patient whose phone number passes HelpUtils.is11Number puts that patient in the launching
 * intent as the Serializable "USER" extra. It then sets RESULT_OK and finishes. Patients failing
 * that check only show a toast.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.PatientListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PatientListActivity extends NewBaseActivity {
    TextView mTvTitle;
    LinearLayout layout_emty;
    RecyclerView userListView;
    List<PatientItem> list = new ArrayList<>();
    PatientListAdapter mAdapter;
    /**
     * True from the start of a pull or load-more until its reply or error arrives. While it is
     * set, touches on the list are swallowed.
     */
    private boolean is_refresh = false;
    /**
     * One-based page number sent with each request, with limit items per page. loadList steps it
     * back when a later page fails or comes back empty.
     */
    private int page = 1;
    private int limit = 20;
    SmartRefreshLayout mRefresh;
    ImageView mIvClear;
    EditText mEtKey;
    TextView mTvCancel;

    /**
     * Builds an intent for this screen with the given id stored under "INTENT_ID".
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, PatientListActivity.class)
                .putExtra("INTENT_ID", id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_list_activity);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findView(R.id.tv_title);
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        mAdapter = new PatientListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int index) {
                // The patient must have a phone number that passes the 11-digit check before it
                // can be chosen. Otherwise a toast asks for the patient's details to be completed,
                // and the screen stays open.
                PatientItem patientItem = list.get(index);
                if (null != patientItem && !HelpUtils.is11Number(patientItem.mobile_phone)){
                    ToastUtil.show(getString(R.string.perfect_patient_info_msg));
                    return;
                }
                // Uses the intent that started this activity as the result, with the chosen
                // patient added under "USER".
                Intent in = PatientListActivity.this.getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("USER", list.get(index));
                in.putExtras(bundle);
                setResult(RESULT_OK, in);
                finish();
            }
        });
        //下啦刷新
        mRefresh.setOnRefreshListener(refreshlayout -> {
            // Restarts from page 1 and reloads quietly, without the progress dialog. The current
            // search keyword still applies.
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        //上拉加载
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // The page is raised before the request. If the request fails or returns nothing,
                // loadList lowers it again, so the next load-more asks for the same page.
                page++;
                loadList(false);
            }
        });
        // Returning true consumes the touch. This stops a tap from picking a row while the list
        // may be replaced by a pending refresh.
        userListView.setOnTouchListener((v, event) -> {//下拉没完全消失前，列表不可点击
            if (is_refresh)
                return true;
            return false;
        });

        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text and moves focus to the cancel button, which hides that button
                // through the focus listener below. The list is not reloaded, so the last results
                // stay shown.
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text but keeps focus in the box and opens the keyboard so the user
                // can type again.
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });

        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the search box has focus.
                if (hasFocus) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
        });

        mEtKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        //监听回车事件
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only a hardware Enter key-down with a non-blank keyword starts a search. When
                // the event is null, or the keyword is blank, false is returned and the keyboard's
                // default action runs.
                if (keyEvent != null) {
                    if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//回车键按下进行搜索操作
                        //搜索
                        if (mEtKey.getText().toString().trim().length() > 0) {
                            // Resets to page 1 so the search results replace the list instead of
                            // adding to it.
                            page = 1;
                            loadList(true);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard, then requests the current page with the current keyword. The progress
     * dialog is shown only when isToast is true, that is for the first load and for Enter
     * searches. Pull and load-more use the refresh layout's own spinners.
     */
    private void loadList(boolean isToast) {
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        if (isToast) {
            showProgressDialog("加载中");
        }
        String key = mEtKey.getText().toString();
        NetTool.getApi().getPatientList(DemoApplication.getInstance().loginUser.doctor_id, key, page, limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<PatientItem>>>() {
                    @Override
                    public void onData(BaseResp<List<PatientItem>> ret) {
                        // Every reply ends both spinners and clears is_refresh, whether or not the
                        // result is a success.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // On a non-success reply the spinners are stopped and a load-more page is
                        // stepped back. The list stays as it was.
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            // 清除原数据的集合
                            if (page == 1) {
                                list.clear();
                            }
                            // 上拉加载没有更多数据时页码回退
                            if (ret.data != null && ret.data.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(ret.data);
                            mAdapter.notifyDataSetChanged();
                            // The empty view depends on the whole list, not on the last page. It
                            // therefore shows only when page 1 came back empty.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same step-back as for a reply that is not a success, so a failed
                        // load-more can be retried for the same page.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    @Override
    public void initData() {
        // First load with the progress dialog. It uses page 1 and an empty keyword, unless the box
        // was already filled.
        loadList(true);
    }

    @Override
    public void initEvent() {

    }

}
