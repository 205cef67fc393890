/*
 * Binds the price-editing activity's confirm label, price labels and percentage input from the
 * root view. It routes confirm taps to the activity's onViewClicked through a debouncing listener.
 * unbind nulls the fields, detaches that listener, and throws if run twice.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class EditPriceActivity_ViewBinding implements Unbinder {
  private EditPriceActivity target;

  private View confirmClickView;

  /**
   * Uses the decor view as the root, so it must be created after setContentView.
   */
  public EditPriceActivity_ViewBinding(EditPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPriceActivity_ViewBinding(final EditPriceActivity target, View source) {
    this.target = target;

    View view;
    // tv_confirm is looked up once as a plain View, so the same reference fills tvConfirm and
    // carries the listener. A missing id throws with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", TextView.class);
    target.textBili = Utils.findRequiredViewAsType(source, R.id.text_bili, "field 'textBili'", EditText.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.textPriceSs = Utils.findRequiredViewAsType(source, R.id.text_price_ss, "field 'textPriceSs'", TextView.class);
  }

  @Override
  public void unbind() {
    EditPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.editPrice = null;
    target.textBili = null;
    target.textType = null;
    target.textPriceSs = null;

    // Detaching the listener drops its reference to the activity, which it captured through
    // target.
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
