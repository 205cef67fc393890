/*
 * Collects the picture attachments for one check-in: face, upper and lower tongue, visit,
 * prescription, check-report and patient-state images, all held in the single fuJianInitBean
 * parsed from the launching Intent. Fixed image slots and three four-column grids are drawn from
 * that model. Tapping a filled slot opens PhotoViewMoreActivity; tapping an empty one stores a
 * request code and a picture limit in fields and opens a picker after a permission dialog. Each
 * returned picture is compressed (gallery picks only) and base64-uploaded, and the URL from the
 * server is written into the list chosen by the request code before the view is redrawn. When both
 * tongue pictures are present and the switch is on, a prejudgement request starts two 3-second
 * polling loops. The back key and the return button both post the whole model and hand the
 * response back through setResult.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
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
import com.suke.widget.SwitchButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCameraListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

// 上传附件页面（面部、舌面、就诊、处方、检查检验、病患状态图片）
public class UploadFuJianActivityNew extends NewBaseActivity {

    /**
     * Grid of check-report pictures; CheckListAdapter reads fuJianInitBean.check_report directly,
     * so a change to that list only needs notifyDataSetChanged.
     */
    @BindView(R.id.gv_check)
    RecyclerView gvCheck;
    /**
     * Grid of prescription pictures, drawn by CftpListAdapter straight from fuJianInitBean.cf_img.
     */
    @BindView(R.id.gv_cftp)
    RecyclerView gvCftp;
    /**
     * Grid of visit pictures, drawn by JztpListAdapter straight from fuJianInitBean.visiting_img.
     */
    @BindView(R.id.gv_jztp)
    RecyclerView gvJztp;
    /**
     * Upper tongue slot. It shows the tongue entry that is not named 舌下, which refreshPics and the
     * 113 upload handler keep at index 0.
     */
    @BindView(R.id.img_sz_1)
    ImageView imgSz1;
    @BindView(R.id.img_sz_close_1)
    ImageView imgSzClose1;
    /**
     * Lower tongue slot, for the entry named 舌下. Tapping it when empty opens the camera with
     * request code 114.
     */
    @BindView(R.id.img_sz_2)
    ImageView imgSz2;
    @BindView(R.id.img_sz_close_2)
    ImageView imgSzClose2;
    /**
     * First face slot, always visible. It shows face index 0, and its close button shifts the
     * second picture down into it.
     */
    @BindView(R.id.img_face_1)
    ImageView imgFace1;
    @BindView(R.id.img_close_1)
    ImageView imgClose1;
    /**
     * Second face slot. It stays hidden until the first slot holds a picture, so a second face can
     * only be added after the first.
     */
    @BindView(R.id.img_face_2)
    ImageView imgFace2;
    @BindView(R.id.img_close_2)
    ImageView imgClose2;
    /**
     * First of four patient-state slots, each showing the sicken entry at the same index.
     * showHBCImg reveals a slot only once the slot before it has content.
     */
    @BindView(R.id.img_hbc_1)
    ImageView imgHbc1;
    @BindView(R.id.img_hbc_close_1)
    ImageView imgHbcClose1;
    @BindView(R.id.img_hbc_2)
    ImageView imgHbc2;
    @BindView(R.id.img_hbc_close_2)
    ImageView imgHbcClose2;
    @BindView(R.id.img_hbc_3)
    ImageView imgHbc3;
    @BindView(R.id.img_hbc_close_3)
    ImageView imgHbcClose3;
    @BindView(R.id.img_hbc_4)
    ImageView imgHbc4;
    @BindView(R.id.img_hbc_close_4)
    ImageView imgHbcClose4;
    @BindView(R.id.lay_hbc)
    RelativeLayout layHbc;
    @BindView(R.id.img_record)
    ImageView imgRecord1;
    @BindView(R.id.img_record_close)
    ImageView imgRecordClose;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_video_close)
    ImageView imgVideoClose;
    /**
     * Submit button. initView hides it, so in practice submission starts from the back key or the
     * return button.
     */
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Turns the automatic tongue prejudgement on or off. check_sz_pic reads it at the moment both
     * tongue pictures are present.
     */
    @BindView(R.id.switch_sz)
    SwitchButton switchSz;

    /**
     * Holds the request code of the last picker opened. Each picture copies this field when it is
     * handed over for upload, to pick both img_type and the slot that receives the URL.
     */
    private int current_pic_num = 0;
    // 视诊面诊拍照
    public static final int OPEN_CAMMER_FACE_111 = 111;
    /**
     * Prescription request code: gallery picker, uploaded with img_type cf_img, and the URL
     * appended to cf_img.
     */
    public static final int OPEN_CAMMER_CF_116 = 116;
    /**
     * Check-report request code: gallery picker, uploaded as check_report, and the URL appended to
     * check_report.
     */
    public static final int OPEN_CAMMER_CHECK_117 = 117;
    /**
     * Patient-state request code: gallery picker, uploaded as sicken, and the URL placed in the
     * first empty sicken entry or appended.
     */
    public static final int OPEN_CAMMER_HBC_118 = 118;
    /**
     * Upper tongue request code: opens TakeCameraActivitynew rather than the gallery, uploads as
     * tongue and stores the URL in an entry named 舌上.
     */
    public static final int OPEN_CAMMER_CODE_113 = 113;
    /**
     * Lower tongue request code: same camera flow as 113, but the URL lands in the entry named 舌下.
     */
    public static final int OPEN_CAMMER_CODE_114 = 114;
    /**
     * Visit request code: gallery picker, uploaded with img_type visiting, and the URL appended to
     * visiting_img.
     */
    public static final int OPEN_CAMMER_VIST_115 = 115;// 就诊图片

    /**
     * Strings parsed from the submit response's data. They are returned to the caller as
     * attaches_id_agg only when the list is non-empty.
     */
    private ArrayList<String> resultData = new ArrayList<>();
    /**
     * The one model every slot, grid and upload callback reads and writes. It stays null when the
     * Intent carries no fuJianInitBean extra. Click handlers, adapters and upload callbacks
     * dereference it and its lists directly, so the launching code must supply it with those lists
     * present.
     */
    private FuJianInitBean fuJianInitBean = null;
    /**
     * Record id taken from the Intent; it is sent with the whole model in submit_fujian.
     */
    private String check_in_id = null;
    private CheckListAdapter checkAdapter;
    private CftpListAdapter cftpAdapter;
    private JztpListAdapter jztpAdapter;
    /**
     * age, age_unit and sex come from the Intent and go only to the tongue prejudgement. out_id is
     * the prejudgement job id: set on a successful prejudge, cleared when fetching the report
     * fails, and returned on submit. tongueStr_result holds the parsed symptom text.
     */
    private String age_unit, age, sex, out_id, tongueStr_result;
    /**
     * Created on the main thread, so the delayed polling retries run on the UI thread where the
     * progress dialog is handled.
     */
    private Handler handler = new Handler();
    /**
     * Start time of the report polling loop. get_tongue_result gives up once more than 30 000 ms
     * have passed since this moment.
     */
    long get_prejudge_result_time;
    /**
     * Start time of the symptom polling loop, set separately so that loop gets its own 30-second
     * budget.
     */
    private long get_tongue_info_time;

    /**
     * Cap on tiles per grid. The gallery limit for a grid is this minus the current list size;
     * with 4 pictures, for example, up to 6 more can be picked.
     */
    private int pic_num_auto = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_fujian_new);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        check_in_id = getIntent().getStringExtra("check_in_id");
        age = getIntent().getStringExtra("age");
        age_unit = getIntent().getStringExtra("age_unit");
        sex = getIntent().getStringExtra("sex");
        // 启用舌象初判
        boolean isChecked = (boolean) SPUtil.getData(mContext, DemoApplication.getInstance().loginUser.username + "switchSz_isChecked", true);
        switchSz.setChecked(isChecked);
        switchSz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Saved on every toggle so the next visit to this screen starts from the same
                // choice.
                SPUtil.saveData(mContext, DemoApplication.getInstance().loginUser.username + "switchSz_isChecked", isChecked);
            }
        });
        // Hidden here; the button's listener is still wired, so showing it again would submit
        // through the same path.
        tvOk.setVisibility(View.GONE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_fujian();
            }
        });

        // Adapters are attached before refreshPics runs below, because refreshPics calls
        // notifyDataSetChanged on them.
        checkAdapter = new CheckListAdapter();
        gvCheck.setLayoutManager(new GridLayoutManager(mContext, 4));
        gvCheck.setAdapter(checkAdapter);

        cftpAdapter = new CftpListAdapter();
        gvCftp.setLayoutManager(new GridLayoutManager(mContext, 4));
        gvCftp.setAdapter(cftpAdapter);

        jztpAdapter = new JztpListAdapter();
        gvJztp.setLayoutManager(new GridLayoutManager(mContext, 4));
        gvJztp.setAdapter(jztpAdapter);

        // 从 Intent 获取 fuJianInitBean
        try {
            // With no extra, the model stays null and refreshPics is never reached. A JSON parse
            // failure is caught and only printed, which leaves the model null.
            String fuJianStr = getIntent().getStringExtra("fuJianInitBean");
            if (fuJianStr != null) {
                Log.e("initView: ", "fuJianStr = " + fuJianStr);
                fuJianInitBean = JsonUtils.json2Class(fuJianStr, FuJianInitBean.class);
                refreshPics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the model into the fixed slots and refreshes the grids. It does nothing while the
     * model is null.
     */
    void refreshPics() {
        if (fuJianInitBean == null) {
            return;
        }

        // 舌象已初判时，禁止删除舌面图片
        if (fuJianInitBean.tongue_check_status != null && fuJianInitBean.tongue_check_status.equals("1")) {
            imgSzClose1.setEnabled(false);
            imgSzClose2.setEnabled(false);
        }

        // 显示面部图片
        if (fuJianInitBean.face != null) {
            // A first face picture reveals the second slot (its add icon) and the first close
            // button; the second slot only receives an image if index 1 also has content.
            if (fuJianInitBean.face.size() > 0) {
                if (fuJianInitBean.face.get(0).content != null) {
                    Glide.with(mContext).load(fuJianInitBean.face.get(0).content).into(imgFace1);
                    imgClose1.setVisibility(View.VISIBLE);
                    imgFace2.setVisibility(View.VISIBLE);
                }
            }
            if (fuJianInitBean.face.size() > 1) {
                if (fuJianInitBean.face.get(1).content != null) {
                    Glide.with(mContext).load(fuJianInitBean.face.get(1).content).into(imgFace2);
                    imgClose2.setVisibility(View.VISIBLE);
                }

            }
        }
        // 显示舌面图片
        if (fuJianInitBean.tongue != null && fuJianInitBean.tongue.size() > 0) {
            if (fuJianInitBean.tongue.get(0).content != null) {
                // The slot is chosen by the entry's name, not its index: an entry named 舌下 goes to
                // the lower slot and any other name to the upper slot.
                if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {
                    Glide.with(mContext).load(fuJianInitBean.tongue.get(0).content).into(imgSz2);
                    imgSzClose2.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(fuJianInitBean.tongue.get(0).content).into(imgSz1);
                    imgSzClose1.setVisibility(View.VISIBLE);
                }
            }
            if (fuJianInitBean.tongue.size() > 1) {
                if (fuJianInitBean.tongue.get(1).content != null) {
                    if ("舌上".equals(fuJianInitBean.tongue.get(1).name)) {
                        Glide.with(mContext).load(fuJianInitBean.tongue.get(1).content).into(imgSz1);
                        imgSzClose1.setVisibility(View.VISIBLE);
                        // Swapping keeps the upper tongue at index 0. For example, [舌下 A, 舌上 B]
                        // draws A low and B high, then becomes [舌上 B, 舌下 A]. The 113 handler,
                        // img_sz_1 and check_sz_pic all treat index 0 as the upper picture.
                        Collections.swap(fuJianInitBean.tongue, 0, 1);
                    } else {
                        Glide.with(mContext).load(fuJianInitBean.tongue.get(1).content).into(imgSz2);
                        imgSzClose2.setVisibility(View.VISIBLE);

                    }
                }
            }
        }

        // 就诊图片
        if (fuJianInitBean.visiting_img != null) {
            // The visit grid reads the list directly, so only a redraw is needed; prescriptions
            // and check reports are refreshed the same way just below.
            jztpAdapter.notifyDataSetChanged();
        }
        // 处方拍照
        if (fuJianInitBean.cf_img != null) {
            showCFImg();
        }
        // 检查检验
        if (fuJianInitBean.check_report != null) {
            showJCJYImg();
        }
        // 病患状态
        if (fuJianInitBean.sicken != null) {
            showHBCImg();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.img_face_1, R.id.img_close_1, R.id.img_face_2, R.id.img_close_2, R.id.img_sz_1, R.id.img_sz_close_1
            , R.id.img_sz_2, R.id.img_sz_close_2, R.id.img_video, R.id.img_video_close, R.id.img_record
            , R.id.img_record_close, R.id.img_hbc_1, R.id.img_hbc_2, R.id.img_hbc_3, R.id.img_hbc_4
            , R.id.img_hbc_close_1, R.id.img_hbc_close_2, R.id.img_hbc_close_3, R.id.img_hbc_close_4})
    public void onClick(View view) {
        // Each image slot either shows its pictures or opens a picker when empty. Each close
        // button clears content in the model and redraws. The fast-click check stops a double tap
        // from opening two viewers or pickers.
        switch (view.getId()) {
            case R.id.img_sz_1:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                // The viewer opens only when index 0 holds the upper picture. It receives that
                // picture plus index 1 when present, starting at position 0; otherwise the camera
                // opens for one picture.
                if (fuJianInitBean.tongue.size() > 0 && fuJianInitBean.tongue.get(0).content != null
                        && "舌上".equals(fuJianInitBean.tongue.get(0).name)) {
                    List<FuJianInitBean.FujianBean> dataList = new ArrayList<>();
                    dataList.add(fuJianInitBean.tongue.get(0));
                    if (fuJianInitBean.tongue.size() > 1 && fuJianInitBean.tongue.get(1).content != null) {
                        dataList.add(fuJianInitBean.tongue.get(1));
                    }
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(dataList));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CODE_113, 1);
                }
                break;
            case R.id.img_close_1:
                // 清除第一张图片
                imgClose2.setVisibility(View.GONE);
                fuJianInitBean.face.get(0).content = null;
                if (fuJianInitBean.face.size() > 1) {// 有两张面部图片
                    // The emptied entry moves to index 1 and any second picture moves up. For
                    // example, [A, B] becomes [null, B] and then [B, null]: slot 1 shows B and
                    // slot 2 shows the add icon. The entry stays in the list, so the upload
                    // handler refills it.
                    Collections.swap(fuJianInitBean.face, 0, 1);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgFace2);
                    if (fuJianInitBean.face.get(0).content != null) {
                        Glide.with(mContext).load(fuJianInitBean.face.get(0).content).into(imgFace1);
                    } else {
                        Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgFace1);
                        imgClose1.setVisibility(View.GONE);
                        imgFace2.setVisibility(View.GONE);
                    }
                } else {
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgFace1);
                    imgClose1.setVisibility(View.GONE);
                    imgFace2.setVisibility(View.GONE);
                }
                break;
            case R.id.img_close_2:
                // 清除第二张图片
                if (fuJianInitBean.face.size() > 1) {
                    // Only the content is cleared; the entry stays so the face list size is
                    // unchanged, and the next face upload writes into it.
                    fuJianInitBean.face.get(1).content = null;
                }
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgFace2);
                imgClose2.setVisibility(View.GONE);
                break;
            case R.id.img_face_1:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                // A filled first slot opens the viewer on both faces; an empty one allows picking
                // up to 2 pictures, one for each face slot.
                if (fuJianInitBean.face.size() > 0 && fuJianInitBean.face.get(0).content != null) {
                    List<FuJianInitBean.FujianBean> dataList = new ArrayList<>();
                    dataList.add(fuJianInitBean.face.get(0));
                    if (fuJianInitBean.face.size() > 1 && fuJianInitBean.face.get(1).content != null) {
                        dataList.add(fuJianInitBean.face.get(1));
                    }
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(dataList));
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_FACE_111, 2);
                }
                break;
            case R.id.img_sz_close_1:
                // 清除第一张图片
                fuJianInitBean.tongue.get(0).content = null;
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgSz1);
                imgSzClose1.setVisibility(View.GONE);
                break;
            case R.id.img_sz_2:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                // The lower slot counts as filled when either of the first two entries is named 舌下
                // and has content.
                if ((fuJianInitBean.tongue.size() > 0 && fuJianInitBean.tongue.get(0).content != null
                        && "舌下".equals(fuJianInitBean.tongue.get(0).name))
                        || (fuJianInitBean.tongue.size() > 1 && fuJianInitBean.tongue.get(1).content != null
                        && "舌下".equals(fuJianInitBean.tongue.get(1).name))
                ) {
                    List<FuJianInitBean.FujianBean> dataList = new ArrayList<>();
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    if (fuJianInitBean.tongue.get(0).content != null) {
                        dataList.add(fuJianInitBean.tongue.get(0));
                    }
                    if (fuJianInitBean.tongue.size() > 1) {
                        dataList.add(fuJianInitBean.tongue.get(1));
                    }
                    // With two pictures the viewer starts at position 1, the second entry, which
                    // after refreshPics's swap is the lower tongue. For example, [舌下 A] alone
                    // gives list [A] and position 0.
                    if (dataList.size() > 1) {
                        intent.putExtra("position", 1);
                    } else {
                        intent.putExtra("position", 0);
                    }
                    intent.putExtra("fujianlist", JsonUtils.x2json(dataList));
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CODE_114, 1);
                }
                break;
            case R.id.img_sz_close_2:
                // 清除第二张图片
                if (fuJianInitBean.tongue.size() > 1) {
                    fuJianInitBean.tongue.get(1).content = null;
                } else if (fuJianInitBean.tongue.size() > 0) {
                    fuJianInitBean.tongue.get(0).content = null;
                }
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgSz2);
                imgSzClose2.setVisibility(View.GONE);
                break;
            case R.id.img_face_2:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                // A filled second slot opens the viewer at position 1; an empty one allows only
                // one picture, since only that slot is free.
                if (fuJianInitBean.face.size() > 1 && fuJianInitBean.face.get(1).content != null) {
                    List<FuJianInitBean.FujianBean> dataList = new ArrayList<>();
                    if (fuJianInitBean.face.get(0).content != null) {
                        dataList.add(fuJianInitBean.face.get(0));
                    }
                    dataList.add(fuJianInitBean.face.get(1));
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", JsonUtils.x2json(dataList));
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_FACE_111, 1);
                }
                break;
            case R.id.img_hbc_close_1:
                // 清除第一张图片
                if (fuJianInitBean.sicken.size() > 0) {
                    fuJianInitBean.sicken.get(0).content = null;
                    // Add-then-remove moves the emptied entry to the end, so the later pictures
                    // shift down one slot. For example, [A, B, C] closed at 2 becomes [A, null, C,
                    // null] and then [A, C, null]. The trailing empty entry is what the 118 upload
                    // handler fills first.
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(0));
                    fuJianInitBean.sicken.remove(0);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_2:
                // 清除第2张图片
                if (fuJianInitBean.sicken.size() > 1) {
                    fuJianInitBean.sicken.get(1).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(1));
                    fuJianInitBean.sicken.remove(1);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_3:
                // 清除第3张图片
                if (fuJianInitBean.sicken.size() > 2) {
                    fuJianInitBean.sicken.get(2).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(2));
                    fuJianInitBean.sicken.remove(2);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_4:
                // 清除第4张图片
                if (fuJianInitBean.sicken.size() > 3) {
                    fuJianInitBean.sicken.get(3).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(3));
                    fuJianInitBean.sicken.remove(3);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_1:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    // The picker limit equals the slots from this one to the last: 4 from slot 1,
                    // 3 from slot 2, 2 from slot 3 and 1 from slot 4.
                    goTakePic(OPEN_CAMMER_HBC_118, 4);
                }
                break;
            case R.id.img_hbc_2:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 1);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_HBC_118, 3);
                }
                break;
            case R.id.img_hbc_3:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 2);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_HBC_118, 2);
                }
                break;
            case R.id.img_hbc_4:
                // 放大照片
                if (HelpUtils.isFastClick()) {
                    return;
                }
                if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getHBCFJs());
                    intent.putExtra("position", 3);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_HBC_118, 1);
                }
                break;
        }
    }

    /**
     * Serializes the first four sicken entries that have content, in order, for the viewer.
     * Entries with null content are skipped, so the index passed with it matches the slot while
     * filled entries stay contiguous from 0, which the close handlers' move-to-end keeps.
     */
    private String getHBCFJs() {
        List<FuJianInitBean.FujianBean> dataList = new ArrayList<>();
        if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
            dataList.add(fuJianInitBean.sicken.get(0));
        }
        if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
            dataList.add(fuJianInitBean.sicken.get(1));
        }
        if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
            dataList.add(fuJianInitBean.sicken.get(2));
        }
        if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
            dataList.add(fuJianInitBean.sicken.get(3));
        }
        return JsonUtils.x2json(dataList);
    }

    /**
     * Resets the strip to a single add icon, then walks the entries in order. Each filled entry
     * shows its picture and close button and reveals the next slot as an add icon. For example,
     * two filled entries give two pictures, an add icon in slot 3 and a hidden slot 4. Content
     * that is an empty string counts as no picture here.
     */
    void showHBCImg() {
        imgHbc2.setVisibility(View.GONE);
        imgHbc3.setVisibility(View.GONE);
        imgHbc4.setVisibility(View.GONE);
        imgHbcClose1.setVisibility(View.GONE);
        imgHbcClose2.setVisibility(View.GONE);
        imgHbcClose3.setVisibility(View.GONE);
        imgHbcClose4.setVisibility(View.GONE);
        Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgHbc1);
        if (fuJianInitBean.sicken.size() > 0 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(0).content)) {
            Glide.with(mContext).load(fuJianInitBean.sicken.get(0).content).into(imgHbc1);
            imgHbcClose1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgHbc2);
            imgHbc2.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.sicken.size() > 1 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(1).content)) {
            Glide.with(mContext).load(fuJianInitBean.sicken.get(1).content).into(imgHbc2);
            imgHbcClose2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgHbc3);
            imgHbc3.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.sicken.size() > 2 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(2).content)) {
            Glide.with(mContext).load(fuJianInitBean.sicken.get(2).content).into(imgHbc3);
            imgHbcClose3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgHbc4);
            imgHbc4.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.sicken.size() > 3 && !TextUtils.isEmpty(fuJianInitBean.sicken.get(3).content)) {
            Glide.with(mContext).load(fuJianInitBean.sicken.get(3).content).into(imgHbc4);
            imgHbcClose4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The prescription grid reads cf_img directly, so a redraw is enough; showJCJYImg does the
     * same for check_report.
     */
    void showCFImg() {
        cftpAdapter.notifyDataSetChanged();
    }

    void showJCJYImg() {
        checkAdapter.notifyDataSetChanged();
    }

    // 拍照或从相册选择图片
    void goTakePic(int code, int maxnum) {
        // Both values are stored before any dialog appears because the permission callbacks,
        // onRequestPermissionsResult and upImg all read them later instead of the arguments.
        current_pic_num = code;
        max_num = maxnum;
        try {
            // Tongue codes use the in-app camera screen and need only camera permission; the other
            // codes use the Matisse gallery and need storage permission.
            if (code == OPEN_CAMMER_CODE_113 || code == OPEN_CAMMER_CODE_114) {
                // 需要照相权限
                HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(UploadFuJianActivityNew.this, TakeCameraActivitynew.class);
                        startActivityForResult(intent, current_pic_num);
                    }
                });
            } else {
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        // The gallery is limited to images and to maxnum picks, allows taking a
                        // photo through the given file provider authority and is locked to
                        // portrait. forResult(code) makes onActivityResult receive the same
                        // request code.
                        Matisse.from(UploadFuJianActivityNew.this)
                                .choose(MimeType.ofImage())
                                .countable(false)
                                .maxSelectable(maxnum)
                                .capture(true)
                                .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                                .imageEngine(new MyGlideEngine())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 竖屏
                                .setOnCameraListener(new OnCameraListener() {
                                    @Override
                                    public void onClick(OnCameraListener.ActionCallback actionCallback) {
                                        // The gallery's own camera button asks for camera
                                        // permission again, on whatever activity is on top, and
                                        // continues only after it is granted.
                                        HelpUtils.showCameraPermissionDialog(ActivityUtils.getTopActivity(), new com.CaldaLor.DoctorEyes.interfaces.ActionCallback() {
                                            @Override
                                            public void onSuccess() {
                                                actionCallback.onSuccess();
                                            }
                                        });
                                    }
                                }).forResult(code);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last picture limit passed to goTakePic, kept so a permission retry reopens the picker with
     * the same limit; the starting value is 2.
     */
    private int max_num = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1, the picker is reopened with the stored code and limit only when
        // storage read, storage write and camera are all granted; otherwise a toast asks the user
        // to grant them.
        switch (requestCode) {
            case 1: {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("权限获取失败，请授权后重试");
                } else {
                    goTakePic(current_pic_num, max_num);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return something other than RESULT_OK and are ignored,
        // leaving the model untouched.
        switch (requestCode) {
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                // 舌面拍照
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The camera screen returns a file path in the mengban_path extra; that
                        // file is uploaded as is, without compression.
                        String path = data.getStringExtra("mengban_path");
                        showProgressDialog();
                        upLoadImg(path);
                    }
                }
                break;
            case OPEN_CAMMER_FACE_111:
            case OPEN_CAMMER_VIST_115:
            case OPEN_CAMMER_CF_116:
            case OPEN_CAMMER_CHECK_117:
            case OPEN_CAMMER_HBC_118:
                // 其他图片直接获取相册
                if (resultCode == RESULT_OK) {
                    // Each picked path is compressed and uploaded separately, so choosing three
                    // pictures starts three uploads that all carry the same request code.
                    List<String> mSelected = Matisse.obtainPathResult(data);
                    if (mSelected != null) {
                        for (String path :
                                mSelected) {
                            upImg(path);
                        }
                    }
                }
                break;
        }
    }

    private void upImg(String path) {
        // The code is copied now because current_pic_num may change before compression or upload
        // finishes.
        final int pic_code = current_pic_num;
        // Luban leaves files under 200 KB as they are and writes compressed output next to the
        // source file; the result arrives in onSuccess asynchronously.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(200)
                .setTargetDir(new File(path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath(), pic_code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only closes the progress dialog; that picture is
                        // not uploaded and nothing is shown to the user.
                        dismissProgressDialog();
                    }
                }).launch();
    }

    /**
     * Encodes the image on the calling thread, uploads it, and on success stores the returned URL
     * as the content of the slot chosen by pic_code, the code current when the picture was handed
     * over.
     */
    private void upLoadImg(String path) {
        upLoadImg(path, current_pic_num);
    }

    /**
     * Maps the request code to the server's img_type, using an empty string for unknown codes. The
     * new thread only builds the subscription, since the request itself runs on the io scheduler
     * and its callbacks on the main thread.
     */
    private void upLoadImg(String path, final int pic_code) {
        showProgressDialog();
        // 获取 base64_img_str 和 img_type
        final String base64_img_str = PhotoUtils.imageToBase64(path);
        final String img_type;
        switch (pic_code) {
            case OPEN_CAMMER_FACE_111:
                img_type = "face";
                break;
            case OPEN_CAMMER_VIST_115:
                img_type = "visiting";
                break;
            case OPEN_CAMMER_HBC_118:
                img_type = "sicken";
                break;
            case OPEN_CAMMER_CF_116:
                img_type = "cf_img";
                break;
            case OPEN_CAMMER_CHECK_117:
                img_type = "check_report";
                break;
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                img_type = "tongue";
                break;
            default:
                img_type = "";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetTool.getApi().uploadImg(base64_img_str, img_type, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> baseResp) {
                                dismissProgressDialog();
                                // Success needs status "success", encode "200" and non-null data;
                                // data.toString() is the stored picture URL.
                                if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {// 提交成功
                                    // Routed by the code copied when the picture was handed
                                    // over. With several pictures picked at once, every response
                                    // goes to the same list.
                                    switch (pic_code) {
                                        // Keeps at most two face entries. With two entries, index
                                        // 1 is filled when index 0 has content (an existing second
                                        // picture is replaced), otherwise index 0. With one filled
                                        // entry a second is appended, and an empty list gains a
                                        // first. For example, [A] plus B gives [A, B].
                                        case OPEN_CAMMER_FACE_111:// 面部照片，最多显示2张
                                            imgFace2.setVisibility(View.VISIBLE);
                                            imgClose1.setVisibility(View.VISIBLE);
                                            if (fuJianInitBean.face.size() == 2) {
                                                if (fuJianInitBean.face.get(0).content != null) {
                                                    fuJianInitBean.face.get(1).content = baseResp.data.toString();
                                                    Glide.with(mContext).load(baseResp.data.toString()).into(imgFace2);
                                                    imgClose2.setVisibility(View.VISIBLE);
                                                } else {
                                                    fuJianInitBean.face.get(0).content = baseResp.data.toString();
                                                    Glide.with(mContext).load(baseResp.data.toString()).into(imgFace1);
                                                }
                                            } else if (fuJianInitBean.face.size() == 1) {
                                                if (fuJianInitBean.face.get(0).content != null) {
                                                    Glide.with(mContext).load(baseResp.data.toString()).into(imgFace2);
                                                    FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                                    fujianBean.type = "face";
                                                    fujianBean.content = baseResp.data.toString();
                                                    fuJianInitBean.face.add(fujianBean);
                                                    imgClose2.setVisibility(View.VISIBLE);
                                                } else {
                                                    fuJianInitBean.face.get(0).content = baseResp.data.toString();
                                                    Glide.with(mContext).load(baseResp.data.toString()).into(imgFace1);
                                                }
                                            } else {
                                                Glide.with(mContext).load(baseResp.data.toString()).into(imgFace1);
                                                FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                                fujianBean.type = "face";
                                                fujianBean.content = baseResp.data.toString();
                                                fuJianInitBean.face.add(fujianBean);
                                            }
                                            break;
                                        case OPEN_CAMMER_CODE_113:// 舌头照片，最多显示2张
                                            FuJianInitBean.FujianBean fujianBean = new FuJianInitBean.FujianBean();
                                            fujianBean.type = "tongue";
                                            fujianBean.name = "舌上";
                                            // Makes sure index 0 is the upper tongue entry before
                                            // writing: a new 舌上 entry is added when the list is
                                            // empty or inserted in front when index 0 is 舌下. For
                                            // example, [舌下 A] becomes [舌上 X, 舌下 A]. Otherwise the
                                            // existing index 0 is overwritten.
                                            if (fuJianInitBean.tongue.size() == 0) {
                                                fuJianInitBean.tongue.add(fujianBean);
                                            } else if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {
                                                fuJianInitBean.tongue.add(0, fujianBean);
                                            }
                                            fuJianInitBean.tongue.get(0).content = baseResp.data.toString();
                                            Glide.with(mContext).load(baseResp.data.toString()).into(imgSz1);
                                            imgSz2.setVisibility(View.VISIBLE);
                                            imgSzClose1.setVisibility(View.VISIBLE);
                                            // Runs after every tongue upload; it only calls the
                                            // server once both tongue entries have content.
                                            check_sz_pic();// 进行舌面图片的初判
                                            break;
                                        case OPEN_CAMMER_CODE_114:// 舌头照片，最多显示2张
                                            FuJianInitBean.FujianBean fujianBean2 = new FuJianInitBean.FujianBean();
                                            fujianBean2.type = "tongue";
                                            fujianBean2.name = "舌下";
                                            // An empty list gets the 舌下 entry at index 0; a lone
                                            // 舌下 entry is overwritten; a lone other entry gains a
                                            // 舌下 second; with two or more entries index 1 is
                                            // overwritten.
                                            if (fuJianInitBean.tongue.size() == 0) {
                                                fuJianInitBean.tongue.add(fujianBean2);
                                                fuJianInitBean.tongue.get(0).content = baseResp.data.toString();
                                            } else if (fuJianInitBean.tongue.size() == 1) {
                                                if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {// 已有的是舌下，则直接替换
                                                    fuJianInitBean.tongue.get(0).content = baseResp.data.toString();
                                                } else {// 已有的非舌下，则添加到第二张
                                                    fuJianInitBean.tongue.add(fujianBean2);
                                                    fuJianInitBean.tongue.get(1).content = baseResp.data.toString();
                                                }
                                            } else {
                                                fuJianInitBean.tongue.get(1).content = baseResp.data.toString();
                                            }
                                            Glide.with(mContext).load(baseResp.data.toString()).into(imgSz2);
                                            imgSzClose2.setVisibility(View.VISIBLE);
                                            check_sz_pic();// 进行舌面图片的初判
                                            break;
                                        case OPEN_CAMMER_VIST_115:// 就诊图片
                                            FuJianInitBean.FujianBean fuJianBeanVist = new FuJianInitBean.FujianBean();
                                            // The stored type is visiting_img, while the upload
                                            // above used visiting as img_type.
                                            fuJianBeanVist.type = "visiting_img";
                                            fuJianBeanVist.content = baseResp.data.toString();
                                            fuJianInitBean.visiting_img.add(fuJianBeanVist);
                                            jztpAdapter.notifyDataSetChanged();
                                            break;
                                        case OPEN_CAMMER_CF_116:// 处方图片
                                            FuJianInitBean.FujianBean fuJianBeanCF = new FuJianInitBean.FujianBean();
                                            fuJianBeanCF.type = "cf_img";
                                            fuJianBeanCF.content = baseResp.data.toString();
                                            fuJianInitBean.cf_img.add(fuJianBeanCF);
                                            showCFImg();
                                            break;
                                        case OPEN_CAMMER_CHECK_117:// 检查检验图片
                                            FuJianInitBean.FujianBean fuJianBeanCHeck = new FuJianInitBean.FujianBean();
                                            fuJianBeanCHeck.type = "check_report";
                                            fuJianBeanCHeck.content = baseResp.data.toString();
                                            fuJianInitBean.check_report.add(fuJianBeanCHeck);
                                            showJCJYImg();
                                            break;
                                        case OPEN_CAMMER_HBC_118:
                                            // 病患状态图片
                                            if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content == null) {
                                                fuJianInitBean.sicken.get(0).content = baseResp.data.toString();
                                                showHBCImg();
                                                return;
                                            }
                                            if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content == null) {
                                                fuJianInitBean.sicken.get(1).content = baseResp.data.toString();
                                                showHBCImg();
                                                return;
                                            }
                                            if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content == null) {
                                                fuJianInitBean.sicken.get(2).content = baseResp.data.toString();
                                                showHBCImg();
                                                return;
                                            }
                                            if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content == null) {
                                                fuJianInitBean.sicken.get(3).content = baseResp.data.toString();
                                                showHBCImg();
                                                return;
                                            }
                                            FuJianInitBean.FujianBean fuJianBeanHBC = new FuJianInitBean.FujianBean();
                                            fuJianBeanHBC.type = "sicken";
                                            fuJianBeanHBC.content = baseResp.data.toString();
                                            fuJianInitBean.sicken.add(fuJianBeanHBC);
                                            showHBCImg();
                                            break;
                                    }
                                } else {
                                    // 提交失败
                                    if (!TextUtils.isEmpty(baseResp.msg)) {
                                        ToastUtil.show(baseResp.msg);
                                    } else {
                                        ToastUtil.show("数据获取失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parse errors show a generic toast and close the
                                // dialog; the picture is simply not added.
                                super.onError(e);
                                // 数据上传失败，吐司提示
                                ToastUtil.show("数据获取失败");
                                dismissProgressDialog();
                            }
                        });
            }
        }).start();

    }

    /**
     * Posts the whole model with check_in_id. On success it returns the response ids, the model
     * JSON, tongueStr_result and out_id to the caller and finishes. Failures toast and finish
     * without setResult, so the caller gets RESULT_CANCELED and no data.
     */
    void submit_fujian() {
        showProgressDialog();
        Log.e("fuJianInitBean ", "fuJianInitBean = " + JsonUtils.x2json(fuJianInitBean));
        // 提交前清空 tongue_check_status 字段
        fuJianInitBean.tongue_check_status = null;
        NetTool.getApi().insert_all_enclosure(JsonUtils.x2json(fuJianInitBean), check_in_id).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {// 提交成功
                            try {
                                // data arrives as an untyped Object, so it is turned back into
                                // JSON and parsed as a list of strings. A failure is printed and
                                // leaves resultData as it was, usually the empty list.
                                resultData = (ArrayList<String>) new Gson().fromJson(JsonUtils.x2json(baseResp.data),
                                        new TypeToken<ArrayList<String>>() {
                                        }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent itt = new Intent();
                            // Optional extras are added only when present, so the caller must
                            // handle missing attaches_id_agg, tongueStr_result and out_id.
                            if (resultData != null && resultData.size() > 0) {
                                itt.putExtra("attaches_id_agg", JsonUtils.x2json(resultData));
                            }
                            itt.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
                            if (tongueStr_result != null) {
                                itt.putExtra("tongueStr_result", tongueStr_result);
                            }
                            if (out_id != null) {
                                itt.putExtra("out_id", out_id);
                            }
                            setResult(RESULT_OK, itt);
                            finish();
                        } else {
                            // 提交失败
                            ToastUtil.show(baseResp.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 数据上传失败，吐司提示
                        dismissProgressDialog();
                        ToastUtil.show("保存附件失败");
                        finish();
                    }
                });
    }

    @Override
    public void onReturnClick(View view) {
        submit_fujian();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit_fujian();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One holder shared by all three grids, built from item_fujian_item with its picture view and
     * close button.
     */
    class RVViewHolder extends RecyclerView.ViewHolder {
        ImageView img_pic, img_close;

        public RVViewHolder(View itemView) {
            super(itemView);
            img_close = itemView.findViewById(R.id.img_close);
            img_pic = itemView.findViewById(R.id.img_pic);

        }
    }

    /**
     * Shows one tile per check_report entry plus a trailing add tile until the list reaches
     * pic_num_auto.
     */
    public class CheckListAdapter extends RecyclerView.Adapter<RVViewHolder> {
        @NonNull
        @Override
        public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fujian_item, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RVViewHolder holder, int position) {
            // Holders are not reused across positions. The bind below sets the close button's
            // visibility in only some branches, so a recycled holder could otherwise keep another
            // position's state.
            holder.setIsRecyclable(false);
            if (position > fuJianInitBean.check_report.size() - 1) {
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(holder.img_pic);
                holder.img_close.setVisibility(View.GONE);
            } else {
                FuJianInitBean.FujianBean fujianBean = fuJianInitBean.check_report.get(position);
                if (!TextUtils.isEmpty(fujianBean.content)) {
                    Glide.with(mContext).load(fujianBean.content).into(holder.img_pic);
                    holder.img_close.setVisibility(View.VISIBLE);
                }
            }
            holder.img_pic.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Compares the bound position with the list size at click time: the trailing
                    // tile opens the picker for the remaining room, and other tiles open the
                    // viewer on the whole list at that position.
                    if (position > fuJianInitBean.check_report.size() - 1) {
                        goTakePic(OPEN_CAMMER_CHECK_117, pic_num_auto - fuJianInitBean.check_report.size());
                    } else {
                        Intent intent = new Intent(UploadFuJianActivityNew.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.check_report));
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
            holder.img_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Removes by the bound position and redraws every item, so each remaining tile
                    // rebinds with its new position before it is clicked again.
                    fuJianInitBean.check_report.remove(position);
                    CheckListAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Below the cap there is one extra add tile; for example, 3 entries give 4 tiles. At
            // 10 or more only 10 tiles show and no add tile remains.
            if(fuJianInitBean.check_report.size()>=pic_num_auto){
                return pic_num_auto;
            }
            return fuJianInitBean.check_report.size() + 1;
        }
    }

    /**
     * Same tile logic as CheckListAdapter, applied to cf_img with prescription request code 116.
     */
    public class CftpListAdapter extends RecyclerView.Adapter<RVViewHolder> {
        @NonNull
        @Override
        public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fujian_item, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RVViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            if (position > fuJianInitBean.cf_img.size() - 1) {
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(holder.img_pic);
                holder.img_close.setVisibility(View.GONE);
            } else {
                FuJianInitBean.FujianBean fujianBean = fuJianInitBean.cf_img.get(position);
                if (!TextUtils.isEmpty(fujianBean.content)) {
                    Glide.with(mContext).load(fujianBean.content).into(holder.img_pic);
                    holder.img_close.setVisibility(View.VISIBLE);
                }
            }
            holder.img_pic.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (position > fuJianInitBean.cf_img.size() - 1) {
                        goTakePic(OPEN_CAMMER_CF_116, pic_num_auto - fuJianInitBean.cf_img.size());
                    } else {
                        Intent intent = new Intent(UploadFuJianActivityNew.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.cf_img));
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
            holder.img_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    fuJianInitBean.cf_img.remove(position);
                    CftpListAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            if(fuJianInitBean.cf_img.size()>=pic_num_auto){
                return pic_num_auto;
            }
            return fuJianInitBean.cf_img.size() + 1;
        }
    }

    /**
     * Same tile logic as CheckListAdapter, applied to visiting_img with visit request code 115.
     */
    public class JztpListAdapter extends RecyclerView.Adapter<RVViewHolder> {
        @NonNull
        @Override
        public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fujian_item, parent, false);
            return new RVViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RVViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            if (position > fuJianInitBean.visiting_img.size() - 1) {
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(holder.img_pic);
                holder.img_close.setVisibility(View.GONE);
            } else {
                FuJianInitBean.FujianBean fujianBean = fuJianInitBean.visiting_img.get(position);
                if (!TextUtils.isEmpty(fujianBean.content)) {
                    Glide.with(mContext).load(fujianBean.content).into(holder.img_pic);
                    holder.img_close.setVisibility(View.VISIBLE);
                }
            }
            holder.img_pic.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (position > fuJianInitBean.visiting_img.size() - 1) {
                        goTakePic(OPEN_CAMMER_VIST_115, pic_num_auto - fuJianInitBean.visiting_img.size());
                    } else {
                        Intent intent = new Intent(UploadFuJianActivityNew.this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(fuJianInitBean.visiting_img));
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
            holder.img_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    fuJianInitBean.visiting_img.remove(position);
                    JztpListAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            if(fuJianInitBean.visiting_img.size()>=pic_num_auto){
                return pic_num_auto;
            }
            return fuJianInitBean.visiting_img.size() + 1;
        }
    }

    /**
     * Starts a server-side tongue prejudgement only when the switch is on and the first two tongue
     * entries both have content. For example, a list with just [舌上 A] returns at the size check
     * without any request.
     */
    void check_sz_pic() {
        if (!switchSz.isChecked()) {// 未启用舌象初判
            return;
        }
        if (fuJianInitBean.tongue == null) {
            return;
        }
        if (fuJianInitBean.tongue.size() <= 1) {
            return;
        }
        if (fuJianInitBean.tongue.get(0).content == null) {
            return;
        }
        if (fuJianInitBean.tongue.get(1).content == null) {
            return;
        }
        // 开始舌面照片的初步判断
        showProgressDialog("上传中...");
        // Sends index 0, the upper picture, and index 1 with the patient's age, age unit and sex.
        // A successful response's data is the job id that both polling loops use.
        NetTool.getApi().tongue_img_prejudge(fuJianInitBean.tongue.get(0).content, fuJianInitBean.tongue.get(1).content, age, age_unit, sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {// 提交成功
                            out_id = baseResp.data.toString();
                            get_prejudge_result();
                        } else {
                            // 提交失败
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 请求失败，关闭进度框
                        dismissProgressDialog();
                    }
                });
    }

    void get_prejudge_result() {
        // Records the polling start before the first request so the 30-second limit covers the
        // whole report loop; the first poll runs at once.
        showProgressDialog("舌诊报告生成中");
        get_prejudge_result_time = System.currentTimeMillis();
        get_tongue_result();
    }

    private void get_tongue_result() {
        // Checked before each request, so polls continue every 3 seconds while the server answers
        // waiting and stop after 30 000 ms, for about 10 requests.
        if (System.currentTimeMillis() - get_prejudge_result_time > 30 * 1000) {// 已超过30秒，超时
            dismissProgressDialog();
            ToastUtil.show("舌诊检查失败，请重试");
            return;
        }
        NetTool.getApi()
                .prejudge_result(out_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {// 提交成功
                            // 获取报告成功，继续获取舌诊信息
                            dismissProgressDialog();
                            showProgressDialog("获取舌诊结果中...");
                            // The symptom loop gets its own start time and first runs 3 seconds
                            // after the report is ready.
                            get_tongue_info_time = System.currentTimeMillis();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_info();
                                }
                            }, 3000);
                        } else if ("waiting".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_result();
                                }
                            }, 3000);
                        } else {
                            // 获取报告失败，本次舌象检测无效，重置 out_id
                            out_id = null;
                            dismissProgressDialog();
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 请求失败，关闭进度框
                        dismissProgressDialog();
                    }
                });
    }

    //    舌象结果
    private void get_tongue_info() {
        if (System.currentTimeMillis() - get_tongue_info_time > 30 * 1000) {// 已超过30秒，超时
            dismissProgressDialog();
            ToastUtil.show("舌诊检查失败，请重试");
            return;
        }
        NetTool.getApi()
                .tongue_info(out_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {// 提交成功
                            dismissProgressDialog();
                            // 获取舌象结果
                            try {
                                HashMap<String, Object> res = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), HashMap.class);
                                if (res != null && res.get("symptom") != null) {
                                    tongueStr_result = res.get("symptom").toString();
                                    // ASCII commas become full-width commas, so "a,b" is stored as
                                    // "a，b"; submit_fujian returns the value as tongueStr_result.
                                    tongueStr_result = tongueStr_result.replaceAll(",", "，");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ("waiting".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_info();
                                }
                            }, 3000);
                        } else {
                            dismissProgressDialog();
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 请求失败，关闭进度框
                        dismissProgressDialog();
                    }
                });
    }


}
