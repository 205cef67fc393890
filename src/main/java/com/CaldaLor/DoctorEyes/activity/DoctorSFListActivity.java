/*
 * Shows the logged-in doctor's consultation list, filtered by a search key, a date range and a
 * type label, and keeps it current through pull-to-refresh, load-more paging and a once-per-second
 * countdown that reloads an empty, unfiltered view. Each filter change resets page to 1 and calls
 * loadList, which reads the filters from the widgets and from start_date/end_date, and usually
 * also calls get_current_sch, which shows or hides the pause button. The type options come from
 * load_unit_list on resume, and its success triggers the first list load. The start button fetches
 * a single item with fixed arguments and opens a detail screen chosen by that item's type and
 * status. The pause button requests a rest period and shows a countdown dialog.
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
import com.CaldaLor.DoctorEyes.adapter.DocSFListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.model.PauseShenFangBean;
import com.CaldaLor.DoctorEyes.model.PauseShenFangUsable;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.DateUtils;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.FloatTopTipView;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.PauseShenFangDialog;
import com.CaldaLor.DoctorEyes.view.PauseShenFangHaveOrderDialog;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.CaldaLor.DoctorEyes.view.date_select.CustomDatePicker_new;
import com.CaldaLor.DoctorEyes.view.date_select.DateFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.liteav.meeting.floatwindow.FloatWindowServiceTopTip;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.util.Log;

/**
 * 问诊记录
 */
public class DoctorSFListActivity extends NewBaseActivity {

    private RecyclerView userListView;
    private SmartRefreshLayout mRefresh;
    /**
     * loadList clears and refills this same instance and then notifies the adapter it was handed
     * to in initView, so the adapter and this field must keep referring to one list.
     */
    private List<DoctorSFItem> list = new ArrayList<>();
    private DocSFListAdapter mAdapter;


    /**
     * Main-thread handler that runs reFreshListRun; onPause and onStop remove its callbacks, so
     * the countdown only ticks while the screen is resumed.
     */
    private Handler mHandler = new Handler();
    /**
     * Set before a pull-to-refresh or load-more request and cleared in both loadList callbacks;
     * while it is true, the RecyclerView touch listener consumes every touch.
     */
    private boolean is_refresh = false;

    /**
     * 1-based page sent to getDocWZList. Filter changes reset it to 1 and load-more increments it;
     * loadList rolls it back when a later page fails or comes back empty.
     */
    private int page = 1;
    /**
     * Page size for normal loads; loadListFirst sends its own limit of 1 instead.
     */
    private int limit = 15;

