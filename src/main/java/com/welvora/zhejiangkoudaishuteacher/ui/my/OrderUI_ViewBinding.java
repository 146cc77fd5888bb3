/*
 * Wires OrderUI's two view fields to their layout views and clears them again on unbind; the
 * one-argument constructor searches the activity's whole decor view.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class OrderUI_ViewBinding implements Unbinder {
  private OrderUI target;

  @UiThread
  public OrderUI_ViewBinding(OrderUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderUI_ViewBinding(OrderUI target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is of another type; the
    // quoted name only labels that error.
    target.orderTabs = Utils.findRequiredViewAsType(source, R.id.order_tabs, "field 'orderTabs'", TabLayout.class);
    target.orderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'orderVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUI target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTabs = null;
    target.orderVp = null;
  }
}
