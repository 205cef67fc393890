/*
 * Connects the CheckEditSetActivity view fields to their layout views by id, as ButterKnife.bind
 * does for the activity, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws an exception naming the field if the id is missing or
 * the view has another type. The layout must therefore contain every id listed here, and this
 * field set must match the activity's @BindView fields.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CheckEditSetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, after which null marks the binding as cleared.
   */
  private CheckEditSetActivity target;

  /**
   * Activity form, which looks views up under the window's decor view, so setContentView must
   * already have been called, as onCreate does.
   */
  public CheckEditSetActivity_ViewBinding(CheckEditSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups follow the field declaration order. If one throws, the constructor stops and the
   * fields after it stay unassigned.
   */
  public CheckEditSetActivity_ViewBinding(CheckEditSetActivity target, View source) {
    this.target = target;

    target.rbZy = Utils.findRequiredViewAsType(source, R.id.rb_zy, "field 'rbZy'", AppCompatRadioButton.class);
    target.rbXy = Utils.findRequiredViewAsType(source, R.id.rb_xy, "field 'rbXy'", AppCompatRadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.rvCbs = Utils.findRequiredViewAsType(source, R.id.rv_cbs, "field 'rvCbs'", RecyclerView.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
    target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
    target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
    target.cb8 = Utils.findRequiredViewAsType(source, R.id.cb_8, "field 'cb8'", CheckBox.class);
    target.cb9 = Utils.findRequiredViewAsType(source, R.id.cb_9, "field 'cb9'", CheckBox.class);
    target.cb10 = Utils.findRequiredViewAsType(source, R.id.cb_10, "field 'cb10'", CheckBox.class);
    target.cb11 = Utils.findRequiredViewAsType(source, R.id.cb_11, "field 'cb11'", CheckBox.class);
    target.cb12 = Utils.findRequiredViewAsType(source, R.id.cb_12, "field 'cb12'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.cb13 = Utils.findRequiredViewAsType(source, R.id.cb_13, "field 'cb13'", CheckBox.class);
    target.cb14 = Utils.findRequiredViewAsType(source, R.id.cb_14, "field 'cb14'", CheckBox.class);
    target.cb15 = Utils.findRequiredViewAsType(source, R.id.cb_15, "field 'cb15'", CheckBox.class);
    target.cb16 = Utils.findRequiredViewAsType(source, R.id.cb_16, "field 'cb16'", CheckBox.class);
    target.cb17 = Utils.findRequiredViewAsType(source, R.id.cb_17, "field 'cb17'", CheckBox.class);
    target.cb18 = Utils.findRequiredViewAsType(source, R.id.cb_18, "field 'cb18'", CheckBox.class);
    target.cb19 = Utils.findRequiredViewAsType(source, R.id.cb_19, "field 'cb19'", CheckBox.class);
    target.cb20 = Utils.findRequiredViewAsType(source, R.id.cb_20, "field 'cb20'", CheckBox.class);
    target.cb21 = Utils.findRequiredViewAsType(source, R.id.cb_21, "field 'cb21'", CheckBox.class);
    target.cb22 = Utils.findRequiredViewAsType(source, R.id.cb_22, "field 'cb22'", CheckBox.class);
    target.cb23 = Utils.findRequiredViewAsType(source, R.id.cb_23, "field 'cb23'", CheckBox.class);
    target.cb24 = Utils.findRequiredViewAsType(source, R.id.cb_24, "field 'cb24'", CheckBox.class);
    target.cb25 = Utils.findRequiredViewAsType(source, R.id.cb_25, "field 'cb25'", CheckBox.class);
    target.cb26 = Utils.findRequiredViewAsType(source, R.id.cb_26, "field 'cb26'", CheckBox.class);
    target.cb27 = Utils.findRequiredViewAsType(source, R.id.cb_27, "field 'cb27'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CheckEditSetActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the views. Any later use of
    // these fields in the activity would meet null.
    target.rbZy = null;
    target.rbXy = null;
    target.radioGroup1 = null;
    target.rvCbs = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.cb9 = null;
    target.cb10 = null;
    target.cb11 = null;
    target.cb12 = null;
    target.tvSubmit = null;
    target.cb13 = null;
    target.cb14 = null;
    target.cb15 = null;
    target.cb16 = null;
    target.cb17 = null;
    target.cb18 = null;
    target.cb19 = null;
    target.cb20 = null;
    target.cb21 = null;
    target.cb22 = null;
    target.cb23 = null;
    target.cb24 = null;
    target.cb25 = null;
    target.cb26 = null;
    target.cb27 = null;
  }
}
