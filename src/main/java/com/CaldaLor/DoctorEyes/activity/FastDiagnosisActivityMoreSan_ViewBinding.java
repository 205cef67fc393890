/*
 * Wires the views of a FastDiagnosisActivityMoreSan screen to that activity's fields and sends all
 * of their clicks to its single onViewClicked handler, under Butter Knife's Unbinder contract. The
 * constructor finds each required view under a root view, casts it to the field's type and stores
 * it on the activity. Views that also take clicks get a debouncing listener, and each one is kept
 * in a private field of this class. The activity's fields and this object's view fields are the
 * state that the constructor and unbind share. Construct once after the layout is inflated, then
 * call unbind at most once, because a second call throws.
 */
package com.CaldaLor.DoctorEyes.activity;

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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.view.MediumBoldTextView;

/**
 * Holds the activity plus one private reference per view that got a click listener, so unbind can
 * detach those listeners even for views that have no field on the activity.
 */
public class FastDiagnosisActivityMoreSan_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; a null value here is what marks
     * the binding as already released.
     */
    private FastDiagnosisActivityMoreSan target;

    /**
     * Each view7f field below keeps one clickable view found in the constructor and is read only
     * in unbind, where its listener is removed and the field is nulled. Adding a new clickable
     * view needs a new field here, an assignment in the constructor and both lines in unbind.
     */
    private View view7f0907e8;
    private View view7f090833;
    private View view7f0904eb;
    private View view7f09083c;
    private View view7f0908bf;
    private View view7f090835;
    private View view7f09081f;
    private View view7f090860;
    private View view7f090530;
    private View view7f090782;
    private View view7f0908f7;
    private View view7f0908a0;
    private View view7f0907e5;
    private View view7f0903fa;
    private View view7f0904db;
    private View view7f0903bf;
    private View view7f0900ae;
    private View view7f090400;
    private View view7f0904ff;
    private View view7f090083;
    private View view7f090084;
    private View view7f090486;
    private View view7f0900b8;
    private View view7f0900b9;
    private View view7f0900b7;
    private View view7f0903ff;
    private View view7f090119;
    private View view7f0900c1;
    private View view7f090085;
    private View view7f0902a3;
    private View view7f090836;
    private View view7f0900c2;
    private View view7f090082;
    private View view7f09007d;
    private View view7f0903fb;
    private View view7f09007b;
    private View view7f090344;
    private View view7f09077e;

    /**
     * Convenience entry for an activity that binds against the window's decor view. The content
     * layout must already be set, otherwise the first required lookup (tv_left) throws before
     * anything else is bound.
     */
    public FastDiagnosisActivityMoreSan_ViewBinding(FastDiagnosisActivityMoreSan target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in one fixed pass from top to bottom, and each required lookup throws if the id is
     * missing under source or the view has the wrong class. Assignments made before the failure
     * have already landed on target, so a failed constructor leaves the activity partly filled and
     * never hands back an Unbinder to release it.
     */
    public FastDiagnosisActivityMoreSan_ViewBinding(final FastDiagnosisActivityMoreSan target, View source) {
        // Stored before any lookup so unbind later knows which activity to clear. The parameter
        // itself is final because each anonymous click listener below captures it.
        this.target = target;

        // Reused scratch variable that holds the raw view through the lookup, the cast, the save
        // into a view7f field and the listener registration. The next clickable lookup overwrites
        // it.
        View view;
        // The description string feeds only the exception message when the lookup fails. It names
        // both the field and the handler, so a missing tv_left is reported against both bindings.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        // castView checks the view's class against TextView and throws on a mismatch, so changing
        // tv_left in the layout to another widget type breaks binding here rather than at first
        // use.
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        view7f0907e8 = view;
        // Butter Knife's debouncing listener drops a click that arrives before the re-enable
        // posted after the previous click has run on the main thread, and all such listeners share
        // that gate. Two taps on tv_left in the same frame, or a tap on tv_left and one on
        // tv_right together, yield one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards the clicked view to the same
                // handler, so onViewClicked must tell sources apart by p0, for example by its id.
                // A tap on tv_save arrives there as onViewClicked with the tvSave view as its
                // argument.
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, so any view class under indicator_left is accepted;
        // only a missing id fails.
        target.indicatorLeft = Utils.findRequiredView(source, R.id.indicator_left, "field 'indicatorLeft'");
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f090833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.indicatorRight = Utils.findRequiredView(source, R.id.indicator_right, "field 'indicatorRight'");
        // Same pattern as tv_left: the view is stored on the activity as a LinearLayout and is
        // also kept in view7f0904eb so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.ll_choose_user, "field 'll_choose_user' and method 'onViewClicked'");
        target.ll_choose_user = Utils.castView(view, R.id.ll_choose_user, "field 'll_choose_user'", LinearLayout.class);
        view7f0904eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the class check in one call. It is used for
        // views that need an activity field but no click handling here.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view7f09083c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.etDiagnosis = Utils.findRequiredViewAsType(source, R.id.et_diagnosis, "field 'etDiagnosis'", EditText.class);
        // The cast target here is MediumBoldTextView, so unlike the other labels this view must be
        // that class or a subclass in the layout.
        view = Utils.findRequiredView(source, R.id.tv_znfz, "field 'tvZnfz' and method 'onViewClicked'");
        target.tvZnfz = Utils.castView(view, R.id.tv_znfz, "field 'tvZnfz'", MediumBoldTextView.class);
        view7f0908bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Although its name starts with tv, tv_chief is cast to EditText, as are the other history
        // and examination fields up to etPulse. The activity's field types have to accept EditText
        // for these assignments to compile.
        target.tvChief = Utils.findRequiredViewAsType(source, R.id.tv_chief, "field 'tvChief'", EditText.class);
        target.tvPresentIllness = Utils.findRequiredViewAsType(source, R.id.tv_present_illness, "field 'tvPresentIllness'", EditText.class);
        target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", EditText.class);
        target.tvCheckUp = Utils.findRequiredViewAsType(source, R.id.tv_check_up, "field 'tvCheckUp'", EditText.class);
        target.etTongue = Utils.findRequiredViewAsType(source, R.id.et_tongue, "field 'etTongue'", EditText.class);
        target.etPulse = Utils.findRequiredViewAsType(source, R.id.et_pulse, "field 'etPulse'", EditText.class);
        // tv_save and tv_submit further down both route to onViewClicked, and which action each
        // one performs is decided entirely inside that handler.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view7f090835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvDialectical = Utils.findRequiredViewAsType(source, R.id.tv_dialectical, "field 'tvDialectical'", EditText.class);
        target.tvTherapy = Utils.findRequiredViewAsType(source, R.id.tv_therapy, "field 'tvTherapy'", EditText.class);
        target.etYizhu = Utils.findRequiredViewAsType(source, R.id.et_yizhu, "field 'etYizhu'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_post_type, "field 'tvPostType' and method 'onViewClicked'");
        target.tvPostType = Utils.castView(view, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
        view7f09081f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_submit gets its own view7f field, separate from tv_save's, so unbind detaches the two
        // listeners independently.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view7f090860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llRight and container are bound as fields only; this class never changes their children
        // or visibility.
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        // ll_zjtj is clickable, while ll_zjtj_all, bound right after it, is not. Only the former
        // gets a listener and a view7f field.
        view = Utils.findRequiredView(source, R.id.ll_zjtj, "field 'll_zjtj' and method 'onViewClicked'");
        target.ll_zjtj = Utils.castView(view, R.id.ll_zjtj, "field 'll_zjtj'", LinearLayout.class);
        view7f090530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_zjtj_all = Utils.findRequiredViewAsType(source, R.id.ll_zjtj_all, "field 'll_zjtj_all'", LinearLayout.class);
        // The fee labels from here to tv_all_price are plain TextViews with no listeners; this
        // class only hands them to the activity and never reads or writes their text.
        target.tv_yaofei = Utils.findRequiredViewAsType(source, R.id.tv_yaofei, "field 'tv_yaofei'", TextView.class);
        target.tv_kuaidifei = Utils.findRequiredViewAsType(source, R.id.tv_kuaidifei, "field 'tv_kuaidifei'", TextView.class);
        target.tv_daijianfei = Utils.findRequiredViewAsType(source, R.id.tv_daijianfei, "field 'tv_daijianfei'", TextView.class);
        target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_age_unit, "field 'tv_age_unit' and method 'onViewClicked'");
        target.tv_age_unit = Utils.castView(view, R.id.tv_age_unit, "field 'tv_age_unit'", TextView.class);
        view7f090782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without castView because the activity field takes a plain View, so any widget
        // class under view_userinfo_top is accepted and still receives clicks.
        view = Utils.findRequiredView(source, R.id.view_userinfo_top, "field 'view_userinfo_top' and method 'onViewClicked'");
        target.view_userinfo_top = view;
        view7f0908f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_yinpian and tv_keli are adjacent clickable TextViews with separate fields and view7f
        // references; the shared handler tells them apart only through p0.
        view = Utils.findRequiredView(source, R.id.tv_yinpian, "field 'tvYinpian' and method 'onViewClicked'");
        target.tvYinpian = Utils.castView(view, R.id.tv_yinpian, "field 'tvYinpian'", TextView.class);
        view7f0908a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_keli, "field 'tvKeli' and method 'onViewClicked'");
        target.tvKeli = Utils.castView(view, R.id.tv_keli, "field 'tvKeli'", TextView.class);
        view7f0907e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These RecyclerView lookups only attach the views. This class sets no adapter or layout
        // manager on them, so they show nothing until the activity configures them.
        target.listViewMenu = Utils.findRequiredViewAsType(source, R.id.list_view_menu, "field 'listViewMenu'", RecyclerView.class);
        target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", RelativeLayout.class);
        // lay_kongbai is clickable, as are lay_kongbai_xy, lay_kongbai_tjyp and lay_kongbai_advice
        // further down, and all four feed the same onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.lay_kongbai, "field 'layKongbai' and method 'onViewClicked'");
        target.layKongbai = Utils.castView(view, R.id.lay_kongbai, "field 'layKongbai'", RelativeLayout.class);
        view7f0903fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each fee TextView below is followed by a LinearLayout with a matching name. Both are
        // stored as separate fields, and none of them gets a listener.
        target.tvAllergicHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergic_history, "field 'tvAllergicHistory'", EditText.class);
        target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
        target.layYaofei = Utils.findRequiredViewAsType(source, R.id.lay_yaofei, "field 'layYaofei'", LinearLayout.class);
        target.layKuaidiFei = Utils.findRequiredViewAsType(source, R.id.lay_kuaidi_fei, "field 'layKuaidiFei'", LinearLayout.class);
        target.layDaijianFei = Utils.findRequiredViewAsType(source, R.id.lay_daijian_fei, "field 'layDaijianFei'", LinearLayout.class);
        target.tvTaocan = Utils.findRequiredViewAsType(source, R.id.tv_taocan, "field 'tvTaocan'", TextView.class);
        target.layTaocan = Utils.findRequiredViewAsType(source, R.id.lay_taocan, "field 'layTaocan'", LinearLayout.class);
        target.layZhekou = Utils.findRequiredViewAsType(source, R.id.lay_zhekou, "field 'layZhekou'", LinearLayout.class);
        target.tvZhiliaofei = Utils.findRequiredViewAsType(source, R.id.tv_zhiliaofei, "field 'tvZhiliaofei'", TextView.class);
        target.layZheiliaofei = Utils.findRequiredViewAsType(source, R.id.lay_zheiliaofei, "field 'layZheiliaofei'", LinearLayout.class);
        target.tvZhenfei = Utils.findRequiredViewAsType(source, R.id.tv_zhenfei, "field 'tvZhenfei'", TextView.class);
        target.layZhenfei = Utils.findRequiredViewAsType(source, R.id.lay_zhenfei, "field 'layZhenfei'", LinearLayout.class);
        target.tvQitafei = Utils.findRequiredViewAsType(source, R.id.tv_qitafei, "field 'tvQitafei'", TextView.class);
        target.layQitafei = Utils.findRequiredViewAsType(source, R.id.lay_qitafei, "field 'layQitafei'", LinearLayout.class);
        // Two separate RecyclerViews are required here, list_view_chufang_zy and
        // list_view_chufang_xy, so a layout missing either one stops the whole binding.
        target.listViewChufangZy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_zy, "field 'listViewChufangZy'", RecyclerView.class);
        target.listViewChufangXy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_xy, "field 'listViewChufangXy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_addcf, "field 'llAddcf' and method 'onViewClicked'");
        target.llAddcf = Utils.castView(view, R.id.ll_addcf, "field 'llAddcf'", LinearLayout.class);
        view7f0904db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_cb_img, "field 'layCbImg' and method 'onViewClicked'");
        target.layCbImg = Utils.castView(view, R.id.lay_cb_img, "field 'layCbImg'", RelativeLayout.class);
        view7f0903bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Despite the btn prefix, btn_see_szbg is cast to RelativeLayout, so the layout must
        // declare it as a RelativeLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.btn_see_szbg, "field 'btnSeeSzbg' and method 'onViewClicked'");
        target.btnSeeSzbg = Utils.castView(view, R.id.btn_see_szbg, "field 'btnSeeSzbg'", RelativeLayout.class);
        view7f0900ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.listViewXyf = Utils.findRequiredViewAsType(source, R.id.list_view_xyf, "field 'listViewXyf'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lay_kongbai_xy, "field 'layKongbaiXy' and method 'onViewClicked'");
        target.layKongbaiXy = Utils.castView(view, R.id.lay_kongbai_xy, "field 'layKongbaiXy'", RelativeLayout.class);
        view7f090400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layXyPharList = Utils.findRequiredViewAsType(source, R.id.lay_xy_phar_list, "field 'layXyPharList'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
        target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        view7f0904ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // right_scroll must be an androidx NestedScrollView, while scrollView_left below must be a
        // plain ScrollView. Swapping the two widget types in the layout makes one of these casts
        // throw.
        target.rightScroll = Utils.findRequiredViewAsType(source, R.id.right_scroll, "field 'rightScroll'", NestedScrollView.class);
        target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", RelativeLayout.class);
        target.listViewAdvice = Utils.findRequiredViewAsType(source, R.id.list_view_advice, "field 'listViewAdvice'", RecyclerView.class);
        target.layAdviceList = Utils.findRequiredViewAsType(source, R.id.lay_advice_list, "field 'layAdviceList'", RelativeLayout.class);
        target.listViewFujian = Utils.findRequiredViewAsType(source, R.id.list_view_fujian, "field 'listViewFujian'", RecyclerView.class);
        target.layDown = Utils.findRequiredViewAsType(source, R.id.lay_down, "field 'layDown'", LinearLayout.class);
        target.scrollViewLeft = Utils.findRequiredViewAsType(source, R.id.scrollView_left, "field 'scrollViewLeft'", ScrollView.class);
        target.laySaveLeft = Utils.findRequiredViewAsType(source, R.id.lay_save_left, "field 'laySaveLeft'", RelativeLayout.class);
        target.tvChooseZd = Utils.findRequiredViewAsType(source, R.id.tv_choose_zd, "field 'tvChooseZd'", TextView.class);
        // The diagnosis choosers btn_choose_zd, btn_choose_zd_tj and btn_choose_zd_zy are
        // LinearLayouts that each get a listener, while their tv_choose_zd labels are bound
        // without one.
        view = Utils.findRequiredView(source, R.id.btn_choose_zd, "field 'btnChooseZd' and method 'onViewClicked'");
        target.btnChooseZd = Utils.castView(view, R.id.btn_choose_zd, "field 'btnChooseZd'", LinearLayout.class);
        view7f090083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChooseZdTj = Utils.findRequiredViewAsType(source, R.id.tv_choose_zd_tj, "field 'tvChooseZdTj'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_choose_zd_tj, "field 'btnChooseZdTj' and method 'onViewClicked'");
        target.btnChooseZdTj = Utils.castView(view, R.id.btn_choose_zd_tj, "field 'btnChooseZdTj'", LinearLayout.class);
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The history and section fields from here to lay_zyzf are all required. Each EditText or
        // LinearLayout id must exist in the layout, or construction stops at the first missing
        // one.
        target.tvPersonHistory = Utils.findRequiredViewAsType(source, R.id.tv_person_history, "field 'tvPersonHistory'", EditText.class);
        target.tvCzZhenduan = Utils.findRequiredViewAsType(source, R.id.tv_cz_zhenduan, "field 'tvCzZhenduan'", EditText.class);
        target.layCzzd = Utils.findRequiredViewAsType(source, R.id.lay_czzd, "field 'layCzzd'", LinearLayout.class);
        target.layPriceMingxi = Utils.findRequiredViewAsType(source, R.id.lay_price_mingxi, "field 'layPriceMingxi'", LinearLayout.class);
        target.tvYishifwf = Utils.findRequiredViewAsType(source, R.id.tv_yishifwf, "field 'tvYishifwf'", EditText.class);
        target.layYishifwf = Utils.findRequiredViewAsType(source, R.id.lay_yishifwf, "field 'layYishifwf'", LinearLayout.class);
        target.layXbs = Utils.findRequiredViewAsType(source, R.id.lay_xbs, "field 'layXbs'", LinearLayout.class);
        target.layJws = Utils.findRequiredViewAsType(source, R.id.lay_jws, "field 'layJws'", LinearLayout.class);
        target.layGrs = Utils.findRequiredViewAsType(source, R.id.lay_grs, "field 'layGrs'", LinearLayout.class);
        target.layTgjc = Utils.findRequiredViewAsType(source, R.id.lay_tgjc, "field 'layTgjc'", LinearLayout.class);
        target.laySz = Utils.findRequiredViewAsType(source, R.id.lay_sz, "field 'laySz'", LinearLayout.class);
        target.layMz = Utils.findRequiredViewAsType(source, R.id.lay_mz, "field 'layMz'", LinearLayout.class);
        target.layZybz = Utils.findRequiredViewAsType(source, R.id.lay_zybz, "field 'layZybz'", LinearLayout.class);
        target.layZyzf = Utils.findRequiredViewAsType(source, R.id.lay_zyzf, "field 'layZyzf'", LinearLayout.class);
        // The clickable container and its label tv_choose_zhuan_gui are bound as separate fields,
        // and only the container receives the listener.
        view = Utils.findRequiredView(source, R.id.lay_zhuan_gui, "field 'lay_zhuan_gui' and method 'onViewClicked'");
        target.lay_zhuan_gui = Utils.castView(view, R.id.lay_zhuan_gui, "field 'lay_zhuan_gui'", LinearLayout.class);
        view7f090486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_choose_zhuan_gui = Utils.findRequiredViewAsType(source, R.id.tv_choose_zhuan_gui, "field 'tv_choose_zhuan_gui'", TextView.class);
        // The three btn_tjyp views are RelativeLayouts that share one handler, so onViewClicked
        // sees btnTjypLeft, btnTjypRight and btnTjypClose only as different p0 values.
        view = Utils.findRequiredView(source, R.id.btn_tjyp_left, "field 'btnTjypLeft' and method 'onViewClicked'");
        target.btnTjypLeft = Utils.castView(view, R.id.btn_tjyp_left, "field 'btnTjypLeft'", RelativeLayout.class);
        view7f0900b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tjyp_right, "field 'btnTjypRight' and method 'onViewClicked'");
        target.btnTjypRight = Utils.castView(view, R.id.btn_tjyp_right, "field 'btnTjypRight'", RelativeLayout.class);
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tjyp_close, "field 'btnTjypClose' and method 'onViewClicked'");
        target.btnTjypClose = Utils.castView(view, R.id.btn_tjyp_close, "field 'btnTjypClose'", RelativeLayout.class);
        view7f0900b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // list_view_tjyp sits between the clickable btn_tjyp controls and lay_kongbai_tjyp, but
        // the list itself gets no click listener from this class.
        target.listViewTjyp = Utils.findRequiredViewAsType(source, R.id.list_view_tjyp, "field 'listViewTjyp'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lay_kongbai_tjyp, "field 'layKongbaiTjyp' and method 'onViewClicked'");
        target.layKongbaiTjyp = Utils.castView(view, R.id.lay_kongbai_tjyp, "field 'layKongbaiTjyp'", RelativeLayout.class);
        view7f0903ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layTjypList = Utils.findRequiredViewAsType(source, R.id.lay_tjyp_list, "field 'layTjypList'", RelativeLayout.class);
        // btn_goto_tw, like btn_see_price, iv_close and the iv_clear views below, is bound as a
        // field only and gets no listener here. Clicks on it do not reach onViewClicked through
        // this binding.
        target.btnGotoTw = Utils.findRequiredViewAsType(source, R.id.btn_goto_tw, "field 'btnGotoTw'", TextView.class);
        // cl_chat and cl_video are both androidx ConstraintLayouts, but only cl_video is made
        // clickable here.
        target.clChat = Utils.findRequiredViewAsType(source, R.id.cl_chat, "field 'clChat'", ConstraintLayout.class);
        target.tvVideoMsg = Utils.findRequiredViewAsType(source, R.id.tv_video_msg, "field 'tvVideoMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_video, "field 'clVideo' and method 'onViewClicked'");
        target.clVideo = Utils.castView(view, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgZdgz = Utils.findRequiredViewAsType(source, R.id.img_zdgz, "field 'imgZdgz'", ImageView.class);
        target.tvJzHistory = Utils.findRequiredViewAsType(source, R.id.tv_jz_history, "field 'tvJzHistory'", EditText.class);
        target.layJzs = Utils.findRequiredViewAsType(source, R.id.lay_jzs, "field 'layJzs'", LinearLayout.class);
        target.tvZsSelTitle = Utils.findRequiredViewAsType(source, R.id.tv_zs_sel_title, "field 'tvZsSelTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // rv_tenant and lay_tenant_list follow the same list-plus-container pairing as
        // list_view_tjyp and lay_tjyp_list, and like them they are bound without listeners.
        target.rvTenant = Utils.findRequiredViewAsType(source, R.id.rv_tenant, "field 'rvTenant'", RecyclerView.class);
        target.layTenantList = Utils.findRequiredViewAsType(source, R.id.lay_tenant_list, "field 'layTenantList'", RelativeLayout.class);
        target.btnSeePrice = Utils.findRequiredViewAsType(source, R.id.btn_see_price, "field 'btnSeePrice'", TextView.class);
        target.layPriceMingxiSee = Utils.findRequiredViewAsType(source, R.id.lay_price_mingxi_see, "field 'layPriceMingxiSee'", LinearLayout.class);
        target.etKeyYf = Utils.findRequiredViewAsType(source, R.id.et_key_yf, "field 'etKeyYf'", EditText.class);
        target.ivClearYf = Utils.findRequiredViewAsType(source, R.id.iv_clear_yf, "field 'ivClearYf'", ImageView.class);
        target.etKeyYfXy = Utils.findRequiredViewAsType(source, R.id.et_key_yf_xy, "field 'etKeyYfXy'", EditText.class);
        target.ivClearYfXy = Utils.findRequiredViewAsType(source, R.id.iv_clear_yf_xy, "field 'ivClearYfXy'", ImageView.class);
        // btn_youhui_tip is cast to ImageView and is clickable. The other tip control,
        // btn_ysfwf_tip, gets only a listener and no field further down.
        view = Utils.findRequiredView(source, R.id.btn_youhui_tip, "field 'btnYouhuiTip' and method 'onViewClicked'");
        target.btnYouhuiTip = Utils.castView(view, R.id.btn_youhui_tip, "field 'btnYouhuiTip'", ImageView.class);
        view7f0900c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // et_youhui is an EditText paired with the lay_youhui container, and neither gets a
        // listener.
        target.etYouhui = Utils.findRequiredViewAsType(source, R.id.et_youhui, "field 'etYouhui'", EditText.class);
        target.layYouhui = Utils.findRequiredViewAsType(source, R.id.lay_youhui, "field 'layYouhui'", LinearLayout.class);
        target.tvKxz = Utils.findRequiredViewAsType(source, R.id.tv_kxz, "field 'tvKxz'", EditText.class);
        target.layKxz = Utils.findRequiredViewAsType(source, R.id.lay_kxz, "field 'layKxz'", LinearLayout.class);
        target.tvHys = Utils.findRequiredViewAsType(source, R.id.tv_hys, "field 'tvHys'", EditText.class);
        target.layHys = Utils.findRequiredViewAsType(source, R.id.lay_hys, "field 'layHys'", LinearLayout.class);
        target.tvYjs = Utils.findRequiredViewAsType(source, R.id.tv_yjs, "field 'tvYjs'", EditText.class);
        target.layYjs = Utils.findRequiredViewAsType(source, R.id.lay_yjs, "field 'layYjs'", LinearLayout.class);
        target.tvFzjc = Utils.findRequiredViewAsType(source, R.id.tv_fzjc, "field 'tvFzjc'", EditText.class);
        target.layFzjc = Utils.findRequiredViewAsType(source, R.id.lay_fzjc, "field 'layFzjc'", LinearLayout.class);
        // etDiagnosisZy, tvChooseZdZy and btnChooseZdZy repeat the earlier et_diagnosis,
        // tv_choose_zd and btn_choose_zd trio under separate ids, so each set has its own fields
        // and its own listener.
        target.etDiagnosisZy = Utils.findRequiredViewAsType(source, R.id.et_diagnosis_zy, "field 'etDiagnosisZy'", EditText.class);
        target.tvChooseZdZy = Utils.findRequiredViewAsType(source, R.id.tv_choose_zd_zy, "field 'tvChooseZdZy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_choose_zd_zy, "field 'btnChooseZdZy' and method 'onViewClicked'");
        target.btnChooseZdZy = Utils.castView(view, R.id.btn_choose_zd_zy, "field 'btnChooseZdZy'", LinearLayout.class);
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layZyzd = Utils.findRequiredViewAsType(source, R.id.lay_zyzd, "field 'layZyzd'", LinearLayout.class);
        // tv_lx and tv_ms1 to tv_ms5 are EditTexts, each followed by a LinearLayout with a
        // matching suffix, and all twelve ids are required.
        target.tvLx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tvLx'", EditText.class);
        target.layLx = Utils.findRequiredViewAsType(source, R.id.lay_lx, "field 'layLx'", LinearLayout.class);
        target.tvMs1 = Utils.findRequiredViewAsType(source, R.id.tv_ms1, "field 'tvMs1'", EditText.class);
        target.layMs1 = Utils.findRequiredViewAsType(source, R.id.lay_ms1, "field 'layMs1'", LinearLayout.class);
        target.tvMs2 = Utils.findRequiredViewAsType(source, R.id.tv_ms2, "field 'tvMs2'", EditText.class);
        target.layMs2 = Utils.findRequiredViewAsType(source, R.id.lay_ms2, "field 'layMs2'", LinearLayout.class);
        target.tvMs3 = Utils.findRequiredViewAsType(source, R.id.tv_ms3, "field 'tvMs3'", EditText.class);
        target.layMs3 = Utils.findRequiredViewAsType(source, R.id.lay_ms3, "field 'layMs3'", LinearLayout.class);
        target.tvMs4 = Utils.findRequiredViewAsType(source, R.id.tv_ms4, "field 'tvMs4'", EditText.class);
        target.layMs4 = Utils.findRequiredViewAsType(source, R.id.lay_ms4, "field 'layMs4'", LinearLayout.class);
        target.tvMs5 = Utils.findRequiredViewAsType(source, R.id.tv_ms5, "field 'tvMs5'", EditText.class);
        target.layMs5 = Utils.findRequiredViewAsType(source, R.id.lay_ms5, "field 'layMs5'", LinearLayout.class);
        // tv_sfxm and lay_sfxm are the last views bound to activity fields; the views after them
        // exist in this class only through their view7f references.
        target.tv_sfxm = Utils.findRequiredViewAsType(source, R.id.tv_sfxm, "field 'tv_sfxm'", TextView.class);
        target.lay_sfxm = Utils.findRequiredViewAsType(source, R.id.lay_sfxm, "field 'lay_sfxm'", LinearLayout.class);
        // The description names only the method because no activity field receives img_checkset.
        // If the id is absent, the error still reports the onViewClicked binding, and the view is
        // kept solely so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.img_checkset, "method 'onViewClicked'");
        view7f0902a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same listener-only pattern as img_checkset. tv_save_cg and tv_save are different ids but
        // reach the same handler.
        view = Utils.findRequiredView(source, R.id.tv_save_cg, "method 'onViewClicked'");
        view7f090836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ysfwf_tip, "method 'onViewClicked'");
        view7f0900c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_choose_advice, btn_advice_submit, lay_kongbai_advice, iv_advice_add and
        // tv_advice_add all get listener-only bindings, so the handler can only tell them apart by
        // p0.
        view = Utils.findRequiredView(source, R.id.btn_choose_advice, "method 'onViewClicked'");
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_advice_submit, "method 'onViewClicked'");
        view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_kongbai_advice, "method 'onViewClicked'");
        view7f0903fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_add_fujian is listener-only, whereas list_view_fujian above was bound as a field
        // without a listener.
        view = Utils.findRequiredView(source, R.id.btn_add_fujian, "method 'onViewClicked'");
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_advice_add, "method 'onViewClicked'");
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_advice_add, "method 'onViewClicked'");
        view7f09077e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the binding in three steps: it guards against a second call, drops every activity
     * field, then detaches every listener this constructor attached.
     */
    @Override
    public void unbind() {
        // Copied to a local so the instance field can be nulled first while the rest of the method
        // can still reach the activity.
        FastDiagnosisActivityMoreSan target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of clearing fields again. Callers must keep this Unbinder and call it exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this field first makes any later unbind call hit the guard above, even if a
        // step below were to throw.
        this.target = null;

        // Every activity field the constructor assigned is reset to null here. Activity code that
        // dereferences one of these fields after unbind gets a NullPointerException rather than a
        // stale view.
        target.tvLeft = null;
        target.indicatorLeft = null;
        target.tvRight = null;
        target.indicatorRight = null;
        target.ll_choose_user = null;
        target.etName = null;
        target.tvSex = null;
        target.etAge = null;
        target.etTel = null;
        target.tvTel = null;
        target.etDiagnosis = null;
        target.tvZnfz = null;
        target.tvChief = null;
        target.tvPresentIllness = null;
        target.tvMedicalHistory = null;
        target.tvCheckUp = null;
        target.etTongue = null;
        target.etPulse = null;
        target.tvSave = null;
        target.llLeft = null;
        target.tvDialectical = null;
        target.tvTherapy = null;
        target.etYizhu = null;
        target.etRemark = null;
        target.tvPostType = null;
        target.tvSubmit = null;
        target.llRight = null;
        target.container = null;
        target.ll_zjtj = null;
        target.ll_zjtj_all = null;
        target.tv_yaofei = null;
        target.tv_kuaidifei = null;
        target.tv_daijianfei = null;
        target.tv_all_price = null;
        target.tv_age_unit = null;
        target.view_userinfo_top = null;
        target.tvYinpian = null;
        target.tvKeli = null;
        target.listViewMenu = null;
        target.layList = null;
        target.layKongbai = null;
        target.tvAllergicHistory = null;
        target.tvZhekou = null;
        target.layYaofei = null;
        target.layKuaidiFei = null;
        target.layDaijianFei = null;
        target.tvTaocan = null;
        target.layTaocan = null;
        target.layZhekou = null;
        target.tvZhiliaofei = null;
        target.layZheiliaofei = null;
        target.tvZhenfei = null;
        target.layZhenfei = null;
        target.tvQitafei = null;
        target.layQitafei = null;
        target.listViewChufangZy = null;
        target.listViewChufangXy = null;
        target.llAddcf = null;
        target.layCbImg = null;
        target.btnSeeSzbg = null;
        target.listViewXyf = null;
        target.layKongbaiXy = null;
        target.layXyPharList = null;
        target.llHistory = null;
        target.rightScroll = null;
        target.laySubmit = null;
        target.listViewAdvice = null;
        target.layAdviceList = null;
        target.listViewFujian = null;
        target.layDown = null;
        target.scrollViewLeft = null;
        target.laySaveLeft = null;
        target.tvChooseZd = null;
        target.btnChooseZd = null;
        target.tvChooseZdTj = null;
        target.btnChooseZdTj = null;
        target.tvPersonHistory = null;
        target.tvCzZhenduan = null;
        target.layCzzd = null;
        target.layPriceMingxi = null;
        target.tvYishifwf = null;
        target.layYishifwf = null;
        target.layXbs = null;
        target.layJws = null;
        target.layGrs = null;
        target.layTgjc = null;
        target.laySz = null;
        target.layMz = null;
        target.layZybz = null;
        target.layZyzf = null;
        target.lay_zhuan_gui = null;
        target.tv_choose_zhuan_gui = null;
        target.btnTjypLeft = null;
        target.btnTjypRight = null;
        target.btnTjypClose = null;
        target.listViewTjyp = null;
        target.layKongbaiTjyp = null;
        target.layTjypList = null;
        target.btnGotoTw = null;
        target.clChat = null;
        target.tvVideoMsg = null;
        target.clVideo = null;
        target.imgZdgz = null;
        target.tvJzHistory = null;
        target.layJzs = null;
        target.tvZsSelTitle = null;
        target.ivClose = null;
        target.rvTenant = null;
        target.layTenantList = null;
        target.btnSeePrice = null;
        target.layPriceMingxiSee = null;
        target.etKeyYf = null;
        target.ivClearYf = null;
        target.etKeyYfXy = null;
        target.ivClearYfXy = null;
        target.btnYouhuiTip = null;
        target.etYouhui = null;
        target.layYouhui = null;
        target.tvKxz = null;
        target.layKxz = null;
        target.tvHys = null;
        target.layHys = null;
        target.tvYjs = null;
        target.layYjs = null;
        target.tvFzjc = null;
        target.layFzjc = null;
        target.etDiagnosisZy = null;
        target.tvChooseZdZy = null;
        target.btnChooseZdZy = null;
        target.layZyzd = null;
        target.tvLx = null;
        target.layLx = null;
        target.tvMs1 = null;
        target.layMs1 = null;
        target.tvMs2 = null;
        target.layMs2 = null;
        target.tvMs3 = null;
        target.layMs3 = null;
        target.tvMs4 = null;
        target.layMs4 = null;
        target.tvMs5 = null;
        target.layMs5 = null;
        target.tv_sfxm = null;
        target.lay_sfxm = null;

        // Each listener must be removed because every anonymous listener captured target, and a
        // view still holding one would keep the activity reachable. Each view7f field is then
        // nulled so this object no longer holds the view either.
        view7f0907e8.setOnClickListener(null);
        view7f0907e8 = null;
        view7f090833.setOnClickListener(null);
        view7f090833 = null;
        view7f0904eb.setOnClickListener(null);
        view7f0904eb = null;
        view7f09083c.setOnClickListener(null);
        view7f09083c = null;
        view7f0908bf.setOnClickListener(null);
        view7f0908bf = null;
        view7f090835.setOnClickListener(null);
        view7f090835 = null;
        view7f09081f.setOnClickListener(null);
        view7f09081f = null;
        view7f090860.setOnClickListener(null);
        view7f090860 = null;
        view7f090530.setOnClickListener(null);
        view7f090530 = null;
        view7f090782.setOnClickListener(null);
        view7f090782 = null;
        view7f0908f7.setOnClickListener(null);
        view7f0908f7 = null;
        view7f0908a0.setOnClickListener(null);
        view7f0908a0 = null;
        view7f0907e5.setOnClickListener(null);
        view7f0907e5 = null;
        view7f0903fa.setOnClickListener(null);
        view7f0903fa = null;
        view7f0904db.setOnClickListener(null);
        view7f0904db = null;
        view7f0903bf.setOnClickListener(null);
        view7f0903bf = null;
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
        view7f090400.setOnClickListener(null);
        view7f090400 = null;
        view7f0904ff.setOnClickListener(null);
        view7f0904ff = null;
        view7f090083.setOnClickListener(null);
        view7f090083 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f090486.setOnClickListener(null);
        view7f090486 = null;
        view7f0900b8.setOnClickListener(null);
        view7f0900b8 = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0900b7.setOnClickListener(null);
        view7f0900b7 = null;
        view7f0903ff.setOnClickListener(null);
        view7f0903ff = null;
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
        view7f0900c1.setOnClickListener(null);
        view7f0900c1 = null;
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        // These last listener-only views have no activity field, so this block is the only place
        // their listeners are removed.
        view7f0902a3.setOnClickListener(null);
        view7f0902a3 = null;
        view7f090836.setOnClickListener(null);
        view7f090836 = null;
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f09007d.setOnClickListener(null);
        view7f09007d = null;
        view7f0903fb.setOnClickListener(null);
        view7f0903fb = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
        view7f09077e.setOnClickListener(null);
        // After this line the binding holds no references and cannot be rebound, so a fresh layout
        // needs a new instance.
        view7f09077e = null;
    }
}
