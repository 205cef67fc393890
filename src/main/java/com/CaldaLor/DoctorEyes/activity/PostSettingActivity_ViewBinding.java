/*
 * Connects PostSettingActivity's annotated fields and click handler to the views in its layout, as
 * the Butter Knife binding behind ButterKnife.bind(this). The constructor looks up each required
 * view by id and casts it, failing if a view is absent or of the wrong type. Clicks on the
 * edit-address view go through a debouncing listener to onViewClicked. unbind reverses this by
 * clearing the fields and the listener, and it may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class PostSettingActivity_ViewBinding implements Unbinder {
  private PostSettingActivity target;

  private View btnEditAddressView;

  public PostSettingActivity_ViewBinding(PostSettingActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public PostSettingActivity_ViewBinding(final PostSettingActivity target, View source) {
    this.target = target;

    target.checkboxTenant = Utils.findRequiredViewAsType(source, R.id.checkbox_tenant, "field 'checkboxTenant'", CheckBox.class);
    target.textPostName = Utils.findRequiredViewAsType(source, R.id.text_post_name, "field 'textPostName'", TextView.class);
    target.textPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'textPostAddress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit_address, "field 'btnEditAddress' and method 'onViewClicked'");
    target.btnEditAddress = Utils.castView(view, R.id.btn_edit_address, "field 'btnEditAddress'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    btnEditAddressView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a double tap does not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.checkboxPatient = Utils.findRequiredViewAsType(source, R.id.checkbox_patient, "field 'checkboxPatient'", CheckBox.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    PostSettingActivity target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxTenant = null;
    target.textPostName = null;
    target.textPostAddress = null;
    target.btnEditAddress = null;
    target.checkboxPatient = null;
    target.textPhone = null;

    btnEditAddressView.setOnClickListener(null);
    btnEditAddressView = null;
  }
}
