/*
 * Opens one of three reference lists or runs a keyword search across them and lists the matches.
 * Each tile passes its title and a type number to StudyListActivity through openList. A search
 * refills results and names together, index for index. results keeps each raw map for opening the
 * detail screen, and names holds the text the ArrayAdapter shows. Tapping a row reads name, id and
 * type from the map at that position and opens StudyDetailsWebViewActivity.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习空间 hub: tiles for 中药大辞典 (type 1), 中成药 (type 2) and 方剂 (type 3) open
 * StudyListActivity; the search box searches all three (get_study_main_list). A result row is a map
 * with type, id and name and opens StudyDetailsWebViewActivity.
 */
public class StudyMainActivity extends NewBaseActivity {
    private EditText etKey;
    /**
     * Raw result maps, parallel to names; row i of the list view maps to results.get(i), so the
     * two lists must always be filled and cleared together.
     */
    private List<HashMap> results = new ArrayList<>();
    /**
     * The ArrayAdapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_main);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("学习空间");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvZydc = findViewById(R.id.tv_zydc);
        TextView tvZcy = findViewById(R.id.tv_zcy);
        TextView tvFj = findViewById(R.id.tv_fj);
        tvZydc.setText("中药大辞典");
        tvZcy.setText("中成药");
        tvFj.setText("方剂");
        tvZydc.setOnClickListener(v -> openList("中药大辞典", 1));
        tvZcy.setOnClickListener(v -> openList("中成药", 2));
        tvFj.setOnClickListener(v -> openList("方剂", 3));

        ListView lvResult = findViewById(R.id.lv_result);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap item = results.get(position);
                Intent intent = new Intent(mContext, StudyDetailsWebViewActivity.class);
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                intent.putExtra("title", String.valueOf(item.get("name")));
                intent.putExtra("id", String.valueOf(item.get("id")));
                // type goes through toInt because the parsed map may hold it as a fractional
                // number or as a string.
                intent.putExtra("type", toInt(item.get("type")));
                startActivity(intent);
            }
        });

        etKey = findViewById(R.id.et_key);
        etKey.setHint("搜索");
        etKey.setSingleLine(true);
        etKey.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key-down, so one
                // press runs one search and the key-up does not run a second.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(etKey.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void openList(String title, int type) {
        Intent intent = new Intent(mContext, StudyListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Parses through double so "2", "2.0" and a Double 2.0 all give 2, while null or any text that
     * does not parse gives 0.
     */
    private static int toInt(Object o) {
        try {
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    private void search(String keywords) {
        // keywords is already trimmed, so a box holding only spaces is refused here and no request
        // is sent.
        if (keywords.isEmpty()) {
            ToastUtil.show("请输入关键字");
            return;
        }
        showProgressDialog("加载中");
        NetTool.getApi().get_study_main_list(keywords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Both lists are cleared before the status check, so a failed or empty
                        // reply leaves the list empty and shows the not-found toast.
                        results.clear();
                        names.clear();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // data arrives untyped, so it is turned back into JSON and parsed as a
                            // list of maps, one map per result row.
                            List<HashMap> list = JsonUtils.json2List(JsonUtils.x2json(resp.data), HashMap.class);
                            if (list != null) {
                                for (HashMap item : list) {
                                    results.add(item);
                                    // names gets one entry per map even when name is missing,
                                    // which keeps its indexes aligned with results.
                                    names.add(String.valueOf(item.get("name")));
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (results.isEmpty()) {
                            ToastUtil.show("没有找到相关内容");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the previous results stay on screen, since only
                        // onData clears them.
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}
