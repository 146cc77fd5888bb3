package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for IdentityStatusUI1. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class IdentityStatusUI1_ViewBinding implements Unbinder {
  private IdentityStatusUI1 target;

  @UiThread
  public IdentityStatusUI1_ViewBinding(IdentityStatusUI1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityStatusUI1_ViewBinding(IdentityStatusUI1 target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityStatusUI1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
