/*
 * Shows a paged list of doctors for DemoApplication.under_tenant_id, with pull-to-refresh and
 * load-more. onCreate binds the views, then initView wires the adapter and refresh callbacks, and
 * initData fetches page 1 behind a progress dialog. loadList, the two refresh callbacks and the
 * adapter share the fields page, is_refresh and list. Page 1 replaces the list's contents, later
 * pages append to it, and a failed or rejected later page steps page back. Each row's button opens
 * JisuwzZYActivity for that doctor and closes this screen.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ZYDoctorListActivity extends NewBaseActivity {
    @BindView(R.id.rv_doctor)
    RecyclerView rvDoctor;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    private DocListAdapter mAdapter;
    /**
     * True from the moment a pull or load-more starts until its response or error arrives. While
     * true, touches on the list are swallowed.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page number sent to the server. Only page 1 clears the list on success.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctorlist);

        // Must run before initView, which uses rvDoctor and refresh straight away.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        mAdapter = new DocListAdapter();
        rvDoctor.setAdapter(mAdapter);

        // Pull-to-refresh resets page to 1 so a successful response replaces the list rather than
        // appending to it. No dialog is shown because the refresh layout shows its own progress.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;

            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // The page is advanced before the request and stepped back if the request fails
                // or is rejected.
                page++;

                loadList(false);
            }
        });

        // Block touches on the list while a refresh or load is in progress
        rvDoctor.setOnTouchListener((v, event) -> {
            // Returning true consumes the event so the list does not react to it. Returning false
            // lets normal scrolling and clicks through.
            if (is_refresh) {

                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        // The first load runs with page still at 1, and it is the only load that shows the
        // progress dialog.
        loadList(true);
    }

    /**
     * Shared between loadList, which fills it, and DocListAdapter, which reads rows from it by
     * position.
     */
    List<DoctorInfoBean> list = new ArrayList<>();

    /**
     * The request runs on the io scheduler, and its result is delivered on the main thread so the
     * callbacks can update views.
     */
    private void loadList(boolean show_dialog) {
        if (show_dialog) {
            showProgressDialog("加载中");
        }

        NetTool.getApi().get_zy_doctor_list(DemoApplication.under_tenant_id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorInfoBean>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorInfoBean>> resp) {
                        dismissProgressDialog();
                        is_refresh = false;
                        // Both finish calls are made because the callback cannot tell whether a
                        // pull or a load-more started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // A response counts only when status is "success", encode is "200" and
                        // data is non-null. For example, load-more from page 2 sets page to 3. If
                        // that response is rejected, page returns to 2, so the next load-more asks
                        // for page 3 again.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(resp.data);
                            mAdapter.notifyDataSetChanged();
                            // An empty result on page 1 hides the whole refresh layout and shows
                            // layoutEmty in its place.
                            if (list.size() == 0) {
                                refresh.setVisibility(View.GONE);
                                layoutEmty.setVisibility(View.VISIBLE);
                            } else {
                                refresh.setVisibility(View.VISIBLE);
                                layoutEmty.setVisibility(View.GONE);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        // page is never decremented below 1, because page 1 is never rolled back.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * An inner class so it can read the activity's list and mContext directly.
     */
    public class DocListAdapter extends RecyclerView.Adapter<DocListAdapter.RVViewHolder> {

        @NonNull
        @Override
        public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_doctor, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RVViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Holders are kept out of the recycle pool, so a holder is never reused for another
            // position.
            holder.setIsRecyclable(false);

            final DoctorInfoBean item = list.get(position);

            // An empty or null head_img falls back to the bundled default head drawable.
            if (TextUtils.isEmpty(item.head_img)) {
                Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.img_head);
            } else {
                Glide.with(mContext).load(item.head_img).into(holder.img_head);
            }

            holder.tv_doctor_name.setText(item.name);

            // tv_title_1 is made visible and filled only when job_on_office is non-empty.
            // Otherwise its visibility is left as the layout set it.
            if (!TextUtils.isEmpty(item.job_on_office)) {
                holder.tv_title_1.setVisibility(View.VISIBLE);
                holder.tv_title_1.setText(item.job_on_office);
            }

            holder.tv_post.setText(item.job_on);

            holder.tv_introduction.setText(item.introduce);

            holder.tv_registered.setText("续方");
            holder.tv_registered.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    // The doctor is passed both as a JSON string and as a separate doctor_id
                    // extra. finish() then removes this list from the back stack.
                    Intent it = new Intent(ZYDoctorListActivity.this, JisuwzZYActivity.class);
                    it.putExtra("doc_info", JsonUtils.x2json(item));
                    it.putExtra("doctor_id", item.doctor_id);
                    startActivity(it);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Looks up the row's views once, when the holder is created.
         */
        class RVViewHolder extends RecyclerView.ViewHolder {
            TextView tv_doctor_name;
            CircleImageView img_head;
            TextView tv_title_1;
            TextView tv_title_2;
            TextView tv_post;
            TextView tv_introduction;
            TextView tv_wait;
            TextView tv_registered;

            public RVViewHolder(@NonNull View itemView) {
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
}
