/*
 * Binds three views of AddPlcJDCFActivity into its fields by id and throws if any view is missing
 * or has the wrong type. No listeners are attached, so unbind only nulls the fields.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AddPlcJDCFActivity_ViewBinding implements Unbinder {
  private AddPlcJDCFActivity target;

  public AddPlcJDCFActivity_ViewBinding(AddPlcJDCFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPlcJDCFActivity_ViewBinding(AddPlcJDCFActivity target, View source) {
    this.target = target;

    target.etMbName = Utils.findRequiredViewAsType(source, R.id.et_mb_name, "field 'etMbName'", TextView.class);
    target.etSource = Utils.findRequiredViewAsType(source, R.id.et_source, "field 'etSource'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddPlcJDCFActivity target = this.target;
    // target is the only state, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMbName = null;
    target.etSource = null;
    target.rvMedicinal = null;
  }
}
