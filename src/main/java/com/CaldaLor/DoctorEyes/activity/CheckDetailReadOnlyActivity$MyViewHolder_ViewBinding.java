/*
 * Fills the six text fields of CheckDetailReadOnlyActivity.MyViewHolder, one drug row, from the
 * row view. It is reached through ButterKnife.bind in the holder's constructor. unbind nulls the
 * same fields. A second unbind throws because the stored target is already cleared.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CheckDetailReadOnlyActivity$MyViewHolder_ViewBinding implements Unbinder {
  private CheckDetailReadOnlyActivity.MyViewHolder target;

  /**
   * Each required lookup throws if the inflated item_xiyaocf_list row lacks that id or holds a
   * view of another type.
   */
  public CheckDetailReadOnlyActivity$MyViewHolder_ViewBinding(CheckDetailReadOnlyActivity.MyViewHolder target,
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
    CheckDetailReadOnlyActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
  }
}
