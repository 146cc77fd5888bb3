/*
 * Wires the name field, the account field and the add button of the add-Alipay layout into the
 * activity's fields, and nulls them on unbind. Each lookup throws if its id is missing or the view
 * has the wrong type. A second unbind throws because target is already cleared.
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

public class AddAlipayUI_ViewBinding implements Unbinder {
  private AddAlipayUI target;

  @UiThread
  public AddAlipayUI_ViewBinding(AddAlipayUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlipayUI_ViewBinding(AddAlipayUI target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.alipayEt = Utils.findRequiredViewAsType(source, R.id.alipay_et, "field 'alipayEt'", EditText.class);
    target.addAlipay = Utils.findRequiredViewAsType(source, R.id.add_alipay, "field 'addAlipay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlipayUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.nameEt = null;
    target.alipayEt = null;
    target.addAlipay = null;
  }
}
