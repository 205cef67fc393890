/*
 * Binds RejectReasonActivity's flex container and remark field and forwards taps on the submit
 * button to its onClick; unbind clears them again and throws if called twice.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.google.android.flexbox.FlexboxLayout;

public class RejectReasonActivity_ViewBinding implements Unbinder {
  private RejectReasonActivity target;

  /**
   * Held only so unbind can detach the submit button's listener.
   */
  private View viewBtnSubmit;

  public RejectReasonActivity_ViewBinding(RejectReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing or mistyped view throws during construction, so the layout must contain all three
   * ids.
   */
  public RejectReasonActivity_ViewBinding(final RejectReasonActivity target, View source) {
    this.target = target;

    View view;
    target.fl_reason = Utils.findRequiredViewAsType(source, R.id.fl_reason, "field 'fl_reason'", FlexboxLayout.class);
    target.edit_shuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'edit_shuoming'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_reason = null;
    target.edit_shuoming = null;

    // Removing the listener drops the anonymous listener that captured the activity through
    // target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
