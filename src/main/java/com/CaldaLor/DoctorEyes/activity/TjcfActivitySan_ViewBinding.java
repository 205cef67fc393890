/*
 * Looks up a TjcfActivitySan's DWebView and button layout by view id and assigns them to its
 * webView and layBtn fields; unbind clears both and throws if called twice.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import wendu.dsbridge.DWebView;

public class TjcfActivitySan_ViewBinding implements Unbinder {
  private TjcfActivitySan target;

  public TjcfActivitySan_ViewBinding(TjcfActivitySan target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TjcfActivitySan_ViewBinding(TjcfActivitySan target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TjcfActivitySan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.layBtn = null;
  }
}
