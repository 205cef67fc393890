/*
 * Binds 19 CammerPlanActivity view fields by id and routes clicks on the history and save views to
 * the activity's onViewClicked. The one-argument constructor searches the whole window, and the
 * two-argument one searches under a given root. unbind drops every field, detaches both click
 * listeners, and can run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class CammerPlanActivity_ViewBinding implements Unbinder {
  private CammerPlanActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View tvHistoryView;

  private View tvSaveView;

  public CammerPlanActivity_ViewBinding(CammerPlanActivity target) {
    // Uses the activity's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CammerPlanActivity_ViewBinding(final CammerPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if an id is missing or the
    // view is of another type; e.g. tv_go_change must be a LinearLayout, because it is bound to
    // tvGoChange.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_open_photos = Utils.findRequiredViewAsType(source, R.id.tv_open_photos, "field 'tv_open_photos'", TextView.class);
    target.ivImage11 = Utils.findRequiredViewAsType(source, R.id.iv_image_1_1, "field 'ivImage11'", ImageView.class);
    target.ivImage22 = Utils.findRequiredViewAsType(source, R.id.iv_image_2_2, "field 'ivImage22'", ImageView.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvGoChange = Utils.findRequiredViewAsType(source, R.id.tv_go_change, "field 'tvGoChange'", LinearLayout.class);
    target.tvYinpian = Utils.findRequiredViewAsType(source, R.id.tv_yinpian, "field 'tvYinpian'", TextView.class);
    target.tvKeli = Utils.findRequiredViewAsType(source, R.id.tv_keli, "field 'tvKeli'", TextView.class);
    target.listViewMenu = Utils.findRequiredViewAsType(source, R.id.list_view_menu, "field 'listViewMenu'", RecyclerView.class);
    target.layKongbai = Utils.findRequiredViewAsType(source, R.id.lay_kongbai, "field 'layKongbai'", RelativeLayout.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", RelativeLayout.class);
    // The history and save views both call the same onViewClicked with the clicked view, so the
    // activity must tell them apart by id; DebouncingOnClickListener drops repeat clicks that
    // arrive too quickly.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CammerPlanActivity target = this.target;
    // This guard makes unbind one-shot; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.ivImage1 = null;
    target.tv1 = null;
    target.ivImage2 = null;
    target.tv2 = null;
    target.ivImage3 = null;
    target.tv3 = null;
    target.tv_tips = null;
    target.tv_open_photos = null;
    target.ivImage11 = null;
    target.ivImage22 = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.tvGoChange = null;
    target.tvYinpian = null;
    target.tvKeli = null;
    target.listViewMenu = null;
    target.layKongbai = null;
    target.layList = null;

    // Both listeners are removed and the view references dropped, so the views no longer reach the
    // activity through this binding.
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
