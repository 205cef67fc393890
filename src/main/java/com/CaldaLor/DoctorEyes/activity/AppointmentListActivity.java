/*
 * Shows the logged-in doctor's appointments as a paged list that can be searched by keyword and
 * filtered by date, and asks the server to triage a tapped appointment. When the server returns a
 * check-in id, it opens the reception screen with it. All loading goes through loadList, which
 * reads the search text and the date text on screen and requests `page` with `limit` rows. Each
 * trigger sets `page` before calling it: pull-to-refresh, load-more, the Enter key, a date pick
 * and onResume. The shared `is_refresh` flag blocks touches on the list while a swipe-started load
 * is in flight, and both of loadList's callbacks clear it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.AppointListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AppointBean;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AppointmentListActivity extends NewBaseActivity {

    RecyclerView userListView;
    ArrayList<AppointBean> list = new ArrayList<>();
    private AppointListAdapter mAdapter;
    SmartRefreshLayout mRefresh;
    /**
     * True while a load started by a pull-to-refresh or load-more swipe is in flight; the list's
     * touch listener consumes events while it is set, and loadList's onData and onError reset it.
     */
    private boolean is_refresh = false;
    /**
     * Page number sent with each request, starting at 1; page 1 replaces the list contents and any
     * higher page appends to them.
     */
    private int page = 1;
    /**
     * Page size sent to the server; with 15, a load-more from page 1 requests page 2 and its rows
     * are appended after the first 15.
     */
    private int limit = 15;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;
    private CustomDatePicker mDatePicker;
    LinearLayout layout_emty;
    TextView tv_date;
    LinearLayout ll_date;
    int unReadCount = 0;
    UnreadCountTextView tv_unread;
    Handler handler = new Handler();
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_list_activity);
        // initDatePicker runs before initView, so mDatePicker already exists when the date row's
        // click listener is attached.
        ButterKnife.bind(this);
        initDatePicker();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_unread = (UnreadCountTextView) findView(R.id.tv_unread);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_date = (TextView) findView(R.id.tv_date);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        // The date filter starts at today's date, and its text is sent unchanged as searchTime in
        // loadList.
        tv_date.setText(DateUtils.getToday10());
        layout_emty = (LinearLayout) findView(R.id.layout_emty);

        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);

        // The adapter shares this list instance, so loadList mutates it in place and calls
        // notifyDataSetChanged rather than handing over a new list.
        mAdapter = new AppointListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AppointListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // The position indexes the same shared list, so triage is requested for the tapped
                // item's id.
                doFenZhen(list.get(position).getId());
            }
        });
        // A pull-to-refresh always restarts at page 1 and loads without the progress dialog; the
        // header's indicator is closed in onData or onError.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more advances the page before requesting, e.g. from 2 to 3; if that request fails,
        // onError steps it back to 2.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                page += 1;
                loadList(false);
            }
        });
        // Returning true consumes the touch, so taps and scrolls on the list are ignored until a
        // response or error resets is_refresh.
        userListView.setOnTouchListener((view, event) -> {
            if (is_refresh) {
                return true;
            }
            return false;
        });

        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text and moving focus to the cancel view takes focus off mEtKey,
                // which hides this cancel view through the focus listener below; the list is not
                // reloaded here.
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike cancel, this clears the keyword but keeps editing: focus returns to the
                // field and the keyboard is shown again.
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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
                // The clear icon is visible only while the field holds at least one character.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //edittext回车键
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //判断是否为空
                    if (mEtKey.getText().toString().trim().length() > 0) {
                        // A search starts only when the trimmed text is not empty, and it runs
                        // from page 1 with the dialog; Enter on blank text returns false and
                        // leaves the list unchanged.
                        page = 1;
                        loadList(true);
                        return true;
                    }
                }
                return false;
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker at the date currently shown in tv_date.
                mDatePicker.show(tv_date.getText().toString());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the dialog every time the screen becomes visible, including the first start
        // and returns from the reception screen, restarting from page 1.
        page = 1;
        loadList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is released only if initDatePicker created it.
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    private void loadList(boolean is_progress) {

        // Moving focus to the cancel view takes it off the search field, so the cancel view and
        // the keyboard are both hidden before each request.
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);

        if (is_progress) {
            showProgressDialog("加载中");
        }
        // The keyword and date are read at call time, so every caller filters by whatever is on
        // screen at that moment.
        String key = mEtKey.getText().toString();
        String searchTime = tv_date.getText().toString();
        NetTool.getApi().get_appointment_list(DemoApplication.getInstance().loginUser.doctor_id, limit, page, key, searchTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> t) {
                // The dialog, the touch block and both indicators are released first, even when
                // the status is not a success or data is null.
                dismissProgressDialog();
                is_refresh = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
                if ("success".equals(t.status) && "200".equals(t.encode)) {
                    if (t.data != null) {
                        try {
                            // data arrives untyped, so it is written back to JSON and parsed again
                            // as a list of AppointBean; a parse failure is caught and leaves the
                            // list unchanged.
                            ArrayList<AppointBean> temlist = new Gson().fromJson(JsonUtils.x2json(t.data), new TypeToken<ArrayList<AppointBean>>() {
                            }.getType());
                            // Page 1 replaces the items and later pages append; e.g. page 2
                            // returning 15 rows after a full first page gives 30 items.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(temlist);
                            mAdapter.notifyDataSetChanged();
                            // The empty view depends on the merged list, so an empty later page
                            // keeps the earlier items visible.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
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
                // On failure the dialog, the touch block and both indicators are released the same
                // way as on success. A failed load-more steps the page back so it is requested again.
                dismissProgressDialog();
                if (is_refresh && page > 1) {
                    page -= 1;
                }
                is_refresh = false;
                mRefresh.finishRefresh();
                mRefresh.finishLoadmore();
            }
        });
    }

    //进行分诊
    private void doFenZhen(String order_id) {
        // Requests triage for the tapped appointment's id; the dialog stays up until the response
        // or error arrives.
        showProgressDialog("处理中");
        NetTool.getApi().do_fenzhen(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> t) {
                dismissProgressDialog();
                if ("success".equals(t.status) && "200".equals(t.encode) && t.data != null) {
                    try {
                        // The response data is used as the check-in id string; an empty id starts
                        // no screen.
                        String check_in_id =t.data.toString();
                        if (!TextUtils.isEmpty(check_in_id)){
                            Intent it = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                            it.putExtra("check_in_id", check_in_id);
                            it.putExtra("title_str", "接诊");
                            startActivity(it);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // On a non-success status, or when data is null, the server message is shown
                    // and the current page is reloaded without the dialog.
                    ToastUtil.show(t.msg);
                    loadList(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a network error only the dialog is closed, and the list is not reloaded.
                dismissProgressDialog();
            }
        });
    }

    private void initDatePicker() {
        // The picker's range runs from 1980-01-01 to 2030-01-01, converted to millisecond
        // timestamps with the same false flag used when formatting the selection below.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2030-01-01", false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Picking a date writes it into tv_date and then reloads from page 1 with the
                // dialog, so the new date becomes the searchTime.
                tv_date.setText(DateFormatUtils.long2Str(timestamp, false));
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
}
