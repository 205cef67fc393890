/*
 * Binds MedListDZCFZYActivity's rlAlreadySel list, et_qty input and tv_usage text to its layout,
 * and releases them on unbind. The string passed with each lookup only labels the field in the
 * exception thrown when a view is missing or has the wrong type.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class MedListDZCFZYActivity_ViewBinding implements Unbinder {
  private MedListDZCFZYActivity target;

  @UiThread
  public MedListDZCFZYActivity_ViewBinding(MedListDZCFZYActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedListDZCFZYActivity_ViewBinding(MedListDZCFZYActivity target, View source) {
    this.target = target;

    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.et_qty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'et_qty'", EditText.class);
    target.tv_usage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tv_usage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedListDZCFZYActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail loudly instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlreadySel = null;
    target.et_qty = null;
    target.tv_usage = null;
  }
}
