/*
 * Binds SecuritySettingActivity's close-account row to its layout view and clears it again on
 * unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  private SecuritySettingActivity target;

  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks lay_close_account or if that view is not a LinearLayout.
    target.lay_close_account = Utils.findRequiredViewAsType(source, R.id.lay_close_account, "field 'lay_close_account'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecuritySettingActivity target = this.target;
    // Calling unbind a second time throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_close_account = null;
  }
}
