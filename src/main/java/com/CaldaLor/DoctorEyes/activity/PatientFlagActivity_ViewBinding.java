/*
 * ButterKnife view binding for PatientFlagActivity. The constructor looks up three required views
 * by id and stores them in the activity's fields. unbind nulls those fields again.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.google.android.flexbox.FlexboxLayout;

public class PatientFlagActivity_ViewBinding implements Unbinder {
  private PatientFlagActivity target;

  /**
   * Uses the window's decor view as the root when looking up views.
   */
  public PatientFlagActivity_ViewBinding(PatientFlagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientFlagActivity_ViewBinding(PatientFlagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. A layout change that drops one of these ids fails at bind time.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.flSelSpus = Utils.findRequiredViewAsType(source, R.id.fl_sel_spus, "field 'flSelSpus'", FlexboxLayout.class);
    target.flagRecyclerView = Utils.findRequiredViewAsType(source, R.id.flag_recyclerView, "field 'flagRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PatientFlagActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.flSelSpus = null;
    target.flagRecyclerView = null;
  }
}
