/*
 * Connects KjhfTypeManageActivity's layAdd and rvKjhfType fields to views in its layout and clears
 * them again on unbind. Each lookup fails with an exception naming the field if the id is absent
 * or the view has another type.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class KjhfTypeManageActivity_ViewBinding implements Unbinder {
  private KjhfTypeManageActivity target;

  @UiThread
  public KjhfTypeManageActivity_ViewBinding(KjhfTypeManageActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KjhfTypeManageActivity_ViewBinding(KjhfTypeManageActivity target, View source) {
    this.target = target;

    target.layAdd = Utils.findRequiredViewAsType(source, R.id.lay_add, "field 'layAdd'", LinearLayout.class);
    target.rvKjhfType = Utils.findRequiredViewAsType(source, R.id.rv_kjhf_type, "field 'rvKjhfType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KjhfTypeManageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layAdd = null;
    target.rvKjhfType = null;
  }
}
