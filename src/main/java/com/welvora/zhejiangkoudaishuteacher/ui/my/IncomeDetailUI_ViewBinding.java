/*
 * Binds the view fields of IncomeDetailUI to views in its layout by id, and clears them again. The
 * one-argument constructor looks the views up under the window's decor view. unbind nulls each
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class IncomeDetailUI_ViewBinding implements Unbinder {
  private IncomeDetailUI target;

  @UiThread
  public IncomeDetailUI_ViewBinding(IncomeDetailUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailUI_ViewBinding(IncomeDetailUI target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist; the quoted field name goes into
    // the failure message when one is missing.
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", RelativeLayout.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", RelativeLayout.class);
    target.showIv = Utils.findRequiredViewAsType(source, R.id.show_iv, "field 'showIv'", ImageView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", MyRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so the check above fires on a repeated
    // unbind.
    this.target = null;

    target.backRl = null;
    target.show = null;
    target.detailRv = null;
    target.detail = null;
    target.showIv = null;
    target.detailRl = null;
    target.root = null;
  }
}
