/*
 * Binds RefundActivity's five view fields to their layout views and routes taps on the cancel,
 * refund and reason-row views to RefundActivity.onClick, which dispatches on the view id. Binding
 * happens in the constructor; unbind reverses it once, clearing the fields and click listeners.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View viewBtnCancel;

  private View viewBtnRefund;

  private View viewLayChooseReason;

  public RefundActivity_ViewBinding(RefundActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // description names the field in that error message.
    target.textReason = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'textReason'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textNumEdit = Utils.findRequiredViewAsType(source, R.id.text_num_edit, "field 'textNumEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    // DebouncingOnClickListener drops taps that follow too closely before forwarding the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "method 'onClick'");
    viewBtnRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_choose_reason, "method 'onClick'");
    viewLayChooseReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textReason = null;
    target.etReason = null;
    target.textName = null;
    target.textPhone = null;
    target.textNumEdit = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnRefund.setOnClickListener(null);
    viewBtnRefund = null;
    viewLayChooseReason.setOnClickListener(null);
    viewLayChooseReason = null;
  }
}
