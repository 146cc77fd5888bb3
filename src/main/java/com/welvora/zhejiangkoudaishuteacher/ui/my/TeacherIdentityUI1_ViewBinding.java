package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for TeacherIdentityUI1. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class TeacherIdentityUI1_ViewBinding implements Unbinder {
  private TeacherIdentityUI1 target;

  @UiThread
  public TeacherIdentityUI1_ViewBinding(TeacherIdentityUI1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherIdentityUI1_ViewBinding(TeacherIdentityUI1 target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherIdentityUI1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
