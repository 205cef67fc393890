/*
 * Wires the activity's screen by looking up its inputs, images and labels under the given root and
 * storing them in the activity's fields. It attaches click listeners to five views, all forwarding
 * to the activity's single onViewClicked handler. The clickable views are kept in their own fields
 * so unbind can detach their listeners after the activity fields are nulled. Construction must
 * come after the content view is set, because every lookup is required and throws if its id is
 * missing. Unbind must be called at most once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorUserInfoActivity_ViewBinding implements Unbinder {
  private DoctorUserInfoActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity field tvSex is nulled
   * separately and no longer reachable from here.
   */
  private View sexClickView;

  private View birthdayClickView;

  private View exitClickView;

  private View submitAgainClickView;

  private View saveClickView;

  /**
   * Uses the window's decor view as the search root, so this form works only once setContentView
   * has put the layout in the window.
   */
  public DoctorUserInfoActivity_ViewBinding(DoctorUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorUserInfoActivity_ViewBinding(final DoctorUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivScanIdCard = Utils.findRequiredViewAsType(source, R.id.iv_scan_id_card, "field 'ivScanIdCard'", CircleImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // A view that has both a field and a listener is found first as a plain View. The same
    // reference is then cast into the field and given the listener. The description names both the
    // field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    sexClickView = view;
    // The debouncing listener drops further clicks until a re-enable it posts to the main thread
    // has run, so a quick double tap calls the handler once. p0 is the tapped view, which lets one
    // handler serve all five buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.et_jianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'et_jianjie'", EditText.class);
    target.et_shanchang = Utils.findRequiredViewAsType(source, R.id.et_shanchang, "field 'et_shanchang'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onViewClicked'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_again, "field 'tvSubmitAgain' and method 'onViewClicked'");
    target.tvSubmitAgain = Utils.castView(view, R.id.tv_submit_again, "field 'tvSubmitAgain'", TextView.class);
    submitAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two layout containers and the nine ivRight images are bound as fields only, and this
    // binding attaches no listener to them.
    target.llScanIdCard = Utils.findRequiredViewAsType(source, R.id.ll_scan_id_card, "field 'llScanIdCard'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right_1, "field 'ivRight1'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right_2, "field 'ivRight2'", ImageView.class);
    target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right_3, "field 'ivRight3'", ImageView.class);
    target.ivRight4 = Utils.findRequiredViewAsType(source, R.id.iv_right_4, "field 'ivRight4'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.iv_right_5, "field 'ivRight5'", ImageView.class);
    target.ivRight6 = Utils.findRequiredViewAsType(source, R.id.iv_right_6, "field 'ivRight6'", ImageView.class);
    target.ivRight7 = Utils.findRequiredViewAsType(source, R.id.iv_right_7, "field 'ivRight7'", ImageView.class);
    target.ivRight8 = Utils.findRequiredViewAsType(source, R.id.iv_right_8, "field 'ivRight8'", ImageView.class);
    target.ivRight9 = Utils.findRequiredViewAsType(source, R.id.iv_right_9, "field 'ivRight9'", ImageView.class);
    target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    // tv_save gets a listener but no field, so the activity holds no reference to this view
    // through the binding.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The first unbind sets this.target to null, so a repeat throws IllegalStateException instead
    // of calling methods on click views that were already nulled.
    DoctorUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanIdCard = null;
    target.ivHead = null;
    target.etTel = null;
    target.etName = null;
    target.tvSex = null;
    target.etAge = null;
    target.tvBirthday = null;
    target.etIdCard = null;
    target.et_jianjie = null;
    target.et_shanchang = null;
    target.tv_exit = null;
    target.etAddress = null;
    target.tvSubmitAgain = null;
    target.llScanIdCard = null;
    target.llHead = null;
    target.ivRight1 = null;
    target.ivRight2 = null;
    target.ivRight3 = null;
    target.ivRight4 = null;
    target.ivRight5 = null;
    target.ivRight6 = null;
    target.ivRight7 = null;
    target.ivRight8 = null;
    target.ivRight9 = null;
    target.tvNation = null;
    target.img_back = null;

    // Until these run, each anonymous listener holds the activity through target. Skipping them
    // would keep the activity reachable from its views after unbind.
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    submitAgainClickView.setOnClickListener(null);
    submitAgainClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
