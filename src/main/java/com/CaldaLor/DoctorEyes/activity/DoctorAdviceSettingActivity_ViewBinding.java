/*
 * Binds DoctorAdviceSettingActivity's annotated fields and click handler to views under a root
 * view. It looks up the delete label, the list and the refresh layout by id and assigns them to
 * the activity. Clicks on the delete label and on the add-advice row are routed to onViewClicked
 * through DebouncingOnClickListener. unbind reverses all of this and may be called only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorAdviceSettingActivity_ViewBinding implements Unbinder {
  private DoctorAdviceSettingActivity target;

  /**
   * Both clickable views are kept here so that unbind can detach their listeners.
   */
  private View tvDeleteView;

  private View clAddAdviceView;

  public DoctorAdviceSettingActivity_ViewBinding(DoctorAdviceSettingActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set; onCreate
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorAdviceSettingActivity_ViewBinding(final DoctorAdviceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv_advice = Utils.findRequiredViewAsType(source, R.id.rv_advice, "field 'rv_advice'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_add_advice, "method 'onViewClicked'");
    clAddAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorAdviceSettingActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of acting on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_delete = null;
    target.rv_advice = null;
    target.mRefresh = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    clAddAdviceView.setOnClickListener(null);
    clAddAdviceView = null;
  }
}
