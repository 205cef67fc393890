/*
 * Binds the views of the UploadFuJianActivityNew layout into the activity's fields and attaches
 * click handlers, then undoes all of it in unbind. The constructor looks up each view by resource
 * id under a root view, checks it is the expected widget type, and stores it on the target.
 * Clickable views also get a debouncing listener that forwards to target.onClick, and they are
 * kept in this object so unbind can detach those listeners. Construct it only after the activity's
 * content view is set, and call unbind only once.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.suke.widget.SwitchButton;

public class UploadFuJianActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UploadFuJianActivityNew target;

  /**
   * Each View field holds one of the twenty views that got a click listener, kept only so unbind
   * can call setOnClickListener(null) on it; switchSz, layHbc, tvOk and the three RecyclerViews
   * get no listener, so they have no field here.
   */
  private View imgFace1View;
  private View imgClose1View;
  private View imgFace2View;
  private View imgClose2View;
  private View imgSz1View;
  private View imgSzClose1View;
  private View imgSz2View;
  private View imgSzClose2View;

  private View imgVideoView;
  private View imgVideoCloseView;
  private View imgRecord1View;
  private View imgRecordCloseView;

  private View imgHbc1View;
  private View imgHbc2View;
  private View imgHbc3View;
  private View imgHbc4View;

  private View imgHbcClose1View;
  private View imgHbcClose2View;
  private View imgHbcClose3View;
  private View imgHbcClose4View;

  /**
   * Uses the window's decor view as the lookup root, so the activity's views are found only after
   * setContentView has run; before that, the required lookups throw.
   */
  public UploadFuJianActivityNew_ViewBinding(UploadFuJianActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If a required id is missing, findRequiredView throws IllegalStateException with the
   * description string in its message, and binding stops partway with the earlier fields already
   * set on the target.
   */
  public UploadFuJianActivityNew_ViewBinding(final UploadFuJianActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View and castView then checks that it is an ImageView, so
    // one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.img_face_1, "field 'imgFace1' and method 'onClick'");
    target.imgFace1 = Utils.castView(view, R.id.img_face_1, "field 'imgFace1'", ImageView.class);
    imgFace1View = view;
    // Every clickable view here forwards to the same target.onClick, so the activity has to tell
    // the views apart from the view passed in. ButterKnife's DebouncingOnClickListener drops a
    // click on any debounced view that arrives before the main thread re-enables clicks after the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_1, "field 'imgClose1' and method 'onClick'");
    target.imgClose1 = Utils.castView(view, R.id.img_close_1, "field 'imgClose1'", ImageView.class);
    imgClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_face_2, "field 'imgFace2' and method 'onClick'");
    target.imgFace2 = Utils.castView(view, R.id.img_face_2, "field 'imgFace2'", ImageView.class);
    imgFace2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_2, "field 'imgClose2' and method 'onClick'");
    target.imgClose2 = Utils.castView(view, R.id.img_close_2, "field 'imgClose2'", ImageView.class);
    imgClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_1, "field 'imgSz1' and method 'onClick'");
    target.imgSz1 = Utils.castView(view, R.id.img_sz_1, "field 'imgSz1'", ImageView.class);
    imgSz1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_close_1, "field 'imgSzClose1' and method 'onClick'");
    target.imgSzClose1 = Utils.castView(view, R.id.img_sz_close_1, "field 'imgSzClose1'", ImageView.class);
    imgSzClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_2, "field 'imgSz2' and method 'onClick'");
    target.imgSz2 = Utils.castView(view, R.id.img_sz_2, "field 'imgSz2'", ImageView.class);
    imgSz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sz_close_2, "field 'imgSzClose2' and method 'onClick'");
    target.imgSzClose2 = Utils.castView(view, R.id.img_sz_close_2, "field 'imgSzClose2'", ImageView.class);
    imgSzClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; no listener is
    // attached to the switch here.
    target.switchSz = Utils.findRequiredViewAsType(source, R.id.switch_sz, "field 'switchSz'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onClick'");
    target.imgVideo = Utils.castView(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_close, "field 'imgVideoClose' and method 'onClick'");
    target.imgVideoClose = Utils.castView(view, R.id.img_video_close, "field 'imgVideoClose'", ImageView.class);
    imgVideoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is imgRecord1 but the id is img_record; the description string uses the field
    // name, so an error names imgRecord1.
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord1' and method 'onClick'");
    target.imgRecord1 = Utils.castView(view, R.id.img_record, "field 'imgRecord1'", ImageView.class);
    imgRecord1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record_close, "field 'imgRecordClose' and method 'onClick'");
    target.imgRecordClose = Utils.castView(view, R.id.img_record_close, "field 'imgRecordClose'", ImageView.class);
    imgRecordCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four hbc images are bound first, and their four close buttons come after layHbc and
    // tvOk. Order only changes which missing id is reported first, since each lookup throws on its
    // own.
    view = Utils.findRequiredView(source, R.id.img_hbc_1, "field 'imgHbc1' and method 'onClick'");
    target.imgHbc1 = Utils.castView(view, R.id.img_hbc_1, "field 'imgHbc1'", ImageView.class);
    imgHbc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_2, "field 'imgHbc2' and method 'onClick'");
    target.imgHbc2 = Utils.castView(view, R.id.img_hbc_2, "field 'imgHbc2'", ImageView.class);
    imgHbc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_3, "field 'imgHbc3' and method 'onClick'");
    target.imgHbc3 = Utils.castView(view, R.id.img_hbc_3, "field 'imgHbc3'", ImageView.class);
    imgHbc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_4, "field 'imgHbc4' and method 'onClick'");
    target.imgHbc4 = Utils.castView(view, R.id.img_hbc_4, "field 'imgHbc4'", ImageView.class);
    imgHbc4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layHbc and tvOk, like switchSz, are only looked up and stored, with no click listener.
    target.layHbc = Utils.findRequiredViewAsType(source, R.id.lay_hbc, "field 'layHbc'", RelativeLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_hbc_close_1, "field 'imgHbcClose1' and method 'onClick'");
    target.imgHbcClose1 = Utils.castView(view, R.id.img_hbc_close_1, "field 'imgHbcClose1'", ImageView.class);
    imgHbcClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_2, "field 'imgHbcClose2' and method 'onClick'");
    target.imgHbcClose2 = Utils.castView(view, R.id.img_hbc_close_2, "field 'imgHbcClose2'", ImageView.class);
    imgHbcClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_3, "field 'imgHbcClose3' and method 'onClick'");
    target.imgHbcClose3 = Utils.castView(view, R.id.img_hbc_close_3, "field 'imgHbcClose3'", ImageView.class);
    imgHbcClose3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hbc_close_4, "field 'imgHbcClose4' and method 'onClick'");
    target.imgHbcClose4 = Utils.castView(view, R.id.img_hbc_close_4, "field 'imgHbcClose4'", ImageView.class);
    imgHbcClose4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three RecyclerViews are only looked up and stored; no adapter or layout manager is set
    // here.
    target.gvCheck = Utils.findRequiredViewAsType(source, R.id.gv_check, "field 'gvCheck'", RecyclerView.class);
    target.gvCftp = Utils.findRequiredViewAsType(source, R.id.gv_cftp, "field 'gvCftp'", RecyclerView.class);
    target.gvJztp = Utils.findRequiredViewAsType(source, R.id.gv_jztp, "field 'gvJztp'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw
    // IllegalStateException instead of acting on fields that are already cleared.
    UploadFuJianActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its view tree; code that reads these fields after unbind
    // gets null.
    target.imgFace1 = null;
    target.imgClose1 = null;
    target.imgFace2 = null;
    target.imgClose2 = null;
    target.imgSz1 = null;
    target.imgSzClose1 = null;
    target.imgSz2 = null;
    target.imgSzClose2 = null;
    target.switchSz = null;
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
    target.gvCheck = null;

    target.gvCftp = null;
    target.gvJztp = null;

    // Each listener is an anonymous class that captures the final target, so removing it breaks
    // the link from the view back to the activity. Every View field is non-null here because the
    // constructor only returns after all lookups succeed.
    imgFace1View.setOnClickListener(null);
    imgFace1View = null;
    imgClose1View.setOnClickListener(null);
    imgClose1View = null;
    imgFace2View.setOnClickListener(null);
    imgFace2View = null;
    imgClose2View.setOnClickListener(null);
    imgClose2View = null;
    imgSz1View.setOnClickListener(null);
    imgSz1View = null;
    imgSzClose1View.setOnClickListener(null);
    imgSzClose1View = null;
    imgSz2View.setOnClickListener(null);
    imgSz2View = null;
    imgSzClose2View.setOnClickListener(null);
    imgSzClose2View = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgVideoCloseView.setOnClickListener(null);
    imgVideoCloseView = null;
    imgRecord1View.setOnClickListener(null);
    imgRecord1View = null;
    imgRecordCloseView.setOnClickListener(null);
    imgRecordCloseView = null;
    imgHbc1View.setOnClickListener(null);
    imgHbc1View = null;
    imgHbc2View.setOnClickListener(null);
    imgHbc2View = null;
    imgHbc3View.setOnClickListener(null);
    imgHbc3View = null;
    imgHbc4View.setOnClickListener(null);
    imgHbc4View = null;
    imgHbcClose1View.setOnClickListener(null);
    imgHbcClose1View = null;
    imgHbcClose2View.setOnClickListener(null);
    imgHbcClose2View = null;
    imgHbcClose3View.setOnClickListener(null);
    imgHbcClose3View = null;
    imgHbcClose4View.setOnClickListener(null);
    imgHbcClose4View = null;
  }
}
