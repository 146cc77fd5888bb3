/*
 * Finds the Alipay account list and the right-hand title image of the Alipay screen, and stores
 * them in the activity. The one-argument constructor searches the whole window, so the content
 * view must already be set. unbind nulls both fields and throws IllegalStateException if it is
 * called again.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for AlipayUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class AlipayUI_ViewBinding implements Unbinder {
  private AlipayUI target;

  @UiThread
  public AlipayUI_ViewBinding(AlipayUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayUI_ViewBinding(AlipayUI target, View source) {
    this.target = target;

    target.alipayRv = Utils.findRequiredViewAsType(source, R.id.alipay_rv, "field 'alipayRv'", RecyclerView.class);
    // The right-hand image must be an ImageView under iv_right, or the constructor throws.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws.
    this.target = null;

    target.alipayRv = null;
    target.ivRight = null;
  }
}
