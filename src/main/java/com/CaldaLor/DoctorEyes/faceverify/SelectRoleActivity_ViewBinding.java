/*
 * Connects SelectRoleActivity's two image fields to views found by id and routes a tap on either
 * one to its onClick. The views are kept in fields so that unbind can detach the listeners and
 * null the target's fields.
 */
package com.CaldaLor.DoctorEyes.faceverify;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  private SelectRoleActivity target;

  private View view7f0902ed;

  private View view7f0902ee;

  /**
   * The decor view is used as the search root, so the activity's content must already be set.
   */
  public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_role_doctor, "field 'img_doctor' and method 'onClick'");
    target.img_doctor = Utils.castView(view, R.id.img_role_doctor, "field 'img_doctor'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    view7f0902ed = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not send two role updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_role_yaoshi, "field 'img_yaoshi' and method 'onClick'");
    target.img_yaoshi = Utils.castView(view, R.id.img_role_yaoshi, "field 'img_yaoshi'", ImageView.class);
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectRoleActivity target = this.target;
    // Clearing target marks this binding spent, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_doctor = null;
    target.img_yaoshi = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // click callbacks.
    view7f0902ed.setOnClickListener(null);
    view7f0902ed = null;
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
  }
}
