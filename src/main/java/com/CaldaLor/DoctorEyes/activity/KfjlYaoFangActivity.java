/*
 * Shows a paged, filterable list of prescriptions. The search box, the date range from the picker
 * and the type chosen from a selector all feed loadList, which sends them to get_chufang_list
 * along with both tenant ids, the page and a limit of 15, then renders the reply into the shared
 * list. page, is_refresh and list are shared by every listener and both reply callbacks.
 * Pull-to-refresh and each filter change reset page to 1, load-more increments it, and the
 * callbacks roll it back when a later page fails or comes back empty. onCreate builds the date
 * picker first, then the views, then starts the first load.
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
import com.CaldaLor.DoctorEyes.adapter.KfjlListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker_new;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KfjlYaoFangActivity extends NewBaseActivity {
    TextView tv_title;
    RecyclerView userListView;
    /**
     * Rows as untyped JSON maps; the adapter is given this same instance, so clearing or adding
     * here and then calling notifyDataSetChanged is what updates the screen.
     */
    ArrayList<LinkedTreeMap> list = new ArrayList<>();
    private KfjlListAdapter mAdapter;
    /**
     * True only while a pull refresh or load-more request is pending; the touch listener blocks
     * scrolling while it is set, and both reply callbacks clear it.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page index sent to the server; decremented again whenever a page after the first
     * fails or returns no rows.
     */
    private int page = 1;
    private int limit = 15;
    SmartRefreshLayout mRefresh;
    TextView tv_add_cf;
    LinearLayout layout_emty;
    TextView tv_date,tv_type;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;
    LinearLayout ll_date,ll_type;
    private CustomDatePicker_new mDatePicker;
    /**
     * Date filter bounds as strings, both today's date at start; only a valid picker selection
     * replaces them.
     */
    String start_date,end_date;
    /**
     * Builds a launch Intent carrying the given id under the "INTENT_ID" extra.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, KfjlYaoFangActivity.class).putExtra("INTENT_ID", id);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kfjl_list_activity);
        ButterKnife.bind(this);
        initDatePicker();
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findView(R.id.tv_title);
        tv_add_cf = (TextView) findView(R.id.tv_add_cf);
        tv_date = (TextView) findView(R.id.tv_date);
        tv_type = (TextView) findView(R.id.tv_type);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);

        // The first load filters on today only, with no type filter.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date+"至"+end_date);
        // The type label doubles as the filter value; loadList maps this all-types label to an
        // empty type.
        tv_type.setText("全部类型");

        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        // The adapter holds the same list instance that loadList fills.
        mAdapter = new KfjlListAdapter(mContext,list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        tv_add_cf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增开方
                Intent intent = new Intent(KfjlYaoFangActivity.this, JisuwzActivity.class);
                startActivity(intent);//新增开方
                // Finishing means Back from the new screen does not return to this list.
                finish();
            }
        });
        //刷新
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // No progress dialog here because the refresh header already shows progress; page 1
            // makes the reply replace the list.
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        //加载更多
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; the reply callbacks undo this if the page fails
                // or is empty.
                is_refresh = true;
                page++;
                loadList(false);
            }
        });

        //禁用刷新时列表不可手动滑动
        userListView.setOnTouchListener((v, event) -> {
            // Consuming every touch while a refresh or load-more is pending keeps the list from
            // scrolling under it.
            if (is_refresh){
                return true; //不处理触摸事件
            }
            return false;
        });
        //搜索框
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        mTvCancel = (TextView) findView(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                // Keeps the user in the search box with the keyboard up after clearing.
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the search box has focus.
                if(hasFocus){
                    mTvCancel.setVisibility(View.VISIBLE);
                }else{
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

                // The clear icon shows only when there is text to clear.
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
                // Actions without a key event return false and start no search.
                if (event != null) {
                    // Only Enter key-down with non-blank text starts a search from page 1 with the
                    // progress dialog; any other case returns false so the editor keeps its
                    // default handling.
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 修改回车键功能
                        if (mEtKey.getText().toString().trim().length() > 0) {
                            page = 1;
                            loadList(true);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens with today preselected; its callback applies the range.
                mDatePicker.show(DateUtils.getToday10());
            }
        });

        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on each click; the last label comes from a string resource, the rest are
                // fixed labels.
                List<String> unit_list = new ArrayList<>();
                unit_list.add("全部类型");
                unit_list.add("待提交");
                unit_list.add("待接诊");
                unit_list.add("接诊中");
                unit_list.add("审核中");
                unit_list.add("已驳回");
                unit_list.add("已取消");
                unit_list.add("已完成");
                unit_list.add("已作废");
                unit_list.add(getResources().getString(R.string.not_prescribe));
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        page = 1;
                        // The chosen label text itself becomes the type parameter sent by
                        // loadList.
                        tv_type.setText(unit_list.get(position));
                        loadList(true);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        page = 1;
        // Shows the progress dialog for the first load.
        loadList(true);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check guards against onCreate failing before the picker was built.
        if (mDatePicker!=null){
            mDatePicker.onDestroy();
        }
    }

    /**
     * Loads the current page with the current filters; is_show chooses whether the blocking
     * progress dialog appears, which is skipped for pull gestures.
     */
    private void loadList(boolean is_show) {
        //隐藏键盘
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        if (is_show) {
            showProgressDialog("加载中");
        }
        // The search key is sent untrimmed and may be empty.
        String key = mEtKey.getText().toString();
        tv_date.getText().toString();
        String type = tv_type.getText().toString();
        // The all-types label means no type filter, so an empty type is sent.
        if (type.equals("全部类型")){
            type = "";
        }

        String finalType = type;
        // The request runs on a new background thread and both callbacks run on the main thread,
        // where touching views is allowed.
        NetTool.getApi().get_chufang_list(
                DemoApplication.getInstance().loginUser.tenant_id,
                DemoApplication.under_tenant_id,
                start_date,
                end_date,
                key,
                finalType,
                limit,
                page
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> response) {
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Example: load-more moved page from 2 to 3 and the server replies with a
                        // failure, so page goes back to 2 and the next load-more asks for 3 again.
                        if (!("success".equals(response.status)&&"200".equals(response.encode))&&page>1){
                            page--;
                        }
                        if ("success".equals(response.status)&&"200".equals(response.encode)){
                            if (response.data !=null){
                                try {
                                    // data is re-serialized to JSON and parsed into a map; Gson
                                    // stores numbers in Object maps as Double, so count arrives as
                                    // text like "12.0".
                                    HashMap<String,Object> map = new Gson().fromJson(JsonUtils.x2json(response.data),new TypeToken<HashMap<String, Object>>() {}.getType());
                                    ArrayList<LinkedTreeMap<String,Object>> data2 = new Gson().fromJson(JsonUtils.x2json(map.get("list")),new TypeToken<ArrayList<LinkedTreeMap<String,Object>>>() {}.getType());
                                    // Example: count "37.0" becomes 37 and the title reads
                                    // "处方列表(37)"; null, "0" or "0.0" leave the plain title.
                                    if (map.get("count")!=null&&!map.get("count").toString().equals("0")&&!map.get("count").toString().equals("0.0")){
                                        tv_title.setText("处方列表("+(int)Double.parseDouble(map.get("count").toString())+")");
                                    }else {
                                        tv_title.setText("处方列表");
                                    }
                                    // Page 1 replaces the rows; later pages append.
                                    if (page==1){
                                        list.clear();
                                    }
                                    // Example: page 4 comes back with no rows, so page returns to
                                    // 3 and another load-more asks for 4 again.
                                    if (data2!=null&&data2.size()==0&&page>1){
                                        page--;
                                    }
                                    list.addAll(data2);
                                    mAdapter.notifyDataSetChanged();

                                    // Shows the empty view only when no rows remain after this
                                    // reply.
                                    if (list.size()==0){
                                        layout_emty.setVisibility(View.VISIBLE);
                                    }else {
                                        layout_emty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // A parse failure is only printed; the dialog and refresh
                                    // states were already reset above.
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        // Rolls back the load-more increment so the same page is retried next
                        // time.
                        if (page>1){
                            page--;
                        }
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }

    private void initDatePicker() {
        // Selectable range runs from 1980-01-01 to the moment the picker is built.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long beginTimestamp, long endTimestamp) {
                // A reversed range keeps the previous dates and does not reload.
                if (endTimestamp < beginTimestamp){
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                end_date = DateFormatUtils.long2Str(endTimestamp, false);
                start_date = DateFormatUtils.long2Str(beginTimestamp, false);
                tv_date.setText(start_date+"至"+end_date);
                // A new range restarts from page 1 with the progress dialog.
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);
    }
}
