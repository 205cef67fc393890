/*
 * Binds QFActivity's annotated fields to views found by id and routes taps on btn_qf to its
 * onClick. The one-argument constructor searches the window's decor view. The two-argument
 * constructor accepts any root view. unbind reverses every assignment and detaches the click
 * listener, and can run only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class QFActivity_ViewBinding implements Unbinder {
  private QFActivity target;

  /**
   * Kept so that unbind can remove the click listener it sets.
   */
  private View btnQf;

  public QFActivity_ViewBinding(QFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QFActivity_ViewBinding(final QFActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.textTitle1 = Utils.findRequiredViewAsType(source, R.id.text_title1, "field 'textTitle1'", TextView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner_1, "field 'spinner1'", AppCompatSpinner.class);
    target.laySp1 = Utils.findRequiredViewAsType(source, R.id.lay_sp1, "field 'laySp1'", LinearLayout.class);
    target.textTitle2 = Utils.findRequiredViewAsType(source, R.id.text_title2, "field 'textTitle2'", TextView.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner_2, "field 'spinner2'", AppCompatSpinner.class);
    target.laySp2 = Utils.findRequiredViewAsType(source, R.id.lay_sp2, "field 'laySp2'", LinearLayout.class);
    target.textTitle3 = Utils.findRequiredViewAsType(source, R.id.text_title3, "field 'textTitle3'", TextView.class);
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner_3, "field 'spinner3'", AppCompatSpinner.class);
    target.laySp3 = Utils.findRequiredViewAsType(source, R.id.lay_sp3, "field 'laySp3'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_qf, "method 'onClick'");
    btnQf = view;
    // The debouncing listener drops clicks that come too close together, in addition to the
    // isFastClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    QFActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle1 = null;
    target.spinner1 = null;
    target.laySp1 = null;
    target.textTitle2 = null;
    target.spinner2 = null;
    target.laySp2 = null;
    target.textTitle3 = null;
    target.spinner3 = null;
    target.laySp3 = null;

    btnQf.setOnClickListener(null);
    btnQf = null;
  }
}
