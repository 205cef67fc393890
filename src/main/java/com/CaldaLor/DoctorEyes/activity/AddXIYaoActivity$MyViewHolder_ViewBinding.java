/*
 * Fills the twelve view fields of an AddXIYaoActivity.MyViewHolder cart row from its inflated
 * view, and clears them again in unbind(). The constructor needs a view from a row layout that
 * holds every listed id, because each lookup is required and throws when one is missing. unbind()
 * may run once: it clears the stored target first, so a repeat call finds null and throws
 * IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AddXIYaoActivity$MyViewHolder_ViewBinding implements Unbinder {
  private AddXIYaoActivity.MyViewHolder target;

  public AddXIYaoActivity$MyViewHolder_ViewBinding(AddXIYaoActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.itemGoodName = Utils.findRequiredViewAsType(source, R.id.item_good_name, "field 'itemGoodName'", TextView.class);
    target.item_yongfa = Utils.findRequiredViewAsType(source, R.id.item_yongfa, "field 'item_yongfa'", TextView.class);
    // item_dcjl, item_tianshu and itemGoodNum are bound as EditText, and the others as TextView or
    // Button. The class passed is checked against the real view, so a widget type changed in the
    // layout must also change here and in the holder.
    target.item_dcjl = Utils.findRequiredViewAsType(source, R.id.item_dcjl, "field 'item_dcjl'", EditText.class);
    target.item_pinci = Utils.findRequiredViewAsType(source, R.id.item_pinci, "field 'item_pinci'", TextView.class);
    target.item_tianshu = Utils.findRequiredViewAsType(source, R.id.item_tianshu, "field 'item_tianshu'", EditText.class);
    target.itemMinBtn = Utils.findRequiredViewAsType(source, R.id.item_min_btn, "field 'itemMinBtn'", Button.class);
    target.itemGoodNum = Utils.findRequiredViewAsType(source, R.id.item_good_num, "field 'itemGoodNum'", EditText.class);
    target.itemAddBtn = Utils.findRequiredViewAsType(source, R.id.item_add_btn, "field 'itemAddBtn'", Button.class);
    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.item_single_unit = Utils.findRequiredViewAsType(source, R.id.item_single_unit, "field 'item_single_unit'", TextView.class);
    target.item_que = Utils.findRequiredViewAsType(source, R.id.item_que, "field 'item_que'", TextView.class);
  }

  @Override
  public void unbind() {
    AddXIYaoActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference before the fields is what lets the null check above catch a
    // second call.
    this.target = null;

    target.tv_del = null;
    target.itemGoodName = null;
    target.item_yongfa = null;
    target.item_dcjl = null;
    target.item_pinci = null;
    target.item_tianshu = null;
    target.itemMinBtn = null;
    target.itemGoodNum = null;
    target.itemAddBtn = null;
    target.item_type = null;
    target.item_single_unit = null;
    target.item_que = null;
  }
}
