/*
 * Binds ModifyMMUI's five views by id into its fields and clears them on unbind(). Each lookup
 * fails if the view is missing or is not of the type the field expects.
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

public class ModifyMMUI_ViewBinding implements Unbinder {
  private ModifyMMUI target;

  @UiThread
  public ModifyMMUI_ViewBinding(ModifyMMUI target) {
    // Uses the decor view of the activity's window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMMUI_ViewBinding(ModifyMMUI target, View source) {
    this.target = target;

    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.oldTel = Utils.findRequiredViewAsType(source, R.id.old_tel, "field 'oldTel'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code_rl, "field 'getCode'", RelativeLayout.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm_code, "field 'yzm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMMUI target = this.target;
    // Guards against unbinding twice: the first call clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.oldTel = null;
    target.getCode = null;
    target.codeTv = null;
    target.yzm = null;
  }
}
