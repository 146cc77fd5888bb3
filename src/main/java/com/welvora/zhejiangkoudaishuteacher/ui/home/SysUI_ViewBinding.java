/*
 * Finds the system message list, its refresh layout and the root layout of that screen, and stores
 * them in the activity. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind nulls the three fields and throws on a repeated call. A
 * missing id or a wrong view type makes the constructor throw.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for SysUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SysUI_ViewBinding implements Unbinder {
  private SysUI target;

  @UiThread
  public SysUI_ViewBinding(SysUI target) {
    // Passing the decor view makes each lookup cover the whole window, including the title bar
    // area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysUI_ViewBinding(SysUI target, View source) {
    this.target = target;

    target.sysRv = Utils.findRequiredViewAsType(source, R.id.sys_rv, "field 'sysRv'", RecyclerView.class);
    target.sysRl = Utils.findRequiredViewAsType(source, R.id.sys_rl, "field 'sysRl'", MyRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.sysRv = null;
    target.sysRl = null;
    target.root = null;
  }
}
