/*
 * Wires AddTenantAddressActivity's tvName, tvTel, tvAddress and tvAddressDetail so that each is
 * both a readable field and a tap target. tv_save is wired as a tap target only. All five taps
 * land in onViewClicked(View), which receives the tapped view to branch on. Every lookup is
 * required, so a layout lacking any of these ids fails in the constructor. unbind undoes the
 * fields and the listeners and may run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

/**
 * Binds tvName, tvTel, tvAddress and tvAddressDetail; clicks on them and on tv_save go to onViewClicked,
 * which tells them apart by view id.
 */
public class AddTenantAddressActivity_ViewBinding implements Unbinder {
  private AddTenantAddressActivity target;

  /**
   * These are the binding's own references to the tapped views. They are kept apart from the
   * activity's fields because unbind nulls those fields first and still needs the views to detach
   * the listeners.
   */
  private View tvNameView;

  private View tvTelView;

  private View tvAddressView;

  private View tvAddressDetailView;

  private View saveView;

  public AddTenantAddressActivity_ViewBinding(AddTenantAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTenantAddressActivity_ViewBinding(final AddTenantAddressActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles. castView then checks that this same view is a TextView before
    // storing it, and throws with a message naming the field if it is not.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onViewClicked'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail' and method 'onViewClicked'");
    target.tvAddressDetail = Utils.castView(view, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    tvAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_save is not stored on the activity, only in saveView.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddTenantAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;

    // Each anonymous listener captures target. Removing the listeners means the views no longer
    // keep the activity reachable.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvAddressDetailView.setOnClickListener(null);
    tvAddressDetailView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
