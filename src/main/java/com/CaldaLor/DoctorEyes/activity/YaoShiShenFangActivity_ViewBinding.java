/*
 * Connects the views of a YaoShiShenFangActivity layout to the activity's fields and click
 * handler, and can later undo that link. A constructor looks up every view by resource id under a
 * root view and stores each one in a matching field of the activity. It also attaches a debouncing
 * click listener to seven views, and all seven forward to the activity's single
 * onViewClicked(View). The same seven views are kept in this object's own fields, because unbind()
 * needs them to detach those listeners after it has nulled every activity field. Construction has
 * to happen after the layout is in place, and unbind() may run at most once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Holds the activity it filled in plus the clickable views, so the binding can be reversed later;
 * one instance serves one binding and is unusable after unbind().
 */
public class YaoShiShenFangActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here is how a second unbind() call is
   * detected.
   */
  private YaoShiShenFangActivity target;

  /**
   * Each of these seven View fields keeps a view that got a click listener. The activity's own
   * field for it is nulled first during unbind(), and bt_cancel and bt_confirm have no activity
   * field at all.
   */
  private View layAddZdView;

  private View btnPassView;

  private View btnNotView;

  private View btnSignView;

  private View layChatRecordView;

  private View btCancelView;

  private View btConfirmView;

  /**
   * Uses the activity window's decor view as the search root, so every id below is looked up
   * across the whole window content; the layout must already be set, or the required lookups fail.
   */
  public YaoShiShenFangActivity_ViewBinding(YaoShiShenFangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No statement here depends on another: each looks up one id under source on its own. Bindings
   * can be reordered, added or removed as the layout changes, as long as unbind() nulls and
   * detaches the same set.
   */
  public YaoShiShenFangActivity_ViewBinding(final YaoShiShenFangActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the raw view of each id that also gets a click listener, before
    // it is cast and stored.
    View view;
    // Each lookup is required: if source has no view with this id, the library raises an error
    // whose message quotes the description string, so a layout missing any of these ids stops the
    // whole binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.textChoosedZd = Utils.findRequiredViewAsType(source, R.id.text_choosed_zd, "field 'textChoosedZd'", TextView.class);
    // For clickable views the view is fetched untyped first, so the same instance can be cast into
    // the activity field, remembered here for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.lay_add_zd, "field 'layAddZd' and method 'onViewClicked'");
    // castView checks the type of a view already found, so a layout change that turns this id into
    // another widget class makes binding fail here rather than at first use.
    target.layAddZd = Utils.castView(view, R.id.lay_add_zd, "field 'layAddZd'", RelativeLayout.class);
    layAddZdView = view;
    // The debouncing listener disables clicks when one is handled and re-enables them by posting
    // to the main thread, so a second tap arriving before that re-enable is ignored and a rapid
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same handler with the clicked view, so onViewClicked must
        // tell the sources apart from v alone, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.imgYycf = Utils.findRequiredViewAsType(source, R.id.img_yycf, "field 'imgYycf'", ImageView.class);
    target.textYycf = Utils.findRequiredViewAsType(source, R.id.text_yycf, "field 'textYycf'", TextView.class);
    target.layYycf = Utils.findRequiredViewAsType(source, R.id.lay_yycf, "field 'layYycf'", LinearLayout.class);
    target.imgJcjybg = Utils.findRequiredViewAsType(source, R.id.img_jcjybg, "field 'imgJcjybg'", ImageView.class);
    target.textJcjybg = Utils.findRequiredViewAsType(source, R.id.text_jcjybg, "field 'textJcjybg'", TextView.class);
    target.layJcjybg = Utils.findRequiredViewAsType(source, R.id.lay_jcjybg, "field 'layJcjybg'", LinearLayout.class);
    // tvSign is only displayed here; the clickable signing control is btn_sign, which is bound
    // further down with a listener.
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlMed = Utils.findRequiredViewAsType(source, R.id.rl_med, "field 'rlMed'", RecyclerView.class);
    target.layZhongyao = Utils.findRequiredViewAsType(source, R.id.lay_zhongyao, "field 'layZhongyao'", LinearLayout.class);
    target.rlXy = Utils.findRequiredViewAsType(source, R.id.rl_xy, "field 'rlXy'", RecyclerView.class);
    target.layXiyao = Utils.findRequiredViewAsType(source, R.id.lay_xiyao, "field 'layXiyao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = Utils.castView(view, R.id.btn_pass, "field 'btnPass'", Button.class);
    btnPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not, "field 'btnNot' and method 'onViewClicked'");
    target.btnNot = Utils.castView(view, R.id.btn_not, "field 'btnNot'", Button.class);
    btnNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editShuoming = Utils.findRequiredViewAsType(source, R.id.edit_shuoming, "field 'editShuoming'", EditText.class);
    target.layBohui = Utils.findRequiredViewAsType(source, R.id.lay_bohui, "field 'layBohui'", LinearLayout.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkbox3'", CheckBox.class);
    target.textNo = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'textNo'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.imgYycf2 = Utils.findRequiredViewAsType(source, R.id.img_yycf_2, "field 'imgYycf2'", ImageView.class);
    target.imgJcjybg2 = Utils.findRequiredViewAsType(source, R.id.img_jcjybg_2, "field 'imgJcjybg2'", ImageView.class);
    target.textZhusu = Utils.findRequiredViewAsType(source, R.id.text_zhusu, "field 'textZhusu'", TextView.class);
    target.layBtn = Utils.findRequiredViewAsType(source, R.id.lay_btn, "field 'layBtn'", LinearLayout.class);
    target.layReson = Utils.findRequiredViewAsType(source, R.id.lay_reson, "field 'layReson'", LinearLayout.class);
    target.textReson = Utils.findRequiredViewAsType(source, R.id.text_reson, "field 'textReson'", TextView.class);
    target.layZhusu = Utils.findRequiredViewAsType(source, R.id.lay_zhusu, "field 'layZhusu'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.imgSign1 = Utils.findRequiredViewAsType(source, R.id.img_sign1, "field 'imgSign1'", ImageView.class);
    target.imgSign2 = Utils.findRequiredViewAsType(source, R.id.img_sign2, "field 'imgSign2'", ImageView.class);
    target.imgSign3 = Utils.findRequiredViewAsType(source, R.id.img_sign3, "field 'imgSign3'", ImageView.class);
    target.imgSign4 = Utils.findRequiredViewAsType(source, R.id.img_sign4, "field 'imgSign4'", ImageView.class);
    target.ivHeadTitle = Utils.findRequiredViewAsType(source, R.id.iv_head_title, "field 'ivHeadTitle'", CircleImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvUsernameTitle = Utils.findRequiredViewAsType(source, R.id.tv_username_title, "field 'tvUsernameTitle'", TextView.class);
    target.layUserTitle = Utils.findRequiredViewAsType(source, R.id.lay_user_title, "field 'layUserTitle'", LinearLayout.class);
    target.tvSignName1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_1, "field 'tvSignName1'", TextView.class);
    // Field names mix two spellings, such as tvSignName1 beside tv_sign_value_1; each is used
    // exactly as the activity declares it, so renaming a field there means renaming it here and in
    // unbind() too.
    target.tv_sign_value_1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_1, "field 'tv_sign_value_1'", TextView.class);
    target.laySignPic1 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_1, "field 'laySignPic1'", LinearLayout.class);
    target.tvSignName2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_2, "field 'tvSignName2'", TextView.class);
    target.tv_sign_value_2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_2, "field 'tv_sign_value_2'", TextView.class);
    target.laySignPic2 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_2, "field 'laySignPic2'", LinearLayout.class);
    target.tvSignName3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_3, "field 'tvSignName3'", TextView.class);
    target.tv_sign_value_3 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_3, "field 'tv_sign_value_3'", TextView.class);
    target.laySignPic3 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_3, "field 'laySignPic3'", LinearLayout.class);
    target.tvSignName4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_4, "field 'tvSignName4'", TextView.class);
    target.tv_sign_value_4 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_4, "field 'tv_sign_value_4'", TextView.class);
    target.laySignPic4 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_4, "field 'laySignPic4'", LinearLayout.class);
    target.tvSignName5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_name_5, "field 'tvSignName5'", TextView.class);
    target.tv_sign_value_5 = Utils.findRequiredViewAsType(source, R.id.tv_sign_value_5, "field 'tv_sign_value_5'", TextView.class);
    target.imgSign5 = Utils.findRequiredViewAsType(source, R.id.img_sign5, "field 'imgSign5'", ImageView.class);
    target.laySignPic5 = Utils.findRequiredViewAsType(source, R.id.lay_sign_pic_5, "field 'laySignPic5'", LinearLayout.class);
    target.textJsNum = Utils.findRequiredViewAsType(source, R.id.text_js_num, "field 'textJsNum'", TextView.class);
    target.textYfContent = Utils.findRequiredViewAsType(source, R.id.text_yf_content, "field 'textYfContent'", TextView.class);
    target.textYlNum = Utils.findRequiredViewAsType(source, R.id.text_yl_num, "field 'textYlNum'", TextView.class);
    target.textPcContent = Utils.findRequiredViewAsType(source, R.id.text_pc_content, "field 'textPcContent'", TextView.class);
    target.lay_supplement = Utils.findRequiredViewAsType(source, R.id.lay_supplement, "field 'lay_supplement'", LinearLayout.class);
    target.text_supplement = Utils.findRequiredViewAsType(source, R.id.text_supplement, "field 'text_supplement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // lay_chat_record is a container rather than a button, yet it is wired the same way, so taps
    // anywhere inside it reach onViewClicked unless a clickable child consumes them first.
    view = Utils.findRequiredView(source, R.id.lay_chat_record, "field 'layChatRecord' and method 'onViewClicked'");
    target.layChatRecord = Utils.castView(view, R.id.lay_chat_record, "field 'layChatRecord'", RelativeLayout.class);
    layChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_hospital_icon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'", ImageView.class);
    target.tv_under_tenant_name = Utils.findRequiredViewAsType(source, R.id.tv_under_tenant_name, "field 'tv_under_tenant_name'", TextView.class);
    target.tv_submitter = Utils.findRequiredViewAsType(source, R.id.tv_submitter, "field 'tv_submitter'", TextView.class);
    target.lay_submitter = Utils.findRequiredViewAsType(source, R.id.lay_submitter, "field 'lay_submitter'", RelativeLayout.class);
    target.lay_gms = Utils.findRequiredViewAsType(source, R.id.lay_gms, "field 'lay_gms'", LinearLayout.class);
    target.text_gms = Utils.findRequiredViewAsType(source, R.id.text_gms, "field 'text_gms'", TextView.class);
    target.lay_xbs = Utils.findRequiredViewAsType(source, R.id.lay_xbs, "field 'lay_xbs'", LinearLayout.class);
    target.text_xbs = Utils.findRequiredViewAsType(source, R.id.text_xbs, "field 'text_xbs'", TextView.class);
    target.iv_invalid = Utils.findRequiredViewAsType(source, R.id.iv_invalid, "field 'iv_invalid'", ImageView.class);
    target.textYun = Utils.findRequiredViewAsType(source, R.id.text_yun, "field 'textYun'", TextView.class);
    target.layYun = Utils.findRequiredViewAsType(source, R.id.lay_yun, "field 'layYun'", LinearLayout.class);
    target.lay_advice = Utils.findRequiredViewAsType(source, R.id.lay_advice, "field 'lay_advice'", LinearLayout.class);
    target.text_advice = Utils.findRequiredViewAsType(source, R.id.text_advice, "field 'text_advice'", TextView.class);
    target.ll_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_fuyao_shuoming, "field 'll_fuyao_shuoming'", LinearLayout.class);
    target.tv_fuyao_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_fuyao_shuoming, "field 'tv_fuyao_shuoming'", TextView.class);
    target.ll_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.ll_jianzhu_shuoming, "field 'll_jianzhu_shuoming'", LinearLayout.class);
    target.tv_jianzhu_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_jianzhu_shuoming, "field 'tv_jianzhu_shuoming'", TextView.class);
    // bt_cancel and bt_confirm get a listener but no activity field, which is why the description
    // names only the method. Outside the view tree, the binding's own field is the only reference
    // to each of them.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor and may be called once; after it, neither this object nor the
   * activity's bound fields are usable.
   */
  @Override
  public void unbind() {
    // Copies the field to a local, so the rest of the method still reaches the activity after the
    // field is cleared two lines down.
    YaoShiShenFangActivity target = this.target;
    // A repeated call finds null and throws instead of silently doing nothing, which makes a
    // double unbind visible at its call site.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so that even if a later step throws, this binding no longer
    // points at the activity and another call fails fast.
    this.target = null;

    // After these assignments, any activity code that still reads a bound field gets null, so
    // callbacks that run after unbind() have to allow for it.
    target.tvName = null;
    target.tvAge = null;
    target.textChoosedZd = null;
    target.layAddZd = null;
    target.imgYycf = null;
    target.textYycf = null;
    target.layYycf = null;
    target.imgJcjybg = null;
    target.textJcjybg = null;
    target.layJcjybg = null;
    target.tvSign = null;
    target.rlMed = null;
    target.layZhongyao = null;
    target.rlXy = null;
    target.layXiyao = null;
    target.btnPass = null;
    target.btnNot = null;
    target.editShuoming = null;
    target.layBohui = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.textNo = null;
    target.ivSex = null;
    target.imgYycf2 = null;
    target.imgJcjybg2 = null;
    target.textZhusu = null;
    target.layBtn = null;
    target.layReson = null;
    target.textReson = null;
    target.layZhusu = null;
    target.tvStatus = null;
    target.imgSign1 = null;
    target.imgSign2 = null;
    target.imgSign3 = null;
    target.imgSign4 = null;
    target.ivHeadTitle = null;
    target.tvNameTitle = null;
    target.tvUsernameTitle = null;
    target.layUserTitle = null;
    target.tvSignName1 = null;
    target.tv_sign_value_1 = null;
    target.laySignPic1 = null;
    target.tvSignName2 = null;
    target.tv_sign_value_2 = null;
    target.laySignPic2 = null;
    target.tvSignName3 = null;
    target.tv_sign_value_3 = null;
    target.laySignPic3 = null;
    target.tvSignName4 = null;
    target.tv_sign_value_4 = null;
    target.laySignPic4 = null;
    target.tvSignName5 = null;
    target.tv_sign_value_5 = null;
    target.imgSign5 = null;
    target.laySignPic5 = null;
    target.textJsNum = null;
    target.textYfContent = null;
    target.textYlNum = null;
    target.textPcContent = null;
    target.lay_supplement = null;
    target.text_supplement = null;
    target.btnSign = null;
    target.layChatRecord = null;
    target.iv_hospital_icon = null;
    target.tv_under_tenant_name = null;
    target.tv_submitter = null;
    target.lay_submitter = null;
    target.lay_gms = null;
    target.text_gms = null;
    target.lay_xbs = null;
    target.text_xbs = null;
    target.iv_invalid = null;
    target.textYun = null;
    target.layYun = null;
    target.lay_advice = null;
    target.text_advice = null;
    target.ll_fuyao_shuoming = null;
    target.tv_fuyao_shuoming = null;
    target.ll_jianzhu_shuoming = null;
    target.tv_jianzhu_shuoming = null;

    // Listeners are removed because each anonymous listener captured the activity; while a view
    // still held one, that view would keep the activity reachable. Each field is nulled right
    // after, so this binding drops its view references too.
    layAddZdView.setOnClickListener(null);
    layAddZdView = null;
    btnPassView.setOnClickListener(null);
    btnPassView = null;
    btnNotView.setOnClickListener(null);
    btnNotView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    layChatRecordView.setOnClickListener(null);
    layChatRecordView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
