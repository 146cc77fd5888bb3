/*
 * Butter Knife binding for PraxisFragment: the constructor looks up six views by id in the
 * inflated layout and assigns them to the fragment's fields, failing if one is missing or of the
 * wrong type. unbind nulls those fields and drops the fragment reference, so a second unbind
 * throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class PraxisFragment_ViewBinding implements Unbinder {
  private PraxisFragment target;

  @UiThread
  public PraxisFragment_ViewBinding(PraxisFragment target, View source) {
    this.target = target;

    target.rv_class = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rv_class'", RecyclerView.class);
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    target.btn_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btn_create'", Button.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraxisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_class = null;
    target.rv_container = null;
    target.refresh_layout = null;
    target.btn_create = null;
    target.iv_search = null;
    target.ll_container = null;
  }
}
