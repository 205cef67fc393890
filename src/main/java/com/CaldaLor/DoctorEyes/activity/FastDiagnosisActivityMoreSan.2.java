package com.CaldaLor.DoctorEyes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.application.DemoApplication;
import com.CaldaLor.DoctorEyes.application.NewBaseActivity;
import com.CaldaLor.DoctorEyes.model.FuJianInitBean;
import com.CaldaLor.DoctorEyes.model.XiyaoBean;
import com.CaldaLor.DoctorEyes.util.HelpUtils;
import com.CaldaLor.DoctorEyes.util.InputFilterUtils;
import com.CaldaLor.DoctorEyes.util.JsonUtils;
import com.CaldaLor.DoctorEyes.util.SoftKeyBoardListener;
import com.CaldaLor.DoctorEyes.util.ToastUtil;
import com.CaldaLor.DoctorEyes.view.MediumBoldTextView;
import com.CaldaLor.DoctorEyes.view.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick-diagnosis form: patient details and diagnosis fields in the left scroll pane,
 * prescriptions, advice and fees in the right one. Most behaviour depends on the intent extras
 * read in onCreate.
 */
public class FastDiagnosisActivityMoreSan extends NewBaseActivity {

    private boolean is_from_im = false;
    private boolean isXswz=false;
    @BindView(R.id.tv_znfz)
    MediumBoldTextView tvZnfz;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_hys)
    EditText tvHys;
    @BindView(R.id.tv_present_illness)
    EditText tvPresentIllness;
    @BindView(R.id.et_pulse)
    EditText etPulse;
    @BindView(R.id.et_tongue)
    EditText etTongue;
    @BindView(R.id.tv_fzjc)
    EditText tvFzjc;
    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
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
    @BindView(R.id.tv_chief)
    EditText tvChief;
    @BindView(R.id.et_diagnosis_zy)
    EditText etDiagnosisZy;

    @BindView(R.id.btn_choose_zd_tj)
    LinearLayout btnChooseZdTj;
    @BindView(R.id.btn_choose_zd_zy)
    LinearLayout btnChooseZdZy;
    @BindView(R.id.btn_choose_zd)
    LinearLayout btnChooseZd;
    @BindView(R.id.lay_cb_img)
    RelativeLayout layCbImg;
    @BindView(R.id.et_youhui)
    EditText etYouhui;
    @BindView(R.id.tv_yishifwf)
    EditText tvYishifwf;
    @BindView(R.id.et_yizhu)
    EditText etYizhu;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_see_price)
    TextView btnSeePrice;
    @BindView(R.id.lay_submit)
    RelativeLayout laySubmit;
    @BindView(R.id.lay_save_left)
    RelativeLayout laySaveLeft;
    @BindView(R.id.list_view_advice)
    RecyclerView listViewAdvice;
    @BindView(R.id.list_view_tjyp)
    RecyclerView listViewTjyp;
    @BindView(R.id.list_view_xyf)
    RecyclerView listViewXyf;
    @BindView(R.id.list_view_chufang_xy)
    RecyclerView listViewChufangXy;
    @BindView(R.id.list_view_chufang_zy)
    RecyclerView listViewChufangZy;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.lay_tenant_list)
    RelativeLayout layTenantList;
    @BindView(R.id.tv_zs_sel_title)
    TextView tvZsSelTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_key_yf)
    EditText etKeyYf;
    @BindView(R.id.et_key_yf_xy)
    EditText etKeyYfXy;

    @BindView(R.id.tv_age_unit)
    TextView tv_age_unit;
    @BindView(R.id.iv_clear_yf)
    ImageView ivClearYf;
    @BindView(R.id.iv_clear_yf_xy)
    ImageView ivClearYfXy;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.list_view_fujian)
    RecyclerView listViewFujian;//附件
    @BindView(R.id.scrollView_left)
    ScrollView scrollViewLeft;//左边滑动
    @BindView(R.id.right_scroll)
    NestedScrollView rightScroll;//右边滑动
    @BindView(R.id.tv_lx)
    EditText tvLx;
    @BindView(R.id.tv_kxz)
    EditText tvKxz;
    @BindView(R.id.tv_yjs)
    EditText tvYjs;
    @BindView(R.id.ll_choose_user)
    LinearLayout ll_choose_user;

    @BindView(R.id.lay_sfxm)
    LinearLayout lay_sfxm;//杂费

    private MyRecycleAdapter adapter;
    private ZYChuFangAdapter zyChuFangAdapter;
    private XYChuFangAdapter xyChuFangAdapter;
    private AdviceListAdapter adviceListAdapter;

    private TjypListAdapter tjypListAdapter;
    private XiYaoFangRecycleAdapter xiYaoFangRecycleAdapter;
    private FujianListAdapter fujianListAdapter;
    private String customer_id;/*用户id*/
    private String person_id;
    private String check_in_id;/*账单id*/
    private String title_str;
    private boolean is_photo = false;
    private boolean is_from_load = false;
    private boolean yizhu_foucus = false;//医嘱界面是否获得焦点
    private boolean is_mianzhen = false;//是否是面诊科室
    private boolean is_internet_fast_check = false;

    private List<FuJianInitBean.FujianBean> fujianList = new ArrayList<>();//附件列表
    private List<FuJianInitBean.FujianBean> fujianListAll = new ArrayList<>();

    private boolean isOpen = false;
    private boolean visible_yjs = false;
    private boolean isFirstTjyp = true;
    private List<XiyaoBean> tjypLsit = new ArrayList<>();//推荐药品列表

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
                startActivityForResult(intent, 46);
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
                if (TextUtils.isEmpty(ysfwf_befor)) {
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
                if (TextUtils.isEmpty(ysfwf)) {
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
}
