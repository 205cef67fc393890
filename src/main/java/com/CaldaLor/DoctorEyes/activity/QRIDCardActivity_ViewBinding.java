/*
 * Connects QRIDCardActivity's bound fields to the views in its layout and routes clicks on eleven
 * views to the activity's onClick. The constructor looks up each view by id, assigns the typed
 * fields, and wraps onClick in a DebouncingOnClickListener. Each click target is also kept in a
 * private field so that unbind can detach its listener. unbind nulls the activity's view fields
 * and these references, after which the binding cannot be used again.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QRIDCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private QRIDCardActivity target;

  /**
   * Held only so unbind can remove the click listener; each of the following View fields follows
   * the same rule.
   */
  private View laySwitchView;
  private View layWxView;
  private View layWxQuanView;
  private View layQqView;
  private View layQqZoneView;
  private View layWbView;
  private View btnCancelShareView;
  private View layKongbaiShareView;
  private View ivCloseView;
  private View layoutTopView;
  private View layRecreateView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * onCreate calls setContentView before binding.
   */
  public QRIDCardActivity_ViewBinding(QRIDCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRIDCardActivity_ViewBinding(final QRIDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so the layout and field types must agree.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.llQridCardMainView = Utils.findRequiredViewAsType(source, R.id.ll_qrid_card_main_view, "field 'llQridCardMainView'", LinearLayout.class);
    target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.layShare = Utils.findRequiredViewAsType(source, R.id.lay_share, "field 'layShare'", RelativeLayout.class);
    target.tv_job_title = Utils.findRequiredViewAsType(source, R.id.tv_job_title, "field 'tv_job_title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // lay_switch is both a field and a click target, so it is looked up once, then cast, stored
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.lay_switch, "field 'lay_switch' and method 'onClick'");
    target.lay_switch = Utils.castView(view, R.id.lay_switch, "field 'lay_switch'", LinearLayout.class);
    laySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doClick passes the clicked view on, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    // layout_tenant is bound as a plain View because the activity only changes its visibility.
    target.layout_tenant = Utils.findRequiredView(source, R.id.layout_tenant, "field 'layout_tenant'");
    target.rv_tenant = Utils.findRequiredViewAsType(source, R.id.rv_tenant, "field 'rv_tenant'", RecyclerView.class);
    target.tv_tenant_name = Utils.findRequiredViewAsType(source, R.id.tv_tenant_name, "field 'tv_tenant_name'", TextView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    // lay_save gets no listener here; the activity attaches its own NoDoubleClickListener in
    // initView.
    target.lay_save = Utils.findRequiredViewAsType(source, R.id.lay_save, "field 'lay_save'", LinearLayout.class);
    // The next ten views are bound only for clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.lay_wx, "method 'onClick'");
    layWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wx_quan, "method 'onClick'");
    layWxQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_qq, "method 'onClick'");
    layQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_qq_zone, "method 'onClick'");
    layQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wb, "method 'onClick'");
    layWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_share, "method 'onClick'");
    btnCancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_kongbai_share, "method 'onClick'");
    layKongbaiShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_top, "method 'onClick'");
    layoutTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_recreate, "method 'onClick'");
    layRecreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRIDCardActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity, so it no longer holds the views after unbinding.
    target.tvName = null;
    target.ivHead = null;
    target.llQridCardMainView = null;
    target.layBtn = null;
    target.tvTips = null;
    target.layShare = null;
    target.tv_job_title = null;
    target.container = null;
    target.rl_top = null;
    target.lay_switch = null;
    target.layout_tenant = null;
    target.rv_tenant = null;
    target.tv_tenant_name = null;
    target.iv_switch = null;
    target.iv_qr = null;
    target.lay_save = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    laySwitchView.setOnClickListener(null);
    laySwitchView = null;
    layWxView.setOnClickListener(null);
    layWxView = null;
    layWxQuanView.setOnClickListener(null);
    layWxQuanView = null;
    layQqView.setOnClickListener(null);
    layQqView = null;
    layQqZoneView.setOnClickListener(null);
    layQqZoneView = null;
    layWbView.setOnClickListener(null);
    layWbView = null;
    btnCancelShareView.setOnClickListener(null);
    btnCancelShareView = null;
    layKongbaiShareView.setOnClickListener(null);
    layKongbaiShareView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layoutTopView.setOnClickListener(null);
    layoutTopView = null;
    layRecreateView.setOnClickListener(null);
    layRecreateView = null;
  }
}
