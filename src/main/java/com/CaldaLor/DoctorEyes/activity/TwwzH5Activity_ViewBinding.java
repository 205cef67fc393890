/*
 * Fills TwwzH5Activity's twWebView field with the DWebView whose id is tw_webView, found in the
 * decor view unless a source view is passed. unbind nulls the field and the stored target, so a
 * second call throws IllegalStateException.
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
public class TwwzH5Activity_ViewBinding implements Unbinder {
  private TwwzH5Activity target;

  public TwwzH5Activity_ViewBinding(TwwzH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwwzH5Activity_ViewBinding(TwwzH5Activity target, View source) {
    this.target = target;

    target.twWebView = Utils.findRequiredViewAsType(source, R.id.tw_webView, "field 'twWebView'", DWebView.class);
  }

  @Override
  public void unbind() {
    TwwzH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twWebView = null;
  }
}
