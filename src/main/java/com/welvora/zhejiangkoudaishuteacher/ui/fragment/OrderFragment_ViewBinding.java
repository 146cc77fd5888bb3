/*
 * Connects OrderFragment's order list, its refresh layout and the root layout to views under the
 * given root, and nulls the three fields in unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for OrderFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_rv, "field 'orderRv'", RecyclerView.class);
    // The ids differ from the field names: refreshLayout comes from order_rl and orderRv from
    // order_rv.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.order_rl, "field 'refreshLayout'", MyRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // Set to null before the fields so any repeated unbind reaches the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
    target.refreshLayout = null;
    target.root = null;
  }
}
