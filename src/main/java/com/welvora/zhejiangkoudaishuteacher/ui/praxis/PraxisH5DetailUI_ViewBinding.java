package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

/**
 * Butter Knife binding for PraxisH5DetailUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PraxisH5DetailUI_ViewBinding implements Unbinder {
  private PraxisH5DetailUI target;

  @UiThread
  public PraxisH5DetailUI_ViewBinding(PraxisH5DetailUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraxisH5DetailUI_ViewBinding(PraxisH5DetailUI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraxisH5DetailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
