/*
 * Binds seven widgets of a row in the adapter's view holder to its fields from the row's root
 * view, and nulls them again on unbind. It uses the same ids as the other holder binding, except
 * item_type and item_single_unit, and only the name field must be an EditText.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class DoctorShenFangActivity$UnAbleListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DoctorShenFangActivity.UnAbleListAdapter.MyViewHolder target;

  /**
   * All lookups run eagerly, so a missing id or a wrong widget class throws before the holder can
   * be used.
   */
  public DoctorShenFangActivity$UnAbleListAdapter$MyViewHolder_ViewBinding(DoctorShenFangActivity.UnAbleListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", EditText.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", TextView.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", TextView.class);
    target.btn_ysfwf_tip = Utils.findRequiredViewAsType(source, R.id.btn_ysfwf_tip, "field 'btn_ysfwf_tip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorShenFangActivity.UnAbleListAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
    target.btn_ysfwf_tip = null;
  }
}
