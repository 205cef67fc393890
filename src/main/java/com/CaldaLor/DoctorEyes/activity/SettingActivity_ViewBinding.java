/*
 * Connects SettingActivity to its layout: looks up each required view by id, stores it in the
 * activity's field, and attaches debounced click listeners that all forward to onViewClicked. It
 * keeps its own references to the five clickable views so unbind can detach their listeners and
 * null every field, after which the object cannot be unbound again.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners; ll_tenant_set is also stored on the
   * activity, the other four are not.
   */
  private View llTenantSetView;
  private View llExitView;
  private View llChangeUserView;
  private View llPersonSetView;
  private View llPwView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content set by
    // setContentView; the activity must set its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist and be of the named type; the quoted text names the
    // field for the failure message.
    target.imgHeadUser = Utils.findRequiredViewAsType(source, R.id.img_head_user, "field 'imgHeadUser'", CircleImageView.class);
    target.layDoc = Utils.findRequiredViewAsType(source, R.id.lay_doc, "field 'layDoc'", LinearLayout.class);
    target.ll_quick_search = Utils.findRequiredViewAsType(source, R.id.ll_quick_search, "field 'll_quick_search'", RCRelativeLayout.class);
    target.switch_btn_search = Utils.findRequiredViewAsType(source, R.id.switch_btn_search, "field 'switch_btn_search'", SwitchButton.class);
    target.switchBtnQc = Utils.findRequiredViewAsType(source, R.id.switch_btn_qc, "field 'switchBtnQc'", SwitchButton.class);
    target.llSearchQc = Utils.findRequiredViewAsType(source, R.id.ll_search_qc, "field 'llSearchQc'", RCRelativeLayout.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", RCRelativeLayout.class);
    target.llDocZcXy = Utils.findRequiredViewAsType(source, R.id.ll_doc_zc_xy, "field 'llDocZcXy'", RCRelativeLayout.class);
    target.llDocYszc = Utils.findRequiredViewAsType(source, R.id.ll_doc_yszc, "field 'llDocYszc'", RCRelativeLayout.class);
    target.llDocQxsm = Utils.findRequiredViewAsType(source, R.id.ll_doc_qxsm, "field 'llDocQxsm'", RCRelativeLayout.class);
    target.llDocSjqd = Utils.findRequiredViewAsType(source, R.id.ll_doc_sjqd, "field 'llDocSjqd'", RCRelativeLayout.class);
    target.llDocGxqd = Utils.findRequiredViewAsType(source, R.id.ll_doc_gxqd, "field 'llDocGxqd'", RCRelativeLayout.class);
    // ll_tenant_set is looked up once and used both as the llTenantSet field and as a click
    // source, unlike the other four click rows, which are not kept on the activity.
    view = Utils.findRequiredView(source, R.id.ll_tenant_set, "field 'llTenantSet' and method 'onViewClicked'");
    target.llTenantSet = Utils.castView(view, R.id.ll_tenant_set, "field 'llTenantSet'", RCRelativeLayout.class);
    llTenantSetView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks arriving in quick succession,
    // then passes the view to onViewClicked so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'onViewClicked'");
    llExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_user, "method 'onViewClicked'");
    llChangeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_set, "method 'onViewClicked'");
    llPersonSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pw, "method 'onViewClicked'");
    llPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulls every view field on the activity, so code touching them after unbind sees null.
    target.imgHeadUser = null;
    target.layDoc = null;
    target.ll_quick_search = null;
    target.switch_btn_search = null;
    target.switchBtnQc = null;
    target.llSearchQc = null;
    target.llNotice = null;
    target.llDocZcXy = null;
    target.llDocYszc = null;
    target.llDocQxsm = null;
    target.llDocSjqd = null;
    target.llDocGxqd = null;
    target.llTenantSet = null;

    // Listeners are removed from the kept views before the references are dropped, so those views
    // no longer forward clicks to the activity.
    llTenantSetView.setOnClickListener(null);
    llTenantSetView = null;
    llExitView.setOnClickListener(null);
    llExitView = null;
    llChangeUserView.setOnClickListener(null);
    llChangeUserView = null;
    llPersonSetView.setOnClickListener(null);
    llPersonSetView = null;
    llPwView.setOnClickListener(null);
    llPwView = null;
  }
}
