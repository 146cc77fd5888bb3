/*
 * Binds a RecyclerView and a RelativeLayout named back into SelectPracticeNumsUI and nulls both on
 * unbind. It attaches no listeners, so any click handling on back is set up by the activity
 * itself.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for SelectPracticeNumsUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectPracticeNumsUI_ViewBinding implements Unbinder {
  private SelectPracticeNumsUI target;

  @UiThread
  public SelectPracticeNumsUI_ViewBinding(SelectPracticeNumsUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPracticeNumsUI_ViewBinding(SelectPracticeNumsUI target, View source) {
    this.target = target;

    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    // back is typed as RelativeLayout, so the layout's back view must be that class or a subclass,
    // or the type check fails.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPracticeNumsUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes this binding single-use: a later unbind throws instead of
    // touching the activity again.
    this.target = null;

    target.rv_container = null;
    target.back = null;
  }
}
