/*
 * Fills the three EditText fields and the save TextView of a JzNumSetActivity by looking each one
 * up by resource id in a view tree, and clears them again in unbind. Construction must come after
 * the activity's layout is set, because every lookup is required.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class JzNumSetActivity_ViewBinding implements Unbinder {
  private JzNumSetActivity target;

  public JzNumSetActivity_ViewBinding(JzNumSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JzNumSetActivity_ViewBinding(JzNumSetActivity target, View source) {
    this.target = target;

    target.edit_zx = Utils.findRequiredViewAsType(source, R.id.edit_zx, "field 'edit_zx'", EditText.class);
    target.edit_sp = Utils.findRequiredViewAsType(source, R.id.edit_sp, "field 'edit_sp'", EditText.class);
    target.edit_tw = Utils.findRequiredViewAsType(source, R.id.edit_tw, "field 'edit_tw'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    JzNumSetActivity target = this.target;
    // Dropping the target before nulling the fields makes a second unbind call throw rather than
    // run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_zx = null;
    target.edit_sp = null;
    target.edit_tw = null;
    target.tvSave = null;
  }
}
