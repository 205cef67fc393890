/*
 * Runs a camera screen on the legacy android.hardware.Camera API: it previews on a SurfaceView,
 * takes a picture once autofocus succeeds, crops it to a square on a worker thread, compresses it
 * through PhotoUtils and returns the file path to the caller under "mengban_path". The gallery
 * button instead passes storage and camera permission dialogs, picks one image with Matisse, hands
 * it to MengBanPictureActivity and forwards that result path under the same key. The camera field
 * is shared state: SurfaceCallback opens it when the surface is created and releases it when the
 * surface is destroyed, and switchCamera replaces it in between. A three-page help ViewPager can
 * replace the camera layout until it is confirmed on its last page.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.banner.holder.MZViewHolder;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakeCameraActivitynew extends NewBaseActivity {

    private SurfaceView surfaceView;
    private Button btn_turn_camera;
    private Button btn_take_pic;
    private Button btn_xiangce;
    private ImageView btn_back;
    private ImageView helpBtn;
    private ImageView flashBtn;

    private Camera camera;
    private Camera.Parameters parameters = null;
    Bundle bundle = null;
    /**
     * Holder saved in surfaceCreated so that switchCamera can attach a newly opened camera to the
     * same surface.
     */
    SurfaceHolder myholder;

    /**
     * Last cropped capture, kept so onDestroy can recycle it.
     */
    Bitmap bit;
    /**
     * Allows one capture at a time: cleared just before takePicture and set back as soon as the
     * picture callback fires.
     */
    private boolean canTakepic = true;
    private int screenWidth;
    private int screenHeight;
    private Context context;
    /**
     * Either 0 or 1, toggled by switchCamera; surfaceCreated opens this id and cutImage reads its
     * facing.
     */
    private int cameraId = 0;


    @BindView(R.id.lay_camera)
    RelativeLayout layCamera;
    @BindView(R.id.banner_normal)
    ViewPager bannerNormal;
    @BindView(R.id.lay_banner)
    RelativeLayout layBanner;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    /**
     * The three help pages, served by index from the adapter below and reused rather than
     * recreated.
     */
    private List<View> viewList;
    private View view1;
    private View view2;
    private View view3;
    private TextView page_tv;
    private TextView cancel_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_camera_new);
        ButterKnife.bind(this);
        context = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        out_size = screenWidth;

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        btn_take_pic = findViewById(R.id.btn_take_pic);
        btn_take_pic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The camera is null until surfaceCreated has opened it, after surfaceDestroyed,
                // or if opening failed.
                if (camera != null) {
                    try {
                        // A picture is taken only when autofocus reports success; a failed focus
                        // does nothing and the user must press again. The lambda's camera
                        // parameter shadows the field.
                        camera.autoFocus((success, camera) -> {
                            if (success) {
                                // Stops a second takePicture while one is still in flight.
                                if (canTakepic) {
                                    canTakepic = false;
                                    // 调用camera类的takePicture方法拍摄相片，它需要三个监听器做参数。
                                    camera.takePicture(null, null, new MyPictureCallback());
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown by autoFocus is printed and that press is dropped.
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_xiangce = findViewById(R.id.btn_xiangce);
        btn_xiangce.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                takePic();

            }
        });

        helpBtn = findViewById(R.id.helpBtn);
        helpBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Help mode hides the whole camera layout and shows the banner pager in its place.
                layCamera.setVisibility(View.GONE);
                layBanner.setVisibility(View.VISIBLE);
            }
        });

        btnSure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only the last of the three pages (index 2) closes help; on earlier pages the
                // button does nothing. Resetting to page 0 makes the next visit start at the
                // beginning.
                if (bannerNormal.getCurrentItem() == 2) {
                    layBanner.setVisibility(View.GONE);
                    layCamera.setVisibility(View.VISIBLE);
                    bannerNormal.setCurrentItem(0);
                }
            }
        });

        btn_turn_camera = findViewById(R.id.btn_turn_camera);
        btn_turn_camera.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switchCamera();
            }
        });

        surfaceView = findViewById(R.id.surfaceView);
// 设置显示器类型：surfaceView不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
// 预览时保持屏幕常亮
        surfaceView.getHolder().setKeepScreenOn(true);
