/*
 * Binds the thirteen widget fields of a search-result row holder to views looked up by id under
 * the row's root view, and nulls them all on unbind. Besides the name, price, stepper and unit
 * views that the cart row also has, it fills the usage and dose containers and their inputs, which
 * the list adapter shows or hides per row. The constructor has to finish before the adapter reads
 * any field. unbind is meant to be called once per binding.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * ViewBinding for {@link ChooseYaopinActivity.MyViewHolder}
 *
 */
public class ChooseYaopinActivity$MyViewHolder_ViewBinding implements Unbinder {
  private ChooseYaopinActivity.MyViewHolder target;

  public ChooseYaopinActivity$MyViewHolder_ViewBinding(ChooseYaopinActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.itemGoodPrice = Utils.findRequiredViewAsType(source, R.id.item_good_price, "field 'itemGoodPrice'", TextView.class);
    target.itemMinBtn = Utils.findRequiredViewAsType(source, R.id.item_min_btn, "field 'itemMinBtn'", Button.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.itemAddBtn = Utils.findRequiredViewAsType(source, R.id.item_add_btn, "field 'itemAddBtn'", Button.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    // The two LinearLayouts group the usage, frequency, dose and day inputs so the adapter can
    // hide them together when a row's count is zero.
    target.ll_usage = Utils.findRequiredViewAsType(source, R.id.ll_usage, "field 'll_usage'", LinearLayout.class);
    target.ll_dcjl = Utils.findRequiredViewAsType(source, R.id.ll_dcjl, "field 'll_dcjl'", LinearLayout.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_single_unit = Utils.findRequiredViewAsType(source, R.id.item_single_unit, "field 'item_single_unit'", TextView.class);
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", EditText.class);
    target.item_day = Utils.findRequiredViewAsType(source, R.id.item_day, "field 'item_day'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity.MyViewHolder target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.itemGoodPrice = null;
    target.itemMinBtn = null;
    target.itemGoodNum = null;
    target.itemAddBtn = null;
    target.item_type = null;
    target.ll_usage = null;
    target.ll_dcjl = null;
    target.item_yongfa = null;
    target.item_pinci = null;
    target.item_single_unit = null;
    target.item_dcjl = null;
    target.item_day = null;
  }
}
