/*
 * Butter Knife binding for TenantSettingActivity: it binds the address-type text view and attaches
 * a debouncing click listener on ll_about_1 that forwards to onViewClicked. unbind nulls the
 * field, detaches the listener, and throws if called a second time.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class TenantSettingActivity_ViewBinding implements Unbinder {
  private TenantSettingActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131297495;

  public TenantSettingActivity_ViewBinding(TenantSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TenantSettingActivity_ViewBinding(final TenantSettingActivity target, View source) {
    this.target = target;

    target.textPostAddrType = Utils.findRequiredViewAsType(source, R.id.text_post_addr_type, "field 'textPostAddrType'", TextView.class);
    view2131297495 = Utils.findRequiredView(source, R.id.ll_about_1, "method 'onViewClicked'");
    view2131297495.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TenantSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPostAddrType = null;

    // Clearing the listener removes the reference that the anonymous listener keeps to the
    // activity.
    view2131297495.setOnClickListener(null);
    view2131297495 = null;
  }
}
