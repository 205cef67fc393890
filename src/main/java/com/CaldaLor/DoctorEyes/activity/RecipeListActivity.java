/*
 * Shows two paged, searchable lists of TplItem templates on one screen and lets the user pick an
 * item, either returning it to the caller or opening an add screen. Tapping tv_left or tv_right
 * switches between layJdcf and layXdcf. loadListJD fills list_left through getJDTplList, and
 * loadListXD fills list through getTplList using the logged-in doctor and tenant ids. Each list
 * has its own page counter, busy flag and SmartRefreshLayout, and both queries read the current
 * etKey text. ButterKnife.bind must run before initView, which touches the bound views.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.TplListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.TplItem;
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

public class RecipeListActivity extends NewBaseActivity {

    /**
     * Builds an intent that opens this screen with id stored as the long extra "INTENT_ID".
     */
    public static Intent createIntent(Context context, long id) {
        return new Intent(context, RecipeListActivity.class)
                .putExtra("INTENT_ID", id);
    }

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.indicator_left)
    View indicatorLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.indicator_right)
    View indicatorRight;
    @BindView(R.id.recyclerView_left)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.refresh_left)
    SmartRefreshLayout refreshLeft;
    LinearLayout layout_emty;
    RecyclerView userListView;
    @BindView(R.id.layout_emty_left)
    LinearLayout layoutEmtyLeft;
    SmartRefreshLayout mRefresh;

    /**
     * list feeds userListView (XD results) and list_left feeds recyclerViewLeft (JD results). The
     * adapters are built on these same list objects, so the loaders change them in place and then
     * notify.
     */
    List<TplItem> list = new ArrayList<>();
    List<TplItem> list_left = new ArrayList<>();
    private TplListAdapter mAdapter;
    private TplListAdapter mAdapter_left;
    /**
     * is_refresh is true while an XD refresh or load-more request is running; the userListView
     * touch listener swallows touches during that time.
     */
    private boolean is_refresh = false;
    /**
     * page is the 1-based XD page; limit is the page size for both queries.
     */
    private int page = 1;
    private int limit = 15;
    /**
     * Filled from the "mb_id" extra; an XD item with this id cannot be picked.
     */
    private String mb_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the views it looks up only exist
        // once the layout is inflated.
        setContentView(R.layout.recipe_list_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Clears the query, moves focus to the cancel button and hides the keyboard. Clearing the
        // text does not reload; afterTextChanged only toggles ivClear.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKey.setText("");
                etKey.clearFocus();
                tvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), tvCancel);
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });

        // The cancel button is shown only while the search box has focus.
        etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus == true) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }
        });
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        // Enter key-down runs the search: both pages are reset to 1 and both lists reloaded, with
        // only the XD call showing the dialog. When event is null, false is returned so default
        // handling applies.
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                            event.getAction() == KeyEvent.ACTION_DOWN) {
                        page = 1;
                        page_left = 1;
                        loadListXD(true);
                        loadListJD(false);
                        return true;
                    }
                }
                return false;
            }
        });
        layout_emty = (LinearLayout) findView(R.id.layout_emty);
        userListView = (RecyclerView) findView(R.id.recyclerView);
        mRefresh = (SmartRefreshLayout) findView(R.id.refresh);
        // This first adapter has no click listener; a listener is only attached when loadListXD
        // rebuilds the adapter for page 1.
        mAdapter = new TplListAdapter(mContext, list, false);
        userListView.setLayoutManager(new LinearLayoutManager(mContext));
        userListView.setAdapter(mAdapter);
        // Resetting page to 1 makes loadListXD clear list and rebuild the adapter.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            is_refresh = true;
            page = 1;
            loadListXD(false);
        });
        // page is increased before the request, and loadListXD steps it back on an empty page or
        // an error. For example, if page 3 returns 0 items, page drops to 2, so the next load-more
        // asks for page 3 again.
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                page++;
                loadListXD(false);
            }
        });
        // Returning true consumes the touch, so the list cannot be scrolled or tapped while its
        // data is being replaced.
        userListView.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh) {
                return true;
            }
            return false;
        });

        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter_left = new TplListAdapter(mContext, list_left, true);
        recyclerViewLeft.setAdapter(mAdapter_left);
        // With the ADD extra, opens AddPlcJDCFActivity with the item's doctor_id, id and type.
        // Otherwise returns the item under "ITEM" with RESULT_OK and finishes, without the mb_id
        // and price checks used for XD items.
        mAdapter_left.setOnItemClickListener(new TplListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(TplItem tplItem) {
                if (getIntent().getBooleanExtra("ADD", false)) {
                    Intent intent = new Intent(mContext, AddPlcJDCFActivity.class);
                    intent.putExtra("doctor_id", tplItem.doctor_id);
                    intent.putExtra("zycf_mb_id", tplItem.id);
                    intent.putExtra("zycf_mb_type", tplItem.type);
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ITEM", tplItem);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
        // Same refresh and load-more pattern as the XD list, using page_left and is_refresh_left.
        refreshLeft.setOnRefreshListener(refreshlayout -> {
            is_refresh_left = true;
            page_left = 1;
            loadListJD(false);
        });
        refreshLeft.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh_left = true;
                page_left++;
                loadListJD(false);
            }
        });
        recyclerViewLeft.setOnTouchListener((view, motionEvent) -> {
            if (is_refresh_left) {
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        mb_id = getIntent().getStringExtra("mb_id");
        haveXDFPrice = getIntent().getBooleanExtra("haveXDFPrice", false);
        // callOnClick runs the onClick bound to tvRight, so the screen opens on the XD tab. JD
        // then loads without a dialog and XD loads with one.
        tvRight.callOnClick();
        loadListJD(false);
        loadListXD(true);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the page on the io scheduler and handles the result on the main thread. is_show
     * only decides whether the progress dialog appears.
     */
    private void loadListXD(boolean is_show) {
        if (is_show) {
            showProgressDialog("加载中...");
        }
        NetTool.getApi().getTplList(DemoApplication.getInstance().loginUser.doctor_id,
                DemoApplication.getInstance().loginUser.tenant_id, page, limit, etKey.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<TplItem>>>() {
                    @Override
                    public void onData(BaseResp<List<TplItem>> baseResp) {
                        // The dialog, busy flag and both refresh animations are reset before the
                        // status is checked, so a failed status still stops the spinner.
                        dismissProgressDialog();
                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        // Data is applied only when status is "success" and encode is "200"; any
                        // other response leaves list and page unchanged.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                if (page == 1) {
                                    list.clear();
                                }
                                // An empty page past the first steps page back, so the next
                                // load-more asks for the same page.
                                if (baseResp.data != null && baseResp.data.size() == 0 && page > 1) {
                                    page--;
                                }
                                list.addAll(baseResp.data);
                                // On page 1 the adapter is replaced and its click listener
                                // attached, so XD items only respond to taps after the first
                                // successful load.
                                if (page == 1) {
                                    mAdapter = new TplListAdapter(mContext, list, false);
                                    userListView.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(new TplListAdapter.OnItemClickListener() {
                                        @Override
                                        public void OnItemClickListener(TplItem tplItem) {
                                            // With ADD, opens AddPlcActivity. Otherwise three
                                            // checks run in order: the item must not equal mb_id,
                                            // haveXDFPrice must be false, and when mb_id is set
                                            // the price must not be above 0. For example, with
                                            // mb_id "7" and haveXDFPrice false, item "9" priced
                                            // "12.5" is rejected with a toast, while price "0" or
                                            // a non-numeric price passes and is returned under
                                            // "ITEM".
                                            if (getIntent().getBooleanExtra("ADD", false)) {
                                                Intent intent = new Intent(mContext, AddPlcActivity.class);
                                                intent.putExtra("doctor_id", tplItem.doctor_id);
                                                intent.putExtra("zycf_mb_id", tplItem.id);
                                                intent.putExtra("zycf_mb_type", tplItem.type);
                                                startActivity(intent);
                                            } else {
                                                if (!TextUtils.isEmpty(mb_id) && mb_id.equals(tplItem.id)) {
                                                    ToastUtil.show("处方不能重复添加");
                                                    return;
                                                }
                                                if (haveXDFPrice) {
                                                    ToastUtil.show("已设置总金额的协定方不支持与其他协定方同在一个处方");
                                                    return;
                                                }
                                                if (!haveXDFPrice && !TextUtils.isEmpty(mb_id) && isDayu0(tplItem.price)) {
                                                    ToastUtil.show("已设置总金额的协定方不支持与其他协定方同在一个处方");
                                                    return;
                                                }
                                                Intent intent = getIntent();
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("ITEM", tplItem);
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }
                                    });
                                }
                                mAdapter.notifyDataSetChanged();

                                // The empty view reflects the whole accumulated list, not just the
                                // page just loaded.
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
                        // A failed load-more steps page back, so a retry requests the same page.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Read from the "haveXDFPrice" extra in initData; true blocks every XD selection in return
     * mode.
     */
    private boolean haveXDFPrice;

    /**
     * Parses price as a double and returns true only when it is strictly positive. A null or
     * non-numeric price throws inside the try, the trace is printed and the result is false.
     */
    private boolean isDayu0(String price) {
        try {
            double d = Double.parseDouble(price);
            return d > 0;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * JD counterpart of page, starting at 1.
     */
    private int page_left = 1;

    /**
     * getJDTplList gets only page_left, limit and the query text, with no doctor or tenant id.
     */
    private void loadListJD(boolean is_show) {
        if (is_show) {
            showProgressDialog("加载中...");
        }
        NetTool.getApi().getJDTplList(page_left, limit, etKey.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<TplItem>>>() {
                    @Override
                    public void onData(BaseResp<List<TplItem>> baseResp) {
                        dismissProgressDialog();
                        is_refresh_left = false;
                        refreshLeft.finishRefresh();
                        refreshLeft.finishLoadmore();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                // The JD adapter is never rebuilt; notifying is enough because its
                                // listener was attached once in initView.
                                if (page_left == 1) {
                                    list_left.clear();
                                }
                                if (baseResp.data != null && baseResp.data.size() == 0 && page_left > 1) {
                                    page_left--;
                                }
                                list_left.addAll(baseResp.data);

                                mAdapter_left.notifyDataSetChanged();

                                if (list_left.size() == 0) {
                                    layoutEmtyLeft.setVisibility(View.VISIBLE);
                                } else {
                                    layoutEmtyLeft.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // page_left keeps its value here, unlike page in loadListXD.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh_left = false;
                        refreshLeft.finishRefresh();
                        refreshLeft.finishLoadmore();
                    }
                });
    }

    /**
     * True while a JD refresh or load-more request is running; recyclerViewLeft swallows touches
     * during that time.
     */
    private boolean is_refresh_left = false;

    /**
     * Switches tabs by swapping the two layouts, the text colours and the indicators. tvAdd is
     * hidden on the left tab and shown on the right tab only with the ADD extra. Its listener is
     * reattached on each tap and starts AddPlcActivity with request code 1.
     */
    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                layJdcf.setVisibility(View.VISIBLE);
                layXdcf.setVisibility(View.GONE);

                tvLeft.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorLeft.setVisibility(View.VISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorRight.setVisibility(View.INVISIBLE);
                tvAdd.setVisibility(View.GONE);
                break;
            case R.id.tv_right:
                layJdcf.setVisibility(View.GONE);
                layXdcf.setVisibility(View.VISIBLE);

                tvLeft.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorLeft.setVisibility(View.INVISIBLE);
                tvRight.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorRight.setVisibility(View.VISIBLE);
                if (getIntent().getBooleanExtra("ADD", false)) {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AddPlcActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                }
                break;
        }
    }

    /**
     * These are bound by ButterKnife.bind in onCreate, like the fields declared above.
     */
    @BindView(R.id.lay_jdcf)
    RelativeLayout layJdcf;
    @BindView(R.id.lay_xdcf)
    RelativeLayout layXdcf;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Any RESULT_OK result, whatever the request code, reloads the XD list from page 1 with the
     * dialog; the JD list is left as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e("RESULT_OK", "RESULT_OK");
            page = 1;
            loadListXD(true);
        }
    }
}
