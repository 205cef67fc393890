/*
 * Binds the views of a FastDiagnosisActivityMoreSan.ChuFangHolder_xi row by resource ID and clears
 * them on unbind. It follows the same cycle as the ChuFangHolder binding: construct once, then
 * unbind once. The set of views is smaller: the header, medicine list, post-type and reject views,
 * plus lay_phartent_xy, which is expected to be a LinearLayout. Any missing ID or wrong view class
 * stops construction with an IllegalStateException.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class FastDiagnosisActivityMoreSan$ChuFangHolder_xi_ViewBinding implements Unbinder {
  private FastDiagnosisActivityMoreSan.ChuFangHolder_xi target;

  /**
   * Most of these R.id constants are also looked up by the ChuFangHolder binding, so renaming one
   * in the resources affects both classes.
   */
  public FastDiagnosisActivityMoreSan$ChuFangHolder_xi_ViewBinding(
      FastDiagnosisActivityMoreSan.ChuFangHolder_xi target, View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", LinearLayout.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvGoChange = Utils.findRequiredViewAsType(source, R.id.tv_go_change, "field 'tvGoChange'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    target.rlBjyc = Utils.findRequiredViewAsType(source, R.id.rl_bjyc, "field 'rlBjyc'", RCRelativeLayout.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    target.lay_post_type = Utils.findRequiredViewAsType(source, R.id.lay_post_type, "field 'lay_post_type'", LinearLayout.class);
    // The holder expects a LinearLayout at this ID. The other holder's lay_phartent is a
    // RelativeLayout, so the two IDs cannot be swapped between layouts.
    target.lay_phartent_xy = Utils.findRequiredViewAsType(source, R.id.lay_phartent_xy, "field 'lay_phartent_xy'", LinearLayout.class);
    target.lay_reject = Utils.findRequiredViewAsType(source, R.id.lay_reject, "field 'lay_reject'", RelativeLayout.class);
    target.text_reject_time = Utils.findRequiredViewAsType(source, R.id.text_reject_time, "field 'text_reject_time'", TextView.class);
    target.text_reject_content = Utils.findRequiredViewAsType(source, R.id.text_reject_content, "field 'text_reject_content'", TextView.class);
  }

  @Override
  public void unbind() {
    FastDiagnosisActivityMoreSan.ChuFangHolder_xi target = this.target;
    // Throws on a second call; the null target is the only released marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fourteen fields assigned in the constructor; a field added there has to be
    // cleared here as well.
    target.tvNo = null;
    target.tvDel = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.tvGoChange = null;
    target.rvMedicinal = null;
    target.rlBjyc = null;
    target.img_right = null;
    target.tvPostType = null;
    target.lay_post_type = null;
    target.lay_phartent_xy = null;
    target.lay_reject = null;
    target.text_reject_time = null;
    target.text_reject_content = null;
  }
}
