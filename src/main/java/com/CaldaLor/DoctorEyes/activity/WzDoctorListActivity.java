/*
 * Lists the doctors available for consultation, one page of 20 at a time, with pull-to-refresh and
 * load-more. loadList sends both tenant ids with page and limit to get_wzdoctor_list and merges
 * the typed DoctorInfoBean rows into the list that the inner adapter reads directly. Tapping a
 * doctor's register button hands that doctor's JSON and id to WzOnlineActivity and closes this
 * screen. The annotated view fields are filled by ButterKnife.bind in onCreate, so initView and
 * loadList must run after it.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WzDoctorListActivity extends NewBaseActivity {
    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private DocListAdapter mAdapter;
    /**
     * True only while a pull refresh or load-more is pending; blocks list touches and is cleared
     * by both reply callbacks.
     */
    private boolean is_refresh = false;
    private int page = 1;
    private int limit = 20;
    /**
     * Read directly by DocListAdapter for counts and binding, so it must be changed only on the
     * main thread followed by notifyDataSetChanged.
     */
    List<DoctorInfoBean> list = new ArrayList<>();
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorlist);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mAdapter = new DocListAdapter();
        rvDoctor.setAdapter(mAdapter);

        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            // Pull refresh skips the progress dialog and starts again from page 1.
            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // Incremented before the request; onError undoes this.
                page++;
                loadList(false);
            }
        });

        //禁用刷新时列表不可手动滑动
        rvDoctor.setOnTouchListener((v, event) -> {
            // Consuming touches while a load is pending stops the list from scrolling under it.
            if (is_refresh){
                return true; //不处理触摸事件
            }
            return false;
        });
    }

    @Override
    public void initData() {
        // The first load shows the blocking progress dialog.
        loadList(true);
    }

    @Override
    public void initEvent() {
    }

    /**
     * isShow chooses whether to show the progress dialog; pull gestures pass false because the
     * refresh header shows progress.
     */
    private void loadList(boolean isShow) {
        if (isShow) {
            showProgressDialog("加载中");
        }
        NetTool.getApi().get_wzdoctor_list(
                DemoApplication.under_tenant_id,
                DemoApplication.getInstance().loginUser.tenant_id,
                page,
                limit
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorInfoBean>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorInfoBean>> response) {
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        if ("success".equals(response.status)&&"200".equals(response.encode)){
                            if (response.data !=null){
                                // Page 1 replaces the rows, later pages append to them.
                                if (page==1){
                                    list.clear();
                                }
                                list.addAll(response.data);
                                mAdapter.notifyDataSetChanged();

                                // With no rows the whole refresh layout is hidden in favour of the
                                // empty view, and shown again once rows exist.
                                if (list.size()==0){
                                    //如果数据为空
                                    refresh.setVisibility(View.GONE);
                                    layoutEmty.setVisibility(View.VISIBLE);
                                }else {
                                    refresh.setVisibility(View.VISIBLE);
                                    layoutEmty.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // Example: a load-more from page 2 to 3 fails, so page returns to 2 and
                        // the next attempt asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Binds rows from the outer activity's list, so it needs no data of its own.
     */
    public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.RVViewHolder> {

        @Override
        public RVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_doctor, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVViewHolder holder, int position) {
            // Holders are marked non-recyclable, so each bound row keeps its own view state, such
            // as the title visibility set below.
            holder.setIsRecyclable(false);
            //处理数据
            DoctorInfoBean item = list.get(position);
            // Rows without a head image URL show the default avatar drawable.
            if (TextUtils.isEmpty(item.head_img)) {
                Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.img_head);
            } else {
                Glide.with(mContext).load(item.head_img).into(holder.img_head);
            }
            holder.tv_doctor_name.setText(item.name);
            // The office title view is shown only when the doctor has one.
            if (!TextUtils.isEmpty(item.job_on_office)) {
                holder.tv_title_1.setVisibility(View.VISIBLE);
                holder.tv_title_1.setText(item.job_on_office);
            }
            holder.tv_post.setText(item.job_on);
            holder.tv_introduction.setText(item.introduce);


            holder.tv_registered.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Passes the whole doctor record as JSON plus its id, then finishes so Back
                    // does not return to this list.
                    Intent intent = new Intent(WzDoctorListActivity.this,WzOnlineActivity.class);
                    intent.putExtra("doc_info", JsonUtils.x2json(item));
                    intent.putExtra("doctor_id", item.doctor_id);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null check returns zero rows instead of failing.
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_doctor_name;//姓名
            CircleImageView img_head;
            TextView tv_title_1;//科室
            TextView tv_title_2;
            TextView tv_post;//职务
            TextView tv_introduction;//简介
            TextView tv_wait;
            TextView tv_registered;//挂号

            public RVViewHolder(View itemView) {
                super(itemView);

                tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
                img_head = itemView.findViewById(R.id.img_head);
                tv_title_1 = itemView.findViewById(R.id.tv_title_1);
                tv_title_2 = itemView.findViewById(R.id.tv_title_2);
                tv_post = itemView.findViewById(R.id.tv_post);
                tv_introduction = itemView.findViewById(R.id.tv_introduction);
                tv_wait = itemView.findViewById(R.id.tv_wait);
                tv_registered = itemView.findViewById(R.id.tv_registered);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
