/*
 * Connects one screen's views to UploadFuJianActivity and routes their taps back to it. The
 * two-argument constructor searches a view tree and stores 43 views in the activity's fields.
 * Forty of them are image views, and each gets a debounced click listener that forwards to
 * target.onClick. The binding keeps its own reference to each of those 40 views, so unbind can
 * detach the listeners after it has cleared the activity's fields. Binding must happen once the
 * layout exists. unbind may run only once, because the nulled target field is what marks the
 * binding as cleared.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.suke.widget.SwitchButton;

/**
 * The constructor holds all binding work. unbind reverses it, and after unbind the object has no
 * further use.
 */
public class UploadFuJianActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and that null is the only
   * state the second-call check tests.
   */
  private UploadFuJianActivity target;

  /**
   * This field and the 39 like it below are read only by unbind. They keep each clickable view
   * reachable after the activity's own fields are nulled, so the listener can still be removed.
   */
  private View view7f0902b3;

  private View view7f0902aa;

  private View view7f0902b4;

  private View view7f0902ab;

  private View view7f0902f8;

  private View view7f0902fa;

  private View view7f0902f9;

  private View view7f0902fb;

  private View view7f0902d5;

  private View view7f0902d7;

  private View view7f0902d6;

  private View view7f0902d8;

  private View view7f09029b;

  private View view7f09029f;

  private View view7f09029c;

  private View view7f0902a0;

  private View view7f0902ca;

  private View view7f0902ce;

  private View view7f0902cb;

  private View view7f0902cf;

  private View view7f0902fe;

  private View view7f0902ff;

  private View view7f0902e8;

  private View view7f0902e9;

  private View view7f0902b8;

  private View view7f0902b9;

  private View view7f0902ba;

  private View view7f0902bb;

  private View view7f0902bc;

  private View view7f0902bd;

  private View view7f0902be;

  private View view7f0902bf;

  private View view7f09029d;

  private View view7f0902a1;

  private View view7f09029e;

  private View view7f0902a2;

  private View view7f0902cc;

  private View view7f0902d0;

  private View view7f0902cd;

  private View view7f0902d1;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole window. It must run
   * after the activity's content view is set, or the first required lookup throws.
   */
  public UploadFuJianActivity_ViewBinding(UploadFuJianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same four steps: find it by id, cast it into the activity
   * field, keep a private reference, and attach a listener. A failure part-way stops the
   * constructor with earlier fields and listeners already in place and no binding object to undo
   * them.
   */
  public UploadFuJianActivity_ViewBinding(final UploadFuJianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is not found under source. The
    // description string only feeds that error message, which names the field and the method the
    // view was needed for.
    view = Utils.findRequiredView(source, R.id.img_face_1, "field 'imgFace1' and method 'onClick'");
    // castView checks the found view against ImageView. A layout that puts another widget type
    // under img_face_1 fails here with an exception, not later with a ClassCastException.
    target.imgFace1 = Utils.castView(view, R.id.img_face_1, "field 'imgFace1'", ImageView.class);
    view7f0902b3 = view;
    // The debouncing listener drops a click that follows another too closely, and that gate is
    // shared by all such listeners. Two near-simultaneous taps on different images therefore
    // produce one onClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target, so it still reaches the
        // activity after unbind nulls the field. That is why unbind must remove the listener
        // itself. All 40 listeners call the same method, so onClick can tell the sources apart
        // only from v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_1, "field 'imgClose1' and method 'onClick'");
    target.imgClose1 = Utils.castView(view, R.id.img_close_1, "field 'imgClose1'", ImageView.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_face_2, "field 'imgFace2' and method 'onClick'");
    target.imgFace2 = Utils.castView(view, R.id.img_face_2, "field 'imgFace2'", ImageView.class);
    view7f0902b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_2, "field 'imgClose2' and method 'onClick'");
    target.imgClose2 = Utils.castView(view, R.id.img_close_2, "field 'imgClose2'", ImageView.class);
    view7f0902ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same pattern continues for the sz group: two images and their two close images, each
    // forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.img_sz_1, "field 'imgSz1' and method 'onClick'");
    target.imgSz1 = Utils.castView(view, R.id.img_sz_1, "field 'imgSz1'", ImageView.class);
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_close_1, "field 'imgSzClose1' and method 'onClick'");
    target.imgSzClose1 = Utils.castView(view, R.id.img_sz_close_1, "field 'imgSzClose1'", ImageView.class);
    view7f0902fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_2, "field 'imgSz2' and method 'onClick'");
    target.imgSz2 = Utils.castView(view, R.id.img_sz_2, "field 'imgSz2'", ImageView.class);
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_close_2, "field 'imgSzClose2' and method 'onClick'");
    target.imgSzClose2 = Utils.castView(view, R.id.img_sz_close_2, "field 'imgSzClose2'", ImageView.class);
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This switch gets a plain lookup with type check and no click listener, so no private
    // reference is kept. unbind only clears the activity field for it.
    target.switchSz = Utils.findRequiredViewAsType(source, R.id.switch_sz, "field 'switchSz'", SwitchButton.class);
    // The jzzp group has the same image/close layout as the sz group: four clickable views.
    view = Utils.findRequiredView(source, R.id.img_jzzp_1, "field 'imgJzzp1' and method 'onClick'");
    target.imgJzzp1 = Utils.castView(view, R.id.img_jzzp_1, "field 'imgJzzp1'", ImageView.class);
    view7f0902d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jzzp_close_1, "field 'imgJzzpClose1' and method 'onClick'");
    target.imgJzzpClose1 = Utils.castView(view, R.id.img_jzzp_close_1, "field 'imgJzzpClose1'", ImageView.class);
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jzzp_2, "field 'imgJzzp2' and method 'onClick'");
    target.imgJzzp2 = Utils.castView(view, R.id.img_jzzp_2, "field 'imgJzzp2'", ImageView.class);
    view7f0902d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jzzp_close_2, "field 'imgJzzpClose2' and method 'onClick'");
    target.imgJzzpClose2 = Utils.castView(view, R.id.img_jzzp_close_2, "field 'imgJzzpClose2'", ImageView.class);
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cftp and jcjybg images are bound here in slots 1 and 2. Slots 3 and 4 of both groups are
    // bound further down, after the hbc views. That order only decides which missing id is
    // reported first.
    view = Utils.findRequiredView(source, R.id.img_cftp_1, "field 'imgCftp1' and method 'onClick'");
    target.imgCftp1 = Utils.castView(view, R.id.img_cftp_1, "field 'imgCftp1'", ImageView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_close_1, "field 'imgCftpClose1' and method 'onClick'");
    target.imgCftpClose1 = Utils.castView(view, R.id.img_cftp_close_1, "field 'imgCftpClose1'", ImageView.class);
    view7f09029f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_2, "field 'imgCftp2' and method 'onClick'");
    target.imgCftp2 = Utils.castView(view, R.id.img_cftp_2, "field 'imgCftp2'", ImageView.class);
    view7f09029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_close_2, "field 'imgCftpClose2' and method 'onClick'");
    target.imgCftpClose2 = Utils.castView(view, R.id.img_cftp_close_2, "field 'imgCftpClose2'", ImageView.class);
    view7f0902a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The jcjybg slots 1 and 2 follow, with the same four-view pattern as cftp.
    view = Utils.findRequiredView(source, R.id.img_jcjybg_1, "field 'imgJcjybg1' and method 'onClick'");
    target.imgJcjybg1 = Utils.castView(view, R.id.img_jcjybg_1, "field 'imgJcjybg1'", ImageView.class);
    view7f0902ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jcjybg_close_1, "field 'imgJcjybgClose1' and method 'onClick'");
    target.imgJcjybgClose1 = Utils.castView(view, R.id.img_jcjybg_close_1, "field 'imgJcjybgClose1'", ImageView.class);
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jcjybg_2, "field 'imgJcjybg2' and method 'onClick'");
    target.imgJcjybg2 = Utils.castView(view, R.id.img_jcjybg_2, "field 'imgJcjybg2'", ImageView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jcjybg_close_2, "field 'imgJcjybgClose2' and method 'onClick'");
    target.imgJcjybgClose2 = Utils.castView(view, R.id.img_jcjybg_close_2, "field 'imgJcjybgClose2'", ImageView.class);
    view7f0902cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The video image and its close image form a single pair, not a numbered set.
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onClick'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_close, "field 'imgVideoClose' and method 'onClick'");
    target.imgVideoClose = Utils.castView(view, R.id.img_video_close, "field 'imgVideoClose'", ImageView.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is img_record but the field is imgRecord1. The description strings use the field
    // name, so a missing-view error names imgRecord1.
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord1' and method 'onClick'");
    target.imgRecord1 = Utils.castView(view, R.id.img_record, "field 'imgRecord1'", ImageView.class);
    view7f0902e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record_close, "field 'imgRecordClose' and method 'onClick'");
    target.imgRecordClose = Utils.castView(view, R.id.img_record_close, "field 'imgRecordClose'", ImageView.class);
    view7f0902e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The hbc set has four images bound first. Its four close images come after layHbc and tvOk
    // are bound.
    view = Utils.findRequiredView(source, R.id.img_hbc_1, "field 'imgHbc1' and method 'onClick'");
    target.imgHbc1 = Utils.castView(view, R.id.img_hbc_1, "field 'imgHbc1'", ImageView.class);
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_2, "field 'imgHbc2' and method 'onClick'");
    target.imgHbc2 = Utils.castView(view, R.id.img_hbc_2, "field 'imgHbc2'", ImageView.class);
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_3, "field 'imgHbc3' and method 'onClick'");
    target.imgHbc3 = Utils.castView(view, R.id.img_hbc_3, "field 'imgHbc3'", ImageView.class);
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_4, "field 'imgHbc4' and method 'onClick'");
    target.imgHbc4 = Utils.castView(view, R.id.img_hbc_4, "field 'imgHbc4'", ImageView.class);
    view7f0902bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container and the text view are found and type-checked only. Neither gets a listener
    // here, so neither has a private reference for unbind.
    target.layHbc = Utils.findRequiredViewAsType(source, R.id.lay_hbc, "field 'layHbc'", RelativeLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // These are the hbc close images 1 to 4, each with its own listener into onClick.
    view = Utils.findRequiredView(source, R.id.img_hbc_close_1, "field 'imgHbcClose1' and method 'onClick'");
    target.imgHbcClose1 = Utils.castView(view, R.id.img_hbc_close_1, "field 'imgHbcClose1'", ImageView.class);
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_2, "field 'imgHbcClose2' and method 'onClick'");
    target.imgHbcClose2 = Utils.castView(view, R.id.img_hbc_close_2, "field 'imgHbcClose2'", ImageView.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_3, "field 'imgHbcClose3' and method 'onClick'");
    target.imgHbcClose3 = Utils.castView(view, R.id.img_hbc_close_3, "field 'imgHbcClose3'", ImageView.class);
    view7f0902be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_4, "field 'imgHbcClose4' and method 'onClick'");
    target.imgHbcClose4 = Utils.castView(view, R.id.img_hbc_close_4, "field 'imgHbcClose4'", ImageView.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Slots 3 and 4 of cftp complete that group's eight clickable views: four images, each with a
    // close image.
    view = Utils.findRequiredView(source, R.id.img_cftp_3, "field 'imgCftp3' and method 'onClick'");
    target.imgCftp3 = Utils.castView(view, R.id.img_cftp_3, "field 'imgCftp3'", ImageView.class);
    view7f09029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_close_3, "field 'imgCftpClose3' and method 'onClick'");
    target.imgCftpClose3 = Utils.castView(view, R.id.img_cftp_close_3, "field 'imgCftpClose3'", ImageView.class);
    view7f0902a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_4, "field 'imgCftp4' and method 'onClick'");
    target.imgCftp4 = Utils.castView(view, R.id.img_cftp_4, "field 'imgCftp4'", ImageView.class);
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cftp_close_4, "field 'imgCftpClose4' and method 'onClick'");
    target.imgCftpClose4 = Utils.castView(view, R.id.img_cftp_close_4, "field 'imgCftpClose4'", ImageView.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Slots 3 and 4 of jcjybg complete its eight clickable views, matching cftp.
    view = Utils.findRequiredView(source, R.id.img_jcjybg_3, "field 'imgJcjybg3' and method 'onClick'");
    target.imgJcjybg3 = Utils.castView(view, R.id.img_jcjybg_3, "field 'imgJcjybg3'", ImageView.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jcjybg_close_3, "field 'imgJcjybgClose3' and method 'onClick'");
    target.imgJcjybgClose3 = Utils.castView(view, R.id.img_jcjybg_close_3, "field 'imgJcjybgClose3'", ImageView.class);
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_jcjybg_4, "field 'imgJcjybg4' and method 'onClick'");
    target.imgJcjybg4 = Utils.castView(view, R.id.img_jcjybg_4, "field 'imgJcjybg4'", ImageView.class);
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the 40 clickable bindings. Its private reference is the last one cleared
    // in unbind.
    view = Utils.findRequiredView(source, R.id.img_jcjybg_close_4, "field 'imgJcjybgClose4' and method 'onClick'");
    target.imgJcjybgClose4 = Utils.castView(view, R.id.img_jcjybg_close_4, "field 'imgJcjybgClose4'", ImageView.class);
    view7f0902d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the field can be nulled before any other work. A second call
    // then fails the check below even if this call is still running.
    UploadFuJianActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 43 activity fields set by the constructor, including the three views that have no
    // listener. Any activity code that reads these fields after unbind sees null.
    target.imgFace1 = null;
    target.imgClose1 = null;
    target.imgFace2 = null;
    target.imgClose2 = null;
    target.imgSz1 = null;
    target.imgSzClose1 = null;
    target.imgSz2 = null;
    target.imgSzClose2 = null;
    target.switchSz = null;
    target.imgJzzp1 = null;
    target.imgJzzpClose1 = null;
    target.imgJzzp2 = null;
    target.imgJzzpClose2 = null;
    target.imgCftp1 = null;
    target.imgCftpClose1 = null;
    target.imgCftp2 = null;
    target.imgCftpClose2 = null;
    target.imgJcjybg1 = null;
    target.imgJcjybgClose1 = null;
    target.imgJcjybg2 = null;
    target.imgJcjybgClose2 = null;
    target.imgVideo = null;
    target.imgVideoClose = null;
    target.imgRecord1 = null;
    target.imgRecordClose = null;
    target.imgHbc1 = null;
    target.imgHbc2 = null;
    target.imgHbc3 = null;
    target.imgHbc4 = null;
    target.layHbc = null;
    target.tvOk = null;
    target.imgHbcClose1 = null;
    target.imgHbcClose2 = null;
    target.imgHbcClose3 = null;
    target.imgHbcClose4 = null;
    target.imgCftp3 = null;
    target.imgCftpClose3 = null;
    target.imgCftp4 = null;
    target.imgCftpClose4 = null;
    target.imgJcjybg3 = null;
    target.imgJcjybgClose3 = null;
    target.imgJcjybg4 = null;
    target.imgJcjybgClose4 = null;

    // Listener removal uses the binding's own references, because the activity fields were just
    // nulled. Each reference is dropped right after its listener is removed.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
    view7f0902b4.setOnClickListener(null);
    view7f0902b4 = null;
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f0902d5.setOnClickListener(null);
    view7f0902d5 = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f0902d6.setOnClickListener(null);
    view7f0902d6 = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
    view7f09029c.setOnClickListener(null);
    view7f09029c = null;
    view7f0902a0.setOnClickListener(null);
    view7f0902a0 = null;
    view7f0902ca.setOnClickListener(null);
    view7f0902ca = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f0902cf.setOnClickListener(null);
    view7f0902cf = null;
    // The video, record and hbc views are cleared the same way. Order does not matter here,
    // because each view only has its own listener.
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
    view7f0902a1.setOnClickListener(null);
    view7f0902a1 = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    // This is the last of the 40 listener removals. After it, the binding holds no views and no
    // target.
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
  }
}
