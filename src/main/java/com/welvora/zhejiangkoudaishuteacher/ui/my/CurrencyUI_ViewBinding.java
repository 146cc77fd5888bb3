/*
 * Wires a CurrencyUI's two text views to the views with those ids in the activity's window, and
 * nulls them again in unbind. The one-argument constructor searches the window's decor view, so
 * the activity's layout must already be set when it runs. A binding can be unbound only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for CurrencyUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class CurrencyUI_ViewBinding implements Unbinder {
  private CurrencyUI target;

  @UiThread
  public CurrencyUI_ViewBinding(CurrencyUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyUI_ViewBinding(CurrencyUI target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyUI target = this.target;
    // Because target is cleared before the fields, a second unbind call throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.money = null;
  }
}
