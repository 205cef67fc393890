/*
 * Loads the logged-in doctor's evaluations through get_doc_evaluate and shows them in a
 * RecyclerView inside a pull-to-refresh layout, or shows an empty-state layout when the list comes
 * back empty. onCreate binds the views, initView connects the adapter and the refresh listener,
 * and initData starts the first load. evaluationBeanList is shared with the adapter, and each
 * accepted response replaces its contents. is_refresh is set by the refresh listener and cleared
 * by either response callback, and the list's touch listener reads it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MyEvaluationListAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.MyEvaluationBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationActivity extends NewBaseActivity {
    @BindView(R.id.evaluation_recyclerview)
    RecyclerView evaluationListView;
    private MyEvaluationListAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so loadList replaces the contents in place
     * with clear and addAll instead of assigning a new list.
     */
    private List<MyEvaluationBean> evaluationBeanList = new ArrayList<>();
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.layout_emty)
    LinearLayout layout_emty;

    /**
     * True from the start of a pull-to-refresh until onData or onError runs; while it is true,
     * touches on the list are consumed.
     */
    private boolean is_refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_evaluation);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mAdapter = new MyEvaluationListAdapter(mContext,evaluationBeanList);
        evaluationListView.setLayoutManager(new LinearLayoutManager(mContext));
        evaluationListView.setAdapter(mAdapter);

        mRefresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            loadList(true);
        });

        // Block touches on the list while a refresh is in progress
        evaluationListView.setOnTouchListener((View v, MotionEvent event) -> {
            // Returning true consumes the event, so the RecyclerView does not scroll or handle it
            // during a refresh.
            if (is_refresh) return true;
            else return false;
        });
    }

    @Override
    public void initData() {
        loadList(true);
    }

    private void loadList(boolean show){
        if (show) {
            showProgressDialog("加载中");
        }

        // Requires a logged-in user; a null loginUser throws here before any request is made.
        String user_id = DemoApplication.getInstance().loginUser.doctor_id;

        NetTool.getApi().get_doc_evaluate(user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<MyEvaluationBean>>>() {
                    @Override
                    public void onData(BaseResp<List<MyEvaluationBean>> listBaseResp) {
                        dismissProgressDialog();

                        is_refresh = false;
                        // Both the refresh and the load-more indicators are finished on every
                        // response, whichever gesture started the load.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();

                        // Only a response with status "success", encode "200" and non-null data
                        // changes the list; any other response leaves the old items and visibility
                        // as they were.
                        if ("success".equals(listBaseResp.status) && "200".equals(listBaseResp.encode) && listBaseResp.data != null) {

                            evaluationBeanList.clear();
                            evaluationBeanList.addAll(listBaseResp.data);
                            mAdapter.notifyDataSetChanged();

                            // An empty result hides the refresh layout and shows layout_emty; a
                            // non-empty result reverses both.
                            if (evaluationBeanList.size() == 0){
                                mRefresh.setVisibility(View.GONE);
                                layout_emty.setVisibility(View.VISIBLE);
                            }else {
                                mRefresh.setVisibility(View.VISIBLE);
                                layout_emty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's handling, the same cleanup as in onData runs,
                        // so the dialog and the refresh state are not left active after a failure.
                        super.onError(e);

                        dismissProgressDialog();

                        is_refresh = false;
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }
}
