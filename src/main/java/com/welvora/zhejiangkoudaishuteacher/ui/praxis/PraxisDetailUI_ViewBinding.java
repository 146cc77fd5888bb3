/*
 * Binds three views of PraxisDetailUI (a pager, its tab strip and a right-hand text view) into the
 * activity's fields and clears them again on unbind. The constructor must run before the activity
 * reads those fields, and unbind may run only once per binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for PraxisDetailUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PraxisDetailUI_ViewBinding implements Unbinder {
  private PraxisDetailUI target;

  @UiThread
  public PraxisDetailUI_ViewBinding(PraxisDetailUI target) {
    // The one-argument form searches from the activity window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraxisDetailUI_ViewBinding(PraxisDetailUI target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraxisDetailUI target = this.target;
    // A second unbind call fails here because the first call nulled the stored reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.tv_right = null;
  }
}
