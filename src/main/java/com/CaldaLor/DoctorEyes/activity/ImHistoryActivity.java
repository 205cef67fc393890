/*
 * Shows the chat history between the logged-in doctor and one customer as a paged list anchored at
 * the bottom. onCreate binds the views. initView reads customer_id, sets up the reversed
 * RecyclerView and the pull listeners, and initData then fetches page 1 behind a progress dialog.
 * Each pull-down advances page and calls loadList, which fetches that page on an IO thread and,
 * back on the main thread, adds it to the shared list that the inner ImListAdapter renders. While
 * open, the screen rewrites the static ClassicsHeader labels, and onDestroy restores them.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.ImHistoryItem;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ImHistoryActivity extends NewBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    /**
     * Messages of every loaded page in the order received; loadList writes it and ImListAdapter
     * reads it, so each change has to be followed by notifyDataSetChanged.
     */
    ArrayList<ImHistoryItem> list = new ArrayList<>();
    private ImListAdapter mAdapter;

    /**
     * Set when a pull gesture starts a load and cleared when the response or error arrives; while
     * it is true, the RecyclerView swallows touches.
     */
    private boolean is_refresh = false;
    /**
     * 1-based page number sent to get_im_history, with limit as the page size; page 1 replaces the
     * list and higher pages are appended after it.
     */
    private int page = 1;
    private int limit = 20;

    /**
     * Read from the intent extra in initView; loadList removes any "customer_" text from it before
     * sending.
     */
    private String customer_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_history);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        customer_id = getIntent().getStringExtra("customer_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout plus stack-from-end, position 0 sits at the bottom and higher
        // positions stack upward, so pages appended to list appear above the messages already
        // shown.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);//设置反向布局
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ImListAdapter();
        recyclerView.setAdapter(mAdapter);
        // These labels are static fields shared by every ClassicsHeader in the app, so this screen
        // switches them to loading wording and onDestroy puts the refresh wording back.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以加载";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次加载 M-d HH:mm";
        // Pull-up loading is turned off, so the pull-down listener below is what normally starts a
        // load.
        refresh.setEnableLoadmore(false);
        // the list is reversed, so pulling down loads the next page
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            // Page is advanced before the request; onError steps it back so a failed page is
            // requested again on the next pull.
            page++;
            loadList(false);
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                is_refresh = true;
                // Restarts from page 1, which makes loadList clear the list before adding the
                // result.
                page = 1;
                loadList(false);
            }
        });
        // Returning true consumes the touch, so the list cannot be scrolled while a pull-triggered
        // load is pending; once is_refresh is false, touches pass through again.
        recyclerView.setOnTouchListener((v, event) -> {
            if (is_refresh) {
                return true;
            }
            return false;
        });
    }

    /**
     * Fetches one page for the current page value and updates list, the empty view and the refresh
     * indicators; showDialog only decides whether the progress dialog is shown, and both callbacks
     * dismiss it.
     */
    private void loadList(boolean showDialog) {
        if (showDialog) {
            showProgressDialog("加载中");
        }
        // Removes every "customer_" occurrence so only the rest of the id is sent; an empty or
        // null id is passed on as is.
        if (!TextUtils.isEmpty(customer_id))
            customer_id = customer_id.replace("customer_", "");
        NetTool.getApi()
                .get_im_history(DemoApplication.getInstance().loginUser.doctor_id, customer_id, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The indicators are stopped and is_refresh is cleared before the status
                        // check, so a rejected or malformed response still ends the pull gesture.
                        dismissProgressDialog();
                        is_refresh = false;
                        refresh.finishRefresh();
                        refresh.finishLoadmore();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    String res = JsonUtils.x2json(baseResp.data);
                                    // data arrives as a generic object, so it is turned back into
                                    // JSON text and parsed into ImHistoryItem entries.
                                    ArrayList<ImHistoryItem> list1 = new Gson().fromJson(res, new TypeToken<ArrayList<ImHistoryItem>>() {
                                    }.getType());
                                    // Page 1 starts over; any other page is appended to what is
                                    // already loaded.
                                    if (page == 1) list.clear();
                                    list.addAll(list1);
                                    mAdapter.notifyDataSetChanged();
                                    // When no message is loaded at all, the refresh layout is
                                    // hidden and layoutEmty shown; any loaded message shows the
                                    // list again.
                                    if (list.size() == 0) {
                                        refresh.setVisibility(View.GONE);
                                        layoutEmty.setVisibility(View.VISIBLE);
                                    } else {
                                        refresh.setVisibility(View.VISIBLE);
                                        layoutEmty.setVisibility(View.GONE);
                                    }
                                    // Position 0 is the bottom row in the reversed layout, so
                                    // after the first page the view rests on it.
                                    if(page == 1){
                                        recyclerView.scrollToPosition(0);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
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
                        // Undoes the increment made by the pull listener. For example, a failed
                        // request for page 3 leaves page at 2, so the next pull asks for 3 again;
                        // page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void initData() {
        loadList(true);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the refresh wording of the shared static labels changed in initView.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";
    }

    /**
     * Adapter over the outer activity's list; each row holds both a customer layout and a doctor
     * layout and shows exactly one of them.
     */
    public class ImListAdapter extends RecyclerView.Adapter<ImListAdapter.ImViewHolder> {

        class ImViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lay_doc, lay_custom;
            ImageView iv_head_doc, img_doc;
            TextView text_doc;
            ImageView iv_head_custom, img_custom;
            TextView text_custom;

            public ImViewHolder(View v) {
                super(v);
                lay_custom = v.findViewById(R.id.lay_custom);
                iv_head_custom = v.findViewById(R.id.iv_head_custom);
                img_custom = v.findViewById(R.id.img_custom);
                text_custom = v.findViewById(R.id.text_custom);

                lay_doc = v.findViewById(R.id.lay_doc);
                iv_head_doc = v.findViewById(R.id.iv_head_doc);
                img_doc = v.findViewById(R.id.img_doc);
                text_doc = v.findViewById(R.id.text_doc);
            }
        }

        @NonNull
        @Override
        public ImViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_im_list, parent, false);
            return new ImViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ImViewHolder holder, int position) {
            final ImHistoryItem item = list.get(position);
            // Rows whose item_type is "customer" use the customer side; every other value, null
            // included, falls to the doctor side.
            if ("customer".equals(item.item_type)) {
                holder.lay_custom.setVisibility(View.VISIBLE);
                holder.lay_doc.setVisibility(View.GONE);
                // An empty head image URL falls back to the bundled default avatar.
                if (TextUtils.isEmpty(item.customer_head_img)) {
                    Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.iv_head_custom);
                } else {
                    Glide.with(mContext).load(item.customer_head_img).into(holder.iv_head_custom);
                }
                // message_type "0" is shown as text from MsgContent; any other value is shown as
                // an image loaded from mid_attach.
                if ("0".equals(item.message_type)) {
                    holder.img_custom.setVisibility(View.GONE);
                    holder.text_custom.setVisibility(View.VISIBLE);
                    holder.text_custom.setText(item.MsgContent);
                } else {
                    holder.img_custom.setVisibility(View.VISIBLE);
                    holder.text_custom.setVisibility(View.GONE);
                    Glide.with(holder.img_custom).load(item.mid_attach).into(holder.img_custom);
                }
            } else {
                holder.lay_doc.setVisibility(View.VISIBLE);
                holder.lay_custom.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.doctor_head_img)) {
                    Glide.with(mContext).load(R.drawable.icon_head_default).into(holder.iv_head_doc);
                } else {
                    Glide.with(mContext).load(item.doctor_head_img).into(holder.iv_head_doc);
                }
                if ("0".equals(item.message_type)) {
                    holder.img_doc.setVisibility(View.GONE);
                    holder.text_doc.setVisibility(View.VISIBLE);
                    holder.text_doc.setText(item.MsgContent);
                } else {
                    holder.img_doc.setVisibility(View.VISIBLE);
                    holder.text_doc.setVisibility(View.GONE);
                    Glide.with(holder.img_doc).load(item.mid_attach).into(holder.img_doc);
                }
            }

            // Both image views get a fresh listener on each bind, so a recycled holder always
            // opens the current item's max_attach. Nothing opens when max_attach is empty, and
            // can_del false is passed to PhotoViewActivity.
            holder.img_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.max_attach)) {
                        Intent intent = new Intent(ImHistoryActivity.this, PhotoViewActivity.class);
                        intent.putExtra("PATH", item.max_attach);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });

            holder.img_custom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.max_attach)) {
                        Intent intent = new Intent(ImHistoryActivity.this, PhotoViewActivity.class);
                        intent.putExtra("PATH", item.max_attach);
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }
    }

}
