/*
 * Finds the views of a read-only detail screen by resource id and stores each one in a same-named
 * field of CheckDetailReadOnlyActivity, then clears those fields again on unbind. The two-argument
 * constructor does the lookups against a given root view. The one-argument form uses the activity
 * window's decor view as that root, so the activity's layout must already be set when it runs. The
 * constructor and unbind form a pair: one lookup per field on the way in, one null assignment per
 * field on the way out. Unbind may run only once per binding object.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Holds a single activity and implements Unbinder, so the caller can keep the returned object and
 * call unbind when the activity's views should no longer be referenced.
 */
public class CheckDetailReadOnlyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, which sets it to null and
   * then uses that null to detect a second call.
   */
  private CheckDetailReadOnlyActivity target;

  /**
   * Binds an activity to its own content. The decor view is the top of the window's view tree, so
   * every id searched below is looked up inside whatever layout the activity has installed at this
   * moment.
   */
  public CheckDetailReadOnlyActivity_ViewBinding(CheckDetailReadOnlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Each lookup searches source for the id and casts the
   * found view to the stated type. ButterKnife's Utils throws IllegalStateException when an id is
   * absent or the view has a different type, naming the field from the description string. A
   * layout missing any of these ids therefore fails here, not later with a NullPointerException.
   */
  public CheckDetailReadOnlyActivity_ViewBinding(CheckDetailReadOnlyActivity target,
      View source) {
    // Stored first so that unbind can reach the same activity later.
    this.target = target;

    // Each assignment writes straight into the activity's field, so these fields cannot be private
    // in the activity. Renaming or removing one there needs the same change here and in unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvChief = Utils.findRequiredViewAsType(source, R.id.tv_chief, "field 'tvChief'", TextView.class);
    target.tvPresentIllness = Utils.findRequiredViewAsType(source, R.id.tv_present_illness, "field 'tvPresentIllness'", TextView.class);
    target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
    target.tvCheckUp = Utils.findRequiredViewAsType(source, R.id.tv_check_up, "field 'tvCheckUp'", TextView.class);
    target.tvTongue = Utils.findRequiredViewAsType(source, R.id.tv_tongue, "field 'tvTongue'", TextView.class);
    target.tvPulse = Utils.findRequiredViewAsType(source, R.id.tv_pulse, "field 'tvPulse'", TextView.class);
    target.tvDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tvDiagnosis'", TextView.class);
    // The image slots are bound one by one rather than as a list, and not next to each other:
    // ivImage1 and ivImage2 here, ivImage3 and ivImage4 further down.
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.tvDialectical = Utils.findRequiredViewAsType(source, R.id.tv_dialectical, "field 'tvDialectical'", TextView.class);
    target.tvTherapy = Utils.findRequiredViewAsType(source, R.id.tv_therapy, "field 'tvTherapy'", TextView.class);
    target.tvYizhu = Utils.findRequiredViewAsType(source, R.id.tv_yizhu, "field 'tvYizhu'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // RecyclerView fields are bound like any other view; no adapter or layout manager is set on
    // them here.
    target.listViewChufangZy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_zy, "field 'listViewChufangZy'", RecyclerView.class);
    target.listViewChufangXy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_xy, "field 'listViewChufangXy'", RecyclerView.class);
    target.tvAllergicHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergic_history, "field 'tvAllergicHistory'", TextView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    target.rl_hor_list = Utils.findRequiredViewAsType(source, R.id.rl_hor_list, "field 'rl_hor_list'", RecyclerView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    // The LinearLayout fields from here on are bound apart from the TextViews they pair with, for
    // example layChief apart from tvChief. This lets the activity address a container separately
    // from its text.
    target.layChief = Utils.findRequiredViewAsType(source, R.id.lay_chief, "field 'layChief'", LinearLayout.class);
    target.layPresentIllness = Utils.findRequiredViewAsType(source, R.id.lay_present_illness, "field 'layPresentIllness'", LinearLayout.class);
    target.layMedicalHistory = Utils.findRequiredViewAsType(source, R.id.lay_medical_history, "field 'layMedicalHistory'", LinearLayout.class);
    target.layAllergicHistory = Utils.findRequiredViewAsType(source, R.id.lay_allergic_history, "field 'layAllergicHistory'", LinearLayout.class);
    target.layCheckUp = Utils.findRequiredViewAsType(source, R.id.lay_check_up, "field 'layCheckUp'", LinearLayout.class);
    target.layTongue = Utils.findRequiredViewAsType(source, R.id.lay_tongue, "field 'layTongue'", LinearLayout.class);
    target.layPulse = Utils.findRequiredViewAsType(source, R.id.lay_pulse, "field 'layPulse'", LinearLayout.class);
    target.layDialectical = Utils.findRequiredViewAsType(source, R.id.lay_dialectical, "field 'layDialectical'", LinearLayout.class);
    target.layTherapy = Utils.findRequiredViewAsType(source, R.id.lay_therapy, "field 'layTherapy'", LinearLayout.class);
    target.layPic = Utils.findRequiredViewAsType(source, R.id.lay_pic, "field 'layPic'", LinearLayout.class);
    target.tvAgeunit = Utils.findRequiredViewAsType(source, R.id.tv_ageunit, "field 'tvAgeunit'", TextView.class);
    target.listViewFujian = Utils.findRequiredViewAsType(source, R.id.list_view_fujian, "field 'listViewFujian'", RecyclerView.class);
    target.layDown = Utils.findRequiredViewAsType(source, R.id.lay_down, "field 'layDown'", LinearLayout.class);
    target.tvPersonHistory = Utils.findRequiredViewAsType(source, R.id.tv_person_history, "field 'tvPersonHistory'", TextView.class);
    target.layPersonHistory = Utils.findRequiredViewAsType(source, R.id.lay_person_history, "field 'layPersonHistory'", LinearLayout.class);
    target.tvCzzd = Utils.findRequiredViewAsType(source, R.id.tv_czzd, "field 'tvCzzd'", TextView.class);
    target.layCzzd = Utils.findRequiredViewAsType(source, R.id.lay_czzd, "field 'layCzzd'", LinearLayout.class);
    // Field names with underscores are used exactly as declared in the activity. The description
    // string must match them for error messages to name the right field.
    target.ll_not_perscibe_reason = Utils.findRequiredViewAsType(source, R.id.ll_not_perscibe_reason, "field 'll_not_perscibe_reason'", LinearLayout.class);
    target.tv_not_prescribe_reason = Utils.findRequiredViewAsType(source, R.id.tv_not_prescribe_reason, "field 'tv_not_prescribe_reason'", TextView.class);
    target.lay_zhuan_gui = Utils.findRequiredViewAsType(source, R.id.lay_zhuan_gui, "field 'lay_zhuan_gui'", LinearLayout.class);
    target.tv_zhuan_gui = Utils.findRequiredViewAsType(source, R.id.tv_zhuan_gui, "field 'tv_zhuan_gui'", TextView.class);
    target.tvJzHistory = Utils.findRequiredViewAsType(source, R.id.tv_jz_history, "field 'tvJzHistory'", TextView.class);
    target.layJzHistory = Utils.findRequiredViewAsType(source, R.id.lay_jz_history, "field 'layJzHistory'", LinearLayout.class);
    // The only CheckBox bound here; the class passed to the lookup must match the view's class in
    // the layout, or the cast check throws.
    target.cbCardUse = Utils.findRequiredViewAsType(source, R.id.cb_card_use, "field 'cbCardUse'", CheckBox.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvKxz = Utils.findRequiredViewAsType(source, R.id.tv_kxz, "field 'tvKxz'", TextView.class);
    target.layKxz = Utils.findRequiredViewAsType(source, R.id.lay_kxz, "field 'layKxz'", LinearLayout.class);
    target.tvHys = Utils.findRequiredViewAsType(source, R.id.tv_hys, "field 'tvHys'", TextView.class);
    target.layHys = Utils.findRequiredViewAsType(source, R.id.lay_hys, "field 'layHys'", LinearLayout.class);
    target.tvYjs = Utils.findRequiredViewAsType(source, R.id.tv_yjs, "field 'tvYjs'", TextView.class);
    target.layYjs = Utils.findRequiredViewAsType(source, R.id.lay_yjs, "field 'layYjs'", LinearLayout.class);
    target.tvFzjc = Utils.findRequiredViewAsType(source, R.id.tv_fzjc, "field 'tvFzjc'", TextView.class);
    target.layFzjc = Utils.findRequiredViewAsType(source, R.id.lay_fzjc, "field 'layFzjc'", LinearLayout.class);
    target.tvZyzd = Utils.findRequiredViewAsType(source, R.id.tv_zyzd, "field 'tvZyzd'", TextView.class);
    target.layZyzd = Utils.findRequiredViewAsType(source, R.id.lay_zyzd, "field 'layZyzd'", LinearLayout.class);
    target.tvLx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tvLx'", TextView.class);
    target.layLx = Utils.findRequiredViewAsType(source, R.id.lay_lx, "field 'layLx'", LinearLayout.class);
    // Five numbered pairs follow, each a TextView with its LinearLayout, from tvMs1 and layMs1
    // through tvMs5 and layMs5. Each pair is looked up by ids with the same numeric suffix.
    target.tvMs1 = Utils.findRequiredViewAsType(source, R.id.tv_ms1, "field 'tvMs1'", TextView.class);
    target.layMs1 = Utils.findRequiredViewAsType(source, R.id.lay_ms1, "field 'layMs1'", LinearLayout.class);
    target.tvMs2 = Utils.findRequiredViewAsType(source, R.id.tv_ms2, "field 'tvMs2'", TextView.class);
    target.layMs2 = Utils.findRequiredViewAsType(source, R.id.lay_ms2, "field 'layMs2'", LinearLayout.class);
    target.tvMs3 = Utils.findRequiredViewAsType(source, R.id.tv_ms3, "field 'tvMs3'", TextView.class);
    target.layMs3 = Utils.findRequiredViewAsType(source, R.id.lay_ms3, "field 'layMs3'", LinearLayout.class);
    target.tvMs4 = Utils.findRequiredViewAsType(source, R.id.tv_ms4, "field 'tvMs4'", TextView.class);
    target.layMs4 = Utils.findRequiredViewAsType(source, R.id.lay_ms4, "field 'layMs4'", LinearLayout.class);
    target.tvMs5 = Utils.findRequiredViewAsType(source, R.id.tv_ms5, "field 'tvMs5'", TextView.class);
    // Last lookup. If any earlier lookup threw, the constructor never returns, so a caller never
    // holds a half-bound Unbinder.
    target.layMs5 = Utils.findRequiredViewAsType(source, R.id.lay_ms5, "field 'layMs5'", LinearLayout.class);
  }

  /**
   * Releases every view reference this binding placed in the activity.
   */
  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the nulling below still reaches the
    // activity while this binding already counts as cleared.
    CheckDetailReadOnlyActivity target = this.target;
    // A second call finds target null and throws, so each binding object can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the binding also drops its own reference to the activity.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order. A field
    // added to one list must be added to the other, or the activity keeps a reference to the old
    // view.
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvTel = null;
    target.tvChief = null;
    target.tvPresentIllness = null;
    target.tvMedicalHistory = null;
    target.tvCheckUp = null;
    target.tvTongue = null;
    target.tvPulse = null;
    target.tvDiagnosis = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.tvDialectical = null;
    target.tvTherapy = null;
    target.tvYizhu = null;
    target.tvRemark = null;
    target.listViewChufangZy = null;
    target.listViewChufangXy = null;
    target.tvAllergicHistory = null;
    target.ivImage3 = null;
    target.ivImage4 = null;
    target.rl_hor_list = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvLoading = null;
    target.layChief = null;
    target.layPresentIllness = null;
    target.layMedicalHistory = null;
    target.layAllergicHistory = null;
    target.layCheckUp = null;
    target.layTongue = null;
    target.layPulse = null;
    target.layDialectical = null;
    target.layTherapy = null;
    target.layPic = null;
    target.tvAgeunit = null;
    target.listViewFujian = null;
    target.layDown = null;
    target.tvPersonHistory = null;
    target.layPersonHistory = null;
    target.tvCzzd = null;
    target.layCzzd = null;
    target.ll_not_perscibe_reason = null;
    target.tv_not_prescribe_reason = null;
    target.lay_zhuan_gui = null;
    target.tv_zhuan_gui = null;
    target.tvJzHistory = null;
    target.layJzHistory = null;
    target.cbCardUse = null;
    target.tvCard = null;
    target.tvKxz = null;
    target.layKxz = null;
    target.tvHys = null;
    target.layHys = null;
    target.tvYjs = null;
    target.layYjs = null;
    target.tvFzjc = null;
    target.layFzjc = null;
    target.tvZyzd = null;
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
    // After this last assignment all bound fields are null. Activity code that reads them after
    // unbind gets null rather than a stale view.
    target.layMs5 = null;
  }
}
