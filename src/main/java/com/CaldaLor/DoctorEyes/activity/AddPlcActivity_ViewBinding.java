/*
 * Wires the views of an AddPlcActivity layout into the activity's fields and sends clicks on nine
 * of them to the activity's single onViewClicked handler. unbind later undoes both steps. The
 * constructor looks up each view by id under the given root and throws if a view is missing or has
 * the wrong type. It keeps its own reference to each clickable view so that unbind can detach that
 * view's listener. unbind can run only once, because a second call finds target already null and
 * throws.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

public class AddPlcActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is also the
   * marker that the bindings are already cleared.
   */
  private AddPlcActivity target;

  /**
   * These view references are kept only so unbind can remove their click listeners. The matching
   * activity fields are nulled separately.
   */
  private View viewTvType;

  private View viewEtMbSymps;

  private View viewEtSource;

  private View viewTvUsage;

  private View viewEtQtyUsage;

  private View viewTvFrequency;

  private View viewEtYizhu;

  private View viewRlBjyc;

  private View viewTvSubmit;

  public AddPlcActivity_ViewBinding(AddPlcActivity target) {
    // The search root is the window's decor view, so every bound id must already be inflated
    // there. Binding before the content view is set makes the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddPlcActivity_ViewBinding(final AddPlcActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so the same instance is cast into the
    // field and given the listener.
    View view;
    // findRequiredViewAsType throws with this description in its message if the id is absent or
    // the view is not an EditText.
    target.etMbName = Utils.findRequiredViewAsType(source, R.id.et_mb_name, "field 'etMbName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewTvType = view;
    // DebouncingOnClickListener ignores clicks that come in while an earlier click is still being
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards to the same method, and the activity tells the views apart by
        // the id of the clicked view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_mb_symps, "field 'etMbSymps' and method 'onViewClicked'");
    // The cast checks only for TextView, so any TextView subclass placed at this id in the layout
    // also passes.
    target.etMbSymps = Utils.castView(view, R.id.et_mb_symps, "field 'etMbSymps'", TextView.class);
    viewEtMbSymps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_source, "field 'etSource' and method 'onViewClicked'");
    target.etSource = Utils.castView(view, R.id.et_source, "field 'etSource'", TextView.class);
    viewEtSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_usage, "field 'tvUsage' and method 'onViewClicked'");
    target.tvUsage = Utils.castView(view, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    viewTvUsage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_qty_usage, "field 'etQtyUsage' and method 'onViewClicked'");
    target.etQtyUsage = Utils.castView(view, R.id.et_qty_usage, "field 'etQtyUsage'", TextView.class);
    viewEtQtyUsage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_frequency, "field 'tvFrequency' and method 'onViewClicked'");
    target.tvFrequency = Utils.castView(view, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    viewTvFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_yizhu, "field 'etYizhu' and method 'onViewClicked'");
    target.etYizhu = Utils.castView(view, R.id.et_yizhu, "field 'etYizhu'", TextView.class);
    viewEtYizhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bjyc, "field 'rlBjyc' and method 'onViewClicked'");
    // The whole RCRelativeLayout container is clickable, so a tap anywhere inside it reaches
    // onViewClicked.
    target.rlBjyc = Utils.castView(view, R.id.rl_bjyc, "field 'rlBjyc'", RCRelativeLayout.class);
    viewRlBjyc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The views from here to the end of the constructor get fields only and no click listeners.
    target.laySubmit = Utils.findRequiredViewAsType(source, R.id.lay_submit, "field 'laySubmit'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPlcActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any cleanup, so even if a later step throws, a repeat call still
    // stops at the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are unbound.
    target.etMbName = null;
    target.tvType = null;
    target.etMbSymps = null;
    target.etSource = null;
    target.rvMedicinal = null;
    target.tvUsage = null;
    target.etQtyUsage = null;
    target.tvFrequency = null;
    target.etYizhu = null;
    target.rlBjyc = null;
    target.tvSubmit = null;
    target.laySubmit = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;

    // Removing each listener drops the anonymous listener's reference to target, so a view that
    // outlives the activity does not keep it reachable.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewEtMbSymps.setOnClickListener(null);
    viewEtMbSymps = null;
    viewEtSource.setOnClickListener(null);
    viewEtSource = null;
    viewTvUsage.setOnClickListener(null);
    viewTvUsage = null;
    viewEtQtyUsage.setOnClickListener(null);
    viewEtQtyUsage = null;
    viewTvFrequency.setOnClickListener(null);
    viewTvFrequency = null;
    viewEtYizhu.setOnClickListener(null);
    viewEtYizhu = null;
    viewRlBjyc.setOnClickListener(null);
    viewRlBjyc = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
