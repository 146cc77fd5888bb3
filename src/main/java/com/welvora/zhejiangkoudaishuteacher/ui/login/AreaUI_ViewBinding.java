/*
 * Finds the location text and the complete button of the area screen and stores them in the
 * activity. The one-argument constructor searches the whole window, so the activity's content view
 * must already be set. unbind nulls both fields and throws if it has already been called.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for AreaUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class AreaUI_ViewBinding implements Unbinder {
  private AreaUI target;

  @UiThread
  public AreaUI_ViewBinding(AreaUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaUI_ViewBinding(AreaUI target, View source) {
    this.target = target;

    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // complete must be a Button in the layout. A plain TextView under this id would make the
    // lookup throw.
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws.
    this.target = null;

    target.location = null;
    target.complete = null;
  }
}
