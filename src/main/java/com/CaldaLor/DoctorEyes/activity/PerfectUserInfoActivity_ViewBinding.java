/*
 * Connects PerfectUserInfoActivity's annotated fields and its click handler to views in the
 * inflated layout. The constructor looks up each id under the source view, casts it and stores it
 * in the activity field. Each id listed in @OnClick gets a DebouncingOnClickListener that forwards
 * to onViewClicked, and those views are also kept in private fields so unbind can detach them.
 * unbind clears the fields and listeners and works only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.suke.widget.SwitchButton;

public class PerfectUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the guard against a second call.
   */
  private PerfectUserInfoActivity target;

  /**
   * These views are held only so unbind can remove their listeners.
   */
  private View tvNameView;
  private View tvTelView;
  private View tvAddressView;
  private View tvAddressDetailView;
  private View tvHomeView;
  private View tvCompanyView;
  private View tvSchoolView;
  private View tvNoneView;
  private View tvSaveView;
  private View tvClearAddressView;
  private View tvParseAddressView;

  /**
   * Uses the window's decor view as the root, so the lookup covers everything set by
   * setContentView; it must be called after setContentView.
   */
  public PerfectUserInfoActivity_ViewBinding(PerfectUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectUserInfoActivity_ViewBinding(final PerfectUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or has an
    // incompatible type.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_sex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'et_sex'", EditText.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // tv_name is both a field and a click target, so it is looked up once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", EditText.class);
    tvNameView = view;
    // The ButterKnife debouncing listener suppresses rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", EditText.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail' and method 'onViewClicked'");
    target.tvAddressDetail = Utils.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'", EditText.class);
    tvAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = Utils.castView(view, R.id.tv_school, "field 'tvSchool'", TextView.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_none, "field 'tvNone' and method 'onViewClicked'");
    target.tvNone = Utils.castView(view, R.id.tv_none, "field 'tvNone'", TextView.class);
    tvNoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are fields only and get no listener.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.et_address_parse = Utils.findRequiredViewAsType(source, R.id.et_address_parse, "field 'et_address_parse'", EditText.class);
    // tv_save, tv_clear_address and tv_parse_address have no activity field; they are found only
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_address, "method 'onViewClicked'");
    tvClearAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parse_address, "method 'onViewClicked'");
    tvParseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectUserInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code must not touch them
    // once unbound.
    target.et_name = null;
    target.et_sex = null;
    target.et_age = null;
    target.et_phone = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;
    target.tvHome = null;
    target.tvCompany = null;
    target.tvSchool = null;
    target.tvNone = null;
    target.switchButton = null;
    target.et_address_parse = null;

    // Removing each listener drops its reference to target, and clearing the view fields releases
    // the views.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvAddressDetailView.setOnClickListener(null);
    tvAddressDetailView = null;
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvNoneView.setOnClickListener(null);
    tvNoneView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvClearAddressView.setOnClickListener(null);
    tvClearAddressView = null;
    tvParseAddressView.setOnClickListener(null);
    tvParseAddressView = null;
  }
}
