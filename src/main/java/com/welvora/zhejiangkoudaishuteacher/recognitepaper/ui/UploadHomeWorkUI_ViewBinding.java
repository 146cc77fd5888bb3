/*
 * Connects UploadHomeWorkUI's grid view, right-hand text and left and right containers to views
 * found by id, and clears those four fields again in unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for UploadHomeWorkUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class UploadHomeWorkUI_ViewBinding implements Unbinder {
  private UploadHomeWorkUI target;

  @UiThread
  public UploadHomeWorkUI_ViewBinding(UploadHomeWorkUI target) {
    // Looks up views under the window's decor view, which only holds them once the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadHomeWorkUI_ViewBinding(UploadHomeWorkUI target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadHomeWorkUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call fails the null check above
    // instead of touching the activity again.
    this.target = null;

    target.gridView = null;
    target.tvRight = null;
    target.llLeft = null;
    target.llRight = null;
  }
}
