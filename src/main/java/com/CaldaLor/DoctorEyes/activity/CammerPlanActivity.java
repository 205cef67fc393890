/*
 * Lets a doctor photograph up to two paper prescriptions, pick a dosage form and a pharmacy, and
 * submit them with a patient phone number. On start, initData reads a local setting and calls
 * get_sign_doctor, whose response triggers get_center_tenant_new to load the pharmacy list for the
 * resulting form. A photo goes from the Matisse picker through compression in onActivityResult to
 * upLoadImg, which stores the server's returned value in the first free slot, img1 and then img2.
 * Pharmacy choice, form and both slots are shared fields that the click handlers, the network
 * callbacks, the list adapter and the DelPhoto handler all read and change. Saving sends all of
 * them in one request, then clears the slots through DelPhoto events.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.DelPhoto;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCameraListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CammerPlanActivity extends NewBaseActivity {

    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.img_jixing)
    ImageView imgJixing;
    @BindView(R.id.tv_keli)
    TextView tvKeli;
    @BindView(R.id.tv_yinpian)
    TextView tvYinpian;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_1_1)
    ImageView ivImage11;
    @BindView(R.id.tv_open_photos)
    TextView tv_open_photos;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_2_2)
    ImageView ivImage22;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.list_view_menu)
    RecyclerView listViewMenu;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;

    @BindView(R.id.tv_go_change)
    LinearLayout tvGoChange;
    @BindView(R.id.lay_list)
    RelativeLayout layList;
    @BindView(R.id.lay_kongbai)
    RelativeLayout layKongbai;

    /**
     * Id of the chosen pharmacy; it stays null until a default is applied or the user taps a list
     * entry, and saving is refused while it is null.
     */
    private String phar_tenant_id = null;
    /**
     * True until the user first opens the pharmacy list; while true, and only if defaults are
     * enabled, each fetched list is preselected from phar_tenant_id.
     */
    private boolean isfirst = true;
    /**
     * Label prefix for the current form ("饮片-" or "颗粒-"). It is set as soon as a form tab is
     * tapped and decides which cached list an item tap marks as selected.
     */
    private String type = "饮片-";
    /**
     * Form value sent to the server ("decoction" or "keli"). It changes only when defaults are
     * applied or a pharmacy is tapped, not when a form tab alone is tapped.
     */
    private String sign = "decoction";
    /**
     * Server-returned values for the two uploaded photos. img1 is always filled before img2, and
     * onDelPhoto moves img2 down when img1 is removed, so img2 is non-null only when img1 is.
     */
    String img1, img2;
    private MyRecycleAdapter adapter;
    /**
     * Points at list_yp or list_kl, whichever form is shown; the adapter reads only this list, so
     * it must be reassigned before notifyDataSetChanged.
     */
    private List<HashMap<String, Object>> list_visable = new ArrayList<>();

    /**
     * Per-form pharmacy caches, decoction and granule. A form tab fetches again only while its
     * cache is empty. Each entry's "select" key holds "1" for the marked pharmacy.
     */
    private List<HashMap<String, Object>> list_yp = new ArrayList<>();
    private List<HashMap<String, Object>> list_kl = new ArrayList<>();
    /**
     * Read from the "setting_yf" preference; when false, the doctor's saved form and pharmacy are
     * ignored and only the phone number is prefilled.
     */
    private boolean isDefalt;

    /**
     * Builds a launch intent carrying the given id under "INTENT_ID".
     */
    public static Intent createIntent(Context context, long messageId) {
        return new Intent(context, CammerPlanActivity.class).putExtra("INTENT_ID", messageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cammer_plan_activity);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // The tip text is built as HTML so the required-fields part can be rendered bold and dark;
        // Html.fromHtml turns the tags into spans.
        String strOne = "·一次可上传1张照片，最多可上传2次。<br></br>·手写处方或机打处方均可。<br></br>·上传处方需包含：";
        String strTwo = "<strong><font color='#333333'>医院或诊所名称、帖数、服药方法、处方开具时间、医生签名</font></strong>";
        String strThree = "。如缺少以上任一内容，将无法为您转方。<br></br>·转方生成时间：每日8:30-18:00，超过当日生成时间，顺延至下个工作时间内优先生成。";
        tv_tips.setText(Html.fromHtml(strOne + strTwo + strThree));

        // Slot 1: with no photo yet it asks for storage and then camera permission before opening
        // the picker; once filled it opens the viewer with the stored value and deletion allowed.
        ivImage1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    //判断权限
                    HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // Whether slot 1 is empty decides between capturing a new photo and
                            // viewing the uploaded one.
                            if (img1 == null) {
                                HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        takePic();
                                    }
                                });
                            } else {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("PATH", img1);
                                intent.putExtra("can_del", true);
                                CammerPlanActivity.this.startActivity(intent);
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Slot 2 has three states. While slot 1 is empty it shows the sample image and opens the
        // viewer with no path. While slot 2 is empty it captures. Once filled it views the photo
        // with deletion allowed.
        ivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //判断权限
                    HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            if (img1 == null) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                CammerPlanActivity.this.startActivity(intent);
                            } else if (img2 == null) {
                                HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        takePic();
                                    }
                                });

                            } else {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("PATH", img2);
                                intent.putExtra("can_del", true);
                                CammerPlanActivity.this.startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Image 3 opens the viewer with no extras, the same as tapping slot 2 while it shows the
        // sample.
        ivImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                CammerPlanActivity.this.startActivity(intent);
            }
        });
        // Gallery/capture shortcut: only storage permission is checked here; camera permission is
        // requested later, inside the picker, by the OnCameraListener set in takePic.
        tv_open_photos.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    //判断权限
                    HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // Does nothing once both slots hold a photo, so at most two uploads
                            // are kept.
                            if (img1 == null || img2 == null) {
                                takePic();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opening the list ends the first-load phase, so later fetches no longer auto-mark the
        // default pharmacy.
        tvGoChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isfirst = false;
                layList.setVisibility(View.VISIBLE);
            }
        });
        adapter = new MyRecycleAdapter();
        // Switching to granules shows the cached granule list if it has entries; otherwise it
        // fetches it. sign is left unchanged until a pharmacy is tapped.
        tvKeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvKeli.setTextColor(Color.parseColor("#009ed3"));
                tvYinpian.setTextColor(Color.parseColor("#515254"));
                type = "颗粒-";
                if (list_kl.size() > 0) {
                    list_visable = list_kl;
                    adapter.notifyDataSetChanged();
                } else
                    get_center_tenant_new("keli");
            }
        });
        // Mirror of the granule tab for decoction pieces: reuse the cache if filled, otherwise
        // fetch with "decoction".
        tvYinpian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvKeli.setTextColor(Color.parseColor("#515254"));
                tvYinpian.setTextColor(Color.parseColor("#009ed3"));
                type = "饮片-";
                if (list_yp.size() > 0) {
                    list_visable = list_yp;
                    adapter.notifyDataSetChanged();
                } else
                    get_center_tenant_new("decoction");

            }
        });
        // Tapping the blank area around the list closes it without changing the selection.
        layKongbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layList.setVisibility(View.GONE);
            }
        });
    }

    //拍照转方
    private void takePic() {
        // Opens the picker for one image with in-app capture, writing captured files through the
        // app's FileProvider authority, and returns the result under OPEN_CAMMER_REQUESTC_CODE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                .imageEngine(new MyGlideEngine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setOnCameraListener(new OnCameraListener() {
                    @Override
                    public void onClick(OnCameraListener.ActionCallback actionCallback) {
                        // The picker's camera button asks for camera permission on whatever
                        // activity is on top, the picker itself at that point, and only continues
                        // the capture once it is granted.
                        HelpUtils.showCameraPermissionDialog(ActivityUtils.getTopActivity(), new com.CaldaLor.DoctorEyes.interfaces.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                actionCallback.onSuccess();
                            }
                        });

                    }
                })
                .forResult(OPEN_CAMMER_REQUESTC_CODE);
    }

    /**
     * Request code that ties the picker result back to onActivityResult.
     */
    public static final int OPEN_CAMMER_REQUESTC_CODE = 110;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (resultCode not RESULT_OK) and other request codes are ignored.
        if (requestCode == OPEN_CAMMER_REQUESTC_CODE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null) {
                showProgressDialog("图片处理中......");
                // Only the first path is used, matching maxSelectable(1). Luban leaves files under
                // 20 KB untouched and writes its output next to the source.
                Luban.with(mContext)
                        .load(mSelected.get(0))
                        .ignoreBy(20)
                        .setTargetDir(new File(mSelected.get(0)).getParent())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // A second pass runs only when Luban's output is still 200000
                                // bytes or more. For example, a 350000-byte result is
                                // re-compressed by quality into a new file "<same dir>/<current
                                // millis>.jpg", and that file is uploaded.
                                if (file.length() > 199999L) {
                                    // The millisecond timestamp keeps the new file from
                                    // overwriting Luban's output or an earlier capture.
                                    String s = file.getParent() + "/" + System.currentTimeMillis() + ".jpg";
                                    try {
                                        PhotoUtils.compressByQuality(file.getPath(), s, 200, true);
                                        upLoadImg(s);
                                    } catch (IOException e) {
                                        // The progress dialog is closed here because no upload
                                        // will follow to close it.
                                        dismissProgressDialog();
                                        e.printStackTrace();
                                        ToastUtil.show("图片处理失败，请重试");
                                    }
                                } else {
                                    upLoadImg(file.getPath());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression just closes the dialog; no upload is made
                                // and both slots stay as they were.
                                dismissProgressDialog();
                            }
                        }).launch();
            }
        }
    }

    //上传图片
    private void upLoadImg(String path) {
        // The image is sent as a Base64 string in the request body, tagged "cf_img"; the response
        // data is what later identifies the photo.
        String img = PhotoUtils.imageToBase64(path);
        NetTool.getApi().uploadImg(img, "cf_img", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // Both status "success" and encode "200" are required; any other response
                        // leaves the slots unchanged without a message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            if (resp.data != null) {
                                // The first free slot takes the result: slot 1 if empty, else slot
                                // 2. A third result while both are full is dropped.
                                if (img1 == null) {
                                    img1 = resp.data.toString();
                                    // The view shows the local file path, while img1 keeps the
                                    // server value used for saving and deleting.
                                    Glide.with(ivImage1).load(path).into(ivImage1);
                                    tv1.setVisibility(View.GONE);
                                    ivImage11.setVisibility(View.GONE);
                                    // After slot 1 fills, slot 2 switches from the sample image to
                                    // a gray "tap to take photo" placeholder, and image 3 with its
                                    // label appears.
                                    ivImage22.setVisibility(View.VISIBLE);
                                    tv2.setText("点击拍照");
                                    Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);
                                    ivImage3.setVisibility(View.VISIBLE);
                                    tv3.setVisibility(View.VISIBLE);
                                } else {
                                    // Slot 2 accepts a result only while empty, so a late
                                    // duplicate response cannot overwrite it.
                                    if (img2 == null) {
                                        img2 = resp.data.toString();
                                        Glide.with(ivImage2).load(path).into(ivImage2);
                                        tv2.setVisibility(View.GONE);
                                        ivImage22.setVisibility(View.GONE);
                                    }
                                }
                            }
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
    public void initData() {
        // The preference defaults to false, so without a saved setting no default form or pharmacy
        // is applied.
        isDefalt = (boolean) SPUtil.getData(this, "setting_yf", false);
        // Starts the load chain: the doctor's defaults come first and then decide which pharmacy
        // list is fetched.
        get_sign_doctor();
    }


    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_save, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Saving is ignored while the pharmacy list overlay is open, so a pending
                // selection is not submitted half-made.
                if (layList.getVisibility() != View.VISIBLE)
                    save_photograph_prescription();
                break;
            case R.id.tv_history:
                startActivity(new Intent(mContext, PlanHistoryActivity.class));
                break;
        }
    }

    //保存拍照处方
    private void save_photograph_prescription() {
        // Checks run in a fixed order (pharmacy, phone present, phone length, at least one photo);
        // the first failure shows its toast and stops.
        String doctor_id = DemoApplication.getInstance().loginUser.doctor_id;
        String tel = etTel.getText().toString();

        if (phar_tenant_id == null) {
            ToastUtil.showToast("请选择药房");
            return;
        }
        if (tel.length() == 0) {
            ToastUtil.showToast("请输入手机号");

            return;
        }
        // Only the length is checked: "1380013800" (10 characters) is rejected, while any 11
        // characters pass.
        if (tel.length() != 11) {
            ToastUtil.showToast("请输入正确手机号");

            return;
        }
        if (img1 == null && img2 == null) {
            ToastUtil.showToast("请上传处方照片");
            return;
        }
        // Joins the stored values with a comma, e.g. img1 "a" and img2 "b" give "a,b"; with only
        // img1 set it is just "a".
        String imgs = null;
        if (img1 != null)
            imgs = img1;
        if (img2 != null)
            imgs += "," + img2;
        showProgressDialog("上传中...");
        // Sends the doctor id, phone, current form sign, pharmacy id and the joined photo values
        // in one request.
        NetTool.getApi().savePhotograph(doctor_id, tel, sign, phar_tenant_id, imgs).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp>() {
                    @Override
                    public void onData(@NonNull BaseResp resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            startActivity(new Intent(mContext, PlanHistoryActivity.class));
                            // img2 is posted before img1 so that, once onDelPhoto handles them,
                            // slot 2 is cleared first. If img1 went first while img2 was set,
                            // onDelPhoto would move img2 into slot 1 instead of emptying it.
                            EventBus.getDefault().post(new DelPhoto(img2));
                            EventBus.getDefault().post(new DelPhoto(img1));
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("获取数据失败");
                        dismissProgressDialog();
                    }
                });
    }


    /**
     * Clears the slot whose stored value equals the event path and restores the placeholders,
     * keeping slot 1 filled before slot 2. Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPhoto(DelPhoto photo) {
        if (photo.path != null) {
            // Slot 2 is checked first, so removing it just resets slot 2 to the gray placeholder.
            if (!TextUtils.isEmpty(img2) && img2.equals(photo.path)) {
                img2 = null;
                Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);
                ivImage22.setVisibility(View.VISIBLE);
                tv2.setText("点击拍照");
                tv2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(img1) && img1.equals(photo.path)) {
                // Removing slot 1 while slot 2 is filled moves img2 into slot 1 and frees slot 2,
                // so the photos stay packed from the first slot.
                if (!TextUtils.isEmpty(img2)) {
                    img1 = img2;
                    img2 = null;
                    Glide.with(ivImage1).load(img1).into(ivImage1);
                    Glide.with(ivImage2).load(R.drawable.photo_gray_bg).into(ivImage2);
                    ivImage22.setVisibility(View.VISIBLE);
                    tv2.setText("点击拍照");
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    // With both slots now empty, slot 2 goes back to the sample image ("拍照样例") and
                    // image 3 with its label is hidden, matching the starting layout.
                    img1 = null;
                    Glide.with(ivImage1).load(R.drawable.photo_gray_bg).into(ivImage1);
                    ivImage11.setVisibility(View.VISIBLE);
                    tv1.setText("点击拍照");
                    tv1.setVisibility(View.VISIBLE);
                    Glide.with(ivImage2).load(R.drawable.icon_exam).into(ivImage2);
                    ivImage22.setVisibility(View.GONE);
                    tv2.setText("拍照样例");
                    tv2.setVisibility(View.VISIBLE);
                    ivImage3.setVisibility(View.INVISIBLE);
                    tv3.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    //获取医生默认的剂型、药房和手机号
    private void get_sign_doctor() {
        // Fetches the doctor's saved form, pharmacy and phone. Its success path always ends by
        // loading a pharmacy list, so the list depends on this call finishing.
        NetTool.getApi()
                .get_doc_sign(DemoApplication.getInstance().loginUser.doctor_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> resp) {
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            // The response data is converted to JSON and read as a flat string map
                            // with the keys sign, phar_tenant_id, phar_tenant_name and tel.
                            HashMap<String, String> response = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<HashMap<String, String>>() {
                            }.getType());
                            if (response != null) {
                                // Form and pharmacy are taken over only when the default setting
                                // is on; the phone number below is filled either way.
                                if (isDefalt) {
                                    sign = response.get("sign");
                                    phar_tenant_id = response.get("phar_tenant_id");
                                    if (sign != null && sign.equals("decoction")) {
                                        imgJixing.setImageDrawable(getDrawable(R.drawable.ic_yinpian));
                                        type = "饮片-";
                                        tvKeli.setTextColor(Color.parseColor("#515254"));
                                        tvYinpian.setTextColor(Color.parseColor("#009ed3"));
                                    } else {
                                        // Any sign other than "decoction" is shown as granules,
                                        // and a missing sign is stored as "keli" so the list fetch
                                        // below has a value.
                                        if (sign == null)
                                            sign = "keli";
                                        imgJixing.setImageDrawable(getDrawable(R.drawable.ic_keli));
                                        type = "颗粒-";
                                        tvKeli.setTextColor(Color.parseColor("#009ed3"));
                                        tvYinpian.setTextColor(Color.parseColor("#515254"));
                                    }
                                    // The pharmacy label is the form prefix plus the pharmacy
                                    // name, e.g. "颗粒-" followed by the name.
                                    tvNation.setText(type + response.get("phar_tenant_name"));
                                }
                                // Prefills the phone field with whatever the server returned, even
                                // when defaults are off.
                                etTel.setText(response.get("tel"));
                            }
                        } else {
                            ToastUtil.show(resp.msg);
                        }
                        // Runs after success and after a non-success response alike, using the
                        // default "decoction" when no sign was applied. A network error goes to
                        // onError instead, so no list is fetched then.
                        get_center_tenant_new(sign);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //获取中心药房信息  饮片：decoction 颗粒：keli
    private void get_center_tenant_new(String sign_type) {
        // Fetches pharmacies for a form ("decoction" or "keli") and stores them in the matching
        // cache, then shows that list.
        showProgressDialog();
        NetTool.getApi()
                .get_center_tenant(sign_type, DemoApplication.getInstance().loginUser.tenant_id,
                        DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(@NonNull BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            // The response replaces the cache for the requested form only; the
                            // other form's cache is kept.
                            if (sign_type.equals("decoction"))
                                list_yp = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                }.getType());
                            else
                                list_kl = new Gson().fromJson(JsonUtils.x2json(resp.data), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                }.getType());

                            // Preselection happens only on the first load with defaults enabled;
                            // once the user has opened the list, the fetched lists arrive
                            // unmarked.
                            if (isfirst && isDefalt) {
                                if (TextUtils.isEmpty(phar_tenant_id)) {
                                    // With no default pharmacy, the first entry of the decoction
                                    // cache is marked and becomes the chosen pharmacy, and its
                                    // name is shown after the current prefix.
                                    if (list_yp != null && list_yp.size() > 0) {
                                        list_yp.get(0).put("select", "1");
                                        phar_tenant_id = list_yp.get(0).get("phar_tenant_id").toString();
                                        if (list_yp.get(0).get("tenant_name") != null)
                                            tvNation.setText(type + list_yp.get(0).get("tenant_name").toString());
                                    }

                                } else {
                                    // With a default pharmacy, every entry in the fetched form's
                                    // list whose phar_tenant_id equals it is marked as selected.
                                    if (sign_type.equals("decoction")) {    //饮片
                                        for (int i = 0; i < list_yp.size(); i++) {
                                            if (phar_tenant_id != null && (phar_tenant_id.equals(list_yp.get(i).get("phar_tenant_id").toString())))
                                                list_yp.get(i).put("select", "1");
                                        }
                                    } else {

                                        for (int i = 0; i < list_kl.size(); i++) {
                                            if (phar_tenant_id != null && (phar_tenant_id.equals(list_kl.get(i).get("phar_tenant_id").toString())))
                                                list_kl.get(i).put("select", "1");
                                        }
                                    }
                                }
                            }
                            // The shown list always follows the form just fetched.
                            if (sign_type.equals("decoction")) {    //饮片
                                list_visable = list_yp;
                            } else {
                                list_visable = list_kl;
                            }
                            // The adapter is attached here, on the first successful fetch, rather
                            // than in initView.
                            listViewMenu.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.show(resp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    //药房列表
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyHolder> {

        /**
         * Each row is inflated without being attached, so RecyclerView can add it itself.
         */
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_yaofang_list, viewGroup, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {

            // Rows show the pharmacy name and info, or empty text when either key is missing. A
            // blue border marks the entry whose "select" is "1"; all others get a gray border.
            if (list_visable != null && list_visable.get(i) != null) {
                myHolder.tv_name.setText(list_visable.get(i).get("tenant_name") == null ? "" : list_visable.get(i).get("tenant_name").toString());
                myHolder.tv_use_price.setText(list_visable.get(i).get("info") != null ? list_visable.get(i).get("info").toString() : "");
                if (list_visable.get(i).get("select") != null && list_visable.get(i).get("select").toString().equals("1")) {
                    myHolder.lay_item.setBackground(getDrawable(R.drawable.radius_blue_line));
                } else
                    myHolder.lay_item.setBackground(getDrawable(R.drawable.radius_gray_line));
            }
            // The listener captures the bound position i, which is used for the selection, the
            // form list and the label.
            myHolder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单选
                    if (list_visable != null && list_visable.get(i) != null && list_visable.get(i).get("phar_tenant_id") != null) {
                        // The tapped entry's phar_tenant_id becomes the chosen pharmacy; an entry
                        // without one keeps the previous choice.
                        phar_tenant_id = list_visable.get(i).get("phar_tenant_id").toString();
                    }

                    //设置状态
                    for (int a = 0; a < list_kl.size(); a++) {
                        list_kl.get(a).put("select", "0");
                    }
                    for (int a = 0; a < list_yp.size(); a++) {
                        list_yp.get(a).put("select", "0");
                    }

                    // type, set by the last form tab, decides which cache gets the mark and which
                    // sign is sent on save. For example, a tap after choosing the granule tab sets
                    // sign "keli".
                    if (type.equals("饮片-")) {
                        sign = "decoction";
                        list_yp.get(i).put("select", "1");
                        imgJixing.setImageDrawable(getDrawable(R.drawable.ic_yinpian));
                    } else {
                        sign = "keli";
                        list_kl.get(i).put("select", "1");
                        imgJixing.setImageDrawable(getDrawable(R.drawable.ic_keli));
                    }
                    adapter.notifyDataSetChanged();

                    // The label becomes form prefix plus pharmacy name, and the overlay closes so
                    // that saving is allowed again.
                    if (list_visable != null && list_visable.get(i) != null)
                        tvNation.setText(type + (list_visable.get(i).get("tenant_name") == null ? "" : list_visable.get(i).get("tenant_name").toString()));
                    layList.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of whichever list list_visable currently points at, so switching forms only
            // needs the reassignment plus notifyDataSetChanged.
            return list_visable.size();
        }

        /**
         * Holds the row's name text, info text and the container that takes the border background
         * and the tap.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_use_price;
            LinearLayout lay_item;

            public MyHolder(@NonNull View view) {
                super(view);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_use_price = (TextView) view.findViewById(R.id.tv_use_price);
                lay_item = (LinearLayout) view.findViewById(R.id.lay_item);
            }
        }

    }
}
