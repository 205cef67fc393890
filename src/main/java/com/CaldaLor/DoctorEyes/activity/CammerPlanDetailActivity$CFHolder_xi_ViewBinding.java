/*
 * Binds the eight views a CammerPlanDetailActivity.CFHolder_xi needs from one row view, and clears
 * them in unbind. ButterKnife finds each view by id and casts it to the declared type. Every
 * lookup is required, so a layout without one of these ids makes the constructor throw. tvDel is
 * bound as a LinearLayout and rlBjyc as an RCRelativeLayout, so those ids in the layout must carry
 * those widget types, or the typed lookup fails.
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

public class CammerPlanDetailActivity$CFHolder_xi_ViewBinding implements Unbinder {
  private CammerPlanDetailActivity.CFHolder_xi target;

  public CammerPlanDetailActivity$CFHolder_xi_ViewBinding(CammerPlanDetailActivity.CFHolder_xi target,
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
    CammerPlanDetailActivity.CFHolder_xi target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it at most
    // once.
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
