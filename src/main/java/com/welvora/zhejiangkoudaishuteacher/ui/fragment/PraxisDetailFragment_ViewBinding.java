/*
 * Finds the fragment's recycler view and refresh layout in an already inflated view, stores them
 * in the fragment, and clears them again on unbind. Each binding can be unbound once only, because
 * a later call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for PraxisDetailFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PraxisDetailFragment_ViewBinding implements Unbinder {
  private PraxisDetailFragment target;

  @UiThread
  public PraxisDetailFragment_ViewBinding(PraxisDetailFragment target, View source) {
    this.target = target;

    // The view is found under the id recycleView while the field is named recyclerView, so
    // renaming either one means editing this line to match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraxisDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw rather than quietly succeed.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
