/*
 * Shows a paged, searchable list of PlanBItem records for the logged-in doctor, filtered by
 * keyword, a date range and a type. onCreate builds the date picker and the views, then fetches
 * the type options. Each onResume reloads page 1. Pull-to-refresh, load-more, the Enter key, a
 * type pick and a date pick all end in loadList, which reads the filters back from the fields and
 * views, then replaces or appends to the list the adapter shows. The state they share is page,
 * is_refresh and the list itself, and views must be bound before the first loadList.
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

import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.PlanBListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.PlanBItem;
import com.CaldaLor.DoctorEyes.model.PlanBResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker_new;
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
import java.util.List;

//开方列表
public class PlanBListActivity extends NewBaseActivity {

    TextView tv_title;
    LinearLayout layout_emty;
    SmartRefreshLayout mRefresh;
    RecyclerView userListView;

    /**
     * The adapter holds this same instance, so loadList changes it in place and then calls
     * notifyDataSetChanged; reassigning it would leave the adapter showing a stale list.
     */
    List<PlanBItem> list = new ArrayList<>();
    private PlanBListAdapter mAdapter;
    /**
     * True while a pull-to-refresh or load-more request is running; the list's touch listener
     * swallows touches during that time, and both onData and onError reset it.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page number sent to the server; load-more raises it before the request, and an empty
     * or failed load-more lowers it again.
     */
    private int page = 1;
    private int limit = 20;

    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;

    /**
     * Both start as today's date; loadList joins them with " - " for the request, and the date
     * label joins them with "至".
     */
    String start_date,end_date;
    UnreadCountTextView tv_unread;
    LinearLayout ll_date;
    TextView tv_date;
    LinearLayout ll_type;
    TextView tv_type;
    /**
     * Type options, with "全部类型" at index 0 after load_unit_list succeeds; selector positions index
     * straight into it, and it stays empty until that request succeeds.
     */
    ArrayList<String>unit_list = new ArrayList<>();
    /**
     * 选择日期控件
     */
    private CustomDatePicker_new mDatePicker;

    public static Intent createIntent(Context context, long doctorId) {
        return new Intent(context, PlanBListActivity.class)
                .putExtra("INTENT_ID", doctorId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_b_list_activity);
        ButterKnife.bind(this);

        // Runs before initView so mDatePicker already exists when the date row's click listener
        // can fire.
        initDatePicker();

        initView();

        // Only loads the type options; the first list request comes from onResume.
        initData();

        initEvent();
    }

    @Override
    public void initView() {
        tv_unread = (UnreadCountTextView) findView(R.id.tv_unread);
        tv_title = (TextView) findView(R.id.tv_title);
        tv_date = (TextView) findView(R.id.tv_date);
        tv_type = (TextView) findView(R.id.tv_type);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);
        // Both ends default to today, so the first query covers a single day.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date+"至"+end_date);
        tv_type.setText("全部类型");

        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);

        mAdapter = new PlanBListAdapter(mContext,list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        // Refresh restarts at page 1 without the dialog, since the refresh layout shows its own
        // indicator; onData then clears the list because page is 1.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });

        // The page is advanced before the request, and onData or onError step it back when nothing
        // new arrives.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page = page + 1;
                loadList(false);
            }
        });

        // Returning true consumes every touch while is_refresh is set, so the list cannot be
        // scrolled while its contents may be cleared and refilled.
        userListView.setOnTouchListener((v, event) -> is_refresh ? true : false);
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword and drops focus but does not reload, so the rows from the
                // previous search stay until the next load.
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                // 隐藏软键盘
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps focus in the field and reopens the keyboard, unlike the cancel button.
                mEtKey.setText("");
                mEtKey.requestFocus();

                // 显示软键盘
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });

        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the search field has focus.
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
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down event starts a search; an editor action delivered with a
                // null event, or the key-up, returns false and does nothing.
                if (event!=null&&KeyEvent.KEYCODE_ENTER == event.getKeyCode()&&event.getAction() == KeyEvent.ACTION_DOWN) {
                    page = 1;
                    loadList(true);
                    return true;
                }
                return false;
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens preset to today, not to the range already chosen.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        page = 1;
                        // The label is the filter itself: loadList reads tv_type's text back to
                        // build the request.
                        tv_type.setText(unit_list.get(position));
                        loadList(true);
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume discards loaded pages and starts again at page 1; isFirst_load makes only
        // the first resume show the progress dialog.
        page = 1;
        loadList(isFirst_load);
        isFirst_load = false;
    }

    @Override
    public void initData() {
        load_unit_list();
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mDatePicker!=null){
            mDatePicker.onDestroy();
        }
    }
    private boolean isFirst_load = true;
    private void loadList(boolean isNeedLoading) {

        // Moving focus to the cancel button makes the search field lose focus, which hides that
        // button through the focus listener, before the keyboard is closed.
        mTvCancel.requestFocus();
        // 隐藏软键盘
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        if (isNeedLoading) {
            showProgressDialog("加载中");
        }

        String key = mEtKey.getText().toString();
        String time_range = start_date+" - "+end_date;
        String type = tv_type.getText().toString();
        // The "全部类型" placeholder is sent as an empty string, so no type filter is applied.
        if(("全部类型").equals(type)){
            type = "";
        }
        NetTool.getApi()
                .getPlanBList(DemoApplication.getInstance().loginUser.doctor_id,type,key,time_range,page,limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<PlanBResp>>() {
                    @Override
                    public void onData(BaseResp<PlanBResp> data) {
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Only a reply with status "success", encode "200" and non-null data
                        // changes the list; any other reply just stops the spinners.
                        if ("success".equals(data.status)
                                && "200".equals(data.encode)
                                && data.data != null) {
                            // The title carries the server's total, for example count 35 gives
                            // "开方列表(35)", and zero shows the bare title.
                            if(data.data.count==0){
                                tv_title.setText("开方列表");
                            }else {
                                tv_title.setText("开方列表("+data.data.count+")");
                            }
                            // Page 1 replaces the contents, and later pages append to them.
                            if(page==1){
                                list.clear();
                            }
                            // An empty page past the first means no more data, so the page is
                            // stepped back; for example, an empty page 3 sets page to 2, and the
                            // next load-more asks for page 3 again.
                            if(data.data.list != null&&data.data.list.size()==0&&page>1){
                                page--;
                            }
                            if(data.data.list != null){
                                list.addAll(data.data.list);
                            }
                            mAdapter.notifyDataSetChanged();

                            // The empty view depends on the whole accumulated list, not on the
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
                        // A failed load-more steps the page back; a failed page-1 load keeps page
                        // 1 and leaves the old rows on screen.
                        if(page>1){
                            page--;
                        }
                        ToastUtil.show( "获取数据失败，请检查网络");
                    }
                });
    }

    private void load_unit_list(){
        NetTool.getApi()
                .get_check_in_type(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status)
                                && "200".equals(data.encode)
                                && data.data != null) {
                            // The reply is converted to JSON and parsed as a string list; if
                            // parsing throws, unit_list stays cleared and ends up holding only the
                            // placeholder. Replacing the instance is fine because the selector
                            // receives unit_list anew on each click.
                            unit_list.clear();
                            try {
                                unit_list= new Gson().fromJson(JsonUtils.x2json(data.data), new TypeToken<ArrayList<String>>(){}.getType());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            unit_list.add(0,"全部类型");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // Dates can be picked from 1980-01-01 up to the moment the picker is built.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long startTime, long endTime) {
                //返回结果
                if (endTime < startTime) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                try {
                    if (DateFormatUtils.getYearFromLong(endTime) != DateFormatUtils.getYearFromLong(startTime)) {
                        ToastUtil.show( "不支持跨年查询，请修改搜索时间");
                        return;
                    }
                    // Integer division by 86,400,000 ms drops partial days: a 92-day gap gives 92
                    // and is rejected, while 91 days and 23 hours gives 91 and is accepted. If
                    // reading the year throws, the exception is printed and the range is accepted
                    // anyway.
                    if ((endTime - startTime) / (1000L * 24L * 60L * 60L) >= 92) {
                        ToastUtil.show( "最多可搜索3个月内数据，请修改搜索时间");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The new range is stored before reloading, because loadList reads start_date and
                // end_date.
                end_date = DateFormatUtils.long2Str(endTime, false);
                start_date = DateFormatUtils.long2Str(startTime, false);
                tv_date.setText(start_date+"至"+end_date);
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        //是否可以点击遮罩关闭
        mDatePicker.setCancelable(false);
        //是否允许循环滚动
        mDatePicker.setScrollLoop(false);
        //是否允许动画效果
        mDatePicker.setCanShowAnim(false);
    }
}
