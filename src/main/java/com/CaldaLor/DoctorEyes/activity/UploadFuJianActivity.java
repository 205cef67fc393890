/*
 * Lets the user view, add and remove photos kept in six lists of a FuJianInitBean received as
 * JSON, and saves the whole bean to the server on leaving. A tap on an empty slot passes through
 * goTakePic and permission dialogs to the Matisse picker or TakeCameraActivitynew.
 * onActivityResult sends each path through upImg or upLoadImg, which upload it as Base64 and store
 * the returned content in the list chosen by current_pic_num. With both tongue photos present and
 * the switch on, check_sz_pic starts a server check, polled every three seconds, whose id and text
 * go back with the saved bean.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean.FujianBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.SPUtil;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The screen has six slot groups, each backed by one list of FujianBean: face (two slots), tongue
 * (two slots), visiting_img (two slots), cf_img (four slots), check_report (four slots) and sicken
 * (four slots). A slot shows a photo when the bean at the same list index has content, and an add
 * icon otherwise.
 */
public class UploadFuJianActivity extends NewBaseActivity {
    /**
     * Request codes, one per slot group. The same value is the request code for the picker or
     * camera, the key in onActivityResult, and the case in upLoadImg that picks the upload type
     * and the target list.
     */
    public static final int OPEN_CAMMER_FACE_111 = 111;
    /**
     * The two tongue codes are the only ones that open TakeCameraActivitynew instead of the
     * Matisse picker. 113 fills the entry named "舌上" at index 0 and 114 fills the entry named
     * "舌下".
     */
    public static final int OPEN_CAMMER_CODE_113 = 113;
    public static final int OPEN_CAMMER_CODE_114 = 114;
    public static final int OPEN_CAMMER_VIST_115 = 115;
    public static final int OPEN_CAMMER_CF_116 = 116;
    public static final int OPEN_CAMMER_CHECK_117 = 117;
    public static final int OPEN_CAMMER_HBC_118 = 118;
    /**
     * Holds the request code of the slot group last tapped. goTakePic sets it, and later steps
     * read it again: the permission retry, and the upload type and routing of each upload, which
     * take its value when the picked files are handed over for upload.
     */
    private int current_pic_num = 0;

