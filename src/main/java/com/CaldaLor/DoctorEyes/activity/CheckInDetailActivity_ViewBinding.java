/*
 * Binds views from a layout to fields of CheckInDetailActivity, sends clicks from seven views to
 * the activity's onViewClicked method, and undoes both in unbind. The constructor finds each view
 * by resource id with ButterKnife's Utils helpers and assigns it to the matching activity field.
 * For each clickable view it also keeps its own reference, so that unbind can detach the listener.
 * The call order is: build the binding once the layout is in place, then call unbind exactly once
 * when the views are no longer needed; a second unbind throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this object and releases the bindings
 * through unbind during teardown.
 */
public class CheckInDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is also how unbind tells that
   * the bindings were already cleared.
   */
  private CheckInDetailActivity target;

  /**
   * These seven fields keep the views that carry click listeners, so unbind can remove the
   * listeners after the activity's own fields are nulled. rlAddressView and layExtendView have no
   * activity field at all, so these fields are the only references to those two views.
   */
  private View tvUpdateView;
  private View tvPayView;
  private View layMingxiView;
  private View layCbImgView;
  private View llZjtjView;
  private View rlAddressView;
  private View layExtendView;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the whole window. The
   * layout must already be in the window (for example after setContentView), or the first required
   * lookup fails.
   */
  public CheckInDetailActivity_ViewBinding(CheckInDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches for every id under source, which lets a caller bind against any inflated root. The
   * target parameter is final because each click listener below captures it.
   */
  public CheckInDetailActivity_ViewBinding(final CheckInDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable element to hold the view before it is cast, so the same object can
    // be stored for listener removal.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // requested class, and the quoted description goes into that error message. Binding stops at
    // the first failure, and fields assigned before it stay set.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.tv_zhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tv_zhenduan'", TextView.class);
    target.tvZhiliao = Utils.findRequiredViewAsType(source, R.id.tv_zhiliao, "field 'tvZhiliao'", TextView.class);
    target.tvYaofei = Utils.findRequiredViewAsType(source, R.id.tv_yaofei, "field 'tvYaofei'", TextView.class);
    target.tvKuaidifei = Utils.findRequiredViewAsType(source, R.id.tv_kuaidifei, "field 'tvKuaidifei'", TextView.class);
    target.tvDaijianfei = Utils.findRequiredViewAsType(source, R.id.tv_daijianfei, "field 'tvDaijianfei'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    // Clickable views are found and cast in two steps so the view can be kept in tvUpdateView. The
    // description names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    // ButterKnife's DebouncingOnClickListener passes a click to doClick only when no other
    // debounced click is still pending on the main thread. A quick double tap therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler here passes the clicked view, so onViewClicked can only tell the seven
        // sources apart by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.rlYizhu = Utils.findRequiredViewAsType(source, R.id.rl_yizhu, "field 'rlYizhu'", RelativeLayout.class);
    target.tvYizhu = Utils.findRequiredViewAsType(source, R.id.tv_yizhu, "field 'tvYizhu'", TextView.class);
    // Dividers are fetched with findRequiredView and no cast, because any View type meets the
    // field. Only a missing id fails here.
    target.dividerYizhu = Utils.findRequiredView(source, R.id.divider_yizhu, "field 'dividerYizhu'");
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.dividerRemark = Utils.findRequiredView(source, R.id.divider_remark, "field 'dividerRemark'");
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Same find, cast, store and listen sequence as tv_update, with the result kept in tvPayView
    // and the click routed to the same method.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    // Same debounce as the other handlers: because the check is shared, a tap here right after a
    // tap on tv_update is dropped if the first click is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_all_price_txt = Utils.findRequiredViewAsType(source, R.id.tv_all_price_txt, "field 'tv_all_price_txt'", TextView.class);
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    target.tvZhenfei = Utils.findRequiredViewAsType(source, R.id.tv_zhenfei, "field 'tvZhenfei'", TextView.class);
    target.layZhenfei = Utils.findRequiredViewAsType(source, R.id.lay_zhenfei, "field 'layZhenfei'", LinearLayout.class);
    target.tvQitafei = Utils.findRequiredViewAsType(source, R.id.tv_qitafei, "field 'tvQitafei'", TextView.class);
    target.layQitafei = Utils.findRequiredViewAsType(source, R.id.lay_qitafei, "field 'layQitafei'", LinearLayout.class);
    target.tvZhiliaofei = Utils.findRequiredViewAsType(source, R.id.tv_zhiliaofei, "field 'tvZhiliaofei'", TextView.class);
    // The field name layZheiliaofei and the id lay_zheiliaofei are spelled the same way, so
    // renaming one side alone breaks the lookup.
    target.layZheiliaofei = Utils.findRequiredViewAsType(source, R.id.lay_zheiliaofei, "field 'layZheiliaofei'", LinearLayout.class);
    target.layYaofei = Utils.findRequiredViewAsType(source, R.id.lay_yaofei, "field 'layYaofei'", LinearLayout.class);
    target.layKuaidifei = Utils.findRequiredViewAsType(source, R.id.lay_kuaidifei, "field 'layKuaidifei'", LinearLayout.class);
    target.layDaijianfei = Utils.findRequiredViewAsType(source, R.id.lay_daijianfei, "field 'layDaijianfei'", LinearLayout.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TextView.class);
    target.layZhekou = Utils.findRequiredViewAsType(source, R.id.lay_zhekou, "field 'layZhekou'", LinearLayout.class);
    target.tvYifuPrice = Utils.findRequiredViewAsType(source, R.id.tv_yifu_price, "field 'tvYifuPrice'", TextView.class);
    target.layYifu = Utils.findRequiredViewAsType(source, R.id.lay_yifu, "field 'layYifu'", LinearLayout.class);
    target.tvDaifuPrice = Utils.findRequiredViewAsType(source, R.id.tv_daifu_price, "field 'tvDaifuPrice'", TextView.class);
    target.layDaifu = Utils.findRequiredViewAsType(source, R.id.lay_daifu, "field 'layDaifu'", LinearLayout.class);
    target.tvTaocan = Utils.findRequiredViewAsType(source, R.id.tv_taocan, "field 'tvTaocan'", TextView.class);
    target.layTaocan = Utils.findRequiredViewAsType(source, R.id.lay_taocan, "field 'layTaocan'", LinearLayout.class);
    target.layAllPrice = Utils.findRequiredViewAsType(source, R.id.lay_all_price, "field 'layAllPrice'", LinearLayout.class);
    // layMingxi is both kept as a LinearLayout field and used as a click source, so the cast has
    // to succeed before the listener is attached.
    view = Utils.findRequiredView(source, R.id.lay_mingxi, "field 'layMingxi' and method 'onViewClicked'");
    target.layMingxi = Utils.castView(view, R.id.lay_mingxi, "field 'layMingxi'", LinearLayout.class);
    layMingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The type check requires a RecyclerView at these ids. A layout that places another list
    // widget here fails at bind time, not later at use.
    target.listViewChufangZy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_zy, "field 'listViewChufangZy'", RecyclerView.class);
    target.listViewChufangXy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_xy, "field 'listViewChufangXy'", RecyclerView.class);
    // layCbImg must be a RelativeLayout for the cast to succeed, and its clicks go to the same
    // shared handler.
    view = Utils.findRequiredView(source, R.id.lay_cb_img, "field 'layCbImg' and method 'onViewClicked'");
    target.layCbImg = Utils.castView(view, R.id.lay_cb_img, "field 'layCbImg'", RelativeLayout.class);
    layCbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llZjtj follows the same pattern: the raw view is kept in llZjtjView for later listener
    // removal.
    view = Utils.findRequiredView(source, R.id.ll_zjtj, "field 'llZjtj' and method 'onViewClicked'");
    target.llZjtj = Utils.castView(view, R.id.ll_zjtj, "field 'llZjtj'", LinearLayout.class);
    llZjtjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
    target.tvYisfwf = Utils.findRequiredViewAsType(source, R.id.tv_yisfwf, "field 'tvYisfwf'", TextView.class);
    target.layYisfwf = Utils.findRequiredViewAsType(source, R.id.lay_yisfwf, "field 'layYisfwf'", LinearLayout.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_guominshi = Utils.findRequiredViewAsType(source, R.id.tv_guominshi, "field 'tv_guominshi'", TextView.class);
    target.tv_xianbingshi = Utils.findRequiredViewAsType(source, R.id.tv_xianbingshi, "field 'tv_xianbingshi'", TextView.class);
    target.tv_jiwangshi = Utils.findRequiredViewAsType(source, R.id.tv_jiwangshi, "field 'tv_jiwangshi'", TextView.class);
    target.tv_gerenshi = Utils.findRequiredViewAsType(source, R.id.tv_gerenshi, "field 'tv_gerenshi'", TextView.class);
    target.tv_tigejiancha = Utils.findRequiredViewAsType(source, R.id.tv_tigejiancha, "field 'tv_tigejiancha'", TextView.class);
    target.tv_shezhen = Utils.findRequiredViewAsType(source, R.id.tv_shezhen, "field 'tv_shezhen'", TextView.class);
    target.tv_maizhen = Utils.findRequiredViewAsType(source, R.id.tv_maizhen, "field 'tv_maizhen'", TextView.class);
    target.tv_bian_zheng = Utils.findRequiredViewAsType(source, R.id.tv_bian_zheng, "field 'tv_bian_zheng'", TextView.class);
    target.tv_zhi_fa = Utils.findRequiredViewAsType(source, R.id.tv_zhi_fa, "field 'tv_zhi_fa'", TextView.class);
    target.tv_chuzhenzhenduan = Utils.findRequiredViewAsType(source, R.id.tv_chuzhenzhenduan, "field 'tv_chuzhenzhenduan'", TextView.class);
    target.tv_zhuan_gui = Utils.findRequiredViewAsType(source, R.id.tv_zhuan_gui, "field 'tv_zhuan_gui'", TextView.class);
    // iv_extend is bound only as a field; the click target that goes with it is the separate
    // lay_extend view bound at the end of this constructor.
    target.iv_extend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'iv_extend'", ImageView.class);
    target.ll_case = Utils.findRequiredViewAsType(source, R.id.ll_case, "field 'll_case'", LinearLayout.class);
    target.listViewFujian = Utils.findRequiredViewAsType(source, R.id.list_view_fujian, "field 'listViewFujian'", RecyclerView.class);
    target.rl_not_prescribe_reason = Utils.findRequiredViewAsType(source, R.id.rl_not_prescribe_reason, "field 'rl_not_prescribe_reason'", RelativeLayout.class);
    target.tv_not_prescribe_reason = Utils.findRequiredViewAsType(source, R.id.tv_not_prescribe_reason, "field 'tv_not_prescribe_reason'", TextView.class);
    // Bound as a plain View like the other dividers, so only its presence is checked.
    target.divider_not_prescribe_reason = Utils.findRequiredView(source, R.id.divider_not_prescribe_reason, "field 'divider_not_prescribe_reason'");
    target.tvJzs = Utils.findRequiredViewAsType(source, R.id.tv_jzs, "field 'tvJzs'", TextView.class);
    target.layJzs = Utils.findRequiredViewAsType(source, R.id.lay_jzs, "field 'layJzs'", LinearLayout.class);
    target.tvZhenduanZy = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan_zy, "field 'tvZhenduanZy'", TextView.class);
    target.layZyzd = Utils.findRequiredViewAsType(source, R.id.lay_zyzd, "field 'layZyzd'", LinearLayout.class);
    target.layZhusu = Utils.findRequiredViewAsType(source, R.id.lay_zhusu, "field 'layZhusu'", LinearLayout.class);
    target.layXbs = Utils.findRequiredViewAsType(source, R.id.lay_xbs, "field 'layXbs'", LinearLayout.class);
    target.tvKxz = Utils.findRequiredViewAsType(source, R.id.tv_kxz, "field 'tvKxz'", TextView.class);
    target.layKxz = Utils.findRequiredViewAsType(source, R.id.lay_kxz, "field 'layKxz'", LinearLayout.class);
    target.layJws = Utils.findRequiredViewAsType(source, R.id.lay_jws, "field 'layJws'", LinearLayout.class);
    target.layGrs = Utils.findRequiredViewAsType(source, R.id.lay_grs, "field 'layGrs'", LinearLayout.class);
    target.tvHys = Utils.findRequiredViewAsType(source, R.id.tv_hys, "field 'tvHys'", TextView.class);
    target.layHys = Utils.findRequiredViewAsType(source, R.id.lay_hys, "field 'layHys'", LinearLayout.class);
    target.tvYjs = Utils.findRequiredViewAsType(source, R.id.tv_yjs, "field 'tvYjs'", TextView.class);
    target.layYjs = Utils.findRequiredViewAsType(source, R.id.lay_yjs, "field 'layYjs'", LinearLayout.class);
    target.layTgjc = Utils.findRequiredViewAsType(source, R.id.lay_tgjc, "field 'layTgjc'", LinearLayout.class);
    target.laySz = Utils.findRequiredViewAsType(source, R.id.lay_sz, "field 'laySz'", LinearLayout.class);
    target.layMz = Utils.findRequiredViewAsType(source, R.id.lay_mz, "field 'layMz'", LinearLayout.class);
    target.tvFzjc = Utils.findRequiredViewAsType(source, R.id.tv_fzjc, "field 'tvFzjc'", TextView.class);
    target.layFzjc = Utils.findRequiredViewAsType(source, R.id.lay_fzjc, "field 'layFzjc'", LinearLayout.class);
    target.layCzzd = Utils.findRequiredViewAsType(source, R.id.lay_czzd, "field 'layCzzd'", LinearLayout.class);
    target.layBianZheng = Utils.findRequiredViewAsType(source, R.id.lay_bian_zheng, "field 'layBianZheng'", LinearLayout.class);
    target.layZhiFa = Utils.findRequiredViewAsType(source, R.id.lay_zhi_fa, "field 'layZhiFa'", LinearLayout.class);
    target.layZhuanGui = Utils.findRequiredViewAsType(source, R.id.lay_zhuan_gui, "field 'layZhuanGui'", LinearLayout.class);
    // tv_lx and tv_ms1 through tv_ms5 must be EditText (or a subclass) in the layout. A plain
    // TextView at these ids fails the cast even though the field names start with tv.
    target.tvLx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tvLx'", EditText.class);
    target.layLx = Utils.findRequiredViewAsType(source, R.id.lay_lx, "field 'layLx'", LinearLayout.class);
    target.tvMs1 = Utils.findRequiredViewAsType(source, R.id.tv_ms1, "field 'tvMs1'", EditText.class);
    target.layMs1 = Utils.findRequiredViewAsType(source, R.id.lay_ms1, "field 'layMs1'", LinearLayout.class);
    target.tvMs2 = Utils.findRequiredViewAsType(source, R.id.tv_ms2, "field 'tvMs2'", EditText.class);
    target.layMs2 = Utils.findRequiredViewAsType(source, R.id.lay_ms2, "field 'layMs2'", LinearLayout.class);
    target.tvMs3 = Utils.findRequiredViewAsType(source, R.id.tv_ms3, "field 'tvMs3'", EditText.class);
    target.layMs3 = Utils.findRequiredViewAsType(source, R.id.lay_ms3, "field 'layMs3'", LinearLayout.class);
    target.tvMs4 = Utils.findRequiredViewAsType(source, R.id.tv_ms4, "field 'tvMs4'", EditText.class);
    target.layMs4 = Utils.findRequiredViewAsType(source, R.id.lay_ms4, "field 'layMs4'", LinearLayout.class);
    target.tvMs5 = Utils.findRequiredViewAsType(source, R.id.tv_ms5, "field 'tvMs5'", EditText.class);
    target.layMs5 = Utils.findRequiredViewAsType(source, R.id.lay_ms5, "field 'layMs5'", LinearLayout.class);
    target.layGms = Utils.findRequiredViewAsType(source, R.id.lay_gms, "field 'layGms'", LinearLayout.class);
    target.layFujian = Utils.findRequiredViewAsType(source, R.id.lay_fujian, "field 'layFujian'", LinearLayout.class);
    // This view gets only a click listener and no activity field, so the description names only
    // the method. rlAddressView is the sole handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    rlAddressView = view;
    // Once the listener is attached, the view holds the listener and the listener holds the
    // captured activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like rl_address, lay_extend is bound only for its clicks, and the reference stays in
    // layExtendView.
    view = Utils.findRequiredView(source, R.id.lay_extend, "method 'onViewClicked'");
    layExtendView = view;
    // Last of the seven listeners; clicks from here also reach onViewClicked with this view as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // null the activity's fields.
    CheckInDetailActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of quietly doing nothing. The state
    // is also cleared on the next line before any other work, so a failure further down still
    // counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree. After unbind, activity
    // code that reads these fields gets null, so it must not touch them after teardown.
    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvTel = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.tv_zhenduan = null;
    target.tvZhiliao = null;
    target.tvYaofei = null;
    target.tvKuaidifei = null;
    target.tvDaijianfei = null;
    target.tvAllPrice = null;
    target.tvUpdate = null;
    target.rlYizhu = null;
    target.tvYizhu = null;
    target.dividerYizhu = null;
    target.rlRemark = null;
    target.tvRemark = null;
    target.dividerRemark = null;
    target.tv_address = null;
    target.tv_pay = null;
    target.tv_all_price_txt = null;
    target.ll_btns = null;
    target.tvZhenfei = null;
    target.layZhenfei = null;
    target.tvQitafei = null;
    target.layQitafei = null;
    target.tvZhiliaofei = null;
    target.layZheiliaofei = null;
    target.layYaofei = null;
    target.layKuaidifei = null;
    target.layDaijianfei = null;
    target.tvZhekou = null;
    target.layZhekou = null;
    target.tvYifuPrice = null;
    target.layYifu = null;
    target.tvDaifuPrice = null;
    target.layDaifu = null;
    target.tvTaocan = null;
    target.layTaocan = null;
    target.layAllPrice = null;
    // Clearing layMingxi here does not remove its listener. That only happens through
    // layMingxiView below, which still holds the same view.
    target.layMingxi = null;
    target.listViewChufangZy = null;
    target.listViewChufangXy = null;
    target.layCbImg = null;
    target.llZjtj = null;
    target.ivAddress = null;
    target.tvRefundStatus = null;
    target.tvYisfwf = null;
    target.layYisfwf = null;
    target.tv_zhusu = null;
    target.tv_guominshi = null;
    target.tv_xianbingshi = null;
    target.tv_jiwangshi = null;
    target.tv_gerenshi = null;
    target.tv_tigejiancha = null;
    target.tv_shezhen = null;
    target.tv_maizhen = null;
    target.tv_bian_zheng = null;
    target.tv_zhi_fa = null;
    target.tv_chuzhenzhenduan = null;
    target.tv_zhuan_gui = null;
    target.iv_extend = null;
    target.ll_case = null;
    target.listViewFujian = null;
    target.rl_not_prescribe_reason = null;
    target.tv_not_prescribe_reason = null;
    target.divider_not_prescribe_reason = null;
    target.tvJzs = null;
    target.layJzs = null;
    target.tvZhenduanZy = null;
    target.layZyzd = null;
    target.layZhusu = null;
    target.layXbs = null;
    target.tvKxz = null;
    target.layKxz = null;
    target.layJws = null;
    target.layGrs = null;
    target.tvHys = null;
    target.layHys = null;
    target.tvYjs = null;
    target.layYjs = null;
    target.layTgjc = null;
    target.laySz = null;
    target.layMz = null;
    target.tvFzjc = null;
    target.layFzjc = null;
    target.layCzzd = null;
    target.layBianZheng = null;
    target.layZhiFa = null;
    target.layZhuanGui = null;
    target.tvLx = null;
    target.layLx = null;
    target.tvMs1 = null;
    target.layMs1 = null;
    target.tvMs2 = null;
    target.layMs2 = null;
    target.tvMs3 = null;
    target.layMs3 = null;
    target.tvMs4 = null;
    target.layMs4 = null;
    target.tvMs5 = null;
    target.layMs5 = null;
    target.layGms = null;
    // This is the last activity field; every field assigned in the constructor is cleared above,
    // in the same order.
    target.layFujian = null;

    // Each listener captured target, so removing it breaks the chain from view to listener to
    // activity. Nulling the stored view then drops this binding's own reference to it.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    layMingxiView.setOnClickListener(null);
    layMingxiView = null;
    layCbImgView.setOnClickListener(null);
    layCbImgView = null;
    llZjtjView.setOnClickListener(null);
    llZjtjView = null;
    // rlAddressView and layExtendView hold the only references this code has to those two views,
    // so their listeners can be removed only here.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    // Clears the last stored click view. With target already null, this binding holds no
    // references to the activity or its views.
    layExtendView.setOnClickListener(null);
    layExtendView = null;
  }
}
