/*
 * Shows a zoomable picture inside a framed area and, on confirm, saves a square crop of that area
 * to a file whose path goes back to the caller. The image comes from the "PATH" extra, or from a
 * bundled drawable when that extra is empty or absent. Cancel just finishes without setting a
 * result. What gets saved is a rendering of the layImg container as it looks on screen, so it
 * includes any pan or zoom the user applied.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewAttacher;

import java.io.File;

public class MengBanPictureActivity extends NewBaseActivity {

    @BindView(R.id.photoview)
    PhotoView mImageView;
    @BindView(R.id.lay_img)
    LinearLayout layImg;
    PhotoViewAttacher attacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mengban_pic);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The attacher wraps the PhotoView to handle gestures. A minimum scale of 0.2 lets the
        // image shrink to a fifth of its base size.
        attacher = new PhotoViewAttacher(mImageView);
        String PATH_32 = getIntent().getStringExtra("PATH");
        if (TextUtils.isEmpty(PATH_32)) {
            Glide.with(mImageView).load(R.drawable.icon_exam).into(mImageView);
        } else {
            Glide.with(mImageView).load(PATH_32).into(mImageView);
        }
        attacher.setMinimumScale(0.2f);
        attacher.setZoomable(true);
        mImageView.setZoomable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.bt_cancel, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_confirm:
                savePic();
                break;
        }
    }

    private void savePic() {

        // Snapshot of the container, including the current zoom and pan.
        Bitmap bitmap = ConvertUtils.view2Bitmap(layImg);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Cuts a width-by-width square centred vertically. For a 1080x1920 snapshot the top is
        // (1920-1080)/2 = 420, which keeps rows 420 to 1499. createBitmap needs the square to lie
        // inside the source, and that holds when height is at least width.
        bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);

        // PhotoUtils writes the compressed image to a file. Only that file's path leaves this
        // screen.
        File file = PhotoUtils.compressByQuality(bitmap, 80,200);

        Intent intent = new Intent();
        intent.putExtra("mengban_pic_path", file.getPath());
        // The result intent carries the path under "mengban_pic_path" with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Recycling after finish works because the file is already written, and finish only
        // schedules the activity's teardown.
        bitmap.recycle();
    }
}
