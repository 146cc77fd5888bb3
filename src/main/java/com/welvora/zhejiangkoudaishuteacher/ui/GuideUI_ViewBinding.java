package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for GuideUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class GuideUI_ViewBinding implements Unbinder {
  private GuideUI target;

  @UiThread
  public GuideUI_ViewBinding(GuideUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideUI_ViewBinding(GuideUI target, View source) {
    this.target = target;

    target.enter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'enter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter = null;
  }
}
