/*
 * Fills StudyListActivity's annotated view fields by looking up each id in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as the source.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudyListActivity_ViewBinding implements Unbinder {
  private StudyListActivity target;

  public StudyListActivity_ViewBinding(StudyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyListActivity_ViewBinding(StudyListActivity target, View source) {
    this.target = target;

    // Each findRequired lookup throws IllegalStateException naming the field when the id is
    // missing from the layout, so binding fails at once instead of leaving a null field.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyListActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.tvTitle = null;
    target.etKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.refresh = null;
    target.layoutEmty = null;
  }
}
