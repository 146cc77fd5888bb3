/*
 * Connects OrganizationNewUI's list and refresh-layout fields to views found by id in its layout,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must be set first. findRequiredViewAsType throws when a view is missing or
 * of the wrong type. unbind can run once: it drops target and nulls both fields, and a second call
 * throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class OrganizationNewUI_ViewBinding implements Unbinder {
  private OrganizationNewUI target;

  @UiThread
  public OrganizationNewUI_ViewBinding(OrganizationNewUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationNewUI_ViewBinding(OrganizationNewUI target, View source) {
    this.target = target;

    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationNewUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_container = null;
    target.refresh_layout = null;
  }
}
