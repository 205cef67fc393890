/*
 * Binds the activity's confirm label and text editor from its root view and nulls both on unbind.
 * This binding attaches no click listener.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  /**
   * Searches the window's decor view, so it must run after setContentView.
   */
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditContentActivity_ViewBinding(EditContentActivity target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.editContent = null;
  }
}
