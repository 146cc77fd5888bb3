package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

/**
 * Butter Knife binding for InviteUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class InviteUI_ViewBinding implements Unbinder {
  private InviteUI target;

  @UiThread
  public InviteUI_ViewBinding(InviteUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteUI_ViewBinding(InviteUI target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
