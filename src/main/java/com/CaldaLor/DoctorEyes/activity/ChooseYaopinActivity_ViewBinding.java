/*
 * Connects ChooseYaopinActivity to its layout. Fifteen views are looked up in a root view and
 * stored in the activity's fields, and six views get click listeners that all forward to
 * target.onViewClicked(v), which tells them apart by the view passed in. References to those six
 * views are kept here so that unbind can remove the listeners after nulling the fields. The
 * binding can be unbound only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

public class ChooseYaopinActivity_ViewBinding implements Unbinder {
  private ChooseYaopinActivity target;

  /**
   * Views that carry a click listener. Three of them (lay_bg, btn_clear, text_submit) have no
   * activity field, so these references are the only way to detach their listeners.
   */
  private View viewTvCancel;

  private View viewLayListChoosedAll;

  private View viewImgLanzi;

  private View viewLayBg;

  private View viewBtnClear;

  private View viewTextSubmit;

  public ChooseYaopinActivity_ViewBinding(ChooseYaopinActivity target) {
    // Searches the whole window content through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseYaopinActivity_ViewBinding(final ChooseYaopinActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener alone.
    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // Found as a plain View first and then cast, because the same instance also receives the
    // listener. The quoted text names both the field and the method for the error thrown when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // ButterKnife's debouncing listener ignores further taps on any debounced view until a
    // re-enable it posts to the main thread has run, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields are looked up and type-checked in one call; a missing id or a wrong type
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmty = Utils.findRequiredViewAsType(source, R.id.layout_emty, "field 'layoutEmty'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.textNumType = Utils.findRequiredViewAsType(source, R.id.text_num_type, "field 'textNumType'", TextView.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", RelativeLayout.class);
    target.recyclerViewChoosed = Utils.findRequiredViewAsType(source, R.id.recyclerView_choosed, "field 'recyclerViewChoosed'", RecyclerView.class);
    target.layListChoosed = Utils.findRequiredViewAsType(source, R.id.lay_list_choosed, "field 'layListChoosed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_list_choosed_all, "field 'layListChoosedAll' and method 'onViewClicked'");
    target.layListChoosedAll = Utils.castView(view, R.id.lay_list_choosed_all, "field 'layListChoosedAll'", RelativeLayout.class);
    viewLayListChoosedAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lanzi, "field 'imgLanzi' and method 'onViewClicked'");
    target.imgLanzi = Utils.castView(view, R.id.img_lanzi, "field 'imgLanzi'", ImageView.class);
    viewImgLanzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textAllNum = Utils.findRequiredViewAsType(source, R.id.text_all_num, "field 'textAllNum'", TextView.class);
    target.laySousuo = Utils.findRequiredViewAsType(source, R.id.lay_sousuo, "field 'laySousuo'", LinearLayout.class);
    target.iv_scan_barcode = Utils.findRequiredViewAsType(source, R.id.iv_scan_barcode, "field 'iv_scan_barcode'", ImageView.class);
    // This view gets a listener only; no activity field is bound for it.
    view = Utils.findRequiredView(source, R.id.lay_bg, "method 'onViewClicked'");
    viewLayBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
    viewTextSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseYaopinActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then each listener is detached and its reference dropped, so the
    // views no longer call into the activity.
    target.etKey = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.layoutEmty = null;
    target.tvUnread = null;
    target.textNumType = null;
    target.layBottom = null;
    target.recyclerViewChoosed = null;
    target.layListChoosed = null;
    target.layListChoosedAll = null;
    target.imgLanzi = null;
    target.textAllNum = null;
    target.laySousuo = null;
    target.iv_scan_barcode = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLayListChoosedAll.setOnClickListener(null);
    viewLayListChoosedAll = null;
    viewImgLanzi.setOnClickListener(null);
    viewImgLanzi = null;
    viewLayBg.setOnClickListener(null);
    viewLayBg = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewTextSubmit.setOnClickListener(null);
    viewTextSubmit = null;
  }
}
