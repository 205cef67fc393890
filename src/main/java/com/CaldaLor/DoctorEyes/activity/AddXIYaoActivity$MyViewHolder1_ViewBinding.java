/*
 * Binds the three views of an AddXIYaoActivity.MyViewHolder1 search-result row by id in the
 * constructor, and unbind() sets them back to null. The first unbind() also clears the stored
 * target, so a second call throws IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class AddXIYaoActivity$MyViewHolder1_ViewBinding implements Unbinder {
  private AddXIYaoActivity.MyViewHolder1 target;

  public AddXIYaoActivity$MyViewHolder1_ViewBinding(AddXIYaoActivity.MyViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class, so the
    // layout and the holder's field types must change together.
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AddXIYaoActivity.MyViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_main = null;
    target.tv_name = null;
    target.tv_time = null;
  }
}
