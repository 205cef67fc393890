package com.CaldaLor.DoctorEyes.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.adapter.MedicinalAdapter;
import com.CaldaLor.DoctorEyes.adapter.TenantSelAdapter;
import com.CaldaLor.DoctorEyes.adapter.bean.SmartHelpSpus;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.AllPharList;
import com.CaldaLor.DoctorEyes.model.DuoCFBean;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.InitializeResp;
import com.CaldaLor.DoctorEyes.model.MedicalRecordForMore;
import com.CaldaLor.DoctorEyes.model.MedicinalItem;
import com.CaldaLor.DoctorEyes.model.PatientItem;
import com.CaldaLor.DoctorEyes.model.SfxmItem;
import com.CaldaLor.DoctorEyes.model.TenentSelBean;
import com.CaldaLor.DoctorEyes.model.XiYaoCFBean;
import com.CaldaLor.DoctorEyes.model.XiYaoPharBean;
import com.CaldaLor.DoctorEyes.model.ZhongYaoCFBean;
import com.CaldaLor.DoctorEyes.view.MediumBoldTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import androidx.recyclerview.widget.GridLayoutManager;
import butterknife.ButterKnife;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;
import com.CaldaLor.DoctorEyes.model.BaseResp;
import com.CaldaLor.DoctorEyes.net.BaseObserver;
import com.CaldaLor.DoctorEyes.net.NetTool;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.text.InputType;
import java.util.Map;
import zuo.biao.library.util.Log;
import com.CaldaLor.DoctorEyes.model.CheckSetInitBean;
import com.CaldaLor.DoctorEyes.model.DiagnosisBean;
import android.graphics.Color;
import butterknife.OnClick;
import com.CaldaLor.DoctorEyes.model.DoctorAdviceBean;
import com.CaldaLor.DoctorEyes.view.TwoBtnWhiteTipView;
import com.blankj.utilcode.util.ActivityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.CaldaLor.DoctorEyes.model.SaveMedicalRecordResp;
import com.CaldaLor.DoctorEyes.model.SelSmartHelpEvent;
import com.CaldaLor.DoctorEyes.model.WenZhenDanBean;
import java.util.Arrays;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.CaldaLor.DoctorEyes.model.PrescriptionStateBean;
import com.CaldaLor.DoctorEyes.model.ServiceFeeBean;
import com.CaldaLor.DoctorEyes.view.ChengBenTipView;
import com.blankj.utilcode.util.ToastUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import com.CaldaLor.DoctorEyes.interfaces.ActionCallback;
import com.CaldaLor.DoctorEyes.model.RoomBean;
import com.CaldaLor.DoctorEyes.trtc.MeetingManagerNew;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.meeting.floatwindow.FloatWindowService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import android.annotation.SuppressLint;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.CaldaLor.DoctorEyes.model.RejectRecords;
import android.text.SpannableString;

