/*
 * Binds the six text views of a drug-list row holder to its row view and later clears them. The
 * constructor must run before unbind, and unbind can run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Keeps the holder it filled, so that unbind can null exactly those fields later.
 */
public class YaoShiShenFangActivity$MyViewHolder_ViewBinding implements Unbinder {
  private YaoShiShenFangActivity.MyViewHolder target;

  /**
   * Every lookup is required. If an id is missing from the row layout or is not a TextView,
   * binding fails with the quoted field name in the message instead of leaving the field null.
   */
  public YaoShiShenFangActivity$MyViewHolder_ViewBinding(YaoShiShenFangActivity.MyViewHolder target, View source) {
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
    YaoShiShenFangActivity.MyViewHolder target = this.target;
    // Setting target to null marks the bindings as cleared, so a second unbind throws instead of
    // silently repeating.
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
