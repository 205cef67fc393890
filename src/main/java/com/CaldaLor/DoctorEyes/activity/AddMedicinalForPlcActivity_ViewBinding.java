/*
 * Binds AddMedicinalForPlcActivity's views by id and routes taps on the confirm view to
 * onViewClicked through a debouncing listener. The one-argument constructor looks views up in the
 * window's decor view, so setContentView must already have run. unbind clears the fields and the
 * listener and may be called only once.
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

public class AddMedicinalForPlcActivity_ViewBinding implements Unbinder {
  private AddMedicinalForPlcActivity target;

  private View tvOkView;

  public AddMedicinalForPlcActivity_ViewBinding(AddMedicinalForPlcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicinalForPlcActivity_ViewBinding(final AddMedicinalForPlcActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is kept in tvOkView so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddMedicinalForPlcActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
