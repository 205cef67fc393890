/*
 * Binds AddMedicinalActivity's OK button, two RecyclerViews and a list container from its layout,
 * and routes clicks on the OK and clear buttons to the activity's onClick. unbind nulls the fields
 * and removes both listeners, and throws if called a second time.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AddMedicinalActivity_ViewBinding implements Unbinder {
  private AddMedicinalActivity target;

  private View tvOkView;
  private View tvClearView;

  public AddMedicinalActivity_ViewBinding(AddMedicinalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicinalActivity_ViewBinding(final AddMedicinalActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_ok id makes binding fail immediately with this description.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    // The field rlHorizontalList is bound to the view id rl_list, so field name and id differ
    // here.
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
    // The clear button has no field on the target; tvClearView keeps it only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMedicinalActivity target = this.target;
    // Throws on a repeated unbind instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
