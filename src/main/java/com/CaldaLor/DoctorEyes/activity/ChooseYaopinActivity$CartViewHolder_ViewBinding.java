/*
 * Binds the six widget fields of a cart row holder to views looked up by id under the row's root
 * view, and clears them again on unbind. The constructor must run before any of those fields is
 * read. Utils.findRequiredViewAsType finds each id under source and casts the view to the given
 * class.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * ViewBinding for {@link ChooseYaopinActivity.CartViewHolder}
 *
 */
public class ChooseYaopinActivity$CartViewHolder_ViewBinding implements Unbinder {
  private ChooseYaopinActivity.CartViewHolder target;

  public ChooseYaopinActivity$CartViewHolder_ViewBinding(ChooseYaopinActivity.CartViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the inflated row layout, and its view must match the listed class.
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.itemGoodPrice = Utils.findRequiredViewAsType(source, R.id.item_good_price, "field 'itemGoodPrice'", TextView.class);
    target.itemMinBtn = Utils.findRequiredViewAsType(source, R.id.item_min_btn, "field 'itemMinBtn'", Button.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.itemAddBtn = Utils.findRequiredViewAsType(source, R.id.item_add_btn, "field 'itemAddBtn'", Button.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity.CartViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemGoodName = null;
    target.itemGoodPrice = null;
    target.itemMinBtn = null;
    target.itemGoodNum = null;
    target.itemAddBtn = null;
    target.item_type = null;
  }
}
