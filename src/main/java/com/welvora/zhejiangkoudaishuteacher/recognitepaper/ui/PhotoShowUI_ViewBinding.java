/*
 * Binds seven views of PhotoShowUI to its fields and clears them again on unbind. The one-argument
 * constructor passes the target window's decor view as the search root to the two-argument one,
 * which looks up each id under source and casts it. unbind nulls the same seven fields, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.ViewPagerFixed;

/**
 * Butter Knife binding for PhotoShowUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PhotoShowUI_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and that null check is what allows unbind
   * to run only once.
   */
  private PhotoShowUI target;

  @UiThread
  public PhotoShowUI_ViewBinding(PhotoShowUI target) {
    // Looks up views through the window's decor view, so the layout must already be set on the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoShowUI_ViewBinding(PhotoShowUI target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_selectCount, "field 'tvSelectCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_allCount, "field 'tvAllCount'", TextView.class);
    // Fields are assigned in order, so if an earlier lookup throws, the fields after it stay
    // unassigned.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoShowUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at once instead of touching the
    // target again.
    this.target = null;

    target.viewPager = null;
    target.flBottom = null;
    target.tvBack = null;
    target.tvSelectCount = null;
    target.tvCount = null;
    target.tvAllCount = null;
    target.tvNext = null;
  }
}
