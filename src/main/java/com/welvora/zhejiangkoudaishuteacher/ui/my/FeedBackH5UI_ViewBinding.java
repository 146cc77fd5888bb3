/*
 * Wires a FeedBackH5UI's bridge web view and its back row to the views with those ids, found
 * through the activity's window, and nulls both fields in unbind. The activity's layout must
 * already be set when the one-argument constructor runs, and unbind may be called only once per
 * binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for FeedBackH5UI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class FeedBackH5UI_ViewBinding implements Unbinder {
  private FeedBackH5UI target;

  @UiThread
  public FeedBackH5UI_ViewBinding(FeedBackH5UI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackH5UI_ViewBinding(FeedBackH5UI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackH5UI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, any second unbind call fails at the check above.
    this.target = null;

    target.webview = null;
    target.back = null;
  }
}
