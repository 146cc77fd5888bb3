/*
 * Binds the agreement screen's WebView (agree_wv) into the activity's webView field and clears it
 * on unbind. The one-argument constructor looks it up under the window's decor view.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class AgreeMentUI_ViewBinding implements Unbinder {
  private AgreeMentUI target;

  @UiThread
  public AgreeMentUI_ViewBinding(AgreeMentUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeMentUI_ViewBinding(AgreeMentUI target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.agree_wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeMentUI target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
