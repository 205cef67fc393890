/*
 * Connects PatientDetailActivity's annotated fields and its click handler to views in a source
 * view. The constructor looks up each id, casts the view and stores it on the activity. For the
 * seven clickable ids it attaches a debouncing listener that forwards to onViewClicked. Clickable
 * views are also kept in fields here so that unbind can later remove their listeners. unbind
 * clears everything once, and a second call throws IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PatientDetailActivity_ViewBinding implements Unbinder {
    /**
     * target is set to null by unbind, which marks the bindings as cleared.
     */
    private PatientDetailActivity target;

    /**
     * These hold the clickable views, so unbind can remove their listeners even for views the
     * activity keeps no field for.
     */
    private View ivHeadView;
    private View llAddrView;
    private View llAllergicHistoryView;
    private View llMedicalHistoryView;
    private View tvFastDiagnosisView;
    private View llFlagView;
    private View llPersonHistoryView;

    /**
     * Uses the window's decor view as the source, so lookups search the whole content. It must run
     * after setContentView.
     */
    public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description string if the layout
        // lacks the id.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        // iv_head is both a field and a click target, so the view found once is cast for the field
        // and reused for the listener.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        ivHeadView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, on top of the
        // isFastClick checks inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType performs the lookup and the typed cast in one step for views that
        // are bound only as fields.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvAllergicHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergic_history, "field 'tvAllergicHistory'", TextView.class);
        target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
        target.tvPersonHistory = Utils.findRequiredViewAsType(source, R.id.tv_person_history, "field 'tvPersonHistory'", TextView.class);
        // Views bound only for clicks get no field on the activity and are kept only in this
        // binding.
        view = Utils.findRequiredView(source, R.id.ll_addr, "method 'onViewClicked'");
        llAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_allergic_history, "method 'onViewClicked'");
        llAllergicHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_medical_history, "method 'onViewClicked'");
        llMedicalHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fast_diagnosis, "method 'onViewClicked'");
        tvFastDiagnosisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_flag, "method 'onViewClicked'");
        llFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_person_history, "method 'onViewClicked'");
        llPersonHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and its field cleared first, so a repeated call hits the null check
        // and throws.
        PatientDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.ivHead = null;
        target.tvName = null;
        target.ivSex = null;
        target.tvAge = null;
        target.tvTel = null;
        target.tvHeight = null;
        target.tvWeight = null;
        target.tvCity = null;
        target.tvAllergicHistory = null;
        target.tvMedicalHistory = null;
        target.llList = null;
        target.tvFlag = null;
        target.tvPersonHistory = null;

        // Removing the listeners stops the views from calling back into the activity through the
        // anonymous listeners.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        llAddrView.setOnClickListener(null);
        llAddrView = null;
        llAllergicHistoryView.setOnClickListener(null);
        llAllergicHistoryView = null;
        llMedicalHistoryView.setOnClickListener(null);
        llMedicalHistoryView = null;
        tvFastDiagnosisView.setOnClickListener(null);
        tvFastDiagnosisView = null;
        llFlagView.setOnClickListener(null);
        llFlagView = null;
        llPersonHistoryView.setOnClickListener(null);
        llPersonHistoryView = null;
    }
}
