/*
 * Binds ChangeUserActivity's four view fields from its layout with ButterKnife. Taps on the edit
 * area and the add-user area go through debounced listeners to the activity's shared onViewClicked
 * handler. Those two clickable views are also held here, so unbind can null the activity's fields
 * and then detach their listeners. A second unbind throws.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class ChangeUserActivity_ViewBinding implements Unbinder {
  private ChangeUserActivity target;

  private View layEditView;

  private View layAddUserView;

  public ChangeUserActivity_ViewBinding(ChangeUserActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserActivity_ViewBinding(final ChangeUserActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method. A missing lay_edit id therefore
    // reports both bindings in the thrown exception.
    view = Utils.findRequiredView(source, R.id.lay_edit, "field 'layEdit' and method 'onViewClicked'");
    target.layEdit = Utils.castView(view, R.id.lay_edit, "field 'layEdit'", RelativeLayout.class);
    layEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.user_recyclerView = Utils.findRequiredViewAsType(source, R.id.user_recyclerView, "field 'user_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lay_add_user, "field 'layAddUser' and method 'onViewClicked'");
    // The add-user view is cast to RCRelativeLayout. castView throws if the element with this id
    // has another type.
    target.layAddUser = Utils.castView(view, R.id.lay_add_user, "field 'layAddUser'", RCRelativeLayout.class);
    layAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'textEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layEdit = null;
    target.user_recyclerView = null;
    target.layAddUser = null;
    target.textEdit = null;

    // Clearing these listeners drops the views' references to the captured activity.
    layEditView.setOnClickListener(null);
    layEditView = null;
    layAddUserView.setOnClickListener(null);
    layAddUserView = null;
  }
}
