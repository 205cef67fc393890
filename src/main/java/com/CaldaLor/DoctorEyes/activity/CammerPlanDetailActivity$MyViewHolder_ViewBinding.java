/*
 * Populates the six TextView fields of a CammerPlanDetailActivity.MyViewHolder, one line of a
 * medicine list, and nulls them in unbind. Each id is found in the given row view with
 * ButterKnife's required, typed lookup. A missing id, or a view that is not a TextView, makes the
 * constructor throw. unbind throws IllegalStateException if it runs after the binding was already
 * cleared.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CammerPlanDetailActivity$MyViewHolder_ViewBinding implements Unbinder {
  private CammerPlanDetailActivity.MyViewHolder target;

  public CammerPlanDetailActivity$MyViewHolder_ViewBinding(CammerPlanDetailActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CammerPlanDetailActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first is what makes the check above reject any later call.
    this.target = null;

    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
  }
}
