/*
 * Lets the user pick symptoms of one illness from a two-pane list and reports the choice through
 * EventBus. loadSymp fetches the symptom categories, marks symptoms whose titles appear in the
 * spus extra as selected, and fills listData, which both adapters share. The left pane lists
 * categories, and the right pane lists every category's symptoms under pinned headers. Tapping a
 * category highlights it and scrolls the right pane to that section. confirm gathers every
 * selected symptom, tags each with its category index, and posts them with the illness id, name
 * and ICD code.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.SmartHelpLeftListAdapter;
import com.CaldaLor.DoctorEyes.adapter.TestSectionedAdapter;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSymp;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.SelSmartHelpEvent;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.PinnedHeaderListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Second step of the smart diagnosis assistant (extras ill_id, ill_name, icd, spus, patient_sex):
 * the illness's symptoms by category (getSymp); the ones already chosen (spus) start selected.
 * 确定 posts SelSmartHelpEvent (illness + selected symptoms) for the consultation form and closes.
 */
public class SmartHelpActivity extends NewBaseActivity {
    private String ill_id, ill_name, icd;
    /**
     * Both adapters hold this same list object, so it is cleared and refilled in place and both
     * are notified after each change.
     */
    private final List<SmartHelpSymp> listData = new ArrayList<>();
    private SmartHelpLeftListAdapter leftAdapter;
    private TestSectionedAdapter rightAdapter;
    private ListView lvLeft;
    private PinnedHeaderListView lvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_help);
        initView();
        loadSymp();
    }

    @Override
    public void initView() {
        ill_id = getIntent().getStringExtra("ill_id");
        ill_name = getIntent().getStringExtra("ill_name");
        icd = getIntent().getStringExtra("icd");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(ill_name == null ? "" : ill_name);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        lvLeft = findViewById(R.id.lv_left);
        lvRight = findViewById(R.id.lv_right);
        leftAdapter = new SmartHelpLeftListAdapter(mContext, listData);
        lvLeft.setAdapter(leftAdapter);
        rightAdapter = new TestSectionedAdapter(mContext, listData);
        lvRight.setAdapter(rightAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < listData.size(); i++) {
                    // Afterwards exactly one category, the one tapped, has is_sel true.
                    listData.get(i).is_sel = i == position;
                }
                leftAdapter.notifyDataSetChanged();
                // Each section is one header row plus its items in the flat right list.
                int rightPosition = 0;
                // For sections of 3 and 2 symptoms, a tap on position 2 gives (3+1)+(2+1)=7, the
                // header row of the third section.
                for (int i = 0; i < position; i++) {
                    rightPosition += rightAdapter.getCountForSection(i) + 1;
                }
                lvRight.setSelection(rightPosition);
            }
        });
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void loadSymp() {
        showProgressDialog("加载中");
        NetTool.getApi().getSymp(ill_id, getIntent().getStringExtra("patient_sex"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<SmartHelpSymp>>>() {
                    @Override
                    public void onData(BaseResp<List<SmartHelpSymp>> ret) {
                        dismissProgressDialog();
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            // Symptoms already on the form start selected.
                            Set<String> chosen = new HashSet<>();
                            // The earlier choice arrives as a JSON list of SmartHelpSpus; only
                            // titles are kept, so matching is by title, and a title found in two
                            // categories selects both.
                            List<SmartHelpSpus> old = JsonUtils.json2List(getIntent().getStringExtra("spus"), SmartHelpSpus.class);
                            if (old != null) {
                                for (SmartHelpSpus spu : old) {
                                    if (spu != null && !TextUtils.isEmpty(spu.title)) {
                                        chosen.add(spu.title);
                                    }
                                }
                            }
                            // Cleared only after a success reply, so a failed reply leaves the
                            // rows as they were.
                            listData.clear();
                            for (SmartHelpSymp symp : ret.data) {
                                // A category without symptoms gets an empty list, so the loop
                                // below and confirm can iterate it without a null check.
                                if (symp.spus == null) {
                                    symp.spus = new ArrayList<>();
                                }
                                for (SmartHelpSpus spu : symp.spus) {
                                    // sel is written for every symptom, not only the matches, so
                                    // the flag holds exactly the earlier choice.
                                    spu.sel = chosen.contains(spu.title);
                                }
                                listData.add(symp);
                            }
                            // The first category starts highlighted, matching the right pane,
                            // which starts at its top.
                            if (listData.size() > 0) {
                                listData.get(0).is_sel = true;
                            }
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(ret.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    private void confirm() {
        List<SmartHelpSpus> selected = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            // spus is non-null for every category loaded by loadSymp, since null lists were
            // replaced there.
            for (SmartHelpSpus spu : listData.get(i).spus) {
                if (spu.sel) {
                    // parent_index records the symptom's category position in listData at confirm
                    // time, so a receiver can tell which category it came from.
                    spu.parent_index = i;
                    selected.add(spu);
                }
            }
        }
        SelSmartHelpEvent event = new SelSmartHelpEvent();
        event.id = ill_id;
        event.title = ill_name;
        event.icd = icd;
        event.spus = selected;
        // Posted on the default bus before finishing; an empty selection is still posted, with an
        // empty spus list.
        EventBus.getDefault().post(event);
        finish();
    }
}
