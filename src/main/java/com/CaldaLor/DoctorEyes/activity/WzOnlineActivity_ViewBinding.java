/*
 * Looks up the views of the WzOnlineActivity screen by id, stores each one in a field of the
 * activity, and sends clicks from ten of them to the activity's single onClick(View). That method
 * gets the clicked view and must tell the sources apart by it. The constructor does all lookups
 * and listener wiring in one pass, and it needs a view tree that already holds every id. unbind is
 * the only other entry point and may run just once. It nulls the activity's fields and detaches
 * the ten listeners through the view references this class keeps.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * The object is tied to one activity and is live from construction until unbind. The ten View
 * fields exist only so unbind can still reach the clickable views after the activity's own fields
 * have been nulled.
 */
public class WzOnlineActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as proof that it already ran.
     */
    private WzOnlineActivity target;

    /**
     * Holds the ll_choose_user view so unbind can remove its click listener.
     */
    private View view7f0904e5;

    /**
     * Holds the tv_sex view for listener removal in unbind.
     */
    private View view7f090829;

    /**
     * Holds the img_cf_0 view. It is the only img_cf view given a listener.
     */
    private View view7f090294;

    /**
     * Holds the img_close_1 view for listener removal.
     */
    private View view7f0902a6;

    /**
     * Holds the img_close_2 view for listener removal.
     */
    private View view7f0902a7;

    /**
     * Holds the img_jcjy_0 view. It is the only img_jcjy view given a listener.
     */
    private View view7f0902c2;

    /**
     * Holds the img_close_3 view for listener removal.
     */
    private View view7f0902a8;

    /**
     * Holds the img_close_4 view for listener removal.
     */
    private View view7f0902a9;

    /**
     * Holds the btn_gh view for listener removal.
     */
    private View view7f090090;

    /**
     * Holds the tv_area view for listener removal.
     */
    private View view7f09077a;

    @UiThread
    public WzOnlineActivity_ViewBinding(WzOnlineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WzOnlineActivity_ViewBinding(final WzOnlineActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so one View object both fills the activity field and
        // receives the listener.
        View view;
        target.textHzxx = Utils.findRequiredViewAsType(source, R.id.text_hzxx, "field 'textHzxx'", TextView.class);
        target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
        // A clickable view is found as a plain View first and cast afterwards. This lets the same
        // reference be kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_choose_user, "field 'llChooseUser' and method 'onClick'");
        target.llChooseUser = Utils.castView(view, R.id.ll_choose_user, "field 'llChooseUser'", RCRelativeLayout.class);
        view7f0904e5 = view;
        // ButterKnife's debouncing listener drops repeated clicks that come in quick succession.
        // doClick passes the clicked view on, so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Calls through the constructor parameter captured here, not through this.target.
                // The click therefore still reaches the activity until unbind removes the
                // listener.
                target.onClick(clicked);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view7f090829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.tvAgeUnit = Utils.findRequiredViewAsType(source, R.id.tv_age_unit, "field 'tvAgeUnit'", TextView.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
        target.rbChu = Utils.findRequiredViewAsType(source, R.id.rb_chu, "field 'rbChu'", RadioButton.class);
        target.rbFu = Utils.findRequiredViewAsType(source, R.id.rb_fu, "field 'rbFu'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.etCzzd = Utils.findRequiredViewAsType(source, R.id.et_czzd, "field 'etCzzd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_cf_0, "field 'imgCf0' and method 'onClick'");
        target.imgCf0 = Utils.castView(view, R.id.img_cf_0, "field 'imgCf0'", ImageView.class);
        view7f090294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // img_cf_1 and img_cf_2 are bound without listeners. Taps on them are not forwarded to
        // onClick.
        target.imgCf1 = Utils.findRequiredViewAsType(source, R.id.img_cf_1, "field 'imgCf1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close_1, "field 'imgClose1' and method 'onClick'");
        target.imgClose1 = Utils.castView(view, R.id.img_close_1, "field 'imgClose1'", ImageView.class);
        view7f0902a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgCf2 = Utils.findRequiredViewAsType(source, R.id.img_cf_2, "field 'imgCf2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close_2, "field 'imgClose2' and method 'onClick'");
        target.imgClose2 = Utils.castView(view, R.id.img_close_2, "field 'imgClose2'", ImageView.class);
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_jcjy_0, "field 'imgJcjy0' and method 'onClick'");
        target.imgJcjy0 = Utils.castView(view, R.id.img_jcjy_0, "field 'imgJcjy0'", ImageView.class);
        view7f0902c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgJcjy1 = Utils.findRequiredViewAsType(source, R.id.img_jcjy_1, "field 'imgJcjy1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close_3, "field 'imgClose3' and method 'onClick'");
        target.imgClose3 = Utils.castView(view, R.id.img_close_3, "field 'imgClose3'", ImageView.class);
        view7f0902a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imgJcjy2 = Utils.findRequiredViewAsType(source, R.id.img_jcjy_2, "field 'imgJcjy2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close_4, "field 'imgClose4' and method 'onClick'");
        target.imgClose4 = Utils.castView(view, R.id.img_close_4, "field 'imgClose4'", ImageView.class);
        view7f0902a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.layTips = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'layTips'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_gh, "field 'btnGh' and method 'onClick'");
        target.btnGh = Utils.castView(view, R.id.btn_gh, "field 'btnGh'", Button.class);
        view7f090090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Bound as a CheckBox. The view with this id must be a CheckBox or a subclass, or the type
        // check throws.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
        target.layPdf = Utils.findRequiredViewAsType(source, R.id.lay_pdf, "field 'layPdf'", RelativeLayout.class);
        target.tvZycfXing = Utils.findRequiredViewAsType(source, R.id.tv_zycf_xing, "field 'tvZycfXing'", TextView.class);
        // Fields with underscore names are bound the same way as the others, with no listener.
        target.clayout_no = Utils.findRequiredViewAsType(source, R.id.clayout_no, "field 'clayout_no'", ConstraintLayout.class);
        target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view7f09077a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WzOnlineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeat call fails at the null check above.
        this.target = null;

        // Every bound field is nulled, so the activity stops holding its views after unbind.
        target.textHzxx = null;
        target.etTel = null;
        target.llChooseUser = null;
        target.etName = null;
        target.tvSex = null;
        target.etAge = null;
        target.tvAgeUnit = null;
        target.etCard = null;
        target.rbChu = null;
        target.rbFu = null;
        target.radioGroup = null;
        target.etCzzd = null;
        target.imgCf0 = null;
        target.imgCf1 = null;
        target.imgClose1 = null;
        target.imgCf2 = null;
        target.imgClose2 = null;
        target.imgJcjy0 = null;
        target.imgJcjy1 = null;
        target.imgClose3 = null;
        target.imgJcjy2 = null;
        target.imgClose4 = null;
        target.tvTips = null;
        target.layTips = null;
        target.btnGh = null;
        target.ivCheck = null;
        target.layPdf = null;
        target.tvZycfXing = null;
        target.clayout_no = null;
        target.iv_hospital_icon = null;
        target.tv_no = null;
        target.tvArea = null;
        target.etAddress = null;
        target.ll_area = null;
        target.ll_address = null;

        // Listeners are removed through the stored references, because the matching activity
        // fields were already nulled above. Removing them drops the anonymous listeners, which
        // refer to the activity.
        view7f0904e5.setOnClickListener(null);
        view7f0904e5 = null;
        view7f090829.setOnClickListener(null);
        view7f090829 = null;
        view7f090294.setOnClickListener(null);
        view7f090294 = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;
        view7f0902a9.setOnClickListener(null);
        view7f0902a9 = null;
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f09077a.setOnClickListener(null);
        view7f09077a = null;
    }
}
