/*
 * Finds the fragment's refresh layout and recycler view in an already inflated view, stores them
 * in the fragment, and clears them again on unbind. The constructor needs the view that holds both
 * ids. Each binding can be unbound once only, because a second unbind finds target null and
 * throws.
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
 * Butter Knife binding for PracticeListFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PracticeListFragment_ViewBinding implements Unbinder {
  private PracticeListFragment target;

  @UiThread
  public PracticeListFragment_ViewBinding(PracticeListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails fast instead of nulling
    // fields on a fragment this binding no longer owns.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
