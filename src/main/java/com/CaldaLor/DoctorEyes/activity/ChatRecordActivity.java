/*
 * Pages through the im_message_list messages of the check-in named by the extra check_in_id, 20
 * per page, into a list shared with ChatRecordAdapter. Pull-to-refresh resets to page 1, and the
 * list is cleared when that page answers; load-more asks for the next page and appends to the
 * list. page is advanced before each request and rolled back when a later page comes back empty or
 * fails, so the next load-more retries it. The adapter's addListener hook opens PhotoViewActivity
 * with the message's real_avatar as PATH.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.ChatRecordAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.ChatBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Read-only chat record of a check-in (extra check_in_id, im_message_list); the header shows the
 * check-in time, an image message opens PhotoViewActivity.
 */
public class ChatRecordActivity extends NewBaseActivity {
    private String check_in_id;
    private List<ChatBean> list = new ArrayList<>();
    private ChatRecordAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * The 1-based page of the most recent request; it starts at 1 for the first load from
     * onCreate.
     */
    private int page = 1;
    private int limit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        initView();
        loadList();
    }

    @Override
    public void initView() {
        check_in_id = getIntent().getStringExtra("check_in_id");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("聊天记录");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        mRefresh = findViewById(R.id.refresh);
        RecyclerView rvChat = findViewById(R.id.rv_chat);
        rvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ChatRecordAdapter(mContext, list, "") {
            @Override
            public void addListener(ChatBean bean) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("PATH", bean.real_avatar);
                startActivity(intent);
            }
        };
        rvChat.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadList();
        });
        mRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                loadList();
            }
        });
    }

    private void loadList() {
        NetTool.getApi().im_message_list(check_in_id, String.valueOf(page), String.valueOf(limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<ChatBean>>>() {
                    @Override
                    public void onData(BaseResp<List<ChatBean>> ret) {
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator is left spinning.
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            // A refresh clears the list only once its answer succeeds, so a failed
                            // refresh keeps the old messages on screen.
                            if (page == 1) {
                                list.clear();
                            }
                            // For example, with 40 messages, page 3 returns none, so page drops
                            // back to 2 and the next load-more asks for page 3 again; the empty
                            // data adds nothing.
                            if (ret.data.size() == 0 && page > 1) {
                                page--;
                            }
                            list.addAll(ret.data);
                            // check_in_time is read from the response itself, not from data; a
                            // null value is replaced by "" before it reaches the adapter.
                            mAdapter.setmTime(ret.check_in_time == null ? "" : ret.check_in_time);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 is never decremented, so a failed refresh still requests page 1
                        // next time.
                        if (page > 1) {
                            page--;
                        }
                        mRefresh.finishRefresh();
                        mRefresh.finishLoadmore();
                    }
                });
    }
}
