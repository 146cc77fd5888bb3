/*
 * Connects the four view fields of ExchangeUI to the views with matching ids under a root view and
 * clears them in unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ExchangeUI_ViewBinding implements Unbinder {
  private ExchangeUI target;

  @UiThread
  public ExchangeUI_ViewBinding(ExchangeUI target) {
    // Without a root, the window decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeUI_ViewBinding(ExchangeUI target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field name in the
    // message.
    target.allExchange = Utils.findRequiredViewAsType(source, R.id.all_exchange, "field 'allExchange'", TextView.class);
    target.exchangeNow = Utils.findRequiredViewAsType(source, R.id.exchange_now, "field 'exchangeNow'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.overStep = Utils.findRequiredViewAsType(source, R.id.overstep, "field 'overStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeUI target = this.target;
    // A second unbind throws; fields are nulled after the target reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allExchange = null;
    target.exchangeNow = null;
    target.etMoney = null;
    target.overStep = null;
  }
}
