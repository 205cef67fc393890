/*
 * Finds the activity's total text view and cost list in a root view and assigns them to its
 * fields, failing if either is missing; unbind clears both fields.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CostPriceListActivity_ViewBinding implements Unbinder {
  private CostPriceListActivity target;

  public CostPriceListActivity_ViewBinding(CostPriceListActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public CostPriceListActivity_ViewBinding(CostPriceListActivity target, View source) {
    this.target = target;

    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.costRecyclerView = Utils.findRequiredViewAsType(source, R.id.cost_recyclerView, "field 'costRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CostPriceListActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllPrice = null;
    target.costRecyclerView = null;
  }
}