/**
 * Quick-diagnosis form: patient details and diagnosis fields in the left scroll pane,
 * prescriptions, advice and fees in the right one. Most behaviour depends on the intent extras
 * read in onCreate.
 *
 * Patient-visit form whose views are bound by ButterKnife; reSetViewData copies a
 * MedicalRecordForMore into them.
 *
 * Screen holding the xycfList and zycfList prescriptions; onActivityResult routes each result by
 * request code and writes it into one of them.
 *
 * Loads the medicine lists, restores the default selections, and checks the doctor's signature status.
 *
 * @describe:极速问诊
 *
 * 快速开方
 *
 * Quick diagnosis screen. Its adapters render and edit shared activity lists: attachments, advice
 * entries, recommended medicines, pharmacy choices, and Western-medicine prescriptions.
 *
 * This activity edits the prescriptions in zycfList, one row per prescription. Row edits write
 * straight into the ZhongYaoCFBean objects in that list.
 *
 * Screen that lets the user pick a pharmacy for a Chinese-medicine prescription and lists the
 * prescription's drugs.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity{

    /**
     * 选择了用户的请求码
     */
    public static final int SELECT_USER = 210;

    /**
     * 选择了病例的请求码
     */
    public static final int SELECT_HISTORY = 220;

    /**
     * 添加了医嘱后的请求码
     */
    public static final int ADD_DOCTOR_ADVICE_REQUEST_CODE = 506;

    /**
     * Request codes handed to startActivityForResult come back in onActivityResult and are told
     * apart only by value. Every code in this class must stay distinct from the others. Codes used
     * from a FragmentActivity must also fit in the lower 16 bits.
     */
    public static final int NOT_PRESCRIBE_REASON_REQUESTC_CODE = 300;

    public static final int SELECT_MEDI = 310;

    public static final int SELECT_IMG_REQUESTC_CODE = 110;

    public static final int TAILOR_IMG_REQUESTC_CODE = 111;
    /**
     * 裁剪后的图片Uri路径
     */
    private Uri cropImageUri;

    /**
     * 图片的地址
     */
    private String tongue_img;
    //用于面诊的舌面图
    private String tongue_img2;
    private String face_img;

    /**
     * Equal to OUTPUT_Y, so a result sized by these two is square, 1000 by 1000 pixels.
     */
    private static final int OUTPUT_X = 1000;

    private static final int OUTPUT_Y = 1000;

    /**
     * Shares the request code space with the constants above. 11 and 41 to 47 must not collide
     * with 110, 111, 210, 220, 300, 310 or 506.
     */
    public static final int WENZHENDAN = 11;
    public final static int UPFUJIAN=41;
    public final static int CHOOSEZD=42;
    public final static int CHECKSET=43;
    public final static int DOC_CHONGZHI=44;
    public final static int CHOOSEZDZY=45;
    public final static int ADD_SFXM=46;
    public final static int CHOOSEZDTJ=47;

    private String attaches_id_agg;
    /*账单id*/
    private String check_in_id;
    long get_recommend_status_time;
    /**
    * This holds the cost map from the last successful cost request, and showTips reads it.
    */
    HashMap<String, String> map_chengben;
    //医生选择之前获取到的医事服务费
    private String ysfwf_init;

    @BindView(R.id.btn_choose_zd)
    LinearLayout btnChooseZd;//选择诊断按钮
    @BindView(R.id.btn_choose_zd_tj)
    LinearLayout btnChooseZdTj;//体检诊断
    @BindView(R.id.btn_choose_zd_zy)
    LinearLayout btnChooseZdZy;
    @BindView(R.id.btn_goto_tw)
    TextView btnGotoTw;
    @BindView(R.id.btn_see_price)
    TextView btnSeePrice;
    @BindView(R.id.btn_see_szbg)
    RelativeLayout btnSeeSzbg;
    @BindView(R.id.btn_tjyp_close)
    RelativeLayout btnTjypClose;
    @BindView(R.id.btn_tjyp_left)
    RelativeLayout btnTjypLeft;
    @BindView(R.id.btn_tjyp_right)
    RelativeLayout btnTjypRight;
    @BindView(R.id.btn_youhui_tip)
    ImageView btnYouhuiTip;
    @BindView(R.id.cl_chat)
    ConstraintLayout clChat;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.et_age)
    EditText etAge;
    // 诊断
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;//诊断
    @BindView(R.id.et_diagnosis_zy)
    EditText etDiagnosisZy;
    @BindView(R.id.et_key_yf)
    EditText etKeyYf;
    @BindView(R.id.et_key_yf_xy)
    EditText etKeyYfXy;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    //备注
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**  手机号码*/
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    //问诊医嘱
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
    //医生优惠
    @BindView(R.id.et_youhui)
    EditText etYouhui;
    @BindView(R.id.img_zdgz)
    ImageView imgZdgz;//诊断规则
    @BindView(R.id.indicator_left)
    View indicatorLeft;
    @BindView(R.id.indicator_right)
    View indicatorRight;
    @BindView(R.id.iv_clear_yf)
    ImageView ivClearYf;
    @BindView(R.id.iv_clear_yf_xy)
    ImageView ivClearYfXy;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.lay_advice_list)
    RelativeLayout layAdviceList;
    @BindView(R.id.lay_cb_img)
    RelativeLayout layCbImg;
    @BindView(R.id.lay_czzd)//初步诊断
    LinearLayout layCzzd;
    @BindView(R.id.lay_daijian_fei)//代煎费
    LinearLayout layDaijianFei;
    @BindView(R.id.lay_down)
    LinearLayout layDown;
    @BindView(R.id.lay_fzjc)//辅助检查
    LinearLayout layFzjc;
    @BindView(R.id.lay_grs)//个人史
    LinearLayout layGrs;
    @BindView(R.id.lay_hys)
    LinearLayout layHys;
    @BindView(R.id.lay_jws)
    LinearLayout layJws;//既往史
    @BindView(R.id.lay_jzs)
    LinearLayout layJzs;
    @BindView(R.id.lay_kongbai)
    RelativeLayout layKongbai;
    @BindView(R.id.lay_kongbai_tjyp)
    RelativeLayout layKongbaiTjyp;
    @BindView(R.id.lay_kongbai_xy)
    RelativeLayout layKongbaiXy;
    @BindView(R.id.lay_kuaidi_fei)
    LinearLayout layKuaidiFei;
    @BindView(R.id.lay_kxz)
    LinearLayout layKxz;
    @BindView(R.id.lay_list)
    RelativeLayout layList;
    @BindView(R.id.lay_lx)
    LinearLayout layLx;
    @BindView(R.id.lay_ms1)
    LinearLayout layMs1;
    @BindView(R.id.lay_ms2)
    LinearLayout layMs2;
    @BindView(R.id.lay_ms3)
    LinearLayout layMs3;
    @BindView(R.id.lay_ms4)
    LinearLayout layMs4;
    @BindView(R.id.lay_ms5)
    LinearLayout layMs5;
    @BindView(R.id.lay_mz)
    LinearLayout layMz;
    @BindView(R.id.lay_price_mingxi)
    LinearLayout layPriceMingxi;
    @BindView(R.id.lay_price_mingxi_see)
    LinearLayout layPriceMingxiSee;
    @BindView(R.id.lay_qitafei)
    LinearLayout layQitafei;
    @BindView(R.id.lay_save_left)
    RelativeLayout laySaveLeft;
    @BindView(R.id.lay_submit)
    RelativeLayout laySubmit;
    @BindView(R.id.lay_sz)
    LinearLayout laySz;
    @BindView(R.id.lay_taocan)//套餐费
    LinearLayout layTaocan;
    @BindView(R.id.lay_tenant_list)
    RelativeLayout layTenantList;
    @BindView(R.id.lay_tgjc)//体格检查
    LinearLayout layTgjc;
    @BindView(R.id.lay_tjyp_list)
    RelativeLayout layTjypList;
    @BindView(R.id.lay_xbs)//现病史
    LinearLayout layXbs;
    @BindView(R.id.lay_xy_phar_list)
    RelativeLayout layXyPharList;
    @BindView(R.id.lay_yaofei)//药费
    LinearLayout layYaofei;
    @BindView(R.id.lay_yishifwf)//医师服务费
    LinearLayout layYishifwf;
    @BindView(R.id.lay_yjs)
    LinearLayout layYjs;
    @BindView(R.id.lay_youhui)
    LinearLayout layYouhui;
    @BindView(R.id.lay_zheiliaofei)//治疗费
    LinearLayout layZheiliaofei;
    @BindView(R.id.lay_zhekou)
    LinearLayout layZhekou; //折扣
    @BindView(R.id.lay_zhenfei)//诊疗费
    LinearLayout layZhenfei;
    //中医辩证
    @BindView(R.id.lay_zybz)
    LinearLayout layZybz;
    @BindView(R.id.lay_zyzd)
    LinearLayout layZyzd;
    //中医证法
    @BindView(R.id.lay_zyzf)
    LinearLayout layZyzf;
    //杂费
    @BindView(R.id.lay_sfxm)//收费项目
    LinearLayout lay_sfxm;
    @BindView(R.id.lay_zhuan_gui)
    LinearLayout lay_zhuan_gui;//转诊/转归显示
    @BindView(R.id.list_view_advice)
    RecyclerView listViewAdvice;
    @BindView(R.id.list_view_chufang_xy)
    RecyclerView listViewChufangXy;
    @BindView(R.id.list_view_chufang_zy)
    RecyclerView listViewChufangZy;
    //附件
    @BindView(R.id.list_view_fujian)
    RecyclerView listViewFujian;
    @BindView(R.id.list_view_menu)
    RecyclerView listViewMenu;
    @BindView(R.id.list_view_tjyp)
    RecyclerView listViewTjyp;
    @BindView(R.id.list_view_xyf)
    RecyclerView listViewXyf;
    @BindView(R.id.ll_addcf)
    LinearLayout llAddcf;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    // 选择患者
    @BindView(R.id.ll_choose_user)
    LinearLayout ll_choose_user;
    @BindView(R.id.ll_zjtj)
    LinearLayout ll_zjtj;
    @BindView(R.id.ll_zjtj_all)
    LinearLayout ll_zjtj_all;
    //右边滑动
    @BindView(R.id.right_scroll)
    NestedScrollView rightScroll;
    @BindView(R.id.rv_tenant)
    RecyclerView rvTenant;
    //左边滑动
    @BindView(R.id.scrollView_left)
    ScrollView scrollViewLeft;
    @BindView(R.id.tv_allergic_history)
    EditText tvAllergicHistory;//过敏史
    @BindView(R.id.tv_check_up)
    EditText tvCheckUp;//检查
    @BindView(R.id.tv_chief)
    EditText tvChief;//主诉
    @BindView(R.id.tv_choose_zd)
    TextView tvChooseZd;//选择诊断按钮
    @BindView(R.id.tv_choose_zd_tj)
    TextView tvChooseZdTj;//体检诊断
    @BindView(R.id.tv_choose_zd_zy)
    TextView tvChooseZdZy;
    @BindView(R.id.tv_cz_zhenduan)
    EditText tvCzZhenduan;//初诊诊断
    @BindView(R.id.tv_dialectical)
    EditText tvDialectical;//辩证意见
    @BindView(R.id.tv_fzjc)
    EditText tvFzjc;
    @BindView(R.id.tv_hys)
    EditText tvHys;//婚育史
    @BindView(R.id.tv_jz_history)
    EditText tvJzHistory;
    @BindView(R.id.tv_keli)
    TextView tvKeli;
    @BindView(R.id.tv_kxz)
    EditText tvKxz;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_lx)
    EditText tvLx;
    @BindView(R.id.tv_medical_history)
    EditText tvMedicalHistory;//既往史
    @BindView(R.id.tv_ms1)
    EditText tvMs1;
    @BindView(R.id.tv_ms2)
    EditText tvMs2;
    @BindView(R.id.tv_ms3)
    EditText tvMs3;
    @BindView(R.id.tv_ms4)
    EditText tvMs4;
    @BindView(R.id.tv_ms5)
    EditText tvMs5;
    @BindView(R.id.tv_person_history)
    EditText tvPersonHistory;//个人史
    @BindView(R.id.tv_post_type)
    TextView tvPostType;//就诊类别
    @BindView(R.id.tv_present_illness)
    EditText tvPresentIllness;
    @BindView(R.id.tv_qitafei)
    TextView tvQitafei;  //其他费用
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_save)
    TextView tvSave;
    // 性别
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_taocan)
    TextView tvTaocan;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_therapy)
    EditText tvTherapy;//治疗意见
    @BindView(R.id.tv_video_msg)
    TextView tvVideoMsg;
    @BindView(R.id.tv_yinpian)
    TextView tvYinpian;//饮片
    //医事服务费
    @BindView(R.id.tv_yishifwf)
    EditText tvYishifwf;//医师服务费
    @BindView(R.id.tv_yjs)
    EditText tvYjs;
    @BindView(R.id.tv_zhekou)
    TextView tvZhekou;//会员折扣
    @BindView(R.id.tv_zhenfei)
    TextView tvZhenfei;  //诊疗费
    @BindView(R.id.tv_zhiliaofei)
    TextView tvZhiliaofei;  //治疗费
    @BindView(R.id.tv_znfz)  //辅助诊断
            MediumBoldTextView tvZnfz;
    @BindView(R.id.tv_zs_sel_title)
    TextView tvZsSelTitle;
    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    //总价
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;  //总费用
    @BindView(R.id.tv_choose_zhuan_gui)
    TextView tv_choose_zhuan_gui;//转诊/转归选择
    @BindView(R.id.tv_daijianfei)
    TextView tv_daijianfei;  //代煎费
    @BindView(R.id.tv_kuaidifei)
    TextView tv_kuaidifei;  //快递费
    @BindView(R.id.tv_sfxm)//收费项目
    TextView tv_sfxm;
    @BindView(R.id.tv_yaofei)
    TextView tv_yaofei;  //药费
    @BindView(R.id.view_userinfo_top)
    View view_userinfo_top;
    // 疾病id
    String ill_id;  //疾病id
    // 疾病名称
    String ill_name;  //疾病name
    /**  患者详情*/
    //病历信息
    // 带入或调用病例返回数据
    MedicalRecordForMore medicalRecord;

    MedicinalAdapter medicinalAdapter;

    List<MedicinalItem> medicinalItems = new ArrayList<>();
    //就诊人的id
    private String person_id;//个人id
    /*用户id*/
    private String customer_id;//客户id
    private String his_pre_diag_id;//问诊id
    private String title_str;
    // 患者信息
    private PatientItem user;

    private InitializeResp.DecoctionCenterBean phart_default;
    /**
    * When this is set, it replaces the first specification entry as the militer of new herbal
    * prescriptions.
    */
    // 默认中药包规格
    ZhongYaoCFBean.CFSpecificationBean defaultCFSpecification;
    //初始化的信息
    // 初始化信息
    // 基本信息接口返回数据
    private InitializeResp initializeInfo;//初始化信息
    /**
    * JSON list of DiagnosisBean for online diagnoses.
    */
    private String more_diag;
    private String more_diag_tj;
    private String more_diag_zy;
    /**
    * Start as empty arrays so the request never receives null symptom lists.
    */
    /**
     * Symptom arrays start empty rather than null. Their length and contents can be read before
     * anything has been filled in.
     */
    String[] chief_symps = new String[0];
    String[] present_illness_symps = new String[0];
    String[] check_up_symps = new String[0];
    String[] tongue_symps = new String[0];
    String[] pulse_symps = new String[0];
    //是否从票据来的
    private boolean is_photo = false;


    private YaopinListAdapter yaopinListAdapter;

    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;

    private TjypListAdapter tjypListAdapter;

    private MyRecycleAdapter adapter;
    // 医嘱集
    private AdviceListAdapter adviceListAdapter;
    // 附件列表
    private FujianListAdapter fujianListAdapter;

    private ZYChuFangAdapter zyChuFangAdapter;

    private XYChuFangAdapter xyChuFangAdapter;

    private TenantSelAdapter tenantSelAdapter;
    /**
    * Fallbacks for the recommended-prescription screen when no herbal prescription exists yet;
    * both stay null until assigned elsewhere.
    */
    /**
    * 当前选中的煎法中心
    */
    /**
     * Both stay null until a pharmacy or preparation sign has been selected once.
     */
    private String last_sel_phar_id = null;
    /**
    * This is set together with last_sel_phar_id whenever addZycf applies the default decoction
    * center.
    */
    private String last_sel_sign = null;

    private boolean isfirst = true;
    // 剂型
    /**
     * Starts as the decoction pair. The display prefix in type and the key in sign describe the
     * same preparation kind, so one should not change without the other.
     */
    private String type = "饮片-";
    // 标识
    /**
    * The rows compare their own sign against "keli" and "decoction".
    */
    private String sign = "decoction";

    private DuoCFBean duoCFBean;
    //会员折扣
    /**
    * Shown with a % sign. It keeps 100 until a successful save returns the member discount.
    */
    private int member_discount = 100;
    /**
    * Rows shown by MyRecycleAdapter. list_yp and list_kl only have their selection flags reset
    * here.
    */
    /**
     * list_visable, list_yp and list_kl start empty and non-null. Code can read them before any
     * pharmacy list has loaded.
     */
    private List<AllPharList.PharBean> list_visable = new ArrayList<>();

    private List<AllPharList.PharBean> list_yp = new ArrayList<>();

    private List<AllPharList.PharBean> list_kl = new ArrayList<>();
    //初始化推荐处方的情况
    ArrayList<SmartHelpSpus> spus = new ArrayList<>();
    /**
    * Starts true, so the prescription tab stays locked until this flag is cleared.
    */
    /*是否需要点击保存*/
    private boolean need_click_save = true;
    // 中药处方列表
    //中药处方
    //中药处方单子
    /**
    * The order in this list is the display order, and its size drives the name numbering in
    * addZycf.
    */
    // 中药处方集
    /*中药处方列表*/
    /**
     * Prescription lists start empty and non-null. Chinese and Western prescriptions are held
     * separately.
     */
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    //西药处方
    //西药处方单子
    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    private List<XiYaoCFBean> xycfList_make = new ArrayList<>();
    // 存放西药 所有煎药中心数据
    /**
     * Holds every Western drug chosen. list_xiyao_phar_show below holds only the entries being
     * displayed, so the two can differ in size.
     */
    private List<XiYaoPharBean> list_xiyao_phar = new ArrayList<>();//选择的所有西药list
    // 展示的煎药中心
    private List<XiYaoPharBean> list_xiyao_phar_show = new ArrayList<>();//展示的list
    /**  是否有导入的数据*/
    //判断数据处理是继续编辑还是新建的
    /**
    * When true, doc_call_case does not trigger init_recommend_status.
    */
    private boolean is_from_load = false;  //是否是从加号进入到问诊界面判断


    private boolean not_bind_person = false;  //是否是不绑定用户开单 true就不是绑定用户的
    //医嘱界面是否获得焦点
    private boolean yizhu_foucus = false;
    private boolean zhenduan_foucus = false;

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    private String this_check_type = "";  //此次就诊的就诊类型
    //是否是面诊科室
    private boolean is_mianzhen = false;

    private String not_prescribe_reason = "";
    /**
    * 商户ID
    */
    // 煎药中心厂商id
    /**
    * Defaults to an empty string, so the intent extra is never null.
    */
    private String p_tenant_id = "";
    /***是否是互联网接诊***/
    //互联网快速开具诊断
    private boolean is_internet_fast_check = false;//是否是从互联网极速问诊进来的
    private boolean isXswz = false;
    private boolean is_from_im = false;

    List<String> xy_qty_list;
    List<String> zy_qty_list;
    /***可选择的配药中心列表***/
    private List<TenentSelBean> tenantSelList = new ArrayList<>();
    /**
    * "1" marks a draft save and "0" a real submission; submit() is always preceded by setting it.
    */
    /**
    * "0" saves directly, and after a successful save it also triggers pay_online.
    */
    //是否是暂存  0:直接保存
    private String temporary_save = "0";//根据这个判断为未开单 0 ，否则为1 (因为可能开单保存后，未结算，期间生成的信息)
    //医事服务费项目
    /**
     * Charge items start empty, so an empty list means no item has been added.
     */
    private List<SfxmItem> list_sfxm = new ArrayList<>();

    /**
     * Keeps zhenduan_foucus equal to the diagnosis field's current focus state. It is true on
     * gaining focus and false on losing it.
     */
    View.OnFocusChangeListener zhenduan_focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {

            zhenduan_foucus = b;

        }
    };
    /**
    * This listener is shared by every editable field in the rows. yizhu_foucus holds the last
    * focus state reported by any of them.
    */
    /**
     * Same as the diagnosis listener, but for the advice field. yizhu_foucus is true only while
     * that field holds focus.
     */
    View.OnFocusChangeListener yizhu_focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            yizhu_foucus = b;
        }
    };

    String allergic_history = "";
    String source = null;
    String outId = null;

    /**
     * Decoction fee amount, 0 until one is set.
     */
    double daijianfei = 0;

    /**
     * Created while the activity is constructed, so it is bound to the main looper. Runnables
     * posted through it may therefore touch the views.
     */
    Handler handler = new Handler();
    /**
     * Runs on the handler's thread and hides each fee row whose amount text is exactly "0.00". The
     * checks compare strings, so an amount rendered as "0", "0.0" or "0.000" keeps its row
     * visible. Whatever sets the fee texts must use the same formatting.
     */
    Runnable runnable_vg = new Runnable() {
        @Override
        public void run() {
            // The drug fee is also hidden when shown as "0.0000", so this amount may be shown with
            // four decimals where the other fees use two.
            if (tv_yaofei.getText().toString().equals("0.0000") || tv_yaofei.getText().toString().equals("0.00")) {
                layYaofei.setVisibility(View.GONE);
            } else {
                layYaofei.setVisibility(View.VISIBLE);
            }

            if (tv_kuaidifei.getText().toString().equals("0.00")) {
                layKuaidiFei.setVisibility(View.GONE);
            } else {
                layKuaidiFei.setVisibility(View.VISIBLE);
            }

            if (tv_daijianfei.getText().toString().equals("0.00")) {
                layDaijianFei.setVisibility(View.GONE);
            } else {
                layDaijianFei.setVisibility(View.VISIBLE);
            }

            if (tvZhenfei.getText().toString().equals("0.00")) {
                layZhenfei.setVisibility(View.GONE);
            } else {
                layZhenfei.setVisibility(View.VISIBLE);
            }

            if (tvQitafei.getText().toString().equals("0.00")) {
                layQitafei.setVisibility(View.GONE);
            } else {
                layQitafei.setVisibility(View.VISIBLE);
            }

            if (tvZhiliaofei.getText().toString().equals("0.00")) {
                layZheiliaofei.setVisibility(View.GONE);
            } else {
                layZheiliaofei.setVisibility(View.VISIBLE);
            }

            if (tvTaocan.getText().toString().equals("0.00")) {
                layTaocan.setVisibility(View.GONE);
            } else {
                layTaocan.setVisibility(View.VISIBLE);
            }

            // This block must stay after the per-row checks. When charging details are switched
            // off with "0", it overrides every row made visible above. It is also the only place
            // in this runnable that hides the physician service fee row. That row is never made
            // visible here.
            if ("0".equals(DemoApplication.display_charging_details)) {
                layYaofei.setVisibility(View.GONE);
                layKuaidiFei.setVisibility(View.GONE);
                layDaijianFei.setVisibility(View.GONE);
                layZheiliaofei.setVisibility(View.GONE);
                layZhenfei.setVisibility(View.GONE);
                layQitafei.setVisibility(View.GONE);
                layTaocan.setVisibility(View.GONE);
                layYishifwf.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Created empty up front, so it is never null before pharmacy data arrives.
     */
    AllPharList allPharList = new AllPharList();

    /**
     * The img src is parsed as a decimal resource id. Any other text makes Integer.parseInt throw
     * NumberFormatException. A number that is no drawable id makes getDrawable throw
     * Resources.NotFoundException.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // 获取存放于drawable里的图片
            int id = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(id);
            // 设置图片显示宽高
            drawable.setBounds(0, 0, 40, 40);
            return drawable;
        }
    };
    /**
    * Index in xycfList of the prescription that request 3 writes into.
    */
    /**
    * Index into xycfList of the row being edited in AddXIYaoActivity.
    */
    /**
     * Index positions into the Western and Chinese lists, all starting at the first entry.
     */
    private int postion_bjyc_xy = 0;
    /**
    * Index in zycfList of the prescription that manual and template results of request 310 write
    * into.
    */
    /**
    * These are indexes into zycfList, so removing an earlier row shifts what they point to.
    */
    private int postion_bjyc_zy = 0;
    /**
    * Index into xycfList of the row whose pharmacy is being chosen.
    */
    private int postion_yaofang_xy = 0;
    /**
    * Index into zycfList of the prescription being edited. A pharmacy click reads zycfList at
    * this index, so it must be in range.
    */
    private int postion_yaofang_zy = 0;
    //已删除的处方id
    /**
    * This holds the his_records_zycf_id of each removed prescription that had already been saved.
    */
    private List<String> zy_is_delete = new ArrayList<>();
    /**
    * The deleted ids build up across this screen and are sent as JSON arrays with every save.
    */
    /**
    * Server ids of deleted saved prescriptions. An id is added once per confirmed delete.
    */
    private List<String> xy_is_delete = new ArrayList<>();

    /**
     * Starts empty and non-null, so it can be read before any advice is added.
     */
    List<String> adviceLsit = new ArrayList<>();
    // 附件显示列表与全部附件
    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();//附件列表
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();
    /**
    * Whether the attachment list has been expanded past four items.
    */
    private boolean isOpen = false;
    private boolean visible_yjs = false;
    private boolean isFirstTjyp = true;
    //推荐药品列表
    ///推荐用药是列表
    private List<XiyaoBean> tjypLsit = new ArrayList<>();
//推荐药品列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_diagnosis_activity_more);
        ButterKnife.bind(this);

        // The extras are read before initView() because initView branches on check_in_id,
        // title_str and is_internet_fast_check. Moving these reads after it would make every such
        // check see the defaults.
        is_from_im = getIntent().getBooleanExtra("is_from_im", false);
        isXswz = getIntent().getBooleanExtra("isXswz", false);
        customer_id = getIntent().getStringExtra("customer_id");
        person_id = getIntent().getStringExtra("person_id");
        check_in_id = getIntent().getStringExtra("check_in_id");
        title_str = getIntent().getStringExtra("title_str");
        is_photo = getIntent().getBooleanExtra("is_photo", false);
        is_from_load = getIntent().getBooleanExtra("is_from_load", false);//是否是本地初始化信息
        is_mianzhen = getIntent().getBooleanExtra("is_mianzhen", false);
        is_internet_fast_check = getIntent().getBooleanExtra("is_internet_fast_check",false);
        initView();
        initData();
        initEvent();

    }


    @Override
    public void initView() {
        lay_sfxm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The current extra-fee list goes out as JSON so the fee screen opens with the
                // existing selection. Request code 46 identifies that screen's result.
                Intent intent = new Intent(mContext,OrtherFeeListActivity.class);
                intent.putExtra("check_in_id",check_in_id);
                intent.putExtra("sfxm_init",JsonUtils.x2json(list_sfxm));
                startActivityForResult(intent, ADD_SFXM);
            }
        });
        // Any change to the sex text re-evaluates whether the yjs field is shown.
        tvSex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setVisible_yjs();

            }
        });
        ivClearYfXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyYfXy.setText("");
                etKeyYfXy.requestFocus();
                HelpUtils.showSoftInput(mContext, etKeyYfXy);
            }
        });
        //关键词搜索
        etKeyYfXy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the search box holds text. Every edit,
                // including a clear, runs a new search.
                if (s.toString().length() > 0) {
                    ivClearYfXy.setVisibility(View.VISIBLE);
                } else {
                    ivClearYfXy.setVisibility(View.GONE);
                }
                //搜索
                searchYFXy();
            }
        });
        //键盘搜索
        etKeyYfXy.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下回车键时触发
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchYFXy();
                    return true;
                }
                return false;
            }
        });
        ivClearYf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyYf.setText("");
                etKeyYf.requestFocus();
                HelpUtils.showSoftInput(mContext, etKeyYf);
            }
        });
        //关键词搜索
        etKeyYf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearYf.setVisibility(View.VISIBLE);
                } else {
                    ivClearYf.setVisibility(View.GONE);
                }
                //搜索
                searchYF();
            }
        });
        //键盘搜索
        etKeyYf.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下回车键时触发
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchYF();
                    return true;
                }
                return false;
            }
        });
        /*费用查询*/
        btnSeePrice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getJGFee();
            }
        });


        // The clinic picker starts hidden. The close icon only hides it again.
        layTenantList.setVisibility(View.GONE);
        tvZsSelTitle.setText("选择诊所");
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                layTenantList.setVisibility(View.GONE);
            }
        });
        //输入框限制
        InputFilterUtils.setEditTextValueAndInputFilter(etName,"",InputFilterUtils.EditTextType.NAME);
        InputFilterUtils.setEditTextValueAndInputFilter(etAge,"",InputFilterUtils.EditTextType.AGE);

        // For internet fast checks, the free-text diagnosis fields (Western, Chinese and tvMs5)
        // are replaced by pickers.
        if (is_internet_fast_check){
            //诊断相关的
            etDiagnosis.setVisibility(View.GONE);
            btnChooseZd.setVisibility(View.VISIBLE);

            etDiagnosisZy.setVisibility(View.GONE);
            btnChooseZdZy.setVisibility(View.VISIBLE);

            tvMs5.setVisibility(View.GONE);
            btnChooseZdTj.setVisibility(View.VISIBLE);
        }

        if ("1".equals(DemoApplication.is_show_trade)) {
            layCbImg.setVisibility(View.GONE);
        } else {
            layCbImg.setVisibility(View.GONE);
        }
        if (DemoApplication.getInstance().isThirdPoint()) {
            tvZnfz.setText("专家问诊");

        }
        // A null title leaves the base title text unchanged.
        if (title_str != null) {
            tvBaseTitle.setText(title_str);
        }
        // When a bill id is passed, the patient is already fixed. The chooser is made INVISIBLE
        // rather than GONE so it keeps its space, and history becomes available.
        if (!TextUtils.isEmpty(check_in_id)) {
            ll_choose_user.setVisibility(View.INVISIBLE);
            llHistory.setVisibility(View.VISIBLE);
        }
        // This fires whatever click listener tvLeft holds at this moment. It runs before the
        // adapters below are created, so those fields are still null while the listener runs.
        tvLeft.callOnClick();

        adapter = new MyRecycleAdapter();
        zyChuFangAdapter = new ZYChuFangAdapter();
        xyChuFangAdapter = new XYChuFangAdapter();

        listViewChufangZy.setAdapter(zyChuFangAdapter);
        listViewChufangXy.setAdapter(xyChuFangAdapter);

        adviceListAdapter = new AdviceListAdapter();
        listViewAdvice.setAdapter(adviceListAdapter);

        tjypListAdapter = new TjypListAdapter();
        listViewTjyp.setAdapter(tjypListAdapter);


        fujianListAdapter = new FujianListAdapter();
        // Attachments are laid out four per row.
        listViewFujian.setLayoutManager(new GridLayoutManager(mContext,4));
        listViewFujian.setAdapter(fujianListAdapter);

        xiYaoFangRecycleAdapter = new XiYaoFangRecycleAdapter();
        listViewXyf.setAdapter(xiYaoFangRecycleAdapter);

        /*输入杂费*/
        tvYishifwf.addTextChangedListener(new TextWatcher() {
            // The running total is kept consistent by removing the old fee before an edit and
            // adding the new fee after it. An empty field counts as 0. For example, total 100.00
            // and fee "10" give 90.00 as the base, and typing "15" makes the total 105.00.
            String ysfwf_befor = "0";
            Double newallprice = 0.00d;//去掉之前的杂费后的价格
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ysfwf_befor = s.toString();
                if (TextUtils.isEmpty(ysfwf_befor) || ".".equals(ysfwf_befor)) {
                    ysfwf_befor = "0";
                }
                // This requires tv_all_price and the fee field to hold plain numbers.
                // Double.parseDouble throws on anything else.
                newallprice = HelpUtils.formatDouble2(Double.valueOf(Double.parseDouble(tv_all_price.getText().toString()) - Double.parseDouble(ysfwf_befor)));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ysfwf = s.toString();
                if (TextUtils.isEmpty(ysfwf) || ".".equals(ysfwf)) {
                    ysfwf = "0";
                }
                // newallprice was set from the pre-edit value in beforeTextChanged, so the fee is
                // added exactly once per edit.
                newallprice = newallprice+Double.parseDouble(ysfwf);//加上杂费后的价格
                tv_all_price.setText(HelpUtils.formatFen(""+newallprice));
                ysfwf_befor = s.toString();
            }
        });
        etAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, an age in 岁 that is empty, 1 or 2 is cleared with a prompt
                // to use 月 or 天 instead. Other values are left as typed.
                if (!hasFocus){//年龄小于三岁，单位选择月天，进行提示
                    String unit = tv_age_unit.getText().toString();
                    String age = etAge.getText().toString();
                    if ("岁".equals(unit) &&(TextUtils.isEmpty(age)||"1".equals(age)||"2".equals(age))){
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge,"",InputFilterUtils.EditTextType.AGE);
                        ToastUtil.show("如果小于3岁，请选择“月”或“天”准确填写年龄");
                    }
                }
            }
        });

        //限制输入值
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String unit = tv_age_unit.getText().toString();
                String age = etAge.getText().toString();
                // Integer.parseInt below expects the field to hold only digits. The AGE filter set
                // in initView is what limits the input.
                if (age.length() > 0) {
                    if ("天".equals(unit)) {
                        int d = Integer.parseInt(age);
                        // Day ages are capped at 28 by dropping trailing digits until the value
                        // fits. For example, 45 becomes 4 and 300 becomes 30, then 3.
                        if (d > 28) {
                            while (d > 28) {
                                d = d / 10;
                            }
                            // Rewriting the text here fires this watcher again. The new value is
                            // already within the cap, so the second pass changes nothing and the
                            // recursion stops.
                            InputFilterUtils.setEditTextValueAndInputFilter(etAge,""+d/1,InputFilterUtils.EditTextType.AGE);
                        }
                    } else if ("月".equals(unit)) {
                        int d = Integer.parseInt(age);
                        // Month ages are capped at 35 the same way. For example, 48 becomes 4 and
                        // 360 becomes 36, then 3.
                        if (d > 35) {
                            while (d > 35) {
                                d = d / 10;
                            }

                            InputFilterUtils.setEditTextValueAndInputFilter(etAge,""+d/1,InputFilterUtils.EditTextType.AGE);
                        }
                    }

                }
                //设置游标
                etAge.setSelection(etAge.getText().length());
            }
        });
        // Fields in the right pane share one focus listener. The flag it maintains decides which
        // pane the keyboard handler resizes.
        etRemark.setOnFocusChangeListener(yizhu_focusChangeListener);
        etYouhui.setOnFocusChangeListener(yizhu_focusChangeListener);
        tvYishifwf.setOnFocusChangeListener(yizhu_focusChangeListener);
        etYizhu.setOnFocusChangeListener(yizhu_focusChangeListener);
        etRemark.setOnFocusChangeListener(yizhu_focusChangeListener);

        // Fields in the left pane (diagnosis and history) share the other focus listener.
        etPulse.setOnFocusChangeListener(zhenduan_focusChangeListener);
        etTongue.setOnFocusChangeListener(zhenduan_focusChangeListener);
        etDiagnosis.setOnFocusChangeListener(zhenduan_focusChangeListener);
        etDiagnosisZy.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvHys.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvYjs.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvKxz.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvFzjc.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvLx.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvMs1.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvMs2.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvMs3.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvMs4.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvMs5.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvPresentIllness.setOnFocusChangeListener(zhenduan_focusChangeListener);
        tvChief.setOnFocusChangeListener(zhenduan_focusChangeListener);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int softH) {
                // While a right-pane field has focus, the right scroll is lifted by the keyboard
                // height so the field stays visible above it. The submit bar is hidden so it
                // doesn't sit over the keyboard.
                if (yizhu_foucus) {
                    int h = softH;
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rightScroll.getLayoutParams();
                    mlp.bottomMargin = h;
                    rightScroll.setLayoutParams(mlp);
                    laySubmit.setVisibility(View.GONE);
                }
                // The same adjustment is made for the left pane and its save bar when a left-pane
                // field has focus.
                if (zhenduan_foucus) {
                    int h = softH;
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) scrollViewLeft.getLayoutParams();
                    mlp.bottomMargin = h;
                    scrollViewLeft.setLayoutParams(mlp);
                    laySaveLeft.setVisibility(View.GONE);
                }

            }

            @Override
            public void keyBoardHide(int softH) {
                // Margins and both action bars are restored only if one of the focus flags is set.
                // A keyboard opened from any other field leaves the layout alone.
                if (yizhu_foucus || zhenduan_foucus) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rightScroll.getLayoutParams();
                    mlp.bottomMargin = 0;
                    rightScroll.setLayoutParams(mlp);
                    laySubmit.setVisibility(View.VISIBLE);
                    scrollViewLeft.setLayoutParams(mlp);
                    laySaveLeft.setVisibility(View.VISIBLE);
                }
            }
        });
        //根据是否传了check_in_id，判断可输入手机号的格式
        if(TextUtils.isEmpty(check_in_id)){
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etTel.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }else {
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
            etTel.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void initData() {
        loadInitialize();
        getAttestation();
    }


    /**
     * 查询病历详情
     */
    private void loadCheckInDeatil(String real_tenant_id, String medical_record_id) {
        showProgressDialog();
        NetTool.getApi().get_medical_record(real_tenant_id,medical_record_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // All three checks must pass. Otherwise the reply is ignored without any
                        // message.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                // resp.data is typed only as Object, so it is written back to JSON
                                // and parsed again to get a MedicalRecordForMore.
                                String jsonObject = JsonUtils.x2json(resp.data);
                                medicalRecord = JsonUtils.json2Class(jsonObject, MedicalRecordForMore.class);
                                // Falls back to an empty tenant id when parsing yields null.
                                p_tenant_id = medicalRecord == null ? "" : medicalRecord.p_tenant_id;
                                //请求详情成功
                                reSetViewData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when parsing or redisplay threw above. The recommendation
                            // check is made only for a new record (not imported) whose trimmed
                            // phone number is exactly 11 characters.
                            if (!is_from_load && etTel.getText().toString().trim().length() == 11) {//如果是新建，判断是否有推荐信息
                                init_recommend_status(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is closed on both the data and error paths.
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });

    }

    /**
     * Fills the form from medicalRecord. The first few blocks check medicalRecord for null, but
     * from the health-card check onward it is read directly, as are initializeInfo and both
     * prescription adapters, so all of them must be set before this runs.
     */
    private void reSetViewData() {
        if (medicalRecord != null && medicalRecord.treat_list != null) {
            list_sfxm = medicalRecord.treat_list;
            if (list_sfxm.size() > 0) {
                // The label shows the count of added treatment items, for example "已加3项". An empty
                // list clears the label.
                tv_sfxm.setText("已加" + list_sfxm.size() + "项");
            } else {
                tv_sfxm.setText("");
            }


            showAllPrice();
        }

        if (medicalRecord != null && medicalRecord.billing_details != null && medicalRecord.billing_details.orther_amount != null) {
            tvQitafei.setText("" + medicalRecord.billing_details.orther_amount);

        }

        if (medicalRecord != null && medicalRecord.discount_amount != null) {
            etYouhui.setText("" + medicalRecord.discount_amount);

        }

        //显示诊断跟踪
        if (medicalRecord != null && "1".equals(medicalRecord.is_doctor_follow)) {
            imgZdgz.setVisibility(View.VISIBLE);
        } else {
            imgZdgz.setVisibility(View.GONE);
        }

        if (isXswz && medicalRecord != null && medicalRecord.check_means != null && "video".equals(medicalRecord.check_means.means) && "1".equals(medicalRecord.check_means.enter_status)) {
            clVideo.setVisibility(View.VISIBLE);
            tvVideoMsg.setText(String.format("%s邀请您进入视频", medicalRecord.record.person_name));
        }


        // For image-text visits the video bar is hidden. A new click listener replaces the old one
        // on every call.
        if (isXswz && medicalRecord != null && medicalRecord.check_means != null && "img_text".equals(medicalRecord.check_means.means) && "1".equals(medicalRecord.check_means.enter_status)) {
            clVideo.setVisibility(View.GONE);
            clChat.setVisibility(View.VISIBLE);
            btnGotoTw.setText(String.format("%s邀请您进入图文聊天", medicalRecord.record.person_name));
            clChat.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    gotoChat();
                }
            });
        }


        if ("1".equals(medicalRecord.is_show_health_card_rala_meds)) {
            btnTjypLeft.setVisibility(View.VISIBLE);
        }


        if ("1".equals(medicalRecord.is_internet)) {
            is_internet_fast_check = true;
        }

        //判断CID是否存在，分开输入法功能 11位数字或者文本
        if (TextUtils.isEmpty(check_in_id)) {
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etTel.setInputType(InputType.TYPE_CLASS_NUMBER);//输入类型是2
        } else {
            etTel.setMaxLines(1);
            etTel.setSingleLine(true);
            etTel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(128)});
            etTel.setInputType(InputType.TYPE_CLASS_TEXT);//文本输入类型是1
        }


        // The discount is shown as a percent, so 100 is shown as "100%".
        member_discount = medicalRecord.discount;
        tvZhekou.setText(member_discount + "%");

        if (medicalRecord.record != null && !not_bind_person) {
            person_id = medicalRecord.record.person_id;
            customer_id = medicalRecord.record.customer_id;
            //设置成名字过滤器
            InputFilterUtils.setEditTextValueAndInputFilter(etName, medicalRecord.record.person_name, InputFilterUtils.EditTextType.NAME);
            tvSex.setText(medicalRecord.record.person_sex);

            // The age is parsed as a double and truncated, so "35.0" gives 35 and "2.9" gives 2.
            // If parsing fails, the age unit is skipped as well, because it is set inside the same
            // try.
            try {
                if (!TextUtils.isEmpty(medicalRecord.record.person_age)) {
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, "" + (int) Double.parseDouble(medicalRecord.record.person_age), InputFilterUtils.EditTextType.AGE);
                }
                if (!TextUtils.isEmpty(medicalRecord.record.person_age_unit)) {
                    tv_age_unit.setText(medicalRecord.record.person_age_unit);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            etTel.setText(medicalRecord.record.mobile_phone);
            tvTel.setText(HelpUtils.getPhoneTM(medicalRecord.record.mobile_phone));

        }


        if (medicalRecord.record != null) {
            if (medicalRecord.record.ill != null) {
                ill_id = medicalRecord.record.ill.symp_id;
            }

            // A non-empty ill_ids takes priority over ill.symp_id.
            if (!TextUtils.isEmpty(medicalRecord.record.ill_ids)) {
                ill_id = medicalRecord.record.ill_ids;
            }
            ill_name = medicalRecord.record.diagnosis;


            tvChief.setText(medicalRecord.record.chief == null ? "" : medicalRecord.record.chief);
            tvPresentIllness.setText(medicalRecord.record.present_illness == null ? "" : medicalRecord.record.present_illness);
            tvKxz.setText(medicalRecord.record.current_symps == null ? "" : medicalRecord.record.current_symps);
            tvFzjc.setText(medicalRecord.record.assist_check == null ? "" : medicalRecord.record.assist_check);

            tvChooseZdZy.setText(medicalRecord.record.tcm_diagnosis == null ? "" : medicalRecord.record.tcm_diagnosis);
            etDiagnosisZy.setText(medicalRecord.record.tcm_diagnosis == null ? "" : medicalRecord.record.tcm_diagnosis);
            tvLx.setText(medicalRecord.record.curative == null ? "" : medicalRecord.record.curative);
            tvMs1.setText(medicalRecord.record.description1 == null ? "" : medicalRecord.record.description1);
            tvMs2.setText(medicalRecord.record.description2 == null ? "" : medicalRecord.record.description2);
            tvMs3.setText(medicalRecord.record.description3 == null ? "" : medicalRecord.record.description3);
            tvMs4.setText(medicalRecord.record.description4 == null ? "" : medicalRecord.record.description4);
            tvMs5.setText(medicalRecord.record.description5 == null ? "" : medicalRecord.record.description5);
            // The 调 selector text mirrors description5, the same value as tvMs5.
            tvChooseZdTj.setText(medicalRecord.record.description5 == null ? "" : medicalRecord.record.description5);


            // When continuing from a loaded record, these history fields and the remark keep what
            // is already in the form instead of being overwritten.
            if (!is_from_load) {
                tvHys.setText(medicalRecord.record.marital_history == null ? "" : medicalRecord.record.marital_history);
                tvYjs.setText(medicalRecord.record.menstrual_history == null ? "" : medicalRecord.record.menstrual_history);
                tvJzHistory.setText(medicalRecord.record.family_history == null ? "" : medicalRecord.record.family_history);
                if (!TextUtils.isEmpty(medicalRecord.record.initial_diag)) {
                    tvCzZhenduan.setText(medicalRecord.record.initial_diag);
                } else {
                    tvCzZhenduan.setText("");
                }

                tvPersonHistory.setText(medicalRecord.record.personal_history == null ? "" : medicalRecord.record.personal_history);

                tvMedicalHistory.setText(medicalRecord.record.medical_history == null ? "" : medicalRecord.record.medical_history);
                tvAllergicHistory.setText(medicalRecord.record.allergic_history == null ? "" : medicalRecord.record.allergic_history.toString());
                tv_choose_zhuan_gui.setText(medicalRecord.record.turn_over == null ? "" : medicalRecord.record.turn_over);


                etRemark.setText(medicalRecord.remark == null ? "" : medicalRecord.remark);
            }

            //过敏史为空时显示“无”
            if (TextUtils.isEmpty(tvAllergicHistory.getText().toString())) {
                tvAllergicHistory.setText("无");
            }

            tvCheckUp.setText(medicalRecord.record.check_up == null ? "" : medicalRecord.record.check_up);
            etTongue.setText(medicalRecord.record.tongue == null ? "" : medicalRecord.record.tongue);
            etPulse.setText(medicalRecord.record.pulse == null ? "" : medicalRecord.record.pulse);
            etDiagnosis.setText(medicalRecord.record.diagnosis == null ? "" : medicalRecord.record.diagnosis);
            tvDialectical.setText(medicalRecord.record.dialectical == null ? "" : medicalRecord.record.dialectical);
            tvTherapy.setText(medicalRecord.record.therapy == null ? "" : medicalRecord.record.therapy);
        }


        if (!TextUtils.isEmpty(medicalRecord.advice)) {
            etYizhu.setText(medicalRecord.advice);
        }


        // The default advice is used only when the field is still empty after the record's own
        // advice.
        if (!TextUtils.isEmpty(initializeInfo.advice_default) && TextUtils.isEmpty(etYizhu.getText().toString())) {
            etYizhu.setText(initializeInfo.advice_default);
        }

        xycfList.clear();
        // There is always at least one western prescription row, even when the record has none.
        if (medicalRecord.xy_arr_drug == null || medicalRecord.xy_arr_drug.size() <= 0) {
            //没有西药处方时添加一个空处方
            addXYcf();
        } else {
            // Only the first western prescription is kept. The detail lists of all later ones are
            // appended into its xycf_mx, so the list shows one merged prescription. This changes
            // the object inside medicalRecord.xy_arr_drug as well.
            xycfList.add(medicalRecord.xy_arr_drug.get(0));
            // If any xycf_mx is null, addAll throws and the remaining prescriptions are left
            // unmerged. The caught exception does not undo what was already appended.
            try {
                for (int i = 0; i < medicalRecord.xy_arr_drug.size(); i++) {
                    if (i > 0) {
                        xycfList.get(0).xycf_mx.addAll(medicalRecord.xy_arr_drug.get(i).xycf_mx);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every source entry is blanked, including entry 0, which is the same object now in
            // xycfList.
            if (is_from_load) {
                for (int i = 0; i < medicalRecord.xy_arr_drug.size(); i++) {
                    medicalRecord.xy_arr_drug.get(i).his_records_xycf_id = "";
                }
            }
        }
        xyChuFangAdapter.notifyDataSetChanged();


        zycfList.clear();
        if (medicalRecord.zy_arr_drug == null || medicalRecord.zy_arr_drug.size() <= 0) {
            addZycf();
        } else {
            zycfList.addAll(medicalRecord.zy_arr_drug);
            // The ids are blanked on the list entries, which are the same objects held in
            // medicalRecord.zy_arr_drug.
            if (is_from_load) {
                for (int i = 0; i < zycfList.size(); i++) {
                    zycfList.get(i).his_records_zycf_id = "";
                }
            }
        }
        zyChuFangAdapter.notifyDataSetChanged();
        calculatePrice();

        // The service fee, and ysfwf_init as its starting value, are taken from the record only
        // for a new visit.
        if (!is_from_load) {
            try {
                if (medicalRecord.billing_details != null) {
                    tvYishifwf.setText("" + medicalRecord.billing_details.doc_service_fee);
                    ysfwf_init = "" + medicalRecord.billing_details.doc_service_fee;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saving is required only when there is neither diagnosis text nor an ill_id.
        if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim()) && TextUtils.isEmpty(ill_id)) {
            need_click_save = true;
        } else {
            need_click_save = false;
        }

        //有舌诊报告时显示查看按钮
        if (medicalRecord.tongue_examine != null && !TextUtils.isEmpty(medicalRecord.tongue_examine.out_id)) {
            outId = medicalRecord.tongue_examine.out_id;
            btnSeeSzbg.setVisibility(View.VISIBLE);
        }
        // This has to run after the tongue-report block above, because a loaded record undoes it.
        // outId is cleared and the button hidden even if a report was found, and need_click_save
        // is forced back to true.
        if (is_from_load) {
            need_click_save = true;
            outId = null;
            btnSeeSzbg.setVisibility(View.GONE);
            ll_zjtj_all.setVisibility(View.GONE);
        } else {
            //如果是刷脸支付并且是线上就不显示价格明细
            if (DemoApplication.getInstance().loginUser.face_recognition_logo != null && "1".equals(DemoApplication.getInstance().loginUser.face_recognition_logo)
            ) {
                if (medicalRecord != null && "线上".equals(medicalRecord.check_type)) {
                    layPriceMingxi.setVisibility(View.GONE);
                }
            }
        }

        // The order decides check_type. Face-to-face is applied first. An unbound person then gets
        // the remembered this_check_type back, while a bound person's value is remembered instead.
        // The internet flag is applied last, so it overrides both.
        if (is_mianzhen) {
            medicalRecord.check_type = "面诊";
        }

        if (not_bind_person) {
            medicalRecord.check_type = this_check_type;
        } else {
            this_check_type = medicalRecord.check_type;
        }

        if (is_internet_fast_check) {
            medicalRecord.check_type = "线上";
        }

        //线上问诊时改为选择诊断的模式
        if ("线上".equals(medicalRecord.check_type) || btnChooseZd.getVisibility() == View.VISIBLE) {
            etDiagnosis.setVisibility(View.GONE);
            btnChooseZd.setVisibility(View.VISIBLE);

            etDiagnosisZy.setVisibility(View.GONE);
            btnChooseZdZy.setVisibility(View.VISIBLE);

            tvMs5.setVisibility(View.GONE);
            btnChooseZdTj.setVisibility(View.VISIBLE);

            more_diag = null;
            String diagnosisStr = "";
            if (!TextUtils.isEmpty(medicalRecord.record.diagnosis)) {
                String[] diagnosis = medicalRecord.record.diagnosis.split("，");
                List<Map<String, String>> zdMaps = new ArrayList<Map<String, String>>();

                if (diagnosis != null && diagnosis.length > 0 && !TextUtils.isEmpty(medicalRecord.record.icd_code)) {
                    String[] icds = medicalRecord.record.icd_code.split("，");
                    if (icds != null && icds.length > 0) {
                        // Diagnoses and ICD codes are paired by position after splitting on the
                        // full-width comma. diagnosis must have at least as many entries as
                        // icd_code, and diagnoses beyond the ICD count are dropped. For example,
                        // "A，B，C" with "X，Y" gives "A，B" and two maps.
                        for (int i = 0; i < icds.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("diagnosis", diagnosis[i]);
                            map.put("icd", icds[i]);
                            zdMaps.add(map);
                            if (i == icds.length - 1) {
                                diagnosisStr = diagnosisStr + diagnosis[i];
                            } else {
                                diagnosisStr = diagnosisStr + diagnosis[i] + "，";
                            }

                            Log.e("diagnosis", "diagnosis = " + diagnosisStr);
                        }
                    }
                }

                if (zdMaps.size() > 0) {
                    more_diag = JsonUtils.x2json(zdMaps);

                }
            }
            tvChooseZd.setText(diagnosisStr);
            etDiagnosis.setText(diagnosisStr);

            more_diag_tj = null;
            String diagnosisTjStr = "";
            if (!TextUtils.isEmpty(medicalRecord.record.description5)) {
                String[] diagnosis = medicalRecord.record.description5.split("，");
                List<Map<String, String>> zdMaps = new ArrayList<Map<String, String>>();

                if (diagnosis != null && diagnosis.length > 0 && !TextUtils.isEmpty(medicalRecord.record.tj_icd_code)) {
                    String[] icds = medicalRecord.record.tj_icd_code.split("，");
                    if (icds != null && icds.length > 0) {
                        // Same positional pairing as above, between description5 and tj_icd_code.
                        for (int i = 0; i < icds.length; i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("diagnosis", diagnosis[i]);
                            map.put("icd", icds[i]);
                            zdMaps.add(map);
                            if (i == icds.length - 1) {
                                diagnosisTjStr = diagnosisTjStr + diagnosis[i];
                            } else {
                                diagnosisTjStr = diagnosisTjStr + diagnosis[i] + "，";
                            }

                            Log.e("diagnosis", "diagnosis_tj = " + diagnosisTjStr);
                        }
                    }
                }

                if (zdMaps.size() > 0) {
                    more_diag_tj = JsonUtils.x2json(zdMaps);

                }
            }
            tvChooseZdTj.setText(diagnosisTjStr);
            tvMs5.setText(diagnosisTjStr);
        }

    }
    /**
     * Needs the "person_id" extra; its absence is passed through as null.
     */
    private void loadPersonInfo() {
        NetTool.getApi()
                .load_patient_info(DemoApplication.getInstance().loginUser.tenant_id
                        , getIntent().getStringExtra("person_id")
                        , DemoApplication.getInstance().loginUser.doctor_id
                        , "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        // Both status and encode must match. Any other response is dropped without
                        // a message.
                        if ("success".equals(ret.status) && "200".equals(ret.encode)) {
                            if (ret.data != null) {
                                try {
                                    // data is untyped, so it is turned into JSON and back into a
                                    // map. Without an "info" key, user and the screen stay
                                    // unchanged.
                                    Map<String, Object> map = JsonUtils.json2Map(JsonUtils.x2json(ret.data));
                                    if (map.containsKey("info")) {
                                        user = JsonUtils.json2Class(JsonUtils.x2json(map.get("info")), PatientItem.class);
                                        reSetUser();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    private void loadInitialize(){
        showProgressDialog();
        NetTool.getApi()
                .loadInitialize(DemoApplication.getInstance().loginUser.tenant_id
                        , DemoApplication.getInstance().loginUser.doctor_id, check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> ret) {
                        // The dialog is closed before any status check so it also closes on a
                        // failure status; onError closes it too.
                        dismissProgressDialog();
                        if("success".equals(ret.status) && "200".equals(ret.encode) && ret.data != null){
                            try {
                                initializeInfo = JsonUtils.json2Class(JsonUtils.x2json(ret.data), InitializeResp.class);
                                reSetInitializeInfo();
                            }catch (Exception ex){
                                ex.printStackTrace();
                                ToastUtil.show("初始化异常");
                            }
                            // Only a new record (empty check_in_id) gets a preset turn-over value:
                            // the first non-null item with is_default equal to 1, so later default
                            // items are ignored.
                            if(TextUtils.isEmpty(check_in_id)){
                                // initializeInfo stays null or keeps its earlier value if parsing
                                // above threw; the flow below still runs after the toast.
                                if((initializeInfo != null) && initializeInfo.turn_over_list != null){
                                    for(InitializeResp.TurnOverList item : initializeInfo.turn_over_list) {
                                        if (item != null && 1 == item.is_default){
                                            tv_choose_zhuan_gui.setText(item.value);
                                            break;
                                        }
                                    }
                                }
                            }
                            // An empty check_in_id with is_from_load false means a new record, so
                            // only patient details are fetched. Every other case loads an existing
                            // record and then locks the patient fields.
                            if(TextUtils.isEmpty(check_in_id) && !is_from_load){
                                if(getIntent().hasExtra("person_id")){
                                    // 有患者信息，加载患者信息
                                    loadPersonInfo();
                                }
                            }else{
                                // When loading from another case, the record id comes from the
                                // "check_in_id_load" extra, and the current check_in_id is passed
                                // as the target.
                                if(is_from_load){
                                    doc_call_case(DemoApplication.getInstance().loginUser.doctor_id
                                            , getIntent().getStringExtra("check_in_id_load")
                                            , check_in_id);
                                }else{
                                    loadCheckInDeatil(check_in_id, null);
                                }
                                disableUserEdit();
                            }
                        }else{
                            ToastUtil.show(ret.msg);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code as long as data is present, and sits outside the else-if chain
        // below. It replaces all items of the prescription at postion_bjyc_xy.
        if (requestCode == 3 && data != null) {
            xycfList.get(postion_bjyc_xy).xycf_mx.clear();
            List<XiyaoBean> list_xy = (ArrayList<XiyaoBean>) data.getSerializableExtra("choosed_yaopin");
            for (int i = 0; i < list_xy.size(); i++) {
                // Items without num_value get the bare number copied there and the unit appended
                // to num, e.g. "5" with "mg" gives num_value "5" and num "5mg".
                if (TextUtils.isEmpty(list_xy.get(i).getNum_value())) {
                    String str = list_xy.get(i).getNum();
                    list_xy.get(i).setNum_value(str);
                    list_xy.get(i).setNum(list_xy.get(i).getNum_value() + list_xy.get(i).getUnit());
                }
            }
            xycfList.get(postion_bjyc_xy).xycf_mx.addAll(list_xy);
            xyChuFangAdapter.notifyDataSetChanged();
            calculatePrice();
        }
        // The result code is not checked; moving to PlanBListActivity depends only on
        // DemoApplication.isOk.
        if (requestCode == WENZHENDAN) {
            if (DemoApplication.isOk) {
                startActivity(new Intent(this, PlanBListActivity.class));
                finish();
            }
        } else if (requestCode == SELECT_USER) {//选择患者
            if (resultCode == RESULT_OK) {
                user = (PatientItem) data.getExtras().getSerializable("USER");
                reSetUser();
            }
        } else if (requestCode == SELECT_HISTORY) {
            if (resultCode == RESULT_OK && data != null) {
                is_from_load = data.getBooleanExtra("is_from_load", false);
                String check_p_id = data.getStringExtra("check_in_id_load");
                // Set before doc_call_case runs, so it is already true during that call.
                not_bind_person = true;
                doc_call_case(DemoApplication.getInstance().loginUser.doctor_id, check_p_id, check_in_id);
            }
            // Result code 11 opens the read-only check detail under the same request code 220, so
            // its result comes back through this branch.
            if (resultCode == 11) {
                //选择检验单
                Intent intent = new Intent(mContext, CheckDetailReadOnlyActivity.class);
                intent.putExtra("is_select_his", true);//是否是从his加载过来
                intent.putExtra("person_id", person_id);
                startActivityForResult(intent, SELECT_HISTORY);
            }
        } else if (requestCode == NOT_PRESCRIBE_REASON_REQUESTC_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    not_prescribe_reason = data.getStringExtra("NOT_PRESCRIBE_REASON_PARAM");
                    submit();
                }
            }
        } else if (requestCode == SELECT_MEDI) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("MEDICINAL")) {
                    String MEDICINALS = data.getStringExtra("MEDICINAL");
                    String qty_num = data.getStringExtra("qty_num");//中成药数量
                    if (!TextUtils.isEmpty(MEDICINALS)) {
                        List<MedicinalItem> medicinalList = JsonUtils.json2List(MEDICINALS, MedicinalItem.class);
                        List<MedicinalItem> tempList = new ArrayList<>();
                        if (medicinalList != null) {//防止序列化失败
                            // Keeps only entries whose qty parses as a double. The parsed value is
                            // unused, so this step only filters: an empty qty or text like "abc"
                            // is dropped, and a null list leaves tempList empty.
                            for (int i = 0; i < medicinalList.size(); i++) {
                                if (!TextUtils.isEmpty(medicinalList.get(i).qty)) {
                                    try {
                                        double num = Double.parseDouble(medicinalList.get(i).qty);
                                        tempList.add(medicinalList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Copies the bare number into num_value and appends the unit to num, e.g.
                        // num "10" with unit "g" gives num_value "10" and num "10g".
                        for (int i = 0; i < tempList.size(); i++) {
                            if (TextUtils.isEmpty(tempList.get(i).num_value)) {
                                String str = tempList.get(i).num;
                                tempList.get(i).num_value = str;
                                tempList.get(i).num += tempList.get(i).unit;
                            } else {
                                // Skipped when num already contains the unit, so a second pass
                                // over "10g" does not produce "10gg".
                                if (tempList.get(i).num == null || tempList.get(i).num.contains(tempList.get(i).unit)) {//防止一个数字加两次单位的问题
                                } else {
                                    String str = tempList.get(i).num;
                                    tempList.get(i).num_value = str;
                                    tempList.get(i).num += tempList.get(i).unit;
                                }
                            }
                        }


                        // A non-null qty_num marks an import; otherwise the result edits the
                        // prescription at postion_bjyc_zy.
                        if (qty_num != null) {//说明是导入的中成药
                            String npx_mx = data.getStringExtra("xy_mx");//成药数据
                            String zy_qty = data.getStringExtra("zy_qty");//中成药数量
                            String phar_tenant_name = data.getStringExtra("pahr_tenant_name");
                            String phar_tenant_id = data.getStringExtra("phar_tenant_id");
                            String globally_unique_identifier = data.getStringExtra("globally_unique_identifier");
                            if (zy_qty != null) {
                                zy_qty_list = JsonUtils.json2List(zy_qty, String.class);
                            }
                            // Imported items go into the last entry of zycfList, not the one at
                            // postion_bjyc_zy, and zycfList must be non-empty here. With
                            // isThirdPoint() they replace the existing items and
                            // globally_unique_identifier is set; otherwise they are appended.
                            if (tempList.size() > 0) {//中药处方
                                if (DemoApplication.getInstance().isThirdPoint()) {
                                    zycfList.get(zycfList.size() - 1).globally_unique_identifier = globally_unique_identifier;
                                    zycfList.get(zycfList.size() - 1).zycf_mx.clear();
                                    zycfList.get(zycfList.size() - 1).zycf_mx.addAll(tempList);
                                    zycfList.get(zycfList.size() - 1).ill_id = ill_id;
                                } else {
                                    zycfList.get(zycfList.size() - 1).zycf_mx.addAll(tempList);
                                    zycfList.get(zycfList.size() - 1).ill_id = ill_id;
                                }
                                // Every import overwrites these fields with fixed defaults:
                                // decoction "1", 14 bags, and the usage and taking instructions
                                // below.
                                zycfList.get(zycfList.size() - 1).phar_tenant_name = phar_tenant_name;
                                zycfList.get(zycfList.size() - 1).phar_tenant_id = phar_tenant_id;
                                zycfList.get(zycfList.size() - 1).qty = qty_num;
                                zycfList.get(zycfList.size() - 1).need_decoction = "1";//需要煎制的
                                zycfList.get(zycfList.size() - 1).bag_qty = "14";//煎制数量  默认值设为14
                                zycfList.get(zycfList.size() - 1).fangan_usage = "内服中药";
                                zycfList.get(zycfList.size() - 1).take_meds_point = "早饭前晚饭后半小时温服。";
                                //再次检查去重
                                try {
                                    // Pairwise dedup by med_name. When a later entry has the same
                                    // name, the entry at i is removed and i steps back, so the
                                    // last occurrence of each name survives. For example, [A, B,
                                    // A] becomes [B, A]. A null med_name throws, the catch
                                    // swallows it, and the pass ends with any remaining duplicates
                                    // still in place.
                                    for (int i = 0; i < zycfList.get(zycfList.size() - 1).zycf_mx.size(); i++) {//用冒泡实现去重
                                        for (int j = i + 1; j < zycfList.get(zycfList.size() - 1).zycf_mx.size(); j++) {//利用两层循环判断，将重复的删除
                                            if (zycfList.get(zycfList.size() - 1).zycf_mx.get(i).med_name.equals(zycfList.get(zycfList.size() - 1).zycf_mx.get(j).med_name)) {
                                                zycfList.get(zycfList.size() - 1).zycf_mx.remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (npx_mx != null) {//西药处方
                                Log.e("npx_mx", "npx_mx = " + npx_mx);
                                List<XiyaoBean> xy_temp_list = JsonUtils.json2List(npx_mx, XiyaoBean.class);
                                if (xy_temp_list != null && xy_temp_list.size() > 0) {
                                    for (int i = 0; i < xy_temp_list.size(); i++) {
                                        if (!TextUtils.isEmpty(xy_temp_list.get(i).getQty())) {
                                            // qty is truncated to int for num_incart, e.g. "2.7"
                                            // gives 2. A non-numeric qty is not caught here.
                                            xy_temp_list.get(i).setNum_incart((int) Double.parseDouble(xy_temp_list.get(i).getQty()));
                                        }
                                        if (TextUtils.isEmpty(xy_temp_list.get(i).getNum_value())) {
                                            String str = xy_temp_list.get(i).getNum();
                                            xy_temp_list.get(i).setNum_value(str);
                                            xy_temp_list.get(i).setNum(str + xy_temp_list.get(i).getUnit());
                                        } else {
                                            if (xy_temp_list.get(i).getNum() == null || xy_temp_list.get(i).getNum().contains(xy_temp_list.get(i).getUnit())) {//防止一个数字加两次单位的问题
                                            } else {
                                                String str = xy_temp_list.get(i).getNum();
                                                xy_temp_list.get(i).setNum_value(str);
                                                xy_temp_list.get(i).setNum(str + xy_temp_list.get(i).getUnit());
                                            }
                                        }
                                    }
                                    // Appended to the last entry of xycfList, which must exist.
                                    xycfList.get(xycfList.size() - 1).xycf_mx.addAll(xy_temp_list);

                                    //再次检查去重
                                    try {
                                        // Same dedup as for zycfList: the last occurrence of each
                                        // getMed_name() is kept, e.g. [A, B, A] becomes [B, A].
                                        for (int i = 0; i < xycfList.get(xycfList.size() - 1).xycf_mx.size(); i++) {//用冒泡实现去重
                                            for (int j = i + 1; j < xycfList.get(xycfList.size() - 1).xycf_mx.size(); j++) {//利用两层循环判断，将重复的删除
                                                if (xycfList.get(xycfList.size() - 1).xycf_mx.get(i).getMed_name()
                                                        .equals(xycfList.get(xycfList.size() - 1).xycf_mx.get(j).getMed_name())) {
                                                    xycfList.get(xycfList.size() - 1).xycf_mx.remove(i);
                                                    i--;
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        } else {//用户手动填写的
                            // A manual edit replaces the whole item list of the prescription at
                            // postion_bjyc_zy.
                            zycfList.get(postion_bjyc_zy).zycf_mx.clear();
                            for (int i = 0; i < tempList.size(); i++) {
                                if (!TextUtils.isEmpty(tempList.get(i).qty)) {
                                    try {
                                        double num = Double.parseDouble(tempList.get(i).qty);
                                        zycfList.get(postion_bjyc_zy).zycf_mx.add(tempList.get(i));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Both adapters are refreshed because the import path can change both
                        // lists.
                        xyChuFangAdapter.notifyDataSetChanged();
                        zyChuFangAdapter.notifyDataSetChanged();
                    }

                    if (data.hasExtra("zy_diag")) {
                        tvDialectical.setText(data.getStringExtra("zy_diag"));
                    }
                    if (data.hasExtra("zy_treatment")) {
                        tvTherapy.setText(data.getStringExtra("zy_treatment"));
                    }
                    // getStringExtra returns null for a missing extra, so these three fields are
                    // overwritten on every result. They become null when no template was sent.
                    zycfList.get(postion_bjyc_zy).zy_mb_id = data.getStringExtra("mb_id");
                    zycfList.get(postion_bjyc_zy).zy_mb_name = data.getStringExtra("mb_name");
                    zycfList.get(postion_bjyc_zy).mb_price = data.getStringExtra("mb_price");

                    if (data.hasExtra("map_info")) {
                        //导入模板处理
                        HashMap<String, Object> dataMap = (HashMap<String, Object>) data.getSerializableExtra("map_info");
                        android.util.Log.e("onActivityResult: ", "map_info = " + JsonUtils.x2json(dataMap));
                        if (dataMap != null) {
                            // frequency is cleared first, so a template without one drops the old
                            // value. The fields below keep their previous value when the map lacks
                            // them.
                            zycfList.get(postion_bjyc_zy).frequency = null;
                            if (dataMap.get("frequency") != null && !TextUtils.isEmpty(dataMap.get("frequency").toString())) {
                                zycfList.get(postion_bjyc_zy).frequency = dataMap.get("frequency").toString();
                            }
                            if (dataMap.get("usage") != null && !TextUtils.isEmpty(dataMap.get("usage").toString())) {
                                zycfList.get(postion_bjyc_zy).usage = dataMap.get("usage").toString();
                            }
                            if (dataMap.get("qty_usage") != null && !TextUtils.isEmpty(dataMap.get("qty_usage").toString())) {
                                zycfList.get(postion_bjyc_zy).qty_usage = dataMap.get("qty_usage").toString();
                            }
                            if (dataMap.get("advice") != null && !TextUtils.isEmpty(dataMap.get("advice").toString())) {
                                zycfList.get(postion_bjyc_zy).advice = dataMap.get("advice").toString();
                                etYizhu.setText(dataMap.get("advice").toString());
                            }
                            // A total_qty of "0" is ignored, so the current qty stays.
                            if (dataMap.get("total_qty") != null && !TextUtils.isEmpty(dataMap.get("total_qty").toString()) && !"0".equals(dataMap.get("total_qty").toString())) {
                                zycfList.get(postion_bjyc_zy).qty = dataMap.get("total_qty").toString();
                            }

                            if (dataMap.get("mb_service_fee") != null && !TextUtils.isEmpty(dataMap.get("mb_service_fee").toString())) {
                                zycfList.get(postion_bjyc_zy).mb_service_fee = dataMap.get("mb_service_fee").toString();
                            }
                            if (dataMap.get("need_decoction") != null && !TextUtils.isEmpty(dataMap.get("need_decoction").toString())) {
                                zycfList.get(postion_bjyc_zy).need_decoction = dataMap.get("need_decoction").toString();
                            }
                            // need_decoction is read from the map before this, so decoction_val1
                            // is routed by the template's own mode. "0" goes to qty_agent, "1" to
                            // bag_qty and "2" to pill_qty; any other value only sets
                            // decoction_val1.
                            if (dataMap.get("decoction_val1") != null && !TextUtils.isEmpty(dataMap.get("decoction_val1").toString())) {
                                String decoction_val1 = dataMap.get("decoction_val1").toString();
                                zycfList.get(postion_bjyc_zy).decoction_val1 = decoction_val1;
                                if ("0".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//浸煮
                                    zycfList.get(postion_bjyc_zy).qty_agent = decoction_val1;
                                }
                                if ("1".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//煎制
                                    zycfList.get(postion_bjyc_zy).bag_qty = decoction_val1;
                                }
                                if ("2".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//制成丸剂
                                    zycfList.get(postion_bjyc_zy).pill_qty = decoction_val1;
                                }
                            }
                            // decoction_val2 is always stored, but militer or pill_num take it
                            // only when it is one of the allowed values in cfSpecificationBean. A
                            // non-numeric value in mode "2" throws NumberFormatException, which is
                            // caught, and pill_num stays unchanged.
                            if (dataMap.get("decoction_val2") != null && !TextUtils.isEmpty(dataMap.get("decoction_val2").toString())) {
                                String drop_num = dataMap.get("decoction_val2").toString();
                                zycfList.get(postion_bjyc_zy).decoction_val2 = drop_num;
                                try {
                                    if ("1".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//煎制
                                        List<String> militer_tmp = new ArrayList<>();
                                        for (int i = 0; i < zycfList.get(postion_bjyc_zy).cfSpecificationBean.setting_content.size(); i++) {
                                            militer_tmp.add(zycfList.get(postion_bjyc_zy).cfSpecificationBean.setting_content.get(i).value);
                                        }
                                        if (militer_tmp.contains(drop_num)) {
                                            zycfList.get(postion_bjyc_zy).militer = drop_num;
                                        }
                                    } else if ("2".equals(zycfList.get(postion_bjyc_zy).need_decoction)) {//包装丸剂
                                        int drop_num_int = Integer.parseInt(drop_num);
                                        if (zycfList.get(postion_bjyc_zy).cfSpecificationBean.pill_number.contains(drop_num_int)) {
                                            zycfList.get(postion_bjyc_zy).pill_num = drop_num;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        zyChuFangAdapter.notifyDataSetChanged();
                    }
                    // Without a template id the template service fee is cleared before
                    // calculatePrice runs.
                    if (TextUtils.isEmpty(zycfList.get(postion_bjyc_zy).zy_mb_id)) {
                        zycfList.get(postion_bjyc_zy).mb_service_fee = "";
                    }
                    calculatePrice();
                }
            }
        } else if (requestCode == ADD_DOCTOR_ADVICE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                loadDoctorAdviceList();
            }
        } else if (requestCode == UPFUJIAN) {
            if (resultCode == RESULT_OK) {
                attaches_id_agg = null;
                attaches_id_agg = data.getStringExtra("attaches_id_agg");
                String new_fuJianInitBean = data.getStringExtra("fuJianInitBean");
                String tongueStr_result = data.getStringExtra("tongueStr_result");
                String out_id = data.getStringExtra("out_id");
                if (tongueStr_result != null) {
                    // The new tongue text is joined with a full-width comma and passed through
                    // arr_do. A trailing full-width comma is then stripped, e.g. "A，" becomes "A".
                    String temp = (etTongue.getText().toString() + "，" + tongueStr_result);
                    String mr_tongue = arr_do(temp);
                    etTongue.setText(mr_tongue);
                    if (etTongue.getText().toString().endsWith("，")) {
                        String str = etTongue.getText().toString();
                        etTongue.setText(str.substring(0, str.length() - 1));
                    }
                }
                if (out_id != null) {
                    outId = out_id;
                    btnSeeSzbg.setVisibility(View.VISIBLE);
                }
                // With a check_in_id the attachments are reloaded through get_fujianDatas and the
                // returned fuJianInitBean is not used. Otherwise that JSON rebuilds fujianListAll
                // before showFujian.
                if (check_in_id != null) {
                    get_fujianDatas();
                } else {
                    if (new_fuJianInitBean != null) {
                        fuJianInitBean = JsonUtils.json2Class(new_fuJianInitBean, FuJianInitBean.class);
                        fujianListAll.clear();
                        fujianListAll.addAll(getAllFujianList(fuJianInitBean));
                        showFujian();
                    }
                }
            }
        } else if (requestCode == CHOOSEZD) {
            // The diagnosis pickers (42, 45, 47) answer with result code 12, not RESULT_OK.
            if (resultCode == 12) {
                if (data != null) {
                    more_diag = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag, DiagnosisBean.class);
                    // Joined with full-width commas and no trailing one, e.g. ["A","B","C"] gives
                    // "A，B，C". A null or empty list clears both fields.
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    etDiagnosis.setText(show_string);
                    tvChooseZd.setText(show_string);
                }
            }
        } else if (requestCode == CHECKSET) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String check_result = data.getStringExtra("checkSetInitBean");
                    if (check_result != null) {
                        try {
                            CheckSetInitBean calsseBean = JsonUtils.json2Class(check_result, CheckSetInitBean.class);
                            // Replaces recordsSettingArr as a whole; a parse failure is caught and
                            // the previous settings stay.
                            initializeInfo.recordsSettingArr = calsseBean;
                            bindCheckSet();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == CHOOSEZDZY) {
            if (resultCode == 12) {
                if (data != null) {
                    more_diag_zy = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag_zy, DiagnosisBean.class);
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    etDiagnosisZy.setText(show_string);
                    tvChooseZdZy.setText(show_string);
                }
            }
        } else if (requestCode == ADD_SFXM) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        String sfxm_result = data.getStringExtra("sfxm_result");
                        // If json2List returns null, size() throws and the catch skips the rest,
                        // leaving list_sfxm null and the text and prices unrefreshed. With 3 items
                        // the label reads "已加3项".
                        list_sfxm = JsonUtils.json2List(sfxm_result, SfxmItem.class);
                        if (list_sfxm.size() > 0) {
                            tv_sfxm.setText("已加" + list_sfxm.size() + "项");
                        } else {
                            tv_sfxm.setText("");
                        }
                        showAllPrice();
                        calculatePrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == CHOOSEZDTJ) {
            if (resultCode == 12) {
                if (data != null) {
                    more_diag_tj = data.getStringExtra("sel_list");
                    List<DiagnosisBean> tempList = JsonUtils.json2List(more_diag_tj, DiagnosisBean.class);
                    String show_string = "";
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i == tempList.size() - 1) {
                                show_string += tempList.get(i).diagnosis;
                            } else {
                                show_string += tempList.get(i).diagnosis + "，";
                            }
                        }
                    }
                    tvMs5.setText(show_string);
                    tvChooseZdTj.setText(show_string);
                }
            }
        }
    }


    /**
     * Fills the form from user, which must be non-null. Age comes from age and age_unit when both
     * are present, otherwise it is derived from birthday.
     */
    private void reSetUser(){
        if (!TextUtils.isEmpty(this.person_id = user.person_id)){
            llHistory.setVisibility(View.VISIBLE);
        }
        this.customer_id = user.customer_id;
        InputFilterUtils.setEditTextValueAndInputFilter(etName, user.real_name, InputFilterUtils.EditTextType.NAME);

        tvSex.setText(user.sex);

        if (!TextUtils.isEmpty(user.allergic_history)) {
            tvAllergicHistory.setText(user.allergic_history);
        } else {
            // An empty allergy history shows "无", while the other histories show an empty string.
            tvAllergicHistory.setText("无");
        }

        this.tvJzHistory.setText(user.family_history == null ? "" : user.family_history);

        tvPersonHistory.setText(user.personal_history == null ? "" : user.personal_history);

        tvMedicalHistory.setText(user.medical_history == null ? "" : user.medical_history);

        tvHys.setText(user.marital_history == null ? "" : user.marital_history);
        tvYjs.setText(user.menstrual_history == null ? "" : user.menstrual_history);

        if (!TextUtils.isEmpty(user.age) && !TextUtils.isEmpty(user.age_unit)) {
            tv_age_unit.setText(user.age_unit);
            InputFilterUtils.setEditTextValueAndInputFilter(etAge, user.age, InputFilterUtils.EditTextType.AGE);
        }else {

            String ageAndUnit = HelpUtils.getAgeAndUnit(user.birthday);
            if (!TextUtils.isEmpty(ageAndUnit) && !"未知".equals(ageAndUnit)) {
                // Only 岁, 月 and 天 suffixes are handled; any other non-empty result leaves the age
                // field and unit as they were.
                if (ageAndUnit.endsWith("岁")) {
                    tv_age_unit.setText("岁");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("岁", ""), InputFilterUtils.EditTextType.AGE);

                } else if (ageAndUnit.endsWith("月")) {
                    tv_age_unit.setText("月");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("月", ""), InputFilterUtils.EditTextType.AGE);
                } else if (ageAndUnit.endsWith("天")) {
                    tv_age_unit.setText("天");
                    InputFilterUtils.setEditTextValueAndInputFilter(etAge, ageAndUnit.replace("天", ""), InputFilterUtils.EditTextType.AGE);
                }
            } else {
                InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                tv_age_unit.setText("岁");
            }
        }


        etTel.setText(user.mobile_phone); //手机号码

        tvTel.setText(HelpUtils.getPhoneTM(user.mobile_phone));

        // check_in_id is not set here, so it must be assigned before this runs for editing to be
        // disabled.
        if (!TextUtils.isEmpty(check_in_id)){
            disableUserEdit();
        }
        // For a known person the phone cannot be edited. The raw number stays in etTel, and only
        // the getPhoneTM form in tvTel is visible.
        if (!TextUtils.isEmpty(person_id)) {
            etTel.setEnabled(false);
            etTel.setTextColor(Color.BLACK);
            tvTel.setVisibility(View.VISIBLE);
            etTel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for every view whose id is in this list and routes by R.id below; a listed view with no
     * matching case falls through to default and does nothing.
     */
    @OnClick({2131298280, 2131298355, 2131298357, 2131298551, 2131296389, 2131298400, 2131297515, 2131298364,
            2131296931, 2131298358, 2131298335, 2131298495, 2131297584, 2131296450, 2131296449, 2131298178, 2131298464,
            2131298277, 2131297274, 2131297280, 2131297499, 2131297215, 2131296430, 2131297535, 2131296387, 2131296386,
            2131296381, 2131297275, 2131296379, 2131297414, 2131297092, 2131298174, 2131296441, 2131296440, 2131297279,
            2131296439, 2131296537, 2131296388})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_addcf:
                List<String> list = new ArrayList<>();
                list.add("中药处方");

                // The selector offers only "中药处方", so position 0 is the only choice it can return
                // here.
                HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            addZycf();
                        }
                        if (position == 1) {
                            addXYcf();
                        }

                    }
                });

                break;

            case R.id.cl_video:
                if (!HelpUtils.isFastClick()) {
                    initPermission();

                }

                break;
            case R.id.ll_zjtj: {
                Intent intent1 = new Intent(mContext, TjcfActivity.class);
                // Passes the pharmacy tenant and sign of the newest herbal prescription so the
                // recommendation matches it; with no prescriptions the last_sel_* fallbacks are
                // sent, and they may be null.
                if (zycfList.size() > 0) {
                    intent1.putExtra("phar_tenant_id", zycfList.get(zycfList.size() - 1).phar_tenant_id);
                    intent1.putExtra("last_sel_sign", zycfList.get(zycfList.size() - 1).sign);
                } else {
                    intent1.putExtra("phar_tenant_id", last_sel_phar_id);
                    intent1.putExtra("last_sel_sign", last_sel_sign);
                }
                intent1.putExtra("check_in_id", check_in_id);
                intent1.putExtra("ill_id", ill_id);
                intent1.putExtra("p_tenant_id", p_tenant_id);
                startActivityForResult(intent1, SELECT_MEDI);

                break;
            }


            case R.id.img_checkset:
                // 指标添加
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(this, CheckEditSetActivity.class);

                    // The settings extra is added only once init data has loaded; otherwise the
                    // editor opens without it.
                    if (initializeInfo != null) {
                        if (initializeInfo.recordsSettingArr != null) {
                            intent.putExtra("checkSetInitBean", JsonUtils.x2json(initializeInfo.recordsSettingArr));
                        }
                    }
                    startActivityForResult(intent, CHECKSET);
                }
                break;
            case R.id.btn_ysfwf_tip:
                showTextTips("不在患者端展示", layYishifwf);
                break;
            case R.id.ll_choose_user:
                Intent intent2 = new Intent(mContext, PatientListActivity.class);

                startActivityForResult(intent2, SELECT_USER);
                break;
            case R.id.tv_left:
                llLeft.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                llAddcf.setVisibility(View.GONE);
                tvLeft.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorLeft.setVisibility(View.VISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorRight.setVisibility(View.INVISIBLE);
                // History needs a known patient or check-in, so the entry is hidden when both are
                // empty.
                if (TextUtils.isEmpty(person_id) && TextUtils.isEmpty(check_in_id)) {
                    llHistory.setVisibility(View.GONE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_history:
                Intent intent6 = new Intent(mContext, CheckDetailReadOnlyActivity.class);
                intent6.putExtra("is_select_his", true);
                intent6.putExtra("person_id", person_id);

                startActivityForResult(intent6, SELECT_HISTORY);
                break;
            case R.id.tv_znfz:
                // 智能辅诊

                if (etName.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请输入姓名");
                    return;
                }
                if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())) {
                    ToastUtil.show(getString(R.string.name_illegal_msg));
                    return;
                }
                if (tvSex.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请选择性别");
                    return;
                }

                if (etAge.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请填写年龄");
                    return;
                }

                if (etTel.getText().toString().trim().length() == 0) {
                    ToastUtil.show("请填写手机号");
                    return;
                }
                // Only the length is checked: any 11 trimmed characters pass, and a 10-character
                // number is rejected.
                if (etTel.getText().toString().trim().length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }

                // spus is serialized into the intent below, so it must be filled before the intent
                // is built.
                initSpus();


                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("real_name", etName.getText().toString());
                    jsonObject.put("sex", tvSex.getText().toString());
                    jsonObject.put("mobile_phone", etTel.getText().toString());
                    jsonObject.put("age", etAge.getText().toString());
                    jsonObject.put("age_unit", tv_age_unit.getText().toString());
                    jsonObject.put("check_in_id", check_in_id);
                    // The birthday is derived from the age and its unit, so both must be read
                    // together.
                    jsonObject.put("birthday", HelpUtils.getBirthday(etAge.getText().toString(), tv_age_unit.getText().toString()));
                    jsonObject.put("tenant_id", DemoApplication.getInstance().loginUser.tenant_id);
                    jsonObject.put("doctor_id", DemoApplication.getInstance().loginUser.doctor_id);
                    // Writes mobile_phone a second time with the same value; JSONObject.put
                    // replaces the earlier entry.
                    jsonObject.put("mobile_phone", etTel.getText().toString());
                    jsonObject.put("medical_history", tvMedicalHistory.getText().toString());
                    String allergic_history = tvAllergicHistory.getText().toString().trim();
                    // An empty allergy field is sent as "无" instead of an empty string.
                    jsonObject.put("allergic_history", allergic_history.equals("") ? "无" : allergic_history);
                    // On Android, put with a null value removes the key, so a null customer_id,
                    // person_id or check_in_id is left out of patient_info.
                    jsonObject.put("customer_id", customer_id);
                    jsonObject.put("person_id", person_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String patient_info = jsonObject.toString();
                Log.e("patient_info", "patient_info = " + patient_info);

                Intent intent3 = new Intent(mContext, SmartHelpFirstActivity.class);
                intent3.putExtra("patient_sex", tvSex.getText().toString());
                intent3.putExtra("patient_info", patient_info);
                intent3.putExtra("ill_id", ill_id);
                intent3.putExtra("ill_name", ill_name);
                intent3.putExtra("diagnosis", etDiagnosis.getText().toString().trim());

                // && binds tighter than ||, so this reads as (the record is online) ||
                // is_internet_fast_check; a fast internet check sends more_diag even when
                // medicalRecord is null.
                if (medicalRecord != null && medicalRecord.check_type != null
                        && "线上".equals(medicalRecord.check_type) || is_internet_fast_check) {
                    intent3.putExtra("more_diag", more_diag);
                    intent3.putExtra("is_online", true);
                }

                intent3.putExtra("spus", JsonUtils.x2json(spus));
                startActivityForResult(intent3, WENZHENDAN);
                break;
            case R.id.tv_right:
                // Either typed diagnosis text or a chosen ill_id satisfies this check.
                if (TextUtils.isEmpty(etDiagnosis.getText().toString().trim()) && TextUtils.isEmpty(ill_id)) {
                    ToastUtil.show("请先填写诊断");
                    return;
                }
                // The prescription tab opens only after a save has cleared need_click_save and a
                // check_in_id exists.
                if (need_click_save) {
                    ToastUtil.show("请先保存病例");
                    return;
                }
                if (TextUtils.isEmpty(check_in_id)) {
                    ToastUtil.show("请先保存病例");
                    return;
                }
                llLeft.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the chooser's layout space while stopping the patient from being
                // changed on the prescription tab.
                ll_choose_user.setVisibility(View.INVISIBLE);
                tvLeft.setTextColor(getResources().getColor(R.color.gray_deep));
                indicatorLeft.setVisibility(View.INVISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.topbar_bg));
                indicatorRight.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                llAddcf.setVisibility(View.VISIBLE);


                break;
            case R.id.tv_sex:
                // 选择性别
                HelpUtils.showSexDialog(getSupportFragmentManager(), new HelpUtils.OnSexClickListener() {
                    @Override
                    public void sex(String sex) {
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.tv_save_cg:
                // 保存草稿
                if (!HelpUtils.isFastClick()) {
                    // Marks this submission as a draft; the prescribe button resets the flag to
                    // "0" before it submits.
                    temporary_save = "1";
                    submit();
                }

                break;
            case R.id.tv_save:
                // 保存
                if (!HelpUtils.isFastClick()) {
                    doSave();
                }
                break;
            case R.id.tv_submit:
                // 开具处方
                if (!HelpUtils.isFastClick()) {
                    // Reset because an earlier draft click leaves temporary_save at "1".
                    temporary_save = "0";
                    // An empty prescription needs a reason first; submission then continues from
                    // request 300's result.
                    if (isEmptyPrescribe()) {
                        startActivityForResult(new Intent(this, NotPrescribeReasonActivity.class), NOT_PRESCRIBE_REASON_REQUESTC_CODE);
                    } else {
                        submit();
                    }
                }
                break;

            case R.id.lay_cb_img:
                // 成本
                if (!HelpUtils.isFastClick()) {
                    check_chengben();
                }

                break;
            case R.id.lay_kongbai:
                // 空白的点击
                layList.setVisibility(View.GONE);
                break;
            case R.id.lay_kongbai_xy:
                // 空白的点击
                layXyPharList.setVisibility(View.GONE);
                break;
            case R.id.btn_youhui_tip:
                showTextTips("仅在小程序支付时显示，不参与运算", layYouhui);
                break;
            case R.id.btn_add_fujian:
                if (!HelpUtils.isFastClick()) {
                    if (etName.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请输入姓名");
                        return;
                    }

                    if (tvSex.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请选择性别");
                        return;
                    }

                    if (etAge.getText().toString().trim().length() == 0) {
                        ToastUtil.show("请填写年龄");
                        return;
                    }
                    // The phone is required only before the first save; once a check_in_id exists
                    // it is not rechecked.
                    if (TextUtils.isEmpty(check_in_id)) {
                        if (etTel.getText().toString().trim().length() == 0) {
                            ToastUtil.show("请填写手机号");
                            return;
                        }
                        if (!TextUtils.isEmpty(etTel.getText().toString().trim())) {
                            if (etTel.getText().toString().trim().length() != 11) {
                                ToastUtil.show("请输入正确的手机号");
                                return;
                            }
                        }
                    }

                    Intent intent1 = new Intent(this, UploadFuJianActivityNew.class);
                    if (check_in_id != null) {
                        intent1.putExtra("check_in_id", check_in_id);
                    }
                    if (fuJianInitBean != null) {
                        intent1.putExtra("fuJianInitBean", JsonUtils.x2json(fuJianInitBean));
                    }
                    intent1.putExtra("sex", tvSex.getText().toString());
                    intent1.putExtra("age", etAge.getText().toString());
                    intent1.putExtra("age_unit", tv_age_unit.getText().toString());

                    startActivityForResult(intent1, UPFUJIAN);

                }

                break;

            case R.id.lay_kongbai_advice:
            case R.id.btn_advice_submit:
                layAdviceList.setVisibility(View.GONE);
                break;
            case R.id.btn_choose_advice:
                layAdviceList.setVisibility(View.VISIBLE);
                // Refreshes the adapter as the panel is shown, so the list reflects the current
                // advice.
                adviceListAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_advice_add:
            case R.id.tv_advice_add:
                // Wraps the current advice strings so the editor opens with them already filled
                // in.
                ArrayList<DoctorAdviceBean> oldList = new ArrayList<>();
                for (String s : adviceLsit) {
                    oldList.add(new DoctorAdviceBean(s));
                }
                Intent intent4 = new Intent(this, DoctorAdviceAddActivity.class);
                intent4.putExtra("advice_list", oldList);
                ActivityUtils.startActivityForResult(this, intent4, ADD_DOCTOR_ADVICE_REQUEST_CODE);
                break;
            case R.id.btn_tjyp_close:
            case R.id.lay_kongbai_tjyp:
                layTjypList.setVisibility(View.GONE);
                // Closing the recommended-drug panel by either control also turns its choices into
                // a western prescription.
                addXycfForTjyp();
                break;
            case R.id.btn_tjyp_left:
            case R.id.btn_tjyp_right:
                if (!HelpUtils.isFastClick()) {
                    // The first recommendation loads at once; later ones ask for confirmation, and
                    // cancelling leaves the state unchanged.
                    if (isFirstTjyp) {
                        loadTjypList();
                    } else {
                        new TwoBtnWhiteTipView(mContext)
                                .showDialog("提示", "您已推荐过药品，是否继续推荐？", "取消", "继续", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        loadTjypList();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                    }

                }

                break;
            case R.id.lay_zhuan_gui:
                List<String> unit_list = new ArrayList<>();
                if (initializeInfo != null) {
                    if (initializeInfo.turn_over_list != null) {

                        // "请选择" takes index 0, so positions 1..n map onto turn_over_list in order;
                        // without init data the list is empty.
                        unit_list.clear();
                        unit_list.add("请选择");
                        for (InitializeResp.TurnOverList turnOverList : initializeInfo.turn_over_list) {
                            unit_list.add(turnOverList.value);
                        }
                    }
                }

                HelpUtils.showKaifangSeleter(unit_list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Choosing "请选择" clears the field instead of showing the placeholder text.
                        tv_choose_zhuan_gui.setText(position == 0 ? "" : unit_list.get(position));
                    }
                });
                break;
            case R.id.btn_choose_zd:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);

                    startActivityForResult(intent5, CHOOSEZD);
                }
                break;
            case R.id.btn_choose_zd_zy:
                if (!HelpUtils.isFastClick()) {
                    // When only the displayed text holds TCM diagnoses, they are rebuilt by
                    // splitting on the full-width comma, for example "A，B" into two beans, so the
                    // picker opens with them selected.
                    if (TextUtils.isEmpty(more_diag_zy) && !TextUtils.isEmpty(tvChooseZdZy.getText().toString())) {
                        List<DiagnosisBean> oldDiagnosis = new ArrayList<DiagnosisBean>();
                        // Only the full-width "，" separates entries; an ASCII comma stays inside
                        // one entry.
                        for (String s : tvChooseZdZy.getText().toString().split("，")) {
                            DiagnosisBean diagnosisBean = new DiagnosisBean();
                            diagnosisBean.diagnosis = s;
                            oldDiagnosis.add(diagnosisBean);
                        }
                        more_diag_zy = JsonUtils.x2json(oldDiagnosis);
                    }
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag_zy); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);
                    intent5.putExtra("isZYZD", true);
                    startActivityForResult(intent5, CHOOSEZDZY);
                }
                break;

            case R.id.btn_choose_zd_tj:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, DiagnosisListMoreActivity.class);
                    intent5.putExtra("jsonstr", more_diag_tj); //此处传递已添加选中数据
                    intent5.putExtra("isDocJZ", true);

                    startActivityForResult(intent5, CHOOSEZDTJ);
                }
                break;
            case R.id.btn_see_szbg:
                if (!HelpUtils.isFastClick()) {
                    Intent intent5 = new Intent(this, ShowSheZhenActivity.class);
                    intent5.putExtra("out_id", outId);
                    startActivity(intent5);
                }
                break;
            case R.id.tv_keli:
                tvKeli.setTextColor(Color.parseColor("#009ed3"));
                tvYinpian.setTextColor(Color.parseColor("#515254"));
                // The dosage-form prefix changes before searchYF(), so the search uses the newly
                // selected form.
                type = "颗粒-";
                searchYF();
                break;
            case R.id.tv_yinpian:
                tvKeli.setTextColor(Color.parseColor("#515254"));
                tvYinpian.setTextColor(Color.parseColor("#009ed3"));
                type = "饮片-";
                searchYF();
                break;
            case R.id.tv_age_unit:
                List<String> unit_list1 = new ArrayList<>();
                unit_list1.add("天");
                unit_list1.add("月");
                unit_list1.add("岁");
                HelpUtils.showKaifangSeleter(unit_list1, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clears the age when its unit changes, so a number entered under the old
                        // unit is not kept under the new one.
                        InputFilterUtils.setEditTextValueAndInputFilter(etAge, "", InputFilterUtils.EditTextType.AGE);
                        tv_age_unit.setText(unit_list1.get(position));
                    }
                });
                break;
            default:
                break;
        }
    }



	private void doSave() {
		// Reset on every call so a value from an earlier save cannot carry over.
		this.source = null;
		if (is_internet_fast_check){
			this.source = "internet";
		}
 
		String name = etName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.show("请输入姓名");
			return;
		}
		if (!HelpUtils.isMatchCNAndEN(etName.getText().toString().trim())){
			ToastUtil.show(getString(R.string.name_illegal_msg));
			return;
		}
		String sex = tvSex.getText().toString().trim();
		if (TextUtils.isEmpty(sex)) {
			ToastUtil.show("请输入性别");
			return;
		}
		String age = etAge.getText().toString().trim();
		if (TextUtils.isEmpty(age)) {
			ToastUtil.show("请输入年龄");
			return;
		}
		// Ages above 150 are rejected. A non-integer age only prints the exception, and the save
		// goes on.
		if (!TextUtils.isEmpty(etAge.getText().toString().trim())){
			try {
				int ageInt = Integer.parseInt(etAge.getText().toString().trim());
				if (ageInt > 150) {
					ToastUtil.show(getString(R.string.age_illegal_msg));
					return;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		String tel = etTel.getText().toString().trim();
		// The phone number is only checked before a check-in exists. The only rule is exactly 11
		// characters; digits are not checked.
		if (TextUtils.isEmpty(check_in_id)) {
			if (TextUtils.isEmpty(tel)){
				ToastUtil.show("请填写手机号");
				return;
			}
			if (!TextUtils.isEmpty(tel) && tel.length() != 11){
				ToastUtil.show("请输入正确的手机号");
				return;
			}
		}
		/*西医诊断*/
		String diagnosis = etDiagnosis.getText().toString().trim();
		// In selection mode the text field is hidden and the chosen diagnoses in more_diag take
		// its place. This happens before the emptiness check, so a selection alone is enough to
		// pass it.
		if (btnChooseZd.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(more_diag)){
			diagnosis = more_diag;
		}
		if (TextUtils.isEmpty(diagnosis)){
			ToastUtil.show("请输入诊断");
			return;
		}
		String ms5 = tvMs5.getText().toString().trim();
		// Same override for the tvMs5 value when its choose button is shown.
		if (btnChooseZdTj.getVisibility() == View.VISIBLE
				&& !TextUtils.isEmpty(more_diag_tj)){
			ms5 = more_diag_tj;
		}

		String ill_id = this.ill_id;
		String chief_complaint =  tvChief.getText().toString().trim();
		String present_illness = tvPresentIllness.getText().toString().trim();
		String medical_history = tvMedicalHistory.getText().toString().trim();
		allergic_history = tvAllergicHistory.getText().toString().trim();
		if (TextUtils.isEmpty(allergic_history)) {
			ToastUtil.show("请输入过敏史");
			return;
		}
		if (allergic_history.equals("")) {
			allergic_history = "无";
		}
		String check_up = tvCheckUp.getText().toString().trim();
		String tongue_check = etTongue.getText().toString().trim();
		String pulse_check = etPulse.getText().toString().trim();
		// 将输入框所有英文逗号替换成中文逗号
		if (!TextUtils.isEmpty(chief_complaint)) {
			chief_complaint = chief_complaint.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(present_illness)) {
			present_illness = present_illness.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(check_up)) {
			check_up = check_up.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(tongue_check)) {
			tongue_check = tongue_check.replaceAll(",", "，");
		}
		if (!TextUtils.isEmpty(pulse_check)) {
			pulse_check = pulse_check.replaceAll(",", "，");
		}

		String age_unit = tv_age_unit.getText().toString();
		String birthday = HelpUtils.getBirthday(etAge.getText().toString(), tv_age_unit.getText().toString());

		Log.e("out_id", "out_id = " + outId);
		String person_history = tvPersonHistory.getText().toString().trim();
		String jz_history = tvJzHistory.getText().toString().trim();
		String cz_diagnosis = tvCzZhenduan.getText().toString().trim();

		//隐藏的栏目传空字符串

		if (layTgjc.getVisibility() != View.VISIBLE) {
			check_up = "";
		}
		if (laySz.getVisibility() != View.VISIBLE) {
			tongue_check = "";
		}
		if (layMz.getVisibility() != View.VISIBLE) {
			pulse_check = "";
		}
		if (layJws.getVisibility() != View.VISIBLE) {
			medical_history = "";
		}
		if (layGrs.getVisibility() != View.VISIBLE) {
			person_history = "";
		}
		if (layJzs.getVisibility() != View.VISIBLE) {
			jz_history = "";
		}
		if (layXbs.getVisibility() != View.VISIBLE) {
			present_illness = "";
		}
		if (layCzzd.getVisibility() != View.VISIBLE) {
			cz_diagnosis = "";
		}
		showProgressDialog("保存中...");
		NetTool.getApi()
				.save_medical_record(this.source, name,  tel,   birthday,
						DemoApplication.getInstance().loginUser.tenant_id, DemoApplication.getInstance().loginUser.doctor_id,
						sex, check_in_id, customer_id, person_id, chief_complaint,
						present_illness,
						check_up, tongue_check, pulse_check, diagnosis, medical_history, new String[] { tongue_img ,tongue_img2},
						new String[] { face_img },

						age , ill_id, chief_symps, present_illness_symps,check_up_symps, tongue_symps,pulse_symps, age_unit,allergic_history, his_pre_diag_id,
						"1" ,outId, attaches_id_agg,
						person_history,jz_history,cz_diagnosis,tv_choose_zhuan_gui.getText().toString(),tvKxz.getText().toString(),tvFzjc.getText().toString(),
						tvHys.getText().toString(),tvYjs.getText().toString(),
						etDiagnosisZy.getText().toString(),tvLx.getText().toString(),tvMs1.getText().toString(),
						tvMs2.getText().toString(),tvMs3.getText().toString(),tvMs4.getText().toString(),ms5
				)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {
						dismissProgressDialog();
						// A save counts as successful only if status, encode and a non-null data
						// are all present. Anything else just shows the server message.
						if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
							try {
								SaveMedicalRecordResp data = JsonUtils.json2Class(JsonUtils.x2json(resp.data),
										SaveMedicalRecordResp.class);
								member_discount = resp.member_discount;
								tvZhekou.setText(member_discount + "%");
								customer_id = data.customer_id;
								person_id = data.person_id;
								// Parsing through double accepts a value like "123.0" and turns it
								// into "123". Java's narrowing makes values beyond the int range
								// saturate at Integer.MAX_VALUE instead of failing.
								check_in_id = ((int)Double.parseDouble( data.check_in_id)) + "";
								disableUserEdit();
								need_click_save = false;
								if (resp.recommend_status > 0) {
									// Must be set before the first poll, because
									// get_recommend_status measures its timeout from this value.
									get_recommend_status_time = System.currentTimeMillis();
									showProgressDialog("智能处方推荐中...");
									get_recommend_status();
								} else  {
									// With no recommendation pending, the right title button's
									// handler runs now. Otherwise it runs when polling reports
									// 已回传.
									tvRight.callOnClick();
								}
								/*如果电话端是空的，接口获取一次*/
								if (TextUtils.isEmpty(etTel.getText().toString())) {
									loadCheckInDeatil(check_in_id, null);
								}

							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.show("数据解析异常");
							}
						} else {
							ToastUtil.show(resp.msg);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
						ToastUtil.show("保存失败，请重试");
					}
				});
	}

	/**
	 * Polls the recommendation status every 3000 ms until it equals 已回传. Any other status, a
	 * failed response or an error stops the polling and closes the progress dialog. If the status
	 * stays 已提交, polling also stops once 30 s have passed since get_recommend_status_time.
	 */
	private void get_recommend_status() {
		// 30 * 1000 = 30000 ms, measured from when the save response arrived, not from this poll.
		// With network time added, that allows at most about ten polls.
		if (System.currentTimeMillis() - get_recommend_status_time > 30 * 1000) {
			dismissProgressDialog();
			ToastUtil.show("智能推荐失败，请重试");
			return;
		}
		NetTool.getApi().get_recommend_status(check_in_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResp<Object>>() {
					@Override
					public void onData(BaseResp<Object> resp) {
						if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
							Map data = JsonUtils.json2Map(JsonUtils.x2json(resp.data));
							if (data.containsKey("recommend_status") && data.get("recommend_status").toString().equals("已回传")) {
								/*重新加载数据*/
								tvRight.callOnClick();
								/*关闭弹框*/
								dismissProgressDialog();
								ll_zjtj_all.setVisibility(View.VISIBLE);
							} else if (data.containsKey("recommend_status") && data.get("recommend_status").toString().equals("已提交")) {
								// Re-schedules through the view's message queue, so the progress
								// dialog stays open between polls.
								tvRight.postDelayed(new Runnable() {
									@Override
									public void run() {
										get_recommend_status();
									}
								}, 3000);
							} else {
								if (data.get("return_msg") != null) {
									ToastUtil.show(data.get("return_msg").toString());
								}
								dismissProgressDialog();
							}
						} else {
							ToastUtil.show(resp.msg);
							dismissProgressDialog();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						dismissProgressDialog();
						ToastUtil.show("智能推荐失败，请重试");
					}
				});
	}




	/**
	 * Requires initializeInfo to be set. The visibility set here is what doSave later reads to
	 * choose between typed text and selected diagnoses.
	 */
	private void reSetInitializeInfo() {
		/*选择模式下用选择按钮代替输入框*/
		if ("选择模式".equals(initializeInfo.diagnose_input_mode) ||  is_internet_fast_check) {
			etDiagnosis.setVisibility(View.GONE);
			btnChooseZd.setVisibility(View.VISIBLE);

			etDiagnosisZy.setVisibility(View.GONE);
			btnChooseZdZy.setVisibility(View.VISIBLE);

			tvMs5.setVisibility(View.GONE);
			btnChooseZdTj.setVisibility(View.VISIBLE);
		}


		if(initializeInfo.tenant_list != null && initializeInfo.tenant_list.size() > 0){
			tenantSelList = initializeInfo.tenant_list;
		}
		if (initializeInfo.decoction_center != null && initializeInfo.decoction_center.size() > 0) {
			last_sel_phar_id = initializeInfo.decoction_center.get(0).phar_tenant_id;
			last_sel_sign = initializeInfo.decoction_center.get(0).sign_type;
		}
		// The pharmacy default overrides the first decoction center chosen above. Only sign
		// "decoction" gives 饮片-; any other sign, including null, gives 颗粒-. If the chosen bean is
		// null, the earlier selection is kept.
		if (initializeInfo.phar_default != null) {
			if ("decoction".equals(initializeInfo.phar_default.sign)) {
				type = "饮片-";
				phart_default = initializeInfo.phar_default.decoction;
			} else {
				type = "颗粒-";
				phart_default = initializeInfo.phar_default.keli;
			}
			if (phart_default != null) {
				last_sel_phar_id = phart_default.phar_tenant_id;
				last_sel_sign = initializeInfo.phar_default.sign;
			}
		}
		// Runs after last_sel_phar_id is settled, because get_center_tenant_package_spac receives
		// it.
		bindCheckSet();
		addZycf();
		get_center_tenant_package_spac(false, true, 0, last_sel_phar_id);
		addXYcf();

		// Any server-supplied list is replaced by three fixed delivery options, with the first one
		// preselected and shown.
		initializeInfo.post_type = new ArrayList<>();
		InitializeResp.PostTypeBean by = new InitializeResp.PostTypeBean();
		by.setDict_name("寄付");
		by.setDict_value("寄付");
		initializeInfo.post_type.add(by);
		InitializeResp.PostTypeBean dd = new InitializeResp.PostTypeBean();
		dd.setDict_name("到付");
		dd.setDict_value("到付");
		initializeInfo.post_type.add(dd);
		InitializeResp.PostTypeBean zq = new InitializeResp.PostTypeBean();
		zq.setDict_name("自取");
		zq.setDict_value("自取");
		initializeInfo.post_type.add(zq);
		initializeInfo.post_type.get(0).setIs_select(true);
		tvPostType.setText(initializeInfo.post_type.get(0).getDict_name());

		// Built with 否 preselected before calculatePrice runs.
		initializeInfo.needDecoction = new ArrayList<>();
		InitializeResp.NeedDecoctionBean need = new InitializeResp.NeedDecoctionBean();
		need.setDict_name("是");
		need.setDict_value("是");
		need.setIs_select(false);
		initializeInfo.needDecoction.add(need);
		InitializeResp.NeedDecoctionBean no = new InitializeResp.NeedDecoctionBean();
		no.setDict_name("否");
		no.setDict_value("否");
		no.setIs_select(true);
		initializeInfo.needDecoction.add(no);
		calculatePrice();

		if (initializeInfo.all_advice != null  && initializeInfo.all_advice.size() > 0){
			this.adviceLsit = initializeInfo.all_advice;
			adviceListAdapter.notifyDataSetChanged();
		}
		//医嘱默认
		if (!TextUtils.isEmpty(initializeInfo.advice_default) && TextUtils.isEmpty(check_in_id)){
			etYizhu.setText(initializeInfo.advice_default);
		}

	}


    /**
     * Merges a picked item into the form: diagnosis text, symptom fields and prescription
     * attachments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//这个ThreadMode是订阅方法的执行线程
    public void onSelSmartHelpEvent(SelSmartHelpEvent selSmartHelpEvent) {
        String text = "";
        Log.e("~~~~","");
        if (selSmartHelpEvent.title != null){
            ill_id = selSmartHelpEvent.id;
            ill_name = selSmartHelpEvent.title;
            String icd;
            if (!TextUtils.isEmpty(selSmartHelpEvent.icd)){
                icd = selSmartHelpEvent.icd;
                String [] ds = etDiagnosis.getText().toString().split("，");
                // A title already among the "，"-separated diagnoses is left out, so repeated picks
                // add nothing.
                if (Arrays.asList(ds) != null && Arrays.asList(ds).contains(selSmartHelpEvent.title)){

                }else {
                    // Online visits keep diagnoses as a JSON list in more_diag. The displayed text
                    // is rebuilt from that list so the two stay in step.
                    if ((medicalRecord != null && "线上".equals(medicalRecord.check_type)) || is_internet_fast_check){
                        List<DiagnosisBean> diags = new ArrayList<>();
                        if (!TextUtils.isEmpty(more_diag)){
                            diags = JsonUtils.json2List(more_diag,DiagnosisBean.class);
                        }
                        DiagnosisBean bean = new DiagnosisBean();
                        bean.icd = icd;
                        bean.diagnosis = selSmartHelpEvent.title;
                        diags.add(bean);
                        more_diag = JsonUtils.x2json(diags);
                        if (diags != null && diags.size() > 0){
                            for (int i=0;i< diags.size();i++){
                                if (i == diags.size() -1){
                                    text += diags.get(i).diagnosis;
                                }else {
                                    text += diags.get(i).diagnosis + "，";
                                }
                            }
                        }
                        etDiagnosis.setText(text);
                        tvChooseZd.setText(text);
                    }else {
                        // Adds a separator only between entries, avoiding a leading or doubled
                        // "，".
                        if (!TextUtils.isEmpty(etDiagnosis.getText().toString()) && !etDiagnosis.getText().toString().endsWith("，") ){
                            etDiagnosis.setText(etDiagnosis.getText().toString() + "，" + selSmartHelpEvent.title);
                        }else {
                            etDiagnosis.setText(etDiagnosis.getText().toString() + selSmartHelpEvent.title);
                        }
                    }

                }
            }else {
                // Without an ICD code the pick replaces the whole diagnosis text.
                etDiagnosis.setText(selSmartHelpEvent.title);
            }
        }

        // An empty spus list leaves the symptom fields untouched. A non-empty one rebuilds them
        // from scratch.
        if (selSmartHelpEvent.spus != null && selSmartHelpEvent.spus.size() >0){
            spus.clear();
            spus.addAll(selSmartHelpEvent.spus);
            setSpus();
        }
        need_click_save = true;
        if (selSmartHelpEvent.wenZhenDanBean != null){
            try {
                WenZhenDanBean diag = selSmartHelpEvent.wenZhenDanBean;
                if (diag != null){
                    his_pre_diag_id = diag.his_pre_diag_id;
                    // "[]" counts as no data.
                    if (!TextUtils.isEmpty(diag.chief) && !"[]".equals(diag.chief)){
                        // Existing text and the new text are joined, then arr_do removes repeats
                        // and empty entries. For example, "咳嗽，发热" + "，" + "发热，头痛" gives
                        // "咳嗽，发热，头痛".
                        String s = tvChief.getText().toString() +  "，" + diag.chief;
                        tvChief.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.tongue) && !"[]".equals(diag.tongue)){
                        String s = etTongue.getText().toString() +  "，" + diag.tongue;
                        etTongue.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.pulse) && !"[]".equals(diag.pulse)){
                        String s = etPulse.getText().toString() +  "，" + diag.pulse;
                        etPulse.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.present_illness) && !"[]".equals(diag.present_illness)){
                        String s = tvPresentIllness.getText().toString() +  "，" + diag.present_illness;
                        tvPresentIllness.setText(arr_do(s));
                    }
                    if (!TextUtils.isEmpty(diag.check_up) && !"[]".equals(diag.check_up)){
                        String s = tvCheckUp.getText().toString() +  "，" + diag.check_up;
                        tvCheckUp.setText(arr_do(s));
                    }
                    is_from_load = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //处方附件
            if (TextUtils.isEmpty(check_in_id)){
                check_in_id = selSmartHelpEvent.wenZhenDanBean.check_in_id;
                if (!TextUtils.isEmpty(check_in_id)){
                    get_fujianDatas();
                }
                check_in_id = null;
            }else {
                get_fujianDatas();
            }
        }
    }

    /**
     * Splits on the full-width comma, keeps the first occurrence of each entry in order, and
     * rejoins without empty entries. For example, "，a，，b，a" gives "a，b".
     */
    public String arr_do(String s){
        String[] str = s.split("，");
        str = arr_quchong(str);
        String text = "";
        if (str != null && str.length > 0){
            for (int i=0;i< str.length;i++){
                if (!"".equals(str[i])){
                    if (i == str.length -1){
                        text += str[i];
                    }else {
                        text += str[i] + "，";
                    }
                }

            }
        }
        return text;
    }
    /**
     * Order-preserving de-duplication. split always yields at least one element, so the list is
     * never empty here.
     */
    public String [] arr_quchong(String [] str){
        List<String> list = new ArrayList<String>();
        for (int i=0;i<str.length;i++){  //外循环是循环的次数
            if (!list.contains(str[i])){
                list.add(str[i]);
            }
        }
        str = list.toArray(new String [1]);
        return str;
    }



    /**
     * 设置相关诊断
     */
    private void setSpus() {
        etTongue.setText("");
        etPulse.setText("");
        tvCheckUp.setText("");
        tvPresentIllness.setText("");
        tvChief.setText("");
        for (int a = 0; a < spus.size(); a++) {
            if (spus.get(a).parent_name.equals("舌诊")) {
                etTongue.setText(etTongue.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("脉诊")) {
                etPulse.setText(etPulse.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("体格检查")) {
                tvCheckUp.setText(tvCheckUp.getText().toString() + spus.get(a).title + "，");
            } else if (spus.get(a).parent_name.equals("现病史")) {
                tvPresentIllness.setText(tvPresentIllness.getText().toString() + spus.get(a).title + "，");
            } else {
                tvChief.setText(tvChief.getText().toString() + spus.get(a).title + "，");
            }
        }
        // Each item was appended with a trailing "，", and one is removed from each field here.
        if (etTongue.getText().toString().endsWith("，")) {
            String str = etTongue.getText().toString();
            etTongue.setText(str.substring(0, str.length() - 1));
        }
        if (etPulse.getText().toString().endsWith("，")) {
            String str = etPulse.getText().toString();
            etPulse.setText(str.substring(0, str.length() - 1));
        }
        if (tvCheckUp.getText().toString().endsWith("，")) {
            String str = tvCheckUp.getText().toString();
            tvCheckUp.setText(str.substring(0, str.length() - 1));
        }
        if (tvPresentIllness.getText().toString().endsWith("，")) {
            String str = tvPresentIllness.getText().toString();
            tvPresentIllness.setText(str.substring(0, str.length() - 1));
        }
        if (tvChief.getText().toString().endsWith("，")) {
            String str = tvChief.getText().toString();
            tvChief.setText(str.substring(0, str.length() - 1));
        }
    }

    /**
     * 计算费用明细
     */
    private void calculatePrice() {
        // The detail link is hidden after every recalculation.
        calculatePrice_new();
        layPriceMingxiSee.setVisibility(View.GONE);
    }

    private void calculatePrice_new() {
        layYaofei.setVisibility(View.VISIBLE);
        layKuaidiFei.setVisibility(View.VISIBLE);
        layDaijianFei.setVisibility(View.VISIBLE);
        layQitafei.setVisibility(View.VISIBLE);
        layTaocan.setVisibility(View.VISIBLE);
        layZheiliaofei.setVisibility(View.VISIBLE);
        layZhenfei.setVisibility(View.VISIBLE);

        double medPriceZY = 0;
        //----药费----//
        for (int para = 0; para < zycfList.size(); para++) {
            if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                if (!TextUtils.isEmpty(zycfList.get(para).qty)) {
                    int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                    if (qty > 0) {
                        for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                            try {
                                // Items with isStock "1" are excluded from the drug fee and from
                                // the free-shipping subtotal.
                                if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                    // Line price is per-dose quantity × unit price × number of
                                    // doses, e.g. 10 × 0.35 × 7 = 24.5. The 0.0000001 lifts
                                    // products that binary doubles land just under a rounding
                                    // boundary before formatDouble2.
                                    double mx_price = HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) * Double.parseDouble(qty + "") + 0.0000001);
                                    medPriceZY = HelpUtils.formatDouble2(medPriceZY + mx_price);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        double medPriceXY = 0;
        for (int a = 0; a < xycfList.size(); a++) {//西药处方
            if (xycfList.get(a).xycf_mx.size() > 0) {//西药list
                for (int b = 0; b < xycfList.get(a).xycf_mx.size(); b++) {
                    // Western drugs use their precomputed retail total rather than quantity ×
                    // price.
                    if (!TextUtils.isEmpty(xycfList.get(a).xycf_mx.get(b).getRetail_price_total()) && !"1".equals(xycfList.get(a).xycf_mx.get(b).getIsStock())) {
                        medPriceXY = HelpUtils.formatDouble2(medPriceXY + Float.parseFloat(xycfList.get(a).xycf_mx.get(b).getRetail_price_total()));
                    }
                }
            }
        }
        double yaofei = HelpUtils.formatDouble2(medPriceZY + medPriceXY);
        tv_yaofei.setText(HelpUtils.formatFen(String.valueOf(yaofei)));

        //----快递费----//
        double provinceFee = 0;
        for (int para = 0; para < zycfList.size(); para++) {
            if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                // Express fees apply only to "寄付" prescriptions. No break: every decoction centre
                // whose tenant and sign_type both match adds its fee.
                if ("寄付".equals(zycfList.get(para).post_type)) {

                    for (int createMedDecoctions = 0; createMedDecoctions < initializeInfo.decoction_center.size(); createMedDecoctions++) {
                        try {
                            if (zycfList.get(para).phar_tenant_id.equals(initializeInfo.decoction_center.get(createMedDecoctions).phar_tenant_id)
                                    && zycfList.get(para).sign.equals(initializeInfo.decoction_center.get(createMedDecoctions).sign_type)) {
                                // With full reduction on, the fee is waived once the prescription
                                // total reaches free_package. For example, with a 100 threshold a
                                // total of 120 adds nothing, and 80 adds express_fee.
                                if ("1".equals(initializeInfo.decoction_center.get(createMedDecoctions).is_full_reduction)
                                        && !TextUtils.isEmpty(zycfList.get(para).qty) && Integer.parseInt(zycfList.get(para).qty) > 0) {
                                    int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                                    double totalPriceCF = 0;
                                    for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                                        if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                            totalPriceCF = HelpUtils.formatDouble2(totalPriceCF +
                                                    HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) * Double.parseDouble(qty + "") + 0.0000001));
                                        }
                                    }
                                    if (totalPriceCF < Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).free_package)) {
                                        provinceFee += Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).express_fee);
                                    }
                                } else {
                                    provinceFee += Double.parseDouble(initializeInfo.decoction_center.get(createMedDecoctions).express_fee);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        tv_kuaidifei.setText(HelpUtils.formatFen("" + provinceFee));

        //----代煎费----//
        tv_daijianfei.setText(HelpUtils.formatFen(String.valueOf(daijianfei)));

        double taocanPrice = 0;
        double docPirce = 0;
        if (medicalRecord != null && medicalRecord.billing_details != null) {
            //套餐
            if (!TextUtils.isEmpty(medicalRecord.billing_details.tc_discount_amount)) {
                tvTaocan.setText(HelpUtils.formatFen(medicalRecord.billing_details.tc_discount_amount));
                // The discount is parsed back from the formatted text, so it is the value as
                // displayed.
                taocanPrice = Float.parseFloat(tvTaocan.getText().toString());
            }
            //医事服务费
            if (!TextUtils.isEmpty(medicalRecord.billing_details.doctor_amount)) {
                tvZhenfei.setText(HelpUtils.formatFen(medicalRecord.billing_details.doctor_amount));
                docPirce = Float.parseFloat(tvZhenfei.getText().toString());
            }
        }

        //----其他费用----//
        double othterPrice = 0;
        try {
            if (!TextUtils.isEmpty(tvQitafei.getText().toString())) {
                // Other and treatment fees come from the views, and text that fails to parse
                // leaves them at 0.
                othterPrice = Float.parseFloat(tvQitafei.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double tv_zhiliaofeiPrice = 0;
        try {
            if (!TextUtils.isEmpty(tvZhiliaofei.getText().toString())) {
                tv_zhiliaofeiPrice = Float.parseFloat(tvZhiliaofei.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        double ysfwf = 0;
        //问诊医生服务费
        if (initializeInfo != null && initializeInfo.doc_service_fee != null && initializeInfo.doc_service_fee.size() > 0) {
            for (int para = 0; para < zycfList.size(); para++) {
                if (zycfList.get(para).zycf_mx != null && zycfList.get(para).zycf_mx.size() > 0) {
                    if (!TextUtils.isEmpty(zycfList.get(para).qty)) {
                        int qty = Integer.parseInt(zycfList.get(para).qty);//剂数
                        if (qty > 0) {
                            double totalPriceCF = 0;
                            for (int b = 0; b < zycfList.get(para).zycf_mx.size(); b++) {
                                try {
                                    if (!"1".equals(zycfList.get(para).zycf_mx.get(b).isStock)) {
                                        // Unlike the drug fee, this subtotal is not multiplied by
                                        // the dose count, so tiers are chosen by the price of a
                                        // single dose.
                                        double mx_price = HelpUtils.formatDouble2(Double.parseDouble(zycfList.get(para).zycf_mx.get(b).qty) * Double.parseDouble(zycfList.get(para).zycf_mx.get(b).price) + 0.0000001);
                                        totalPriceCF = HelpUtils.formatDouble2(totalPriceCF + mx_price);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            for (int createMedDecoctions = 0; createMedDecoctions < initializeInfo.doc_service_fee.size(); createMedDecoctions++) {
                                InitializeResp.DocServiceFeeBean docServiceFeeBean = initializeInfo.doc_service_fee.get(createMedDecoctions);
                                try {
                                    // A tier matches when startNum < subtotal <= endNum. The first
                                    // match wins. A tier whose numbers or amount fail to parse is
                                    // skipped through the catch.
                                    if (Double.parseDouble(docServiceFeeBean.startNum) < totalPriceCF &&
                                            totalPriceCF <= Double.parseDouble(docServiceFeeBean.endNum)) {
                                        int ksf = Integer.parseInt(docServiceFeeBean.amount) * qty;
                                        // Type "0" is a flat fee per prescription, otherwise
                                        // amount × doses. For example, amount 5 with 7 doses gives
                                        // 35 per dose, or 5 flat.
                                        if ("0".equals(docServiceFeeBean.type)) {//0代表按次，1代表按剂
                                            ksf = Integer.parseInt(docServiceFeeBean.amount);
                                        }
                                        // The chosen tier fee is written back onto the
                                        // prescription.
                                        zycfList.get(para).serviceShould = ksf + "";
                                        ysfwf += ksf;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Interim value. It is replaced below once the mb_service_fee amounts are added.
            tvYishifwf.setText(ysfwf + "");
        }

        try {
            for (int para = 0; para < zycfList.size(); para++) {
                // Every prescription whose sign is not "keli" adds its mb_service_fee, on top of
                // any tier fee.
                if (!TextUtils.isEmpty(zycfList.get(para).mb_service_fee) && !"keli".equals(zycfList.get(para).sign)) {
                    ysfwf += Double.parseDouble(zycfList.get(para).mb_service_fee);
                }
            }

            ysfwf = HelpUtils.formatDouble2(ysfwf);
            // ysfwf_init is used only when the computed service fee is exactly 0.
            if (ysfwf == 0 && !TextUtils.isEmpty(ysfwf_init)) {
                ysfwf = Double.parseDouble(ysfwf_init);
            }
            tvYishifwf.setText(HelpUtils.forPointStripTrailingZeros(ysfwf));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Total = drugs + express + decoction + doctor fee + other + treatment − package discount
        // + service fee. For example, 24.5 + 10 + 0 + 20 + 0 + 0 − 5 + 35 = 84.5.
        double tvAllprice = HelpUtils.formatDouble2(yaofei + provinceFee + daijianfei + docPirce + othterPrice + tv_zhiliaofeiPrice - taocanPrice + ysfwf);
        tv_all_price.setText(HelpUtils.formatFen(String.valueOf(tvAllprice)));

        handler.post(runnable_vg);
    }

    /**
     * Fetches the decoction and granule pharmacy lists, then restores the selections for the tab
     * named by sign. par_id is the pharmacy to mark in that tab.
     */
    private void get_all_phartent(String meds, String sign, String par_id, String pharType, String pageNo, String queryType) {
        Log.e("meds", meds);
        String ill_id_info = "";
        // A missing ill_id is sent as an empty string.
        if (!TextUtils.isEmpty(this.ill_id))
            ill_id_info = this.ill_id;
        // An empty page number means the first page, "0".
        if (TextUtils.isEmpty(pageNo))
            pageNo = "0";
        NetTool.getApi().get_all_phartent(this.check_in_id, DemoApplication.getInstance().loginUser.doctor_id, DemoApplication.getInstance().loginUser.tenant_id
                , queryType, meds, ill_id_info, pageNo, pharType, p_tenant_id
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The lists are parsed only when status and encode both indicate success
                        // and data is present. Otherwise the server message is shown.
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode) && baseResp.data != null) {
                                try {
                                    allPharList = JsonUtils.json2Class(JsonUtils.x2json(baseResp.data), AllPharList.class);
                                    list_yp = allPharList.decoction;
                                    list_kl = allPharList.keli;
                                    listViewMenu.setAdapter(adapter);
                                    listViewMenu.setVisibility(View.VISIBLE);
                                    // For an internet fast check, each list is narrowed to at most
                                    // one entry, the one whose phar_tenant_id matches the initial
                                    // default. If no entry matches, that list becomes empty.
                                    if (is_internet_fast_check) {
                                        List<AllPharList.PharBean> d_yp = new ArrayList<>();
                                        List<AllPharList.PharBean> d_kl = new ArrayList<>();
                                        for (int i = 0; i < list_yp.size(); i++) {
                                            // Any exception thrown in this block is caught below,
                                            // so the selection restore and the tab click after it
                                            // are skipped.
                                            if (list_yp.get(i).phar_tenant_id.equals(initializeInfo.phar_default.decoction.phar_tenant_id)) {
                                                d_yp.add(list_yp.get(i));
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < list_kl.size(); i++) {
                                            if (list_kl.get(i).phar_tenant_id.equals(initializeInfo.phar_default.keli.phar_tenant_id)) {
                                                d_kl.add(list_kl.get(i));
                                                break;
                                            }
                                        }
                                        list_yp = d_yp;
                                        list_kl = d_kl;
                                    }
                                    // A sign of "keli" restores the granule tab: the decoction
                                    // list goes back to its default, and par_id is marked in the
                                    // granule list. Any other sign does the reverse for the
                                    // decoction tab.
                                    if ("keli".equals(sign)) {
                                        if (initializeInfo.phar_default != null && initializeInfo.phar_default.decoction != null && list_yp != null && list_yp.size() > 0) {
                                            // Clearing every flag first leaves the default as the
                                            // only selected decoction entry.
                                            for (int i = 0; i < list_yp.size(); i++) {
                                                list_yp.get(i).isSelect = false;
                                            }
                                            for (int i = 0; i < list_yp.size(); i++) {
                                                if (list_yp.get(i).phar_tenant_id.equals(initializeInfo.phar_default.decoction.phar_tenant_id)) {
                                                    list_yp.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Only the first entry matching par_id is marked, and
                                        // flags set earlier in this list are not cleared.
                                        if (list_kl != null && list_kl.size() > 0) {
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                if (list_kl.get(i).phar_tenant_id.equals(par_id)) {
                                                    list_kl.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // Clicking the tab here runs its listener only after both
                                        // lists and their flags are set, so the tab shows the
                                        // restored selection.
                                        tvKeli.callOnClick();
                                    } else {
                                        if (initializeInfo.phar_default != null && initializeInfo.phar_default.keli != null && list_kl != null && list_kl.size() > 0) {
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                list_kl.get(i).isSelect = false;
                                            }
                                            for (int i = 0; i < list_kl.size(); i++) {
                                                if (list_kl.get(i).phar_tenant_id.equals(initializeInfo.phar_default.keli.phar_tenant_id)) {
                                                    list_kl.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (list_yp != null && list_yp.size() > 0) {

                                            for (int i = 0; i < list_yp.size(); i++) {
                                                if (list_yp.get(i).phar_tenant_id.equals(par_id)) {
                                                    list_yp.get(i).isSelect = true;
                                                    break;
                                                }
                                            }
                                        }
                                        tvYinpian.callOnClick();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else {
                            ToastUtil.show(baseResp.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Sets the submit button text from the doctor's signature status.
     */
    private void getAttestation() {

        NetTool.getApi().get_attestation_doctors(DemoApplication.getInstance().getLoginUser().doctor_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> baseResp) {
                        // The dialog is dismissed on every data response, before the status is
                        // checked.
                        dismissProgressDialog();
                        if ("success".equals(baseResp.status) && "200".equals(baseResp.encode)) {
                            if (baseResp.data != null) {
                                try {
                                    HashMap<String, Object> map = new Gson().fromJson(JsonUtils.x2json(baseResp.data), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    // If the key is missing, the button keeps its current text.
                                    if (map != null && map.get("doctor_is_check") != null) {
                                        // Gson turns JSON numbers in an Object map into Double, so
                                        // a numeric 1 arrives as "1.0". contains("1") accepts that
                                        // as well as the string "1".
                                        if (map.get("doctor_is_check").toString().contains("1")) {
                                            tvSubmit.setText("保存并签名");
                                        } else {
                                            tvSubmit.setText("保存");
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    //保存提交
    void submit() {

        List<ZhongYaoCFBean>zycfList_empty = new ArrayList<>();
        List<XiYaoCFBean>xycfList_empty = new ArrayList<>();

        List<ZhongYaoCFBean> zycfList_sub = new ArrayList<>();
        List<XiYaoCFBean> xycfList_sub = new ArrayList<>();

        zycfList_sub.addAll(zycfList);
        try {
            xycfList_make = new ArrayList<>();
            // makeXYcf_sub works on xycfList_make rather than on xycfList itself. If anything in
            // this try block throws, xycfList_sub keeps only what was added before the failure,
            // and submission still goes on.
            xycfList_make = HelpUtils.deepCopy(xycfList);
            makeXYcf_sub();

            xycfList_sub.addAll(xycfList_make);

            // When the record holds more western prescriptions than are being submitted, the
            // trailing ones are matched by position only and their ids are queued for deletion.
            // For example, 3 in the record and 2 submitted queues the id at index 2.
            if (medicalRecord!=null && medicalRecord.xy_arr_drug!=null && medicalRecord.xy_arr_drug.size()>xycfList_sub.size()){
                for (int i=0;i<medicalRecord.xy_arr_drug.size();i++){
                    if (i>=xycfList_sub.size() && !TextUtils.isEmpty(medicalRecord.xy_arr_drug.get(i).his_records_xycf_id)){
                        xy_is_delete.add(medicalRecord.xy_arr_drug.get(i).his_records_xycf_id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //辩证  中医才显示
        String dialectical = "";
        if (layZybz.getVisibility() == View.VISIBLE) {
            dialectical = tvDialectical.getText().toString();
        }
        //证法  中医才显示
        String therapy = "";
        if (layZyzf.getVisibility() == View.VISIBLE) {
            therapy = tvTherapy.getText().toString();
        }
        // Herbal prescriptions that have detail lines are validated, and the first failure shows a
        // toast and aborts. Prescriptions with no detail lines are collected for removal, and
        // their existing ids are queued for deletion.
        for (int i = 0; i < zycfList_sub.size(); i++) {
            if (zycfList_sub.get(i).zycf_mx.size()>0) {
                // qty must parse as a number greater than zero.
                if (TextUtils.isEmpty(zycfList_sub.get(i).qty) || (Double.parseDouble(zycfList_sub.get(i).qty) <= 0)) {
                    ToastUtil.show("请填写总剂数");
                    return;
                }
                if (TextUtils.isEmpty(zycfList_sub.get(i).frequency)) {
                    ToastUtil.show("请选择频次");
                    return;
                }
                // These checks apply only to decoctions. need_decoction "1" needs a bag count
                // above zero and milliliters, "2" needs a pill count above zero and a weight per
                // pill, and "3" to "6" need decoction_val1.
                if ("decoction".equals(zycfList_sub.get(i).sign) && "1".equals(zycfList_sub.get(i).need_decoction) && (TextUtils.isEmpty(zycfList_sub.get(i).bag_qty) || (Double.parseDouble(zycfList_sub.get(i).bag_qty) <= 0))) {
                    ToastUtil.show(getString(R.string.decocting_bag_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "1".equals(zycfList_sub.get(i).need_decoction)&&TextUtils.isEmpty(zycfList_sub.get(i).militer)) {
                    ToastUtil.show(getString(R.string.decocting_milliliters_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "2".equals(zycfList_sub.get(i).need_decoction) && (TextUtils.isEmpty(zycfList_sub.get(i).pill_qty) || (Double.parseDouble(zycfList_sub.get(i).pill_qty) <= 0))) {
                    ToastUtil.show(getString(R.string.pill_making_count_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && "2".equals(zycfList_sub.get(i).need_decoction)&&TextUtils.isEmpty(zycfList_sub.get(i).pill_num)) {
                    ToastUtil.show(getString(R.string.weight_per_pill_msg));
                    return;
                }
                if ("decoction".equals(zycfList_sub.get(i).sign) && ("3".equals(zycfList_sub.get(i).need_decoction) || "4".equals(zycfList_sub.get(i).need_decoction) || "6".equals(zycfList_sub.get(i).need_decoction) || "5".equals(zycfList_sub.get(i).need_decoction)) && TextUtils.isEmpty(zycfList_sub.get(i).decoction_val1)) {
                    ToastUtil.show(getString(R.string.weight_per_decoction_val1_msg));
                    return;
                }

                // The shared diagnosis, therapy and advice text is copied onto every herbal
                // prescription that is kept.
                zycfList_sub.get(i).dialectical = dialectical;
                zycfList_sub.get(i).therapy = therapy;
                zycfList_sub.get(i).advice = etYizhu.getText().toString();

            }else{
                zycfList_empty.add(zycfList_sub.get(i));
                if (!TextUtils.isEmpty(zycfList_sub.get(i).his_records_zycf_id)) {
                    zy_is_delete.add(zycfList_sub.get(i).his_records_zycf_id);
                }
            }
        }
        // Removal happens after the loop so the index-based iteration never skips an element.
        zycfList_sub.removeAll(zycfList_empty);
        for (int i = 0; i < xycfList_sub.size(); i++) {
            if (xycfList_sub.get(i).xycf_mx.size() <= 0) {
                xycfList_empty.add(xycfList_sub.get(i));
                // Empty western prescriptions are dropped, and their ids go into the deletion list
                // that doSubmitApi sends.
                xy_is_delete.add(xycfList_sub.get(i).his_records_xycf_id);//删除的西药方id
            }
        }
        xycfList_sub.removeAll(xycfList_empty);
        //循环西药方的明细，提交之前检查一下
        for (int i = 0; i < xycfList_sub.size(); i++) {
            for (int j = 0; j < xycfList_sub.get(i).xycf_mx.size(); j++) {
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getUsage())) {
                    ToastUtil.show("请选择用法");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getSingle_qty())) {
                    ToastUtil.show("请填写单次剂量");
                    return;
                }
                // Only exactly zero is rejected here. The value must also parse as a double.
                if (Double.parseDouble(xycfList_sub.get(i).xycf_mx.get(j).getSingle_qty()) == 0) {
                    ToastUtil.show("单次剂量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getFrequency())) {
                    ToastUtil.show("请选择用药频次");
                    return;
                }
                if (TextUtils.isEmpty(xycfList_sub.get(i).xycf_mx.get(j).getDay_num())) {
                    ToastUtil.show("请填写用药天数");
                    return;
                }
                // The day count must parse as an integer, and zero is rejected.
                if (Integer.parseInt(xycfList_sub.get(i).xycf_mx.get(j).getDay_num()) == 0) {
                    ToastUtil.show("用药天数不能为0");
                    return;
                }
            }
        }
        // The check runs only while the discount row is shown. The upper limit comes from
        // getYh_uplimit, and the toast describes it as half the service fee.
        if (layYouhui.getVisibility() == View.VISIBLE && getYouhui() > getYh_uplimit()) {
            ToastUtil.show("优惠金额不允许大于医事服务费的50%");
            return;
        }

        //库存提示
        boolean is_not_stock = false;
        // This labelled block lets break leave both loops at the first item marked "1" (short of
        // stock). The second block reuses the label name, which is legal because the two scopes do
        // not overlap.
        flag:
        {
            for (int i = 0; i < xycfList_sub.size(); i++) {
                for (int j = 0; j < xycfList_sub.get(i).xycf_mx.size(); j++) {
                    if ("1".equals(xycfList_sub.get(i).xycf_mx.get(j).getIsStock())) {
                        is_not_stock = true;
                        break flag;
                    }
                }
            }
        }
        flag:
        {
            for (int i = 0; i < zycfList_sub.size(); i++) {
                for (int j = 0; j < zycfList_sub.get(i).zycf_mx.size(); j++) {
                    if ("1".equals(zycfList_sub.get(i).zycf_mx.get(j).isStock)) {
                        is_not_stock = true;
                        break flag;
                    }
                }
            }
        }
        if (is_not_stock) {
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            TextView btCancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
            // With cancel hidden the dialog only informs the user. Both callbacks are empty, and
            // the return below stops submission whatever is tapped.
            btCancel.setVisibility(View.GONE);
            twoBtnWhiteTipView.showDialog("提示", "请修改或删除缺少的药品，或者更换不缺药的药房之后才可以结束就诊", null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                }
            });
            return;
        }


        //服务费
        ServiceFeeBean feeBean = new ServiceFeeBean();
        // One fee entry is built per herbal prescription, after the empty ones have been removed.
        feeBean.serviceAmount = tvYishifwf.getText().toString();
        feeBean.serviceMx = new ArrayList<>();
        for (int i = 0; i < zycfList_sub.size(); i++) {
            ServiceFeeBean.ServiceMXBean bean = new ServiceFeeBean.ServiceMXBean();
            bean.zycfId = zycfList_sub.get(i).his_records_zycf_id;
            bean.serviceShould = zycfList_sub.get(i).serviceShould;
            feeBean.serviceMx.add(bean);
        }


        //数量异常提醒
        String zy_msg = "";
        // xh is the 1-based position in zycfList_sub. It counts every prescription, not only
        // decoctions, so the warning numbers match the order of the list.
        int xh = 0;
        for (ZhongYaoCFBean zhongYaoCFBean : zycfList_sub) {
            xh ++;
            if ("decoction".equals(zhongYaoCFBean.sign)) {
                // Fields that belong to another processing mode are blanked, so stale values from
                // an earlier choice are not sent. Modes 3 to 6 are left untouched here.
                switch (zhongYaoCFBean.need_decoction) {
                    case "1":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        // Parse failures are swallowed, so a malformed number skips the warning
                        // instead of blocking submission.
                        try {
                            int ts_bag_qty = (int) Double.parseDouble(zhongYaoCFBean.bag_qty);
                            // A bag count below twice the dose count is only a warning. For
                            // example, qty "7" flags fewer than 14 bags. bag_qty "13.9" is
                            // truncated to 13 and is flagged.
                            if (ts_bag_qty < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 煎煮袋数为" + ts_bag_qty + ",\n";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "2":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.bag_qty = "";
                        zhongYaoCFBean.militer = "";
                        try {
                            // pill_qty is parsed as a whole number. A value such as "10.5" throws,
                            // the exception is caught, and no warning is added for this
                            // prescription.
                            int ts_pill_qty = Integer.parseInt(zhongYaoCFBean.pill_qty);
                            if (ts_pill_qty < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 制丸数为" + ts_pill_qty + ",\n";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "7":
                        zhongYaoCFBean.qty_agent = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        try {
                            int ts_decoction_val1 = (int) Double.parseDouble(zhongYaoCFBean.decoction_val1);
                            if (ts_decoction_val1 < (Integer.parseInt(zhongYaoCFBean.qty) * 2)) {
                                zy_msg = zy_msg + "中药处方" + xh + " - 煎煮条数为" + ts_decoction_val1 + ",\n";

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "0":
                        zhongYaoCFBean.bag_qty = "";
                        zhongYaoCFBean.militer = "";
                        zhongYaoCFBean.pill_qty = "";
                        zhongYaoCFBean.pill_num = "";
                        break;
                }
            }
        }

        // Every flagged prescription contributes one line, and the user must confirm before going
        // on.
        if (!TextUtils.isEmpty(zy_msg)) {
            String z_msg = zy_msg + "数量异常，是否确认";
            TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
            // Cancel does nothing, so the prescriptions go forward only through confirm.
            twoBtnWhiteTipView.showDialog("提示", z_msg, "取消", "确认", new TwoBtnWhiteTipView.OnClickConfirmListener() {

                @Override
                public void confirm() {
                    show_zs_sel(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), JsonUtils.x2json(feeBean));
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            show_zs_sel(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), JsonUtils.x2json(feeBean));
        }

    }



    //提交处方
    void doSubmitApi(String zycfJson, String xycfJson, String feeBeanJson, String sfxmJson) {
        Log.e("zycfList = ", "zycfList = " + zycfJson);
        Log.e("xycfList = ", "xycfList = " + xycfJson);
        //辩证  中医才显示
        String dialectical = "";
        if (layZybz.getVisibility() == View.VISIBLE) {
            dialectical = tvDialectical.getText().toString();
        }
        //证法  中医才显示
        String therapy = "";
        if (layZyzf.getVisibility() == View.VISIBLE) {
            therapy = tvTherapy.getText().toString();
        }
        // The discount is normalised through formatFen and then has trailing zeros stripped. If
        // either step fails, an empty string is sent.
        String yh = "";
        try {
            yh = etYouhui.getText().toString().trim();
            yh = HelpUtils.forPointStripTrailingZeros(HelpUtils.formatFen(yh));
        } catch (Exception e) {
            e.printStackTrace();
            yh = "";
        }

        // The progress dialog is dismissed in both onData and onError.
        showProgressDialog();
        NetTool.getApi().save_zycf_xycf(
                temporary_save,
                yh,
                check_in_id,
                etYizhu.getText().toString(),
                etRemark.getText().toString(),
                dialectical,
                therapy,
                JsonUtils.x2json(zy_is_delete),
                JsonUtils.x2json(xy_is_delete),
                zycfJson,
                xycfJson,
                feeBeanJson,
                sfxmJson,
                not_prescribe_reason,
                JsonUtils.x2json(list_sfxm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        // Success requires both status "success" and encode "200".
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode)) {
                            ToastUtil.show("保存处方成功");
                            // Only a direct save ("0") triggers pay_online, using the total shown
                            // on screen. Its result is ignored, and navigation below does not wait
                            // for it.
                            if ("0".equals(temporary_save)) {
                                NetTool.getApi().pay_online(check_in_id,tv_all_price.getText().toString()).
                                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onData(BaseResp<Object> objectBaseResp) {

                                    }
                                });
                            }


                            try {
                                if (isXswz){
                                    // The untyped response data is round-tripped through JSON to
                                    // get a PrescriptionStateBean.
                                    PrescriptionStateBean bean = JsonUtils.json2Class(JsonUtils.x2json(objectBaseResp.data), PrescriptionStateBean.class);
                                    gotoNext(bean);
                                }else{
                                    // Coming from IM, the activity only finishes. Otherwise the
                                    // history or list screen is opened first, depending on
                                    // is_photo.
                                    if (!is_from_im){
                                        Intent intent;
                                        if (is_photo) {
                                            intent = new Intent(mContext, PlanHistoryActivity.class);
                                        } else {
                                            intent = new Intent(mContext, PlanBListActivity.class);
                                        }
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }

                        } else if ("10001".equals(objectBaseResp.encode)&&objectBaseResp.data!=null) {
                            //处方费余额不足
                            try {
                                String doc_ye = "";
                                // A missing balance leaves doc_ye empty. The recharge screen is
                                // started with request code 44.
                                Map map_doc = JsonUtils.json2Map(JsonUtils.x2json(objectBaseResp.data));
                                if (map_doc != null && map_doc.get("balance") != null) {
                                    doc_ye = map_doc.get("balance").toString();
                                }
                                String finalDoc_ye = doc_ye;
                                new TwoBtnWhiteTipView(FastDiagnosisActivityMoreSan.this).showDialog("温馨提示", "处方费余额不足，请充值", "取消", "去充值", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, DocChongZhiActivity.class);
                                        intent.putExtra("doc_ye", finalDoc_ye);
                                        startActivityForResult(intent, DOC_CHONGZHI);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("医生余额解析异常");
                            }
                        } else {
                            // Any other outcome shows the server's message.
                            ToastUtil.show(objectBaseResp.msg, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        // Network or observer errors only get a generic retry toast, and nothing
                        // is cleared.
                        ToastUtil.show("操作失败，请重试！");
                    }
                });
    }

    void addZycf() {
        ZhongYaoCFBean zycf = new ZhongYaoCFBean();
        // Names count from one past the current size. For example, with two herbal prescriptions
        // already present, the new one is "中药处方3".
        zycf.cf_name = "中药处方" + (zycfList.size() + 1);
        zycf.post_type = "寄付";
        if (initializeInfo.specification != null && initializeInfo.specification.size() > 0) {
            zycf.militer = initializeInfo.specification.get(0).getDict_name();
        }
        // The default specification is applied after the first specification entry and overrides
        // the militer it set.
        if (defaultCFSpecification != null) {
            zycf.cfSpecificationBean = defaultCFSpecification;
            zycf.militer = defaultCFSpecification.is_default;
        }
        if (initializeInfo.decoction_center != null && initializeInfo.decoction_center.size() > 0) {
            if (!TextUtils.isEmpty(initializeInfo.decoction_center.get(0).sign_type)) {
                zycf.sign = initializeInfo.decoction_center.get(0).sign_type;
            } else {
                zycf.sign = "decoction";
            }
            zycf.need_decoction = "1";
            zycf.phar_tenant_id = initializeInfo.decoction_center.get(0).phar_tenant_id;
            zycf.phar_tenant_name = initializeInfo.decoction_center.get(0).tenant_name;
        }
        // The default decoction center is applied after the first decoction_center entry and
        // overrides it. It also becomes the remembered selection. An empty default sign falls back
        // to "decoction".
        if (phart_default != null) {
            last_sel_phar_id = phart_default.phar_tenant_id;
            last_sel_sign = initializeInfo.phar_default.sign;
            if (!TextUtils.isEmpty(last_sel_sign)) {
                zycf.sign = last_sel_sign;
            } else {
                zycf.sign = "decoction";
            }
            zycf.need_decoction = "1";
            zycf.phar_tenant_id = last_sel_phar_id;
            zycf.phar_tenant_name = phart_default.tenant_name;
        }
        if (initializeInfo.useway != null && initializeInfo.useway.size() > 0) {
            zycf.usage = initializeInfo.useway.get(0).getDict_name();
        }
        if (initializeInfo.frequency != null && initializeInfo.frequency.size() > 0) {
            zycf.frequency = initializeInfo.frequency.get(0).getDict_name();
            zycf.frequency_value = initializeInfo.frequency.get(0).getDict_value();
            zycf.take_meds_point = initializeInfo.frequency.get(0).getDict_content();
        }
        // A qty of null or "0" is not copied, so the bean keeps its own default. The same applies
        // to bag_qty below when it is empty or "0".
        if (initializeInfo.zycf_qty != null && !initializeInfo.zycf_qty.equals("0")) {
            zycf.qty = initializeInfo.zycf_qty;
        }
        if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
            zycf.bag_qty = initializeInfo.bag_qty;
        }
        zycfList.add(zycf);
        // The adapter is told after the add, so the new card appears in the list.
        zyChuFangAdapter.notifyDataSetChanged();
    }

    void addXYcf() {
        XiYaoCFBean xyCf = new XiYaoCFBean();
        xyCf.cf_name = "西药处方" + (xycfList.size() + 1);
        // If initialize data is missing, the western prescription keeps only its name.
        if (initializeInfo!=null&& initializeInfo.xy_use_way_default != null) {
            xyCf.phar_tenant_id =initializeInfo. xy_use_way_default;
        }
        if (initializeInfo!=null&& initializeInfo.xy_phar_tenant_name_default != null) {

            xyCf.phar_tenant_name = initializeInfo.xy_phar_tenant_name_default;
        }
        xycfList.add(xyCf);
        xyChuFangAdapter.notifyDataSetChanged();
    }

    /**
     * This rebuilds the recommendation tags from scratch on every call. The fields are read in
     * this order: tongue, chief complaint, present illness, pulse, then physical check-up.
     */
    private void initSpus() {
        spus.clear();

        String tongue = etTongue.getText().toString();
        if (!TextUtils.isEmpty(tongue)) {
            // Full-width commas are turned into ASCII commas first, so both kinds split the text.
            // For example, "a，,b" becomes "a", "", "b", and the empty piece is skipped below.
            // Pieces are not trimmed, so " b" keeps its space.
            tongue = tongue.replaceAll("，", ",");
            String[] templist = tongue.split(",");
            Log.e("shezhen list", "list = " + JsonUtils.x2json(templist));
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "舌诊";
                    spus.add(spus1);
                }
            }
        }

        String main = tvChief.getText().toString();
        if (!TextUtils.isEmpty(main)) {
            main = main.replaceAll("，", ",");
            String[] templist = main.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "主诉";
                    spus.add(spus1);
                }
            }
        }

        String now_history = tvPresentIllness.getText().toString();
        if (!TextUtils.isEmpty(now_history)) {
            now_history = now_history.replaceAll("，", ",");
            String[] templist = now_history.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "现病史";
                    spus.add(spus1);
                }
            }
        }

        String pulse = etPulse.getText().toString();
        if (!TextUtils.isEmpty(pulse)) {
            pulse = pulse.replaceAll("，", ",");
            String[] templist = pulse.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "脉诊";
                    spus.add(spus1);
                }
            }
        }

        String check = tvCheckUp.getText().toString();
        if (!TextUtils.isEmpty(check)) {
            check = check.replaceAll("，", ",");
            String[] templist = check.split(",");
            if (templist != null && templist.length > 0) {
                for (int i = 0; i < templist.length; i++) {
                    if (TextUtils.isEmpty(templist[i])) {
                        continue;
                    }
                    SmartHelpSpus spus1 = new SmartHelpSpus();
                    spus1.title = templist[i];
                    spus1.parent_name = "体格检查";
                    spus.add(spus1);
                }
            }
        }

    }

    /**
     * When isInit is true, the progress dialog is dismissed and get_fujianDatas runs after both
     * success and error, so the follow-up load never depends on this status call.
     */
    private void init_recommend_status(final boolean isInit) {
        if (isInit) {
            showProgressDialog();

        }
        NetTool.getApi().get_recommend_status(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        if (isInit) {
                            dismissProgressDialog();
                            get_fujianDatas();
                        }
                        // The response is accepted only when status is "success", encode is "200"
                        // and data is non-null. Anything else leaves the screen unchanged.
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            Map map = JsonUtils.json2Map(JsonUtils.x2json(objectBaseResp.data));
                            // Only the status "已回传" changes the screen. The tab switch to the
                            // right side happens only on a later call, not the initial one. The
                            // ll_zjtj_all section is shown in both cases.
                            if (map.containsKey("recommend_status") && map.get("recommend_status").toString().equals("已回传")) {
                                if (!isInit) {
                                    llLeft.setVisibility(View.GONE);
                                    llRight.setVisibility(View.VISIBLE);
                                    ll_choose_user.setVisibility(View.INVISIBLE);
                                    tvLeft.setTextColor(getResources().getColor(R.color.gray_deep));
                                    indicatorLeft.setVisibility(View.INVISIBLE);
                                    tvRight.setTextColor(getResources().getColor(R.color.topbar_bg));
                                    indicatorRight.setVisibility(View.VISIBLE);
                                    llHistory.setVisibility(View.GONE);
                                    llAddcf.setVisibility(View.VISIBLE);
                                }
                                ll_zjtj_all.setVisibility(View.VISIBLE);


                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isInit) {
                            dismissProgressDialog();
                            get_fujianDatas();
                        }
                    }
                });
    }

    /**
     * 获取成本
     */
    void check_chengben() {
        ArrayList<ZhongYaoCFBean> zycfList_sub = new ArrayList<>();
        ArrayList<XiYaoCFBean> xycfList_sub = new ArrayList<>();
        // These are shallow copies: dropping an empty prescription below removes it only from the
        // copy, but the dialectical, therapy and advice text written below lands on the same bean
        // objects held in zycfList.
        zycfList_sub.addAll(zycfList);
        xycfList_sub.addAll(xycfList);
        boolean can_check = false;
        // Validation stops at the first herbal prescription that fails and sends nothing. Only
        // prescriptions that have at least one item are checked.
        for (int i = 0; i < zycfList_sub.size(); i++) {
            if (zycfList_sub.get(i).zycf_mx.size() > 0) {
                if (TextUtils.isEmpty(zycfList_sub.get(i).qty)
                        || Double.parseDouble(zycfList_sub.get(i).qty) <= 0) {
                    ToastUtil.show("请填写总剂数");
                    return;
                }


                // Each need_decoction code requires its own count: "1" needs bag_qty, "2" needs
                // pill_qty, and "3" to "6" need decoction_val1. Any other code passes without a
                // further check. None of these checks apply unless sign is "decoction".
                if ("decoction".equals(zycfList_sub.get(i).sign)) {
                    //煎药
                    if ("1".equals(zycfList_sub.get(i).need_decoction)) {
                        if (TextUtils.isEmpty(zycfList_sub.get(i).bag_qty)
                                || Double.parseDouble(zycfList_sub.get(i).bag_qty) <= 0) {
                            ToastUtil.show(getString(R.string.decocting_bag_count_msg));
                            return;
                        }
                    } else if ("2".equals(zycfList_sub.get(i).need_decoction)) {
                        //制丸
                        if (TextUtils.isEmpty(zycfList_sub.get(i).pill_qty)
                                || Double.parseDouble(zycfList_sub.get(i).pill_qty) <= 0) {
                            ToastUtil.show(getString(R.string.pill_making_count_msg));
                            return;
                        }
                    } else if ("3".equals(zycfList_sub.get(i).need_decoction) ||
                            "4".equals(zycfList_sub.get(i).need_decoction) ||
                            "6".equals(zycfList_sub.get(i).need_decoction) ||
                            "5".equals(zycfList_sub.get(i).need_decoction)) {
                        if (TextUtils.isEmpty(zycfList_sub.get(i).decoction_val1)) {
                            ToastUtil.show(getString(R.string.weight_per_decoction_val1_msg));
                            return;
                        }
                    }
                }

                zycfList_sub.get(i).dialectical = tvDialectical.getText().toString();
                zycfList_sub.get(i).therapy = tvTherapy.getText().toString();
                zycfList_sub.get(i).advice = etYizhu.getText().toString();
                can_check = true;
            } else {
                zycfList_sub.remove(i);
                // the next element has moved into this index
                i--;
            }
        }

        for (int i = 0; i < xycfList_sub.size(); i++) {
            if (xycfList_sub.get(i).xycf_mx.size() > 0) {
                can_check = true;
            } else {
                // Western prescriptions with no items are dropped from the request the same way as
                // empty herbal ones.
                xycfList_sub.remove(i);
                i--;
            }
        }
        // The request is sent only if at least one herbal or western prescription has items. For
        // example, one empty herbal and one empty western prescription give this toast.
        if (!can_check) {
            ToastUtil.show("请编辑处方药材");
            return;
        }
        Log.e("zycfList = ", "zycfList = " + JsonUtils.x2json(zycfList_sub));
        Log.e("xycfList = ", "xycfList = " + JsonUtils.x2json(xycfList_sub));

        showProgressDialog("加载中");
        // The cost request carries the logged-in user's tenant id along with both filtered
        // prescription lists as JSON.
        NetTool.getApi().get_all_meds_price_lk(JsonUtils.x2json(zycfList_sub), JsonUtils.x2json(xycfList_sub), DemoApplication.getInstance().loginUser.tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {


                    @Override
                    public void onData(BaseResp<Object> objectBaseResp) {
                        dismissProgressDialog();
                        if ("success".equals(objectBaseResp.status) && "200".equals(objectBaseResp.encode) && objectBaseResp.data != null) {
                            try {
                                // The response data is re-serialised and read as a
                                // string-to-string map. A shape that does not fit ends in the
                                // parse-error toast instead of a crash.
                                map_chengben = new Gson().fromJson(
                                        JsonUtils.x2json(objectBaseResp.data),
                                        new TypeToken<HashMap<String, String>>() {
                                        }.getType()
                                );
                                // Both cost list buttons in the tip view are handed the western
                                // prescription JSON. The "type" extra is what tells the list
                                // screen which kind to show.
                                showTips(JsonUtils.x2json(xycfList_sub));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show("获取数据失败");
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

    void showTips(final String jsonStr) {
        ChengBenTipView chengBenTipView = new ChengBenTipView(mContext);
        TextView tv_cb_price = (TextView) chengBenTipView.findViewById(R.id.tv_cb_price);
        TextView tv_kdf_price = (TextView) chengBenTipView.findViewById(R.id.tv_kdf_price);
        TextView tv_djf_price = (TextView) chengBenTipView.findViewById(R.id.tv_djf_price);
        // This local view shadows the activity's tv_all_price field, so the activity's total label
        // is not touched here.
        TextView tv_all_price = (TextView) chengBenTipView.findViewById(R.id.tv_all_price);
        TextView tv_zcyf_price = (TextView) chengBenTipView.findViewById(R.id.tv_zcyf_price);
        TextView tv_xyf_price = (TextView) chengBenTipView.findViewById(R.id.tv_xyf_price);
        TextView tv_hcf_price = (TextView) chengBenTipView.findViewById(R.id.tv_hcf_price);
        TextView tv_qcf_price = (TextView) chengBenTipView.findViewById(R.id.tv_qcf_price);

        TextView text_zcyf = (TextView) chengBenTipView.findViewById(R.id.text_zcyf);
        TextView text_Xyf = (TextView) chengBenTipView.findViewById(R.id.text_xyf);
        TextView text_hcf = (TextView) chengBenTipView.findViewById(R.id.text_hcf);
        TextView text_qcf = (TextView) chengBenTipView.findViewById(R.id.text_qcf);
        LinearLayout lay_zcyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_zcyf);
        LinearLayout lay_xyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_xyf);
        LinearLayout lay_qcf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_qcf);
        LinearLayout lay_hcf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_hcf);
        LinearLayout lay_zyf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_zyf);
        LinearLayout lay_kdf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_kdf);
        LinearLayout lay_djf = (LinearLayout) chengBenTipView.findViewById(R.id.lay_djf);


        text_zcyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick keeps a quick double tap from opening the cost list twice.
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, CostPriceListActivity.class);
                    intent.putExtra("type", "中成药");
                    intent.putExtra("jsonStr", jsonStr);
                    startActivity(intent);
                }
            }
        });


        text_Xyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HelpUtils.isFastClick()) {
                    Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, CostPriceListActivity.class);
                    intent.putExtra("type", "西药");
                    intent.putExtra("jsonStr", jsonStr);
                    startActivity(intent);
                }
            }
        });


        // A label is filled only when its key is present. Otherwise it keeps whatever text the tip
        // layout gives it.
        if (map_chengben != null) {
            if (map_chengben.get("zy_total") != null) {
                tv_cb_price.setText(map_chengben.get("zy_total") );
            }
            if (map_chengben.get("xy_total") != null) {
                tv_xyf_price.setText(map_chengben.get("xy_total"));

            }
            if (map_chengben.get("zcy_total") != null) {

                tv_zcyf_price.setText(map_chengben.get("zcy_total"));
            }
            if (map_chengben.get("consumable_total") != null) {


                tv_hcf_price.setText(map_chengben.get("consumable_total"));
            }
            if (map_chengben.get("appliance_total") != null) {


                tv_qcf_price.setText(map_chengben.get("appliance_total"));
            }
            if (map_chengben.get("post") != null) {


                tv_kdf_price.setText(map_chengben.get("post"));
            }
            if (map_chengben.get("decoction") != null) {


                tv_djf_price.setText(map_chengben.get("decoction"));
            }
            if (map_chengben.get("total") != null) {


                tv_all_price.setText(map_chengben.get("total"));
            }
        }
        // A row is shown unless its text is exactly "0.00". This is a string comparison, so "0" or
        // "0.0" would still show the row.
        if (!tv_cb_price.getText().toString().equals("0.00")) {
            lay_zyf.setVisibility(View.VISIBLE);
        }
        if (!tv_xyf_price.getText().toString().equals("0.00")) {
            lay_xyf.setVisibility(View.VISIBLE);
        }
        if (!tv_zcyf_price.getText().toString().equals("0.00")) {
            lay_zcyf.setVisibility(View.VISIBLE);
        }
        if (!tv_hcf_price.getText().toString().equals("0.00")) {
            lay_hcf.setVisibility(View.VISIBLE);
        }
        if (!tv_qcf_price.getText().toString().equals("0.00")) {
            lay_qcf.setVisibility(View.VISIBLE);
        }
        if (!tv_kdf_price.getText().toString().equals("0.00")) {
            lay_kdf.setVisibility(View.VISIBLE);
        }
        if (!tv_djf_price.getText().toString().equals("0.00")) {
            lay_djf.setVisibility(View.VISIBLE);
        }


        // Confirm and cancel take no action, so the dialog only displays costs.
        chengBenTipView.showDialog(new ChengBenTipView.OnClickConfirmListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }
    private void all_xy_phar_meds_info(String par_id,String sourceTenantId) {
        // An empty ill_id is sent as an empty string rather than null.
        String illnessUuid="";
        if (!TextUtils.isEmpty(ill_id))
            illnessUuid=ill_id;

        NetTool.getApi().all_xy_phar_meds_info(DemoApplication.getInstance().loginUser.tenant_id,
                sourceTenantId,
                illnessUuid,p_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<XiYaoPharBean>>>() {

                    @Override
                    public void onData(BaseResp<List<XiYaoPharBean>> value) {
                        if("success".equals(value.status)&&"200".equals(value.encode)){
                            if(value.data!=null){
                                list_xiyao_phar = value.data;

                                if (list_xiyao_phar != null && list_xiyao_phar.size() > 0) {

                                    for (int i = 0; i < list_xiyao_phar.size(); i++) {
                                        // Only the first entry whose phar_tenant_id matches par_id
                                        // is marked selected. Other entries keep the isSelect
                                        // value they came with.
                                        if (list_xiyao_phar.get(i).phar_tenant_id.equals(par_id)) {
                                            list_xiyao_phar.get(i).isSelect = true;
                                            break;
                                        }
                                    }
                                } else {
                                    ToastUtil.show("未绑定煎煮中心，请重新绑定");
                                }

                                //具体数据展示
                                list_xiyao_phar_show.clear();
                                list_xiyao_phar_show.addAll(list_xiyao_phar);
                                //刷新数据
                                xiYaoFangRecycleAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void get_center_tenant_package_spac(boolean refresh, boolean isdefault, int index, String specId) {
        showProgressDialog();
        NetTool.getApi().get_center_tenant_package_spac(specId, DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> value) {
                        // The dialog is dismissed before the status check so that failed responses
                        // do not leave it showing.
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                ZhongYaoCFBean.CFSpecificationBean specificationBean = new Gson().fromJson(JsonUtils.x2json(value.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                }.getType());
                                // With isdefault set, the parsed result becomes the default even
                                // when it is null.
                                if (isdefault) {
                                    defaultCFSpecification = specificationBean;
                                }

                                // The spec is applied only when the index falls inside zycfList.
                                // militer is overwritten only when the spec carries a non-empty
                                // is_default.
                                if (specificationBean != null && zycfList.size() > index) {
                                    zycfList.get(index).cfSpecificationBean = specificationBean;
                                    if (!TextUtils.isEmpty(specificationBean.is_default))
                                        zycfList.get(index).militer = specificationBean.is_default;
                                }

                                zyChuFangAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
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

    void showFujian() {
        fujianList.clear();
        // Collapsed mode shows only the first four attachments. With six attachments, four are
        // listed and layDown appears; tapping it lists all six. With four or fewer, all are listed
        // and layDown is not made visible here.
        if (fujianListAll.size() > 4 && !isOpen) {
            fujianList.add(fujianListAll.get(0));
            fujianList.add(fujianListAll.get(1));
            fujianList.add(fujianListAll.get(2));
            fujianList.add(fujianListAll.get(3));
            layDown.setVisibility(View.VISIBLE);
        } else {
            fujianList.addAll(fujianListAll);
        }
        fujianListAdapter.notifyDataSetChanged();
        // The listener is set again on every call and replaces the previous one. Once expanded,
        // isOpen stays true, so later reloads list every attachment.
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

    void get_fujianDatas() {
        showProgressDialog();
        NetTool.getApi().init_all_enclosure(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<FuJianInitBean>>() {
                    @Override
                    public void onData(BaseResp<FuJianInitBean> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                // The stored bean and the full attachment list are both replaced,
                                // so a reload never appends to the previous result.
                                fuJianInitBean = value.data;
                                fujianListAll.clear();
                                fujianListAll.addAll(getAllFujianList(value.data));

                                showFujian();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-success responses show the server's msg. A success with null
                            // data is ignored silently.
                            ToastUtil.show(value.msg);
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
     * bean must be non-null. Null or empty groups are skipped.
     */
    public List<FuJianInitBean.FujianBean> getAllFujianList(FuJianInitBean bean) {
        List<FuJianInitBean.FujianBean> list = new ArrayList<>();


        // Fixed order: check reports, prescription images, then up to four sicken, two face and
        // two tongue entries whose content is non-null. After those come visiting images, h5 links
        // and expand items, which are added whole without a content check. A fifth sicken entry is
        // dropped.
        if (bean.check_report != null && bean.check_report.size() > 0) {
            list.addAll(bean.check_report);
        }
        if (bean.cf_img != null && bean.cf_img.size() > 0) {
            list.addAll(bean.cf_img);
        }
        if (bean.sicken != null && bean.sicken.size() > 0) {
            if (bean.sicken.get(0).content != null)
                list.add(bean.sicken.get(0));

            if (bean.sicken.size() > 1 && bean.sicken.get(1).content != null) {
                list.add(bean.sicken.get(1));
            }
            if (bean.sicken.size() > 2 && bean.sicken.get(2).content != null) {
                list.add(bean.sicken.get(2));
            }
            if (bean.sicken.size() > 3 && bean.sicken.get(3).content != null) {
                list.add(bean.sicken.get(3));
            }
        }

        if (bean.face != null && bean.face.size() > 0) {
            if (bean.face.get(0).content != null)
                list.add(bean.face.get(0));

            if (bean.face.size() > 1 && bean.face.get(1).content != null) {
                list.add(bean.face.get(1));
            }
        }

        if (bean.tongue != null && bean.tongue.size() > 0) {
            if (bean.tongue.get(0).content != null)
                list.add(bean.tongue.get(0));

            if (bean.tongue.size() > 1 && bean.tongue.get(1).content != null) {
                list.add(bean.tongue.get(1));
            }
        }

        if (bean.visiting_img != null && bean.visiting_img.size() > 0) {
            list.addAll(bean.visiting_img);
        }
        if (bean.h5_url != null && bean.h5_url.size() > 0) {
            list.addAll(bean.h5_url);
        }

        if (bean.check_in_expand!= null && bean.check_in_expand.size() > 0) {
            list.addAll(bean.check_in_expand);
        }

        return list;
    }

    void setVisible_yjs(){
        // Both conditions are needed: the settings flag must be on and the sex text must be
        // exactly "女". Anything else, including an empty sex field, hides the section.
        if (visible_yjs&&"女".equals(tvSex.getText().toString())){
            layYjs.setVisibility(View.VISIBLE);
        }else{
            layYjs.setVisibility(View.GONE);
        }
    }

    private void bindCheckSet() {
        // With no settings object nothing is touched and the current visibility stays as it is.
        // initializeInfo itself must be non-null.
        if (initializeInfo.recordsSettingArr != null) {
            String names = null;
            // Only the exact value "checked" selects the Western medicine list; any other value,
            // including null, falls back to the Chinese medicine list.
            if ("checked".equals(initializeInfo.recordsSettingArr.is_xy)) {// 如果默认西医门诊
                if (!TextUtils.isEmpty(initializeInfo.recordsSettingArr.xy_checked_names))
                    names = initializeInfo.recordsSettingArr.xy_checked_names;
            } else {// 默认中医门诊
                if (!TextUtils.isEmpty(initializeInfo.recordsSettingArr.zy_checked_names))
                    names = initializeInfo.recordsSettingArr.zy_checked_names;
            }
            // 这里对初始化数据进行处理

            // 首先隐藏所有模块
            layTgjc.setVisibility(View.GONE);   //体格检查
            laySz.setVisibility(View.GONE);     //舌诊
            layMz.setVisibility(View.GONE);     //脉诊
            layJws.setVisibility(View.GONE);    //既往史
            layGrs.setVisibility(View.GONE);    //个人史
            layJzs.setVisibility(View.GONE);    //家族史
            layXbs.setVisibility(View.GONE);    //现病史
            layZybz.setVisibility(View.GONE);   //辨证
            layZyzf.setVisibility(View.GONE);   //治法
            layCzzd.setVisibility(View.GONE);   //初诊诊断
            lay_zhuan_gui.setVisibility(View.GONE);
            layKxz.setVisibility(View.GONE);
            layHys.setVisibility(View.GONE);
            layYjs.setVisibility(View.GONE);
            layZyzd.setVisibility(View.GONE);
            layLx.setVisibility(View.GONE);
            layMs1.setVisibility(View.GONE);
            layMs2.setVisibility(View.GONE);
            layMs3.setVisibility(View.GONE);
            layMs4.setVisibility(View.GONE);
            layMs5.setVisibility(View.GONE);
            // 只有打上勾的才显示，否则都隐藏
            if (names != null) {
                // Names are matched exactly after splitting on ",", with no trimming. "体格检查, 舌诊"
                // shows the physical exam section but not " 舌诊", because of the leading space.
                // Unknown names are ignored.
                String[] xyNames = names.split(",");
                for (int i = 0; i < xyNames.length; i++) {
                    if ("体格检查".equals(xyNames[i])) {
                        layTgjc.setVisibility(View.VISIBLE);
                    } else if ("舌诊".equals(xyNames[i])) {
                        laySz.setVisibility(View.VISIBLE);
                    } else if ("脉诊".equals(xyNames[i])) {
                        layMz.setVisibility(View.VISIBLE);
                    } else if ("既往史".equals(xyNames[i])) {
                        layJws.setVisibility(View.VISIBLE);
                    } else if ("个人史".equals(xyNames[i])) {
                        layGrs.setVisibility(View.VISIBLE);
                    } else if ("家族史".equals(xyNames[i])) {
                        layJzs.setVisibility(View.VISIBLE);
                    } else if ("现病史".equals(xyNames[i])) {
                        layXbs.setVisibility(View.VISIBLE);
                    } else if ("辨证".equals(xyNames[i])) {
                        layZybz.setVisibility(View.VISIBLE);
                    } else if ("治法".equals(xyNames[i])) {
                        layZyzf.setVisibility(View.VISIBLE);
                    } else if ("初诊诊断".equals(xyNames[i])) {
                        layCzzd.setVisibility(View.VISIBLE);
                    } else if ("转归".equals(xyNames[i])) {
                        lay_zhuan_gui.setVisibility(View.VISIBLE);
                    } else if ("刻下症".equals(xyNames[i])) {
                        layKxz.setVisibility(View.VISIBLE);
                    } else if ("辅助检查".equals(xyNames[i])) {
                        layFzjc.setVisibility(View.VISIBLE);
                    } else if ("婚育史".equals(xyNames[i])) {
                        layHys.setVisibility(View.VISIBLE);
                    } else if ("月经史".equals(xyNames[i])) {
                        // The flag is only ever set to true here, never cleared, so a later call
                        // to setVisible_yjs still shows the section once the sex becomes "女".
                        visible_yjs = true;
                        setVisible_yjs();
                    } else if ("疗效".equals(xyNames[i])) {
                        layLx.setVisibility(View.VISIBLE);
                    } else if ("中医诊断".equals(xyNames[i])) {
                        layZyzd.setVisibility(View.VISIBLE);
                    } else if ("手术外伤史".equals(xyNames[i]) || "描述1".equals(xyNames[i])) {
                        layMs1.setVisibility(View.VISIBLE);
                    } else if ("合并用药".equals(xyNames[i]) || "描述2".equals(xyNames[i])) {
                        layMs2.setVisibility(View.VISIBLE);
                    } else if ("生活方式".equals(xyNames[i]) || "描述3".equals(xyNames[i])) {
                        layMs3.setVisibility(View.VISIBLE);
                    } else if ("描述4".equals(xyNames[i])) {
                        layMs4.setVisibility(View.VISIBLE);
                    } else if ("体检诊断".equals(xyNames[i])) {
                        layMs5.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void disableUserEdit(){
        etName.setEnabled(false);
        // Text is forced black, and the age unit background white, so the locked fields keep a
        // readable look.
        etName.setTextColor(Color.BLACK);
        tvSex.setEnabled(false);
        tvSex.setTextColor(Color.BLACK);
        etAge.setEnabled(false);
        etAge.setTextColor(Color.BLACK);
        tv_age_unit.setEnabled(false);
        tv_age_unit.setTextColor(Color.BLACK);
        tv_age_unit.setBackgroundColor(Color.WHITE);
        etTel.setEnabled(false);
        etTel.setTextColor(Color.BLACK);
        // The phone is shown through tvTel while the editable field is hidden, so the number
        // cannot be changed.
        tvTel.setVisibility(View.VISIBLE);
        etTel.setVisibility(View.GONE);
    }

    /**
     * Returns true when no Chinese medicine prescription has any zycf_mx entry and no Western one
     * has any xycf_mx entry. Both lists being empty counts as empty. Each zycf_mx and xycf_mx must
     * be non-null.
     */
    private boolean isEmptyPrescribe() {
        boolean judge = false;
        List<ZhongYaoCFBean> zyfList_judge = new ArrayList<>();          //中药处方集合临时数据，用来判断中药处方
        List<ZhongYaoCFBean> list_for_del_null_zy = new ArrayList<>();
        List<XiYaoCFBean> xyfList_judge = new ArrayList<>();             //西药处方集合临时数据，用来判断西药处方
        // These are shallow copies, so the prescriptions themselves are the shared ones.
        zyfList_judge.addAll(zycfList);
        xyfList_judge.addAll(xycfList);
        for (int l = 0; l < zyfList_judge.size(); l++) {
            if (zyfList_judge.get(l).zycf_mx.size() > 0) {
                judge = true;
                break;
            } else {
                continue;
            }
        }
        zyfList_judge.removeAll(list_for_del_null_zy);
        for (int m = 0; m < xyfList_judge.size(); m++) {
            if (xyfList_judge.get(m).xycf_mx.size() > 0) {
                judge = true;
                break;
            } else {
                continue;
            }
        }
        return !judge;
    }



    private void loadDoctorAdviceList() {
        showProgressDialog("加载中");
        NetTool.getApi().get_personal_advice(DemoApplication.getInstance().loginUser.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<List<DoctorAdviceBean>>>() {
                    @Override
                    public void onData(BaseResp<List<DoctorAdviceBean>> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode)){
                            // Only advice names are kept, and the list is cleared before
                            // refilling. Null data leaves the previous advice in place.
                            if (value.data!=null){
                                adviceLsit.clear();
                                for (DoctorAdviceBean doctorAdviceBean : value.data) {
                                    adviceLsit.add(doctorAdviceBean.name);
                                }

                                adviceListAdapter.notifyDataSetChanged();
                            }
                        }else{
                            ToastUtils.showLong(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    private void doc_call_case(String code,String doctorId,String tenantId) {
        showProgressDialog();
        NetTool.getApi().doc_call_case(code,doctorId,tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> value) {
                        dismissProgressDialog();
                        if ("success".equals(value.status) && "200".equals(value.encode) && value.data != null) {
                            try {
                                // reSetViewData runs only after medicalRecord has been replaced,
                                // so it reads the new record.
                                medicalRecord = JsonUtils.json2Class(JsonUtils.x2json(value.data), MedicalRecordForMore.class);
                                reSetViewData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This runs even when parsing or reSetViewData threw, as long as the
                            // call succeeded. It needs a trimmed phone of exactly 11 characters
                            // and must not come from a load.
                            if (!is_from_load &&etTel.getText().toString().trim().length() == 11) {
                                init_recommend_status(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("查询失败，请重试！");
                    }
                });
    }

    private void loadTjypList() {
        showProgressDialog("加载中");
        NetTool.getApi().get_tjyp(check_in_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        // The list is replaced only when status, encode and data all match.
                        // Otherwise the server message is shown and the previous list stays.
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            tjypLsit.clear();
                            tjypLsit = JsonUtils.json2List(JsonUtils.x2json(resp.data), XiyaoBean.class);

                            tjypListAdapter.notifyDataSetChanged();

                            layTjypList.setVisibility(View.VISIBLE);

                        } else {
                            ToastUtil.show(resp.msg);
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

    public List<XiyaoBean> getTjypSelList() {
        List<XiyaoBean> list = new ArrayList<>();
        try {
            for (int i = 0; i < tjypLsit.size(); i++) {
                if (tjypLsit.get(i).isSel) {
                    // This sets the cart count to 1 on the shared item objects, so the same
                    // instances added to the prescription carry count 1.
                    tjypLsit.get(i).setNum_incart(1);
                    list.add(tjypLsit.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将选择的药品加入西药处方
     */
    public void addXycfForTjyp() {
        try {
            // Each call to getTjypSelList rebuilds the list and resets counts, so the selection is
            // read twice here.
            if (getTjypSelList().size() > 0) {
                // 西药处方
                if (xycfList.size() > 0 && xycfList.get(xycfList.size() - 1).xycf_mx.size() > 0) {
                    addXYcf();
                }

                xycfList.get(xycfList.size() - 1).xycf_mx.addAll(getTjypSelList());
                isFirstTjyp = false;

                if (medicalRecord != null && medicalRecord.health_card_med_phar_tenant_id != null) {
                    // The health-card pharmacy overrides the prescription's pharmacy only when
                    // both its id and its name are present.
                    if (!TextUtils.isEmpty(medicalRecord.health_card_med_phar_tenant_id.phar_tenant_id)
                            && !TextUtils.isEmpty(medicalRecord.health_card_med_phar_tenant_id.phar_tenant_name)) {
                        xycfList.get(xycfList.size() - 1).phar_tenant_id = medicalRecord.health_card_med_phar_tenant_id.phar_tenant_id;
                        xycfList.get(xycfList.size() - 1).phar_tenant_name = medicalRecord.health_card_med_phar_tenant_id.phar_tenant_name;
                    }
                }

                xyChuFangAdapter.notifyDataSetChanged();
                calculatePrice();

                ToastUtil.show("选择的药品已添加进西药处方");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void check_join_room(String check_in_id) {
        // Entering a meeting is refused while the floating meeting window service is still
        // running.
        if(ServiceUtils.isServiceRunning(FloatWindowService.class)){
            ToastUtil.show(StringUtils.getString(R.string.no_enter_meeting));
            return;
        }

        showProgressDialog();

        ProfileManager.getInstance().getUserModel();

        NetTool.getApi().video_be_ready("videoCheck", check_in_id, "doctor", DemoApplication.getInstance().loginUser.doctor_id, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode)) {
                            // The room defaults to the check-in id. A non-empty room_id from the
                            // server replaces it, and parse failures keep the default.
                            String roomId = check_in_id;

                            try {
                                if(resp.data!=null){
                                    RoomBean roomBean = JsonUtils.json2Class(JsonUtils.x2json(resp.data), RoomBean.class);
                                    if(roomBean != null && roomBean.room_info != null){
                                        if(!TextUtils.isEmpty(roomBean.room_info.room_id)){
                                            roomId = roomBean.room_info.room_id;
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            enterMeeting(roomId, DemoApplication.getInstance().loginUser.name);
                        }
                        else {
                            ToastUtil.show(resp.msg);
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

    private void initPermission(){
        HelpUtils.showCameraAndMicrophonePermissionDialog(mContext, new ActionCallback() {
            @Override
            public void onSuccess() {
                check_join_room(check_in_id);
            }
        });
    }

    private void enterMeeting(String roomId, String userName){
        // A room id that is not an integer enters no meeting.
        int id = 10000;

        try {
            id = Integer.parseInt(roomId);
        } catch (Exception ignored) {
            ToastUtil.show("房间号无效");
            return;
        }

        MeetingManagerNew.createInstance(getApplicationContext()).init(MeetingManagerNew.GO_NONE, mContext, id, userName);
        MeetingManagerNew.createInstance(getApplicationContext()).showVideoView();
    }

    /**
     * 打开IM
     */
    void gotoChat() {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(medicalRecord.im_username);
        chatInfo.setChatName(medicalRecord.record.person_name);

        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("check_in_id", check_in_id);
        intent.putExtra("isDocSFTWWZ", true);
        startActivity(intent);
    }

    void gotoNext(PrescriptionStateBean stateBean) {
        if (stateBean != null && !TextUtils.isEmpty(stateBean.check_in_id) && !TextUtils.isEmpty(stateBean.type)) {
            check_in_id = stateBean.check_in_id;
            type = stateBean.type;
            if ("远程".equals(type)) {
                Intent intent = new Intent(this, DoctorShenFangActivity.class);
                intent.putExtra("check_in_id", check_in_id);
                startActivity(intent);
            } else if ("线上".equals(type)) {
                // "线上" reopens this same activity for the new check-in, marked with isXswz.
                Intent intent = new Intent(this, FastDiagnosisActivityMoreSan.class);
                intent.putExtra("check_in_id", check_in_id);
                intent.putExtra("isXswz", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // The current screen always closes, even when the bean is incomplete or its type is
        // neither "远程" nor "线上".
        finish();
    }


    void show_zs_sel(String zycfList_json, String xycfList_json, String service_fee_json) {

        // Pharmacy choice applies only to internet fast checks that have candidates. A single
        // candidate is submitted directly, and with several candidates the user picks from the
        // list. In every other case the submission goes out with a null tenant.
        if (is_internet_fast_check && tenantSelList != null && tenantSelList.size() > 0) {
            if (tenantSelList.size() == 1) {
                doSubmitApi(zycfList_json, xycfList_json, service_fee_json, tenantSelList.get(0).tenant_id);
            } else {
                tenantSelAdapter = new TenantSelAdapter(mContext, tenantSelList) {
                    @Override
                    public void addListener(int positon) {
                        layTenantList.setVisibility(View.GONE);

                        // The picker hides itself before submitting, so one tap gives one
                        // submission per showing of the list.
                        doSubmitApi(zycfList_json, xycfList_json, service_fee_json, tenantSelList.get(positon).tenant_id);
                    }
                };

                rvTenant.setAdapter(tenantSelAdapter);

                layTenantList.setVisibility(View.VISIBLE);
            }
        } else {
            doSubmitApi(zycfList_json, xycfList_json, service_fee_json, null);
        }
    }

    void getJGFee() {
        showProgressDialog();

        // Only prescriptions with at least one drug are sent for the processing fee.
        List<ZhongYaoCFBean> list = new ArrayList<>();

        for (ZhongYaoCFBean item : zycfList) {
            if (item.zycf_mx.size() > 0) {
                list.add(item);
            }
        }

        NetTool.getApi().get_JGFee(check_in_id, JsonUtils.x2json(list), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {

                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));

                                // A missing processing_fee or show_input_discount key throws here.
                                // The catch then leaves the price detail and discount rows as they
                                // were.
                                String s = map.get("processing_fee").toString();
                                daijianfei = Double.parseDouble(s);

                                layPriceMingxiSee.setVisibility(View.VISIBLE);

                                calculatePrice_new();

                                // Only the string "1" shows the discount input; any other value
                                // hides it.
                                if ("1".equals(map.get("show_input_discount").toString())) {
                                    layYouhui.setVisibility(View.VISIBLE);
                                } else {
                                    layYouhui.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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

    void searchYF() {
        list_visable.clear();
        String key = etKeyYf.getText().toString();

        // A type containing "饮片" filters list_yp; every other type filters list_kl. An empty key
        // matches every pharmacy, because contains("") is true.
        if (type.contains("饮片")) {
            for (AllPharList.PharBean item : list_yp) {
                if (item.phar_tenant_name.contains(key)) {
                    list_visable.add(item);
                }
            }
        } else {
            for (AllPharList.PharBean item : list_kl) {
                if (item.phar_tenant_name.contains(key)) {
                    list_visable.add(item);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    void searchYFXy() {
        list_xiyao_phar_show.clear();
        String key = etKeyYfXy.getText().toString();

        for (XiYaoPharBean item : list_xiyao_phar) {
            if (item.phar_tenant_name.contains(key)) {
                list_xiyao_phar_show.add(item);
            }
        }

        xiYaoFangRecycleAdapter.notifyDataSetChanged();
    }

    void showTip_wan_js(ZhongYaoCFBean item) {
        // The total dose count must be a positive number before any request is made.
        if (TextUtils.isEmpty(item.qty) || Double.parseDouble(item.qty) <= 0) {
            ToastUtil.show("请填写总剂数");
            return;
        }

        // need_decoction "2" also requires the grams per pill.
        if ("2".equals(item.need_decoction) && TextUtils.isEmpty(item.pill_num)) {
            ToastUtil.show("请输入每丸克数");
            return;
        }

        showProgressDialog();
        List<ZhongYaoCFBean> list = new ArrayList<>();

        if (item.zycf_mx.size() > 0) {
            list.add(item);
        }

        ServiceFeeBean serviceFeeBean = new ServiceFeeBean();
        serviceFeeBean.serviceAmount = tvYishifwf.getText().toString();
        serviceFeeBean.serviceMx = new ArrayList<>();
        // Only the given prescription is priced, but the service fee carries a line for every
        // non-empty prescription.
        for (int i = 0; i < zycfList.size(); i++) {
            ZhongYaoCFBean yaoCFBean = zycfList.get(i);
            if (yaoCFBean.zycf_mx.size() > 0) {
                ServiceFeeBean.ServiceMXBean mxBean = new ServiceFeeBean.ServiceMXBean();
                mxBean.zycfId = yaoCFBean.his_records_zycf_id;
                mxBean.serviceShould = yaoCFBean.serviceShould;
                serviceFeeBean.serviceMx.add(mxBean);
            }
        }

        NetTool.getApi().get_JGFee(check_in_id, JsonUtils.x2json(list), JsonUtils.x2json(serviceFeeBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> resp) {
                        dismissProgressDialog();
                        if ("success".equals(resp.status) && "200".equals(resp.encode) && resp.data != null) {
                            try {
                                Map map = JsonUtils.json2Map(JsonUtils.x2json(resp.data));

                                String z_tip = map.get("zycf_price_tips").toString();

                                final List<String> data = JsonUtils.json2List(z_tip, String.class);

                                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                                TextView bt_cancel = twoBtnWhiteTipView.findViewById(R.id.bt_cancel);
                                // The tip dialog has a single confirm button and shows only the
                                // first tip returned.
                                bt_cancel.setVisibility(View.GONE);

                                twoBtnWhiteTipView.showDialog("提示", "" + data.get(0), null, "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void confirm() {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

    void showTextTips(String tips, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ysfwf_layout, null);
        TextView textView = contentView.findViewById(R.id.text_tip);
        textView.setText(tips);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindowManager().getDefaultDisplay().getWidth();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // The popup does not take focus and closes on an outside touch. It is shown 200 px right
        // of and 2 px below the anchor view.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.showAsDropDown(view, 200, 2);
    }

    private double getYouhui() {
        final String yh = etYouhui.getText().toString();

        // An empty discount counts as 0; text that is not a number throws.
        if (TextUtils.isEmpty(yh))
            return 0;
        else
            return Double.parseDouble(yh);
    }

    private double getYh_uplimit() {
        String yisfwf = tvYishifwf.getText().toString();
        if (!TextUtils.isEmpty(yisfwf)) {
            int t = 0;
            try {
                // The cast binds before the division, so this is integer division on the truncated
                // fee. For example, "15.8" becomes 15 and then 7. Text that is not a number gives
                // 0.
                t = (int) Double.parseDouble(yisfwf)/2;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return t;
        } else
            return 0;
    }

    /**
     * 展示费用项目
     */
    void showAllPrice() {
        double all_thera = 0;
        double not_thera = 0;
        try {
            for (SfxmItem item : list_sfxm) {
                if (item.id == null || TextUtils.isEmpty(item.amount) || TextUtils.isEmpty(item.qty)) {
                    continue;
                }

                double price = Double.parseDouble(item.amount);
                // qty must be a whole number. "1.5" throws and skips the rest of the method, so
                // neither fee label is updated.
                double qty = Integer.parseInt(item.qty);
                double a = price * qty;

                // Only items signed "treat" count as treatment fee. Every other sign, including
                // null, counts as other fee.
                if ("treat".equals(item.sign))
                    all_thera = all_thera + a;
                else
                    not_thera = not_thera + a;
            }


            // The offset is far below one cent. It only matters when a binary sum lands just under
            // a two-decimal value before formatDouble2.
            double zhiliaofei = HelpUtils.formatDouble2(all_thera + 0.0000001);
            tvZhiliaofei.setText(HelpUtils.formatFen(zhiliaofei + ""));

            double qitafei = HelpUtils.formatDouble2(not_thera + 0.0000001);
            tvQitafei.setText(HelpUtils.formatFen(qitafei + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void makeXYcf_sub() {
        try {
            int index_make = xycfList_make.size() - 1;

            List<XiyaoBean> xys = new ArrayList<>();
            xys.addAll(xycfList_make.get(index_make).xycf_mx);

            android.util.Log.e("makeXYcf_sub: ", "xys.size() = " + xys.size());
            // 每张处方最多5个药品，多出的拆到新处方
            if (xys.size() > 5) {
                xycfList_make.get(index_make).xycf_mx.clear();
                xycfList_make.get(index_make).xycf_mx.add(xys.get(0));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(1));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(2));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(3));
                xycfList_make.get(index_make).xycf_mx.add(xys.get(4));

                // subList is a view of xys, which is a separate copy of the drugs, so clearing the
                // original xycf_mx above does not empty it.
                List<XiyaoBean> subxys = xys.subList(5, xys.size());

                XiYaoCFBean cFBean = new XiYaoCFBean();
                // New prescriptions take the pharmacy of the first prescription in the list, not
                // of the one being split.
                cFBean.phar_tenant_id = xycfList_make.get(0).phar_tenant_id;
                cFBean.phar_tenant_name = xycfList_make.get(0).phar_tenant_name;
                // index_make is zero-based, so splitting index 0 names the new prescription
                // "西药处方1", and splitting index 1 names it "西药处方2".
                cFBean.cf_name = "西药处方" + (index_make + 1);
                cFBean.xycf_mx.addAll(subxys);

                // When not loading, each new prescription reuses the record id stored at the same
                // position in the medical record, if one exists there.
                if (!is_from_load
                        && medicalRecord != null
                        && medicalRecord.xy_arr_drug != null
                        && medicalRecord.xy_arr_drug.size() > (index_make + 1)) {
                    cFBean.his_records_xycf_id = medicalRecord.xy_arr_drug.get(index_make + 1).his_records_xycf_id;
                }

                xycfList_make.add(cFBean);
                makeXYcf_sub();

                android.util.Log.e("makeXYcf_sub: ", "xys.size() = ***" + xys.size());
            }

        } catch (Exception e) {
            // An empty xycfList_make makes index_make -1, and the exception lands here without
            // changing anything.
            e.printStackTrace();
        }
    }

    /**
     * No events are wired up here.
     */
    @Override
    public void initEvent() {

    }

    /**
     * Holder for a Western-medicine prescription card. ButterKnife fills its fields from the item
     * view.
     */
    class ChuFangHolder_xi extends RecyclerView.ViewHolder {
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.lay_post_type)
        LinearLayout lay_post_type;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.text_reject_time)
        TextView text_reject_time;
        @BindView(R.id.text_reject_content)
        TextView text_reject_content;
        @BindView(R.id.lay_reject)
        RelativeLayout lay_reject;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.img_right)
        ImageView img_right;
        @BindView(R.id.lay_phartent_xy)
        LinearLayout lay_phartent_xy;

        public ChuFangHolder_xi(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FujianListAdapter extends RecyclerView.Adapter<FujianListAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fujian_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // These checks run independently, so the last matching type decides the label. h5_url
            // hides the label entirely.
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
            if ("h5_url".equals(fujianList.get(position).type)) {
                Glide.with(mContext).load(R.drawable.ic_h5url_img).into(holder.img_fj);
                holder.text_fj.setVisibility(View.GONE);
            } else if ("tongue_img".equals(fujianList.get(position).type)) {
                if (fujianList.get(position).content != null) {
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
                if (fujianList.get(position).content != null) {
                    Glide.with(mContext).load(fujianList.get(position).content).into(holder.img_fj);
                }
            }

            holder.lay_img_fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are ignored.
                    if (!HelpUtils.isFastClick()) {
                        // Link attachments open as tips with their content. All other types go to
                        // the photo viewer.
                        if ("h5_url".equals(fujianList.get(position).type) || "port_url".equals(fujianList.get(position).type)) {
                            HelpUtils.showMJTips(mContext, fujianList.get(position).content);
                        } else {
                            // Only image attachments are passed to the photo viewer
                            List<FuJianInitBean.FujianBean> temp = new ArrayList<>();

                            // The viewer gets the attachments, minus the two link types, as JSON
                            // under "fujianlist", along with this row's position in that list.
                            int photoIndex = position;
                            for (int m = 0; m < fujianList.size(); m++) {
                                if (!"h5_url".equals(fujianList.get(m).type) &&
                                        !"port_url".equals(fujianList.get(m).type)) {
                                    temp.add(fujianList.get(m));
                                } else if (m < position) {
                                    photoIndex--;
                                }
                            }
                            Intent it = new Intent(FastDiagnosisActivityMoreSan.this, PhotoViewMoreActivity.class);
                            it.putExtra("fujianlist", JsonUtils.x2json(temp));
                            it.putExtra("position", photoIndex);
                            startActivity(it);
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

            RelativeLayout lay_img_fj;
            TextView text_fj;
            ImageView img_fj;


            public MyHolder(View view) {
                super(view);
                lay_img_fj = view.findViewById(R.id.lay_img_fj);
                text_fj = view.findViewById(R.id.text_fj);
                img_fj = view.findViewById(R.id.img_fj);

            }
        }
    }

    class AdviceListAdapter extends RecyclerView.Adapter<AdviceListAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_advice_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows are never recycled, so the click listener and check mark set here stay tied to
            // this position; reusing holders would need the mark refreshed on every bind.
            holder.setIsRecyclable(false);
            holder.tv_centent.setText(adviceLsit.get(position));
            holder.tv_centent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggle this advice in the "；"-separated advice text
                    String advice = etYizhu.getText().toString();
                    if (!TextUtils.isEmpty(advice)) {
                        if (!advice.endsWith("；")) {
                            advice = advice + "；";
                        }
                    }
                    List<String> advices = new ArrayList<>();
                    if (advice.contains("；")) {
                        String[] temp = advice.split("；");
                        for (int m = 0; m < temp.length; m++) {
                            advices.add(temp[m]);
                        }
                    }
                    if (advices.contains(adviceLsit.get(position))) {
                        holder.iv_sel.setVisibility(View.GONE);
                        // Only the first matching entry is removed. A duplicated advice stays in
                        // the text and stays selected after the next bind.
                        advices.remove(adviceLsit.get(position));
                    } else {
                        holder.iv_sel.setVisibility(View.VISIBLE);
                        advices.add(adviceLsit.get(position));
                    }
                    // The text is rebuilt from the list, so every entry, including the last, ends
                    // with "；".
                    advice = "";
                    for (int k = 0; k < advices.size(); k++) {
                        advice = advice + advices.get(k) + "；";
                    }

                    etYizhu.setText(advice);
                }
            });

            // The selected state at bind time is read from the current text. Unlike the click
            // path, no trailing "；" is added here, so text with no "；" at all yields no entries
            // and no row shows as selected.
            String advice = etYizhu.getText().toString();
            List<String> advices = new ArrayList<>();
            if (advice.contains("；")) {
                String[] temp = advice.split("；");
                for (int m = 0; m < temp.length; m++) {
                    advices.add(temp[m]);
                }
            }
            if (advices.contains(adviceLsit.get(position))) {
                holder.iv_sel.setVisibility(View.VISIBLE);
            } else {
                holder.iv_sel.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return adviceLsit.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_centent;
            ImageView iv_sel;


            public MyHolder(View view) {
                super(view);
                tv_centent = view.findViewById(R.id.tv_centent);
                iv_sel = view.findViewById(R.id.iv_sel);
            }
        }
    }


    class TjypListAdapter extends RecyclerView.Adapter<TjypListAdapter.TjypHolder> {

        @Override
        public TjypHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tjyp_list, parent, false);
            return new TjypHolder(view);
        }

        @Override
        public void onBindViewHolder(TjypHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows are not recycled, so the listener's captured position and the icon stay with
            // this row.
            holder.setIsRecyclable(false);

            holder.tv_name.setText(tjypLsit.get(position).getMed_name());
            holder.tv_gg.setText(tjypLsit.get(position).getSpac());
            holder.tv_cs.setText(tjypLsit.get(position).getMaf_name());

            if (tjypLsit.get(position).isSel) {
                holder.iv_sel.setImageResource(R.drawable.ic_select_blue_line);
            } else {
                holder.iv_sel.setImageResource(R.drawable.ic_unselect_gray_line);
            }

            holder.lay_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (tjypLsit.get(position).isSel) {
                        tjypLsit.get(position).isSel = false;
                        holder.iv_sel.setImageResource(R.drawable.ic_unselect_gray_line);
                    } else {
                        // Selection is capped at five. The count comes from the currently selected
                        // items before this one is added. Deselecting is never blocked.
                        if (getTjypSelList().size() < 5) {
                            tjypLsit.get(position).isSel = true;
                            holder.iv_sel.setImageResource(R.drawable.ic_select_blue_line);
                        } else {
                            ToastUtil.show("一次最多推荐5个药品");
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return tjypLsit.size();
        }

        class TjypHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_gg;
            TextView tv_cs;


            ImageView iv_sel;
            LinearLayout lay_item;


            public TjypHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_cs = view.findViewById(R.id.tv_cs);
                tv_gg = view.findViewById(R.id.tv_gg);
                iv_sel = view.findViewById(R.id.iv_sel);
                lay_item = view.findViewById(R.id.lay_item);

            }
        }
    }


    class XiYaoFangRecycleAdapter extends RecyclerView.Adapter<XiYaoFangRecycleAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_yaofang_list, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, @SuppressLint("RecyclerView") int position) {

            holder.tv_name.setText(list_xiyao_phar_show.get(position).phar_tenant_name);

            if (list_xiyao_phar_show.get(position).isSelect) {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_blue_line));
            } else {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_gray_line));
            }
            // If formatting fails, the price text is left unchanged, which on a reused row is the
            // previous row's price.
            try {
                String strP = HelpUtils.formatFen("" + list_xiyao_phar_show.get(position).total);
                holder.tv_use_price.setText("药价" + strP + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Prices are hidden whenever display_charging_details is "0"; any other value,
            // including null, shows them.
            if ("0".equals(DemoApplication.display_charging_details)) {
                holder.tv_use_price.setVisibility(View.GONE);
            } else {
                holder.tv_use_price.setVisibility(View.VISIBLE);
            }

            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single choice: every pharmacy is cleared before the tapped one is marked.
                    // The whole list is then refreshed so the old selection's border turns gray.
                    for (int m = 0; m < list_xiyao_phar_show.size(); m++) {
                        list_xiyao_phar_show.get(m).isSelect = false;
                    }
                    list_xiyao_phar_show.get(position).isSelect = true;

                    xiYaoFangRecycleAdapter.notifyDataSetChanged();

                    // postion_yaofang_xy must be a valid index into xycfList when this runs. The
                    // pharmacy id and name are written even when the pharmacy has no medicine
                    // list.
                    xycfList.get(postion_yaofang_xy).phar_tenant_id = list_xiyao_phar_show.get(position).phar_tenant_id;
                    xycfList.get(postion_yaofang_xy).phar_tenant_name = list_xiyao_phar_show.get(position).phar_tenant_name;

                    // Replace the prescription's medicines with those of the chosen pharmacy
                    ArrayList<XiyaoBean> JMD_xiyao_Child = list_xiyao_phar_show.get(position).meds;
                    // With a null meds list, the prescription keeps its current medicines and only
                    // the pharmacy changes.
                    if (JMD_xiyao_Child != null) {
                        for (int n = 0; n < JMD_xiyao_Child.size(); n++) {
                            // Quantity is parsed as a decimal and truncated toward zero, so "2.5"
                            // gives 2. An unparsable quantity leaves num_incart as it was.
                            if (JMD_xiyao_Child.get(n).getQty() != null) {
                                try {
                                    JMD_xiyao_Child.get(n).setNum_incart((int) Double.parseDouble(JMD_xiyao_Child.get(n).getQty()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // num_value takes the current num, and num becomes num_value followed by
                        // the unit. For example, "2" with unit "盒" gives "2盒".
                        for (int j = 0; j < JMD_xiyao_Child.size(); j++) {
                            String jgNUm = JMD_xiyao_Child.get(j).getNum();
                            JMD_xiyao_Child.get(j).setNum_value(jgNUm);
                            JMD_xiyao_Child.get(j).setNum(JMD_xiyao_Child.get(j).getNum_value() + JMD_xiyao_Child.get(j).getUnit());
                        }

                        // The pharmacy's own list object becomes the prescription's medicine list,
                        // and its items have already been changed above.
                        xycfList.get(postion_yaofang_xy).xycf_mx = JMD_xiyao_Child;
                    }
                    xyChuFangAdapter.notifyDataSetChanged();

                    // The pharmacy panel closes and the price is recomputed only after the
                    // medicines have been replaced.
                    layXyPharList.setVisibility(View.GONE);
                    calculatePrice();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (list_xiyao_phar_show != null) {
                return list_xiyao_phar_show.size();
            } else {
                return 0;
            }

        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_use_price;
            LinearLayout lay_item;


            public MyHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_use_price = view.findViewById(R.id.tv_use_price);
                lay_item = view.findViewById(R.id.lay_item);
            }
        }
    }

    /**
     * Lists the Western-medicine prescriptions held in xycfList. Each row has its own nested
     * medicine list and its own delete, edit and pharmacy actions.
     */
    class XYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder_xi> {

        private View mItemView;

        @Override
        public ChuFangHolder_xi onCreateViewHolder(ViewGroup parent, int viewType) {
            mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_xi_list, parent, false);
            return new ChuFangHolder_xi(mItemView);
        }

        @Override
        public void onBindViewHolder(ChuFangHolder_xi holder, int position) {
            // The holder is never recycled, so each row keeps its own views. Every listener bound
            // below captures this bind-time position and reads xycfList through it.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("西药处方");
            holder.imgJixing.setImageResource(R.drawable.ic_xiyao_sgintype);
            // A null or empty pharmacy name still shows the label, with nothing after the dash.
            if (!TextUtils.isEmpty(xycfList.get(position).phar_tenant_name)) {
                holder.tvNation.setText("西药 - " + xycfList.get(position).phar_tenant_name);
            } else {
                holder.tvNation.setText("西药 - ");
            }
            holder.img_right.setVisibility(View.GONE);

            holder.tvDel.setOnClickListener(v -> {
                TwoBtnWhiteTipView twoBtnWhiteTipView = new TwoBtnWhiteTipView(mContext);
                twoBtnWhiteTipView.showDialog("提示", "确定删除该处方吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {

                        // Only prescriptions that carry a server record id are queued in
                        // xy_is_delete. Rows that were never saved are simply dropped.
                        if (!TextUtils.isEmpty(xycfList.get(position).his_records_xycf_id)) {
                            xy_is_delete.add(xycfList.get(position).his_records_xycf_id);
                        }

                        // Removing shifts later rows down by one, so their captured positions go
                        // stale. Every remaining row must be rebound to refresh them, which is why
                        // the code uses a full notifyDataSetChanged rather than a single-item
                        // removal.
                        xycfList.remove(position);
                        // When the last prescription is deleted, addXYcf is called instead of a
                        // plain refresh. calculatePrice then runs in both branches.
                        if (xycfList.size() == 0) {
                            addXYcf();
                        } else {
                            xyChuFangAdapter.notifyDataSetChanged();
                        }
                        calculatePrice();
                    }

                    @Override
                    public void cancel() {

                    }
                });

            });

            //处方下面的药品列表
            yaopinListAdapter = new YaopinListAdapter(xycfList.get(position).xycf_mx);

            holder.rvMedicinal.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvMedicinal.setAdapter(yaopinListAdapter);

            holder.rlBjyc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A row can only be edited once it has a phar_tenant_id. Without one, the user
                    // gets a toast and nothing is launched.
                    if (TextUtils.isEmpty(xycfList.get(position).phar_tenant_id)) {

                        ToastUtil.show("未绑定煎煮中心，请重新绑定");
                    } else {

                        // This records which row the request-code-3 result belongs to, because the
                        // result callback does not receive the position.
                        postion_bjyc_xy = position;
                        Intent intent = new Intent(mContext, AddXIYaoActivity.class);
                        intent.putExtra("cart_yaopin", xycfList.get(position).xycf_mx);

                        // The extra is left out entirely when there is no check-in id, rather than
                        // being sent as null.
                        if (check_in_id != null) {
                            intent.putExtra("check_in_id", check_in_id);
                        }

                        intent.putExtra("phar_tenant_id", xycfList.get(position).phar_tenant_id);
                        intent.putExtra("p_tenant_id", p_tenant_id);
                        startActivityForResult(intent, 3);
                    }
                }
            });

            if (xycfList.get(position).xycf_mx != null && xycfList.get(position).xycf_mx.size() > 0) {

                holder.lay_post_type.setVisibility(View.GONE);

            } else {

                holder.lay_post_type.setVisibility(View.GONE);
            }

            // Only the first reject record is shown, even when several exist.
            if (xycfList.get(position).xy_phar_reject_records != null&&xycfList.get(position).xy_phar_reject_records.size()>0) {

                RejectRecords rejectRecords = xycfList.get(position).xy_phar_reject_records.get(0);
                holder.lay_reject.setVisibility(View.VISIBLE);
                holder.text_reject_content.setText(rejectRecords.reason);
                holder.text_reject_time.setText(rejectRecords.time);

            } else {

                holder.lay_reject.setVisibility(View.GONE);
            }

            holder.lay_post_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<String> list = new ArrayList<>();
                    // initializeInfo must already be loaded before this row is tapped. The labels
                    // are added in post_type order, so itemindex maps straight back to
                    // post_type.get(itemindex).
                    for (int i = 0; i < initializeInfo.post_type.size(); i++) {

                        list.add(initializeInfo.post_type.get(i).getDict_name());
                    }

                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemindex) {

                            holder.tvPostType.setText(list.get(itemindex));
                            calculatePrice();
                        }
                    });
                }
            });

            holder.lay_phartent_xy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This records which row the pharmacy picker will apply to.
                    postion_yaofang_xy = position;
                    // The previous search results are cleared before showing the panel, so results
                    // from another row never appear while the new query is running.
                    if (list_xiyao_phar!=null&&list_xiyao_phar.size()>0){
                        list_xiyao_phar.clear();
                        xiYaoFangRecycleAdapter.notifyDataSetChanged();
                    }

                    layXyPharList.setVisibility(View.VISIBLE);
                    etKeyYfXy.setText("");
                    // The row's current medicines are sent as JSON together with its pharmacy id.
                    all_xy_phar_meds_info(xycfList.get(position).phar_tenant_id, JsonUtils.x2json(xycfList.get(position).xycf_mx));
                }
            });
        }

        @Override
        public int getItemCount() {
            return xycfList.size();
        }
    }

    //中药处方列表适配器
    /*中药处方*/
    class ZYChuFangAdapter extends RecyclerView.Adapter<ChuFangHolder> {

        @Override
        public ChuFangHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chufang_zx_list_san, parent, false);
            return new ChuFangHolder(itemview);
        }
        @Override
        public void onBindViewHolder(ChuFangHolder holder, int position) {
            // Each bind attaches new TextWatchers and listeners that capture this position.
            // Keeping the holder out of recycling stops a reused view from carrying watchers that
            // would write into another row's prescription.
            holder.setIsRecyclable(false);
            holder.tvNo.setText("中药处方" + (position + 1));
            holder.tvPostType.setText(zycfList.get(position).post_type);
            if (!TextUtils.isEmpty(zycfList.get(position).zy_mb_name)) {
                holder.tv_xdf_name.setText("协定方名称：" + zycfList.get(position).zy_mb_name);
                holder.tv_xdf_name.setVisibility(View.VISIBLE);
            } else {
                holder.tv_xdf_name.setVisibility(View.GONE);
            }
            // 颗粒 rows hide all decoction sections, and every other sign is treated as 饮片. llDaishu
            // is hidden in both branches.
            if ("keli".equals(zycfList.get(position).sign)) {
                holder.imgJixing.setImageResource(R.drawable.ic_keli);
                holder.layDaijian.setVisibility(View.GONE);
                //隐藏煎法、袋数
                holder.llNeedFalse.setVisibility(View.GONE);
                holder.llNeedTrue.setVisibility(View.GONE);
                holder.llDaishu.setVisibility(View.GONE);

                holder.tvNation.setText("颗粒-" + zycfList.get(position).phar_tenant_name);
            } else {
                holder.imgJixing.setImageResource(R.drawable.ic_yinpian);
                holder.tvNation.setText("饮片-" + zycfList.get(position).phar_tenant_name);
                holder.layDaijian.setVisibility(View.VISIBLE);
                holder.llDaishu.setVisibility(View.GONE);
                // need_decoction codes are "0" 自煎, "1" 煎煮, "2" 制丸, "3" 水丸, "4" 细粉, "5" 制膏, "6" 粗粉
                // and "7" 浓煎剂. Codes "3" to "6" share ll_da_fen. Any other code leaves the section
                // visibilities as they were. A null need_decoction throws NullPointerException in
                // a String switch, so it must be set before binding.
                switch (zycfList.get(position).need_decoction) {
                    case "0":
                        holder.tvNeedDecoction.setText("自煎");
                        holder.llNeedFalse.setVisibility(View.VISIBLE);
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "1":
                        holder.tvNeedDecoction.setText("煎煮");
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.llNeedTrue.setVisibility(View.VISIBLE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "2":
                        holder.tvNeedDecoction.setText("制丸");
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.VISIBLE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "3":
                        holder.tvNeedDecoction.setText("水丸");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "4":
                        holder.tvNeedDecoction.setText("细粉");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "5":
                        holder.tvNeedDecoction.setText("制膏");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "6":
                        holder.tvNeedDecoction.setText("粗粉");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.VISIBLE);
                        holder.llNjj.setVisibility(View.GONE);
                        break;
                    case "7":
                        holder.tvNeedDecoction.setText("浓煎剂");
                        holder.llNeedTrue.setVisibility(View.GONE);
                        holder.llNeedFalse.setVisibility(View.GONE);
                        holder.ll_zhi_wan.setVisibility(View.GONE);
                        holder.ll_da_fen.setVisibility(View.GONE);
                        holder.llNjj.setVisibility(View.VISIBLE);
                        break;

                }
            }
            // The fields are filled before this bind attaches its watchers further down. So these
            // setText calls do not write back into zycfList and do not call calculatePrice.
            holder.etBagQty.setText(zycfList.get(position).bag_qty);

            try {
                // An empty bag_qty gets a default written to both the model and the field. It uses
                // the initializeInfo value unless that is empty or "0"; otherwise it uses "14".
                if (TextUtils.isEmpty(zycfList.get(position).bag_qty)) {
                    if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
                        zycfList.get(position).bag_qty = initializeInfo.bag_qty;
                        holder.etBagQty.setText(initializeInfo.bag_qty);
                    } else {
                        holder.etBagQty.setText("14");
                        zycfList.get(position).bag_qty = "14";
                    }
                } else {
                    // A non-empty bag_qty is shown as a whole number: "7.0" and "7.9" both display
                    // as "7". The model keeps the original string. If parsing throws, the raw
                    // value set above stays in the field.
                    holder.etBagQty.setText((int) Double.parseDouble(zycfList.get(position).bag_qty) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (TextUtils.isEmpty(zycfList.get(position).pill_qty)) {
                    holder.et_wan_qty.setText("");
                } else {
                    holder.et_wan_qty.setText((int) Double.parseDouble(zycfList.get(position).pill_qty) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_wan_single_qty.setText(zycfList.get(position).pill_num);
            holder.spinner_qty.setText(zycfList.get(position).qty);
            holder.etQty.setText(zycfList.get(position).qty);

            holder.tvUsage.setText(zycfList.get(position).usage);
            holder.etQtyUsage.setText(zycfList.get(position).qty_usage);
            if (!TextUtils.isEmpty(zycfList.get(position).frequency)) {
                boolean size = false;
                // The stored frequency is matched by dictionary name, and its dict_value is copied
                // into frequency_value. If several entries share a name, the last one wins. With
                // no match both are cleared, so a name that is no longer in the dictionary is
                // dropped from the row.
                for (int i = 0; i < initializeInfo.frequency.size(); i++) {
                    if (zycfList.get(position).frequency.equals(initializeInfo.frequency.get(i).getDict_name())) {
                        holder.tvFrequency.setText(zycfList.get(position).frequency);
                        zycfList.get(position).frequency_value = initializeInfo.frequency.get(i).getDict_value();
                        size=true;
                    }
                }
                if (size==false){
                    holder.tvFrequency.setText("");
                    zycfList.get(position).frequency ="";
                    zycfList.get(position).frequency_value =null;
                }
            } else {
                holder.tvFrequency.setText("");
                zycfList.get(position).frequency_value = null;
            }

            holder.tvMiliter.setText(zycfList.get(position).militer);
            holder.etTakeMedsPoint.setText(zycfList.get(position).take_meds_point);
            holder.etMjql.setText(zycfList.get(position).qty_agent);

            holder.et_fen_qty.setText(zycfList.get(position).decoction_val1);
            holder.tv_all.setText(zycfList.get(position).decoction_val2);

            // The 浓煎剂 fields share decoction_val1 and decoction_val2 with et_fen_qty and tv_all,
            // and whichever field is edited last sets the value. Of these four, only the 浓煎剂 bag
            // field recomputes the price.
            holder.etBagQty_njj.setText(zycfList.get(position).decoction_val1);
            holder.tvMiliter_njj.setText(zycfList.get(position).decoction_val2);

            holder.etBagQty_njj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val1 = s.toString();
                    calculatePrice();
                }
            });

            holder.tvMiliter_njj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val2 = s.toString();
                }
            });




            holder.etBagQty_njj.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tvMiliter_njj.setOnFocusChangeListener(yizhu_focusChangeListener);

            holder.et_fen_qty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tv_all.setOnFocusChangeListener(yizhu_focusChangeListener);

            holder.etQty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etQtyUsage.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etTakeMedsPoint.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etBagQty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etMjql.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.etDaishu.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.et_wan_qty.setOnFocusChangeListener(yizhu_focusChangeListener);
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TwoBtnWhiteTipView(mContext).showDialog("提示", "确定删除该处方吗？", "取消", "确定", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                        @Override
                        public void confirm() {
                            // Only a prescription that already has a his_records_zycf_id is
                            // recorded in zy_is_delete. One that was never saved is simply dropped
                            // from the list.
                            if (!TextUtils.isEmpty(zycfList.get(position).his_records_zycf_id)) {
                                zy_is_delete.add(zycfList.get(position).his_records_zycf_id);
                            }
                            // Removal uses the position captured at bind time. The full refresh
                            // afterwards rebinds every row, so later rows pick up their new
                            // positions. When the last prescription is removed, addZycf runs
                            // instead of the refresh.
                            zycfList.remove(position);
                            if (zycfList.size() == 0) {
                                addZycf();
                            } else {
                                zyChuFangAdapter.notifyDataSetChanged();
                            }
                            calculatePrice();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });

            //编辑药品
            medicinalAdapter = new MedicinalAdapter(mContext, zycfList.get(position).zycf_mx,false);
            holder.rvMedicinal.setLayoutManager(new GridLayoutManager(mContext, 4));
            holder.rvMedicinal.setAdapter(medicinalAdapter);
            // The herb grid is shown only when zycf_mx is non-empty.
            if (zycfList.get(position).zycf_mx != null && zycfList.get(position).zycf_mx.size() > 0) {
                holder.layZhongyao.setVisibility(View.VISIBLE);
            } else {
                holder.layZhongyao.setVisibility(View.GONE);
            }
            //拒绝原因
            if (zycfList.get(position).zy_phar_reject_records != null && zycfList.get(position).zy_phar_reject_records.size() > 0) {
                RejectRecords zhongYaoRejectBean = zycfList.get(position).zy_phar_reject_records.get(0);
                holder.lay_reject.setVisibility(View.VISIBLE);
                holder.text_reject_content.setText(zhongYaoRejectBean.reason);
                holder.text_reject_time.setText(zhongYaoRejectBean.time);
            } else {
                holder.lay_reject.setVisibility(View.GONE);
            }
            //编辑药方
            holder.rlBjyc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing herbs requires a bound pharmacy. Without phar_tenant_id the editor
                    // is not opened.
                    if (TextUtils.isEmpty(zycfList.get(position).phar_tenant_id)) {
                        ToastUtil.show("未绑定煎煮中心，请重新绑定");
                        return;
                    }
                    // Records which row opened the editor under request code 310.
                    postion_bjyc_zy = position;
                    ArrayList<MedicinalItem> listBjyc = new ArrayList<>();
                    // addAll copies references only, so the loop below rewrites num and num_value
                    // on the MedicinalItem objects inside zycf_mx itself, not on copies. For
                    // example, num_value "10" becomes num "10" and num_value "".
                    listBjyc.addAll(zycfList.get(position).zycf_mx);
                    for (int m = 0; m < listBjyc.size(); m++) {
                        listBjyc.get(m).num = listBjyc.get(m).num_value;
                        listBjyc.get(m).num_value = "";
                    }
                    HelpUtils.hideSoftInput(mContext, holder.etQty);
                    Intent intent2 = new Intent(mContext, AddMedicinalActivity.class);
                    intent2.putExtra("MEDICINAL", JsonUtils.x2json(listBjyc));
                    intent2.putExtra("check_in_id", check_in_id);
                    intent2.putExtra("phar_tenant_id", zycfList.get(position).phar_tenant_id);
                    intent2.putExtra("sign", zycfList.get(position).sign);
                    intent2.putExtra("pre_qty", zycfList.get(position).qty);
                    intent2.putExtra("p_tenant_id", p_tenant_id);
                    intent2.putExtra("mb_id", zycfList.get(position).zy_mb_id);
                    intent2.putExtra("mb_name", zycfList.get(position).zy_mb_name);
                    intent2.putExtra("mb_price", zycfList.get(position).mb_price);
                    startActivityForResult(intent2, SELECT_MEDI);
                }
            });
            //切换药房
            holder.lay_phartent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which row's pharmacy is being switched. The overlay opens with an
                    // empty search key and the list hidden, and get_all_phartent is called with
                    // this row's herbs, sign, pharmacy, identifier, qty and template id.
                    postion_yaofang_zy = position;
                    //弹窗
                    layList.setVisibility(View.VISIBLE);
                    etKeyYf.setText("");
                    listViewMenu.setVisibility(View.INVISIBLE);
                    get_all_phartent(JsonUtils.x2json(zycfList.get(position).zycf_mx), zycfList.get(position).sign, zycfList.get(position).phar_tenant_id, zycfList.get(position).globally_unique_identifier, zycfList.get(position).qty, zycfList.get(position).zy_mb_id);
                }
            });
            holder.et_fen_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val1 = s.toString();
                }
            });
            holder.tv_all.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).decoction_val2 = s.toString();
                }
            });


            //中药单次剂量
            holder.etQtyUsage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty_usage = s.toString();
                }
            });
            //加工时选择：疗程剂数
            holder.etQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty = s.toString();
                    calculatePrice();
                }
            });

            //加工时选择：剂数
            holder.etBagQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).bag_qty = s.toString();
                    calculatePrice();
                }
            });

            holder.et_wan_qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).pill_qty = s.toString();
                    calculatePrice();
                }
            });


            // etDaishu writes the same bag_qty as etBagQty and also recomputes the price.
            holder.etDaishu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).bag_qty = s.toString();
                    calculatePrice();
                }
            });
            holder.etMjql.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).qty_agent = s.toString();
                }
            });
            holder.etTakeMedsPoint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    zycfList.get(position).take_meds_point = s.toString();
                }
            });
            //用法
            holder.tvUsage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < initializeInfo.useway.size(); i++) {
                        strings.add(initializeInfo.useway.get(i).getDict_name());
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            // Selection flags on the shared useway dictionary are cleared first,
                            // so only the picked entry stays marked.
                            for (int i1 = 0; i1 < initializeInfo.useway.size(); i1++) {
                                initializeInfo.useway.get(i1).setIs_select(false);
                            }
                            initializeInfo.useway.get(i).setIs_select(true);
                            holder.tvUsage.setText(initializeInfo.useway.get(i).getDict_name());
                            zycfList.get(position).usage = initializeInfo.useway.get(i).getDict_name();
                        }
                    });
                }
            });
            //频次
            holder.tvFrequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < initializeInfo.frequency.size(); i++) {
                        if (initializeInfo.frequency.get(i).getDict_name() != null && initializeInfo.frequency.get(i).getDict_value() != null) {
                            strings.add(initializeInfo.frequency.get(i).getDict_name());
                        }
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            for (int i1 = 0; i1 < initializeInfo.frequency.size(); i1++) {
                                initializeInfo.frequency.get(i1).setIs_select(false);
                            }
                            initializeInfo.frequency.get(i).setIs_select(true);
                            holder.tvFrequency.setText(initializeInfo.frequency.get(i).getDict_name());
                            zycfList.get(position).frequency = initializeInfo.frequency.get(i).getDict_name();
                            // Picking a frequency overwrites take_meds_point with the entry's
                            // dict_content and discards typed text. This setText also fires the
                            // take_meds_point watcher.
                            holder.etTakeMedsPoint.setText(initializeInfo.frequency.get(i).getDict_content());
                            zycfList.get(position).take_meds_point = initializeInfo.frequency.get(i).getDict_content();
                            zycfList.get(position).frequency_value = initializeInfo.frequency.get(i).getDict_value();
                        }
                    });
                }
            });
            holder.tv_wan_single_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    // Pill counts come from the row's cached spec. Without a cached spec, the spec
                    // is fetched for the row's pharmacy and the current user and stored on the
                    // row, so the next tap needs no request. The picker opens only after that.
                    if (zycfList.get(position).cfSpecificationBean != null && zycfList.get(position).cfSpecificationBean.pill_number != null && zycfList.get(position).cfSpecificationBean.pill_number.size() > 0) {
                        for (int i = 0; i < zycfList.get(position).cfSpecificationBean.pill_number.size(); i++) {
                            strings.add(zycfList.get(position).cfSpecificationBean.pill_number.get(i) + "");
                        }
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.tv_wan_single_qty.setText(strings.get(i));
                                zycfList.get(position).pill_num = strings.get(i);
                            }
                        });
                    } else {
                        showProgressDialog();
                        NetTool.getApi().get_center_tenant_package_spac(zycfList.get(position).phar_tenant_id, DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> response) {
                                dismissProgressDialog();
                                // Only a "success" status with encode "200" and non-null data is
                                // used. Anything else just closes the progress dialog and shows no
                                // picker. data is serialized back to JSON so Gson can read it as a
                                // CFSpecificationBean. Parse failures are printed and ignored.
                                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                    try {
                                        Gson gson = new Gson();
                                        ZhongYaoCFBean.CFSpecificationBean info = gson.fromJson(JsonUtils.x2json(response.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                        }.getType());
                                        if (info != null) {
                                            zycfList.get(position).cfSpecificationBean = info;
                                            for (int i = 0; i < zycfList.get(position).cfSpecificationBean.pill_number.size(); i++) {
                                                strings.add(zycfList.get(position).cfSpecificationBean.pill_number.get(i) + "");
                                            }
                                            HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int i) {
                                                    holder.tv_wan_single_qty.setText(strings.get(i));
                                                    zycfList.get(position).pill_num = strings.get(i);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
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


                }
            });
            //是否煎煮
            holder.tvNeedDecoction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker lists the labels in a different order from the codes, so the
                    // choice is mapped by label in the switch below, not by index. A new label
                    // needs a case here and in the bind switch above.
                    List<String> strings = new ArrayList<>();
                    //饮片
                    strings.add("煎煮");
                    strings.add("制丸");
                    strings.add("浓煎剂");
                    strings.add("水丸");
                    strings.add("细粉");
                    strings.add("粗粉");
                    strings.add("制膏");
                    strings.add("自煎");

                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            String s = strings.get(i);
                            switch (s) {
                                case "自煎":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.VISIBLE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    zycfList.get(position).need_decoction = "0";

                                    break;
                                case "煎煮":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.VISIBLE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    //如果袋数为空===默认袋数赋值
                                    if (TextUtils.isEmpty(zycfList.get(position).bag_qty) && !TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0")) {
                                        zycfList.get(position).bag_qty = initializeInfo.bag_qty;
                                        holder.etBagQty.setText(initializeInfo.bag_qty);
                                    }
                                    // When defaultCFSpecification is null, militer is left as it
                                    // is.
                                    if (defaultCFSpecification != null) {
                                        //如果毫升为空===默认毫升赋值
                                        if (TextUtils.isEmpty(zycfList.get(position).militer) || "0".equals(zycfList.get(position).militer)) {
                                            zycfList.get(position).militer = defaultCFSpecification.is_default;
                                            holder.tvMiliter.setText(defaultCFSpecification.is_default);
                                        }
                                    }
                                    zycfList.get(position).need_decoction = "1";
                                    break;
                                case "制丸":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.VISIBLE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    // A pill_num of "0" is cleared so the field shows empty rather
                                    // than zero.
                                    if ("0".equals(zycfList.get(position).pill_num)) {
                                        zycfList.get(position).pill_num = "";
                                        holder.tv_wan_single_qty.setText("");
                                    }
                                    zycfList.get(position).need_decoction = "2";
                                    break;
                                case "水丸":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "3";
                                    break;
                                case "细粉":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "4";
                                    break;
                                case "制膏":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "5";
                                    break;
                                case "粗粉":
                                    holder.llNjj.setVisibility(View.GONE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.VISIBLE);
                                    zycfList.get(position).need_decoction = "6";
                                    break;

                                case  "浓煎剂":
                                    holder.llNjj.setVisibility(View.VISIBLE);
                                    holder.llNeedTrue.setVisibility(View.GONE);
                                    holder.llNeedFalse.setVisibility(View.GONE);
                                    holder.ll_zhi_wan.setVisibility(View.GONE);
                                    holder.ll_da_fen.setVisibility(View.GONE);
                                    zycfList.get(position).need_decoction = "7";
                                    // Unlike the filling at the top of the bind, this setText runs
                                    // after the watchers exist. It also writes decoction_val1 on
                                    // the row and recomputes the price.
                                    if (!TextUtils.isEmpty(initializeInfo.bag_qty) && !initializeInfo.bag_qty.equals("0") ) {
                                        holder.etBagQty_njj.setText(initializeInfo.bag_qty);
                                    }
                                    // This goes through the watcher as well, so decoction_val2
                                    // becomes "20" whatever it held before.
                                    holder.tvMiliter_njj.setText("20");
                                    break;

                            }
                            // This runs after need_decoction has changed, so the price reflects
                            // the newly chosen processing method.
                            calculatePrice();
                            holder.tvNeedDecoction.setText(s);
                            //饮片且需要煎煮时校验默认毫升数
                            if ("1".equals(zycfList.get(position).need_decoction) && "decoction".equals(zycfList.get(position).sign)) {
                                //如果默认值为空----不校验
                                if (zycfList.get(position).cfSpecificationBean != null && (!TextUtils.isEmpty(zycfList.get(position).cfSpecificationBean.is_default) && !TextUtils.isEmpty(zycfList.get(position).cfSpecificationBean.doc_is_default))) {
                                    // A mismatch only shows a toast. militer on the row is left
                                    // unchanged.
                                    if (!zycfList.get(position).cfSpecificationBean.is_default.equals(zycfList.get(position).cfSpecificationBean.doc_is_default)) {
                                        ToastUtil.show("默认代煎毫升数与您设置的不同，建议您重新设置默认值");
                                    }
                                }
                            }
                        }
                    });
                }
            });
            //毫升
            holder.tvMiliter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = new ArrayList<>();
                    // This uses the same caching as the pill picker: the setting_content values
                    // are offered, and the pharmacy spec is fetched first when none are cached.
                    if (zycfList.get(position).cfSpecificationBean != null && zycfList.get(position).cfSpecificationBean.setting_content != null && zycfList.get(position).cfSpecificationBean.setting_content.size() > 0) {
                        for (int i = 0; i < zycfList.get(position).cfSpecificationBean.setting_content.size(); i++) {
                            strings.add(zycfList.get(position).cfSpecificationBean.setting_content.get(i).value);
                        }
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.tvMiliter.setText(strings.get(i));
                                zycfList.get(position).militer = strings.get(i);
                            }
                        });
                    } else {
                        showProgressDialog();
                        NetTool.getApi().get_center_tenant_package_spac(zycfList.get(position).phar_tenant_id, DemoApplication.getInstance().loginUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp<Object>>() {
                            @Override
                            public void onData(BaseResp<Object> response) {
                                dismissProgressDialog();
                                // The same acceptance rule as the pill request applies here:
                                // anything other than "success" with "200" and data shows no
                                // picker.
                                if ("success".equals(response.status) && "200".equals(response.encode) && response.data != null) {
                                    try {
                                        Gson gson = new Gson();
                                        ZhongYaoCFBean.CFSpecificationBean info = gson.fromJson(JsonUtils.x2json(response.data), new TypeToken<ZhongYaoCFBean.CFSpecificationBean>() {
                                        }.getType());
                                        if (info != null) {
                                            zycfList.get(position).cfSpecificationBean = info;
                                            for (int i = 0; i < zycfList.get(position).cfSpecificationBean.setting_content.size(); i++) {
                                                strings.add(zycfList.get(position).cfSpecificationBean.setting_content.get(i).value);
                                            }
                                            HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int i) {
                                                    holder.tvMiliter.setText(strings.get(i));
                                                    zycfList.get(position).militer = strings.get(i);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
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


                }
            });

            //寄付、到付
            holder.lay_post_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    strings.add("寄付");
                    strings.add("到付");
                    // 自取 is offered only when this row's pharmacy is the one in
                    // customer_post_tenant_id.
                    if (!TextUtils.isEmpty(initializeInfo.customer_post_tenant_id) && zycfList.get(position).phar_tenant_id != null && zycfList.get(position).phar_tenant_id.equals(initializeInfo.customer_post_tenant_id)) {
                        strings.add("自取");
                    }
                    HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            holder.tvPostType.setText(strings.get(i));
                            zycfList.get(position).post_type = strings.get(i);
                            calculatePrice();
                        }
                    });
                }
            });
            holder.lay_new_mb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zycfList.get(position).zycf_mx != null && zycfList.get(position).zycf_mx.size() > 0) {
                        // The current advice text from etYizhu is copied onto the row before it is
                        // serialized, so the new template carries it. At least one herb is
                        // required.
                        zycfList.get(position).advice = etYizhu.getText().toString();
                        Intent intent = new Intent(FastDiagnosisActivityMoreSan.this, AddPlcActivity.class);
                        intent.putExtra("zycf_info", JsonUtils.x2json(zycfList.get(position)));
                        startActivity(intent);
                    } else {
                        ToastUtil.show("请先编辑药材");
                    }

                }
            });
            holder.spinner_qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> strings = new ArrayList<>();
                    // Course options are offered only when globally_unique_identifier is set and
                    // differs from the one excluded literal. zy_qty_list takes precedence over
                    // medicalRecord.zy_qty. With no options, the tap does nothing.
                    if (zycfList.get(position).globally_unique_identifier != null && !"万芙灵冷敷凝胶".equals(zycfList.get(position).globally_unique_identifier)) {
                        if (zy_qty_list != null && zy_qty_list.size() > 0) {
                            strings.addAll(zy_qty_list);
                        } else {
                            if (medicalRecord != null && medicalRecord.zy_qty != null && medicalRecord.zy_qty.size() > 0) {
                                strings.addAll(medicalRecord.zy_qty);
                            }
                        }
                    }
                    if (strings.size() > 0) {
                        HelpUtils.showKaifangSeleter(strings, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                holder.spinner_qty.setText(strings.get(i));
                                zycfList.get(position).qty = strings.get(i);
                                calculatePrice();
                            }
                        });
                    }

                }
            });
            // Rows always show the editable layout: the plan row is hidden, the course count is
            // free text rather than a spinner, and the dosing fields are enabled.
            holder.rl_fangan.setVisibility(View.GONE);
            //都显示
            holder.lay_yc_mx.setVisibility(View.VISIBLE);
            holder.lay_new_mb.setVisibility(View.VISIBLE);
            holder.lay_zjs_edit.setVisibility(View.VISIBLE);
            holder.lay_zjs_spinner.setVisibility(View.GONE);
            holder.etTakeMedsPoint.setEnabled(true);
            holder.tvFrequency.setEnabled(true);
            //单次剂量
            holder.etQtyUsage.setEnabled(true);
            holder.tvUsage.setEnabled(true);
            holder.lay_post_type.setEnabled(true);
            holder.img_right_2.setVisibility(View.VISIBLE);
            holder.img_right_1.setVisibility(View.VISIBLE);

            // Both tips open the same dialog for this row.
            holder.img_df_js_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showTip_wan_js(zycfList.get(position));
                }
            });
            holder.img_wan_js_tip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    showTip_wan_js(zycfList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows zycfList, so notifyDataSetChanged is needed after zycfList
            // changes.
            return zycfList.size();
        }

    }

    /**
     * Holder for the item_chufang_zx_list_san rows. Every annotated view is bound once in the
     * constructor.
     */
    class ChuFangHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.img_jixing)
        ImageView imgJixing;
        @BindView(R.id.lay_phartent)
        RelativeLayout lay_phartent;
        @BindView(R.id.img_right)
        ImageView img_right;
        @BindView(R.id.tv_nation)
        TextView tvNation;
        @BindView(R.id.rl_bjyc)
        RCRelativeLayout rlBjyc;
        @BindView(R.id.tv_frequency)
        TextView tvFrequency;
        @BindView(R.id.tv_usage)
        TextView tvUsage;
        @BindView(R.id.tv_need_decoction)
        TextView tvNeedDecoction;
        @BindView(R.id.et_take_meds_point)
        EditText etTakeMedsPoint;
        @BindView(R.id.ll_need_true)
        LinearLayout llNeedTrue;
        @BindView(R.id.ll_need_false)
        LinearLayout llNeedFalse;
        @BindView(R.id.et_qty_usage)
        EditText etQtyUsage;
        @BindView(R.id.tv_all)
        EditText tv_all;
        @BindView(R.id.et_qty)
        EditText etQty;
        @BindView(R.id.spinner_qty)
        TextView spinner_qty;
        @BindView(R.id.et_bag_qty)
        EditText etBagQty;
        @BindView(R.id.tv_militer)
        TextView tvMiliter;
        @BindView(R.id.rv_medicinal)
        RecyclerView rvMedicinal;
        @BindView(R.id.tv_del)
        LinearLayout tvDel;
        @BindView(R.id.et_mjql)
        EditText etMjql;

        @BindView(R.id.lay_zjs_spinner)
        LinearLayout lay_zjs_spinner;
        @BindView(R.id.lay_zjs_edit)
        LinearLayout lay_zjs_edit;
        @BindView(R.id.et_bag_qty_njj)
        EditText etBagQty_njj;
        @BindView(R.id.tv_militer_njj)
        TextView tvMiliter_njj;
        @BindView(R.id.ll_njj)
        LinearLayout llNjj;

        @BindView(R.id.lay_new_mb)
        LinearLayout lay_new_mb;
        //中药处方特殊煎法
        @BindView(R.id.lay_zhongyao)
        LinearLayout layZhongyao;
        @BindView(R.id.ll_daishu)
        LinearLayout llDaishu;
        @BindView(R.id.lay_daijian)
        LinearLayout layDaijian;


        @BindView(R.id.et_daishu)
        EditText etDaishu;
        @BindView(R.id.tv_post_type)
        TextView tvPostType;
        @BindView(R.id.lay_post_type)
        LinearLayout lay_post_type;
        @BindView(R.id.lay_reject)
        RelativeLayout lay_reject;
        //方名和用法说明
        @BindView(R.id.fan_name)
        TextView fan_name;
        @BindView(R.id.fan_usage)
        TextView fan_usage;
        //定制方案
        @BindView(R.id.rl_fangan)
        RCRelativeLayout rl_fangan;
        @BindView(R.id.tv_xdf_name)
        TextView tv_xdf_name;
        @BindView(R.id.tv_go_change)
        TextView tvGoChange;
        @BindView(R.id.text_reject_content)
        TextView text_reject_content;
        @BindView(R.id.text_reject_time)
        TextView text_reject_time;
        @BindView(R.id.img_right_2)
        ImageView img_right_2;
        @BindView(R.id.img_right_1)
        ImageView img_right_1;
        @BindView(R.id.lay_yc_mx)
        LinearLayout lay_yc_mx;
        @BindView(R.id.et_fen_qty)
        EditText et_fen_qty;
        @BindView(R.id.et_wan_qty)
        EditText et_wan_qty;
        @BindView(R.id.tv_wan_single_qty)
        TextView tv_wan_single_qty;
        @BindView(R.id.img_wan_js_tip)
        ImageView img_wan_js_tip;
        @BindView(R.id.ll_da_fen)
        LinearLayout ll_da_fen;
        @BindView(R.id.img_df_js_tip)
        ImageView img_df_js_tip;
        @BindView(R.id.ll_zhi_wan)
        LinearLayout ll_zhi_wan;

        public ChuFangHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_good_name)
        TextView itemGoodName;
        @BindView(R.id.item_good_num)
        TextView itemGoodNum;
        @BindView(R.id.item_yongfa)
        TextView item_yongfa;
        @BindView(R.id.item_pinci)
        TextView item_pinci;
        @BindView(R.id.item_dcjl)
        TextView item_dcjl;
        @BindView(R.id.item_tianshu)
        TextView item_tianshu;

        public MyViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    class YaopinListAdapter extends RecyclerView.Adapter{

        private ArrayList<XiyaoBean> mGoodsinCart = new ArrayList<>();

        public YaopinListAdapter(ArrayList<XiyaoBean> mGoodsinCart) {
            this.mGoodsinCart = mGoodsinCart;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(FastDiagnosisActivityMoreSan.this, R.layout.item_xiyaocf_list, null);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;

            // The name falls back to drug_name when med_name is empty, followed by the spec, each
            // part separated by two spaces.
            String string = "";
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getMed_name())) {
                string += mGoodsinCart.get(position).getMed_name();
            }else if (!TextUtils.isEmpty(mGoodsinCart.get(position).getDrug_name())){
                string += mGoodsinCart.get(position).getDrug_name();
            }
            string +="  ";
            if (mGoodsinCart.get(position).getSpac()!=null){
                string += mGoodsinCart.get(position).getSpac();
            }
            string +="  ";
            SpannableString spannableString = new SpannableString(string);
            // The img src holds a drawable resource id, which imgGetterFromProject turns into an
            // image. The stock icon comes first, then the warning icon.
            if ("1".equals(mGoodsinCart.get(position).getIsStock())){
                string += "<img src=\""+R.drawable.yk_has+"\"/>";
            }
            if ("1".equals(mGoodsinCart.get(position).is_warning_drug)) {
                string += " <img src=\""+R.drawable.ic_jingshi+"\"/>";
            }
            viewHolder.itemGoodName.setText(Html.fromHtml(string, imgGetterFromProject, null));
                viewHolder.itemGoodName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only warning drugs open the popup. An empty field leaves that line as
                        // the layout defines it.
                        if ("1".equals(mGoodsinCart.get(position).is_warning_drug)) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_jingshi_layout, null);
                            TextView text_yfyl = inflate.findViewById(R.id.text_yfyl);
                            TextView text_cctj = inflate.findViewById(R.id.text_cctj);
                            TextView text_yyfx = inflate.findViewById(R.id.text_yyfx);
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).usage_dosage)){
                                text_yfyl.setText("用法用量: " + mGoodsinCart.get(position).usage_dosage);
                            }
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).storage_conditions)){
                                text_cctj.setText("储存条件: " + mGoodsinCart.get(position).storage_conditions);
                            }
                            if (!TextUtils.isEmpty(mGoodsinCart.get(position).medication_risk)){
                                text_yyfx.setText("用药风险: " + mGoodsinCart.get(position).medication_risk);
                            }
                            PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The popup is half the display width. It is not focusable and closes
                            // on an outside touch.
                            popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
                            popupWindow.setFocusable(false);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.update();
                            // Offset in pixels below the name view: 100 right, 20 down.
                            popupWindow.showAsDropDown(viewHolder.itemGoodName, 100, 20);

                        }
                    }
                });
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getQty())) {
                // Qty is parsed and truncated to a whole number, so "2.5" with unit "盒" shows
                // "2盒". Non-numeric text throws NumberFormatException.
                viewHolder.itemGoodNum.setText((int)Double.parseDouble(mGoodsinCart.get(position).getQty()) + mGoodsinCart.get(position).getUnit());

            }
            if (!TextUtils.isEmpty(mGoodsinCart.get(position).getUsage())) {
                viewHolder.item_yongfa.setText(mGoodsinCart.get(position).getUsage());
            }
            if (mGoodsinCart.get(position).getFrequency()!=null){
                viewHolder.item_pinci.setText(mGoodsinCart.get(position).getFrequency());
            }
            if (mGoodsinCart.get(position).getSingle_qty()!=null){
                String s = HelpUtils.forPointStripTrailingZeros(mGoodsinCart.get(position).getSingle_qty()
                 );
                // Shows "一次 " followed by the cleaned single dose and its unit.
                viewHolder.item_dcjl.setText("一次 "+s+ mGoodsinCart.get(position).getSingle_unit());
            }
            if (mGoodsinCart.get(position).getDay_num()!=null){
                viewHolder.item_tianshu.setText(mGoodsinCart.get(position).getDay_num() + " 天");
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as empty rather than throwing.
            if (mGoodsinCart != null) {
                return mGoodsinCart.size();
            }
            return 0;
        }
    }
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yaofang_list, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            holder.tv_name.setText(list_visable.get(position).phar_tenant_name);
            try {
                // total is in fen and formatted by HelpUtils.formatFen. If it throws, the text is
                // left unchanged, which on a recycled row is the previous row's price.
                holder.tv_use_price.setText("药价" + HelpUtils.formatFen(list_visable.get(position).total + "") + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The price is hidden only when the flag is exactly "0". Any other value, including
            // null, shows it.
            if ("0".equals(DemoApplication.display_charging_details)) {
                holder.tv_use_price.setVisibility(View.GONE);
            } else {
                holder.tv_use_price.setVisibility(View.VISIBLE);
            }
            // The background is set on every bind because recycled rows keep the last row's
            // background.
            if (list_visable.get(position).isSelect) {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_blue_line));
            } else {
                holder.lay_item.setBackground(getDrawable(R.drawable.radius_gray_line));
            }

            holder.lay_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                   // Selection is single across all three pharmacy lists: every flag in the shown
                   // list, list_yp and list_kl is cleared before the clicked row is marked. This
                   // keeps a pick from the other type from staying selected.
                   for (int i = 0; i < list_visable.size(); i++) {
                        list_visable.get(i).isSelect = false;
                    }
                    if (list_yp != null && list_yp.size() > 0) {
                        for (int i = 0; i < list_yp.size(); i++) {
                            list_yp.get(i).isSelect = false;
                        }
                    }
                    if (list_kl != null && list_kl.size() > 0) {
                        for (int i = 0; i < list_kl.size(); i++) {
                            list_kl.get(i).isSelect = false;
                        }
                    }
                    list_visable.get(position).isSelect = true;
                    //赋值
                    zycfList.get(postion_yaofang_zy).mb_service_fee = list_visable.get(position).mb_service_fee;
                    zycfList.get(postion_yaofang_zy).phar_tenant_id = list_visable.get(position).phar_tenant_id;
                    zycfList.get(postion_yaofang_zy).phar_tenant_name = list_visable.get(position).phar_tenant_name;
                    zycfList.get(postion_yaofang_zy).zycf_mx.clear();
                    zycfList.get(postion_yaofang_zy).zycf_mx.addAll(list_visable.get(position).meds);
                    zycfList.get(postion_yaofang_zy).post_type = "寄付";
                    // The sign follows the current type: "饮片-" gives "decoction", and any other
                    // type gives "keli".
                    if (type.equals("饮片-")) {
                        zycfList.get(postion_yaofang_zy).sign = "decoction";
                    } else {
                        zycfList.get(postion_yaofang_zy).sign = "keli";
                    }
                    // This one identifier has need_decoction forced to "0". The later check then
                    // always takes the else branch for it.
                    if ("万芙灵冷敷凝胶".equals(zycfList.get(postion_yaofang_zy).globally_unique_identifier)) {
                        zycfList.get(postion_yaofang_zy).need_decoction = "0";
                    }
                    // The lists are refreshed, the picker is hidden and the price is recalculated
                    // before the package request is made.
                    adapter.notifyDataSetChanged();
                    layList.setVisibility(View.GONE);
                    zyChuFangAdapter.notifyDataSetChanged();
                    calculatePrice();
                    // The first argument is true only when need_decoction is "1" and sign is
                    // "decoction". Every other combination passes false.
                    if ("1".equals(zycfList.get(postion_yaofang_zy).need_decoction)) {
                        if ("decoction".equals(zycfList.get(postion_yaofang_zy).sign)) {
                            get_center_tenant_package_spac(true,false, postion_yaofang_zy, list_visable.get(position).phar_tenant_id);
                        } else {
                            get_center_tenant_package_spac(false,false, postion_yaofang_zy, list_visable.get(position).phar_tenant_id);
                        }
                    } else {
                        get_center_tenant_package_spac(false,false, postion_yaofang_zy, list_visable.get(position).phar_tenant_id);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            if (list_visable != null) {
                return list_visable.size();
            } else {
                return 0;
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_use_price;
            LinearLayout lay_item;

            public MyHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_use_price = (TextView) itemView.findViewById(R.id.tv_use_price);
                lay_item = (LinearLayout) itemView.findViewById(R.id.lay_item);
            }
        }
    }
}
