/*
 * Wires the submit button, reply text field, type label and type row of a KjhfAddActivity from a
 * view tree by resource id, and nulls them in unbind. The activity's click listeners depend on
 * these fields being set before its initView runs.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class KjhfAddActivity_ViewBinding implements Unbinder {
  private KjhfAddActivity target;

  public KjhfAddActivity_ViewBinding(KjhfAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type, and the message names the
   * field.
   */
  public KjhfAddActivity_ViewBinding(KjhfAddActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.layType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'layType'", RCRelativeLayout.class);
  }

  @Override
  public void unbind() {
    KjhfAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etContent = null;
    target.tvType = null;
    target.layType = null;
  }
}
