package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for NewPracticeUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class NewPracticeUI_ViewBinding implements Unbinder {
  private NewPracticeUI target;

  @UiThread
  public NewPracticeUI_ViewBinding(NewPracticeUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPracticeUI_ViewBinding(NewPracticeUI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPracticeUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
