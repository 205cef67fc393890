/*
 * Wires each view field of a FastDiagnosisActivityMoreSan.ChuFangHolder to a child of a row view,
 * looked up by resource ID, and releases those references on unbind. The constructor searches
 * under source for every ID and assigns the result to the holder. It fails fast with an
 * IllegalStateException if an ID is absent or the view is not of the expected class. unbind then
 * nulls the same fields. One binding object serves one holder: construction comes first, and
 * unbind may run only once.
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
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * The field list here and the list in unbind must stay in step with the holder's fields and with
 * the IDs present in the row layout.
 */
public class FastDiagnosisActivityMoreSan$ChuFangHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the binding as released.
   */
  private FastDiagnosisActivityMoreSan.ChuFangHolder target;

  /**
   * source must be the inflated row root that contains every ID below. A missing ID or a view of
   * another class aborts construction, so no field is ever left null for later code to trip over.
   */
  public FastDiagnosisActivityMoreSan$ChuFangHolder_ViewBinding(
      FastDiagnosisActivityMoreSan.ChuFangHolder target, View source) {
    // Stored before the lookups. If one lookup throws, no binding object is returned, and the
    // holder keeps only the fields assigned up to that point.
    this.target = target;

    // The string argument only labels the field in the exception message, for example "field
    // 'tvNo'", so it should be renamed together with the field.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", LinearLayout.class);
    target.imgJixing = Utils.findRequiredViewAsType(source, R.id.img_jixing, "field 'imgJixing'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvGoChange = Utils.findRequiredViewAsType(source, R.id.tv_go_change, "field 'tvGoChange'", TextView.class);
    target.rvMedicinal = Utils.findRequiredViewAsType(source, R.id.rv_medicinal, "field 'rvMedicinal'", RecyclerView.class);
    // The class argument is both the type check and the cast target. rl_bjyc must be an
    // RCRelativeLayout in the layout, not a plain RelativeLayout, or this line throws.
    target.rlBjyc = Utils.findRequiredViewAsType(source, R.id.rl_bjyc, "field 'rlBjyc'", RCRelativeLayout.class);
    target.etQty = Utils.findRequiredViewAsType(source, R.id.et_qty, "field 'etQty'", EditText.class);
    target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
    target.etQtyUsage = Utils.findRequiredViewAsType(source, R.id.et_qty_usage, "field 'etQtyUsage'", EditText.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.etTakeMedsPoint = Utils.findRequiredViewAsType(source, R.id.et_take_meds_point, "field 'etTakeMedsPoint'", EditText.class);
    target.tvNeedDecoction = Utils.findRequiredViewAsType(source, R.id.tv_need_decoction, "field 'tvNeedDecoction'", TextView.class);
    target.layDaijian = Utils.findRequiredViewAsType(source, R.id.lay_daijian, "field 'layDaijian'", LinearLayout.class);
    target.etDaishu = Utils.findRequiredViewAsType(source, R.id.et_daishu, "field 'etDaishu'", EditText.class);
    target.llDaishu = Utils.findRequiredViewAsType(source, R.id.ll_daishu, "field 'llDaishu'", LinearLayout.class);
    target.etMjql = Utils.findRequiredViewAsType(source, R.id.et_mjql, "field 'etMjql'", EditText.class);
    // llNeedFalse and llNeedTrue are both bound unconditionally and no visibility is touched here.
    // Every such container ID must therefore exist in the layout even when it is meant to be
    // hidden.
    target.llNeedFalse = Utils.findRequiredViewAsType(source, R.id.ll_need_false, "field 'llNeedFalse'", LinearLayout.class);
    target.etBagQty = Utils.findRequiredViewAsType(source, R.id.et_bag_qty, "field 'etBagQty'", EditText.class);
    target.tvMiliter = Utils.findRequiredViewAsType(source, R.id.tv_militer, "field 'tvMiliter'", TextView.class);
    target.llNjj = Utils.findRequiredViewAsType(source, R.id.ll_njj, "field 'llNjj'", LinearLayout.class);
    target.etBagQty_njj = Utils.findRequiredViewAsType(source, R.id.et_bag_qty_njj, "field 'etBagQty_njj'", EditText.class);
    target.tvMiliter_njj = Utils.findRequiredViewAsType(source, R.id.tv_militer_njj, "field 'tvMiliter_njj'", TextView.class);
    target.llNeedTrue = Utils.findRequiredViewAsType(source, R.id.ll_need_true, "field 'llNeedTrue'", LinearLayout.class);
    target.layZhongyao = Utils.findRequiredViewAsType(source, R.id.lay_zhongyao, "field 'layZhongyao'", LinearLayout.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.lay_new_mb = Utils.findRequiredViewAsType(source, R.id.lay_new_mb, "field 'lay_new_mb'", LinearLayout.class);
    target.rl_fangan = Utils.findRequiredViewAsType(source, R.id.rl_fangan, "field 'rl_fangan'", RCRelativeLayout.class);
    target.fan_name = Utils.findRequiredViewAsType(source, R.id.fan_name, "field 'fan_name'", TextView.class);
    target.fan_usage = Utils.findRequiredViewAsType(source, R.id.fan_usage, "field 'fan_usage'", TextView.class);
    target.lay_yc_mx = Utils.findRequiredViewAsType(source, R.id.lay_yc_mx, "field 'lay_yc_mx'", LinearLayout.class);
    target.lay_post_type = Utils.findRequiredViewAsType(source, R.id.lay_post_type, "field 'lay_post_type'", LinearLayout.class);
    target.lay_zjs_spinner = Utils.findRequiredViewAsType(source, R.id.lay_zjs_spinner, "field 'lay_zjs_spinner'", LinearLayout.class);
    target.lay_zjs_edit = Utils.findRequiredViewAsType(source, R.id.lay_zjs_edit, "field 'lay_zjs_edit'", LinearLayout.class);
    // The lookup requires only a TextView, so any TextView subclass placed at spinner_qty
    // satisfies it.
    target.spinner_qty = Utils.findRequiredViewAsType(source, R.id.spinner_qty, "field 'spinner_qty'", TextView.class);
    target.img_right_2 = Utils.findRequiredViewAsType(source, R.id.img_right_2, "field 'img_right_2'", ImageView.class);
    target.img_right_1 = Utils.findRequiredViewAsType(source, R.id.img_right_1, "field 'img_right_1'", ImageView.class);
    target.lay_phartent = Utils.findRequiredViewAsType(source, R.id.lay_phartent, "field 'lay_phartent'", RelativeLayout.class);
    target.lay_reject = Utils.findRequiredViewAsType(source, R.id.lay_reject, "field 'lay_reject'", RelativeLayout.class);
    target.text_reject_time = Utils.findRequiredViewAsType(source, R.id.text_reject_time, "field 'text_reject_time'", TextView.class);
    target.text_reject_content = Utils.findRequiredViewAsType(source, R.id.text_reject_content, "field 'text_reject_content'", TextView.class);
    target.ll_zhi_wan = Utils.findRequiredViewAsType(source, R.id.ll_zhi_wan, "field 'll_zhi_wan'", LinearLayout.class);
    target.et_wan_qty = Utils.findRequiredViewAsType(source, R.id.et_wan_qty, "field 'et_wan_qty'", EditText.class);
    target.tv_wan_single_qty = Utils.findRequiredViewAsType(source, R.id.tv_wan_single_qty, "field 'tv_wan_single_qty'", TextView.class);
    target.tv_xdf_name = Utils.findRequiredViewAsType(source, R.id.tv_xdf_name, "field 'tv_xdf_name'", TextView.class);
    target.ll_da_fen = Utils.findRequiredViewAsType(source, R.id.ll_da_fen, "field 'll_da_fen'", LinearLayout.class);
    target.et_fen_qty = Utils.findRequiredViewAsType(source, R.id.et_fen_qty, "field 'et_fen_qty'", EditText.class);
    // The view with ID tv_all must be an EditText, since that is the type checked and cast here.
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", EditText.class);
    target.img_wan_js_tip = Utils.findRequiredViewAsType(source, R.id.img_wan_js_tip, "field 'img_wan_js_tip'", ImageView.class);
    target.img_df_js_tip = Utils.findRequiredViewAsType(source, R.id.img_df_js_tip, "field 'img_df_js_tip'", ImageView.class);
  }

  @Override
  public void unbind() {
    FastDiagnosisActivityMoreSan.ChuFangHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is what the rest of the method
    // uses to reach the holder.
    this.target = null;

    // Order does not matter here, only completeness: a field assigned in the constructor but left
    // out below would keep its view reachable through the holder.
    target.tvNo = null;
    target.tvDel = null;
    target.imgJixing = null;
    target.tvNation = null;
    target.tvGoChange = null;
    target.rvMedicinal = null;
    target.rlBjyc = null;
    target.etQty = null;
    target.tvUsage = null;
    target.etQtyUsage = null;
    target.tvFrequency = null;
    target.etTakeMedsPoint = null;
    target.tvNeedDecoction = null;
    target.layDaijian = null;
    target.etDaishu = null;
    target.llDaishu = null;
    target.etMjql = null;
    target.llNeedFalse = null;
    target.etBagQty = null;
    target.tvMiliter = null;
    target.llNjj = null;
    target.etBagQty_njj = null;
    target.tvMiliter_njj = null;
    target.llNeedTrue = null;
    target.layZhongyao = null;
    target.tvPostType = null;
    target.img_right = null;
    target.lay_new_mb = null;
    target.rl_fangan = null;
    target.fan_name = null;
    target.fan_usage = null;
    target.lay_yc_mx = null;
    target.lay_post_type = null;
    target.lay_zjs_spinner = null;
    target.lay_zjs_edit = null;
    target.spinner_qty = null;
    target.img_right_2 = null;
    target.img_right_1 = null;
    target.lay_phartent = null;
    target.lay_reject = null;
    target.text_reject_time = null;
    target.text_reject_content = null;
    target.ll_zhi_wan = null;
    target.et_wan_qty = null;
    target.tv_wan_single_qty = null;
    target.tv_xdf_name = null;
    target.ll_da_fen = null;
    target.et_fen_qty = null;
    target.tv_all = null;
    target.img_wan_js_tip = null;
    target.img_df_js_tip = null;
  }
}
