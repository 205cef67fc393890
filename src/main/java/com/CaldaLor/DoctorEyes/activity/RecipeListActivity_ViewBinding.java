/*
 * Assigns RecipeListActivity's annotated view fields by id and sends tv_left and tv_right clicks
 * to its onClick. The constructor fails if a required view is missing or has the wrong type. It
 * keeps the two clickable views so that unbind can detach their listeners after clearing every
 * field.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecipeListActivity_ViewBinding implements Unbinder {
  private RecipeListActivity target;

  private View tvLeftView;

  private View tvRightView;

  /**
   * Uses the window's decor view as the root, so the whole view hierarchy is searched.
   */
  public RecipeListActivity_ViewBinding(RecipeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecipeListActivity_ViewBinding(final RecipeListActivity target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being handled, then forwards the click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicatorLeft = Utils.findRequiredView(source, R.id.indicator_left, "field 'indicatorLeft'");
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.indicatorRight = Utils.findRequiredView(source, R.id.indicator_right, "field 'indicatorRight'");
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerViewLeft'", RecyclerView.class);
    target.refreshLeft = Utils.findRequiredViewAsType(source, R.id.refresh_left, "field 'refreshLeft'", SmartRefreshLayout.class);
    target.layoutEmtyLeft = Utils.findRequiredViewAsType(source, R.id.layout_emty_left, "field 'layoutEmtyLeft'", LinearLayout.class);
    target.layJdcf = Utils.findRequiredViewAsType(source, R.id.lay_jdcf, "field 'layJdcf'", RelativeLayout.class);
    target.layXdcf = Utils.findRequiredViewAsType(source, R.id.lay_xdcf, "field 'layXdcf'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    RecipeListActivity target = this.target;
    // unbind works only once; a second call throws IllegalStateException because target has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.etKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.tvLeft = null;
    target.indicatorLeft = null;
    target.tvRight = null;
    target.indicatorRight = null;
    target.recyclerViewLeft = null;
    target.refreshLeft = null;
    target.layoutEmtyLeft = null;
    target.layJdcf = null;
    target.layXdcf = null;
    target.tvAdd = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
