/*
 * Lets a doctor search diagnoses by keyword, page through the matches and pick several of them,
 * then returns the picks as JSON to the caller. The starting selection comes in as a JSON extra,
 * which initData parses into sel_list. Each row in the result list is flagged is_sel when its
 * diagnosis text equals a chosen one. Row clicks in MyRVAdapter and chip clicks in the flexbox
 * both edit sel_list and list together, then rebuild the chips through reSetSelSpus. The isDocJZ
 * and isZYZD extras pick one of three endpoints, and all three share the page, limit and
 * is_refresh state.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiagnosisListMoreActivity extends NewBaseActivity {

    @BindView(R.id.fl_sel_diag)
    FlexboxLayout flSelDiag;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Diagnoses chosen so far. reSetSelSpus draws them as chips and submit serialises them. They
     * are matched to result rows by diagnosis text, not by any id.
     */
    private List<DiagnosisBean> sel_list = new ArrayList<>();
    /**
     * Search results shown by MyRVAdapter. A response for page 1 replaces the contents, and a
     * response for any later page is appended.
     */
    private ArrayList<DiagnosisBean> list = new ArrayList<>();
    private MyRVAdapter mAdapter;
    /**
     * When true, results come from the logged-in doctor's common-diagnosis lists rather than the
     * check-in search, and the incoming JSON is parsed straight into DiagnosisBean.
     */
    private boolean isDocJZ = false;
    private boolean isZYZD = false;                                                                 //是否住院诊断
    RecyclerView userListView;
    TextView tv_title;
    ImageView mIvClear;
    EditText mEtKey;
    LinearLayout layout_emty;
    TextView tv_search;
    private String check_in_id;
    /**
     * True while a pull-to-refresh or load-more request is pending. The list's touch listener
     * swallows every touch while it is set, and every response and error path sets it back to
     * false.
     */
    private boolean is_refresh = false;
    /**
     * One-based page index sent with each request. Load-more raises it before asking, and a failed
     * request lowers it again, so a failed page 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * Page size sent to every endpoint.
     */
    private int limit = 50;

    /**
     * Stores the id under INTENT_ID. The extras this screen actually reads (check_in_id, jsonstr,
     * isDocJZ, isZYZD) have to be added to the returned intent by the caller.
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, DiagnosisListMoreActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_list_more);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Used only by the check-in endpoint (isDocJZ false). It stays null if the caller did not
        // pass it.
        check_in_id = getIntent().getStringExtra("check_in_id");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyRVAdapter();
        userListView.setAdapter(mAdapter);
        // Pull-to-refresh starts again from page 1, so the response replaces list instead of
        // appending to it.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more asks for the next page. If the request fails, onError rolls page back.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                page++;
                loadList(false);
            }
        });
        // Returning true consumes the touch, so the list can neither scroll nor deliver row clicks
        // while a request may still clear or extend list underneath it.
        userListView.setOnTouchListener((v, event) -> {
            //拦截事件传递
            if (is_refresh) {
                return true;
            } else {
                return false;
            }
        });
        mEtKey = (EditText) findView(R.id.et_key);
        mIvClear = (ImageView) findView(R.id.iv_clear);
        tv_search = (TextView) findView(R.id.tv_search);
        // A button search restarts at page 1 and, unlike typing-driven searches, hides the
        // keyboard and shows the progress dialog.
        tv_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                page = 1;
                loadList(true);
            }
        });
        // Emptying the text fires afterTextChanged, which hides this button. In quick-search mode
        // no reload happens, because the text is empty.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        // In quick-search mode every non-empty edit reloads page 1. loadList drops keys shorter
        // than two characters, so one typed letter just empties the list. Deleting all the text
        // only hides the clear icon and leaves the current rows.
        if (HelpUtils.isQuickSearch(mContext)){
            // 快速搜索：输入即加载
            mEtKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    page = 1;
                    if (editable.toString().length() > 0) {
                        mIvClear.setVisibility(View.VISIBLE);
                        loadList(false);
                    } else {
                        mIvClear.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Without quick search, edits only toggle the clear icon, and searching waits for the
            // button or the Enter key.
            mEtKey.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        mIvClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvClear.setVisibility(View.GONE);
                    }
                }
            });
        }
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to an Enter key-down carried in event. IME actions that send a null
                // event fall through and return false. isFastClick throttles repeated Enters, but
                // even a throttled Enter is consumed.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!HelpUtils.isFastClick()) {
                        page = 1;
                        loadList(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Pre-selected diagnoses arrive as JSON. An absent or empty string leaves sel_list empty
        // and draws no chips.
        String jsonstr = getIntent().getStringExtra("jsonstr");

        isDocJZ = getIntent().getBooleanExtra("isDocJZ", false);
        isZYZD = getIntent().getBooleanExtra("isZYZD", false);
        if (!TextUtils.isEmpty(jsonstr)) {
            try {
                // Doctor-list selections already use DiagnosisBean's own field names.
                if (isDocJZ) {
                    sel_list = JsonUtils.json2List(jsonstr, DiagnosisBean.class);
                } else {
                    // Other callers send maps that keep the code under icd_code, so it is copied
                    // to icd before re-serialising. For example {diagnosis: X, icd_code: A1}
                    // becomes {diagnosis: X, icd_code: A1, icd: A1}, which DiagnosisBean then
                    // reads.
                    List<HashMap> list2 = new ArrayList<>();
                    list2 = JsonUtils.json2List(jsonstr, HashMap.class);
                    for (int i = 0; i < list2.size(); i++) {
                        list2.get(i).put("icd", list2.get(i).get("icd_code"));
                    }
                    sel_list = JsonUtils.json2List(JsonUtils.x2json(list2), DiagnosisBean.class);
                }
                // A parse exception jumps past this call, so sel_list keeps its empty initial
                // value and no chips are drawn.
                reSetSelSpus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a keyword search for the current page to one of three endpoints. showProgress is true
     * only for explicit searches (the button or Enter).
     */
    private void loadList(boolean showProgress) {
        // Keys shorter than two characters never reach the server. The list is emptied and both
        // refresh indicators are stopped so neither keeps spinning.
        if (mEtKey.getText().toString().length() < 2) {
            list.clear();
            mAdapter.notifyDataSetChanged();
            is_refresh = false;
            refresh.finishRefresh();
            refresh.finishLoadmore();
            return;
        }
        if (showProgress) {
            HelpUtils.hideSoftInput(getActivity(), tv_search);
            showProgressDialog("加载中");
        }
        // Doctor mode uses the doctor's inpatient or outpatient common list, chosen by isZYZD.
        // Otherwise the check-in search runs inline below.
        if (isDocJZ) {
            if (isZYZD) {
                get_zd_zy_list();
            } else {
                get_zd_list();
            }
        } else {
            // Scoped by check_in_id and the tenant id held in DemoApplication. The call runs on a
            // new thread, and the result comes back on the main thread so the callbacks can touch
            // views.
            NetTool.getApi().get_diagnosis(check_in_id, DemoApplication.under_tenant_id
                    , mEtKey.getText().toString(), page, limit).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            // Every reply first ends the progress dialog, the loading flag and
                            // both refresh animations, so the list becomes touchable again even
                            // when the reply is rejected.
                            dismissProgressDialog();
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                            // Only status success with encode 200 and non-null data counts as
                            // results. Anything else shows the server message in a toast and
                            // leaves list unchanged.
                            if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                                try {
                                    // data arrives untyped, so it is turned back into JSON and
                                    // parsed as a DiagnosisBean list. A parse exception skips the
                                    // update and the redraw.
                                    ArrayList<DiagnosisBean> alist = (ArrayList<DiagnosisBean>) JsonUtils.json2List(JsonUtils.x2json(resp.data), DiagnosisBean.class);
                                    if (page == 1) list.clear();
                                    list.addAll(alist);
                                    // Re-marks rows whose text equals a chosen diagnosis, so picks
                                    // survive a new search. The check is a nested scan, for
                                    // example 3 picks against 100 rows is 300 comparisons. Flags
                                    // are only ever set here, never cleared.
                                    if (list != null && list.size() > 0 && sel_list != null && sel_list.size() > 0) {
                                        // 标注已添加的
                                        for (int i = 0; i < sel_list.size(); i++) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                                    list.get(j).is_sel = true;
                                                }
                                            }
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // An empty result hides the refresh layout, and with it
                                    // pull-to-refresh, and shows the empty view until a later
                                    // search returns rows.
                                    if (list.size() == 0) {
                                        refresh.setVisibility(View.GONE);
                                        layout_emty.setVisibility(View.VISIBLE);
                                    } else {
                                        refresh.setVisibility(View.VISIBLE);
                                        layout_emty.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.show(resp.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgressDialog();
                            is_refresh = false;
                            refresh.finishRefresh();
                            refresh.finishLoadmore();
                            // Undoes the load-more increment so the next load-more asks for the
                            // same page again. Page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                        }
                    });
        }
    }

    /**
     * 选择常用门诊诊断
     */
    void get_zd_list() {
        // Handles the response exactly as the check-in search in loadList does, but queries the
        // outpatient list by the logged-in doctor's doctor_id, without check_in_id or the tenant
        // id.
        NetTool.getApi().get_zd_list(
                DemoApplication.getInstance().loginUser.doctor_id
                , mEtKey.getText().toString(), page, limit).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                ArrayList<DiagnosisBean> alist = (ArrayList<DiagnosisBean>) JsonUtils.json2List(
                                        JsonUtils.x2json(resp.data), DiagnosisBean.class);
                                // Page 1 replaces the rows and any later page appends to them, the
                                // same as in loadList.
                                if (page == 1) list.clear();
                                list.addAll(alist);
                                if (list != null && list.size() > 0 && sel_list != null && sel_list.size() > 0) {
                                    // 标注已添加的
                                    for (int i = 0; i < sel_list.size(); i++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                                list.get(j).is_sel = true;
                                            }
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    refresh.setVisibility(View.GONE);
                                    layout_emty.setVisibility(View.VISIBLE);
                                } else {
                                    refresh.setVisibility(View.VISIBLE);
                                    layout_emty.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // Rolls back the failed load-more page, as in loadList.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 选择常用住院诊断
     */
    void get_zd_zy_list() {
        // Same flow as get_zd_list, but against the inpatient common list, chosen when isZYZD is
        // true.
        NetTool.getApi().get_zd_zy_list(
                DemoApplication.getInstance().loginUser.doctor_id
                , mEtKey.getText().toString(), page, limit).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                ArrayList<DiagnosisBean> alist = (ArrayList<DiagnosisBean>) JsonUtils.json2List(JsonUtils.x2json(resp.data), DiagnosisBean.class);
                                // Page 1 replaces the rows and any later page appends to them.
                                if (page == 1) list.clear();
                                list.addAll(alist);
                                if (list != null && list.size() > 0 && sel_list != null && sel_list.size() > 0) {
                                    // 标注已添加的
                                    for (int i = 0; i < sel_list.size(); i++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(sel_list.get(i).diagnosis)) {
                                                list.get(j).is_sel = true;
                                            }
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    refresh.setVisibility(View.GONE);
                                    layout_emty.setVisibility(View.VISIBLE);
                                } else {
                                    refresh.setVisibility(View.VISIBLE);
                                    layout_emty.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // Rolls back the failed load-more page so it can be retried.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Returns the whole current selection, including untouched entries from the initial JSON, as a
     * JSON string under sel_list with result code 12. The caller must check for 12, not RESULT_OK.
     */
    void submit() {
        Intent intent = new Intent();
        intent.putExtra("sel_list", JsonUtils.x2json(sel_list));
        setResult(12, intent);
        finish();
    }

    @Override
    public void initEvent() {
    }

    /**
     * 根据已选的生成相应的TABS
     */
    private void reSetSelSpus() {
        // Rebuilds one chip per sel_list entry from scratch, so it has to run after every change
        // to sel_list to keep chips and list in step.
        flSelDiag.removeAllViews();
        for (int i = 0; i < sel_list.size(); i++) {
            final View child = LayoutInflater.from(mContext).inflate(R.layout.fl_sel_spus_item, null);
            TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
            tv_name.setText(sel_list.get(i).diagnosis);
            flSelDiag.addView(child);
            // finalI is this chip's index at build time. It stays valid because every click
            // removes the entry and immediately rebuilds all chips with fresh indexes.
            final int finalI = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnosisBean tempbean = sel_list.get(finalI);
                    // 标注为取消的
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).diagnosis != null && list.get(j).diagnosis.equals(tempbean.diagnosis)) {
                            list.get(j).is_sel = false;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    sel_list.remove(finalI);
                    reSetSelSpus();
                }
            });
        }
    }

    /**
     * Renders list and toggles each row's choice. It reads the activity's list and sel_list
     * directly, so both must change only on the main thread, followed by a notify.
     */
    class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.MyHolder> {

        @Override
        public MyRVAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnosis_list, parent, false);
            return new MyRVAdapter.MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyRVAdapter.MyHolder holder, final int position) {
            // The click listener keeps the position from this bind. notifyDataSetChanged after
            // every change rebinds all rows, so the kept position again matches list.
            holder.tv_centent.setText(list.get(position).diagnosis);
            holder.tv_centent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting removes only the first sel_list entry with the same text and
                    // stops. Selecting appends this row's own object, so the row and its chip
                    // share one DiagnosisBean.
                    if (list.get(position).is_sel) {
                        list.get(position).is_sel = false;
                        if (sel_list != null && sel_list.size() > 0){
                            for (int i = 0; i < sel_list.size(); i++) {
                                if (list.get(position).diagnosis != null && list.get(position).diagnosis.equals(sel_list.get(i).diagnosis))    {
                                    sel_list.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (sel_list != null) {
                            list.get(position).is_sel = true;
                            sel_list.add(list.get(position));
                        }
                    }
                    // Redraws all rows and all chips so the check icons and the flexbox both
                    // reflect the new sel_list.
                    notifyDataSetChanged();
                    reSetSelSpus();
                }
            });
            // Both branches set visibility because a recycled holder keeps the icon state of the
            // row it last showed.
            if (list.get(position).is_sel) {
                holder.iv_sel.setVisibility(View.VISIBLE);
            } else {
                holder.iv_sel.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows list, which loadList clears or appends to.
            return list.size();
        }

        /**
         * Caches the row's text and check-icon views so binding avoids a findViewById on every
         * bind.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_centent;
            ImageView iv_sel;

            public MyHolder(View itemView) {
                super(itemView);
                tv_centent = (TextView) itemView.findViewById(R.id.tv_centent);
                iv_sel = (ImageView) itemView.findViewById(R.id.iv_sel);
            }
        }
    }

}
