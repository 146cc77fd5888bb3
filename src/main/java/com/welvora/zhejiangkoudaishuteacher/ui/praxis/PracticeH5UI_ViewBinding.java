package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for PracticeH5UI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PracticeH5UI_ViewBinding implements Unbinder {
  private PracticeH5UI target;

  @UiThread
  public PracticeH5UI_ViewBinding(PracticeH5UI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeH5UI_ViewBinding(PracticeH5UI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeH5UI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
