/*
 * Pages through a list of attachments, showing one zoomable image at a time with a title and
 * left/right arrows. initView parses the "fujianlist" JSON extra into fujianList, reads the
 * starting "position", and loads that entry. showJianTou then sets the title from the entry's type
 * and shows each arrow only when an entry exists on that side. onClick moves position by one,
 * reloads the image the same way and calls showJianTou again, which keeps position and the arrows
 * in step.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewMoreActivity extends NewBaseActivity {
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.photoview)
    PhotoView mImageView;
    /**
     * Replaced wholesale in initView by the parsed list.
     */
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();
    /**
     * Index of the entry on screen; it starts from the "position" extra, defaulting to 0, and is
     * changed only by the arrow taps.
     */
    int position = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_more);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        fujianList = JsonUtils.json2List(getIntent().getStringExtra("fujianlist"), FuJianInitBean.FujianBean.class);
        position = getIntent().getIntExtra("position",0);
        if(fujianList != null && fujianList.size() > 0){
            // If position is at or past the list size, no image loads, but showJianTou still sets
            // the arrows.
            if(fujianList.size() > position){
                // For "new_drug_review" the content holds a drawable resource id
                if("new_drug_review".equals(fujianList.get(position).type)){
                    mImageView.setImageResource(Integer.parseInt(fujianList.get(position).content));
                }else {
                    // For every other type, content is passed straight to Glide as the image
                    // source.
                    Glide.with(mImageView).load(fujianList.get(position).content).into(mImageView);
                }
            }
        }
        showJianTou();
        mImageView.enable();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
    /**
     * The title is set only for the six listed types; any other type leaves the label's existing
     * text, which after paging is the previous entry's title. Example with 3 entries: position 0
     * hides left and shows right, position 1 shows both, and position 2 shows left and hides
     * right.
     */
    void showJianTou(){
        if(fujianList != null && fujianList.size() > 0){
            if(fujianList.size() > position){
                if ("face".equals(fujianList.get(position).type)) {
                    textName.setText("面诊照片");
                }
                if ("tongue".equals(fujianList.get(position).type)) {
                    textName.setText("舌诊照片");
                }
                if ("visiting".equals(fujianList.get(position).type)) {
                    textName.setText("就诊时的照片");
                }
                if ("cf_img".equals(fujianList.get(position).type)) {
                    textName.setText("历史病历");
                }
                if ("check_report".equals(fujianList.get(position).type)) {
                    textName.setText("检查检验报告");
                }
                if ("sicken".equals(fujianList.get(position).type)) {
                    textName.setText("患病处照片");
                }
            }
        }
        if(position > 0){
            imgLeft.setVisibility(View.VISIBLE);
        }else {
            imgLeft.setVisibility(View.GONE);
        }
        // With a single entry, size - 1 is 0, so both arrows stay hidden.
        if(position < fujianList.size() - 1){
            imgRight.setVisibility(View.VISIBLE);
        }else {
            imgRight.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.img_left, R.id.img_right, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                // The guard makes a tap at the first entry do nothing, matching the hidden left
                // arrow.
                if(position > 0){
                    position = position - 1;
                    if("new_drug_review".equals(fujianList.get(position).type)){
                        // Clearing Glide's request on this view first stops an earlier load from
                        // later overwriting the resource image set next.
                        Glide.with(mImageView).clear(mImageView);
                        mImageView.setImageResource(Integer.parseInt(fujianList.get(position).content));
                    }else {
                        Glide.with(mImageView).load(fujianList.get(position).content).into(mImageView);
                    }
                    showJianTou();
                }
            break;
            case R.id.img_right:
                // The upper bound mirrors showJianTou's right-arrow rule, so position never leaves
                // 0..size-1.
                if (position < fujianList.size() - 1){
                    position = position + 1;
                    if("new_drug_review".equals(fujianList.get(position).type)){
                        Glide.with(mImageView).clear(mImageView);
                        mImageView.setImageResource(Integer.parseInt(fujianList.get(position).content));
                    }else {
                        Glide.with(mImageView).load(fujianList.get(position).content).into(mImageView);
                    }
                    showJianTou();
                }
            break;
            case R.id.img_close:
                // Closing needs no bounds check and works even when the list is empty.
                finish();
            break;
        }
    }
}
