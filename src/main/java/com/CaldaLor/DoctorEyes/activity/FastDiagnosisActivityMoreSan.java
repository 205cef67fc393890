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
    public static final int WENZHGENDAN = 11;
    public final static int UPFUJIAN=41;
    public final static int CHOOSEZD=42;
    public final static int CHECKSET=43;
    public final static int DOC_CHONGZHI=44;
    public final static int CHOOSEZDZY=45;
    public final static int ADD_SFXM=46;
    public final static int CHOOSEZDTJ=47;

    private String attaches_id_agg;
    private String check_in_id;
    long get_recommend_status_time;
    HashMap<String, String> map_chengben;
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
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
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
    @BindView(R.id.lay_zybz)
    LinearLayout layZybz;
    @BindView(R.id.lay_zyzd)
    LinearLayout layZyzd;
    @BindView(R.id.lay_zyzf)
    LinearLayout layZyzf;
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
    @BindView(R.id.ll_choose_user)
    LinearLayout ll_choose_user;
    @BindView(R.id.ll_zjtj)
    LinearLayout ll_zjtj;
    @BindView(R.id.ll_zjtj_all)
    LinearLayout ll_zjtj_all;
    @BindView(R.id.right_scroll)
    NestedScrollView rightScroll;
    @BindView(R.id.rv_tenant)
    RecyclerView rvTenant;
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

    String ill_id;  //疾病id
    String ill_name;  //疾病name

    MedicalRecordForMore medicalRecord;

    MedicinalAdapter medicinalAdapter;

    List<MedicinalItem> medicinalItems = new ArrayList<>();

    private String person_id;//个人id
    private String customer_id;//客户id
    private String his_pre_diag_id;//问诊id
    private String title_str;
    private PatientItem user;

    private InitializeResp.DecoctionCenterBean phart_default;

    ZhongYaoCFBean.CFSpecificationBean defaultCFSpecification;

    private InitializeResp initializeInfo;//初始化信息

    private String more_diag;
    private String more_diag_tj;
    private String more_diag_zy;

    /**
     * Symptom arrays start empty rather than null. Their length and contents can be read before
     * anything has been filled in.
     */
    String[] chief_symps = new String[0];
    String[] present_illness_symps = new String[0];
    String[] check_up_symps = new String[0];
    String[] tongue_symps = new String[0];
    String[] pulse_symps = new String[0];

    private boolean is_photo = false;


    private YaopinListAdapter yaopinListAdapter;

    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;

    private TjypListAdapter tjypListAdapter;

    private MyRecycleAdapter adapter;

    private AdviceListAdapter adviceListAdapter;

    private FujianListAdapter fujianListAdapter;

    private ZYChuFangAdapter zyChuFangAdapter;

    private XYChuFangAdapter xyChuFangAdapter;

    private TenantSelAdapter tenantSelAdapter;

    /**
     * Both stay null until a pharmacy or preparation sign has been selected once.
     */
    private String last_sel_phar_id = null;
    private String last_sel_sign = null;

    private boolean isfirst = true;

    /**
     * Starts as the decoction pair. The display prefix in type and the key in sign describe the
     * same preparation kind, so one should not change without the other.
     */
    private String type = "饮片-";

    private String sign = "decoction";

    private DuoCFBean duoCFBean;

    private int member_discount = 100;

    /**
     * list_visable, list_yp and list_kl start empty and non-null. Code can read them before any
     * pharmacy list has loaded.
     */
    private List<AllPharList.PharBean> list_visable = new ArrayList<>();

    private List<AllPharList.PharBean> list_yp = new ArrayList<>();

    private List<AllPharList.PharBean> list_kl = new ArrayList<>();

    ArrayList<SmartHelpSpus> spus = new ArrayList<>();

    private boolean need_click_save = true;

    /**
     * Prescription lists start empty and non-null. Chinese and Western prescriptions are held
     * separately.
     */
    private ArrayList<ZhongYaoCFBean> zycfList = new ArrayList<>();
    private List<XiYaoCFBean> xycfList = new ArrayList<>();

    private List<XiYaoCFBean> xycfList_make = new ArrayList<>();


    /**
     * Holds every Western drug chosen. list_xiyao_phar_show below holds only the entries being
     * displayed, so the two can differ in size.
     */
    private List<XiYaoPharBean> list_xiyao_phar = new ArrayList<>();//选择的所有西药list

    private List<XiYaoPharBean> list_xiyao_phar_show = new ArrayList<>();//展示的list

    private boolean is_from_load = false;  //是否是从加号进入到问诊界面判断


    private boolean not_bind_person = false;  //是否是不绑定用户开单 true就不是绑定用户的

    private boolean yizhu_foucus = false;
    private boolean zhenduan_foucus = false;

    private FuJianInitBean fuJianInitBean = new FuJianInitBean();

    private String this_check_type = "";  //此次就诊的就诊类型

    private boolean is_mianzhen = false;

    private String not_prescribe_reason = "";

    private String p_tenant_id = "";
    private boolean is_internet_fast_check = false;//是否是从互联网极速问诊进来的
    private boolean isXswz = false;
    private boolean is_from_im = false;

    List<String> xy_qty_list;
    List<String> zy_qty_list;

    private List<TenentSelBean> tenantSelList = new ArrayList<>();

    private String temporary_save = "0";//根据这个判断为未开单 0 ，否则为1 (因为可能开单保存后，未结算，期间生成的信息)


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
     * Index positions into the Western and Chinese lists, all starting at the first entry.
     */
    private int postion_bjyc_xy = 0;
    private int postion_bjyc_zy = 0;
    private int postion_yaofang_xy = 0;
    private int postion_yaofang_zy = 0;


    private List<String> zy_is_delete = new ArrayList<>();
    private List<String> xy_is_delete = new ArrayList<>();

    /**
     * Starts empty and non-null, so it can be read before any advice is added.
     */
    List<String> adviceLsit = new ArrayList<>();
}
