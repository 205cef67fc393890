/*
 * Fills TjcfActivity's webView field with the DWebView whose id is webView, found in the decor
 * view unless a source view is passed. unbind nulls both the field and the stored target, so
 * calling it twice throws.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import wendu.dsbridge.DWebView;

/**
 * view 绑定界面
 */
public class TjcfActivity_ViewBinding implements Unbinder {
  private TjcfActivity target;

  public TjcfActivity_ViewBinding(TjcfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TjcfActivity_ViewBinding(TjcfActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
  }

  @Override
  public void unbind() {
    TjcfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
