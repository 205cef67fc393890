/*
 * Binds the date row, date text and save button of the UploadLogActivity layout into its fields by
 * id, with no click listeners; unbind nulls those fields and throws if it is called twice.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class UploadLogActivity_ViewBinding implements Unbinder {
  private UploadLogActivity target;

  public UploadLogActivity_ViewBinding(UploadLogActivity target) {
    // Looks views up from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UploadLogActivity_ViewBinding(UploadLogActivity target, View source) {
    this.target = target;

    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_date = null;
    target.tv_date = null;
    target.tv_save = null;
  }
}
