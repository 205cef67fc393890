/*
 * Attaches AddXIYaoActivity's rlAlreadySel and rl_list RecyclerViews, the etKey input with
 * ivClear, laySousuo, layout_emty, layList and the tvCancel, tvMb and tvOk texts to the layout.
 * tv_ok is the only view given a listener. Every lookup is required, so binding fails on a layout
 * that lacks any id. unbind clears everything and may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Binds the @BindView fields of AddXIYaoActivity and routes tv_ok clicks to onViewClicked.
 * Missing ids throw while binding.
 */
public class AddXIYaoActivity_ViewBinding implements Unbinder {
  private AddXIYaoActivity target;

  private View tvOkView;

  public AddXIYaoActivity_ViewBinding(AddXIYaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddXIYaoActivity_ViewBinding(final AddXIYaoActivity target, View source) {
    this.target = target;

    View view;
    target.rlAlreadySel = Utils.findRequiredViewAsType(source, R.id.rl_already_sel, "field 'rlAlreadySel'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.laySousuo = Utils.findRequiredViewAsType(source, R.id.lay_sousuo, "field 'laySousuo'", LinearLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    // tvCancel and ivClear are bound as fields only; no listener is attached to them here.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.layout_emty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layout_emty'", LinearLayout.class);
    target.tvMb = Utils.findRequiredViewAsType(source, R.id.tv_mb, "field 'tvMb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument onViewClicked() and drops p0, because tv_ok is the only click
        // target and nothing needs to tell clicks apart.
        target.onViewClicked();
      }
    });
    target.layList = Utils.findRequiredViewAsType(source, R.id.lay_list, "field 'layList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddXIYaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlreadySel = null;
    target.etKey = null;
    target.ivClear = null;
    target.laySousuo = null;
    target.rl_list = null;
    target.tvCancel = null;
    target.layout_emty = null;
    target.tvMb = null;
    target.tvOk = null;
    target.layList = null;

    // tvOkView is used instead of target.tvOk because that field was already nulled just above.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