    /**
     * Each photo slot is paired with a close icon. The click handlers keep the close icon visible
     * only while its slot holds a photo, and a close tap clears the bean's content rather than
     * removing the bean.
     */
    @BindView(R.id.img_face_1)
    ImageView imgFace1;
    @BindView(R.id.img_face_2)
    ImageView imgFace2;
    @BindView(R.id.img_close_1)
    ImageView imgClose1;
    @BindView(R.id.img_close_2)
    ImageView imgClose2;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.img_record)
    ImageView imgRecord1;
    @BindView(R.id.img_record_close)
    ImageView imgRecordClose;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.img_video_close)
    ImageView imgVideoClose;
    @BindView(R.id.img_sz_1)
    ImageView imgSz1;
    @BindView(R.id.img_sz_2)
    ImageView imgSz2;
    @BindView(R.id.img_sz_close_1)
    ImageView imgSzClose1;
    @BindView(R.id.img_sz_close_2)
    ImageView imgSzClose2;
    /**
     * The checked state is restored in initView from a per-user preference, and check_sz_pic reads
     * it to decide whether a tongue check is started after an upload.
     */
    @BindView(R.id.switch_sz)
    SwitchButton switchSz;
    @BindView(R.id.img_jzzp_1)
    ImageView imgJzzp1;
    @BindView(R.id.img_jzzp_2)
    ImageView imgJzzp2;
    @BindView(R.id.img_jzzp_close_1)
    ImageView imgJzzpClose1;
    @BindView(R.id.img_jzzp_close_2)
    ImageView imgJzzpClose2;
    @BindView(R.id.img_cftp_1)
    ImageView imgCftp1;
    @BindView(R.id.img_cftp_2)
    ImageView imgCftp2;
    @BindView(R.id.img_cftp_3)
    ImageView imgCftp3;
    @BindView(R.id.img_cftp_4)
    ImageView imgCftp4;
    @BindView(R.id.img_cftp_close_1)
    ImageView imgCftpClose1;
    @BindView(R.id.img_cftp_close_2)
    ImageView imgCftpClose2;
    @BindView(R.id.img_cftp_close_3)
    ImageView imgCftpClose3;
    @BindView(R.id.img_cftp_close_4)
    ImageView imgCftpClose4;
    @BindView(R.id.img_jcjybg_1)
    ImageView imgJcjybg1;
    @BindView(R.id.img_jcjybg_2)
    ImageView imgJcjybg2;
    @BindView(R.id.img_jcjybg_3)
    ImageView imgJcjybg3;
    @BindView(R.id.img_jcjybg_4)
    ImageView imgJcjybg4;
    @BindView(R.id.img_jcjybg_close_1)
    ImageView imgJcjybgClose1;
    @BindView(R.id.img_jcjybg_close_2)
    ImageView imgJcjybgClose2;
    @BindView(R.id.img_jcjybg_close_3)
    ImageView imgJcjybgClose3;
    @BindView(R.id.img_jcjybg_close_4)
    ImageView imgJcjybgClose4;
    @BindView(R.id.img_hbc_1)
    ImageView imgHbc1;
    @BindView(R.id.img_hbc_2)
    ImageView imgHbc2;
    @BindView(R.id.img_hbc_3)
    ImageView imgHbc3;
    @BindView(R.id.img_hbc_4)
    ImageView imgHbc4;
    @BindView(R.id.img_hbc_close_1)
    ImageView imgHbcClose1;
    @BindView(R.id.img_hbc_close_2)
    ImageView imgHbcClose2;
    @BindView(R.id.img_hbc_close_3)
    ImageView imgHbcClose3;
    @BindView(R.id.img_hbc_close_4)
    ImageView imgHbcClose4;
    @BindView(R.id.lay_hbc)
    RelativeLayout layHbc;
    /**
     * List of ids parsed from the save response in submit_fujian. It starts empty, so a failed
     * parse leaves it empty and no attaches_id_agg extra is added.
     */
    private ArrayList<String> resultData = new ArrayList<>();
    /**
     * The model every handler reads and writes. It stays null if the fuJianInitBean extra is
     * missing or cannot be parsed. The click, upload and redraw code reads its lists without null
     * checks, so those handlers rely on a bean whose lists are all present.
     */
    private FuJianInitBean fuJianInitBean = null;
    /**
     * Check-in id from the launching intent, sent with the whole bean by submit_fujian.
     */
    private String check_in_id = null;
    /**
     * Id returned by tongue_img_prejudge. It is used to poll prejudge_result and tongue_info,
     * cleared when prejudge_result reports a status other than success or waiting, and returned to
     * the caller when set.
     */
    private String out_id = null;
    /**
     * The three values age, sex and age_unit come from the launching intent and are only used as
     * arguments to tongue_img_prejudge.
     */
    private String age;
    private String sex;
    private String age_unit;

    /**
     * ButterKnife.bind must run before initView, because initView and refreshPics touch the bound
     * views. Without it they would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_fujian);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Every extra is read as a string. A missing extra leaves the field null, and the null is
        // passed on as it is.
        check_in_id = getIntent().getStringExtra("check_in_id");
        age = getIntent().getStringExtra("age");
        age_unit = getIntent().getStringExtra("age_unit");
        sex = getIntent().getStringExtra("sex");
        // The bean arrives as JSON. refreshPics runs only after a parse that did not throw. A
        // parse exception is printed and the slots stay in their layout state.
        String data = getIntent().getStringExtra("fuJianInitBean");
        if (data != null) {
            try {
                fuJianInitBean = JsonUtils.json2Class(data, FuJianInitBean.class);
                refreshPics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The preference key is the logged-in username followed by a fixed suffix, so each user
        // keeps a separate switch state. When nothing has been saved yet, the default is true,
        // meaning checks run.
        boolean isChecked = (boolean) SPUtil.getData(mContext, DemoApplication.getInstance().loginUser.username + "switchSz_isChecked", true);

        switchSz.setChecked(isChecked);
        switchSz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean c) {
                // Each toggle is written back at once under the same per-user key, so the next
                // screen opened by that user starts in this state.
                SPUtil.saveData(mContext, DemoApplication.getInstance().loginUser.username + "switchSz_isChecked", c);
            }
        });
        // The OK button is hidden, but its listener still calls submit_fujian in case the view is
        // shown elsewhere.
        tvOk.setVisibility(View.GONE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit_fujian();
            }
        });
    }

    /**
     * Draws the slots from the bean received at start-up. Each group is handled only when its list
     * is non-null, and each index only when its content is non-null. The two-slot groups are drawn
     * here directly, and the four-slot groups are drawn through their show methods.
     */
    void refreshPics() {
        if (fuJianInitBean != null) {
            // A status of "1" disables both tongue close icons, so the saved tongue photos cannot
            // be cleared on this screen.
            if (fuJianInitBean.tongue_check_status != null && fuJianInitBean.tongue_check_status.equals("1")) {
                imgSzClose1.setEnabled(false);
                imgSzClose2.setEnabled(false);
            }
            // Face slot 2 is revealed as soon as index 0 has content, so a second photo can be
            // added. Its close icon appears only when index 1 also has content.
            if (fuJianInitBean.face != null) {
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
            if (fuJianInitBean.tongue != null) {
                if (fuJianInitBean.tongue.size() > 0) {
                    if (fuJianInitBean.tongue.get(0).content != null) {
                        // Index 0 goes to the lower slot only when it is named "舌下". Any other
                        // name, null included, goes to the upper slot.
                        if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {
                            Glide.with(mContext).load(fuJianInitBean.tongue.get(0).content).into(imgSz2);
                            imgSzClose2.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(mContext).load(fuJianInitBean.tongue.get(0).content).into(imgSz1);
                            imgSzClose1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (fuJianInitBean.tongue.size() > 1) {
                    if (fuJianInitBean.tongue.get(1).content != null) {
                        // When index 1 is the "舌上" entry, it is drawn in the upper slot and
                        // swapped to index 0. Example: [舌下, 舌上] becomes [舌上, 舌下]. The tap handlers
                        // and upload code expect the "舌上" entry first, and check_sz_pic sends
                        // index 0 before index 1.
                        if ("舌上".equals(fuJianInitBean.tongue.get(1).name)) {

                            Glide.with(mContext).load(fuJianInitBean.tongue.get(1).content).into(imgSz1);
                            imgSzClose1.setVisibility(View.VISIBLE);
                            Collections.swap(fuJianInitBean.tongue, 0, 1);
                        } else {
                            Glide.with(mContext).load(fuJianInitBean.tongue.get(1).content).into(imgSz2);
                            imgSzClose2.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (fuJianInitBean.visiting_img != null) {
                if (fuJianInitBean.visiting_img.size() > 0) {
                    if (fuJianInitBean.visiting_img.get(0).content != null) {
                        Glide.with(mContext).load(fuJianInitBean.visiting_img.get(0).content).into(imgJzzp1);
                        imgJzzpClose1.setVisibility(View.VISIBLE);
                        imgJzzp2.setVisibility(View.VISIBLE);
                    }
                }
                if (fuJianInitBean.visiting_img.size() > 1) {
                    if (fuJianInitBean.visiting_img.get(1).content != null) {
                        Glide.with(mContext).load(fuJianInitBean.visiting_img.get(1).content).into(imgJzzp2);
                        imgJzzpClose2.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The four-slot groups are redrawn from scratch by their show methods, which also
            // reset any slot that has no content.
            if (fuJianInitBean.cf_img != null) {
                showCFImg();
            }
            if (fuJianInitBean.check_report != null) {
                showJCJYImg();
            }
            if (fuJianInitBean.sicken != null) {
                showHBCImg();
            }

        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A tap on a filled slot opens PhotoViewMoreActivity with the filled beans as JSON in
     * fujianlist and the tapped index in position. A tap on an empty slot calls goTakePic with the
     * group's request code and the number of slots still open from that slot onward. Close taps
     * clear content and redraw the group. Most open taps are skipped while HelpUtils.isFastClick
     * reports true.
     */
    @OnClick({R.id.img_face_1, R.id.img_face_2, R.id.img_close_1, R.id.img_close_2, R.id.img_sz_1, R.id.img_sz_2, R.id.img_sz_close_1, R.id.img_sz_close_2,
            R.id.img_jzzp_1, R.id.img_jzzp_2, R.id.img_jzzp_close_1, R.id.img_jzzp_close_2,
            R.id.img_video, R.id.img_video_close, R.id.img_record, R.id.img_record_close,
            R.id.img_cftp_1, R.id.img_cftp_2, R.id.img_cftp_3, R.id.img_cftp_4,
            R.id.img_cftp_close_1, R.id.img_cftp_close_2, R.id.img_cftp_close_3, R.id.img_cftp_close_4,
            R.id.img_jcjybg_1, R.id.img_jcjybg_2, R.id.img_jcjybg_3, R.id.img_jcjybg_4,
            R.id.img_jcjybg_close_1, R.id.img_jcjybg_close_2, R.id.img_jcjybg_close_3, R.id.img_jcjybg_close_4,
            R.id.img_hbc_1, R.id.img_hbc_2, R.id.img_hbc_3, R.id.img_hbc_4,
            R.id.img_hbc_close_1, R.id.img_hbc_close_2, R.id.img_hbc_close_3, R.id.img_hbc_close_4
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Face slot 1 is filled if index 0 has content, and the viewer then gets index 0 plus
            // index 1 when filled. An empty slot 1 means both slots are free, so up to 2 photos
            // may be picked.
            case R.id.img_face_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.face.size() > 0 && fuJianInitBean.face.get(0).content != null) {
                        List<FujianBean> list = new ArrayList<>();
                        list.add(fuJianInitBean.face.get(0));
                        if (fuJianInitBean.face.size() > 1 && fuJianInitBean.face.get(1).content != null) {
                            list.add(fuJianInitBean.face.get(1));
                        }
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_FACE_111, 2);
                    }
                }
                break;
            // The viewer opens at position 1 even when index 0 is empty and only one bean is in
            // the list. An empty slot 2 allows a single pick, since slot 1 is already taken.
            case R.id.img_face_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.face.size() > 1 && fuJianInitBean.face.get(1).content != null) {
                        List<FujianBean> list = new ArrayList<>();
                        if (fuJianInitBean.face.get(0).content != null) {
                            list.add(fuJianInitBean.face.get(0));
                        }
                        list.add(fuJianInitBean.face.get(1));
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_FACE_111, 1);
                    }
                }
                break;
            // Clearing slot 1 nulls index 0 and, with two entries, swaps them, so the second photo
            // moves up. Example: [A, B] becomes [B, A-cleared], and slot 1 shows B while slot 2
            // shows the add icon. If the moved-up entry is also empty, both slots reset and slot 2
            // is hidden again.
            case R.id.img_close_1:
                imgClose2.setVisibility(View.GONE);
                fuJianInitBean.face.get(0).content = null;
                if (fuJianInitBean.face.size() > 1) {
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
            // Only index 1 is cleared, and the list order is left as it is. With a single entry,
            // only the view is reset.
            case R.id.img_close_2:
                if (fuJianInitBean.face.size() > 1) {
                    fuJianInitBean.face.get(1).content = null;
                }
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgFace2);
                imgClose2.setVisibility(View.GONE);
                break;
            // The upper tongue slot counts as filled only if index 0 has content and is named
            // "舌上". Otherwise it opens the tongue camera with request code 113.
            case R.id.img_sz_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.tongue.size() > 0 && fuJianInitBean.tongue.get(0).content != null && "舌上".equals(fuJianInitBean.tongue.get(0).name)) {
                        List<FujianBean> list = new ArrayList<>();
                        list.add(fuJianInitBean.tongue.get(0));
                        if (fuJianInitBean.tongue.size() > 1 && fuJianInitBean.tongue.get(1).content != null) {
                            list.add(fuJianInitBean.tongue.get(1));
                        }
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CODE_113, 1);
                    }
                }
                break;
            // The lower slot counts as filled when the "舌下" entry with content sits at index 0 or
            // index 1. The viewer list takes index 0 when it has content and index 1 whenever it
            // exists, even without content. The position is 1 when both made it into the list.
            case R.id.img_sz_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.tongue.size() > 0 && fuJianInitBean.tongue.get(0).content != null && "舌下".equals(fuJianInitBean.tongue.get(0).name)
                            || fuJianInitBean.tongue.size() > 1 && fuJianInitBean.tongue.get(1).content != null && "舌下".equals(fuJianInitBean.tongue.get(1).name)) {
                        List<FujianBean> list = new ArrayList<>();
                        if (fuJianInitBean.tongue.get(0).content != null) {
                            list.add(fuJianInitBean.tongue.get(0));
                        }
                        if (fuJianInitBean.tongue.size() > 1) {
                            list.add(fuJianInitBean.tongue.get(1));
                        }
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        if (list.size() > 1) {
                            intent.putExtra("position", 1);
                        } else {
                            intent.putExtra("position", 0);
                        }
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CODE_114, 1);
                    }
                }
                break;
            // Clearing the upper tongue slot nulls index 0 without reordering, so the "舌上" entry
            // keeps its place for the next 113 upload to refill.
            case R.id.img_sz_close_1:
                fuJianInitBean.tongue.get(0).content = null;
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgSz1);
                imgSzClose1.setVisibility(View.GONE);
                break;
            // With two entries, index 1 (the lower photo) is cleared. With a single entry, that
            // entry's content is cleared, since it is then the only tongue photo.
            case R.id.img_sz_close_2:
                if (fuJianInitBean.tongue.size() > 1) {
                    fuJianInitBean.tongue.get(1).content = null;
                } else if (fuJianInitBean.tongue.size() > 0) {
                    fuJianInitBean.tongue.get(0).content = null;
                }
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgSz2);
                imgSzClose2.setVisibility(View.GONE);
                break;
            // The visiting photos follow the same two-slot rules as the face slots: slot 1 picks
            // up to 2 and slot 2 picks 1.
            case R.id.img_jzzp_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.visiting_img.size() > 0 && fuJianInitBean.visiting_img.get(0).content != null) {
                        List<FujianBean> list = new ArrayList<>();
                        list.add(fuJianInitBean.visiting_img.get(0));
                        if (fuJianInitBean.visiting_img.size() > 1 && fuJianInitBean.visiting_img.get(1).content != null) {
                            list.add(fuJianInitBean.visiting_img.get(1));
                        }
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_VIST_115, 2);
                    }
                }
                break;
            case R.id.img_jzzp_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.visiting_img.size() > 1 && fuJianInitBean.visiting_img.get(1).content != null) {
                        List<FujianBean> list = new ArrayList<>();
                        if (fuJianInitBean.visiting_img.get(0).content != null) {
                            list.add(fuJianInitBean.visiting_img.get(0));
                        }
                        list.add(fuJianInitBean.visiting_img.get(1));
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", JsonUtils.x2json(list));
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_VIST_115, 1);
                    }
                }
                break;
            // Same compaction as face slot 1: index 0 is nulled and swapped behind index 1, so any
            // remaining photo shows in slot 1.
            case R.id.img_jzzp_close_1:
                imgJzzpClose2.setVisibility(View.GONE);
                fuJianInitBean.visiting_img.get(0).content = null;
                if (fuJianInitBean.visiting_img.size() > 1) {
                    Collections.swap(fuJianInitBean.visiting_img, 0, 1);
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJzzp2);
                    if (fuJianInitBean.visiting_img.get(0).content != null) {
                        Glide.with(mContext).load(fuJianInitBean.visiting_img.get(0).content).into(imgJzzp1);
                    } else {
                        Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJzzp1);
                        imgJzzpClose1.setVisibility(View.GONE);
                        imgJzzp2.setVisibility(View.GONE);
                    }
                } else {
                    Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJzzp1);
                    imgJzzpClose1.setVisibility(View.GONE);
                    imgJzzp2.setVisibility(View.GONE);
                }
                break;
            case R.id.img_jzzp_close_2:
                if (fuJianInitBean.visiting_img.size() > 1) {
                    fuJianInitBean.visiting_img.get(1).content = null;
                }
                Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJzzp2);
                imgJzzpClose2.setVisibility(View.GONE);
                break;
            // Four-slot groups pass 5 minus the slot number as the pick limit. Example: slot 1
            // allows 4, and slot 3 allows 2, because the earlier slots are already filled.
            case R.id.img_cftp_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.cf_img.size() > 0 && fuJianInitBean.cf_img.get(0).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getCFFJs());
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CF_116, 4);
                    }
                }
                break;
            case R.id.img_cftp_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.cf_img.size() > 1 && fuJianInitBean.cf_img.get(1).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getCFFJs());
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CF_116, 3);
                    }
                }
                break;
            case R.id.img_cftp_3:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.cf_img.size() > 2 && fuJianInitBean.cf_img.get(2).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getCFFJs());
                        intent.putExtra("position", 2);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CF_116, 2);
                    }
                }
                break;
            case R.id.img_cftp_4:
                if (fuJianInitBean.cf_img.size() > 3 && fuJianInitBean.cf_img.get(3).content != null) {
                    Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                    intent.putExtra("fujianlist", getCFFJs());
                    intent.putExtra("position", 3);
                    startActivity(intent);
                } else {
                    goTakePic(OPEN_CAMMER_CF_116, 1);
                }
                break;
            // Clearing a four-slot entry nulls its content, appends the same bean to the end and
            // removes it from its old index. Example: [A, B, C] with slot 2 closed becomes [A, C,
            // B-cleared]. The filled beans stay ahead of the empty ones, which is the order the
            // show methods and the upload fill step rely on.
            case R.id.img_cftp_close_1:
                if (fuJianInitBean.cf_img.size() > 0) {
                    fuJianInitBean.cf_img.get(0).content = null;
                    fuJianInitBean.cf_img.add(fuJianInitBean.cf_img.get(0));
                    fuJianInitBean.cf_img.remove(0);
                    showCFImg();
                }
                break;
            case R.id.img_cftp_close_2:
                if (fuJianInitBean.cf_img.size() > 1) {
                    fuJianInitBean.cf_img.get(1).content = null;
                    fuJianInitBean.cf_img.add(fuJianInitBean.cf_img.get(1));
                    fuJianInitBean.cf_img.remove(1);
                    showCFImg();
                }
                break;
            case R.id.img_cftp_close_3:
                if (fuJianInitBean.cf_img.size() > 2) {
                    fuJianInitBean.cf_img.get(2).content = null;
                    fuJianInitBean.cf_img.add(fuJianInitBean.cf_img.get(2));
                    fuJianInitBean.cf_img.remove(2);
                    showCFImg();
                }
                break;
            case R.id.img_cftp_close_4:
                if (fuJianInitBean.cf_img.size() > 3) {
                    fuJianInitBean.cf_img.get(3).content = null;
                    fuJianInitBean.cf_img.add(fuJianInitBean.cf_img.get(3));
                    fuJianInitBean.cf_img.remove(3);
                    showCFImg();
                }
                break;
            // Examination-report slots follow the same four-slot rules as the cf_img group, backed
            // by the check_report list.
            case R.id.img_jcjybg_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.check_report.size() > 0 && fuJianInitBean.check_report.get(0).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getJCJYFJs());
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CHECK_117, 4);
                    }
                }
                break;
            case R.id.img_jcjybg_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.check_report.size() > 1 && fuJianInitBean.check_report.get(1).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getJCJYFJs());
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CHECK_117, 3);
                    }
                }
                break;
            case R.id.img_jcjybg_3:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.check_report.size() > 2 && fuJianInitBean.check_report.get(2).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getJCJYFJs());
                        intent.putExtra("position", 2);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CHECK_117, 2);
                    }
                }
                break;
            case R.id.img_jcjybg_4:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.check_report.size() > 3 && fuJianInitBean.check_report.get(3).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getJCJYFJs());
                        intent.putExtra("position", 3);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_CHECK_117, 1);
                    }
                }
                break;
            // The same move-to-end compaction as the cf_img close icons, applied to check_report.
            case R.id.img_jcjybg_close_1:
                if (fuJianInitBean.check_report.size() > 0) {
                    fuJianInitBean.check_report.get(0).content = null;
                    fuJianInitBean.check_report.add(fuJianInitBean.check_report.get(0));
                    fuJianInitBean.check_report.remove(0);
                    showJCJYImg();
                }
                break;
            case R.id.img_jcjybg_close_2:
                if (fuJianInitBean.check_report.size() > 1) {
                    fuJianInitBean.check_report.get(1).content = null;
                    fuJianInitBean.check_report.add(fuJianInitBean.check_report.get(1));
                    fuJianInitBean.check_report.remove(1);
                    showJCJYImg();
                }
                break;
            case R.id.img_jcjybg_close_3:
                if (fuJianInitBean.check_report.size() > 2) {
                    fuJianInitBean.check_report.get(2).content = null;
                    fuJianInitBean.check_report.add(fuJianInitBean.check_report.get(2));
                    fuJianInitBean.check_report.remove(2);
                    showJCJYImg();
                }
                break;
            case R.id.img_jcjybg_close_4:
                if (fuJianInitBean.check_report.size() > 3) {
                    fuJianInitBean.check_report.get(3).content = null;
                    fuJianInitBean.check_report.add(fuJianInitBean.check_report.get(3));
                    fuJianInitBean.check_report.remove(3);
                    showJCJYImg();
                }
                break;
            // The sicken group, shown in the lay_hbc block, uses the same four-slot rules with
            // request code 118.
            case R.id.img_hbc_1:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getHBCFJs());
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_HBC_118, 4);
                    }
                }
                break;
            case R.id.img_hbc_2:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getHBCFJs());
                        intent.putExtra("position", 1);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_HBC_118, 3);
                    }
                }
                break;
            case R.id.img_hbc_3:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getHBCFJs());
                        intent.putExtra("position", 2);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_HBC_118, 2);
                    }
                }
                break;
            case R.id.img_hbc_4:
                if (!HelpUtils.isFastClick()) {
                    if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
                        Intent intent = new Intent(this, PhotoViewMoreActivity.class);
                        intent.putExtra("fujianlist", getHBCFJs());
                        intent.putExtra("position", 3);
                        startActivity(intent);
                    } else {
                        goTakePic(OPEN_CAMMER_HBC_118, 1);
                    }
                }
                break;
            // The same move-to-end compaction, applied to the sicken list.
            case R.id.img_hbc_close_1:
                if (fuJianInitBean.sicken.size() > 0) {
                    fuJianInitBean.sicken.get(0).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(0));
                    fuJianInitBean.sicken.remove(0);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_2:
                if (fuJianInitBean.sicken.size() > 1) {
                    fuJianInitBean.sicken.get(1).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(1));
                    fuJianInitBean.sicken.remove(1);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_3:
                if (fuJianInitBean.sicken.size() > 2) {
                    fuJianInitBean.sicken.get(2).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(2));
                    fuJianInitBean.sicken.remove(2);
                    showHBCImg();
                }
                break;
            case R.id.img_hbc_close_4:
                if (fuJianInitBean.sicken.size() > 3) {
                    fuJianInitBean.sicken.get(3).content = null;
                    fuJianInitBean.sicken.add(fuJianInitBean.sicken.get(3));
                    fuJianInitBean.sicken.remove(3);
                    showHBCImg();
                }
                break;

        }
    }

    /**
     * Builds the viewer list from the first four sicken entries that have non-null content, in
     * list order. Because filled entries come first, a slot index matches the position in this
     * list.
     */
    private String getHBCFJs() {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();
        if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content != null) {
            list.add(fuJianInitBean.sicken.get(0));
        }
        if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
            list.add(fuJianInitBean.sicken.get(1));
        }
        if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
            list.add(fuJianInitBean.sicken.get(2));
        }
        if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
            list.add(fuJianInitBean.sicken.get(3));
        }
        return JsonUtils.x2json(list);
    }

    /**
     * Resets the group first: slots 2 to 4 and every close icon are hidden, and slot 1 shows the
     * add icon. Then each filled index shows its photo and close icon, and reveals the next slot
     * with an add icon. Example: two filled entries show slots 1 and 2 with photos and slot 3 as
     * add, with slot 4 hidden. Empty strings count as no photo here.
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
     * Same redraw as showHBCImg, applied to the cf_img list and its four slots.
     */
    void showCFImg() {
        imgCftp2.setVisibility(View.GONE);
        imgCftp3.setVisibility(View.GONE);
        imgCftp4.setVisibility(View.GONE);
        imgCftpClose1.setVisibility(View.GONE);
        imgCftpClose2.setVisibility(View.GONE);
        imgCftpClose3.setVisibility(View.GONE);
        imgCftpClose4.setVisibility(View.GONE);
        Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp1);
        if (fuJianInitBean.cf_img.size() > 0 && !TextUtils.isEmpty(fuJianInitBean.cf_img.get(0).content)) {
            Glide.with(mContext).load(fuJianInitBean.cf_img.get(0).content).into(imgCftp1);
            imgCftpClose1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp2);
            imgCftp2.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.cf_img.size() > 1 && !TextUtils.isEmpty(fuJianInitBean.cf_img.get(1).content)) {
            Glide.with(mContext).load(fuJianInitBean.cf_img.get(1).content).into(imgCftp2);
            imgCftpClose2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp3);
            imgCftp3.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.cf_img.size() > 2 && !TextUtils.isEmpty(fuJianInitBean.cf_img.get(2).content)) {
            Glide.with(mContext).load(fuJianInitBean.cf_img.get(2).content).into(imgCftp3);
            imgCftpClose3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgCftp4);
            imgCftp4.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.cf_img.size() > 3 && !TextUtils.isEmpty(fuJianInitBean.cf_img.get(3).content)) {
            Glide.with(mContext).load(fuJianInitBean.cf_img.get(3).content).into(imgCftp4);
            imgCftpClose4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same redraw as showHBCImg, applied to the check_report list and its four slots.
     */
    void showJCJYImg() {
        imgJcjybg2.setVisibility(View.GONE);
        imgJcjybg3.setVisibility(View.GONE);
        imgJcjybg4.setVisibility(View.GONE);
        imgJcjybgClose1.setVisibility(View.GONE);
        imgJcjybgClose2.setVisibility(View.GONE);
        imgJcjybgClose3.setVisibility(View.GONE);
        imgJcjybgClose4.setVisibility(View.GONE);
        Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg1);
        if (fuJianInitBean.check_report.size() > 0 && !TextUtils.isEmpty(fuJianInitBean.check_report.get(0).content)) {
            Glide.with(mContext).load(fuJianInitBean.check_report.get(0).content).into(imgJcjybg1);
            imgJcjybgClose1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg2);
            imgJcjybg2.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.check_report.size() > 1 && !TextUtils.isEmpty(fuJianInitBean.check_report.get(1).content)) {
            Glide.with(mContext).load(fuJianInitBean.check_report.get(1).content).into(imgJcjybg2);
            imgJcjybgClose2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg3);
            imgJcjybg3.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.check_report.size() > 2 && !TextUtils.isEmpty(fuJianInitBean.check_report.get(2).content)) {
            Glide.with(mContext).load(fuJianInitBean.check_report.get(2).content).into(imgJcjybg3);
            imgJcjybgClose3.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ic_take_pic_add).into(imgJcjybg4);
            imgJcjybg4.setVisibility(View.VISIBLE);
        }
        if (fuJianInitBean.check_report.size() > 3 && !TextUtils.isEmpty(fuJianInitBean.check_report.get(3).content)) {
            Glide.with(mContext).load(fuJianInitBean.check_report.get(3).content).into(imgJcjybg4);
            imgJcjybgClose4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the viewer JSON for cf_img from the first four entries with non-null content, keeping
     * their list order.
     */
    private String getCFFJs() {
        List<FujianBean> list = new ArrayList<>();
        if (fuJianInitBean.cf_img.size() > 0 && fuJianInitBean.cf_img.get(0).content != null) {
            list.add(fuJianInitBean.cf_img.get(0));
        }
        if (fuJianInitBean.cf_img.size() > 1 && fuJianInitBean.cf_img.get(1).content != null) {
            list.add(fuJianInitBean.cf_img.get(1));
        }
        if (fuJianInitBean.cf_img.size() > 2 && fuJianInitBean.cf_img.get(2).content != null) {
            list.add(fuJianInitBean.cf_img.get(2));
        }
        if (fuJianInitBean.cf_img.size() > 3 && fuJianInitBean.cf_img.get(3).content != null) {
            list.add(fuJianInitBean.cf_img.get(3));
        }
        return JsonUtils.x2json(list);
    }

    /**
     * Builds the viewer JSON for check_report from the first four entries with non-null content,
     * keeping their list order.
     */
    private String getJCJYFJs() {
        List<FujianBean> list = new ArrayList<>();
        if (fuJianInitBean.check_report.size() > 0 && fuJianInitBean.check_report.get(0).content != null) {
            list.add(fuJianInitBean.check_report.get(0));
        }
        if (fuJianInitBean.check_report.size() > 1 && fuJianInitBean.check_report.get(1).content != null) {
            list.add(fuJianInitBean.check_report.get(1));
        }
        if (fuJianInitBean.check_report.size() > 2 && fuJianInitBean.check_report.get(2).content != null) {
            list.add(fuJianInitBean.check_report.get(2));
        }
        if (fuJianInitBean.check_report.size() > 3 && fuJianInitBean.check_report.get(3).content != null) {
            list.add(fuJianInitBean.check_report.get(3));
        }
        return JsonUtils.x2json(list);
    }


    /**
     * Pick limit from the last goTakePic call, kept so that onRequestPermissionsResult can repeat
     * the same request.
     */
    private int max_num = 2;

    /**
     * Both arguments are stored before any dialog appears, so the permission retry and the later
     * result handling see the slot group that was tapped. Any exception thrown while setting up
     * the dialogs or the picker is printed and the tap does nothing further.
     */
    void goTakePic(int code, int maxnum) {
        current_pic_num = code;
        max_num = maxnum;
        try {
            // The tongue codes only need camera permission and open the custom camera. The maxnum
            // argument does not apply to them, since one photo comes back per shot.
            if (code == OPEN_CAMMER_CODE_113 || code == OPEN_CAMMER_CODE_114) {
                HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(UploadFuJianActivity.this, TakeCameraActivitynew.class);
                        // The request code is read from the field when the callback runs, not from
                        // the argument, so it carries the value of the most recent goTakePic call.
                        startActivityForResult(intent, current_pic_num);
                    }
                });
            } else {
                // Picker groups need storage permission first, then camera permission, because the
                // picker both reads the gallery and can take a photo.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        HelpUtils.showCameraPermissionDialog(mContext, new ActionCallback() {
                            @Override
                            public void onSuccess() {
                                // Only images can be picked, at most maxnum of them. In-picker
                                // capture is on, and its files go through the app's file provider
                                // authority. The orientation is held at portrait, and the result
                                // arrives with the group's own code.
                                Matisse.from(UploadFuJianActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(false)
                                        .maxSelectable(maxnum)
                                        .capture(true)
                                        .captureStrategy(new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                                        .imageEngine(new MyGlideEngine())
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .forResult(code);
                            }
                        });
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 is treated as a permission request for this screen. If read storage, write
     * storage and camera are all granted by then, the last tap is replayed from the stored code
     * and count. Otherwise a toast asks the user to grant the permissions and try again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    goTakePic(current_pic_num, max_num);
                } else {
                    ToastUtil.show("权限获取失败，请授权后重试");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Picker results carry a list of paths, and each one goes through compression before upload.
     * Tongue camera results carry one path in the mengban_path extra and are uploaded without
     * compression.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case OPEN_CAMMER_FACE_111:
            case OPEN_CAMMER_VIST_115:
            case OPEN_CAMMER_CF_116:
            case OPEN_CAMMER_CHECK_117:
            case OPEN_CAMMER_HBC_118:
                if (resultCode == RESULT_OK) {
                    // Up to the first four paths are uploaded, one upImg call each, so
                    // multi-select starts parallel uploads whose completion order decides which
                    // slot each photo fills.
                    List<String> mSelected = Matisse.obtainPathResult(intent);
                    if (mSelected != null) {
                        upImg(mSelected.get(0));
                        if (mSelected.size() > 1) {
                            upImg(mSelected.get(1));
                        }
                        if (mSelected.size() > 2) {
                            upImg(mSelected.get(2));
                        }
                        if (mSelected.size() > 3) {
                            upImg(mSelected.get(3));
                        }
                    }
                }
                break;
            // A non-OK result or a missing intent leaves the tongue slots unchanged and shows no
            // dialog.
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                if (resultCode == RESULT_OK && intent != null) {
                    String mSelected = intent.getStringExtra("mengban_path");
                    showProgressDialog();
                    upLoadImg(mSelected);
                }
                break;
        }
    }

    /**
     * Compresses one picked image with Luban and then uploads the compressed file. Luban skips
     * compressing files of about 200 KB or less and writes its output beside the source file.
     */
    private void upImg(String image_path) {
        // The request code is copied now, because compression finishes later and a new tap could
        // change current_pic_num before the upload starts.
        final int pic_num = current_pic_num;
        Luban.with(mContext).load(image_path).ignoreBy(200).setTargetDir(new File(image_path).getParent())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        upLoadImg(file.getPath(), pic_num);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only closes the progress dialog: the image is not
                        // uploaded and no message is shown.
                        dismissProgressDialog();
                    }
                }).launch();
    }

    /**
     * Used by the tongue camera path, which takes the slot group from the current field value at
     * the time of the call.
     */
    private void upLoadImg(final String path) {
        upLoadImg(path, current_pic_num);
    }

    /**
     * Encodes the file as Base64, maps the request code to the server's type string and uploads
     * it. On success, the returned content goes into the matching list and the slots are redrawn.
     * A code outside the known seven gets an empty type and no list change.
     */
    private void upLoadImg(final String path, final int pic_num) {
        showProgressDialog();
        // The encoding runs on the calling thread, which is the main thread for both callers,
        // before the network thread starts.
        final String base64_img_str = PhotoUtils.imageToBase64(path);
        String type = "";
        switch (pic_num) {
            case OPEN_CAMMER_FACE_111:
                type = "face";
                break;
            case OPEN_CAMMER_CODE_113:
            case OPEN_CAMMER_CODE_114:
                type = "tongue";
                break;
            case OPEN_CAMMER_VIST_115:
                type = "visiting";
                break;
            case OPEN_CAMMER_CF_116:
                type = "cf_img";
                break;
            case OPEN_CAMMER_CHECK_117:
                type = "check_report";
                break;
            case OPEN_CAMMER_HBC_118:
                type = "sicken";
                break;
        }
        final String finalType = type;
        // The Rx chain already subscribes on the io scheduler and delivers on the main thread. The
        // extra thread only makes the subscribe call, so all view and list changes in onData
        // happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetTool.getApi().uploadImg(base64_img_str, finalType, null).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        dismissProgressDialog();
                        // A result counts as an upload only with status "success", encode "200"
                        // and non-null data. The data's string form is stored as the bean content
                        // and loaded into the slot.
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            switch (pic_num) {
                                // Face placement depends on the list size. With two entries, index
                                // 1 is filled when index 0 already has content, otherwise index 0
                                // is. With one entry, a new bean is appended or index 0 is
                                // refilled. With none, a bean is appended. Example: two parallel
                                // uploads into an empty list give [first, second] in completion
                                // order.
                                case OPEN_CAMMER_FACE_111:
                                    imgFace2.setVisibility(View.VISIBLE);
                                    imgClose1.setVisibility(View.VISIBLE);
                                    if (fuJianInitBean.face.size() == 2) {
                                        if (fuJianInitBean.face.get(0).content != null) {
                                            fuJianInitBean.face.get(1).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgFace2);
                                            imgClose2.setVisibility(View.VISIBLE);
                                        } else {
                                            fuJianInitBean.face.get(0).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgFace1);
                                        }
                                    } else if (fuJianInitBean.face.size() == 1) {
                                        if (fuJianInitBean.face.get(0).content != null) {
                                            Glide.with(mContext).load(data.data.toString()).into(imgFace2);
                                            FujianBean mdata = new FujianBean();
                                            mdata.type = "face";
                                            mdata.content = data.data.toString();
                                            fuJianInitBean.face.add(mdata);
                                            imgClose2.setVisibility(View.VISIBLE);
                                        } else {
                                            fuJianInitBean.face.get(0).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgFace1);
                                        }
                                    } else {
                                        Glide.with(mContext).load(data.data.toString()).into(imgFace1);
                                        FujianBean mdata = new FujianBean();
                                        mdata.type = "face";
                                        mdata.content = data.data.toString();
                                        fuJianInitBean.face.add(mdata);
                                    }
                                    break;
                                // The new "舌上" bean is inserted only when the list is empty or
                                // starts with "舌下". Otherwise index 0 is refilled and the new bean
                                // is dropped. Either way index 0 ends up holding the upper photo,
                                // and slot 2 is revealed for the lower one.
                                case OPEN_CAMMER_CODE_113:
                                    FujianBean mdata = new FujianBean();
                                    mdata.type = "tongue";
                                    mdata.name = "舌上";
                                    if (fuJianInitBean.tongue.size() == 0) {
                                        fuJianInitBean.tongue.add(mdata);
                                    } else if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {
                                        fuJianInitBean.tongue.add(0, mdata);
                                    }
                                    fuJianInitBean.tongue.get(0).content = data.data.toString();
                                    Glide.with(mContext).load(data.data.toString()).into(imgSz1);
                                    imgSz2.setVisibility(View.VISIBLE);
                                    imgSzClose1.setVisibility(View.VISIBLE);
                                    check_sz_pic();
                                    break;
                                // The "舌下" photo goes to index 0 only when it is the sole entry or
                                // the only entry is already "舌下". Otherwise it is appended at
                                // index 1, or index 1 is overwritten when two entries exist.
                                // check_sz_pic then runs if both photos are present.
                                case OPEN_CAMMER_CODE_114:
                                    mdata = new FujianBean();
                                    mdata.type = "tongue";
                                    mdata.name = "舌下";
                                    if (fuJianInitBean.tongue.size() == 0) {
                                        fuJianInitBean.tongue.add(mdata);
                                        fuJianInitBean.tongue.get(0).content = data.data.toString();
                                    } else {
                                        if (fuJianInitBean.tongue.size() == 1) {
                                            if ("舌下".equals(fuJianInitBean.tongue.get(0).name)) {
                                                fuJianInitBean.tongue.get(0).content = data.data.toString();
                                            } else {
                                                fuJianInitBean.tongue.add(mdata);
                                                fuJianInitBean.tongue.get(1).content = data.data.toString();
                                            }
                                        } else {
                                            fuJianInitBean.tongue.get(1).content = data.data.toString();
                                        }
                                    }

                                    Glide.with(mContext).load(data.data.toString()).into(imgSz2);
                                    imgSzClose2.setVisibility(View.VISIBLE);
                                    check_sz_pic();
                                    break;
                                // Same placement as the face case. Appended beans get the type
                                // "visiting_img", while the upload type sent earlier was
                                // "visiting".
                                case OPEN_CAMMER_VIST_115:
                                    imgJzzp2.setVisibility(View.VISIBLE);
                                    imgJzzpClose1.setVisibility(View.VISIBLE);
                                    if (fuJianInitBean.visiting_img.size() == 2) {
                                        if (fuJianInitBean.visiting_img.get(0).content != null) {
                                            fuJianInitBean.visiting_img.get(1).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgJzzp2);
                                            imgJzzpClose2.setVisibility(View.VISIBLE);
                                        } else {
                                            fuJianInitBean.visiting_img.get(0).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgJzzp1);
                                        }
                                    } else if (fuJianInitBean.visiting_img.size() == 1) {
                                        if (fuJianInitBean.visiting_img.get(0).content != null) {
                                            Glide.with(mContext).load(data.data.toString()).into(imgJzzp2);
                                            mdata = new FujianBean();
                                            mdata.type = "visiting_img";
                                            mdata.content = data.data.toString();
                                            fuJianInitBean.visiting_img.add(mdata);
                                            imgJzzpClose2.setVisibility(View.VISIBLE);
                                        } else {
                                            fuJianInitBean.visiting_img.get(0).content = data.data.toString();
                                            Glide.with(mContext).load(data.data.toString()).into(imgJzzp1);
                                        }
                                    } else {
                                        Glide.with(mContext).load(data.data.toString()).into(imgJzzp1);
                                        mdata = new FujianBean();
                                        mdata.type = "visiting_img";
                                        mdata.content = data.data.toString();
                                        fuJianInitBean.visiting_img.add(mdata);
                                    }
                                    break;
                                // The upload fills the first of the first four entries whose
                                // content is null, or appends a new bean when none are empty.
                                // Example: [A, C, B-cleared] gets the new photo at index 2. The
                                // return exits onData, which has nothing left to run.
                                case OPEN_CAMMER_CF_116:
                                    if (fuJianInitBean.cf_img.size() > 0 && fuJianInitBean.cf_img.get(0).content == null) {
                                        fuJianInitBean.cf_img.get(0).content = data.data.toString();
                                        showCFImg();
                                        return;
                                    }
                                    if (fuJianInitBean.cf_img.size() > 1 && fuJianInitBean.cf_img.get(1).content == null) {
                                        fuJianInitBean.cf_img.get(1).content = data.data.toString();
                                        showCFImg();
                                        return;
                                    }
                                    if (fuJianInitBean.cf_img.size() > 2 && fuJianInitBean.cf_img.get(2).content == null) {
                                        fuJianInitBean.cf_img.get(2).content = data.data.toString();
                                        showCFImg();
                                        return;
                                    }
                                    if (fuJianInitBean.cf_img.size() > 3 && fuJianInitBean.cf_img.get(3).content == null) {
                                        fuJianInitBean.cf_img.get(3).content = data.data.toString();
                                        showCFImg();
                                        return;
                                    }
                                    mdata = new FujianBean();
                                    mdata.type = "cf_img";
                                    mdata.content = data.data.toString();
                                    fuJianInitBean.cf_img.add(mdata);
                                    showCFImg();
                                    break;
                                // Same first-empty-then-append placement as the cf_img case,
                                // applied to check_report.
                                case OPEN_CAMMER_CHECK_117:
                                    if (fuJianInitBean.check_report.size() > 0 && fuJianInitBean.check_report.get(0).content == null) {
                                        fuJianInitBean.check_report.get(0).content = data.data.toString();
                                        showJCJYImg();
                                        return;
                                    }
                                    if (fuJianInitBean.check_report.size() > 1 && fuJianInitBean.check_report.get(1).content == null) {
                                        fuJianInitBean.check_report.get(1).content = data.data.toString();
                                        showJCJYImg();
                                        return;
                                    }
                                    if (fuJianInitBean.check_report.size() > 2 && fuJianInitBean.check_report.get(2).content == null) {
                                        fuJianInitBean.check_report.get(2).content = data.data.toString();
                                        showJCJYImg();
                                        return;
                                    }
                                    if (fuJianInitBean.check_report.size() > 3 && fuJianInitBean.check_report.get(3).content == null) {
                                        fuJianInitBean.check_report.get(3).content = data.data.toString();
                                        showJCJYImg();
                                        return;
                                    }
                                    mdata = new FujianBean();
                                    mdata.type = "check_report";
                                    mdata.content = data.data.toString();
                                    fuJianInitBean.check_report.add(mdata);
                                    showJCJYImg();
                                    break;
                                // Same first-empty-then-append placement as the cf_img case,
                                // applied to sicken.
                                case OPEN_CAMMER_HBC_118:
                                    if (fuJianInitBean.sicken.size() > 0 && fuJianInitBean.sicken.get(0).content == null) {
                                        fuJianInitBean.sicken.get(0).content = data.data.toString();
                                        showHBCImg();
                                        return;
                                    }
                                    if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content == null) {
                                        fuJianInitBean.sicken.get(1).content = data.data.toString();
                                        showHBCImg();
                                        return;
                                    }
                                    if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content == null) {
                                        fuJianInitBean.sicken.get(2).content = data.data.toString();
                                        showHBCImg();
                                        return;
                                    }
                                    if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content == null) {
                                        fuJianInitBean.sicken.get(3).content = data.data.toString();
                                        showHBCImg();
                                        return;
                                    }
                                    mdata = new FujianBean();
                                    mdata.type = "sicken";
                                    mdata.content = data.data.toString();
                                    fuJianInitBean.sicken.add(mdata);
                                    showHBCImg();
                                    break;
                            }
                        } else if (!TextUtils.isEmpty(data.msg)) {
                            ToastUtil.show(data.msg);
                        } else {
                            ToastUtil.show("数据获取失败");
                        }
                    }

                    // A network failure toasts and closes the dialog. The file stays unsaved and
                    // the slot stays empty.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * The title-bar back action saves instead of just leaving. The activity closes once
     * submit_fujian gets a response.
     */
    @Override
    public void onReturnClick(View view) {
        submit_fujian();
    }

    /**
     * Sends the whole bean and check_in_id to insert_all_enclosure, then finishes in every
     * outcome. Only a success sets RESULT_OK with the extras. A rejected save or a network error
     * only toasts before finishing, so the caller gets no data.
     */
    void submit_fujian() {
        showProgressDialog();
        Log.e("fuJianInitBean ", "fuJianInitBean = " + JsonUtils.x2json(fuJianInitBean));
        // The status is cleared before sending, so it is neither saved nor returned in the
        // fuJianInitBean result extra.
        fuJianInitBean.tongue_check_status = null;
        NetTool.getApi().insert_all_enclosure(JsonUtils.x2json(fuJianInitBean), check_in_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
            @Override
            public void onData(BaseResp<Object> data) {
                dismissProgressDialog();
                if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                    try {
                        // The response data is re-serialised and parsed as a string list. If that
                        // throws, the previous resultData, which starts empty, is kept.
                        resultData = new Gson().fromJson(JsonUtils.x2json(data.data), new TypeToken<ArrayList<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    // The ids, tongue text and out_id are added only when present, so the caller
                    // must handle each one being absent.
                    if (resultData != null && resultData.size() > 0)
                        intent.putExtra("attaches_id_agg", JsonUtils.x2json(resultData));
                    intent.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
                    if (tongueStr_result != null) {
                        intent.putExtra("tongueStr_result", tongueStr_result);
                    }
                    if (out_id != null) {
                        intent.putExtra("out_id", out_id);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(data.msg);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                ToastUtil.show("保存附件失败");
                finish();
            }
        });
    }

    /**
     * Symptom text from the tongue_info response, with ASCII commas turned into full-width ones.
     * It stays null until a check completes and is returned by submit_fujian.
     */
    private String tongueStr_result;

    /**
     * Starts a tongue check only when the switch is on, at least two tongue entries exist and both
     * index 0 and index 1 have content. It runs after each tongue upload, so replacing either
     * photo starts a new check with a new out_id.
     */
    void check_sz_pic() {
        if (switchSz.isChecked()) {
            if (fuJianInitBean.tongue != null) {
                if (fuJianInitBean.tongue.size() > 1) {
                    if (fuJianInitBean.tongue.get(0).content != null && fuJianInitBean.tongue.get(1).content != null) {
                        showProgressDialog("上传中...");
                        NetTool.getApi().tongue_img_prejudge(fuJianInitBean.tongue.get(0).content,
                                fuJianInitBean.tongue.get(1).content, age, age_unit, sex).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> data) {
                                dismissProgressDialog();
                                if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                                    // The returned data is the id for the polling that follows. It
                                    // stays set even if the later polls fail or time out.
                                    out_id = data.data.toString();
                                    get_prejudge_result();
                                } else {
                                    ToastUtil.show(data.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgressDialog();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Start time of the prejudge polling. It is set once per check so that the 30-second limit
     * covers every retry.
     */
    long get_prejudge_result_time;

    /**
     * Shows the waiting dialog and stamps the start time before the first poll, so the first call
     * of get_tongue_result is never over the limit.
     */
    void get_prejudge_result() {
        showProgressDialog("舌诊报告生成中");
        get_prejudge_result_time = System.currentTimeMillis();
        get_tongue_result();
    }

    /**
     * Polls prejudge_result every 3 seconds until it reports success, then moves on to
     * get_tongue_info. Polling stops once more than 30000 ms have passed since
     * get_prejudge_result. Example: polls start near 0 s, 3 s, 6 s and so on plus network time,
     * and the first one after 30 s toasts and stops.
     */
    private void get_tongue_result() {
        if (System.currentTimeMillis() - get_prejudge_result_time > 30 * 1000) {
            dismissProgressDialog();
            ToastUtil.show("舌诊检查失败，请重试");
            return;
        }
        NetTool.getApi().prejudge_result(out_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            dismissProgressDialog();
                            showProgressDialog("获取舌诊结果中...");
                            // The tongue_info time limit starts here, before the 3-second delay,
                            // so that delay counts toward its 30 seconds.
                            get_tongue_info_time = System.currentTimeMillis();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_info();
                                }
                            }, 3000);
                        } else if ("waiting".equals(data.status) && "200".equals(data.encode)) {
                            // A "waiting" status with encode "200" schedules another poll. Any
                            // other non-success clears out_id, so it is not returned on save.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_result();
                                }
                            }, 3000);
                        } else {
                            out_id = null;
                            dismissProgressDialog();
                            ToastUtil.show(data.msg);
                        }
                    }

                    // A network error ends polling and closes the dialog with no retry. out_id is
                    // left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Start time for the tongue_info polling, set in get_tongue_result's success branch.
     */
    private long get_tongue_info_time;
    /**
     * The handler is created while the activity is constructed on the main thread, so its delayed
     * polls run on the main looper.
     */
    private Handler handler = new Handler();

    /**
     * Polls tongue_info every 3 seconds until it succeeds or more than 30 seconds pass since
     * get_tongue_info_time. On success, only the "symptom" value is kept.
     */
    private void get_tongue_info() {
        if (System.currentTimeMillis() - get_tongue_info_time > 30 * 1000) {
            dismissProgressDialog();
            ToastUtil.show("舌诊检查失败，请重试");
            return;
        }
        NetTool.getApi().tongue_info(out_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> data) {
                        if ("success".equals(data.status) && "200".equals(data.encode) && data.data != null) {
                            dismissProgressDialog();
                            try {
                                // The data is round-tripped through JSON into a HashMap. A missing
                                // symptom key leaves tongueStr_result as it was, and a parse error
                                // is printed and ignored.
                                HashMap tongueMap = JsonUtils.json2Class(JsonUtils.x2json(data.data), HashMap.class);
                                if (tongueMap != null && tongueMap.get("symptom") != null) {
                                    tongueStr_result = tongueMap.get("symptom").toString();
                                    tongueStr_result = tongueStr_result.replaceAll(",", "，");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if ("waiting".equals(data.status) && "200".equals(data.encode)) {
                            // A "waiting" status with encode "200" schedules another poll after 3
                            // seconds. Any other status ends polling with the server message.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_tongue_info();
                                }
                            }, 3000);
                        } else {
                            dismissProgressDialog();
                            ToastUtil.show(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The hardware back key is consumed and triggers the save. The activity then finishes from
     * submit_fujian's response instead of from the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit_fujian();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
