/*
 * Connects each annotated PdfActivity field to the view with the matching id under a root view,
 * and sets all seven fields back to null on unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView.
   */
  public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup fail here, so a layout without
    // these ids breaks binding at once.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PDFView.class);
    target.tv_sign_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tv_sign_1'", TextView.class);
    target.tv_sign_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tv_sign_2'", TextView.class);
    target.tv_sign_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_3, "field 'tv_sign_3'", TextView.class);
    target.tv_sign_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_4, "field 'tv_sign_4'", TextView.class);
    target.iv_copy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'iv_copy'", ImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_sign_1 = null;
    target.tv_sign_2 = null;
    target.tv_sign_3 = null;
    target.tv_sign_4 = null;
    target.iv_copy = null;
    target.iv_download = null;
  }
}
