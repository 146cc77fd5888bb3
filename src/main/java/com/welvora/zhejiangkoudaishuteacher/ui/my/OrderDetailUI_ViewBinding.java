/*
 * Binds OrderDetailUI's single RecyclerView field by id and nulls it on unbind. The one-argument
 * constructor searches the activity window's decor view. unbind clears the stored target first, so
 * a repeated call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class OrderDetailUI_ViewBinding implements Unbinder {
  private OrderDetailUI target;

  @UiThread
  public OrderDetailUI_ViewBinding(OrderDetailUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailUI_ViewBinding(OrderDetailUI target, View source) {
    this.target = target;

    // Raises an error naming orderRv if order_detail_rv is missing or is not a RecyclerView.
    target.orderRv = Utils.findRequiredViewAsType(source, R.id.order_detail_rv, "field 'orderRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderRv = null;
  }
}
