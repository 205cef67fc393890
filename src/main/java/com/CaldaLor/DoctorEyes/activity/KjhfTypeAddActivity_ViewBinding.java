/*
 * Connects the category form's text field and submit button to their layout views by id, and
 * clears both on unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class KjhfTypeAddActivity_ViewBinding implements Unbinder {
  private KjhfTypeAddActivity target;

  @UiThread
  public KjhfTypeAddActivity_ViewBinding(KjhfTypeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KjhfTypeAddActivity_ViewBinding(KjhfTypeAddActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'etType'", EditText.class);
  }

  @Override
  public void unbind() {
    KjhfTypeAddActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etType = null;
  }
}
