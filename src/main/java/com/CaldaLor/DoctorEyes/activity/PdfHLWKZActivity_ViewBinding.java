/*
 * ButterKnife binding that looks up the activity's two view fields by id, fails if either view is
 * missing, and nulls them on unbind.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfHLWKZActivity_ViewBinding implements Unbinder {
  private PdfHLWKZActivity target;

  public PdfHLWKZActivity_ViewBinding(PdfHLWKZActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PdfHLWKZActivity_ViewBinding(PdfHLWKZActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", PDFView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdfHLWKZActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_download = null;
  }
}
