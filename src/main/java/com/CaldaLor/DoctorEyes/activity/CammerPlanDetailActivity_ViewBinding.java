/*
 * Wires CammerPlanDetailActivity to its layout with ButterKnife. The constructor looks up each
 * view by resource id, casts it to the declared type and stores it in the matching activity field.
 * Five of those views also get a debounced click listener that forwards to the activity's
 * onViewClicked. The five clickable views are kept in this object's own fields so unbind can later
 * detach their listeners. Binding must happen after the activity's content view is set, and unbind
 * may run only once; after it, all the activity's bound fields are null.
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

public class CammerPlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this back to null and treats a null here as
   * proof that the bindings were already cleared.
   */
  private CammerPlanDetailActivity target;

  /**
   * This field and the four View fields below are held only so unbind can remove the click
   * listeners. The activity keeps the same views in its own fields, cast to their concrete types.
   */
  private View tvPayView;

  private View tvUpdateView;

  private View layMingxiView;

  private View rlAddressView;

  private View layCbImgView;

  /**
   * Searches the whole window's decor view. If this runs before setContentView, the required
   * lookups find nothing and throw.
   */
  public CammerPlanDetailActivity_ViewBinding(CammerPlanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. findRequiredViewAsType and castView throw
   * IllegalStateException naming the quoted field when an id is absent or the view has another
   * class. The layout must therefore contain every id listed here, or binding stops at the first
   * failure and later fields stay unset.
   */
  public CammerPlanDetailActivity_ViewBinding(final CammerPlanDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It holds the uncast view long enough to store it, cast it
    // for the activity field and attach its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCallUs = Utils.findRequiredViewAsType(source, R.id.tv_call_us, "field 'tvCallUs'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tvZnfz = Utils.findRequiredViewAsType(source, R.id.tv_znfz, "field 'tvZnfz'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
    target.tvZhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tvZhenduan'", TextView.class);
    target.tvYizhu = Utils.findRequiredViewAsType(source, R.id.tv_yizhu, "field 'tvYizhu'", TextView.class);
    target.tvYaofei = Utils.findRequiredViewAsType(source, R.id.tv_yaofei, "field 'tvYaofei'", TextView.class);
    target.tvKuaidifei = Utils.findRequiredViewAsType(source, R.id.tv_kuaidifei, "field 'tvKuaidifei'", TextView.class);
    target.tvDaijianfei = Utils.findRequiredViewAsType(source, R.id.tv_daijianfei, "field 'tvDaijianfei'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    // For a clickable view the raw view is fetched first and cast afterwards. Its description
    // names both the field and the method, so a missing id reports both bindings.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener drops further taps until the re-enable it posts to the main thread
    // has run. It passes the tapped view, so the one onViewClicked handler can tell the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured here. The view therefore keeps a
        // reference to the activity until unbind removes this listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underscore-style field names are bound exactly as the activity declares them; the quoted
    // description must match for error messages only, not for lookup.
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv_line_1 = Utils.findRequiredViewAsType(source, R.id.iv_line_1, "field 'iv_line_1'", ImageView.class);
    target.iv_line_2 = Utils.findRequiredViewAsType(source, R.id.iv_line_2, "field 'iv_line_2'", ImageView.class);
    target.iv_line_3 = Utils.findRequiredViewAsType(source, R.id.iv_line_3, "field 'iv_line_3'", ImageView.class);
    target.ll_main_view = Utils.findRequiredViewAsType(source, R.id.ll_main_view, "field 'll_main_view'", LinearLayout.class);
    target.tv_all_price_txt = Utils.findRequiredViewAsType(source, R.id.tv_all_price_txt, "field 'tv_all_price_txt'", TextView.class);
    target.tvZhenfei = Utils.findRequiredViewAsType(source, R.id.tv_zhenfei, "field 'tvZhenfei'", TextView.class);
    target.layZhenfei = Utils.findRequiredViewAsType(source, R.id.lay_zhenfei, "field 'layZhenfei'", LinearLayout.class);
    target.tvQitafei = Utils.findRequiredViewAsType(source, R.id.tv_qitafei, "field 'tvQitafei'", TextView.class);
    target.layQitafei = Utils.findRequiredViewAsType(source, R.id.lay_qitafei, "field 'layQitafei'", LinearLayout.class);
    target.tvZhiliaofei = Utils.findRequiredViewAsType(source, R.id.tv_zhiliaofei, "field 'tvZhiliaofei'", TextView.class);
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
    // This row is the third view routed to onViewClicked, after the pay and update buttons.
    view = Utils.findRequiredView(source, R.id.lay_mingxi, "field 'layMingxi' and method 'onViewClicked'");
    target.layMingxi = Utils.castView(view, R.id.lay_mingxi, "field 'layMingxi'", LinearLayout.class);
    layMingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgJixing1 = Utils.findRequiredViewAsType(source, R.id.img_jixing1, "field 'imgJixing1'", ImageView.class);
    target.tvNation1 = Utils.findRequiredViewAsType(source, R.id.tv_nation1, "field 'tvNation1'", TextView.class);
    target.layJixingYf = Utils.findRequiredViewAsType(source, R.id.lay_jixing_yf, "field 'layJixingYf'", LinearLayout.class);
    // Both lists are bound only as RecyclerView references. No adapter or layout manager is
    // attached here, so the activity must set those before anything shows.
    target.listViewChufangZy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_zy, "field 'listViewChufangZy'", RecyclerView.class);
    target.listViewChufangXy = Utils.findRequiredViewAsType(source, R.id.list_view_chufang_xy, "field 'listViewChufangXy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lay_ysfwfei = Utils.findRequiredViewAsType(source, R.id.lay_ysfwfei, "field 'lay_ysfwfei'", LinearLayout.class);
    target.tvYsfwfei = Utils.findRequiredViewAsType(source, R.id.tv_ysfwfei, "field 'tvYsfwfei'", TextView.class);
    // This is the fifth and last clickable view. It is cast to RelativeLayout, so the layout
    // element for this id must be that class or a subclass.
    view = Utils.findRequiredView(source, R.id.lay_cb_img, "field 'layCbImg' and method 'onViewClicked'");
    target.layCbImg = Utils.castView(view, R.id.lay_cb_img, "field 'layCbImg'", RelativeLayout.class);
    layCbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call sees null and throws
    // instead of running on an already-unbound activity.
    CammerPlanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's view references be released after unbind. Activity
    // code that uses these fields afterwards gets a NullPointerException.
    target.tvTitle = null;
    target.tvCallUs = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvTel = null;
    target.tvStatus = null;
    target.tvOrderId = null;
    target.tvTimes = null;
    target.rlMain = null;
    target.tvAddress = null;
    target.ivAddress = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvZnfz = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.tvZhenduan = null;
    target.tvYizhu = null;
    target.tvYaofei = null;
    target.tvKuaidifei = null;
    target.tvDaijianfei = null;
    target.tvAllPrice = null;
    target.tvPay = null;
    target.tvUpdate = null;
    target.ll_btns = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv_line_1 = null;
    target.iv_line_2 = null;
    target.iv_line_3 = null;
    target.ll_main_view = null;
    target.tv_all_price_txt = null;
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
    target.layMingxi = null;
    target.imgJixing1 = null;
    target.tvNation1 = null;
    target.layJixingYf = null;
    target.listViewChufangZy = null;
    target.listViewChufangXy = null;
    target.rlAddress = null;
    target.lay_ysfwfei = null;
    target.tvYsfwfei = null;
    target.layCbImg = null;

    // The listeners are removed because each one captures the activity. Each view reference is
    // then dropped from this binding.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    layMingxiView.setOnClickListener(null);
    layMingxiView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    layCbImgView.setOnClickListener(null);
    layCbImgView = null;
  }
}
