/*
 * Shows a single zoomable image chosen by the "PATH" intent extra and, when the "can_del" extra is
 * true, offers a delete control. onCreate sets the layout and binds mImageView and rl_del before
 * initView runs, and initView needs both. Confirming the delete dialog posts a DelPhoto event with
 * the same path on the default EventBus and closes the screen, so the actual removal is left to
 * whoever subscribes to that event. Tapping the image closes the screen without posting anything.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.DelPhoto;
import com.CaldaLor.DoctorEyes.view.DelPhotoTipView;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends NewBaseActivity {
    @BindView(R.id.photoview)
    PhotoView mImageView;
    @BindView(R.id.rl_del)
    RCRelativeLayout rl_del;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_photoview);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        String path = getIntent().getStringExtra("PATH");
        // Special path keys map to bundled example images; anything else is loaded as a path/URL
        if (TextUtils.isEmpty(path)) {
            // TextUtils.isEmpty also returns true for null, so a missing extra lands here as well.
            Glide.with(mImageView).load(R.drawable.icon_exam).into(mImageView);
        } else {
            if ("img_cf_exam".equals(path)) {
                Glide.with(mImageView).load(R.drawable.ic_cf_exam_detail).into(mImageView);
            } else if ("img_jcjy_exam".equals(path)) {
                Glide.with(mImageView).load(R.drawable.ic_jcjy_exam_detail).into(mImageView);
            } else {
                Glide.with(mImageView).load(path).into(mImageView);
            }
        }

        mImageView.enable();
        // If the extra is missing or false, the delete row keeps the visibility set in the layout
        // and gets no listener.
        if (getIntent().hasExtra("can_del") && getIntent().getBooleanExtra("can_del", false)) {
            rl_del.setVisibility(View.VISIBLE);
            rl_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog view is built on each tap of the delete row.
                    DelPhotoTipView delPhotoTipView = new DelPhotoTipView(mContext);
                    delPhotoTipView.showDialog(new DelPhotoTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // path is captured from initView, so the event carries the raw extra;
                            // for the two bundled-image keys, that is the key string itself.
                            EventBus.getDefault().post(new DelPhoto(path));
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.photoview})
    public void onViewClicked() {
        finish();
    }
}
