/*
 * Assigns each view field of PdfListActivity by looking up its id under a root view, and sets the
 * same fields back to null on unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfListActivity_ViewBinding implements Unbinder {
  private PdfListActivity target;

  public PdfListActivity_ViewBinding(PdfListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
   * field name goes into that error message.
   */
  public PdfListActivity_ViewBinding(PdfListActivity target, View source) {
    this.target = target;

    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", TextView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.tvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tvSign1'", TextView.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tvSign2'", TextView.class);
    target.tvSign3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tvSign3'", TextView.class);
    target.tvSign4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tvSign4'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PDFView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.btnUp = null;
    target.btnDown = null;
    target.tvSign1 = null;
    target.tvSign2 = null;
    target.tvSign3 = null;
    target.tvSign4 = null;
    target.imageView = null;
    target.iv_copy = null;
    target.iv_download = null;
  }
}
