/*
 * Wires an IncomeUI's count text, its right-hand title text, and its cash and exchange rows to the
 * views with those ids in the activity's window, and nulls all four fields in unbind. Every lookup
 * runs in the constructor, so the layout must be set first, and the binding can be cleared only
 * once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for IncomeUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class IncomeUI_ViewBinding implements Unbinder {
  private IncomeUI target;

  @UiThread
  public IncomeUI_ViewBinding(IncomeUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeUI_ViewBinding(IncomeUI target, View source) {
    this.target = target;

    // Fields are assigned in this order, so the first missing id throws and leaves the fields
    // after it unset.
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.cashRl = Utils.findRequiredViewAsType(source, R.id.cash_rl, "field 'cashRl'", RelativeLayout.class);
    target.exchangeRl = Utils.findRequiredViewAsType(source, R.id.exchange_rl, "field 'exchangeRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.tvRight = null;
    target.cashRl = null;
    target.exchangeRl = null;
  }
}
