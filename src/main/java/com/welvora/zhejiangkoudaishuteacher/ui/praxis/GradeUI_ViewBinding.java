/*
 * Binds the three @BindView fields of GradeUI to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and each lookup throws
 * if the view is missing or has another type. unbind runs only once: a second call throws
 * IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class GradeUI_ViewBinding implements Unbinder {
  private GradeUI target;

  @UiThread
  public GradeUI_ViewBinding(GradeUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeUI_ViewBinding(GradeUI target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the null check.
    this.target = null;

    target.ivRight = null;
    target.rv_container = null;
    target.refresh_layout = null;
  }
}
