/*
 * Attaches AddUserActivity's patient form to its layout. This covers plain inputs such as etTel,
 * etName, etIdCard, etZhiye, etJjlxr and etAge, and selectable texts such as tvSex, tvBirthday,
 * tvNation, tvArea, textCardType, tvXuexing, tvHyzk, tv_age_unit and tvClinicalReception. It also
 * covers two save buttons and the *_required marker texts. Every selectable text and both save
 * buttons go through a debouncing listener into onViewClicked(View), so the activity must branch
 * on the view it receives. The constructor needs the content view to be set; unbind reverses
 * everything and may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the AddUserActivity fields (the class has @BindView/@OnClick but its binding was missing).
 * The clickable views (sex, birthday, nation, area, the save buttons, card type, blood type,
 * marriage, age unit) all go to onViewClicked, which tells them apart by the view passed in.
 */
public class AddUserActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value here is how a repeated unbind is detected.
   */
  private AddUserActivity target;

  /**
   * The binding keeps one reference per clickable view. unbind nulls the activity's fields before
   * it touches the listeners, so it uses these copies to detach them.
   */
  private View view_tv_sex;
  private View view_tv_birthday;
  private View view_tv_nation;
  private View view_tv_area;
  private View view_tv_save;
  private View view_text_card_type;
  private View view_tv_xuexing;
  private View view_tv_hyzk;
  private View view_tv_clinical_reception;
  private View view_tv_age_unit;
  private View view_tv_top_save;

  /**
   * Searches the whole window decor view, so this overload only works once the activity's content
   * view is attached.
   */
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    // ivHead is type-checked as CircleImageView. A view of any other class under this id would
    // make the cast fail and abort binding.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // For fields that are also click targets, the view is looked up once with a description naming
    // both roles. castView then checks its type, so the failure message covers both a missing id
    // and a wrong class.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view_tv_sex = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on a picker reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view_tv_birthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup throws, the constructor stops partway. Fields already assigned above stay set
    // on the activity while the rest remain unassigned, and no binder object exists on which
    // unbind could be called.
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = Utils.castView(view, R.id.tv_nation, "field 'tvNation'", TextView.class);
    view_tv_nation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view_tv_area = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
    // tvSave and tv_top_save are both save targets, and onViewClicked receives two different views
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivScanIdCard is bound only as a field, with no listener here. Any taps on it are handled by
    // the activity itself, if at all.
    target.ivScanIdCard = Utils.findRequiredViewAsType(source, R.id.iv_scan_id_card, "field 'ivScanIdCard'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.text_card_type, "field 'textCardType' and method 'onViewClicked'");
    target.textCardType = Utils.castView(view, R.id.text_card_type, "field 'textCardType'", TextView.class);
    view_text_card_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuexing, "field 'tvXuexing' and method 'onViewClicked'");
    target.tvXuexing = Utils.castView(view, R.id.tv_xuexing, "field 'tvXuexing'", TextView.class);
    view_tv_xuexing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hyzk, "field 'tvHyzk' and method 'onViewClicked'");
    target.tvHyzk = Utils.castView(view, R.id.tv_hyzk, "field 'tvHyzk'", TextView.class);
    view_tv_hyzk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etZhiye = Utils.findRequiredViewAsType(source, R.id.et_zhiye, "field 'etZhiye'", EditText.class);
    target.etJjlxr = Utils.findRequiredViewAsType(source, R.id.et_jjlxr, "field 'etJjlxr'", EditText.class);
    target.etJjlxrdh = Utils.findRequiredViewAsType(source, R.id.et_jjlxrdh, "field 'etJjlxrdh'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    // The field keeps its underscore name tv_age_unit, and the description strings repeat that
    // name in error messages.
    view = Utils.findRequiredView(source, R.id.tv_age_unit, "field 'tv_age_unit' and method 'onViewClicked'");
    target.tv_age_unit = Utils.castView(view, R.id.tv_age_unit, "field 'tv_age_unit'", TextView.class);
    view_tv_age_unit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clinical_reception, "field 'tvClinicalReception' and method 'onViewClicked'");
    target.tvClinicalReception = Utils.castView(view, R.id.tv_clinical_reception, "field 'tvClinicalReception'", TextView.class);
    view_tv_clinical_reception = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_top_save is still required, so a layout without it cannot use this binding.
    view = Utils.findRequiredView(source, R.id.tv_top_save, "field 'tv_top_save' and method 'onViewClicked'");
    target.tv_top_save = Utils.castView(view, R.id.tv_top_save, "field 'tv_top_save'", TextView.class);
    view_tv_top_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The *_required markers are plain TextViews with no listener; anything shown on them is set
    // by the activity.
    target.tv_name_required = Utils.findRequiredViewAsType(source, R.id.tv_name_required, "field 'tv_name_required'", TextView.class);
    target.tv_card_type_required = Utils.findRequiredViewAsType(source, R.id.tv_card_type_required, "field 'tv_card_type_required'", TextView.class);
    target.tv_tel_required = Utils.findRequiredViewAsType(source, R.id.tv_tel_required, "field 'tv_tel_required'", TextView.class);
    target.tv_sex_required = Utils.findRequiredViewAsType(source, R.id.tv_sex_required, "field 'tv_sex_required'", TextView.class);
    target.tv_birthday_required = Utils.findRequiredViewAsType(source, R.id.tv_birthday_required, "field 'tv_birthday_required'", TextView.class);
    target.tv_age_required = Utils.findRequiredViewAsType(source, R.id.tv_age_required, "field 'tv_age_required'", TextView.class);
    target.tv_hyzk_required = Utils.findRequiredViewAsType(source, R.id.tv_hyzk_required, "field 'tv_hyzk_required'", TextView.class);
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // Once target is null, a second call fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected while the activity object lives on. Activity
    // code that reads these fields after unbind gets null.
    target.ivHead = null;
    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.etIdCard = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvNation = null;
    target.tvArea = null;
    target.etAddress = null;
    target.llBtns = null;
    target.tvSave = null;
    target.ivScanIdCard = null;
    target.textCardType = null;
    target.tvXuexing = null;
    target.tvHyzk = null;
    target.etZhiye = null;
    target.etJjlxr = null;
    target.etJjlxrdh = null;
    target.etAge = null;
    target.tv_age_unit = null;
    target.tvClinicalReception = null;
    target.tv_top_save = null;
    target.tv_name_required = null;
    target.tv_card_type_required = null;
    target.tv_tel_required = null;
    target.tv_sex_required = null;
    target.tv_birthday_required = null;
    target.tv_age_required = null;
    target.tv_hyzk_required = null;

    // Detaching the listeners, which capture target, cuts the link from the view tree back to the
    // activity. The stored view references are then dropped as well.
    view_tv_sex.setOnClickListener(null);
    view_tv_sex = null;
    view_tv_birthday.setOnClickListener(null);
    view_tv_birthday = null;
    view_tv_nation.setOnClickListener(null);
    view_tv_nation = null;
    view_tv_area.setOnClickListener(null);
    view_tv_area = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_text_card_type.setOnClickListener(null);
    view_text_card_type = null;
    view_tv_xuexing.setOnClickListener(null);
    view_tv_xuexing = null;
    view_tv_hyzk.setOnClickListener(null);
    view_tv_hyzk = null;
    // Listeners are detached in a slightly different order than they were attached; each view is
    // independent, so the order has no effect.
    view_tv_clinical_reception.setOnClickListener(null);
    view_tv_clinical_reception = null;
    view_tv_age_unit.setOnClickListener(null);
    view_tv_age_unit = null;
    view_tv_top_save.setOnClickListener(null);
    view_tv_top_save = null;
  }
}
