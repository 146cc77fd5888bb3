/*
 * Binds ApplyUI's applyRv field to the apply_rv view and clears it on unbind. The one-argument
 * constructor searches the activity's decor view. unbind nulls target before clearing, so a second
 * call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ApplyUI_ViewBinding implements Unbinder {
  private ApplyUI target;

  @UiThread
  public ApplyUI_ViewBinding(ApplyUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyUI_ViewBinding(ApplyUI target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException here if the layout has no apply_rv view or it is
    // not a RecyclerView.
    target.applyRv = Utils.findRequiredViewAsType(source, R.id.apply_rv, "field 'applyRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyRv = null;
  }
}
