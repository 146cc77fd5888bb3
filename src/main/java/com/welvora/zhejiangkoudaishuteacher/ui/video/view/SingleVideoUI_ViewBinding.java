/*
 * Binds the introContainer field of a SingleVideoUI to its view with id intro_container, failing
 * when that view is missing; the one-argument constructor searches the window's decor view. unbind
 * clears the field and the target, so a second unbind throws.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class SingleVideoUI_ViewBinding implements Unbinder {
  private SingleVideoUI target;

  @UiThread
  public SingleVideoUI_ViewBinding(SingleVideoUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoUI_ViewBinding(SingleVideoUI target, View source) {
    this.target = target;

    target.introContainer = Utils.findRequiredViewAsType(source, R.id.intro_container, "field 'introContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleVideoUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introContainer = null;
  }
}
