/*
 * Lists study entries page by page with a keyword search, and opens StudyDetailsWebViewActivity
 * for a tapped entry. The type extra picks one of three list endpoints and the adapter: type 2
 * gets a three-column image grid, the other types a text list with an icon and a preview. loadList
 * requests the current page for the current key. bindresultDate clears list1 on page 1 or appends
 * to it, then refreshes the adapter and the empty view; doresultError rolls back the page number.
 * Pull-to-refresh, load-more and Enter in the search field all go through loadList and share the
 * page counter.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class StudyListActivity extends NewBaseActivity {
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_emty)
    LinearLayout layoutEmty;
    MyRecycleViewAdapter mAdapter1;
    /**
     * One row store read by both adapters. Each row is a map of string fields, and its keys depend
     * on type.
     */
    ArrayList<HashMap<String, String>> list1 = new ArrayList<>();
    Gson gson = new Gson();
    private boolean is_refresh = false;
    /**
     * page counts from 1 and is moved forward before a load-more request, so a failed request has
     * to undo the step in doresultError.
     */
    private int page = 1;
    /**
     * Rows requested per page.
     */
    private int limit = 15;
    private int type = 0;
    MyYaoCaiAdapter mAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_list_activity);
        // Binding must come before initView, which uses the bound views. initData then starts the
        // first load with a progress dialog.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        if (!title.isEmpty()) {
            tvTitle.setText(title);
        }

        mAdapter1 = new MyRecycleViewAdapter();
        mAdapter2 = new MyYaoCaiAdapter();
        // Both adapters are created, but only the one matching type is attached; bindresultDate
        // notifies that same one.
        if (type == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(mAdapter2);
        } else {
            recyclerView.setAdapter(mAdapter1);
        }

        // Refresh restarts at page 1, so the next result replaces the list instead of adding to
        // it.
        refresh.setOnRefreshListener(refreshLayout -> {
            is_refresh = true;
            page = 1;
            loadList(false);
        });
        // Load-more asks for the next page, so after page 2 it requests page 3, and the new rows
        // are appended.
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                is_refresh = true;
                page = page + 1;

                loadList(false);
            }
        });

        // Cancel clears the key and hides the keyboard but sends no new request, so the list stays
        // as loaded.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKey.setText("");
                etKey.clearFocus();
                tvCancel.requestFocus();
                HelpUtils.hideSoftInput(getActivity(), tvCancel);
            }
        });
        // The clear icon, visible only while the key has text, empties the field and reopens the
        // keyboard on it.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKey.setText("");
                etKey.requestFocus();
                HelpUtils.showSoftInput(mContext, etKey);
            }
        });
        // The cancel label is shown only while the search field has focus.
        etKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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
                    // 显示
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down with a real KeyEvent starts a search. IME actions that
                // pass a null event return false and get default handling. The search resets page
                // to 1, so its results replace the list.
                if (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    page = 1;
                    loadList(true);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Takes focus off the search field, hides the keyboard, optionally shows a progress dialog,
     * and requests the current page for the key as typed, even when it is empty.
     */
    private void loadList(boolean isShowDialog) {
        tvCancel.requestFocus();
        HelpUtils.hideSoftInput(getActivity(), tvCancel);
        if (isShowDialog) {
            showProgressDialog("加载中");
        }
        String key = etKey.getText().toString();
        if (type == 1) {
            // page and limit are sent as strings; page 2 with limit 15 becomes "2" and "15".
            NetTool.getApi().get_zydc_list(key, page + "", limit + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            doresultError();
                        }
                    });
        }
        if (type == 2) {
            NetTool.getApi().get_zcy_list(key, page + "", limit + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            doresultError();
                        }
                    });
        }
        if (type == 3) {
            NetTool.getApi().get_fj_list(key, page + "", limit + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            doresultError();
                        }
                    });
        }
    }

    /**
     * Runs on the main thread for each successful call. It first closes the dialog and both
     * refresh animations, so these end even when status or encode reject the response and the list
     * is left unchanged.
     */
    void bindresultDate(BaseResp<Object> resp) {
        dismissProgressDialog();
        is_refresh = false;
        refresh.finishRefresh();
        refresh.finishLoadmore();
        if ("success".equals(resp.status)) {
            if ("200".equals(resp.encode)) {
                if (resp.data != null) {
                    // Page 1 means a new search or a refresh, so old rows are dropped before
                    // adding; later pages append.
                    if (page == 1) {
                        list1.clear();
                    }
                    // data is turned back into JSON by x2json and parsed by Gson into string maps.
                    // If parsing fails the trace is printed and nothing is added, so a failed page
                    // 1 leaves the list empty and shows the empty layout.
                    try {
                        ArrayList<HashMap<String, String>> zydcReplayList = gson.fromJson(JsonUtils.x2json(resp.data), new TypeToken<ArrayList<HashMap<String, String>>>() {
                        }.getType());
                        list1.addAll(zydcReplayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (type == 2) {
                        mAdapter2.notifyDataSetChanged();
                    } else {
                        mAdapter1.notifyDataSetChanged();
                    }
                    // The empty layout replaces the refresh container only when no rows remain,
                    // for example after a search with no matches on page 1.
                    if (list1.size() == 0) {
                        refresh.setVisibility(View.GONE);
                        layoutEmty.setVisibility(View.VISIBLE);
                    } else {
                        refresh.setVisibility(View.VISIBLE);
                        layoutEmty.setVisibility(View.GONE);
                    }

                }

            }
        }
    }

    /**
     * Undoes the page step of a failed load-more: page 3 falls back to 2, so the next load-more
     * asks for page 3 again. Page 1 is never decremented.
     */
    void doresultError() {
        if (page > 1) {
            page--;
        }
        dismissProgressDialog();
        is_refresh = false;
        refresh.finishRefresh();
        refresh.finishLoadmore();
    }

    @Override
    public void initData() {
        loadList(true);
    }

    @Override
    public void initEvent() {

    }

    class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.MyHolder> {
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_list_new, parent, false);
            return new MyHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Type 1 rows use the Cell_BiaoTi and NeiRong keys. Other types use name and the
            // content preview built below.
            if (type == 1) {
                holder.img_item.setImageDrawable(getDrawable(R.drawable.ic_zydc_item));
                holder.tv_name.setText(list1.get(position).get("Cell_BiaoTi"));
                holder.tv_content.setText(list1.get(position).get("NeiRong"));
            } else {
                holder.img_item.setImageDrawable(getDrawable(R.drawable.ic_fj_item));
                holder.tv_name.setText(list1.get(position).get("name"));
                String demo = list1.get(position).get("content");
                if (demo == null) {
                    demo = "";
                }
                // The preview starts at the marker "【处方", drops the last character and strips
                // "<br>". For example, "x【处方a<br>b。" becomes "【处方ab". Content without the marker
                // is shown from its start.
                int start = Math.max(demo.indexOf("【处方"), 0);
                // end is never less than start. Null content, turned into the empty string above,
                // gives start 0 and end 0 and so an empty preview rather than an exception.
                int end = Math.max(demo.length() - 1, start);
                String truth = demo.substring(start, end).replaceAll("<br>", "");
                holder.tv_content.setText(truth);
            }
            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the same type, which decides the endpoint it calls
                    // for id. Type 1 rows pass Cell_ID as id; the others pass id.
                    Intent intent = new Intent(StudyListActivity.this, StudyDetailsWebViewActivity.class);
                    if (type == 1) {
                        intent.putExtra("title", list1.get(position).get("Cell_BiaoTi"));
                        intent.putExtra("id", list1.get(position).get("Cell_ID"));
                    } else {
                        intent.putExtra("title", list1.get(position).get("name"));
                        intent.putExtra("id", list1.get(position).get("id"));
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list1.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_content;
            RelativeLayout lay_item;
            ImageView img_item;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_name = itemView.findViewById(R.id.tv_name);
                lay_item = itemView.findViewById(R.id.lay_item);
                img_item = itemView.findViewById(R.id.img_item);
            }
        }
    }

    class MyYaoCaiAdapter extends RecyclerView.Adapter<MyYaoCaiAdapter.MyYcHolder> {
        @NonNull
        @Override
        public MyYcHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_yc_list, parent, false);
            return new MyYcHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyYcHolder holder, @SuppressLint("RecyclerView") int position) {
            // The image URL is the base URL followed by the row's path, so a path of upload/x.jpg
            // loads from the base URL plus upload/x.jpg.
            Glide.with(StudyListActivity.this.getApplicationContext()).load(NetTool.baseUrl()+list1.get(position).get("path")).into(holder.img_yc);
            holder.tv_name.setText(list1.get(position).get("name"));
            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This adapter is attached only when type is 2 and type is not changed after
                    // initView, so the detail screen always receives type 2 from here.
                    Intent intent = new Intent(StudyListActivity.this, StudyDetailsWebViewActivity.class);
                    intent.putExtra("title", list1.get(position).get("name"));
                    intent.putExtra("id", list1.get(position).get("id"));
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list1.size();
        }

        class MyYcHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            RelativeLayout lay_item;
            ImageView img_yc;

            public MyYcHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                lay_item = itemView.findViewById(R.id.lay_item);
                img_yc = itemView.findViewById(R.id.img_yc);
            }
        }
    }
}
