/*
 * Fills seven SearchUI view fields from the window or from a given view and clears them on unbind;
 * unbind works once and throws after that.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for SearchUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SearchUI_ViewBinding implements Unbinder {
  private SearchUI target;

  @UiThread
  public SearchUI_ViewBinding(SearchUI target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUI_ViewBinding(SearchUI target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // R.id.root must be a RelativeLayout, the same id and type BaseAppFragment looks for when
    // placing its hint page.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    // The X5WebView lookup needs the layout tag to name that class or a subclass.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeat call hits the check above and throws.
    this.target = null;

    // Each field is released, so the activity stops holding its views after unbind.
    target.et_search = null;
    target.tv_cancel = null;
    target.rv_history = null;
    target.rv_content = null;
    target.root = null;
    target.refresh_layout = null;
    target.webview = null;
  }
}
