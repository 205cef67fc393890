/*
 * Connects each view field of the reply-management screen to the layout view with the matching id,
 * and clears those fields on unbind. The one-argument constructor uses the window's decor view as
 * the search root, and each lookup fails when a view is missing or has another type.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class KjhfManageActivity_ViewBinding implements Unbinder {
  private KjhfManageActivity target;

  @UiThread
  public KjhfManageActivity_ViewBinding(KjhfManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KjhfManageActivity_ViewBinding(KjhfManageActivity target, View source) {
    this.target = target;

    target.btnFlgl = Utils.findRequiredViewAsType(source, R.id.btn_flgl, "field 'btnFlgl'", TextView.class);
    target.rvKjhfType = Utils.findRequiredViewAsType(source, R.id.rv_kjhf_type, "field 'rvKjhfType'", RecyclerView.class);
    target.rvKjhfDetail = Utils.findRequiredViewAsType(source, R.id.rv_kjhf_detail, "field 'rvKjhfDetail'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", TextView.class);
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KjhfManageActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFlgl = null;
    target.rvKjhfType = null;
    target.rvKjhfDetail = null;
    target.btnAdd = null;
    target.laySubmit = null;
  }
}
