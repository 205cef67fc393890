/*
 * ButterKnife binding for ShowSheZhenActivity. The constructor looks up each of the sixteen
 * annotated views by id in the source view and stores it in the activity's matching field, and
 * unbind sets the same sixteen fields back to null. The one-argument constructor uses the window's
 * decor view as the source, so the activity's content view must already be set when it runs.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class ShowSheZhenActivity_ViewBinding implements Unbinder {
  private ShowSheZhenActivity target;

  @UiThread
  public ShowSheZhenActivity_ViewBinding(ShowSheZhenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowSheZhenActivity_ViewBinding(ShowSheZhenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.textZybx = Utils.findRequiredViewAsType(source, R.id.text_zybx, "field 'textZybx'", TextView.class);
    target.layZybx = Utils.findRequiredViewAsType(source, R.id.lay_zybx, "field 'layZybx'", LinearLayout.class);
    target.textBzfx = Utils.findRequiredViewAsType(source, R.id.text_bzfx, "field 'textBzfx'", TextView.class);
    target.layBzfx = Utils.findRequiredViewAsType(source, R.id.lay_bzfx, "field 'layBzfx'", LinearLayout.class);
    target.rvYwbj = Utils.findRequiredViewAsType(source, R.id.rv_ywbj, "field 'rvYwbj'", RecyclerView.class);
    target.layYwbj = Utils.findRequiredViewAsType(source, R.id.lay_ywbj, "field 'layYwbj'", LinearLayout.class);
    target.textYsty = Utils.findRequiredViewAsType(source, R.id.text_ysty, "field 'textYsty'", TextView.class);
    target.rvYsty = Utils.findRequiredViewAsType(source, R.id.rv_ysty, "field 'rvYsty'", RecyclerView.class);
    target.layYsty = Utils.findRequiredViewAsType(source, R.id.lay_ysty, "field 'layYsty'", LinearLayout.class);
    target.textAmbj = Utils.findRequiredViewAsType(source, R.id.text_ambj, "field 'textAmbj'", TextView.class);
    target.rvAmbj = Utils.findRequiredViewAsType(source, R.id.rv_ambj, "field 'rvAmbj'", RecyclerView.class);
    target.layAmbj = Utils.findRequiredViewAsType(source, R.id.lay_ambj, "field 'layAmbj'", LinearLayout.class);
    target.textYdbj = Utils.findRequiredViewAsType(source, R.id.text_ydbj, "field 'textYdbj'", TextView.class);
    target.layYdbj = Utils.findRequiredViewAsType(source, R.id.lay_ydbj, "field 'layYdbj'", LinearLayout.class);
    target.textQzqj = Utils.findRequiredViewAsType(source, R.id.text_qzqj, "field 'textQzqj'", TextView.class);
    target.layQzqj = Utils.findRequiredViewAsType(source, R.id.lay_qzqj, "field 'layQzqj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSheZhenActivity target = this.target;
    // A second call fails here because the first call cleared target, so unbind can run only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding stops holding the
    // activity.
    this.target = null;

    target.textZybx = null;
    target.layZybx = null;
    target.textBzfx = null;
    target.layBzfx = null;
    target.rvYwbj = null;
    target.layYwbj = null;
    target.textYsty = null;
    target.rvYsty = null;
    target.layYsty = null;
    target.textAmbj = null;
    target.rvAmbj = null;
    target.layAmbj = null;
    target.textYdbj = null;
    target.layYdbj = null;
    target.textQzqj = null;
    target.layQzqj = null;
  }
}
