/*
 * Runs one screen where the signed-in user fills in a patient, drugs, diagnoses, histories,
 * pregnancy state and up to four photos, then submits a prescription request to the server.
 * Started with a map_info extra, it instead loads an existing prescription and then either locks
 * the form or reopens it for editing. Loading runs onCreate, then initView for listeners and
 * address defaults, then initData, which calls get_chufang_info when editing, and wzfs_init in
 * every case. Submission runs submit for local checks and filling the shared DzcfBean, then
 * getDoctors to pick a doctor id, then doSubmit; its reply can loop back into doSubmit after a
 * confirm dialog or after showTips adds answers. Child screens report through onActivityResult by
 * request code, updating shared fields such as mGoodsinCart, hashMapList, more_diag and the four
 * image references.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import com.CaldaLor.DoctorEyes.model.DoctorInfoBean;
import com.CaldaLor.DoctorEyes.model.DzcfBean;
import com.CaldaLor.DoctorEyes.model.IDCardParseBean;
import com.CaldaLor.DoctorEyes.model.OperRecord;
import com.CaldaLor.DoctorEyes.model.PatientBean;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.model.WenTiItem;
import com.CaldaLor.DoctorEyes.model.WzOnlineInitBean;
import com.CaldaLor.DoctorEyes.model.WzfsInitBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.MyGlideEngine;
import com.CaldaLor.DoctorEyes.util.PhotoUtils;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.liteav.meeting.ui.WaitingCreateMeetingActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zuo.biao.library.util.StringUtil;

public class JisuwzActivity extends NewBaseActivity {

    /**
     * Passed as the prescription type only by the void request in invalidPrescription; the load,
     * delete and submit paths in this class pass the same "xy" literal directly.
     */
    public static final String PRES_TYPE = "xy";

    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult, alongside
     * the bare literals 1 (allergy editor), 2 (other history editor), 3 (drug picker) and 11
     * (diagnosis picker). Choosing a new number here means updating the matching branch there too.
     */
    public static final int GET_AREA_REQUESTC_CODE = 130;
    public static final int OPEN_CAMMER_REQUESTC_CODE = 110;
    public static final int SELECT_USER = 210;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_once_more)
    Button btnOnceMore;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_age_unit)
    TextView tvAgeUnit;
    @BindView(R.id.et_tel)
    EditText etTel;

    /**
     * Not bound by ButterKnife; initView assigns it with findView before registering its focus
     * listener, so any code that touches it must run after initView.
     */
    EditText et_card;
    @BindView(R.id.text_choosed_yp)
    TextView textChoosedYp;
    @BindView(R.id.text_choosed_zd)
    TextView textChoosedZd;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.text_price)
    TextView textPrice;

    /**
     * Hold the last text returned by the two history editors. onActivityResult checks these
     * fields, not the intent, for emptiness, so when the editor returns without data the previous
     * value decides whether the text or the yes/no pair is shown.
     */
    private String gms = "";
    private String qtbs = "";

    /**
     * Stays hidden until get_chufang_info finds a non-empty patient_number in the loaded
     * check_info, which then also supplies the hospital icon.
     */
    @BindView(R.id.clayout_no)
    ConstraintLayout clayout_no;//patient_number
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.iv_hospital_icon)
    ImageView iv_hospital_icon;

    /**
     * The first two boxes form the consultation-type pair: doSubmit sends "视频" (video) when
     * checkboxSpwz is checked and "图文" otherwise. The last three are the pregnancy-stage boxes,
     * which submit turns into pregnant_status 3, 2 and 1 respectively.
     */
    @BindView(R.id.checkbox_twwz)
    AppCompatCheckBox checkboxTwwz;
    @BindView(R.id.checkbox_spwz)
    AppCompatCheckBox checkboxSpwz;
    @BindView(R.id.checkbox_brq)
    AppCompatCheckBox checkboxBrq;
    @BindView(R.id.checkbox_hyz)
    AppCompatCheckBox checkboxHyz;
    @BindView(R.id.checkbox_byz)
    AppCompatCheckBox checkboxByz;

    /**
     * Filled by wzfs_init from the server; it decides which consultation types are offered, which
     * one is checked first, and whether the extra price row is shown.
     */
    private WzfsInitBean wzfsInitBean;

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;

    @BindView(R.id.et_chief)
    EditText etChief;//主诉

    @BindView(R.id.lay_wzfs)
    LinearLayout layWzfs;//问诊方式
    @BindView(R.id.lay_spwz)
    LinearLayout laySpwz;
    @BindView(R.id.lay_twwz)
    LinearLayout layTwwz;

    /**
     * mGoodsinCart is the drug list on screen, replaced wholesale by the drug picker result or by
     * a loaded prescription. mGoodsinCart_submit is rebuilt from it on every submit, so day counts
     * can be rewritten just before sending.
     */
    private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();
    private ArrayList<XiyaoBean> mGoodsinCart_submit = new ArrayList<>();
    /**
     * The request being assembled. get_chufang_info replaces it with the loaded prescription, so
     * an edited or repeated prescription keeps that prescription's customer and person objects
     * unless submit overwrites their fields.
     */
    DzcfBean bean = new DzcfBean();
    /**
     * Record part of the request. It lives for the whole screen, so values set earlier, such as
     * the customer id from a chosen patient, are still present when submit fills the rest and
     * attaches it to bean.
     */
    DzcfBean.RecordBean recordBean = new DzcfBean.RecordBean();

    /**
     * Copied from the first doctor that getDoctors receives; doc_id is also written into bean
     * before doSubmit runs.
     */
    String doc_id = "";
    String doc_header = "";
    String doc_name = "";
    /**
     * Set from the "id" entry of map_info and left null for new forms and for once-more copies.
     * Its null state decides whether the photo viewer may delete, and its value goes to the drug
     * picker, chat record, PDF lookup and, as a fallback, the video room id.
     */
    String check_in_id = null;
    /**
     * Holds the server's prescription status text (pres_status) after a load. get_chufang_info
     * compares it with fixed values such as "待提交" and "已驳回" to decide which buttons appear and
     * whether the form is locked.
     */
    String status = null;
    /**
     * Prescription id taken from the "pres_id" entry of map_info; used to load, cancel, void and
     * repeat the prescription.
     */
    String xycf_id = null;
    /**
     * Taken from the "type" entry of map_info. When it equals "续方" the loaded form offers no
     * cancel, once-more or submit actions and stays locked.
     */
    String type = null;
    @BindView(R.id.iv_invalid)
    ImageView iv_invalid;
    @BindView(R.id.text_tips1)
    TextView textTips1;
    @BindView(R.id.text_tips2)
    TextView textTips2;
    @BindView(R.id.text_gms)
    TextView textGms;
    @BindView(R.id.text_qtbs)
    TextView textQtbs;

    //多诊断信息
    private List<HashMap> hashMapList = new ArrayList<>();
    /**
     * JSON text of hashMapList, whose entries are maps with keys diagnosis and icd_code. It is
     * rebuilt whenever that list changes, handed to the diagnosis picker as jsonstr, and sent as
     * more_diag on submit.
     */
    private String more_diag;

    /**
     * Patient returned by the patient list screen; reSetUser copies it into the form fields.
     */
    private PatientBean user;
    private String customer_id;
    private String person_id;
    /**
     * Address parts, kept trimmed. They are written, in turn, by the login user's default address
     * in initView, a loaded prescription's person, a picked or searched patient, and the city
     * selector; tvArea always shows province, city and area joined without separators.
     */
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String area_id = "";
    private String area_name = "";

    /**
     * Slots 1 and 2 hold prescription photos (sent as yc_cf_img), slots 3 and 4 hold check photos
     * (yc_check_img). The ivImage11/22/31/41 icons and tv1 to tv4 labels are the empty-slot
     * placeholders that get hidden once a slot has an image.
     */
    @BindView(R.id.img_photo1)
    RCRelativeLayout imgPhoto1;
    @BindView(R.id.img_photo2)
    RCRelativeLayout imgPhoto2;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_1_1)
    ImageView ivImage11;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv_image_2_2)
    ImageView ivImage22;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.lay_photo)
    LinearLayout layPhoto;
    @BindView(R.id.lay_photo_jc)
    LinearLayout layPhotoJc;
    /**
     * Containers for the four yes/no pairs: allergy history, other history, prescription photo and
     * check photo. Each is hidden once its section has content and shown again when that content
     * is cleared.
     */
    @BindView(R.id.RadioGroup1)
    LinearLayout RadioGroup1;
    @BindView(R.id.RadioGroup2)
    LinearLayout RadioGroup2;
    @BindView(R.id.RadioGroup3)
    LinearLayout RadioGroup3;
    @BindView(R.id.RadioGroup4)
    LinearLayout RadioGroup4;
    @BindView(R.id.lay_add_zd)
    RelativeLayout layAddZd;
    @BindView(R.id.lay_add_yaopin)
    RelativeLayout layAddYaopin;
    @BindView(R.id.lay_price)
    RelativeLayout layPrice;
    @BindView(R.id.img_photo3)
    RCRelativeLayout imgPhoto3;
    @BindView(R.id.img_photo4)
    RCRelativeLayout imgPhoto4;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_3_1)
    ImageView ivImage31;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_image_4_1)
    ImageView ivImage41;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.lay_yun)
    LinearLayout layYun;
    @BindView(R.id.radio_yun_yes)
    TextView radioYunYes;
    @BindView(R.id.radio_yun_no)
    TextView radioYunNo;
    @BindView(R.id.lay_hy_xz)
    LinearLayout layHyXz;
    /**
     * True when this screen was opened by the once-more button. The old prescription is loaded as
     * a template, but check_in_id is cleared so submit creates a new record.
     */
    private boolean isOnceMore = false;

    /**
     * "1" shows the hospital title "医院处方", hides the once-more button after a load, and skips the
     * day-count conversion in submit; any other value gives the title "成药处方".
     */
    private String is_dtp = null;
    /**
     * Diagnoses that are shown on screen but not linked to any chosen drug. submit joins them with
     * full-width commas and doSubmit sends them to the server.
     */
    private String write_diagnosis = null;
    @BindView(R.id.lay_pdf)
    RelativeLayout layPdf;
    /**
     * Pregnancy flag sent as is_pregnant. The yes button sets it only when the age lies between 14
     * and 65.
     */
    private boolean isYun = false;
    /**
     * 回填已有数据时为true，此时不弹出孕产状态提示
     */
    private boolean isCsh = false;

    /**
     * Text views styled as radio pairs: 1/2 allergy, 3/4 other history, 5/6 prescription photo,
     * 7/8 check photo. The selected one gets white text on the blue background, the other black
     * text on the outlined background.
     */
    @BindView(R.id.radio1)
    TextView radio1;
    @BindView(R.id.radio2)
    TextView radio2;
    @BindView(R.id.radio3)
    TextView radio3;
    @BindView(R.id.radio4)
    TextView radio4;
    @BindView(R.id.radio5)
    TextView radio5;
    @BindView(R.id.radio6)
    TextView radio6;
    @BindView(R.id.radio7)
    TextView radio7;
    @BindView(R.id.radio8)
    TextView radio8;

    @BindView(R.id.lay_chat_record)
    RelativeLayout layChatRecord;

    @BindView(R.id.text_yun_dx)
    TextView textYunDx;
    @BindView(R.id.lay_yun_dx)
    LinearLayout layYunDx;

    /**
     * Slot, 1 to 4, that the next uploaded photo fills. It is set just before goToUp and read in
     * the upLoadImg callback, so starting a second capture before the first upload returns
     * redirects the first result.
     */
    int cur_imgNum = 0;

    /**
     * ButterKnife sends clicks of the listed views here. radio5 and radio7 are not listed because
     * initView gives them their own listeners that start a photo capture.
     */
    @OnClick({R.id.ll_choose_user, R.id.lay_add_yaopin, R.id.radio1, R.id.radio2, R.id.btn_once_more, R.id.radio3,
            R.id.radio4, R.id.radio6, R.id.btn_submit, R.id.btn_del, R.id.tv_sex, R.id.tv_age_unit, R.id.text_gms,
            R.id.text_qtbs, R.id.lay_pdf, R.id.lay_add_zd, R.id.lay_chat_record, R.id.radio8, R.id.tv_area,
            R.id.radio_yun_yes, R.id.radio_yun_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_gms://过敏史
                goEditGms();
                break;
            case R.id.text_qtbs://其他病史
                goEditQtbs();
                break;
            // Marks the allergy history as present and opens its editor. If the editor comes back
            // empty, onActivityResult falls back to radio2.
            case R.id.radio1:
                radio1.setTextColor(Color.WHITE);
                radio1.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                radio2.setTextColor(Color.BLACK);
                radio2.setBackgroundResource(R.drawable.radius_blue_line_radio);
                goEditGms();
                break;
            case R.id.radio2:
                radio1.setTextColor(Color.BLACK);
                radio1.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio2.setTextColor(Color.WHITE);
                radio2.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            case R.id.radio3:
                radio3.setTextColor(Color.WHITE);
                radio3.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                radio4.setTextColor(Color.BLACK);
                radio4.setBackgroundResource(R.drawable.radius_blue_line_radio);
                goEditQtbs();
                break;
            case R.id.radio4:
                radio3.setTextColor(Color.BLACK);
                radio3.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio4.setTextColor(Color.WHITE);
                radio4.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            // Only the "no photo" side needs handling here; radio5 starts a capture through its
            // own listener set in initView.
            case R.id.radio6:
                radio5.setTextColor(Color.BLACK);
                radio5.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio6.setTextColor(Color.WHITE);
                radio6.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            case R.id.radio8:
                radio7.setTextColor(Color.BLACK);
                radio7.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radio8.setTextColor(Color.WHITE);
                radio8.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                break;
            case R.id.btn_submit:
                // isFastClick filters rapid repeat taps, so one tap cannot start two submission
                // chains.
                if (!HelpUtils.isFastClick()) {
                    submit();
                }
                break;

            // Only "女" (female) shows the pregnancy row. Any other sex clicks "no" first, so isYun
            // and the stage boxes are reset even though the row becomes hidden.
            case R.id.tv_sex:
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                        if ("女".equals(tvSex.getText().toString())) {
                            layYun.setVisibility(View.VISIBLE);
                        } else {
                            radioYunNo.callOnClick();
                            layYun.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            // Changing the unit clears the age, so the per-unit cap in the age watcher (28 for
            // days, 35 for months) applies to a fresh value instead of one typed under another
            // unit.
            case R.id.tv_age_unit:
                final List<String> unit_list = new ArrayList<>();
                unit_list.add("天");
                unit_list.add("月");
                unit_list.add("岁");
                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                        tvAgeUnit.setText(unit_list.get(position));
                    }
                });
                break;

            case R.id.lay_pdf://pdf
                if (!HelpUtils.isFastClick()) {
                    get_pdf_url();
                }
                break;

            // "Yes" is accepted only for ages 14 to 65. For example, 13 or 66 keeps isYun
            // unchanged and shows the out-of-range toast. An empty age takes the same branch. A
            // non-numeric age throws inside the try, so nothing changes. While isCsh is true, both
            // toasts are suppressed.
            case R.id.radio_yun_yes://是
                try {
                    if (!TextUtils.isEmpty(etAge.getText().toString()) && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                        layHyXz.setVisibility(View.VISIBLE);
                        isYun = true;
                        radioYunNo.setTextColor(Color.BLACK);
                        radioYunNo.setBackgroundResource(R.drawable.radius_blue_line_radio);
                        radioYunYes.setTextColor(Color.WHITE);
                        radioYunYes.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                        if (!isCsh) {
                            ToastUtil.show("请选择您的妊娠哺乳阶段");
                        }
                    } else {
                        if (!isCsh) {
                            ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Besides clearing isYun, this unchecks the three stage boxes and makes them clickable
            // again, so a later "yes" starts with no stage chosen and submit asks for one.
            case R.id.radio_yun_no://否
                isYun = false;
                radioYunYes.setTextColor(Color.BLACK);
                radioYunYes.setBackgroundResource(R.drawable.radius_blue_line_radio);
                radioYunNo.setTextColor(Color.WHITE);
                radioYunNo.setBackgroundResource(R.drawable.blue_btn_bg_radius);
                layHyXz.setVisibility(View.GONE);
                checkboxByz.setTextColor(Color.BLACK);
                checkboxBrq.setTextColor(Color.BLACK);
                checkboxHyz.setTextColor(Color.BLACK);
                checkboxByz.setBackgroundResource(R.drawable.radius_gray_line_4);
                checkboxBrq.setBackgroundResource(R.drawable.radius_gray_line_4);
                checkboxHyz.setBackgroundResource(R.drawable.radius_gray_line_4);
                checkboxByz.setChecked(false);
                checkboxBrq.setChecked(false);
                checkboxHyz.setChecked(false);
                checkboxByz.setClickable(true);
                checkboxBrq.setClickable(true);
                checkboxHyz.setClickable(true);
                break;
            case R.id.ll_choose_user:
                if (!HelpUtils.isFastClick()) {
                    switch_load_patient();
                }
                break;

            // The current cart is passed so the picker opens with it preselected. check_in_id is
            // added only when the loaded status is not an editable one or the submit button is
            // hidden. The result comes back under request code 3.
            case R.id.lay_add_yaopin:
                Intent intent = new Intent(mContext, ChooseYaopinActivity.class);
                intent.putExtra("cart_yaopin", mGoodsinCart);
                if (status != null && !status.equals("待提交") && !status.equals("已驳回")) {
                    if (check_in_id != null) {
                        intent.putExtra("check_in_id", check_in_id);
                    }
                }
                if (btnSubmit.getVisibility() == View.GONE) {
                    intent.putExtra("check_in_id", check_in_id);
                }
                intent.putExtra("is_dtp", is_dtp);
                startActivityForResult(intent, 3);
                break;
            // more_diag lets the picker show the current diagnoses; onActivityResult only accepts
            // its result when the result code is 12.
            case R.id.lay_add_zd://选择诊断
                Intent intent4 = new Intent(this, DiagnosisListMoreActivity.class);
                intent4.putExtra("jsonstr", more_diag);
                startActivityForResult(intent4, 11);
                break;
            case R.id.lay_chat_record:
                Intent intent2 = new Intent(this, ChatRecordActivity.class);
                intent2.putExtra("check_in_id", check_in_id);
                startActivity(intent2);
                break;
            // Opens a fresh copy of this screen with the same pres_id and type "快速续方". initData
            // reads pres_id and type from this map, and isOnceMore makes the load request pass "1"
            // and drop check_in_id. This screen finishes so going back does not return to the old
            // copy.
            case R.id.btn_once_more://再来一单
                Intent intent3 = new Intent(this, JisuwzActivity.class);
                HashMap map = new HashMap();
                map.put("pres_id", xycf_id);
                map.put("type", "快速续方");
                map.put("status", "再来一单");
                intent3.putExtra("map_info", map);
                intent3.putExtra("isOnceMore", true);
                intent3.putExtra("is_dtp", is_dtp);
                startActivity(intent3);
                finish();
                break;
            case R.id.btn_del://取消
                if (!HelpUtils.isFastClick()) {
                    del();
                }
                break;
            // The result arrives under GET_AREA_REQUESTC_CODE and replaces all six address fields
            // at once.
            case R.id.tv_area://选择地区
                startActivityForResult(new Intent(mContext, CitySelectorActivity.class), GET_AREA_REQUESTC_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage permission, then opens the picker or camera. Callers must set cur_imgNum
     * first, because the upload callback uses it to choose the slot.
     */
    void goToUp() {
        try {
            HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                @Override
                public void onSuccess() {
                    //打开相机
                    takePic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * is_dtp is read before initView because the title depends on it. initView runs before
     * initData so that listeners and input filters are in place before loaded values are written
     * into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jisuwenzhen_new);
        ButterKnife.bind(this);
        is_dtp = getIntent().getStringExtra("is_dtp");
        initView();
        initData();
        initEvent();
    }

    /**
     * Sets input filters and the title, applies login-user settings for ID card and address, and
     * registers every listener. The listeners cover age capping, photo slots, voiding, ID card
     * parsing, and the exclusive consultation-type and pregnancy-stage boxes.
     */
    @Override
    public void initView() {
        InputFilterUtils.setEditTextValueAndInputFilter(etName, "", InputFilterUtils.EditTextType.NAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);

        if ("1".equals(is_dtp)) {
            tvBaseTitle.setText("医院处方");
        } else {
            tvBaseTitle.setText("成药处方");
        }
        et_card = findView(R.id.et_card);
        // When idcard_is_must is "1" or "2" the hint marks the ID card as required; submit
        // enforces the same two values.
        if ("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) || "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) {
            et_card.setHint("必填");
        }
        // Address rows are shown only when is_display_address is "1". The login user's saved
        // address then pre-fills them as a default that a chosen patient can replace.
        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
            ll_area.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);

            if (DemoApplication.getInstance().loginUser.address != null) {
                province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                tvArea.setText(province_name + city_name + area_name);
                etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
            }
        }
        // Caps the age by unit after each edit by dropping trailing digits until the value fits.
        // In days the cap is 28, so typing 45 leaves 4 and 300 leaves 3. In months the cap is 35,
        // so 360 leaves 3. Other units are left unchanged.
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String unit = tvAgeUnit.getText().toString();
                String age = etAge.getText().toString();
                if (age.length() > 0) {
                    if ("天".equals(unit)) {
                        int ageInt = Integer.parseInt(age);
                        //单位为天时最大是28
                        if (ageInt > 28) {
                            while (true) {
                                if (ageInt > 28) {
                                    ageInt /= 10;
                                } else {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageInt * 1 + "", InputFilterUtils.EditTextType.AGE);
                                    break;
                                }
                            }
                        }
                    } else if ("月".equals(unit)) {
                        int ageInt = Integer.parseInt(age);
                        //单位为月时最大是35
                        if (ageInt > 35) {
                            while (true) {
                                if (ageInt > 35) {
                                    ageInt /= 10;
                                } else {
                                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageInt * 1 + "", InputFilterUtils.EditTextType.AGE);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Writing a shortened value back into the field moves the caret, so it is put back
                // at the end to keep typing natural.
                etAge.setSelection(etAge.getText().length());
            }
        });

        // Slot 1 only opens the viewer for an existing image; captures for slot 1 start from
        // radio5. The viewer may offer deletion only on a new form (check_in_id null), and a
        // deletion comes back as a DelPhoto event handled by onDelPhoto.
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (img1 != null) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img1);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                }
            }
        });
        // An empty slot 2 starts a capture into slot 2 instead of opening the viewer; slot 4 below
        // works the same way for check photos.
        ivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(img2)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img2);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                } else {
                    cur_imgNum = 2;
                    goToUp();
                }
            }
        });
        ivImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(img3)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img3);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                }
            }
        });
        ivImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(img4)) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("PATH", img4);
                    if (check_in_id == null) {
                        intent.putExtra("can_del", true);
                    } else {
                        intent.putExtra("can_del", false);
                    }
                    startActivity(intent);
                } else {
                    cur_imgNum = 4;
                    goToUp();
                }
            }
        });

        // NoDoubleClickListener filters repeat taps; the confirm dialog in invalidPrescription is
        // what actually sends the void request.
        iv_invalid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                invalidPrescription();
            }
        });

        // When focus leaves a non-empty ID card field, a number that matches the 15- or 18-digit
        // pattern is sent to idcard_parsing to fill age and sex; any other number shows the
        // invalid-ID toast. An empty field is ignored.
        et_card.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                Log.e("hello", "身份证输入框失去焦点");
                if (!TextUtils.isEmpty(et_card.getText().toString())) {
                    if (HelpUtils.isMatchIDCard15And18(et_card.getText().toString())) {
                        idcard_parsing(et_card.getText().toString());
                    } else {
                        ToastUtil.show(getString(R.string.idcard_illegal_msg));
                    }
                }
            }
        });

        // Makes the two consultation-type boxes act as a radio pair. Checking one unchecks the
        // other and makes the checked one unclickable, so the user cannot leave both unchecked.
        // Only the checked transition is handled; the unchecked call from the partner does
        // nothing.
        checkboxTwwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkboxSpwz.setClickable(true);
                    checkboxSpwz.setChecked(false);
                    checkboxSpwz.setTextColor(getResources().getColor(R.color.black));
                    laySpwz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxTwwz.setClickable(false);
                    checkboxTwwz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    layTwwz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxSpwz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkboxTwwz.setClickable(true);
                    checkboxTwwz.setChecked(false);
                    checkboxTwwz.setTextColor(getResources().getColor(R.color.black));
                    layTwwz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxSpwz.setClickable(false);
                    checkboxSpwz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    laySpwz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        // Checking here runs the listener above, so image-text consultation starts selected and
        // styled; wzfs_init may switch to video once the server answers.
        checkboxTwwz.setChecked(true);

        // These three stage listeners keep at most one stage checked, the same way as the
        // consultation pair. radio_yun_no clears all three and makes them clickable again.
        checkboxByz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxHyz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxBrq.setClickable(true);
                    checkboxBrq.setChecked(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.black));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        checkboxBrq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkboxByz.setClickable(true);
                    checkboxByz.setChecked(false);
                    checkboxByz.setTextColor(getResources().getColor(R.color.black));
                    checkboxByz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxHyz.setClickable(true);
                    checkboxHyz.setChecked(false);
                    checkboxHyz.setTextColor(getResources().getColor(R.color.black));
                    checkboxHyz.setBackground(getDrawable(R.drawable.radius_gray_line_4));
                    checkboxBrq.setClickable(false);
                    checkboxBrq.setTextColor(getResources().getColor(R.color.topbar_bg));
                    checkboxBrq.setBackground(getDrawable(R.drawable.radius_blue_edit_bg));
                }
            }
        });

        // Slot 1 and slot 3 uploads begin from these "has photo" choices; the matching "no photo"
        // choices are handled in onViewClicked.
        radio5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cur_imgNum = 1;
                goToUp();
            }
        });

        radio7.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cur_imgNum = 3;
                goToUp();
            }
        });
    }


    /**
     * With map_info, an existing prescription is loaded and every action is hidden until
     * get_chufang_info decides from the status what to show again. Without it, this is a new form
     * and the consultation-type row is shown.
     */
    @Override
    public void initData() {
        isOnceMore = getIntent().getBooleanExtra("isOnceMore", false);
        HashMap map = (HashMap) getIntent().getSerializableExtra("map_info");
        if (map != null) {
            if (map.get("id") != null) {
                check_in_id = map.get("id").toString();
            }
            // Cleared first so a map without pres_id leaves no stale id for the load, cancel and
            // void requests.
            xycf_id = null;
            if (map.get("pres_id") != null) {
                xycf_id = map.get("pres_id").toString();
            }
            if (map.get("type") != null) {
                type = map.get("type").toString();
            }
            btnSubmit.setVisibility(View.GONE);
            textTips2.setVisibility(View.GONE);
            textTips1.setVisibility(View.GONE);
            llChooseUser.setVisibility(View.GONE);

            // This local only carries the once_more argument of the load request ("1" for a
            // once-more copy, otherwise null). The status field is filled later from the server
            // reply.
            String status = null;
            if (isOnceMore) {
                btnSubmit.setVisibility(View.VISIBLE);
                textTips2.setVisibility(View.VISIBLE);
                textTips1.setVisibility(View.VISIBLE);
                llChooseUser.setVisibility(View.VISIBLE);
                layWzfs.setVisibility(View.VISIBLE);
                check_in_id = null;
                status = "1";
            }
            get_chufang_info(xycf_id, "xy", status);
        } else {
            layWzfs.setVisibility(View.VISIBLE);
        }
        // Runs for both new and loaded forms, so the consultation-type options and price row
        // always come from the server.
        wzfs_init();
    }

    /**
     * Asks which consultation types the tenant allows. Only a reply with status "success", encode
     * "200" and non-null data is applied, which is the same test every request in this class uses.
     * Any other reply shows its msg.
     */
    void wzfs_init() {
        showProgressDialog();
        NetTool.getApi()
                .init_wzfs(DemoApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                wzfsInitBean = JsonUtils.json2Class(JsonUtils.x2json(oBaseResp.data), WzfsInitBean.class);
                                if (wzfsInitBean != null) {
                                    // A row is shown when the server's type text contains "图文"
                                    // (image-text) or "视频" (video). A row that is not mentioned
                                    // stays in its layout default state.
                                    if (wzfsInitBean.use_interrogation_type.contains("图文")) {
                                        layTwwz.setVisibility(View.VISIBLE);
                                    }
                                    if (wzfsInitBean.use_interrogation_type.contains("视频")) {
                                        laySpwz.setVisibility(View.VISIBLE);
                                    }
                                    // Only the exact value "视频" preselects video; any other or
                                    // missing check_type falls back to image-text.
                                    if ("视频".equals(wzfsInitBean.check_type)) {
                                        checkboxSpwz.setChecked(true);
                                    } else {
                                        checkboxTwwz.setChecked(true);
                                    }

                                    // A non-empty other_field becomes the label of the extra price
                                    // row; an empty one hides the row.
                                    if (!TextUtils.isEmpty(wzfsInitBean.other_field)) {
                                        layPrice.setVisibility(View.VISIBLE);
                                        textPrice.setText(wzfsInitBean.other_field);
                                    } else {
                                        layPrice.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
     * Loads a prescription and writes every part of it into the form. It then decides from status,
     * type and isOnceMore whether to leave the form editable, returning early with the submit
     * controls shown, or to fall through and lock every input.
     */
    void get_chufang_info(String pres_id, String med_type, String once_more) {
        showProgressDialog();
        NetTool.getApi()
                .get_pres_info(pres_id, med_type, once_more)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                bean = JsonUtils.json2Class(JsonUtils.x2json(oBaseResp.data), DzcfBean.class);
                                if (bean != null) {
                                    // The cart becomes the loaded drug list object itself, so
                                    // later edits in the drug picker replace it rather than change
                                    // the loaded bean.
                                    mGoodsinCart = (ArrayList<XiyaoBean>) bean.getDrug();
                                    if (mGoodsinCart != null) {
                                        if (mGoodsinCart.size() > 0) {
                                            textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                                            textChoosedYp.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < mGoodsinCart.size(); i++) {
                                                try {
                                                    // The server's day_num is divided by qty to get a
                                                    // per-unit figure, so 14 days for qty 2 becomes
                                                    // "7.0". A value that fails to parse is left as it
                                                    // was; submit later converts the per-unit figure
                                                    // back.
                                                    mGoodsinCart.get(i).setDay_num(Double.parseDouble(mGoodsinCart.get(i).getDay_num()) / Double.parseDouble(mGoodsinCart.get(i).getQty()) + "");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            textChoosedYp.setText("");
                                            textChoosedYp.setVisibility(View.GONE);
                                        }
                                    }
                                    // Only the phone comes from the customer part; name, sex and
                                    // age come from the record below.
                                    if (bean.getCustomer() != null) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.getCustomer().getMobile_phone(), InputFilterUtils.EditTextType.PHONE);
                                    }
                                    // ID card and the living address come from the person part and
                                    // replace any default address set in initView.
                                    if (bean.getPerson() != null) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.getPerson().getId_card(), InputFilterUtils.EditTextType.IDCARD);

                                        province_id = StringUtil.trim(bean.getPerson().getLive_province_id());
                                        province_name = StringUtil.trim(bean.getPerson().getLive_province());
                                        city_id = StringUtil.trim(bean.getPerson().getLive_city_id());
                                        city_name = StringUtil.trim(bean.getPerson().getLive_city());
                                        area_id = StringUtil.trim(bean.getPerson().getLive_area_id());
                                        area_name = StringUtil.trim(bean.getPerson().getLive_area());
                                        tvArea.setText(province_name + city_name + area_name);
                                        etAddress.setText(StringUtil.trim(bean.getPerson().getLive_address()));
                                    }
                                    if (bean.getRecord() != null) {
                                        etPrice.setText(bean.getRecord().rx_keep_field);
                                        // status stays null when pres_status is empty, and a null
                                        // status later skips all status rules and locks the form.
                                        if (!TextUtils.isEmpty(bean.pres_status)) {
                                            status = bean.pres_status;
                                        }
                                        // A single trailing comma is dropped from the rejection
                                        // reason before it is shown in the tip text, so "a,b,"
                                        // shows as "a,b".
                                        if (!TextUtils.isEmpty(bean.getRecord().getFaild_reason())) {
                                            String reason = bean.getRecord().getFaild_reason();
                                            if (reason.endsWith(",")) {
                                                reason = reason.substring(0, reason.length() - 1);
                                            }
                                            textTips1.setText(reason);
                                            textTips1.setVisibility(View.VISIBLE);
                                        }
                                        InputFilterUtils.setEditTextValueAndInputFilter(etName, bean.getRecord().getPerson_name(), InputFilterUtils.EditTextType.NAME);
                                        tvSex.setText(bean.getRecord().getPerson_sex());
                                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, bean.getRecord().getPerson_age(), InputFilterUtils.EditTextType.AGE);
                                        // Same female check as the sex dialog; for other sexes
                                        // "no" is clicked so the pregnancy state is reset.
                                        if ("女".equals(tvSex.getText().toString())) {
                                            layYun.setVisibility(View.VISIBLE);
                                        } else {
                                            radioYunNo.callOnClick();
                                            layYun.setVisibility(View.GONE);
                                        }

                                        // isCsh is raised only around the click so the age-range
                                        // toast is not shown while restoring saved data. The stage
                                        // code then checks one box: "1" checkboxByz (备孕中), "2"
                                        // checkboxHyz (怀孕中), "3" checkboxBrq (哺乳期).
                                        if ("1".equals(bean.getRecord().is_pregnant)) {
                                            isCsh = true;
                                            radioYunYes.callOnClick();
                                            isCsh = false;
                                            if (!TextUtils.isEmpty(bean.getRecord().pregnant_status)) {
                                                if ("1".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("备孕中");
                                                    checkboxByz.setChecked(true);
                                                }
                                                if ("2".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("怀孕中");
                                                    checkboxHyz.setChecked(true);
                                                }
                                                if ("3".equals(bean.getRecord().pregnant_status)) {
                                                    textYunDx.setText("哺乳期");
                                                    checkboxBrq.setChecked(true);
                                                }
                                            }
                                        } else {
                                            radioYunNo.callOnClick();
                                        }
                                        tvAgeUnit.setText(bean.getRecord().getPerson_age_unit());
                                        textGms.setText(bean.getRecord().getAllergic_history());
                                        textQtbs.setText(bean.getRecord().getMedical_history());

                                        etChief.setText(bean.getRecord().getChief());//主诉

                                        textChoosedZd.setText(bean.getRecord().getDiagnosis());
                                        // The diagnosis and ICD texts are split on full-width
                                        // commas and paired by position, but only when both give
                                        // the same count. For example, "A，B" with "c1，c2" yields
                                        // [{A,c1},{B,c2}]. With mismatched counts, hashMapList and
                                        // more_diag keep their previous values.
                                        if (!TextUtils.isEmpty(bean.getRecord().getDiagnosis())) {
                                            String[] zds = bean.getRecord().getDiagnosis().split("，");
                                            if (!TextUtils.isEmpty(bean.getRecord().getIcd_code())) {
                                                String[] ics = bean.getRecord().getIcd_code().split("，");
                                                if (ics != null && zds != null && ics.length > 0 && ics.length == zds.length) {
                                                    hashMapList.clear();
                                                    for (int i = 0; i < ics.length; i++) {
                                                        HashMap map = new HashMap();
                                                        map.put("diagnosis", zds[i]);
                                                        map.put("icd_code", ics[i]);
                                                        hashMapList.add(map);
                                                    }
                                                    more_diag = JsonUtils.x2json(hashMapList);
                                                }
                                            }
                                        }
                                    }
                                    // An empty history shows the yes/no pair with "no" selected
                                    // and hides "yes", so a loaded prescription cannot gain a
                                    // history unless the status rules below make the buttons
                                    // visible again.
                                    if ("".equals(textGms.getText().toString())) {
                                        textGms.setVisibility(View.GONE);
                                        RadioGroup1.setVisibility(View.VISIBLE);
                                        radio2.callOnClick();
                                        radio1.setVisibility(View.GONE);
                                    } else {
                                        textGms.setVisibility(View.VISIBLE);
                                        RadioGroup1.setVisibility(View.GONE);
                                    }
                                    if ("".equals(textQtbs.getText().toString())) {
                                        textQtbs.setVisibility(View.GONE);
                                        RadioGroup2.setVisibility(View.VISIBLE);
                                        radio4.callOnClick();
                                        radio3.setVisibility(View.GONE);
                                    } else {
                                        textQtbs.setVisibility(View.VISIBLE);
                                        RadioGroup2.setVisibility(View.GONE);
                                    }
                                    // With no prescription photos, the capture choice and both
                                    // slots are hidden. With one photo, slot 1 shows it and slot 2
                                    // gets the empty-slot prompt. With two photos, both slots show
                                    // images. The check photos below follow the same pattern for
                                    // slots 3 and 4.
                                    if (bean.getYc_cf_img() == null || bean.getYc_cf_img().size() == 0) {
                                        radio5.setVisibility(View.GONE);
                                        imgPhoto2.setVisibility(View.GONE);
                                        imgPhoto1.setVisibility(View.GONE);
                                    }

                                    if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 0) {
                                        RadioGroup3.setVisibility(View.GONE);
                                        img1 = bean.getYc_cf_img().get(0);
                                        Glide.with(ivImage1)
                                                .load(img1)
                                                .into(ivImage1);
                                        radio5.setVisibility(View.GONE);
                                        radio6.setVisibility(View.GONE);
                                        layPhoto.setVisibility(View.VISIBLE);
                                        tv1.setVisibility(View.GONE);
                                        ivImage11.setVisibility(View.GONE);
                                        imgPhoto2.setVisibility(View.GONE);
                                        ivImage22.setVisibility(View.VISIBLE);
                                        tv2.setText("点击拍照");
                                        Glide.with(ivImage2)
                                                .load(R.drawable.photo_gray_bg)
                                                .into(ivImage2);
                                    }
                                    if (bean.getYc_cf_img() != null && bean.getYc_cf_img().size() > 1) {
                                        imgPhoto2.setVisibility(View.VISIBLE);
                                        img2 = bean.getYc_cf_img().get(1);
                                        Glide.with(ivImage2)
                                                .load(img2)
                                                .into(ivImage2);
                                        tv2.setVisibility(View.GONE);
                                        ivImage22.setVisibility(View.GONE);
                                    }

                                    if (bean.getYc_check_img() == null || bean.getYc_check_img().size() == 0) {
                                        radio7.setVisibility(View.GONE);
                                        imgPhoto3.setVisibility(View.GONE);
                                        imgPhoto4.setVisibility(View.GONE);
                                    }

                                    if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 0) {
                                        RadioGroup4.setVisibility(View.GONE);
                                        img3 = bean.getYc_check_img().get(0);
                                        Glide.with(ivImage3)
                                                .load(img3)
                                                .into(ivImage3);
                                        radio7.setVisibility(View.GONE);
                                        radio8.setVisibility(View.GONE);
                                        layPhotoJc.setVisibility(View.VISIBLE);
                                        tv3.setVisibility(View.GONE);
                                        ivImage31.setVisibility(View.GONE);
                                        imgPhoto4.setVisibility(View.GONE);
                                        ivImage41.setVisibility(View.VISIBLE);
                                        tv4.setText("点击拍照");
                                        Glide.with(ivImage4)
                                                .load(R.drawable.photo_gray_bg)
                                                .into(ivImage4);
                                    }
                                    if (bean.getYc_check_img() != null && bean.getYc_check_img().size() > 1) {
                                        imgPhoto4.setVisibility(View.VISIBLE);
                                        img4 = bean.getYc_check_img().get(1);
                                        Glide.with(ivImage4)
                                                .load(img4)
                                                .into(ivImage4);
                                        tv4.setVisibility(View.GONE);
                                        ivImage41.setVisibility(View.GONE);
                                    }
                                    // A once-more copy keeps the hospital mode only when both the
                                    // login user and the loaded record have is_dtp "1". A normal
                                    // load simply follows the record. The record's check_in_id is
                                    // blanked so the copy is not tied to the old consultation.
                                    if (isOnceMore) {
                                        bean.getRecord().setCheck_in_id("");
                                        if ("1".equals(DemoApplication.getInstance().loginUser.is_dtp) && "1".equals(bean.getRecord().is_dtp)) {
                                            is_dtp = "1";
                                        } else {
                                            is_dtp = null;
                                        }
                                    } else {
                                        if ("1".equals(bean.getRecord().is_dtp)) {
                                            is_dtp = "1";
                                        } else {
                                            is_dtp = null;
                                        }
                                    }

                                    if (bean.check_info != null && !StringUtils.isEmpty(bean.check_info.patient_number)) {
                                        clayout_no.setVisibility(View.VISIBLE);
                                        tv_no.setText(bean.check_info.patient_number);
                                        if (!StringUtils.isEmpty(bean.check_info.hospital_icon)) {
                                            Glide.with(mContext).load(bean.check_info.hospital_icon).into(iv_hospital_icon);
                                        }
                                    }

                                    // The chat record link appears only for non-video
                                    // consultations whose status is rejected, voided, under review
                                    // or completed.
                                    if (bean.check_info != null && !"视频".equals(bean.check_info.cp_type) && ("已驳回".equals(status) || "已作废".equals(status) || "审核中".equals(status) || "已完成".equals(status))) {
                                        layChatRecord.setVisibility(View.VISIBLE);
                                    } else {
                                        layChatRecord.setVisibility(View.GONE);
                                    }
                                }
                                // Status rules apply only to a normal load. The PDF link appears
                                // for "审核中" and "已完成", the void icon for the listed active states,
                                // cancel for "待提交", and once-more (in place of submit) for "接诊中",
                                // "审核中" and "已完成". A "续方" type gets neither cancel nor once-more.
                                if (status != null) {
                                    if (!isOnceMore) {
                                        if (status.equals("审核中") || "已完成".equals(status)) {
                                            layPdf.setVisibility(View.VISIBLE);
                                        }

                                        if (status.equals("待接诊") || status.equals("接诊中") || status.equals("审核中") || status.equals("已完成") || status.equals("已驳回") || status.equals("待提交")) {
                                            iv_invalid.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if ("已作废".equals(status)) {
                                        layPdf.setVisibility(View.GONE);
                                    }

                                    if (!"续方".equals(type) && !isOnceMore) {
                                        if (status.equals("待提交")) {
                                            btnDel.setVisibility(View.VISIBLE);
                                        }
                                        if (status.equals("接诊中") || status.equals("审核中") || status.equals("已完成")) {
                                            btnOnceMore.setVisibility(View.VISIBLE);
                                            btnSubmit.setVisibility(View.GONE);
                                        }
                                    }
                                    if (isOnceMore) {
                                        layChatRecord.setVisibility(View.GONE);
                                        layPdf.setVisibility(View.GONE);
                                    }
                                    if ("1".equals(is_dtp)) {
                                        tvBaseTitle.setText("医院处方");
                                        btnOnceMore.setVisibility(View.GONE);
                                    } else {
                                        tvBaseTitle.setText("成药处方");
                                    }
                                    // "待提交", "已驳回" and once-more copies reopen every choice and
                                    // photo slot. Unless type is "续方", they also show the submit
                                    // controls and return here, skipping the locking below.
                                    if (status.equals("待提交") || status.equals("已驳回") || isOnceMore) {
                                        radio1.setVisibility(View.VISIBLE);
                                        radio2.setVisibility(View.VISIBLE);
                                        radio3.setVisibility(View.VISIBLE);
                                        radio4.setVisibility(View.VISIBLE);
                                        radio5.setVisibility(View.VISIBLE);
                                        radio6.setVisibility(View.VISIBLE);
                                        radio7.setVisibility(View.VISIBLE);
                                        radio8.setVisibility(View.VISIBLE);
                                        imgPhoto2.setVisibility(View.VISIBLE);
                                        imgPhoto1.setVisibility(View.VISIBLE);
                                        imgPhoto3.setVisibility(View.VISIBLE);
                                        imgPhoto4.setVisibility(View.VISIBLE);
                                        if (!"续方".equals(JisuwzActivity.this.type)) {
                                            btnSubmit.setVisibility(View.VISIBLE);
                                            textTips2.setVisibility(View.VISIBLE);
                                            textTips1.setVisibility(View.VISIBLE);
                                            llChooseUser.setVisibility(View.VISIBLE);
                                            layWzfs.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                    }
                                }
                                // 不可编辑时锁定表单
                                etPrice.setHint("");
                                // Text fields only lose focusability, so the loaded values stay
                                // readable but cannot be typed into, while pickers and buttons are
                                // disabled outright.
                                etPrice.setFocusable(false);
                                etTel.setFocusable(false);
                                etAge.setFocusable(false);
                                etName.setFocusable(false);
                                tvSex.setEnabled(false);
                                radioYunNo.setEnabled(false);
                                radioYunYes.setEnabled(false);
                                radioYunYes.setVisibility(View.GONE);
                                layHyXz.setVisibility(View.GONE);

                                // In the locked view a pregnant record shows the stage as plain
                                // text instead of the three boxes.
                                if ("1".equals(bean.getRecord().is_pregnant)) {
                                    layYunDx.setVisibility(View.GONE);
                                    textYunDx.setVisibility(View.VISIBLE);
                                }
                                et_card.setFocusable(false);
                                tvAgeUnit.setEnabled(false);
                                tvAgeUnit.setBackground(null);
                                tvAgeUnit.setTextColor(Color.BLACK);
                                etChief.setHint("");
                                etChief.setFocusable(false);
                                layAddZd.setEnabled(false);
                                textGms.setEnabled(false);
                                textQtbs.setEnabled(false);
                                tvArea.setEnabled(false);
                                etAddress.setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Results are routed by request code. Branches 1 and 2 run even without a result intent, so
     * cancelling an editor still re-applies the visibility rule from the stored gms or qtbs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (null != data) {
                gms = data.getStringExtra("edit_content");
                textGms.setText(gms);
            }
            if ("".equals(gms)) {
                textGms.setVisibility(View.GONE);
                RadioGroup1.setVisibility(View.VISIBLE);
                radio2.callOnClick();
            } else {
                textGms.setVisibility(View.VISIBLE);
                RadioGroup1.setVisibility(View.GONE);
            }
        }
        if (requestCode == 2) {
            if (null != data) {
                qtbs = data.getStringExtra("edit_content");
                textQtbs.setText(qtbs);
            }
            if ("".equals(qtbs)) {
                textQtbs.setVisibility(View.GONE);
                RadioGroup2.setVisibility(View.VISIBLE);
                radio4.callOnClick();
            } else {
                textQtbs.setVisibility(View.VISIBLE);
                RadioGroup2.setVisibility(View.GONE);
            }
        }
        // A new drug selection replaces the diagnoses that came from the old cart. Those old pairs
        // are removed from hashMapList, the new cart's diagnoses are added, duplicates are
        // dropped, and the shown text and more_diag are rebuilt. Diagnoses added through the
        // diagnosis picker survive unless they match an old drug's pair.
        if (requestCode == 3) {
            if (data != null) {
                if (mGoodsinCart != null && mGoodsinCart.size() > 0) {
                    if (hashMapList != null && hashMapList.size() > 0) {
                        List<HashMap> listOld = new ArrayList<>();
                        for (int j = 0; j < mGoodsinCart.size(); j++) {
                            HashMap mm = new HashMap();
                            mm.put("diagnosis", mGoodsinCart.get(j).getDiagnosis());
                            mm.put("icd_code", mGoodsinCart.get(j).getIdc_code());
                            listOld.add(mm);
                        }
                        try {
                            listOld = removeRepeatList(listOld);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // removeAll compares maps by their entries, so only entries whose
                        // diagnosis and icd_code both equal an old drug's pair are removed.
                        hashMapList.removeAll(listOld);
                    }
                }
                // The picker's list replaces the cart object, so mGoodsinCart and the picker's
                // result are the same list from here on.
                mGoodsinCart = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
                if (mGoodsinCart.size() > 0) {
                    textChoosedYp.setText("已选择" + mGoodsinCart.size() + "种药品");
                    textChoosedYp.setVisibility(View.VISIBLE);
                    // Drugs without a diagnosis add nothing, so the text can show fewer diagnoses
                    // than there are drugs.
                    for (int i = 0; i < mGoodsinCart.size(); i++) {
                        HashMap map = new HashMap();
                        if (mGoodsinCart.get(i) != null && !TextUtils.isEmpty(mGoodsinCart.get(i).getDiagnosis())) {
                            map.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                            map.put("icd_code", mGoodsinCart.get(i).getIdc_code());
                            hashMapList.add(map);
                        }
                    }
                    try {
                        hashMapList = removeRepeatList(hashMapList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    textChoosedYp.setText("");
                    textChoosedYp.setVisibility(View.GONE);
                }
                // Joins diagnoses with full-width commas and no trailing separator, so [A, B]
                // becomes "A，B"; submit splits on the same character.
                String zdStr = "";
                if (hashMapList != null && hashMapList.size() > 0) {
                    for (int i = 0; i < hashMapList.size(); i++) {
                        if (i == hashMapList.size() - 1) {
                            zdStr = zdStr + hashMapList.get(i).get("diagnosis");
                        } else {
                            zdStr = zdStr + hashMapList.get(i).get("diagnosis") + "，";
                        }
                    }
                }
                if (hashMapList != null) {
                    more_diag = JsonUtils.x2json(hashMapList);
                }
                textChoosedZd.setText(zdStr);
            }
        }
        // The chosen patient replaces the name, sex, age, phone, ID card and address through
        // reSetUser.
        if (data != null && requestCode == SELECT_USER && resultCode == RESULT_OK) {
            user = (PatientBean) data.getExtras().getSerializable("USER");
            reSetUser();
        }
        // The diagnosis picker's selection replaces hashMapList entirely, pairing each diagnosis
        // with its icd value, and rebuilds both the shown text and more_diag. An empty selection
        // clears both.
        if (requestCode == 11 && resultCode == 12 && data != null) {
            List<DiagnosisBean> diagList = JsonUtils.json2List(data.getStringExtra("sel_list"), DiagnosisBean.class);
            String zdStr = "";
            hashMapList.clear();
            if (diagList != null && diagList.size() > 0) {
                for (int i = 0; i < diagList.size(); i++) {
                    if (i == diagList.size() - 1) {
                        zdStr = zdStr + diagList.get(i).diagnosis;
                    } else {
                        zdStr = zdStr + diagList.get(i).diagnosis + "，";
                    }
                }
                for (int j = 0; j < diagList.size(); j++) {
                    HashMap mm = new HashMap();
                    mm.put("diagnosis", diagList.get(j).diagnosis);
                    mm.put("icd_code", diagList.get(j).icd);
                    hashMapList.add(mm);
                }
            }
            more_diag = JsonUtils.x2json(hashMapList);
            textChoosedZd.setText(zdStr);
        }

        // Only the first picked path is used, matching maxSelectable(1) in takePic. The progress
        // dialog opened here is closed either by the upload callback or by a compression error.
        if (requestCode == OPEN_CAMMER_REQUESTC_CODE && RESULT_OK == resultCode) {
            List<String> resultMedia = Matisse.obtainPathResult(data);
            if (null != resultMedia) {
                showProgressDialog("图片处理中......");
                // Luban writes the compressed copy next to the original, and ignoreBy(200) leaves
                // files under 200 KB uncompressed. The resulting path is then uploaded.
                Luban.with(mContext).load(resultMedia.get(0)).ignoreBy(200).setTargetDir(new File(resultMedia.get(0)).getParent()).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadImg(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }
                }).launch();
            }
        }

        // All six address fields come from the selector together, and the label is rebuilt from
        // the three names.
        if (requestCode == GET_AREA_REQUESTC_CODE && RESULT_OK == resultCode) {
            province_id = StringUtil.trim(data.getStringExtra("province_id"));
            province_name = StringUtil.trim(data.getStringExtra("province_name"));
            city_id = StringUtil.trim(data.getStringExtra("city_id"));
            city_name = StringUtil.trim(data.getStringExtra("city_name"));
            area_id = StringUtil.trim(data.getStringExtra("area_id"));
            area_name = StringUtil.trim(data.getStringExtra("area_name"));
            tvArea.setText(province_name + city_name + area_name);
        }

    }

    /**
     * Deduplicates by diagnosis text: a later map with the same diagnosis replaces the earlier
     * one, and maps without a diagnosis are dropped. The result follows HashMap iteration order,
     * not input order, so [A-1, B, A-2] gives some order of B and A-2.
     */
    private List<HashMap> removeRepeatList(List<HashMap> list) {
        Map<String, HashMap> listMap = new HashMap();
        for (HashMap p : list) {
            if (p.get("diagnosis") != null) {
                listMap.put(p.get("diagnosis").toString(), p);
            }
        }
        List<HashMap> newList = new ArrayList<HashMap>();
        for (Map.Entry<String, HashMap> entry : listMap.entrySet()) {
            newList.add(entry.getValue());
        }
        return newList;
    }


    /**
     * Validates the form in a fixed order and returns at the first failing rule with a toast. It
     * then fills bean, its record and its person from the views, works out which diagnoses are
     * new, converts drug day counts, and hands off to getDoctors, which sends the request.
     */
    void submit() {
        // Submitting is refused while the floating meeting window service runs, so a new video
        // consultation cannot start during an active meeting.
        if (ServiceUtils.isServiceRunning(FloatWindowService.class)) {
            ToastUtil.show(getString(R.string.no_enter_meeting));
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.name_illegal_msg));
            return;
        }
        if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
            ToastUtil.show("请输入性别");
            return;
        }
        if (TextUtils.isEmpty(etAge.getText().toString().trim())) {
            ToastUtil.show("请输入年龄");
            return;
        }
        if (!TextUtils.isEmpty(etAge.getText().toString().trim())) {
            try {
                int age = Integer.parseInt(etAge.getText().toString().trim());
                if (age > 150) {
                    ToastUtil.show(getString(R.string.age_illegal_msg));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(etTel.getText().toString().trim())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // Only the length is checked here: the phone must be exactly 11 characters after trimming.
        if (etTel.getText().toString().trim().length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        if (("1".equals(DemoApplication.getInstance().loginUser.idcard_is_must) || "2".equals(DemoApplication.getInstance().loginUser.idcard_is_must)) && TextUtils.isEmpty(et_card.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.idcard_empty_msg));
            return;
        }
        if (!TextUtils.isEmpty(et_card.getText().toString().trim())) {
            if (!HelpUtils.isMatchIDCard15And18(et_card.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.idcard_illegal_msg));
                return;
            }
        }

        // The drug and diagnosis checks come after the patient checks, so the first missing item
        // in screen order is the one reported.
        if (mGoodsinCart.size() == 0) {
            ToastUtil.show("请选择药品");
            return;
        }
        if (TextUtils.isEmpty(textChoosedZd.getText().toString().trim())) {
            ToastUtil.show("请选择诊断");
            return;
        }
        // Pregnancy rules again: "yes" with an age outside 14 to 65 is refused, and inside the
        // range one stage box must be checked. A non-numeric age throws and skips both checks.
        try {
            if (isYun && (Integer.parseInt(etAge.getText().toString()) > 65 || Integer.parseInt(etAge.getText().toString()) < 14)) {
                ToastUtil.show("患者当前孕产状态未在育龄范围内，建议到实体医疗机构进行诊疗");
                return;
            }
            if (isYun && Integer.parseInt(etAge.getText().toString()) < 66 && Integer.parseInt(etAge.getText().toString()) > 13) {
                if (!checkboxByz.isChecked() && !checkboxHyz.isChecked() && !checkboxBrq.isChecked()) {
                    ToastUtil.show("请选择您的妊娠哺乳阶段");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Compares the shown diagnoses with those of the chosen drugs. If every shown one belongs
        // to some drug, the flag stays "0". Otherwise it is "1" and the extras go to
        // write_diagnosis. For example, drug diagnoses {A, B} and shown "A，C" give flag "1" and
        // write_diagnosis "C".
        String is_update_diag = "0";
        write_diagnosis = "";
        if (mGoodsinCart.size() > 0) {
            List<HashMap> oldList = new ArrayList<>();
            for (int i = 0; i < mGoodsinCart.size(); i++) {
                HashMap map = new HashMap();
                map.put("diagnosis", mGoodsinCart.get(i).getDiagnosis());
                oldList.add(map);
            }
            try {
                oldList = removeRepeatList(oldList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shown text is split on the full-width comma used when it was built, so each
            // piece matches one diagnosis string.
            String[] old = textChoosedZd.getText().toString().trim().split("，");
            List<String> s1 = new ArrayList<>();
            List<String> s2 = new ArrayList<>();
            if (old != null) {
                for (int i = 0; i < old.length; i++) {
                    s1.add(old[i]);
                }
            }

            if (oldList != null && oldList.size() > 0) {
                for (int j = 0; j < oldList.size(); j++) {
                    s2.add(oldList.get(j).get("diagnosis").toString());
                }
                if (s2.containsAll(s1)) {//没有新加入的诊断
                    is_update_diag = "0";
                } else {
                    is_update_diag = "1";
                    List<String> list_newD = new ArrayList<>();
                    for (int i = 0; i < s1.size(); i++) {
                        if (!s2.contains(s1.get(i))) {
                            list_newD.add(s1.get(i));
                        }
                    }
                    if (list_newD.size() > 0) {
                        for (int i = 0; i < list_newD.size(); i++) {
                            if (i == list_newD.size() - 1) {
                                write_diagnosis = write_diagnosis + list_newD.get(i);
                            } else {
                                write_diagnosis = write_diagnosis + list_newD.get(i) + "，";
                            }
                        }
                    }
                }
            }
        }

        bean.setOperator_id(DemoApplication.getInstance().loginUser.id);
        bean.setZ_tenant_id(DemoApplication.getInstance().loginUser.tenant_id);

        bean.setTenant_id(DemoApplication.under_tenant_id);

        bean.setMobile_phone(etTel.getText().toString().trim());

        recordBean.setUpdate_diag_type(is_update_diag);

        recordBean.setMed_type("xy");
        // The raw text is stored first and then replaced by its parsed integer when possible, so
        // "07" is sent as "7" while non-numeric text is sent unchanged.
        recordBean.setPerson_age(etAge.getText().toString());
        try {
            int age = Integer.parseInt(etAge.getText().toString());
            recordBean.setPerson_age(age + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordBean.setPerson_age_unit(tvAgeUnit.getText().toString());
        recordBean.setPerson_name(etName.getText().toString());
        recordBean.setPerson_sex(tvSex.getText().toString());


        recordBean.setAllergic_history(textGms.getText().toString());
        recordBean.setMedical_history(textQtbs.getText().toString());

        recordBean.setChief(etChief.getText().toString());
        // The first entry of hashMapList becomes the primary diag and icd_code. After
        // removeRepeatList, which entry is first depends on HashMap order. Without structured
        // entries, the whole shown text is sent as diag.
        if (hashMapList != null && hashMapList.size() > 0) {
            more_diag = JsonUtils.x2json(hashMapList);
            recordBean.setMore_diag(more_diag);
            if (hashMapList.get(0).get("diagnosis") != null) {
                recordBean.setDiag(hashMapList.get(0).get("diagnosis").toString());
            }
            if (hashMapList.get(0).get("icd_code") != null) {
                recordBean.setIcd_code(hashMapList.get(0).get("icd_code").toString());
            }
        } else {
            recordBean.setDiag(textChoosedZd.getText().toString().trim());
        }
        // A once-more copy always sends an empty check_in_id, even if a value was set earlier.
        if (check_in_id != null) {
            recordBean.setCheck_in_id(check_in_id);
        }

        if (isOnceMore) {
            recordBean.setCheck_in_id("");
        }

        recordBean.is_dtp = is_dtp;

        recordBean.rx_keep_field = etPrice.getText().toString();

        if (isYun) {
            recordBean.is_pregnant = "1";
        } else {
            recordBean.is_pregnant = "0";
        }
        // Checked in Brq, Hyz, Byz order; the stage listeners keep at most one box checked. With
        // none checked, pregnant_status keeps whatever recordBean already held.
        if (checkboxBrq.isChecked()) {
            recordBean.pregnant_status = "3";
        }
        if (checkboxHyz.isChecked()) {
            recordBean.pregnant_status = "2";
        }
        if (checkboxByz.isChecked()) {
            recordBean.pregnant_status = "1";
        }

        bean.setRecord(recordBean);

        // The loaded person is reused when present, so its other fields are sent unchanged with
        // the new ID card and address.
        DzcfBean.PersonBean personBean = bean.getPerson();
        if (personBean == null) {
            personBean = new DzcfBean.PersonBean();
        }
        personBean.setId_card(et_card.getText().toString().trim());
        personBean.setLive_province_id(province_id);
        personBean.setLive_province(province_name);
        personBean.setLive_city_id(city_id);
        personBean.setLive_city(city_name);
        personBean.setLive_area_id(area_id);
        personBean.setLive_area(area_name);
        personBean.setLive_address(etAddress.getText().toString().trim());

        bean.setPerson(personBean);

        // Empty slots are skipped, so a single photo is sent as a one-element list.
        List<String> img_list = new ArrayList<>();
        if (null != img1) {
            img_list.add(img1);
        }
        if (null != img2) {
            img_list.add(img2);
        }
        bean.setYc_cf_img(img_list);

        List<String> img_list2 = new ArrayList<>();
        if (null != img3) {
            img_list2.add(img3);
        }
        if (null != img4) {
            img_list2.add(img4);
        }
        bean.setYc_check_img(img_list2);

        // Only the list is copied; it holds the same drug objects as mGoodsinCart, so the day_num
        // rewrite below also changes the cart on screen.
        mGoodsinCart_submit.clear();
        mGoodsinCart_submit.addAll(mGoodsinCart);

        if (!"1".equals(is_dtp)) {
            try {
                for (int i = 0; i < mGoodsinCart.size(); i++) {
                    // Day count is the per-unit figure from day_num_ypzd times qty, rounded up,
                    // with a minimum of 1. So 2.5 × 3 = 7.5 gives 8, and 0.2 × 2 = 0.4 gives 1.
                    // One parse failure ends the loop, leaving later drugs unchanged.
                    Double m = Double.parseDouble(mGoodsinCart_submit.get(i).day_num_ypzd) * Double.parseDouble(mGoodsinCart_submit.get(i).getQty());
                    int dayNum = 1;
                    if (m < 1) {
                        dayNum = 1;
                    } else {
                        dayNum = new Double(Math.ceil(m)).intValue();
                    }
                    mGoodsinCart_submit.get(i).setDay_num(dayNum + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        bean.setDrug(mGoodsinCart_submit);
        // Sending happens only after the doctor lookup succeeds; getDoctors calls doSubmit from
        // its reply.
        getDoctors();
    }

    /**
     * The editor gets the current text and returns edit_content under request code 1; goEditQtbs
     * below does the same for other history under code 2.
     */
    void goEditGms() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "过敏史");
        intent.putExtra("content", textGms.getText().toString());
        startActivityForResult(intent, 1);
    }

    void goEditQtbs() {
        Intent intent = new Intent(this, EditContentActivity.class);
        intent.putExtra("title", "其他病史");
        intent.putExtra("content", textQtbs.getText().toString());
        startActivityForResult(intent, 2);

    }

    /**
     * Cancels the loaded prescription by xycf_id and closes the screen on success. A network error
     * shows a generic failure toast.
     */
    void del() {
        showProgressDialog();
        NetTool.getApi()
                .del_dzcf(xycf_id, "xy")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode)) {
                            ToastUtil.show("取消成功");
                            finish();
                        } else {
                            ToastUtil.show(oBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Copies the chosen patient into the form, applying the same female/"no" rule as the sex
     * dialog. Age and unit are set only when the patient has a unit. When address display is on
     * and the patient has neither area nor street address, the login user's address fills them
     * instead.
     */
    private void reSetUser() {
        person_id = user.person_id;
        customer_id = user.customer_id;
        if (user.customer_id != null) {
            recordBean.setCustomer_id(user.customer_id);
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etName, StringUtil.trim(user.person_name), InputFilterUtils.EditTextType.NAME);
        tvSex.setText(StringUtil.trim(user.person_sex));
        if ("女".equals(tvSex.getText().toString())) {
            layYun.setVisibility(View.VISIBLE);
        } else {
            radioYunNo.callOnClick();
            layYun.setVisibility(View.GONE);
        }
        // The unit is written before the age, so the age watcher caps the value using the
        // patient's own unit.
        if (!TextUtils.isEmpty(user.person_age_unit)) {
            tvAgeUnit.setText(StringUtil.trim(user.person_age_unit));
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, StringUtil.trim(String.valueOf(user.person_age)), InputFilterUtils.EditTextType.AGE);
        }
        InputFilterUtils.setEditTextValueAndInputFilter(etTel, StringUtil.trim(user.tel), InputFilterUtils.EditTextType.PHONE);
        InputFilterUtils.setEditTextValueAndInputFilter(et_card, StringUtil.trim(user.id_card), InputFilterUtils.EditTextType.IDCARD);
        province_id = StringUtil.trim(user.pro_id);
        province_name = StringUtil.trim(user.pro);
        city_id = StringUtil.trim(user.city_id);
        city_name = StringUtil.trim(user.city);
        area_id = StringUtil.trim(user.area_id);
        area_name = StringUtil.trim(user.area);
        String area_str = province_name + city_name + area_name;

        if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
            if (TextUtils.isEmpty(area_str) && TextUtils.isEmpty(StringUtil.trim(user.address))) {
                if (DemoApplication.getInstance().loginUser.address != null) {
                    province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                    province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                    city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                    city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                    area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                    area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                    tvArea.setText(province_name + city_name + area_name);
                    etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
                } else {
                    tvArea.setText("");
                    etAddress.setText("");
                }
            } else {
                tvArea.setText(area_str);
                etAddress.setText(StringUtil.trim(user.address));
            }
        } else {
            tvArea.setText(area_str);
            etAddress.setText(StringUtil.trim(user.address));
        }
    }


    /**
     * One image, picked or captured, saved through the app's file provider authority, with the
     * picker locked to portrait. The result returns under OPEN_CAMMER_REQUESTC_CODE.
     */
    private void takePic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .maxSelectable(1)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(false, "com.CaldaLor.DoctorEyes.fileProvider"))
                .imageEngine(new MyGlideEngine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .forResult(OPEN_CAMMER_REQUESTC_CODE);
    }

    /**
     * Server references of the four photo slots, as returned by the upload call or from a loaded
     * prescription. submit sends only the non-null ones, and onDelPhoto compares them with the
     * path of a deleted photo.
     */
    String img1;
    String img2;
    String img3;
    String img4;

    /**
     * Uploads the image as Base64 text. On success the slot chosen by cur_imgNum stores the
     * server's returned value, while the preview loads the local file path. Filling slot 1 or 3
     * also reveals the empty next slot. A failed reply only closes the dialog.
     */
    private void upLoadImg(String path) {
        String s = PhotoUtils.imageToBase64(path);
        NetTool.getApi().uploadImg(s, "cf_img", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            if (cur_imgNum == 1) {
                                radio5.setVisibility(View.GONE);
                                radio6.setVisibility(View.GONE);
                                layPhoto.setVisibility(View.VISIBLE);
                                img1 = objectBaseResp.data.toString();
                                Glide.with(ivImage1)
                                        .load(path)
                                        .into(ivImage1);
                                tv1.setVisibility(View.GONE);
                                ivImage11.setVisibility(View.GONE);
                                imgPhoto2.setVisibility(View.VISIBLE);
                                ivImage22.setVisibility(View.VISIBLE);
                                tv2.setText("点击拍照");
                                Glide.with(ivImage2)
                                        .load(R.drawable.photo_gray_bg)
                                        .into(ivImage2);
                            } else if (cur_imgNum == 2) {
                                img2 = objectBaseResp.data.toString();

                                Glide.with(ivImage2)
                                        .load(path)
                                        .into(ivImage2);
                                tv2.setVisibility(View.GONE);
                                ivImage22.setVisibility(View.GONE);

                            } else if (cur_imgNum == 3) {
                                radio7.setVisibility(View.GONE);
                                radio8.setVisibility(View.GONE);
                                layPhotoJc.setVisibility(View.VISIBLE);
                                img3 = objectBaseResp.data.toString();
                                Glide.with(mContext)
                                        .load(path)
                                        .into(ivImage3);
                                tv3.setVisibility(View.GONE);
                                ivImage31.setVisibility(View.GONE);
                                imgPhoto4.setVisibility(View.VISIBLE);
                                ivImage41.setVisibility(View.VISIBLE);
                                tv4.setText("点击拍照");
                                Glide.with(mContext)
                                        .load(R.drawable.photo_gray_bg)
                                        .into(ivImage4);
                            } else if (cur_imgNum == 4) {
                                img4 = objectBaseResp.data.toString();
                                Glide.with(ivImage4)
                                        .load(path)
                                        .into(ivImage4);
                                tv4.setVisibility(View.GONE);
                                ivImage41.setVisibility(View.GONE);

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
     * Runs on the main thread when a DelPhoto event arrives. Slot 2 is checked before slot 1, so
     * deleting slot 1 while slot 2 is filled moves slot 2's image into slot 1. For example,
     * img1=P, img2=Q, deleting P leaves img1=Q and an empty slot 2. Emptying slot 1 restores the
     * "no photo" choice. Slots 3 and 4 behave the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPhoto(DelPhoto delPhoto) {
        if (delPhoto.path != null) {
            if (!TextUtils.isEmpty(img2) && img2.equals(delPhoto.path)) {
                img2 = null;
                Glide.with(ivImage2)
                        .load(R.drawable.photo_gray_bg)
                        .into(ivImage2);
                ivImage22.setVisibility(View.VISIBLE);
                tv2.setText("点击拍照");
                tv2.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(img1) && img1.equals(delPhoto.path)) {
                if (TextUtils.isEmpty(img2)) {
                    img1 = null;
                    Glide.with(ivImage1)
                            .load(R.drawable.photo_gray_bg)
                            .into(ivImage1);
                    ivImage11.setVisibility(View.VISIBLE);
                    imgPhoto2.setVisibility(View.GONE);
                    layPhoto.setVisibility(View.GONE);
                    RadioGroup3.setVisibility(View.VISIBLE);
                    radio6.setVisibility(View.VISIBLE);
                    radio5.setVisibility(View.VISIBLE);
                    radio6.callOnClick();
                } else {
                    img1 = img2;
                    img2 = null;
                    Glide.with(ivImage1)
                            .load(img1)
                            .into(ivImage1);
                    Glide.with(ivImage2)
                            .load(R.drawable.photo_gray_bg)
                            .into(ivImage2);
                    ivImage22.setVisibility(View.VISIBLE);
                    tv2.setText("点击拍照");
                    tv2.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(img4) && img4.equals(delPhoto.path)) {
                img4 = null;
                Glide.with(ivImage4)
                        .load(R.drawable.photo_gray_bg)
                        .into(ivImage4);
                ivImage41.setVisibility(View.VISIBLE);
                tv4.setText("点击拍照");
                tv4.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(img3) && img3.equals(delPhoto.path)) {
                if (TextUtils.isEmpty(img4)) {
                    img3 = null;
                    Glide.with(ivImage3)
                            .load(R.drawable.photo_gray_bg)
                            .into(ivImage3);
                    ivImage31.setVisibility(View.VISIBLE);
                    imgPhoto4.setVisibility(View.GONE);
                    layPhotoJc.setVisibility(View.GONE);
                    RadioGroup4.setVisibility(View.VISIBLE);
                    radio8.setVisibility(View.VISIBLE);
                    radio7.setVisibility(View.VISIBLE);
                    radio8.callOnClick();
                } else {
                    img3 = img4;
                    img4 = null;
                    Glide.with(ivImage3)
                            .load(img3)
                            .into(ivImage3);
                    Glide.with(ivImage4)
                            .load(R.drawable.photo_gray_bg)
                            .into(ivImage4);
                    ivImage41.setVisibility(View.VISIBLE);
                    tv4.setText("点击拍照");
                    tv4.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Fetches the tenant's doctor list and takes the first entry's id, head image and name.
     * doSubmit runs even when the list is empty, in which case bean keeps its earlier doctor id
     * and an empty one is sent as "".
     */
    void getDoctors() {
        showProgressDialog("加载中...");
        NetTool.getApi().get_doctor_list(DemoApplication.getInstance().loginUser.tenant_id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                Map<String, Object> dataMap = new Gson().fromJson(JsonUtils.x2json(objectBaseResp.data), new TypeToken<HashMap<String, Object>>() {
                                }.getType());
                                List<DoctorInfoBean> list_d = new Gson().fromJson(JsonUtils.x2json(dataMap.get("list")), new TypeToken<ArrayList<DoctorInfoBean>>() {
                                }.getType());
                                if (list_d != null && list_d.size() > 0) {
                                    if (list_d.get(0).doctor_id != null) {
                                        doc_id = list_d.get(0).doctor_id;
                                        bean.setDoctor_id(doc_id);
                                    }
                                    if (list_d.get(0).head_img != null) {
                                        doc_header = list_d.get(0).head_img;
                                    }
                                    if (list_d.get(0).name != null) {
                                        doc_name = list_d.get(0).name;
                                    }
                                }
                                doSubmit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("获取医生信息异常");
                            }
                        } else {
                            ToastUtil.show(objectBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * A phone shorter than 11 characters opens the patient list, pre-filled with the typed phone
     * and name. A full phone searches directly.
     */
    void switch_load_patient() {
        if (StringUtils.length(etTel.getText().toString()) < 11) {
            Intent intent = new Intent(this, ClerkPatientListActivity.class);
            intent.putExtra("telphone_number_param", etTel.getText().toString());
            intent.putExtra("patient_name_param", etName.getText().toString());
            startActivityForResult(intent, SELECT_USER);
        } else {
            load_patient();
        }
    }

    /**
     * Searches patients by phone, first page of 15. Exactly one result with a name fills the form
     * directly, using the same address fallback as reSetUser. Several results open the patient
     * list. No result or a nameless single result shows "no patient found".
     */
    void load_patient() {
        showProgressDialog("加载中...");
        NetTool.getApi()
                .vague_search_person(DemoApplication.under_tenant_id, "", etTel.getText().toString(), String.valueOf(1), String.valueOf(15))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                List<PatientBean> list = JsonUtils.json2List(JsonUtils.x2json(oBaseResp.data), PatientBean.class);
                                if (list != null && list.size() > 0) {
                                    if (list.size() == 1) {
                                        PatientBean bean = list.get(0);
                                        if (TextUtils.isEmpty(bean.person_name)) {
                                            ToastUtil.show("没有查找到相应的患者");
                                            return;
                                        } else {
                                            InputFilterUtils.setEditTextValueAndInputFilter(etTel, bean.tel, InputFilterUtils.EditTextType.PHONE);
                                            InputFilterUtils.setEditTextValueAndInputFilter(etName, bean.person_name, InputFilterUtils.EditTextType.NAME);
                                            etAge.setText(bean.person_age + "");
                                            if (bean.person_age_unit != null) {
                                                tvAgeUnit.setText(bean.person_age_unit);
                                            }
                                            if (bean.person_sex != null) {
                                                tvSex.setText(bean.person_sex);
                                                if ("女".equals(tvSex.getText().toString())) {
                                                    layYun.setVisibility(View.VISIBLE);
                                                } else {
                                                    radioYunNo.callOnClick();
                                                    layYun.setVisibility(View.GONE);
                                                }
                                            }
                                            if (bean.id_card != null) {
                                                InputFilterUtils.setEditTextValueAndInputFilter(et_card, bean.id_card, InputFilterUtils.EditTextType.IDCARD);
                                            }
                                            if (bean.person_id != null) {
                                                person_id = bean.person_id;
                                            }

                                            province_id = StringUtil.trim(bean.pro_id);
                                            province_name = StringUtil.trim(bean.pro);
                                            city_id = StringUtil.trim(bean.city_id);
                                            city_name = StringUtil.trim(bean.city);
                                            area_id = StringUtil.trim(bean.area_id);
                                            area_name = StringUtil.trim(bean.area);
                                            String area_str = province_name + city_name + area_name;
                                            if ("1".equals(DemoApplication.getInstance().loginUser.is_display_address)) {
                                                if (TextUtils.isEmpty(area_str) && TextUtils.isEmpty(StringUtil.trim(bean.address))) {
                                                    if (DemoApplication.getInstance().loginUser.address != null) {
                                                        province_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province_id);
                                                        province_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.province);
                                                        city_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city_id);
                                                        city_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.city);
                                                        area_id = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area_id);
                                                        area_name = StringUtil.trim(DemoApplication.getInstance().loginUser.address.area);
                                                        tvArea.setText(province_name + city_name + area_name);
                                                        etAddress.setText(StringUtil.trim(DemoApplication.getInstance().loginUser.address.detail_address));
                                                    } else {
                                                        tvArea.setText("");
                                                        etAddress.setText("");
                                                    }
                                                } else {
                                                    tvArea.setText(area_str);
                                                    etAddress.setText(StringUtil.trim(bean.address));
                                                }
                                            } else {
                                                tvArea.setText(area_str);
                                                etAddress.setText(StringUtil.trim(bean.address));
                                            }

                                            if (bean.customer_id != null) {
                                                recordBean.setCustomer_id(bean.customer_id);
                                            }

                                        }
                                    } else {
                                        Intent intent = new Intent(JisuwzActivity.this, ClerkPatientListActivity.class);
                                        intent.putExtra("telphone_number_param", etTel.getText().toString());
                                        intent.putExtra("patient_name_param", etName.getText().toString());
                                        startActivityForResult(intent, SELECT_USER);
                                    }
                                } else {
                                    ToastUtil.show("没有查找到相应的患者");
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
     * Audit type supplied by a "show_confirm" reply and sent with every later doSubmit. Cancelling
     * that dialog resets it to null.
     */
    private String tenant_auditor_type;

    /**
     * Sends the assembled bean. The reply status selects the path: "success" finishes,
     * "show_confirm" asks and resubmits, "addinfo" adds answers through showTips and resubmits,
     * "sex_diag" lists messages, and anything else shows msg. Because listAnswer is only cleared
     * in showTips, its answers are sent again on later resubmits.
     */
    void doSubmit() {
        showProgressDialog("加载中");
        String answerJson = null;

        if (listAnswer != null && listAnswer.size() > 0) {
            answerJson = JsonUtils.x2json(listAnswer);
        }

        // The consultation type sent follows the checkbox pair, so whatever wzfs_init or the user
        // left checked decides between "图文" and "视频".
        String str_type = "图文";
        if (checkboxSpwz.isChecked()) {
            str_type = "视频";
        }

        NetTool.getApi()
                .submit_dzcf_app(bean.getOperator_id(), bean.getTenant_id(), bean.getZ_tenant_id(), TextUtils.isEmpty(bean.getDoctor_id()) ? "" : bean.getDoctor_id(), bean.getMobile_phone(), str_type, "快速续方", tenant_auditor_type, JsonUtils.x2json(bean.getRecord()), JsonUtils.x2json(bean.getCustomer()), JsonUtils.x2json(bean.getPerson()), bean.getTotal_money(), JsonUtils.x2json(bean.getDrug()), null, JsonUtils.x2json(bean.getYc_cf_img()), JsonUtils.x2json(bean.getYc_check_img()), write_diagnosis, answerJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            // Disabling submit after success keeps a second tap from resending
                            // while the result dialog or navigation is pending.
                            btnSubmit.setEnabled(false);

                            OperRecord mOperRecord = JsonUtils.json2Class(JsonUtils.x2json(oBaseResp.data), OperRecord.class);
                            // is_notice 1 first shows a one-button dialog with the resubmit
                            // notice; both paths end in doSubmitResult.
                            if (mOperRecord != null && 1 == mOperRecord.is_notice) {
                                TwoBtnWhiteTipView m = new TwoBtnWhiteTipView(mContext);
                                TextView tv = m.findViewById(R.id.bt_cancel);
                                tv.setVisibility(View.GONE);
                                m.showHtmlDialog("处方已提交", "<font color='#ff3d01'>" + getString(R.string.resubmit_text), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        doSubmitResult(mOperRecord);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else {
                                doSubmitResult(mOperRecord);
                            }
                        } else if ("show_confirm".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            //确认后带上审核类型重新提交
                            try {
                                // The audit type must be present in data; without it, toString
                                // throws and the parse-error toast is shown instead of the dialog.
                                Map<String, Object> otherInfoMap = JsonUtils.json2Map(JsonUtils.x2json(oBaseResp.data));
                                tenant_auditor_type = otherInfoMap.get("tenant_auditor_type").toString();
                                new TwoBtnWhiteTipView(mContext).showDialog("提示", "" + oBaseResp.msg, "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        doSubmit();
                                    }

                                    @Override
                                    public void cancel() {
                                        tenant_auditor_type = null;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }

                        } else if ("addinfo".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                showTips();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }
                        } else if ("sex_diag".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                List<String> msg_list = JsonUtils.json2List(JsonUtils.x2json(oBaseResp.data), String.class);
                                if (msg_list != null && msg_list.size() > 0) {
                                    String msg = "";
                                    for (int i = 0; i < msg_list.size(); i++) {
                                        msg = msg + msg_list.get(i) + "\n";
                                    }
                                    TwoBtnWhiteTipView m = new TwoBtnWhiteTipView(mContext);
                                    TextView tv = m.findViewById(R.id.bt_cancel);
                                    tv.setVisibility(View.GONE);
                                    m.showDialog("提示", msg, null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                        @Override
                                        public void confirm() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析异常");
                            }

                        } else {
                            ToastUtil.show(oBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("数据获取失败");
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Shows success, then opens the prescription list and closes this screen. The exception is
     * when no notice was required and cp_type is "video": the record is kept and get_doctor_info
     * continues toward the video meeting.
     */
    private void doSubmitResult(OperRecord mOperRecord) {
        ToastUtil.show("提交处方成功");
        if (mOperRecord != null && 1 == mOperRecord.is_notice) {
            Intent intent = new Intent(this, KfjlYaoFangActivity.class);
            startActivity(intent);
            finish();
        } else {
            if ("video".equals(mOperRecord.cp_type)) {
                this.mOperRecord = mOperRecord;
                get_doctor_info();
            } else {
                Intent intent = new Intent(this, KfjlYaoFangActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Binds question items from listData into rows of up to five single-choice answers. A checked
     * choice writes that option's text into the "options" key of the listAnswer map at the same
     * position, so listAnswer needs an entry for every position before answers are chosen.
     */
    public class WTListAdapter extends RecyclerView.Adapter<WTListAdapter.ThisViewHolder> {

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView1 = LayoutInflater.from(mContext).inflate(R.layout.item_wenti_list, parent, false);

            return new ThisViewHolder(itemView1);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, int position) {
            // Rows are never recycled, so each row keeps its own listener and checked state
            // instead of showing another question's answer.
            holder.setIsRecyclable(false);
            WenTiItem item = listData.get(position);

            if (!TextUtils.isEmpty(item.title)) {
                holder.text_wt.setText(item.title);
            }

            if (item.options != null) {
                if (item.options.size() > 1) {
                    holder.radio01.setText(item.options.get(0));
                    holder.radio02.setText(item.options.get(1));
                    if (item.options.size() > 2) {
                        holder.radio03.setVisibility(View.VISIBLE);
                        holder.radio03.setText(item.options.get(2));
                    } else {
                        holder.radio03.setVisibility(View.GONE);
                    }
                    if (item.options.size() > 3) {
                        holder.radio04.setVisibility(View.VISIBLE);
                        holder.radio04.setText(item.options.get(3));
                    } else {
                        holder.radio04.setVisibility(View.GONE);
                    }
                    if (item.options.size() > 4) {
                        holder.radio05.setVisibility(View.VISIBLE);
                        holder.radio05.setText(item.options.get(4));
                    } else {
                        holder.radio05.setVisibility(View.GONE);
                    }
                }
            }

            // The checked id, not the callback argument, picks the option. Each case also checks
            // the option count, so a choice beyond the item's options still marks the item
            // answered without writing a value.
            holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.radio01:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 0) {
                                listAnswer.get(position).put("options", item.options.get(0));
                            }
                            break;
                        case R.id.radio02:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 1) {
                                listAnswer.get(position).put("options", item.options.get(1));
                            }
                            break;
                        case R.id.radio03:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 2) {
                                listAnswer.get(position).put("options", item.options.get(2));
                            }
                            break;
                        case R.id.radio04:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 3) {
                                listAnswer.get(position).put("options", item.options.get(3));
                            }
                            break;
                        case R.id.radio05:
                            item.is_answer = true;
                            if (item.options != null && item.options.size() > 4) {
                                listAnswer.get(position).put("options", item.options.get(4));
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (listData != null) {
                return listData.size();
            } else {
                return 0;
            }
        }

        class ThisViewHolder extends RecyclerView.ViewHolder {
            TextView text_wt;
            RadioGroup radio_group;
            RadioButton radio01;
            RadioButton radio02;
            RadioButton radio03;
            RadioButton radio04;
            RadioButton radio05;

            public ThisViewHolder(View itemView) {
                super(itemView);
                text_wt = itemView.findViewById(R.id.text_wt);
                radio01 = itemView.findViewById(R.id.radio01);
                radio02 = itemView.findViewById(R.id.radio02);
                radio03 = itemView.findViewById(R.id.radio03);
                radio04 = itemView.findViewById(R.id.radio04);
                radio05 = itemView.findViewById(R.id.radio05);
                radio_group = itemView.findViewById(R.id.radio_group);
            }
        }
    }

    /**
     * listData feeds WTListAdapter; listAnswer holds the answer maps sent as JSON by doSubmit when
     * non-empty.
     */
    private List<WenTiItem> listData = new ArrayList<>();
    private List<HashMap> listAnswer = new ArrayList<>();

    /**
     * Replaces every answer with one entry, field "patient.pregnant", whose option is "是" (yes)
     * when isYun and "否" (no) otherwise, and sends again.
     */
    void showTips() {
        listAnswer.clear();

        HashMap map = new HashMap();
        map.put("field", "patient.pregnant");
        if (isYun) {
            map.put("options", "是");
        } else {
            map.put("options", "否");
        }
        listAnswer.add(map);
        doSubmit();
    }

    private DoctorInfoBean doctorInfoBean;

    /**
     * Uses the check_in_id of the submit result to fetch the assigned doctor. When the
     * consultation type is video, it then asks for camera and microphone permission; otherwise it
     * goes to gotoChat.
     */
    private void get_doctor_info() {
        showProgressDialog();
        NetTool.getApi()
                .get_doctor_info(mOperRecord.check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                Map<String, Object> dataMap = JsonUtils.json2Map(JsonUtils.x2json(oBaseResp.data));
                                if (dataMap != null && dataMap.get("doctor_info") != null) {
                                    doctorInfoBean = JsonUtils.json2Class(JsonUtils.x2json(dataMap.get("doctor_info")), DoctorInfoBean.class);
                                    if (doctorInfoBean != null) {
                                        if ("video".equals(mOperRecord.cp_type)) {
                                            prepareIntoVideo();
                                        } else {
                                            gotoChat(doctorInfoBean);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

    void gotoChat(DoctorInfoBean doc) {
    }

    /**
     * Camera and microphone permission must be granted before the server is told the customer side
     * is ready.
     */
    private void prepareIntoVideo() {
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                change_video_status();
            }
        });

    }

    /**
     * Result of the last successful submit, kept because the doctor lookup and the video readiness
     * call both need its check_in_id, and the readiness call also needs its xycf_id.
     */
    private OperRecord mOperRecord;

    /**
     * Reports the customer side as ready for the video consultation, then logs into the meeting
     * service. The server's room id is used when present; otherwise it falls back to this screen's
     * check_in_id.
     */
    private void change_video_status() {
        showProgressDialog();
        NetTool.getApi()
                .video_be_ready("rx", mOperRecord.check_in_id, "customer", DemoApplication.getInstance().loginUser.id, mOperRecord.xycf_id, "xy", null)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode)) {
                            String room_id = check_in_id;
                            try {
                                if (oBaseResp.data != null) {
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(oBaseResp.data), RoomBean.class);
                                    if (roomBean != null) {
                                        if (roomBean.room_info != null) {
                                            if (!TextUtils.isEmpty(roomBean.room_info.room_id)) {
                                                room_id = roomBean.room_info.room_id;
                                            }
                                        }

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loginMeeting(room_id);
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
     * Logs in as "operator_" plus the login user's id. On success it opens the meeting wait screen
     * with the doctor info, room id and fixed title and description, then closes this screen.
     */
    private void loginMeeting(String room_id) {
        String userid = "operator_" + DemoApplication.getInstance().loginUser.id;
        ProfileManager.getInstance().login(userid, "", new ProfileManager.ActionCallback() {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(mContext, WaitingCreateMeetingActivity.class);
                intent.putExtra("doc_info", JsonUtils.x2json(doctorInfoBean));
                intent.putExtra("check_in_id", room_id);
                intent.putExtra("TITLE", "视频问诊");
                intent.putExtra("TYPE", "语音自动降噪、视频画质超高清，适用于在线会议、远程培训、小班课等场景。");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Asks for confirmation, then voids the loaded prescription under the login user's doctor id;
     * success closes the screen. isFastClick stops a double confirm from sending two requests.
     */
    private void invalidPrescription() {
        new TwoBtnWhiteTipView(mContext).showDialog("提示", getString(R.string.invalid_prescription_msg), "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {
                if (!HelpUtils.isFastClick()) {
                    showProgressDialog();
                    NetTool.getApi()
                            .do_void_pres(xycf_id, PRES_TYPE, DemoApplication.getInstance().loginUser.doctor_id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResp<Object>>() {
                                @Override
                                public void onData(BaseResp<Object> oBaseResp) {
                                    dismissProgressDialog();
                                    if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode)) {
                                        ToastUtil.show("处方作废成功");
                                        finish();
                                    } else {
                                        ToastUtil.show(oBaseResp.msg);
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

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Sends the ID number to the server and fills age and sex from the reply. The female check
     * runs again, so a parsed non-female sex resets the pregnancy answer to "no".
     */
    private void idcard_parsing(String card_num) {
        showProgressDialog();
        NetTool.getApi()
                .idcard_parsing(card_num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<IDCardParseBean>>() {
                    @Override
                    public void onData(BaseResp<IDCardParseBean> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                if (oBaseResp.data != null) {
                                    if (!TextUtils.isEmpty(oBaseResp.data.age)) {
                                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, oBaseResp.data.age, InputFilterUtils.EditTextType.AGE);
                                    }

                                    if (!TextUtils.isEmpty(oBaseResp.data.sex)) {
                                        tvSex.setText(oBaseResp.data.sex);
                                        if ("女".equals(tvSex.getText().toString())) {
                                            layYun.setVisibility(View.VISIBLE);
                                        } else {
                                            radioYunNo.callOnClick();
                                            layYun.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
     * Entry point for choosing a patient. It is hidden for loaded prescriptions and shown again
     * for once-more copies and editable statuses.
     */
    @BindView(R.id.ll_choose_user)
    RCRelativeLayout llChooseUser;

    /**
     * Looks up the prescription PDF by check_in_id and opens the first result with its path,
     * signature data and text; an empty list opens nothing.
     */
    void get_pdf_url() {
        showProgressDialog();
        NetTool.getApi()
                .init_cf_url(check_in_id, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> oBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(oBaseResp.status) && "200".equals(oBaseResp.encode) && oBaseResp.data != null) {
                            try {
                                List<WzOnlineInitBean.Dzcf> optionsList = JsonUtils.json2List(JsonUtils.x2json(oBaseResp.data), WzOnlineInitBean.Dzcf.class);
                                if (optionsList != null && optionsList.size() > 0) {
                                    Intent intent = new Intent(JisuwzActivity.this, PdfActivity.class);
                                    intent.putExtra("pdf_url", optionsList.get(0).cfPdfPath);
                                    intent.putExtra("check_in_id", check_in_id);
                                    intent.putExtra("sign_data", (Serializable) optionsList.get(0).signData);
                                    intent.putExtra("prescription_details_param", optionsList.get(0).pdfText);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析pdf数据异常");
                            }
                        } else {
                            ToastUtil.show(oBaseResp.msg);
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
