/*
 * Binds AutoSFActivity's img_waiting to the R.id.img_waiting view, found either under the window's
 * decor view or under a given root, and clears it again in unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AutoSFActivity_ViewBinding implements Unbinder {
  private AutoSFActivity target;

  public AutoSFActivity_ViewBinding(AutoSFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoSFActivity_ViewBinding(AutoSFActivity target, View source) {
    this.target = target;

    target.img_waiting = Utils.findRequiredViewAsType(source, R.id.img_waiting, "field 'img_waiting'", ImageView.class);
  }

  @Override
  public void unbind() {
    AutoSFActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_waiting = null;
  }
}
