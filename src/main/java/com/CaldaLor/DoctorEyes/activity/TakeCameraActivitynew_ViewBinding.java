/*
 * Butter Knife binding for TakeCameraActivitynew: the constructor finds the four @BindView views
 * by id under the given root (the decor view by default) and assigns them to the activity's
 * fields. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * nulls the fields and may be called only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class TakeCameraActivitynew_ViewBinding implements Unbinder {
  private TakeCameraActivitynew target;

  public TakeCameraActivitynew_ViewBinding(TakeCameraActivitynew target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakeCameraActivitynew_ViewBinding(TakeCameraActivitynew target, View source) {
    this.target = target;

    target.layCamera = Utils.findRequiredViewAsType(source, R.id.lay_camera, "field 'layCamera'", RelativeLayout.class);
    target.bannerNormal = Utils.findRequiredViewAsType(source, R.id.banner_normal, "field 'bannerNormal'", ViewPager.class);
    target.layBanner = Utils.findRequiredViewAsType(source, R.id.lay_banner, "field 'layBanner'", RelativeLayout.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeCameraActivitynew target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layCamera = null;
    target.bannerNormal = null;
    target.layBanner = null;
    target.btnSure = null;
  }
}
