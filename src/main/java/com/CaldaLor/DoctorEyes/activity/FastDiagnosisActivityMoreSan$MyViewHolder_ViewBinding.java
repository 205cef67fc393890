/*
 * Binds the six TextViews of a FastDiagnosisActivityMoreSan.MyViewHolder list row by resource ID
 * and nulls them again on unbind. Construction throws IllegalStateException when an ID is missing
 * or not a TextView. unbind throws if called twice, because it clears target on the first call.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class FastDiagnosisActivityMoreSan$MyViewHolder_ViewBinding implements Unbinder {
  private FastDiagnosisActivityMoreSan.MyViewHolder target;

  public FastDiagnosisActivityMoreSan$MyViewHolder_ViewBinding(
      FastDiagnosisActivityMoreSan.MyViewHolder target, View source) {
    this.target = target;

    // Every lookup uses TextView.class, so each ID must resolve to a TextView or one of its
    // subclasses.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FastDiagnosisActivityMoreSan.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field by field.
    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
  }
}
