/*
 * Runs a three-level region drill-down in a single list. Each tap stores the chosen province or
 * city and fetches the next level, and back re-fetches the level above. The shared list is
 * refilled in place and the adapter notified, so the adapter always shows the level that loaded
 * last. level changes only when a fetch succeeds, so while a load is pending or after it fails,
 * the title and request can be ahead of the list on screen. Earlier picks stay in fields and feed
 * both the next request and the final result.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.AddrListAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AddrItem;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Province / city / district picker (getProvinces, getCitys, getAreas). Picking a district returns
 * RESULT_OK with province_id/_name, city_id/_name and area_id/_name. Back goes up one level.
 */
public class CitySelectorActivity extends NewBaseActivity {
    private TextView tvTitle;
    private List<AddrItem> list = new ArrayList<>();
    private AddrListAdapter mAdapter;
    /** 0 provinces, 1 cities, 2 districts. */
    private int level = 0;
    /**
     * These are set by the first two taps and kept when going back, so a later pick at the same
     * level overwrites them. The result reads them together with the tapped district.
     */
    private String province_id, province_name, city_id, city_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selector);
        initView();
        loadLevel(0);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());
        RecyclerView rvAddr = findViewById(R.id.rv_addr);
        rvAddr.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddrListAdapter(mContext, list);
        rvAddr.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AddrListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // This reads the current level, not the requested one, so a tap made while the
                // next level is still loading acts on the list that is shown.
                AddrItem item = list.get(position);
                if (level == 0) {
                    province_id = item.getRegion_id();
                    province_name = item.getRegion_name();
                    loadLevel(1);
                } else if (level == 1) {
                    city_id = item.getRegion_id();
                    city_name = item.getRegion_name();
                    loadLevel(2);
                } else {
                    Intent data = new Intent();
                    data.putExtra("province_id", province_id);
                    data.putExtra("province_name", province_name);
                    data.putExtra("city_id", city_id);
                    data.putExtra("city_name", city_name);
                    data.putExtra("area_id", item.getRegion_id());
                    data.putExtra("area_name", item.getRegion_name());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Chooses the request and title for newLevel; levels 1 and 2 need province_id or city_id from
     * an earlier tap. The list and level change only on a successful response.
     */
    private void loadLevel(final int newLevel) {
        Observable<BaseResp<List<AddrItem>>> call;
        if (newLevel == 0) {
            call = NetTool.getApi().getProvinces();
            tvTitle.setText("选择省份");
        } else if (newLevel == 1) {
            call = NetTool.getApi().getCitys(province_id);
            tvTitle.setText(province_name);
        } else {
            call = NetTool.getApi().getAreas(city_id);
            tvTitle.setText(city_name);
        }
        showProgressDialog("加载中");
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<AddrItem>>>() {
                    @Override
                    public void onData(BaseResp<List<AddrItem>> ret) {
                        dismissProgressDialog();
                        // A load counts only with status "success", encode "200" and non-null
                        // data. Anything else toasts the server message and leaves the previous
                        // level and list in place.
                        if ("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null) {
                            level = newLevel;
                            list.clear();
                            list.addAll(ret.data);
                            mAdapter.notifyDataSetChanged();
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

    @Override
    public void onBackPressed() {
        // From districts (2), back reloads the cities for the stored province_id; from provinces
        // it closes with no result.
        if (level > 0) {
            loadLevel(level - 1);
        } else {
            super.onBackPressed();
        }
    }
}
