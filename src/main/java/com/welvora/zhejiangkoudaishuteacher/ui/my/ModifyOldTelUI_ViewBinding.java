/*
 * Binds five views of ModifyOldTelUI by id into its package-visible fields and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set before binding. unbind nulls the stored target before clearing the fields,
 * so calling it a second time throws instead of doing nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ModifyOldTelUI_ViewBinding implements Unbinder {
  private ModifyOldTelUI target;

  @UiThread
  public ModifyOldTelUI_ViewBinding(ModifyOldTelUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyOldTelUI_ViewBinding(ModifyOldTelUI target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when an id is missing or its view has
    // another class.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.oldTel = Utils.findRequiredViewAsType(source, R.id.old_tel, "field 'oldTel'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code_rl, "field 'getCode'", RelativeLayout.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.yzm = Utils.findRequiredViewAsType(source, R.id.yzm_code, "field 'yzm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyOldTelUI target = this.target;
    // A null target here means the bindings were already cleared by an earlier unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.oldTel = null;
    target.getCode = null;
    target.codeTv = null;
    target.yzm = null;
  }
}
