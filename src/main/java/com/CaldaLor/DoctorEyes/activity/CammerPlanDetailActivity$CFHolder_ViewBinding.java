/*
 * Fills the six view fields of a CammerPlanDetailActivity.CFHolder from a prescription row view,
 * and releases them again in unbind. ButterKnife looks up each field by resource id and type, and
 * the constructor throws if any id is missing from source, so the row layout must contain all six.
 * unbind may run only once per binding: the first call nulls target, and a second call throws
 * IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CammerPlanDetailActivity$CFHolder_ViewBinding implements Unbinder {
  private CammerPlanDetailActivity.CFHolder target;

  public CammerPlanDetailActivity$CFHolder_ViewBinding(CammerPlanDetailActivity.CFHolder target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the exception message when the lookup fails; it does not
    // pick the field that gets assigned.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    target.tv_yongfa = Utils.findRequiredViewAsType(source, R.id.tv_yongfa, "field 'tv_yongfa'", TextView.class);
    target.tv_fysm = Utils.findRequiredViewAsType(source, R.id.tv_fysm, "field 'tv_fysm'", TextView.class);
  }

  @Override
  public void unbind() {
    CammerPlanDetailActivity.CFHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.rvMedicinal = null;
    target.tv_yongfa = null;
    target.tv_fysm = null;
  }
}
