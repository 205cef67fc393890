/*
 * Connects the five @BindView fields of YaoshiShenFangListActivity to their views. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches
 * source. unbind nulls the same five fields and may run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.CaldaLor.DoctorEyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.CaldaLor.DoctorEyes.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class YaoshiShenFangListActivity_ViewBinding implements Unbinder {
  private YaoshiShenFangListActivity target;

  public YaoshiShenFangListActivity_ViewBinding(YaoshiShenFangListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YaoshiShenFangListActivity_ViewBinding(YaoshiShenFangListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or has another type, naming the quoted field in the
    // message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ivHeadTitle = Utils.findRequiredViewAsType(source, R.id.iv_head_title, "field 'ivHeadTitle'", CircleImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvUsernameTitle = Utils.findRequiredViewAsType(source, R.id.tv_username_title, "field 'tvUsernameTitle'", TextView.class);
    target.layUserTitle = Utils.findRequiredViewAsType(source, R.id.lay_user_title, "field 'layUserTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YaoshiShenFangListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ivHeadTitle = null;
    target.tvNameTitle = null;
    target.tvUsernameTitle = null;
    target.layUserTitle = null;
  }
}
