/*
 * Connects AddAccountActivity's editAccount and editPw inputs, the mIvCheck icon and the mTvTips
 * text to the layout. Clicks on the two clear icons and the submit button all go into the
 * activity's single onViewClicked(View). Every lookup is required and throws if its id is absent,
 * so the constructor can only run once the layout is in place. unbind reverses the whole binding
 * and may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Binds editAccount, editPw, mIvCheck and mTvTips; clicks on img_clear_account, img_clear_pw and btn_submit
 * go to onViewClicked, which tells them apart by view id.
 */
public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View clearAccountView;

  private View clearPwView;

  private View submitView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", EditText.class);
    target.editPw = Utils.findRequiredViewAsType(source, R.id.edit_pw, "field 'editPw'", EditText.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // Clickable views with no matching activity field are looked up only so a listener can be
    // attached; the reference is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.img_clear_account, "method 'onViewClicked'");
    clearAccountView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_pw, "method 'onViewClicked'");
    clearPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAccount = null;
    target.editPw = null;
    target.mIvCheck = null;
    target.mTvTips = null;

    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    clearPwView.setOnClickListener(null);
    clearPwView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
