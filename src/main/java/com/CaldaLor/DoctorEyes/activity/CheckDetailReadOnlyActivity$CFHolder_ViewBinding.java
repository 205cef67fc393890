/*
 * Connects the view fields of CheckDetailReadOnlyActivity.CFHolder to the views of one Chinese
 * prescription row. The constructor looks up each id in the source view and stores the view, cast
 * to its declared type, in the holder. unbind later nulls those same fields. CFHolder's
 * constructor triggers this through ButterKnife.bind. unbind may run only once, because the first
 * call clears the stored target.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CheckDetailReadOnlyActivity$CFHolder_ViewBinding implements Unbinder {
  private CheckDetailReadOnlyActivity.CFHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing or has another view type, so the row
   * layout must contain all ten ids. The quoted text names the field in that error.
   */
  public CheckDetailReadOnlyActivity$CFHolder_ViewBinding(CheckDetailReadOnlyActivity.CFHolder target,
      View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    target.tv_yongfa = Utils.findRequiredViewAsType(source, R.id.tv_yongfa, "field 'tv_yongfa'", TextView.class);
    target.tv_fysm = Utils.findRequiredViewAsType(source, R.id.tv_fysm, "field 'tv_fysm'", TextView.class);
    target.rl_fangan = Utils.findRequiredViewAsType(source, R.id.rl_fangan, "field 'rl_fangan'", RCRelativeLayout.class);
    target.fan_name = Utils.findRequiredViewAsType(source, R.id.fan_name, "field 'fan_name'", TextView.class);
    target.fan_usage = Utils.findRequiredViewAsType(source, R.id.fan_usage, "field 'fan_usage'", TextView.class);
    target.tv_xdf_name = Utils.findRequiredViewAsType(source, R.id.tv_xdf_name, "field 'tv_xdf_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckDetailReadOnlyActivity.CFHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.rvMedicinal = null;
    target.tv_yongfa = null;
    target.tv_fysm = null;
    target.rl_fangan = null;
    target.fan_name = null;
    target.fan_usage = null;
    target.tv_xdf_name = null;
  }
}
