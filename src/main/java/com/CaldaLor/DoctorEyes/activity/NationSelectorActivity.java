/*
 * Feeds a fixed in-memory list of nationality names to NationListAdapter. The adapter reports the
 * tapped name itself, not a position, and that name goes straight back as the "nation" extra with
 * RESULT_OK. Back finishes without a result, so the caller receives RESULT_CANCELED and keeps its
 * previous value.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.NationListAdapter;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 民族 picker for AddUserActivity: the 56 nationalities; a tap returns RESULT_OK with "nation".
 */
public class NationSelectorActivity extends NewBaseActivity {
    /**
     * Arrays.asList returns a fixed-size list shared by every instance, so adding or removing
     * items throws. The order here is the order shown on screen.
     */
    private static final List<String> NATIONS = Arrays.asList(
            "汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族",
            "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族",
            "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族",
            "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族",
            "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族",
            "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nation_selector);
        initView();
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("选择民族");
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        RecyclerView rvNation = findViewById(R.id.rv_nation);
        rvNation.setLayoutManager(new LinearLayoutManager(mContext));
        NationListAdapter adapter = new NationListAdapter(mContext, NATIONS);
        adapter.setOnItemClickListener(new NationListAdapter.OnItemClick() {
            @Override
            public void onItemClick(String nation) {
                Intent data = new Intent();
                data.putExtra("nation", nation);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        rvNation.setAdapter(adapter);
    }
}
