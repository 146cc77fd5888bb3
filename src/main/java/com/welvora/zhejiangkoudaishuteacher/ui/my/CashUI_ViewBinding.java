/*
 * Connects the six view fields of CashUI to the views with matching ids under a root view, and
 * clears them again in unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class CashUI_ViewBinding implements Unbinder {
  private CashUI target;

  @UiThread
  public CashUI_ViewBinding(CashUI target) {
    // With no root given, the activity's window decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashUI_ViewBinding(CashUI target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when the id is missing or the view has
    // another type.
    target.bangRl = Utils.findRequiredViewAsType(source, R.id.bang_rl, "field 'bangRl'", RelativeLayout.class);
    target.allCash = Utils.findRequiredViewAsType(source, R.id.all_cash, "field 'allCash'", TextView.class);
    target.cashNow = Utils.findRequiredViewAsType(source, R.id.cash_now, "field 'cashNow'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.overStep = Utils.findRequiredViewAsType(source, R.id.overstep, "field 'overStep'", TextView.class);
    target.zfbTv = Utils.findRequiredViewAsType(source, R.id.zfb_tv, "field 'zfbTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashUI target = this.target;
    // Unbinding twice throws; the target reference is dropped first, then every field is set to
    // null so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bangRl = null;
    target.allCash = null;
    target.cashNow = null;
    target.etMoney = null;
    target.overStep = null;
    target.zfbTv = null;
  }
}
