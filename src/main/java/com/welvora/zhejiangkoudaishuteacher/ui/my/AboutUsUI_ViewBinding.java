/*
 * Binds the about screen's WebView (about_wv) into the activity's webView field and clears it on
 * unbind. The one-argument constructor searches under the window's decor view.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class AboutUsUI_ViewBinding implements Unbinder {
  private AboutUsUI target;

  @UiThread
  public AboutUsUI_ViewBinding(AboutUsUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsUI_ViewBinding(AboutUsUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if about_wv is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.about_wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
