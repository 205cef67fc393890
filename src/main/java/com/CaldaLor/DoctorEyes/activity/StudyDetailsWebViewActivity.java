/*
 * Shows one study entry as HTML in a bridge-enabled WebView, chosen by the title, id and type
 * extras. Type 1 requests a menu: its first page is shown at once and its catalog fills a chapter
 * list in an overlay. Types 2 and 3 request a detail record and show its content field. Every
 * response goes through bindresultDate, which points resource paths at the server base URL and
 * loads the HTML; tapping a chapter fetches that chapter and replaces the page the same way.
 * initView reads the extras that initData then uses, so onCreate must keep that order.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.StudyMLInfo;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class StudyDetailsWebViewActivity extends NewBaseActivity {

    String title;
    String id;
    /**
     * type picks the endpoint: 1 for a menu with chapters, 2 and 3 for detail records. Any other
     * value, including the default 0 when the extra is absent, makes initData send no request.
     */
    int type = 0;

    TextView mTvTitle;
    DWebView mWebView;
    TextView mTvMenu;
    Button btnCancel;
    private RelativeLayout lay_menu_list;
    RecyclerView recyclerView;
    /**
     * Chapter catalog for type 1. bindresultDate replaces the whole list rather than appending,
     * and MyRVAdapter reads this field each time it binds a row.
     */
    List<StudyMLInfo.StudyMLItem> list1 = new ArrayList<>();
    MyRVAdapter mAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_webview);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mTvTitle = findView(R.id.tv_title);
        mWebView = findView(R.id.webView);
        mTvMenu = findView(R.id.tv_menu);
        btnCancel = findView(R.id.btn_cancel);
        lay_menu_list = findViewById(R.id.lay_menu_list);
        recyclerView = findViewById(R.id.list_view_menu);

        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        mTvTitle.setText(title);
        // The menu label appears only for type 1, the only type that receives a chapter catalog.
        if (type == 1) {
            mTvMenu.setVisibility(View.VISIBLE);
        } else {
            mTvMenu.setVisibility(View.GONE);

        }

        // The chapter overlay is opened from the menu label. It is closed by the cancel button or
        // after a chapter has loaded.
        mTvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_menu_list.setVisibility(View.VISIBLE);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_menu_list.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // The three branches differ only in the endpoint. Each delivers its response on the main
        // thread, because bindresultDate touches views. Errors get only BaseObserver's default
        // handling, so the page stays blank.
        if (type == 1) {
            NetTool.getApi().get_zydc_menu(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
        // 中草药
        if (type == 2) {
            NetTool.getApi().get_zcy_details(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
        // 方剂
        if (type == 3) {
            NetTool.getApi().get_fj_details(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResp<Object>>() {
                        @Override
                        public void onData(BaseResp<Object> resp) {
                            bindresultDate(resp);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }


    }

    /**
     * Acts only when status is success, encode is 200 and data is non-null; otherwise nothing is
     * shown. data is turned back into JSON by x2json, then parsed into StudyMLInfo for type 1 or
     * into a plain map for the other types.
     */
    void bindresultDate(BaseResp<Object> resp) {
        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
            if (resp.data != null) {
                StudyMLInfo info = JsonUtils.json2Class(JsonUtils.x2json(resp.data), StudyMLInfo.class);
                String content = "";
                if (type == 1) {
                    String ht = info.first_page.NeiRong;
                    // The first page's heading is put in front as a blue paragraph. For example,
                    // heading X with body <p>Y</p> gives <p><font
                    // color='blue'>X</font></p><p>Y</p>.
                    String title = "<p><font color='blue'>" + info.first_page.BiaoTi + "</font></p>" + ht;
                    content = title;
                    Log.e("bindresultDate: ", "list1.size = " + list1.size());
                    // The catalog replaces list1, and a fresh adapter is attached so the
                    // RecyclerView reads the new list from the start.
                    list1 = info.catalogs;
                    Log.e("bindresultDate: ", "list1.size = " + list1.size());
                    mAdapter1 = new MyRVAdapter();
                    recyclerView.setAdapter(mAdapter1);
                } else {
                    Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                    content = map.get("content").toString();
                }
                // replaceAll puts the base URL in front of every occurrence of upload, so
                // src='upload/a.png' becomes the base URL followed by upload/a.png. The page is
                // loaded with a null base URL, so these paths would otherwise not point at the
                // server.
                if (content != null && content.contains("upload")) {
                    content = content.replaceAll("upload", NetTool.baseUrl() + "upload");
                }
                // replaceAll removes the four letters null wherever they appear in the HTML, not
                // only as whole words.
                if (content != null && content.contains("null")) {
                    content = content.replaceAll("null", "");
                }
                // Wide viewport with overview mode fits the page to the screen width. Text zoom
                // 250 draws text at 250 percent of normal size.
                WebSettings ws = mWebView.getSettings();
                ws.setUseWideViewPort(true);
                ws.setLoadWithOverviewMode(true);
                ws.setTextZoom(250);
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void initEvent() {

    }

    class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.MyHolder> {

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Holders are marked not recyclable, so each row keeps its holder and the position
            // captured by its click listener stays tied to that row.
            holder.setIsRecyclable(false);
            holder.textView.setText(Html.fromHtml(list1.get(position).BiaoTi));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches the tapped chapter by its ID. On success the chapter's NeiRong field
                    // replaces the page and the overlay closes.
                    NetTool.getApi().get_zydc_details_chapter(list1.get(position).ID).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp<Object> resp) {
                                    if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                                        if (resp.data != null) {
                                            String content = "";
                                            // If parsing throws, the stack trace is printed and
                                            // whatever content holds at that point is still loaded
                                            // below. At first that is the empty string.
                                            try {
                                                Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
                                                if (map != null) {
                                                    // A missing or null NeiRong leaves content empty,
                                                    // which gives a blank page rather than an exception.
                                                    if (map.get("NeiRong") != null) {
                                                        content = map.get("NeiRong").toString();
                                                    }
                                                }
                                                // Only the upload prefix is applied here; the null
                                                // removal that bindresultDate does is not applied.
                                                if (content != null && content.contains("upload")) {
                                                    content = content.replaceAll("upload", NetTool.baseUrl() + "upload");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            WebSettings ws = mWebView.getSettings();
                                            ws.setUseWideViewPort(true);
                                            ws.setLoadWithOverviewMode(true);
                                            ws.setTextZoom(250);
                                            lay_menu_list.setVisibility(View.GONE);
                                            mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                }
                            });
                }
            });
        }

        @Override
        public int getItemCount() {
            return list1.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_centent);
            }
        }
    }
}
