/*
 * Binds MengBanPictureActivity's PhotoView and layImg fields and wires the cancel and confirm
 * buttons to its onViewClicked, which tells them apart by view id. The button views are kept in
 * fields only so that unbind can detach their click listeners and drop the references.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public class MengBanPictureActivity_ViewBinding implements Unbinder {
  private MengBanPictureActivity target;

  private View btCancelView;

  private View btConfirmView;

  @UiThread
  public MengBanPictureActivity_ViewBinding(MengBanPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MengBanPictureActivity_ViewBinding(final MengBanPictureActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'mImageView'", PhotoView.class);
    target.layImg = Utils.findRequiredViewAsType(source, R.id.lay_img, "field 'layImg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // has finished with the previous accepted one. So a quick double tap on a button calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MengBanPictureActivity target = this.target;
    // Unbinding twice throws, because target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.layImg = null;

    // Listeners are removed before the references are nulled, so the buttons stop calling into the
    // activity after unbind.
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
