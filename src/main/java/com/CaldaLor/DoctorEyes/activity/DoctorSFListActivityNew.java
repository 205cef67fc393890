/*
 * Shows a paged, searchable list of DoctorSFItem records for the logged-in doctor, filtered by a
 * date range, a type chosen from a server-supplied list, and a typed keyword. Each onResume
 * fetches the type list, and only its successful reply resets page to 1 and calls loadList.
 * loadList sends the filters, page and limit, then merges the reply into the list shared with
 * DocSFListAdapter. Pull-to-refresh, load-more, search, date picks and type picks all reset or
 * advance the shared page counter before calling loadList. Every loadList also calls
 * get_current_sch, whose reply shows or hides the pause button that starts the temp_rest flow and
 * its countdown dialogs.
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
import com.CaldaLor.DoctorEyes.adapter.DocSFListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorSFItem;
import com.CaldaLor.DoctorEyes.model.PauseShenFangBean;
import com.CaldaLor.DoctorEyes.model.PauseShenFangUsable;
import com.CaldaLor.DoctorEyes.model.PresStatusBean;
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

public class DoctorSFListActivityNew extends NewBaseActivity {

    /**
     * Builds the launch intent, storing userId under the "INTENT_ID" extra.
     */
    public static Intent createIntent(Context context, long userId) {
        return new Intent(context, DoctorSFListActivityNew.class).putExtra("INTENT_ID", userId);
    }

    UnreadCountTextView tv_unread;
    TextView tv_title;
    TextView tv_date;
    TextView tv_type;
    LinearLayout ll_date;
    LinearLayout ll_type;
    TextView tv_pause;
    /**
     * Both bounds start as today from DateUtils.getToday10 and are replaced only by the date
     * picker callback; loadList sends them as the range bounds.
     */
    String end_date;
    String start_date;
    LinearLayout layout_emty;
    /**
     * This list is handed to the adapter once in initView. loadList clears and appends to this
     * same object and then calls notifyDataSetChanged, so it must not be reassigned.
     */
    List<DoctorSFItem> list = new ArrayList<>();
    RecyclerView userListView;
    SmartRefreshLayout mRefresh;
    private DocSFListAdapter mAdapter;
    /**
     * True from the start of a pull-refresh or load-more until either reply callback of loadList
     * clears it; while true, the touch listener swallows list touches. Search, date and type
     * reloads leave it unchanged.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page index sent with each request; limit is the page size sent alongside it.
     */
    private int page = 1;
    private int limit = 15;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;
    /**
     * Options shown by the type selector; replaced wholesale when load_unit_list succeeds.
     */
    ArrayList<String> unit_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_sf_list);
        ButterKnife.bind(this);
        // initDatePicker runs before initView so mDatePicker already exists by the time the date
        // row's click listener can use it.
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
        tv_type = (TextView) findView(R.id.tv_type);
        ll_date = (LinearLayout) findView(R.id.ll_date);
        ll_type = (LinearLayout) findView(R.id.ll_type);
        tv_pause = (TextView) findView(R.id.tv_pause);
        // Both bounds start at today, so the first request covers a single day and tv_date shows
        // the same date on both sides of the separator.
        start_date = DateUtils.getToday10();
        end_date = DateUtils.getToday10();
        tv_date.setText(start_date + "至" + end_date);
        // loadList reads the type filter from this label's text, so the initial label is sent as
        // the type until the user picks another entry.
        tv_type.setText("默认");

        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        mAdapter = new DocSFListAdapter(mContext, list);

        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);

        // Pull-to-refresh restarts from the first page; loadList clears the list when the reply
        // for page 1 arrives.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // Load-more asks for the next page; if the reply is empty or fails, the reply
                // handler steps page back so the same page is requested next time.
                page = page + 1;
                loadList(false);
            }
        });
        // Block touches on the list while a refresh or load-more is running
        userListView.setOnTouchListener((v, event) -> {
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
                // Cancel empties the keyword and moves focus to itself, which hides the cancel
                // button through the focus listener below; it does not reload the list.
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the keyword field has focus.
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
                // The clear icon is shown only while the field holds text.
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
                // Only an ENTER key-down event reaches the search. When the editor action arrives
                // with a null event, the method returns false and nothing reloads. Searching
                // resets to page 1 and shows the progress dialog.
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                        //点击搜索按钮的事件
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
                // The picker opens on today's date; its selectable range is fixed in
                // initDatePicker.
                mDatePicker.show(DateUtils.getToday10());
            }
        });
        ll_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector shows unit_list. The chosen index k picks the label that becomes
                // the type filter, and the list reloads from page 1.
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int k) {
                        page = 1;
                        tv_type.setText(unit_list.get(k));
                        loadList(true);
                    }
                });
            }
        });
        // isFastClick keeps rapid taps from sending temp_rest more than once.
        tv_pause.setOnClickListener(v -> {
            //临时休息
            if (!HelpUtils.isFastClick()) {
                temp_rest();

            }
        });


    }


    /**
     * Builds a floating tip view in which both the close control and a click on the view stop
     * FloatWindowServiceTopTip. The body click goes through NoDoubleClickListener.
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

    @Override
    protected void onResume() {
        super.onResume();
        // As in DoctorSFListActivity: the type list's reply loads the first page.
        load_unit_list();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDatePicker is released only if it was created.
        if (mDatePicker != null) {
            mDatePicker.onDestroy();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Sends one list request using the keyword, date bounds, type label and current page. On reply
     * it either replaces the list (page 1) or appends to it. is_show only controls the progress
     * dialog.
     */
    private void loadList(boolean is_show) {
        // Moving focus to the cancel button takes it off the keyword field, and the keyboard is
        // hidden before the request goes out.
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        if (is_show) {
            showProgressDialog("加载中");
        }
        String key = mEtKey.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("start", start_date);
        map.put("end", end_date);
        // The map only feeds this log line; the request below takes the dates as separate
        // arguments.
        Log.e("date", "date = " + JsonUtils.x2json(map));
        String type = tv_type.getText().toString();
        NetTool.getApi()
                .getDocWZList(DemoApplication.getInstance().loginUser.doctor_id, key, start_date, end_date, type, "0", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorSFItem>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorSFItem>> patientItemBaseResp) {
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // A reply counts as success only when status is "success", encode is "200"
                        // and data is non-null; anything else goes to the failure branch.
                        if ("success".equals(patientItemBaseResp.status) && "200".equals(patientItemBaseResp.encode)
                                && patientItemBaseResp.data != null) {
                            if (page == 1) {
                                list.clear();
                            }
                            // An empty later page means there is no more data, so page is stepped
                            // back. For example, load-more at page 3 with zero items leaves page
                            // at 2, and the next load-more asks for 3 again.
                            if (patientItemBaseResp.data.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(patientItemBaseResp.data);
                            mAdapter.notifyDataSetChanged();
                            // The empty view depends on the total accumulated list, not on this
                            // reply's size, so an empty later page keeps the existing items
                            // visible.
                            if (list.size() == 0) {
                                layout_emty.setVisibility(View.VISIBLE);
                            } else {
                                layout_emty.setVisibility(View.GONE);
                            }

                        } else {
                            // On a failed reply a later page is rolled back in the same way and
                            // the server's msg is shown; page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.show(patientItemBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                        // On transport errors the same page rollback applies, and the refresh and
                        // load-more indicators are closed so the list can be pulled again.
                        if (page > 1) {
                            page--;
                        }
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });

        // Sent right after the list request without waiting for it, so every list load also
        // refreshes the pause button's visibility.
        get_current_sch(false);
    }

    /**
     * Asks the server whether the doctor must clock in. When is_need_clock_in reads "1", a
     * single-button prompt appears whose confirm calls do_clock_in.
     */
    private void get_already_clock_in() {
        NetTool.getApi().get_clock_in_state(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> res) {
                        if ("success".equals(res.status) && "200".equals(res.encode) && res.data != null) {
                            try {
                                // data arrives as an untyped object, so it is reserialized to JSON
                                // and read back as a map. Any parsing or cast exception is caught
                                // and only printed.
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(res.data));
                                if (map != null && map.get("is_need_clock_in") != null
                                        && "1".equals(map.get("is_need_clock_in").toString())) {
                                    TwoBtnWhiteTipView view = new TwoBtnWhiteTipView(mContext);
                                    TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
                                    // Hiding the cancel button leaves confirm as the only choice.
                                    bt_cancel.setVisibility(View.GONE);
                                    view.showDialog("提示", "您还未打卡，请打卡", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {
                                            do_clock_in();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void do_clock_in() {
        NetTool.getApi().doClockIn(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> res) {
                        // After a successful clock-in the list reloads at the current page without
                        // resetting it; failure replies do nothing here.
                        if ("success".equals(res.status) && "200".equals(res.encode)) {
                            ToastUtil.show("打卡成功");
                            loadList(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches the type options for "doc_ws_list". This reply is what starts the list load.
     * loadList runs only when the reply succeeds, data is non-null and parsing does not throw;
     * otherwise no list request is made.
     */
    private void load_unit_list() {
        NetTool.getApi()
                .get_check_in_type("doc_ws_list")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> stringBaseResp) {
                        if ("success".equals(stringBaseResp.status) && "200".equals(stringBaseResp.encode)) {
                            if (stringBaseResp.data != null) {
                                unit_list.clear();
                                try {
                                    Gson gson = new Gson();
                                    // data is reserialized to JSON and parsed by Gson as a list of
                                    // strings, and the result replaces unit_list.
                                    unit_list = gson.fromJson(JsonUtils.x2json(stringBaseResp.data), new TypeToken<ArrayList<String>>() {
                                    }.getType());
                                    page = 1;
                                    loadList(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private CustomDatePicker_new mDatePicker;

    private void initDatePicker() {
        long currentTimeMillis = System.currentTimeMillis();
        // The picker range runs from four days before now up to now: 4*24*60*60*1000 ms =
        // 345,600,000 ms back from currentTimeMillis.
        long beginTimestamp = currentTimeMillis - 4 * 24 * 60 * 60 * 1000L;
        long endTimestamp = currentTimeMillis;

        mDatePicker = new CustomDatePicker_new(this, new CustomDatePicker_new.Callback() {
            @Override
            public void onTimeSelected(long startTime, long endTime) {
                // A reversed range is rejected with a toast and leaves the current dates and list
                // untouched.
                if (endTime < startTime) {
                    ToastUtil.show("结束日期不能早于开始日期");
                    return;
                }
                // Valid picks are formatted with the second argument false, shown in tv_date, and
                // reload the list from page 1.
                end_date = DateFormatUtils.long2Str(endTime, false);
                start_date = DateFormatUtils.long2Str(startTime, false);
                tv_date.setText(start_date + "至" + end_date);
                page = 1;
                loadList(true);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    private List<PresStatusBean> presStatusBeanList = new ArrayList<>();

    /**
     * Reads the doctor's current schedule. is_use_rest == 1 shows the pause button and any other
     * value hides it. A failed reply shows the server's msg.
     */
    private void get_current_sch(boolean is_show) {
        if (is_show) {
            showProgressDialog("加载中");
        }
        NetTool.getApi().get_current_sch(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<PauseShenFangUsable>>() {
                    @Override
                    public void onData(BaseResp<PauseShenFangUsable> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                            if (baseResp.data.is_use_rest == 1) {
                                tv_pause.setVisibility(View.VISIBLE);
                            } else {
                                tv_pause.setVisibility(View.GONE);

                            }

                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks the server to start a temporary rest and parses a successful reply into
     * PauseShenFangBean. Nothing is shown when parsing yields null or rest_second is 0 or less. A
     * failed reply shows the server's message in a single-button tip.
     */
    private void temp_rest() {
        showProgressDialog("加载中");
        NetTool.getApi().temp_rest(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(BaseResp baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            PauseShenFangBean pauseShenFangBean = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), PauseShenFangBean.class);
                            if (pauseShenFangBean != null && pauseShenFangBean.rest_second > 0) {
                                // With waiting orders, the order-aware dialog shows wait_count and
                                // its confirm reloads from page 1. With none, the plain countdown
                                // dialog is used.
                                if (pauseShenFangBean.wait_count > 0) {
                                    // rest_second is multiplied by 1000 before being passed, so 90
                                    // becomes 90000.
                                    showCountdownTimeTipHaveOrder(pauseShenFangBean.rest_second * 1000,
                                            String.valueOf(pauseShenFangBean.wait_count), new PauseShenFangHaveOrderDialog.OnClickListener() {
                                                @Override
                                                public void confirm() {
                                                    page = 1;
                                                    loadList(true);
                                                }
                                            });
                                } else {
                                    showCountdownTimeTip(pauseShenFangBean.rest_second * 1000);
                                }
                            }
                        } else {
                            android.util.Log.e("hello", "temp_rest fail: ");
                            showDiableTip(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Shows a countdown dialog for the given value, marked not cancelable.
     */
    private void showCountdownTimeTip(long value) {
        PauseShenFangDialog dialog = new PauseShenFangDialog(mContext, value);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showCountdownTimeTipHaveOrder(long value, String orderNum, PauseShenFangHaveOrderDialog.OnClickListener onClickListener) {
        PauseShenFangHaveOrderDialog dialog = new PauseShenFangHaveOrderDialog(mContext, value, orderNum, onClickListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows tip in a prompt with only the confirm button. Both callbacks are empty, so choosing it
     * has no further effect in this class.
     */
    private void showDiableTip(String tip) {
        TwoBtnWhiteTipView tipView = new TwoBtnWhiteTipView(mContext);
        TextView bt_cancel = (TextView) tipView.findViewById(R.id.bt_cancel);
        bt_cancel.setVisibility(View.GONE);
        tipView.showDialog("提示", tip, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }
}
