/*
 * Looks up the image view iv_btn in the activity's decor view, or in a given source view, and
 * stores it in HomeUI.btn, throwing if it is missing or not an ImageView. unbind nulls the field
 * and refuses a second call.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class HomeUI_ViewBinding implements Unbinder {
  private HomeUI target;

  @UiThread
  public HomeUI_ViewBinding(HomeUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeUI_ViewBinding(HomeUI target, View source) {
    this.target = target;

    target.btn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;
  }
}
