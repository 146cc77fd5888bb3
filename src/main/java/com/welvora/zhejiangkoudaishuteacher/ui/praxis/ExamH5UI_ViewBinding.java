package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

/**
 * Butter Knife binding for ExamH5UI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class ExamH5UI_ViewBinding implements Unbinder {
  private ExamH5UI target;

  @UiThread
  public ExamH5UI_ViewBinding(ExamH5UI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamH5UI_ViewBinding(ExamH5UI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamH5UI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
