/*
 * Finds the comment list, its refresh layout and the root layout of the comments screen, and
 * stores them in the activity. The one-argument constructor searches the activity's window decor
 * view. unbind nulls the three fields and throws if it has already run. The list is found as a
 * RecyclerView and the refresh layout as the app's MyRefreshLayout, so either view changing type
 * in the layout makes the lookup throw.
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
 * Butter Knife binding for CommentUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class CommentUI_ViewBinding implements Unbinder {
  private CommentUI target;

  @UiThread
  public CommentUI_ViewBinding(CommentUI target) {
    // The content view must already be set, since the lookup runs against the decor view right
    // away.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentUI_ViewBinding(CommentUI target, View source) {
    this.target = target;

    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'commentRl'", MyRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws.
    this.target = null;

    target.commentRv = null;
    target.commentRl = null;
    target.root = null;
  }
}
