/*
 * Binds the widgets of one list-row view holder to the holder's fields by looking up each id under
 * the row's root view, and releases them in unbind. The constructor fills every field at once.
 * Unbind nulls the fields and can run only once, because a second call finds target already null
 * and throws IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class DoctorShenFangActivity$DoctorMyViewHolder_ViewBinding implements Unbinder {
  private DoctorShenFangActivity.DoctorMyViewHolder target;

  /**
   * Every lookup is required. If an id is absent from source, or the view found is not of the
   * stated class, the lookup throws, and the quoted field name appears in the error.
   */
  public DoctorShenFangActivity$DoctorMyViewHolder_ViewBinding(DoctorShenFangActivity.DoctorMyViewHolder target,
      View source) {
    this.target = target;

    // Three fields here (itemGoodName, item_dcjl, item_tianshu) are typed EditText, so the row
    // layout must supply editable views at those ids or binding fails.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", EditText.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", EditText.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", EditText.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", TextView.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.item_single_unit = Utils.findRequiredViewAsType(source, R.id.item_single_unit, "field 'item_single_unit'", TextView.class);
    target.btn_ysfwf_tip = Utils.findRequiredViewAsType(source, R.id.btn_ysfwf_tip, "field 'btn_ysfwf_tip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling this.target lets the holder's fields still be cleared once
    // the binder itself no longer refers to the holder.
    DoctorShenFangActivity.DoctorMyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemGoodNum = null;
    target.item_type = null;
    target.item_single_unit = null;
    target.btn_ysfwf_tip = null;
  }
}
