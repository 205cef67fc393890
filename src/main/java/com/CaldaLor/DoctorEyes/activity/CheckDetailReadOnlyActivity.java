/*
 * Shows one past visit record of a patient in read-only form and lets the user pick another record
 * from a horizontal list. onCreate binds the views, then initView creates the list managers and
 * listeners before initData reads the intent extras, so those objects exist before any load
 * starts. Choosing a record sets check_in_id and calls loadPersonInfo, whose result goes to
 * reSetView and then to get_fujianDatas, which fills the attachment grid through getAllFujianList
 * and showFujian. getList_api fetches the patient's record list, filtered by the card checkbox,
 * and selects its first entry. Nested adapters render the record's Chinese and Western
 * prescriptions.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.BlHorizontalAdapter;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.model.CheckInDetail;
import com.CaldaLor.DoctorEyes.model.CheckInDetailForMoreBean;
import com.CaldaLor.DoctorEyes.model.CheckItem;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckDetailReadOnlyActivity extends NewBaseActivity {

    /**
     * Id of the record on screen. It is set from the intent, from the first fetched list entry, or
     * from a tapped list item. loadPersonInfo, get_fujianDatas and the load button all read it.
     */
    private String check_in_id;
    /**
     * Patient id sent by getList_api; it comes only from the intent extra.
     */
    private String person_id;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_chief)
    TextView tvChief;
    @BindView(R.id.tv_present_illness)
    TextView tvPresentIllness;
    @BindView(R.id.tv_medical_history)
    TextView tvMedicalHistory;
    @BindView(R.id.tv_allergic_history)
    TextView tvAllergicHistory;
    @BindView(R.id.tv_check_up)
    TextView tvCheckUp;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    @BindView(R.id.list_view_chufang_xy)
    RecyclerView listViewChufangXy;
    @BindView(R.id.list_view_chufang_zy)
    RecyclerView listViewChufangZy;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_hor_list)
    RecyclerView rl_hor_list;
    @BindView(R.id.tv_yizhu)
    TextView tvYizhu;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.lay_dialectical)
    LinearLayout layDialectical;
    @BindView(R.id.lay_therapy)
    LinearLayout layTherapy;
    @BindView(R.id.lay_chief)
    LinearLayout layChief;
    @BindView(R.id.lay_present_illness)
    LinearLayout layPresentIllness;
    @BindView(R.id.lay_medical_history)
    LinearLayout layMedicalHistory;
    @BindView(R.id.lay_allergic_history)
    LinearLayout layAllergicHistory;
    @BindView(R.id.lay_check_up)
    LinearLayout layCheckUp;
    @BindView(R.id.lay_tongue)
    LinearLayout layTongue;
    @BindView(R.id.lay_pulse)
    LinearLayout layPulse;
    @BindView(R.id.tv_dialectical)
    TextView tvDialectical;
    @BindView(R.id.tv_therapy)
    TextView tvTherapy;
    @BindView(R.id.tv_tongue)
    TextView tvTongue;
    @BindView(R.id.tv_pulse)
    TextView tvPulse;
    @BindView(R.id.tv_czzd)
    TextView tvCzzd;
    @BindView(R.id.tv_person_history)
    TextView tvPersonHistory;
    @BindView(R.id.tv_jz_history)
    TextView tvJzHistory;
    @BindView(R.id.lay_kxz)
    LinearLayout layKxz;
    @BindView(R.id.tv_kxz)
    TextView tvKxz;
    @BindView(R.id.lay_fzjc)
    LinearLayout layFzjc;
    @BindView(R.id.tv_fzjc)
    TextView tvFzjc;
    @BindView(R.id.tv_hys)
    TextView tvHys;
    @BindView(R.id.lay_hys)
    LinearLayout layHys;
    @BindView(R.id.tv_yjs)
    TextView tvYjs;
    @BindView(R.id.lay_yjs)
    LinearLayout layYjs;
    @BindView(R.id.list_view_fujian)
    RecyclerView listViewFujian;
    @BindView(R.id.lay_pic)
    LinearLayout layPic;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.lay_zyzd)
    LinearLayout layZyzd;
    @BindView(R.id.tv_zyzd)
    TextView tvZyzd;
    @BindView(R.id.lay_lx)
    LinearLayout layLx;
    @BindView(R.id.tv_lx)
    TextView tvLx;
    @BindView(R.id.lay_ms1)
    LinearLayout layMs1;
    @BindView(R.id.tv_ms1)
    TextView tvMs1;
    @BindView(R.id.lay_ms2)
    LinearLayout layMs2;
    @BindView(R.id.tv_ms2)
    TextView tvMs2;
    @BindView(R.id.lay_ms3)
    LinearLayout layMs3;
    @BindView(R.id.tv_ms3)
    TextView tvMs3;
    @BindView(R.id.lay_ms4)
    LinearLayout layMs4;
    @BindView(R.id.tv_ms4)
    TextView tvMs4;
    @BindView(R.id.lay_ms5)
    LinearLayout layMs5;
    @BindView(R.id.tv_ms5)
    TextView tvMs5;
    @BindView(R.id.lay_czzd)
    LinearLayout layCzzd;
    @BindView(R.id.lay_jz_history)
    LinearLayout layJzHistory;
    @BindView(R.id.lay_person_history)
    LinearLayout layPersonHistory;
    @BindView(R.id.lay_down)
    LinearLayout layDown;
    @BindView(R.id.ll_not_perscibe_reason)
    LinearLayout ll_not_perscibe_reason;
    @BindView(R.id.tv_not_prescribe_reason)
    TextView tv_not_prescribe_reason;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_ageunit)
    TextView tvAgeunit;

    /**
     * Hidden by default; initData or the info part of a list response makes it visible, and its
     * checked state decides the card_use value sent by getList_api.
     */
    @BindView(R.id.cb_card_use)
    CheckBox cbCardUse;

    @BindView(R.id.lay_zhuan_gui)
    LinearLayout lay_zhuan_gui;
    @BindView(R.id.tv_zhuan_gui)
    TextView tv_zhuan_gui;

    /**
     * Built in loadList; reSetView calls notifyDataSetChanged on it, so loadList has to have run
     * before a record detail arrives.
     */
    private BlHorizontalAdapter blHorizontalAdapter;

    /**
     * Prescriptions of the current record; reSetView clears and refills both lists, and the
     * prescription adapters read them by position.
     */
    private ArrayList<CheckInDetailForMoreBean.ZycfInfoBean> zycfList = new ArrayList<>();
    private ArrayList<CheckInDetailForMoreBean.XycfInfoBean> xycfList = new ArrayList<>();

    /**
     * Reassigned on every Chinese prescription bind, so it holds only the adapter of the row bound
     * last; yaopinListAdapter behaves the same for Western rows.
     */
    private MedicinalAdapter medicinalAdapter;

    private ZYChuFangAdapter zyChuFangAdapter;
    private XYChuFangAdapter xyChuFangAdapter;
    private YaopinListAdapter yaopinListAdapter;
    /**
     * Records in the horizontal list; the click handler and getList_api leave is_click set on
     * exactly one entry.
     */
    private List<CheckItem> checkItems = new ArrayList<>();

    /**
     * True when the screen was opened to pick a history record. The record list is then fetched on
     * start, and the load button returns a result instead of opening a new screen.
     */
    private boolean is_select_his = false;
    /**
     * Set once getList_api has shown a non-empty list; an empty list after that ends the screen
     * with result code 11 instead of a toast.
     */
    private boolean have_showed = false;

    /**
     * Restricts the scroll-to-selection in reSetView to the first record displayed.
     */
    boolean isFirst = true;

    private FujianListAdapter fujianListAdapter;
    /**
     * fujianList is what the grid shows, while fujianListAll holds every attachment of the current
     * record; showFujian copies either the first four or all of them.
     */
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    /**
     * Set when the expand row is tapped and never cleared in this class, so later records show all
     * their attachments at once.
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_detail_read_only_activity);
        ButterKnife.bind(this);
        // initView must come before initData, because initData may call loadList and
        // loadPersonInfo, which depend on the layout manager and the attachment adapter created
        // there.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        // Record chips scroll sideways; the adapter itself is only set later in loadList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_hor_list.setLayoutManager(linearLayoutManager);
        fujianListAdapter = new FujianListAdapter();
        // Attachments are laid out four per row.
        listViewFujian.setLayoutManager(new GridLayoutManager(mContext, 4));
        listViewFujian.setAdapter(fujianListAdapter);
        // Toggling the checkbox refetches the record list, which moves the selection back to the
        // first returned record.
        cbCardUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getList_api();
            }
        });
        // In selection mode the button returns check_in_id_load and is_from_load to the caller.
        // Otherwise it opens FastDiagnosisActivityMoreSan with those extras plus is_mianzhen. Both
        // paths finish this screen.
        tvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_select_his) {
                    Intent intent_get = new Intent();
                    intent_get.putExtra("check_in_id_load", check_in_id);
                    intent_get.putExtra("is_from_load", true);
                    setResult(RESULT_OK, intent_get);
                } else {
                    Intent intent = new Intent(mContext, FastDiagnosisActivityMoreSan.class);
                    intent.putExtra("is_from_load", true);
                    intent.putExtra("is_mianzhen", true);
                    intent.putExtra("check_in_id_load", check_in_id);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The passed card number is shown at once, but reSetView overwrites tvCard with the
        // record's own id_card when a detail loads.
        person_id = getIntent().getStringExtra("person_id");
        String id_card = getIntent().getStringExtra("id_card");
        // The checkbox appears only for the exact string "1" and is never hidden again here.
        if ("1".equals(getIntent().getStringExtra("show_check_id_card"))) {
            cbCardUse.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(id_card)) {
            tvCard.setText(id_card);
        }

        // A caller can pass the records as a JSON list, which fills the horizontal list without a
        // network call; if parsing throws, the error is printed and checkItems keeps its earlier
        // empty list.
        String checkItems_str = getIntent().getStringExtra("checkItems");
        if (null != checkItems_str) {
            try {
                checkItems = JsonUtils.json2List(checkItems_str, CheckItem.class);
                loadList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A passed record id loads its detail straight away.
        if (getIntent().hasExtra("check_in_id")) {
            check_in_id = getIntent().getStringExtra("check_in_id");
            loadPersonInfo();
        }
        is_select_his = getIntent().getBooleanExtra("is_select_his", false);
        // In selection mode the record list is fetched as well, and its first entry then replaces
        // any passed check_in_id.
        if (is_select_his) {
            getList_api();
        }
    }

    /**
     * Fetches the patient's records and basic info for the logged-in doctor's tenant, sending
     * card_use "1" when the checkbox is ticked and "0" otherwise. The response data is serialized
     * to JSON again and read as a map whose list and info keys are both optional.
     */
    void getList_api() {
        showProgressDialog();
        String card_use = cbCardUse.isChecked() ? "1" : "0";
        NetTool.getApi().load_patient_info(DemoApplication.getInstance().loginUser.tenant_id, person_id,
                DemoApplication.getInstance().loginUser.doctor_id,card_use)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> patientInfoResp) {
                        dismissProgressDialog();
                        // Only status "success" with code "200" and non-null data is handled; any
                        // other response just closes the progress dialog.
                        if ("success".equals(patientInfoResp.status) && "200".equals(patientInfoResp.encode)
                                && null != patientInfoResp.data) {
                            try {
                                Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(patientInfoResp.data));
                                if (map.containsKey("list")) {
                                    checkItems = JsonUtils.json2List(JsonUtils.x2json(map.get("list")), CheckItem.class);
                                    // A non-empty list marks its first record, rebuilds the
                                    // horizontal list and loads that record's detail.
                                    if (checkItems != null && checkItems.size() > 0) {
                                        have_showed = true;
                                        checkItems.get(0).is_click = true;
                                        loadList();
                                        check_in_id = checkItems.get(0).check_in_id;
                                        loadPersonInfo();
                                    } else {
                                        // A later call can only come from the checkbox, so an
                                        // empty list after one was shown returns result code 11
                                        // and closes; on the first fetch it only shows a toast.
                                        if (have_showed) {
                                            setResult(11);
                                            finish();
                                        } else {
                                            ToastUtil.show("暂无历史病历");
                                        }

                                    }
                                }
                                // The info entry can reveal the card checkbox and sets the card
                                // number text.
                                if (map.containsKey("info")) {
                                    PatientItem detailOfPersonInfo = JsonUtils.json2Class(JsonUtils.x2json(map.get("info")), PatientItem.class);
                                    if (null != detailOfPersonInfo) {
                                        if ("1".equals(detailOfPersonInfo.show_check_id_card)) {
                                            cbCardUse.setVisibility(View.VISIBLE);
                                        }
                                        tvCard.setText(detailOfPersonInfo.id_card);
                                    }

                                }

                            } catch (Exception e) {
                                // A parse failure in either entry is printed and reported with a
                                // toast, leaving the page as it was.
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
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

    /**
     * Builds a fresh adapter over checkItems and installs the click handler. A tap clears is_click
     * on every item, marks the tapped one, redraws and loads that record. For example, tapping
     * position 2 of 5 leaves only item 2 marked and sets check_in_id to its id.
     */
    void loadList() {
        blHorizontalAdapter = new BlHorizontalAdapter(CheckDetailReadOnlyActivity.this, checkItems);
        rl_hor_list.setAdapter(blHorizontalAdapter);
        blHorizontalAdapter.setOnItemClickListener(new BlHorizontalAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                for (int i = 0; i < checkItems.size(); i++) {
                    checkItems.get(i).is_click = false;
                }
                checkItems.get(position).is_click = true;
                blHorizontalAdapter.notifyDataSetChanged();
                check_in_id = checkItems.get(position).check_in_id;
                loadPersonInfo();
            }
        });
    }

    /**
     * Fetches the detail of check_in_id. On success reSetView fills the page and only then are
     * attachments requested, so the attachments match the record just shown. A null parse result
     * shows a toast and returns before the attachment request; a non-success status shows the
     * server message.
     */
    private void loadPersonInfo() {
        showProgressDialog();
        NetTool.getApi().load_check_in_detail(check_in_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> checkInfoDetailResp) {
                        dismissProgressDialog();
                        if ("success".equals(checkInfoDetailResp.status) && "200".equals(checkInfoDetailResp.encode)
                                && null != checkInfoDetailResp.data) {
                            CheckInDetail checkInfoDetail = JsonUtils.json2Class(JsonUtils.x2json(checkInfoDetailResp.data), CheckInDetail.class);
                            if (null == checkInfoDetail) {
                                ToastUtil.show("获取病历失败，请重试");
                                return;
                            }
                            reSetView(checkInfoDetail);
                            get_fujianDatas();
                        } else {
                            ToastUtil.show(checkInfoDetailResp.msg);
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
     * Fills every section of the page from one record detail, then hides the sections whose text
     * came out empty.
     */
    private void reSetView(final CheckInDetail item) {
        blHorizontalAdapter.notifyDataSetChanged();
        // On the first display only, scrolls to the position after the selected item, or to the
        // item itself when it is last: with 5 items and item 2 selected it scrolls to 3, with item
        // 4 selected to 4.
        if (isFirst) {
            for (int i = 0; i < checkItems.size(); i++) {
                if (checkItems.get(i).is_click) {
                    if (i < checkItems.size() - 1) {
                        rl_hor_list.scrollToPosition(i + 1);
                    } else {
                        rl_hor_list.scrollToPosition(i);
                    }
                    break;
                }
            }
            isFirst = false;
        }

        // Each of the five symptom fields joins its free text and its symptom name list with
        // commas; a null or empty free text is replaced by the first name. For example, chief null
        // with names [a, b] gives "a,b", and chief "x" gives "x,a,b".
        String chief = item.chief == null ? "" : item.chief;
        if (null != item.chief_symps_name && item.chief_symps_name.size() > 0) {
            for (int i = 0; i < item.chief_symps_name.size(); i++) {
                if (TextUtils.isEmpty(chief)) {
                    chief = item.chief_symps_name.get(i);
                } else {
                    chief += ("," + item.chief_symps_name.get(i));
                }
            }
        }
        String present_illness = item.present_illness == null ? "" : item.present_illness;
        if (null != item.present_illness_symps_name && item.present_illness_symps_name.size() > 0) {
            for (int i = 0; i < item.present_illness_symps_name.size(); i++) {
                if (TextUtils.isEmpty(present_illness)) {
                    present_illness = item.present_illness_symps_name.get(i);
                } else {
                    present_illness += ("," + item.present_illness_symps_name.get(i));
                }
            }
        }
        String check_up = item.check_up == null ? "" : item.check_up;
        if (null != item.check_up_symps_name && item.check_up_symps_name.size() > 0) {
            for (int i = 0; i < item.check_up_symps_name.size(); i++) {
                if (TextUtils.isEmpty(check_up)) {
                    check_up = item.check_up_symps_name.get(i);
                } else {
                    check_up += ("," + item.check_up_symps_name.get(i));
                }
            }
        }
        String tongue = item.tongue == null ? "" : item.tongue;
        if (null != item.tongue_symps_name && item.tongue_symps_name.size() > 0) {
            for (int i = 0; i < item.tongue_symps_name.size(); i++) {
                if (TextUtils.isEmpty(tongue)) {
                    tongue = item.tongue_symps_name.get(i);
                } else {
                    tongue += ("," + item.tongue_symps_name.get(i));
                }
            }
        }

        String pulse = item.pulse == null ? "" : item.pulse;
        if (null != item.pulse_symps_name && item.pulse_symps_name.size() > 0) {
            for (int i = 0; i < item.pulse_symps_name.size(); i++) {
                if (TextUtils.isEmpty(pulse)) {
                    pulse = item.pulse_symps_name.get(i);
                } else {
                    pulse += ("," + item.pulse_symps_name.get(i));
                }
            }
        }


        tvName.setText(item.real_name);
        tvSex.setText(item.sex == null ? "" : item.sex);
        tvCard.setText(item.id_card == null ? "" : item.id_card);
        tvAge.setText(item.age);
        // The unit label changes only when age_unit is present; otherwise it keeps its current
        // text.
        if (!TextUtils.isEmpty(item.age_unit)) {
            tvAgeunit.setText(item.age_unit);
        }

        tvTel.setText(item.mobile_phone == null ? "" : item.mobile_phone);
        tvChief.setText(chief);
        tvPresentIllness.setText(present_illness);
        tvMedicalHistory.setText(item.medical_history == null ? "" : item.medical_history);
        tvAllergicHistory.setText(item.allergic_history == null ? "" : item.allergic_history);
        tvCheckUp.setText(check_up);
        tvTongue.setText(tongue);
        tvPulse.setText(pulse);
        tvDiagnosis.setText(item.diagnosis == null ? "" : item.diagnosis);
        tvKxz.setText(item.current_symps == null ? "" : item.current_symps);
        tvFzjc.setText(item.assist_check == null ? "" : item.assist_check);
        tvHys.setText(item.marital_history == null ? "" : item.marital_history);
        tvYjs.setText(item.menstrual_history == null ? "" : item.menstrual_history);
        tvZyzd.setText(item.tcm_diagnosis == null ? "" : item.tcm_diagnosis);
        tvLx.setText(item.curative == null ? "" : item.curative);
        tvMs1.setText(item.description1 == null ? "" : item.description1);
        tvMs2.setText(item.description2 == null ? "" : item.description2);
        tvMs3.setText(item.description3 == null ? "" : item.description3);
        tvMs4.setText(item.description4 == null ? "" : item.description4);
        tvMs5.setText(item.description5 == null ? "" : item.description5);


        // All photo slots are hidden first, so a record without photos does not keep the previous
        // record's images.
        layPic.setVisibility(View.GONE);
        ivImage1.setVisibility(View.GONE);
        ivImage2.setVisibility(View.GONE);
        ivImage3.setVisibility(View.GONE);
        ivImage4.setVisibility(View.GONE);
        // Face photos go to slots 1 and 2 and tongue photos are applied afterwards to slots 2 and
        // 3. Each photo opens PhotoViewActivity with can_del false on tap.
        if (null != item.face_img && item.face_img.size() > 0) {
            layPic.setVisibility(View.VISIBLE);
            ivImage1.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.face_img.get(0)).into(ivImage1);
            ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckDetailReadOnlyActivity.this, PhotoViewActivity.class);
                    intent.putExtra("PATH", item.face_img.get(0));
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            });
            if (item.face_img.size() > 1) {
                ivImage2.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.face_img.get(1)).into(ivImage2);
                ivImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CheckDetailReadOnlyActivity.this, PhotoViewActivity.class);
                        intent.putExtra("PATH", item.face_img.get(1));
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                });
            }
        }

        if (null != item.tongue_img && item.tongue_img.size() > 0) {
            layPic.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.tongue_img.get(0)).into(ivImage2);
            ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheckDetailReadOnlyActivity.this, PhotoViewActivity.class);
                    intent.putExtra("PATH", item.tongue_img.get(0));
                    intent.putExtra("can_del", false);
                    startActivity(intent);
                }
            });
            if (item.tongue_img.size() > 1) {
                ivImage3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.tongue_img.get(1)).into(ivImage3);
                ivImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CheckDetailReadOnlyActivity.this, PhotoViewActivity.class);
                        intent.putExtra("PATH", item.tongue_img.get(1));
                        intent.putExtra("can_del", false);
                        startActivity(intent);
                    }
                });
            }
        }
        tvDialectical.setText(item.dialectical == null ? "" : item.dialectical);
        tvTherapy.setText(item.therapy == null ? "" : item.therapy);
        tvCzzd.setText(item.initial_diag == null ? "" : item.initial_diag);
        tvPersonHistory.setText(item.personal_history == null ? "" : item.personal_history);
        tvJzHistory.setText(item.family_history == null ? "" : item.family_history);
        tv_zhuan_gui.setText(item.turn_over == null ? "" : item.turn_over);

        // Both prescription lists are refilled, and new adapters are attached, so each list
        // rebinds from position 0 for this record.
        zycfList.clear();
        xycfList.clear();

        if (null != item.zycf_info && item.zycf_info.size() > 0) {
            zycfList.addAll(item.zycf_info);
        }
        if (null != item.xycf_info && item.xycf_info.size() > 0) {
            xycfList.addAll(item.xycf_info);
        }
        zyChuFangAdapter = new ZYChuFangAdapter();
        xyChuFangAdapter = new XYChuFangAdapter();
        listViewChufangZy.setAdapter(zyChuFangAdapter);
        listViewChufangXy.setAdapter(xyChuFangAdapter);
        tvYizhu.setText(item.advice == null ? "" : item.advice);
        tvRemark.setText(item.remark != null ? item.remark : "");
        // A non-empty reason for not prescribing is shown with a fixed prefix; otherwise that row
        // is hidden.
        if (item != null && !TextUtils.isEmpty(item.none_cf_reson)) {
            tv_not_prescribe_reason.setText(String.format("医生未开方，原因是：%s", item.none_cf_reson));
            ll_not_perscibe_reason.setVisibility(View.VISIBLE);
        } else {
            ll_not_perscibe_reason.setVisibility(View.GONE);
        }

        // Each labelled section is hidden when its text is empty. This first group trims the text,
        // so a value of only spaces also hides its section.
        if (TextUtils.isEmpty(tvChief.getText().toString().trim())) {
            layChief.setVisibility(View.GONE);
        } else {
            layChief.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvPresentIllness.getText().toString().trim())) {
            layPresentIllness.setVisibility(View.GONE);
        } else {
            layPresentIllness.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMedicalHistory.getText().toString().trim())) {
            layMedicalHistory.setVisibility(View.GONE);
        } else {
            layMedicalHistory.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvAllergicHistory.getText().toString().trim())) {
            layAllergicHistory.setVisibility(View.GONE);
        } else {
            layAllergicHistory.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvCheckUp.getText().toString().trim())) {
            layCheckUp.setVisibility(View.GONE);
        } else {
            layCheckUp.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvTongue.getText().toString().trim())) {
            layTongue.setVisibility(View.GONE);
        } else {
            layTongue.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvPulse.getText().toString().trim())) {
            layPulse.setVisibility(View.GONE);
        } else {
            layPulse.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvDialectical.getText().toString().trim())) {
            layDialectical.setVisibility(View.GONE);
        } else {
            layDialectical.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvTherapy.getText().toString().trim())) {
            layTherapy.setVisibility(View.GONE);
        } else {
            layTherapy.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvPersonHistory.getText().toString().trim())) {
            layPersonHistory.setVisibility(View.GONE);
        } else {
            layPersonHistory.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvJzHistory.getText().toString().trim())) {
            layJzHistory.setVisibility(View.GONE);
        } else {
            layJzHistory.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvCzzd.getText().toString().trim())) {
            layCzzd.setVisibility(View.GONE);
        } else {
            layCzzd.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tv_zhuan_gui.getText().toString().trim())) {
            lay_zhuan_gui.setVisibility(View.GONE);
        } else {
            lay_zhuan_gui.setVisibility(View.VISIBLE);
        }
        // This group tests the text without trimming, so a whitespace-only value keeps its section
        // visible.
        if (TextUtils.isEmpty(tvKxz.getText().toString())) {
            layKxz.setVisibility(View.GONE);
        } else {
            layKxz.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvFzjc.getText().toString())) {
            layFzjc.setVisibility(View.GONE);
        } else {
            layFzjc.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvHys.getText().toString())) {
            layHys.setVisibility(View.GONE);
        } else {
            layHys.setVisibility(View.VISIBLE);
        }
        // The menstrual history section shows only when the sex text is exactly "女" and the
        // history text is non-empty.
        if ("女".equals(tvSex.getText().toString()) && !TextUtils.isEmpty(tvYjs.getText().toString())) {
            layYjs.setVisibility(View.VISIBLE);
        } else {
            layYjs.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tvZyzd.getText().toString())) {
            layZyzd.setVisibility(View.GONE);
        } else {
            layZyzd.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvLx.getText().toString())) {
            layLx.setVisibility(View.GONE);
        } else {
            layLx.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMs1.getText().toString())) {
            layMs1.setVisibility(View.GONE);
        } else {
            layMs1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMs2.getText().toString())) {
            layMs2.setVisibility(View.GONE);
        } else {
            layMs2.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMs3.getText().toString())) {
            layMs3.setVisibility(View.GONE);
        } else {
            layMs3.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMs4.getText().toString())) {
            layMs4.setVisibility(View.GONE);
        } else {
            layMs4.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tvMs5.getText().toString())) {
            layMs5.setVisibility(View.GONE);
        } else {
            layMs5.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows four attachments plus the expand row when there are more than four and the user has
     * not expanded; otherwise all of them show and the row is hidden. For example, 6 attachments
     * show 4 plus the row, and 4 attachments show all 4 without it.
     */
    void showFujian() {
        fujianList.clear();
        if (fujianListAll.size() > 4 && !isOpen) {
            fujianList.add(fujianListAll.get(0));
            fujianList.add(fujianListAll.get(1));
            fujianList.add(fujianListAll.get(2));
            fujianList.add(fujianListAll.get(3));
            layDown.setVisibility(View.VISIBLE);
        } else {
            fujianList.addAll(fujianListAll);
            layDown.setVisibility(View.GONE);
        }
        fujianListAdapter.notifyDataSetChanged();
        // The listener is attached again on every call, but each copy does the same: set isOpen,
        // hide the row and show the full list.
        layDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = true;
                layDown.setVisibility(View.GONE);
                fujianList.clear();
                fujianList.addAll(fujianListAll);
                fujianListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Requests the attachments of check_in_id. A successful response replaces fujianListAll and
     * redraws the grid, and any exception while building the list is only printed.
     */
    void get_fujianDatas() {
        showProgressDialog();
        NetTool.getApi().init_all_enclosure(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<FuJianInitBean>>() {
                    @Override
                    public void onData(BaseResp<FuJianInitBean> fuJianInitBeanBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(fuJianInitBeanBaseResp.status)
                                && "200".equals(fuJianInitBeanBaseResp.encode)
                                && fuJianInitBeanBaseResp.data != null) {
                            try {
                                fujianListAll.clear();
                                fujianListAll.addAll(getAllFujianList(fuJianInitBeanBaseResp.data));
                                showFujian();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(fuJianInitBeanBaseResp.msg);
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
     * Flattens the response into one list in a fixed order: check reports, cf_img, up to four
     * sicken photos, up to two face and two tongue photos, visiting photos, h5_url entries, then
     * check_in_expand. Photo groups skip entries whose content is null, while the other groups are
     * copied whole. The argument must not be null.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean fuJianInitBean) {
        List<FuJianInitBean.FujianBean> temList = new ArrayList<>();
        if (fuJianInitBean.check_report != null && fuJianInitBean.check_report.size() > 0) {
            temList.addAll(fuJianInitBean.check_report);
        }
        if (fuJianInitBean.cf_img != null && fuJianInitBean.cf_img.size() > 0) {
            temList.addAll(fuJianInitBean.cf_img);
        }
        if (fuJianInitBean.sicken != null && fuJianInitBean.sicken.size() > 0) {
            if (fuJianInitBean.sicken.get(0).content != null) {
                temList.add(fuJianInitBean.sicken.get(0));
            }
            if (fuJianInitBean.sicken.size() > 1 && fuJianInitBean.sicken.get(1).content != null) {
                temList.add(fuJianInitBean.sicken.get(1));
            }
            if (fuJianInitBean.sicken.size() > 2 && fuJianInitBean.sicken.get(2).content != null) {
                temList.add(fuJianInitBean.sicken.get(2));
            }
            if (fuJianInitBean.sicken.size() > 3 && fuJianInitBean.sicken.get(3).content != null) {
                temList.add(fuJianInitBean.sicken.get(3));
            }
        }

        if (fuJianInitBean.face != null && fuJianInitBean.face.size() > 0) {
            if (fuJianInitBean.face.get(0).content != null) {
                temList.add(fuJianInitBean.face.get(0));
            }
            if (fuJianInitBean.face.size() > 1 && fuJianInitBean.face.get(1).content != null) {
                temList.add(fuJianInitBean.face.get(1));
            }
        }
        if (fuJianInitBean.tongue != null && fuJianInitBean.tongue.size() > 0) {
            if (fuJianInitBean.tongue.get(0).content != null) {
                temList.add(fuJianInitBean.tongue.get(0));
            }
            if (fuJianInitBean.tongue.size() > 1 && fuJianInitBean.tongue.get(1).content != null) {
                temList.add(fuJianInitBean.tongue.get(1));
            }
        }

        if (fuJianInitBean.visiting_img != null && fuJianInitBean.visiting_img.size() > 0) {
            temList.addAll(fuJianInitBean.visiting_img);
        }
        if (fuJianInitBean.h5_url != null && fuJianInitBean.h5_url.size() > 0) {
            temList.addAll(fuJianInitBean.h5_url);
        }
        if (fuJianInitBean.check_in_expand != null && fuJianInitBean.check_in_expand.size() > 0) {
            temList.addAll(fuJianInitBean.check_in_expand);
        }

        return temList;
    }

    /**
     * Renders fujianList, which may be the collapsed first four attachments.
     */
    class FujianListAdapter extends RecyclerView.Adapter<FujianListAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_fujian_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            // The caption comes from the type; a type not listed here keeps whatever caption the
            // holder already had.
            if ("face".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("面诊照片");
            }
            if ("tongue".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("舌诊照片");
            }
            if ("visiting_img".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("就诊时的照片");
            }
            if ("cf_img".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("历史病历");
            }
            if ("check_report".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("检查检验报告");
            }
            if ("sicken".equals(fujianList.get(position).type)) {
                holder.text_fj.setText("患病处照片");
            }
            // tongue_img shows its content with a fixed caption, and port_url shows a local report
            // icon. Every other type loads its content as an image when content is present.
            if ("tongue_img".equals(fujianList.get(position).type)) {
                if (null != fujianList.get(position).content) {
                    Glide.with(mContext).load(fujianList.get(position).content).into(holder.img_fj);
                    holder.text_fj.setText(R.string.tongue_diagnosis_msg);
                    holder.text_fj.setVisibility(View.VISIBLE);
                }
            } else if ("port_url".equals(fujianList.get(position).type)) {
                Glide.with(mContext).load(R.drawable.ic_h5url_img).into(holder.img_fj);
                holder.text_fj.setText(R.string.chinese_medicine_test_report);
                holder.text_fj.setVisibility(View.VISIBLE);
            } else {
                holder.text_fj.setVisibility(View.VISIBLE);
                if (null != fujianList.get(position).content) {
                    Glide.with(mContext).load(fujianList.get(position).content).into(holder.img_fj);
                }
            }

            holder.lay_img_fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that HelpUtils.isFastClick flags are ignored.
                    if (!HelpUtils.isFastClick()) {
                        // Link entries of type h5_url or port_url open through
                        // HelpUtils.showMJTips with their content; any other entry opens a photo
                        // pager over the non-link entries only.
                        if ("h5_url".equals(fujianList.get(position).type) || "port_url".equals(fujianList.get(position).type)) {
                            HelpUtils.showMJTips(mContext, fujianList.get(position).content);
                        } else {
                            List<FuJianInitBean.FujianBean> temList = new ArrayList<>();
                            // The start index drops by one for each link entry before the tapped
                            // one: in [photo, h5_url, photo, photo], a tap at 3 opens the
                            // three-photo list at index 2.
                            int photoIndex = position;
                            for (int i = 0; i < fujianList.size(); i++) {
                                if ("h5_url".equals(fujianList.get(i).type) || "port_url".equals(fujianList.get(i).type)) {
                                    if (i < position) {
                                        photoIndex--;
                                    }
                                } else {
                                    temList.add(fujianList.get(i));
                                }
                            }
                            Intent intent = new Intent(CheckDetailReadOnlyActivity.this, PhotoViewMoreActivity.class);
                            // The pager receives the list as JSON under "fujianlist" and the start
                            // index under "position".
                            intent.putExtra("fujianlist", JsonUtils.x2json(temList));
                            intent.putExtra("position", photoIndex);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fujianList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView text_fj;
            ImageView img_fj;
            RelativeLayout lay_img_fj;

            public MyHolder(View view) {
                super(view);
                lay_img_fj = view.findViewById(R.id.lay_img_fj);
                text_fj = view.findViewById(R.id.text_fj);
                img_fj = view.findViewById(R.id.img_fj);
            }
        }

    }


    /**
     * Lists the drugs of one Western prescription; XYChuFangAdapter creates one per card with that
     * card's medicine_list.
     */
    class YaopinListAdapter extends RecyclerView.Adapter {
        private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

        public YaopinListAdapter(ArrayList<XiyaoBean> xiyaoBeans) {
            mGoodsinCart = xiyaoBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(CheckDetailReadOnlyActivity.this, R.layout.item_xiyaocf_list, null);

            MyViewHolder holder = new MyViewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The name is med_name, else drug_name, then two spaces and the spec if set. For
            // example, name "A" with spec "10mg" gives "A  10mg".
            String info_name = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                info_name += mGoodsinCart.get(position).getMed_name();
            } else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())) {
                info_name += mGoodsinCart.get(position).getDrug_name();
            }
            info_name += "  ";
            if (mGoodsinCart.get(position).getSpac() != null) {
                info_name += mGoodsinCart.get(position).getSpac();
            }
            myViewHolder.itemGoodName.setText(info_name);
            if (null != mGoodsinCart.get(position).getQty()) {
                // The quantity string is parsed as a double and cut to an int, so "2.5" shows as 2
                // followed by the unit; a non-numeric value makes parseDouble throw.
                int numint = (int) Double.parseDouble(mGoodsinCart.get(position).getQty());//double值转int
                myViewHolder.itemGoodNum.setText(numint + mGoodsinCart.get(position).getUnit());
            }
            if (null != mGoodsinCart.get(position).getUsage()) {
                myViewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (null != mGoodsinCart.get(position).getFrequency()) {
                myViewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (null != mGoodsinCart.get(position).getSingle_qty()) {
                // The single dose is passed through HelpUtils.forPointStripTrailingZeros before
                // its unit is appended.
                String dose_single_num = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty());
                myViewHolder.item_dcjl.setText("一次 " + dose_single_num + mGoodsinCart.get(position).getSingle_unit());
            }
            if (null != mGoodsinCart.get(position).getDay_num()) {
                myViewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }

        }

        @Override
        public int getItemCount() {
            return mGoodsinCart != null ? mGoodsinCart.size() : 0;
        }

    }

    /**
     * Row holder for one drug; ButterKnife.bind fills its six annotated fields from the inflated
     * row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a Western prescription card, filled the same way; XYChuFangAdapter hides its
     * delete and change controls.
     */
    class CFHolder_xi extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.img_right)
        ImageView img_right;

        public CFHolder_xi(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows one card per entry of xycfList.
     */
    class XYChuFangAdapter extends RecyclerView.Adapter<CFHolder_xi> {
        private View mItemView;

        @Override
        public CFHolder_xi onCreateViewHolder(ViewGroup parent, int viewType) {
            mItemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chufang_xi_list, parent, false);
            return new CFHolder_xi(mItemView);
        }

        @Override
        public void onBindViewHolder(CFHolder_xi holder, int position) {
            // Holders are not recycled. Each bind attaches a new YaopinListAdapter over that
            // prescription's medicine_list, and titles count from 1.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("西药处方" + (position + 1));
            // The change button, arrow, delete control and rlBjyc are all hidden on this screen.
            holder.tvGoChange.setVisibility(View.GONE);
            holder.img_right.setVisibility(View.GONE);
            holder.tvNation.setText(xycfList.get(position).phar_tenant_name);
            holder.imgJixing.setImageResource(R.drawable.ic_xiyao_sgintype);
            holder.tvDel.setVisibility(View.GONE);
            holder.rlBjyc.setVisibility(View.GONE);
            yaopinListAdapter = new YaopinListAdapter(xycfList.get(position).medicine_list);
            holder.rvMedicinal.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMedicinal.setAdapter(yaopinListAdapter);
        }


        @Override
        public int getItemCount() {
            return xycfList.size();
        }
    }


    /**
     * Holder for a Chinese prescription card with a medicine grid and a plan box; ButterKnife.bind
     * fills it.
     */
    class CFHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_xdf_name)
        TextView tv_xdf_name;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.tv_yongfa)
        TextView tv_yongfa;
        @BindView(R.id.tv_fysm)
        TextView tv_fysm;
        @BindView(R.id.rl_fangan)
        RCRelativeLayout rl_fangan;
        @BindView(R.id.fan_name)
        TextView fan_name;
        @BindView(R.id.fan_usage)
        TextView fan_usage;

        public CFHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ZYChuFangAdapter extends RecyclerView.Adapter<CFHolder> {

        @Override
        public CFHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_checkin_list,
                    parent, false);
            return new CFHolder(view);
        }

        @Override
        public void onBindViewHolder(CFHolder holder, int position) {
            holder.setIsRecyclable(false);
            holder.tvNo.setText("中药处方" + (position + 1));

            // The zy_mb_name line appears only when that name is non-empty.
            if (!TextUtils.isEmpty(zycfList.get(position).zy_mb_name)) {
                holder.tv_xdf_name.setText("协定方名称：" + zycfList.get(position).zy_mb_name);
                holder.tv_xdf_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_xdf_name.setVisibility(View.GONE);
            }

            // A non-empty globally_unique_identifier swaps the medicine grid for the plan box
            // showing that identifier. One fixed identifier gets the external-use label, and every
            // other one gets the internal-use label.
            if (!TextUtils.isEmpty(zycfList.get(position).globally_unique_identifier)) {
                holder.rvMedicinal.setVisibility(View.GONE);
                holder.rl_fangan.setVisibility(View.VISIBLE);
                holder.fan_name.setText(zycfList.get(position).globally_unique_identifier);
                if ("万芙灵冷敷凝胶".equals(zycfList.get(position).globally_unique_identifier)) {
                    holder.fan_usage.setText("外用喷剂");
                } else {
                    holder.fan_usage.setText("内服中药");
                }
            } else {
                holder.rl_fangan.setVisibility(View.GONE);
                holder.rvMedicinal.setVisibility(View.VISIBLE);
            }
            // "keli" selects the ic_keli icon and its prefix; any other sign, null included,
            // selects ic_yinpian.
            if ("keli".equals(zycfList.get(position).sign)) {
                holder.imgJixing.setImageResource(R.drawable.ic_keli);
                holder.tvNation.setText("颗粒-" + zycfList.get(position).phar_tenant_name);
            } else {
                holder.imgJixing.setImageResource(R.drawable.ic_yinpian);
                holder.tvNation.setText("饮片-" + zycfList.get(position).phar_tenant_name);
            }
            // The grid adapter is set four per row even when the plan box hides the grid.
            medicinalAdapter = new MedicinalAdapter(mContext, zycfList.get(position).medicine_list, false);

            holder.rvMedicinal.setLayoutManager(new GridLayoutManager(mContext, 4));
            holder.rvMedicinal.setAdapter(medicinalAdapter);

            // The usage line is built by string concatenation, so a null field prints as "null".
            // For example, qty 7 gives a line starting "共7剂,".
            holder.tv_yongfa.setText("共" + zycfList.get(position).qty + "剂," + zycfList.get(position).usage + ","
                    + zycfList.get(position).frequency + ","
                    + zycfList.get(position).qty_usage);
            holder.tv_fysm.setText(zycfList.get(position).take_meds_point);
        }

        @Override
        public int getItemCount() {
            return zycfList.size();
        }
    }
}
