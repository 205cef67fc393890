/*
 * Shows a searchable, paged list of XyMbBean items fetched for the logged-in user's doctor_id and
 * tenant_id; tapping a row fetches that item's details and returns them to the caller. The list,
 * page and is_refresh fields are shared by the refresh and load-more listeners, the search-field
 * listeners, loadList's callbacks and the adapter. The adapter renders the list field directly.
 * When a detail request succeeds, its data goes back as the JSON extra "mXysList" with RESULT_OK
 * and the activity finishes. The phar_tenant_id and check_in_id intent extras are used only by
 * that detail request.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.XyMbBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class XYCfmbListActivity extends NewBaseActivity {
    RecyclerView userListView;
    SmartRefreshLayout mRefresh;
    LinearLayout layout_emty;
    TextView mTvTitle;
    EditText mEtKey;
    ImageView mIvClear;
    TextView mTvCancel;
    private XymbListAdapter mAdapter;
    /**
     * Backing data for mAdapter; it is cleared when a page-1 response arrives and appended to for
     * later pages.
     */
    private List<XyMbBean> list = new ArrayList<>();
    /**
     * True while a pull-to-refresh or load-more request is pending; the list's touch listener
     * swallows touches until loadList's callback clears it.
     */
    private boolean is_refresh = false;
    /**
     * One-based page number sent with every list request; it is stepped back by one when a later
     * page comes back empty or the request fails.
     */
    private int page = 1;
    private int limit = 20;
    private String phar_tenant_id;
    private String check_in_id;

    @Override
    public void initView() {
        mTvTitle = findView(R.id.tv_title);
        layout_emty = findView(R.id.layout_emty);
        userListView = findView(R.id.recyclerView);
        mRefresh = findView(R.id.refresh);
        mAdapter = new XymbListAdapter();
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        // Pull-down restarts from page 1 without the progress dialog.
        mRefresh.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                // Load-more asks for the next page; if that page is empty, the callback undoes the
                // increment. For example, page 3 returning nothing sets page back to 2, so the
                // next load-more asks for 3 again.
                page = page + 1;
                loadList(false);
            }
        });
        // Returning true consumes the event, so the list cannot be scrolled or tapped while a
        // refresh or load-more is pending.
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
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text hides mIvClear through the text watcher; moving focus off the
                // search field hides the cancel view through the focus listener, and then the
                // keyboard is closed.
                mEtKey.setText("");
                mEtKey.clearFocus();
                mTvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), mTvCancel);
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, clear keeps the field focused and the keyboard open, ready for
                // another search key.
                mEtKey.setText("");
                mEtKey.requestFocus();
                HelpUtils.showSoftInput(mContext, mEtKey);
            }
        });
        mEtKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The cancel view is visible only while the search field has focus.
                if (b) {
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
        });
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
        mEtKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // 修改回车键功能
                if ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && mEtKey.getText().toString().trim().length() > 0) {
                    // An Enter key-down with non-blank text starts a new search from page 1 with
                    // the progress dialog; any other event returns false so default handling goes
                    // on.
                    page = 1;
                    loadList(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        phar_tenant_id = getIntent().getStringExtra("phar_tenant_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        // Runs after initView, because loadList reads mEtKey and mTvCancel.
        loadList(true);
    }

    /**
     * Fetches the page held in the page field, with limit items per page; is_pro only decides
     * whether the blocking progress dialog is shown.
     */
    private void loadList(boolean is_pro) {
        // Focus is taken from the search field and the keyboard is hidden before every request.
        mTvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), mTvCancel);
        if (is_pro) {
            showProgressDialog("加载中");
        }
        // The untrimmed field text is the search key, so refresh and load-more keep the current
        // filter.
        String key = mEtKey.getText().toString();
        NetTool.getApi().getXYmbList(DemoApplication.getInstance().loginUser.doctor_id
                , DemoApplication.getInstance().loginUser.tenant_id, key, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // These resets run before the status check, so touches and the refresh
                        // indicators are released even when the server reports a failure.
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Any other status or encode leaves the list as it was and shows no
                        // message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                if (page == 1) {
                                    list.clear();
                                }
                                // The untyped data is turned back into JSON and parsed as a list
                                // of XyMbBean.
                                List<XyMbBean> m = JsonUtils.json2List(JsonUtils.x2json(resp.data), XyMbBean.class);
                                // An empty later page means there is no more data; stepping back
                                // keeps page on the last page that had items.
                                if (m != null && m.size() == 0 && page > 1) {
                                    page--;
                                }
                                list.addAll(m);
                                mAdapter.notifyDataSetChanged();
                                // The empty view depends on the whole accumulated list, so for
                                // example a first page with no matches shows it.
                                if (list.size() == 0) {
                                    layout_emty.setVisibility(View.VISIBLE);
                                } else {
                                    layout_emty.setVisibility(View.GONE);
                                }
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
                        // Undoes a load-more's increment; on page 1 there is nothing to undo.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Requests the tapped item's details using check_in_id, the item's id and phar_tenant_id,
     * behind a progress dialog.
     */
    private void loadMbmx(XyMbBean mb) {
        showProgressDialog("加载中");
        String key = mEtKey.getText().toString();
        NetTool.getApi().getXYmbInfo(check_in_id, mb.id, phar_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                Intent i = new Intent();
                                i.putExtra("mXysList", JsonUtils.x2json(resp.data));
                                // The caller receives the detail data as a JSON string extra and
                                // this screen closes.
                                setResult(RESULT_OK, i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On a server-side failure the user stays on the list and sees the
                            // server's message.
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // A network or parse error keeps the list open and shows a fixed message.
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    public static Intent createIntent(Context context, long id) {
        return new Intent(context, XYCfmbListActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initView must run before
        // initData starts the first load.
        setContentView(R.layout.activity_xymb);
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the activity's list field directly, so every change to that list needs a notify call,
     * as loadList does.
     */
    public class XymbListAdapter extends RecyclerView.Adapter<XymbListAdapter.ThisViewHolder> {

        @Override
        public XymbListAdapter.ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThisViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tpl_xy, parent, false));
        }

        @Override
        public void onBindViewHolder(XymbListAdapter.ThisViewHolder holder, int position) {
            // Each bind replaces the row's click listener, so a recycled row opens the item it
            // currently shows.
            final XyMbBean mb = list.get(position);
            holder.tv_mb_name.setText(mb.mb_name);
            holder.tv_type.setText(mb.type);
            holder.tv_mb_symps.setText(mb.mb_symps);
            holder.tv_time.setText(mb.time);
            holder.rl_main.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    loadMbmx(mb);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        /**
         * Looks up the row's views once per inflated row so that binding only sets their contents.
         */
        class ThisViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rl_main;
            TextView tv_mb_name;
            TextView tv_mb_symps;
            TextView tv_time;
            TextView tv_type;
            TextView tv_mb_chu;

            public ThisViewHolder(View itemView) {
                super(itemView);
                rl_main = itemView.findViewById(R.id.rl_main);
                tv_mb_name = itemView.findViewById(R.id.tv_mb_name);
                tv_mb_symps = itemView.findViewById(R.id.tv_mb_symps);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_mb_chu = itemView.findViewById(R.id.tv_mb_chu);
            }
        }
    }
}