    /**
     * Type labels offered by the type picker, replaced by load_unit_list from the server's JSON
     * array; the picked label's text becomes the type filter sent by loadList.
     */
    private ArrayList<String> unit_list = new ArrayList<>();
    private EditText mEtKey;
    private ImageView mIvClear;
    private TextView mTvCancel;
    private CustomDatePicker_new mDatePicker;
    private TextView tv_date;
    private LinearLayout ll_date;
    /**
     * Date filter strings, set from DateUtils.getToday10 in initView and from
     * DateFormatUtils.long2Str by the picker; reFreshList only counts down while both still equal
     * today.
     */
    String start_date;
    String end_date;
    private LinearLayout ll_type;
    private TextView tv_type;
    private LinearLayout layout_emty;
    private UnreadCountTextView tv_unread;
    private TextView tv_title;
    private TextView tv_start_sf;
    private TextView tv_refresh_tip;
    /**
     * Seconds left before the automatic reload. It is reset from DemoApplication.sf_list_lx_second
     * on resume, after each automatic reload, and whenever the default-view conditions stop
     * holding.
     */
    private int list_lx_second = 0;
    private TextView tv_pause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_list);
        ButterKnife.bind(this);
        // The date picker is built before initView so that mDatePicker exists before the date
        // row's click listener can use it; initData and initEvent do nothing here.
        initDatePicker();
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {

        tv_refresh_tip = findView(R.id.tv_refresh_tip);
        tv_start_sf = findView(R.id.tv_start_sf);
        tv_unread = findView(R.id.tv_unread);

        tv_title = findView(R.id.tv_title);
        tv_date = findView(R.id.tv_date);
        tv_type = findView(R.id.tv_type);
        ll_date = findView(R.id.ll_date);
        ll_type = findView(R.id.ll_type);
        tv_pause = findView(R.id.tv_pause);

        // Today-to-today and the type label "默认" are the default filters; reFreshList compares
        // against exactly these values, and loadListFirst sends the same ones, so they must stay
        // in step.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date + "至" + end_date);
        tv_type.setText("默认");
        tv_title.setText("线上问诊");
        layout_emty = findView(R.id.layout_emty);
        userListView = findView(R.id.recyclerView);
        mRefresh = findView(R.id.refresh);
        mAdapter = new DocSFListAdapter(mContext, list);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        // A pull-to-refresh restarts at page 1 with no progress dialog; the loadList callbacks
        // call finishRefresh to end the animation, on success or on error.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false, "0");
            get_current_sch(false);
        });
        // Load-more asks for the next page with the current filters; if that page is empty or
        // fails, loadList steps page back so the same page is asked for again next time.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page++;
                loadList(false, "0");
                get_current_sch(false);
            }
        });


        // Consuming the touch keeps the list from being scrolled or tapped while a refresh or
        // load-more is in flight, so taps can't land on rows that are about to be replaced.
        userListView.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });

        mEtKey = findView(R.id.et_key);
        mIvClear = findView(R.id.iv_clear);
        mTvCancel = findView(R.id.tv_cancel);
        // Cancel empties the key and moves focus off the search box, which hides this button
        // through the focus listener; it doesn't reload, so the shown rows stay until the next
        // load.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.clearFocus();
                //让TvCancel获取焦点
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });

        // The clear icon empties the key but keeps the user in the box, with the keyboard shown,
        // to type a new search.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });

        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * 焦点监听
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the search box has focus; loadList with
                // a progress dialog moves focus to mTvCancel, which hides the button again.
                if (hasFocus) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
        });


        mEtKey.addTextChangedListener(new TextWatcher() {
            /**
             * 文本改变后会执行
             */
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while there is text to clear.
                if (editable.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        //软键盘搜索监听
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断事件是否为回车按下
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A new search starts at page 1 with a progress dialog and also refreshes the
                    // pause button state.
                    page = 1;
                    loadList(true, "0");
                    get_current_sch(false);
                    return true;
                }
                return false;
            }
        });

        //点击时间
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePicker.show(DateUtils.getToday10());
            }
        });

        //点击类型
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker lists unit_list as it is at click time, so it shows the labels from
                // the latest load_unit_list response.
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking a type sets the label first, because loadList reads the type
                        // filter from tv_type's text.
                        page = 1;
                        tv_type.setText(unit_list.get(position));
                        loadList(true, "0");
                        get_current_sch(false);
                    }
                });

            }
        });

        tv_pause.setOnClickListener(view -> {
            // isFastClick drops rapid repeat taps, so a double tap sends only one rest request.
            if(!HelpUtils.isFastClick()){
                temp_rest();
            }
        });

        tv_start_sf.setVisibility(View.VISIBLE);
        // Fetches a single item with the default filters and opens it, whatever search or filters
        // are on screen.
        tv_start_sf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
              loadListFirst();

            }
        });

    }

    /**
     * Builds a floating tip view where both the close control and a tap on the body stop
     * FloatWindowServiceTopTip.
     */
    private FloatTopTipView createFloatView() {
        FloatTopTipView floatView = new FloatTopTipView(mContext);
        floatView.setOnCloseClickListener(new FloatTopTipView.OnClickListener() {
            @Override
            public void onClick() {
                FloatWindowServiceTopTip.stopService(mContext);
            }
        });

        floatView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloatWindowServiceTopTip.stopService(mContext);
            }
        });
        return floatView;
    }


    //每秒执行一次。
    private Runnable reFreshListRun = new Runnable() {
        @Override
        public void run() {
            reFreshList();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Counts down and reloads page 1 only while the list is empty and every filter is at its
     * default. Example with sf_list_lx_second = 5: onResume sets 5; the first tick shows 5,
     * decrements to 4 and shows 4; the ticks after show 3, 2 and 1; on the fifth tick the counter
     * drops to 0, the text becomes "正在刷新", the counter returns to 5, and loadList(false, "1")
     * runs.
     */
    void reFreshList() {
        try {
            if (list != null && list.isEmpty() && TextUtils.isEmpty(mEtKey.getText().toString()) && "默认".equals(tv_type.getText().toString())
                    && DateUtils.getToday10().equals(start_date)
                    && DateUtils.getToday10().equals(end_date)
            ) {
                //自动请求接口
                tv_refresh_tip.setVisibility(View.VISIBLE);
                // The text is written both before and after the decrement; the second write, or
                // the refresh branch, is what stays on screen for the tick.
                if (list_lx_second > 0) {
                    tv_refresh_tip.setText(list_lx_second + "秒后将自动刷新");
                }
                list_lx_second--;
                if (list_lx_second < 1) {
                    tv_refresh_tip.setText("正在刷新");
                    // Resetting before the load starts the next cycle at once, so a reload that is
                    // still empty keeps repeating every interval.
                    list_lx_second = DemoApplication.sf_list_lx_second;
                    page = 1;
                    loadList(false, "1");
                } else {
                    tv_refresh_tip.setText(list_lx_second + "秒后将自动刷新");
                }

            } else {
                // Any search text, non-default type, changed date or non-empty list hides the tip
                // and resets the counter, so a return to defaults starts a full countdown.
                tv_refresh_tip.setVisibility(View.GONE);
                list_lx_second = DemoApplication.sf_list_lx_second;
            }

        } catch (Exception e) {
            // The exception is only printed; because run re-posts after this call returns, the
            // loop keeps ticking.
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A resume within 300 ms of the last accepted one skips reloading the type labels and,
        // with them, the list load they trigger.
        if (!isFastLoad()) {
            load_unit_list();
        }
        // Each resume restarts the countdown at full length; with an interval of zero or less the
        // loop is not started at all.
        list_lx_second = DemoApplication.sf_list_lx_second;
        if (list_lx_second > 0) {
            mHandler.postDelayed(reFreshListRun, 1500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown so no automatic reload runs while the screen is not in front.
        mHandler.removeCallbacks(reFreshListRun);
    }



    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(reFreshListRun);
    }

    /**
     * Starts at 0, so the first isFastLoad call always counts as slow.
     */
    private long lastTimeLoad;
    /**
     * Returns true when called less than 300 ms after the last accepted call, and only accepted
     * calls move lastTimeLoad. Example: calls at 1000 ms and 1200 ms return false then true; a
     * call at 1300 ms returns false, since 300 ms have passed since 1000.
     */
    public synchronized boolean isFastLoad() {
        long time = System.currentTimeMillis();
        boolean flag = true;
        if (((time - lastTimeLoad) >= 300)) {
            flag = false;
            lastTimeLoad = time;
        } else {

            Log.e("lastTimeLoad", "lastTimeLoad.....");
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDatePicker is set in onCreate; the null check covers a destroy before initDatePicker
        // ran.
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    /**
     * Loads the current page using the key, dates and type read at call time; lx is passed through
     * unchanged, "0" from user actions and "1" from the automatic refresh. is_show_progress
     * chooses between a blocking dialog and a quiet background load.
     */
    private void loadList(boolean is_show_progress, String lx) {

        if (is_show_progress) {
            // Moving focus to the cancel button takes it off the search box, which hides the
            // cancel button and allows the keyboard to be hidden before the dialog appears.
            mTvCancel.requestFocus();
            HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            showProgressDialog("加载中");
        }

        String key = mEtKey.getText().toString();
        // This map is only logged; the request takes start_date and end_date directly.
        Map<String, String> date = new HashMap<String, String>();
        date.put("start", start_date);
        date.put("end", end_date);
        Log.e("date", "date = " + JsonUtils.x2json(date));
        String type = tv_type.getText().toString();


        NetTool.getApi().getDocWZList(DemoApplication.getInstance().loginUser.doctor_id, key,
                        start_date, end_date, type, lx, page, limit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<DoctorSFItem>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorSFItem>> data) {
                        // Every response, good or bad, closes the dialog, ends both refresh
                        // animations and clears is_refresh, so the list accepts touches again.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty later page steps page back, so load-more keeps asking for
                            // the same page. Example: page 3 empty gives page 2, and the next
                            // load-more asks for 3 again.
                            if (data.data != null && data.data.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(data.data);
                            mAdapter.notifyDataSetChanged();
                            // The empty layout follows the whole list, not the last page, so an
                            // empty append keeps earlier rows visible.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }
                        } else {
                            // A rejected response leaves the rows as they were and steps page
                            // back, as for an empty page.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                        // A network error steps page back too, so a failed load-more can be
                        // retried for the same page.
                        if (page > 1) {
                            page--;
                        }
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();

                    }
                });


    }

    /**
     * Asks whether the doctor must clock in; when is_need_clock_in reads "1" it shows a
     * single-button tip whose confirm calls do_clock_in.
     */
    private void get_already_clock_in() {
        NetTool.getApi().get_clock_in_state(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            try {
                                // data is typed as Object, so it is turned back into JSON and
                                // parsed into a map to read one key by name.
                                String s = JsonUtils.x2json(data.data);
                                Map<String, Object> map = JsonUtils.json2Map(s);
                                if (map != null) {
                                    if (map.get("is_need_clock_in") != null) {
                                        if ("1".equals(map.get("is_need_clock_in").toString())) {
                                            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                            // Hiding the cancel button leaves only the confirm
                                            // action.
                                            TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                            bt_cancel.setVisibility(View.GONE);
                                            twoBtnWhiteTipView.showDialog("提示", "您还未打卡，请打卡", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                                @Override
                                                public void confirm() {
                                                    //立即打卡
                                                    do_clock_in();
                                                }

                                                @Override
                                                public void cancel() {

                                                }
                                            });
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Clocks the doctor in; on success it reloads the list and the pause button without changing
     * page.
     */
    private void do_clock_in() {
        NetTool.getApi().doClockIn(DemoApplication.getInstance().loginUser.doctor_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            ToastUtil.show("打卡成功");
                            loadList(false, "0");
                            get_current_sch(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void initData() {


    }

    private void load_unit_list() {
        // Fetches the type labels; on success it replaces unit_list and starts a fresh page-1
        // load, which makes this the first list load after each resume.
        NetTool.getApi().get_check_in_type("doc_ws_list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            unit_list.clear();
                            try {
                                Gson gson = new Gson();
                                String s = JsonUtils.x2json(data.data);
                                // The field gets a new list instance; the type click listener
                                // reads the field each time, so it picks up the new labels.
                                unit_list = gson.fromJson(s, new TypeToken<ArrayList<String>>() {
                                }.getType());
                                page = 1;
                                loadList(true, "0");
                                get_current_sch(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }
                });
    }

    @Override
    public void initEvent() {


    }

    private void initDatePicker() {
        // The picker offers the last four days up to now: begin = now − 4 × 86,400,000 = now −
        // 345,600,000 ms.
        long endTimestamp = System.currentTimeMillis();
        long beginTimestamp = endTimestamp - 4 * 24 * 60 * 60 * 1000L;

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long startTime, long endTime) {


                // A reversed range is refused with a toast and the earlier dates and list stay as
                // they were.
                if (endTime < startTime) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }


                // The new dates are stored before loadList, which reads them from these fields.
                end_date = DateFormatUtils.long2Str(endTime, false);
                start_date = DateFormatUtils.long2Str(startTime, false);
                tv_date.setText(start_date + "至" + end_date);
                page = 1;
                loadList(true, "0");
                get_current_sch(false);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不允许滚动循环
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false); // 不允许显示动画


    }


    /**
     * Shows the pause button only when is_use_rest is 1; on a rejected response the button keeps
     * whatever visibility it had.
     */
    private void get_current_sch(boolean is_show_progress) {
        if (is_show_progress) {
            showProgressDialog("加载中");
        }
        NetTool.getApi().get_current_sch(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<PauseShenFangUsable>>() {
                    @Override
                    public void onData(BaseResp<PauseShenFangUsable> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            if (data.data.is_use_rest == 1) {
                                tv_pause.setVisibility(View.VISIBLE);
                            } else {
                                tv_pause.setVisibility(View.GONE);
                            }

                        } else {
                            ToastUtil.show(data.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * Asks for a temporary rest. On success rest_second is turned into milliseconds for the
     * countdown dialog, e.g. 300 s becomes 300000 ms. A positive wait_count picks the dialog that
     * mentions pending items, and its confirm reloads page 1. With rest_second of 0 or less no
     * dialog is shown.
     */
    private void temp_rest() {
        showProgressDialog("加载中");
        NetTool.getApi().temp_rest(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode)) {
                            // data is untyped here, so it goes through JSON to build a
                            // PauseShenFangBean; a parse that yields null skips the dialogs.
                            PauseShenFangBean pauseShenFangBean = JsonUtils.json2Class(JsonUtils.x2json(data.data), PauseShenFangBean.class);
                            if (pauseShenFangBean != null) {
                                //暂停时间
                                if (pauseShenFangBean.rest_second > 0) {
                                    //待审核 是否出弹窗
                                    if (pauseShenFangBean.wait_count > 0) {
                                        showCountdownTimeTipHaveOrder(pauseShenFangBean.rest_second * 1000, String.valueOf(pauseShenFangBean.wait_count), new PauseShenFangHaveOrderDialog.OnClickListener() {
                                            @Override
                                            public void confirm() {
                                                page = 1;
                                                loadList(true, "0");
                                            }
                                        });
                                    } else {
                                        showCountdownTimeTip(pauseShenFangBean.rest_second * 1000);
                                    }

                                }
                            }
                        } else {
                            android.util.Log.e("hello", "temp_rest fail: ");
                            // A rejected rest request shows the server's message in a
                            // single-button dialog.
                            showDiableTip(data.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * endTime毫秒单位
     * 倒计时弹窗
     */
    private void showCountdownTimeTip(long endTime) {
        PauseShenFangDialog dialog = new PauseShenFangDialog(mContext, endTime);
        // The countdown dialog can't be dismissed by the back key or by tapping outside it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * endTime毫秒单位
     * 倒计时弹窗
     * 带有待审核订单窗口
     */
    private void showCountdownTimeTipHaveOrder(long endTime, String wait_count, PauseShenFangHaveOrderDialog.OnClickListener listener) {
        // Same countdown dialog behaviour, with the pending count shown and the listener run on
        // confirm.
        PauseShenFangHaveOrderDialog dialog = new PauseShenFangHaveOrderDialog(mContext, endTime, wait_count, listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showDiableTip(String msg) {
        // Single-button notice: the cancel button is hidden and confirm only closes the dialog.
        TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        twoBtnWhiteTipView.showDialog("提示", msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Requests page 1 with limit 1, an empty key, today's dates, type "默认" and lx "2", and opens
     * the returned item. The screen's own filters, page and list are left untouched.
     */
    private void loadListFirst() {
        showProgressDialog("加载中");

        NetTool.getApi().getDocWZList(DemoApplication.getInstance().loginUser.doctor_id, "",
                        DateUtils.getToday10(), DateUtils.getToday10(),
                        "默认", "2", 1, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<List<DoctorSFItem>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorSFItem>> data) {
                        dismissProgressDialog();
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            try {

                                if (data.data != null && data.data.size() > 0) {
                                    DoctorSFItem doctorSFItem = data.data.get(0);
                                    // A suspended item is not opened; the toast asks the doctor to
                                    // handle other items.
                                    if (1==doctorSFItem.is_suspend) {
                                        ToastUtil.show("此方暂不处理，请等待处理结果。请您继续处理其他处方");
                                        return;
                                    }

                                    // The "远程" type opens DoctorShenFangActivity with the item's
                                    // status and ids; a type other than "远程" or "线上" opens nothing
                                    // and shows no message.
                                    if ("远程".equals(doctorSFItem.type)) {
                                        Intent intent = new Intent(mContext, DoctorShenFangActivity.class);
                                        intent.putExtra("order_status", doctorSFItem.status);
                                        intent.putExtra("person_id", doctorSFItem.person_id);
                                        intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                        intent.putExtra("customer_id", doctorSFItem.customer_id);
                                        intent.putExtra("type", doctorSFItem.type);

                                        startActivity(intent);
                                    } else if ("线上".equals(doctorSFItem.type)) {
                                        Intent intent;
                                        // For "线上", the three listed statuses open
                                        // CheckInDetailActivity, passing "待审核" on as "已完成"; any
                                        // other status opens FastDiagnosisActivityMoreSan. Both
                                        // receive check_in_id and the isXswz flag.
                                        if ("未开方".equals(doctorSFItem.status) || "待审核".equals(doctorSFItem.status) || "已完成".equals(doctorSFItem.status)) {
                                            intent = new Intent(mContext, CheckInDetailActivity.class);

                                            if ("待审核".equals(doctorSFItem.status)) {
                                                intent.putExtra("order_status", "已完成");
                                            } else {
                                                intent.putExtra("order_status", doctorSFItem.status);
                                            }
                                        } else {
                                            intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                                        }
                                        intent.putExtra("check_in_id", doctorSFItem.check_in_id);
                                        intent.putExtra("isXswz", true);
                                        startActivity(intent);
                                    }
                                } else {
                                    //暂时没有数据
                                    ToastUtil.show("暂时没有待审核的处方！");
                                }
                            } catch (Exception e) {
                                // A failure while reading the item is printed and reported with a
                                // generic toast instead of crashing the screen.
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else {
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });


    }
}
