/*
 * Connects the fields of CheckDetailReadOnlyActivity.CFHolder_xi to the views of one Western
 * prescription card. The constructor looks up each required id in the source view and stores the
 * typed view in the holder. unbind nulls the same eight fields once and throws on any later call.
 * The card's delete and change controls are bound here too, even though XYChuFangAdapter hides
 * them on this screen.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class CheckDetailReadOnlyActivity$CFHolder_xi_ViewBinding implements Unbinder {
  private CheckDetailReadOnlyActivity.CFHolder_xi target;

  /**
   * Each lookup throws when its id is absent or has another type, so item_chufang_xi_list must
   * provide all eight.
   */
  public CheckDetailReadOnlyActivity$CFHolder_xi_ViewBinding(CheckDetailReadOnlyActivity.CFHolder_xi target,
      View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", LinearLayout.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvGoChange = Utils.findRequiredViewAsType(source, R.id.tv_go_change, "field 'tvGoChange'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    target.rlBjyc = Utils.findRequiredViewAsType(source, R.id.rl_bjyc, "field 'rlBjyc'", RCRelativeLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    CheckDetailReadOnlyActivity.CFHolder_xi target = this.target;
    // Clearing target first makes every later unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvDel = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.tvGoChange = null;
    target.rvMedicinal = null;
    target.rlBjyc = null;
    target.img_right = null;
  }
}