//设置SurfaceHolder对象的生命周期事件的接口
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        flashBtn = findViewById(R.id.flashBtn);
        // Passes the camera field as it is at click time, which may be null; turnLight then
        // returns.
        flashBtn.setOnClickListener(view -> turnLight(camera));

        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent; the adapter attaches each page to the pager itself.
        view1 = inflater.inflate(R.layout.banner_item_1, null);
        view2 = inflater.inflate(R.layout.banner_item_2, null);
        view3 = inflater.inflate(R.layout.banner_item_3, null);

        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        PagerAdapter mPagerAdapter = new PagerAdapter() {

            // 作用是获取当前窗体界面数
            @Override
            public int getCount() {
                return viewList.size();
            }

            // 作用时判断是否有对象生成这个界面
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page object is its view, so identity is the match.
                return arg0 == arg1;
            }

            // 作用是相当于BaseAdapter中的getView方法，这个方法是从container中取到下标position那个view
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the shared view for this position and returns it as the page key used by
                // isViewFromObject and destroyItem.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            // 作用是销毁下标为position那个view
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }
        };

        bannerNormal.setAdapter(mPagerAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, so with this extra set the help
        // overlay also reopens on returning from the gallery or MengBanPictureActivity.
        boolean showHelp = getIntent().getBooleanExtra("showHelp", false);
        if (showHelp)
            helpBtn.callOnClick();
    }

    /**
     * Ties the camera's open and released state to the preview surface's lifetime.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The surface can change size before a camera is open, for example after Camera.open
            // failed.
            if (camera == null) {
                return;
            }
            // Fills the shared parameters object using the surface's new size: JPEG output at
            // quality 100, 5 preview frames per second, and preview and picture size set to the
            // surface's width and height.
            parameters = camera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);// 设置照片格式为JPG
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFrameRate(5);  //设置每秒显示5帧
            parameters.setPictureSize(width, height);
            parameters.setJpegQuality(100);
            parameters.setFocusMode(parameters.FLASH_MODE_AUTO);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
//当SurfaceFlinger创建该Surface时回调该函数
            try {
                myholder = holder;
// 打开硬件摄像头
                camera = Camera.open(cameraId);
                camera.setPreviewDisplay(holder);
// 设置预览方向
                degree = getPreviewDegree(TakeCameraActivitynew.this);
                camera.setDisplayOrientation(degree);
                camera.startPreview();     //开始预览


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
//当SurfaceFlinger销毁该Surface时回调该函数，
            if (camera != null) {
                // Preview is stopped before release, and the field is set to null so the other
                // handlers see that there is no camera.
                camera.stopPreview();
                camera.release();     //停止预览，并释放
                camera = null;
            }
        }
    }

    int degree;

    /**
     * Maps display rotation to the preview angle: ROTATION_0 (portrait) gives 90, ROTATION_90
     * gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180, and any other value gives 0.
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }


    /**
     * Cycles the flash OFF to ON, then ON to AUTO (or OFF if AUTO is unsupported), then AUTO to
     * OFF, moving only into modes the device lists. Any other current mode leaves it unchanged.
     * Only ON shows the flash_on icon. It returns early when there is no camera or the device
     * reports no flash modes.
     */
    private void turnLight(Camera mCamera) {
        if (mCamera == null || mCamera.getParameters() == null
                || mCamera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        // This one Parameters object is modified and written back with setParameters; the mode and
        // supported list are read from separate getParameters calls.
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = mCamera.getParameters().getFlashMode();
        List<String> supportedModes = mCamera.getParameters().getSupportedFlashModes();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {//关闭状态
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);//开启
            mCamera.setParameters(parameters);
            flashBtn.setImageResource(R.drawable.flash_on);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {//开启状态
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);//自动
                flashBtn.setImageResource(R.drawable.flash_off);
                mCamera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭
                flashBtn.setImageResource(R.drawable.flash_off);
                mCamera.setParameters(parameters);
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {//自动
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭
            mCamera.setParameters(parameters);
            flashBtn.setImageResource(R.drawable.flash_off);
        }

    }


    private int out_size;

    /**
     * Decodes the JPEG, flips it for a front camera, rotates it 90 degrees when the preview view
     * is portrait, then crops a full-width square centred vertically. Example: a 4000x3000 capture
     * in a portrait view becomes 3000x4000, and the crop is 3000x3000 starting at y =
     * (4000-3000)/2 = 500. If the height is smaller than the width, the offset is negative,
     * createBitmap throws, and the exception reaches the catch in MyPictureCallback.
     */
    private Bitmap cutImage(byte[] data) throws IOException {
// 调用BitmapFactory的decodeByteArray方法，将byte[]转成BitMap
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Log.e("cutImage outWidth = ", "outWidth = " + bitmap.getWidth() + " , height = " + bitmap.getHeight());

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);        //使用0后置摄像头
        // For the front camera the data is decoded again and scaled by -1 on both axes, which
        // turns the image by 180 degrees.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {        //使用1前置摄像头
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmap = turnCurrentLayer(bitmap, -1, -1);
        }
        // Rotation depends on the view's shape, not the device rotation: a view taller than it is
        // wide turns the image 90 degrees clockwise.
        if (surfaceView.getWidth() < surfaceView.getHeight()) {
            Bitmap mapOrg = bitmap;
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.setRotate(90);
            bitmap = Bitmap.createBitmap(mapOrg, 0, 0, mapOrg.getWidth(), mapOrg.getHeight(), matrix, true);
        }
        if (surfaceView == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();

// 从中间裁出宽高相等的正方形
        Bitmap crop_bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - width) / 2, width, width);

        return crop_bitmap;
    }

    /**
     * Does nothing on devices with fewer than two cameras. Otherwise it releases the current
     * camera, toggles cameraId between 0 and 1, and reopens it on the holder saved by
     * surfaceCreated with the same orientation logic.
     */
    public void switchCamera() {
        Log.e("switchCamera", "switchCamera ");
        int cameraCount = Camera.getNumberOfCameras();//得到摄像头的个数
        Log.e("cameraCount", "cameraCount " + cameraCount);
        if (cameraCount < 2) {
            return;
        }

// 停掉原来摄像头的预览
        camera.stopPreview();
// 释放资源
        camera.release();
        camera = null;
// 通过一定的逻辑拿到前置或者后置摄像头的id值
        if (cameraId == 1) {
            cameraId = 0;
        } else {
            cameraId = 1;
        }
        Log.e("cameraId", "cameraId " + cameraId);
//通过id值拿到要开启的摄像头
        camera = Camera.open(cameraId);
        try {
            camera.setPreviewDisplay(myholder);
// 设置预览方向
            degree = getPreviewDegree(TakeCameraActivitynew.this);
            camera.setDisplayOrientation(degree);

        } catch (Exception e) {
            e.printStackTrace();
        }
//开启预览
        camera.startPreview();
    }


    /**
     * Receives the JPEG bytes and does the heavy work off the UI thread, ending the activity with
     * the file path as its result.
     */
    private final class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            // Capture is re-enabled at once, before processing ends; on success the activity
            // finishes anyway.
            canTakepic = true;
            showProgressDialog();
            // Decoding, rotating and compressing a full-resolution JPEG runs on a plain thread so
            // the preview stays responsive.
            new Thread() {
                @Override
                public void run() {
                    try {
                        bit = cutImage(data);      // 将照片的大小修剪一致，data为照片数据
                        Log.e("bit = ", "bit = " + bit.getByteCount());
                        // The file returned by PhotoUtils.compressByQuality for the crop is the
                        // one whose path goes back to the caller.
                        final File file = PhotoUtils.compressByQuality(bit, 80, 200);
                        // Dismissing the dialog, setting the result and finishing are posted back
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("mengban_path", file.getPath());
                                setResult(Activity.RESULT_OK, resultIntent);
                                finish();
                            }
                        });

                    } catch (Exception e) {
                        // On failure only the dialog is dismissed; the activity stays open and the
                        // user can shoot again.
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                }
            }.start();
        }
    }

    /**
     * Returns the copy of originBitmap transformed by a matrix scaled by scaleX and scaleY; (-1,
     * -1) flips both axes. Scale magnitudes other than 1 change the size of the returned bitmap.
     */
    public static Bitmap turnCurrentLayer(Bitmap originBitmap, float scaleX, float scaleY) {
        Bitmap lahuanziBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建空的bitmap
        int width = lahuanziBitmap.getWidth();
        int height = lahuanziBitmap.getHeight();
        Canvas newCanvas = new Canvas(lahuanziBitmap); //创建图层


        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY); //镜像垂直翻转，翻转后如果不reset需要调整下图的位置。
        Bitmap transformaBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);//通过matrix创建水平和垂直翻转的bitmap
        newCanvas.drawBitmap(transformaBitmap, new Rect(0, 0, originBitmap.getWidth(), originBitmap.getHeight()), new Rect(0, 0, width, height), null);
        return transformaBitmap;
    }

    /**
     * Matisse opens only after both the storage and the camera permission dialogs report success.
     * It allows one image, no in-picker capture and portrait only, and its result arrives in
     * onActivityResult under SELECT_IMG_REQUESTC_CODE.
     */
    private void takePic() {
        HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Matisse.from(TakeCameraActivitynew.this)
                                .choose(MimeType.ofImage())
                                .countable(false)
                                .maxSelectable(1)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                                .imageEngine(new MyGlideEngine())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .forResult(SELECT_IMG_REQUESTC_CODE);
                    }
                });
            }
        });
    }

    /**
     * Request codes told apart in onActivityResult: 110 for the Matisse picker and 66 for
     * MengBanPictureActivity.
     */
    public static final int SELECT_IMG_REQUESTC_CODE = 110;
    public static final int MENGBAN_PIC = 66;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, as on cancel, is ignored for both request codes.
        if (data != null) {
            switch (requestCode) {
                case SELECT_IMG_REQUESTC_CODE:
                    if (resultCode == RESULT_OK) {
                        List<String> imgStorePathList = Matisse.obtainPathResult(data);
                        String imgStorePath = null;
                        if (imgStorePathList != null) {
                            // Takes the first path; maxSelectable(1) limits the picker to one
                            // image.
                            imgStorePath = imgStorePathList.get(0);
                            Intent intent = new Intent(this, MengBanPictureActivity.class);
                            intent.putExtra("PATH", imgStorePath);
                            startActivityForResult(intent, MENGBAN_PIC);
                        }
                    }
                    break;
                case MENGBAN_PIC:
                    if (resultCode == RESULT_OK) {
                        // Re-exports MengBanPictureActivity's "mengban_pic_path" as
                        // "mengban_path", so the caller reads the same key whether the photo was
                        // taken or picked.
                        String path = data.getStringExtra("mengban_pic_path");
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("mengban_path", path);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of the last cropped capture.
        if (bit != null) {
            if (bit != null) {
                bit.recycle();
                bit = null;
            }
        }
    }

    /**
     * Inflates banner_item_padding and shows the drawable resource id passed as the page data.
     */
    class BannerHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }
}
