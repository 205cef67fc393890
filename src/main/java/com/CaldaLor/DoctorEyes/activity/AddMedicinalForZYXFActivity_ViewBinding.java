/*
 * Binds AddMedicinalForZYXFActivity's views by id: the confirm view, both lists, the list area,
 * the quantity field, and the usage row and label. Only the clear view gets a click handler, which
 * passes the tapped view to the activity's onClick through a debouncing listener. The one-argument
 * constructor searches the window's decor view. unbind sets each bound field to null, removes the
 * listener, and throws if it is called again.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AddMedicinalForZYXFActivity_ViewBinding implements Unbinder {
  private AddMedicinalForZYXFActivity target;

  private View tvClearView;

  public AddMedicinalForZYXFActivity_ViewBinding(AddMedicinalForZYXFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMedicinalForZYXFActivity_ViewBinding(final AddMedicinalForZYXFActivity target,
      View source) {
    this.target = target;

    View view;
    // tv_ok is only bound here; no click handler is attached to it.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.rlHorizontalList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlHorizontalList'", RecyclerView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
    target.et_qty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'et_qty'", EditText.class);
    target.tv_usage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tv_usage'", TextView.class);
    target.ll_usage = Utils.findRequiredViewAsType(source, R.id.ll_usage, "field 'll_usage'", LinearLayout.class);
    // The clear view is not stored on the activity; it is kept here only so that unbind can detach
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
    AddMedicinalForZYXFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.rlAlreadySel = null;
    target.rlHorizontalList = null;
    target.layList = null;
    target.et_qty = null;
    target.tv_usage = null;
    target.ll_usage = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
