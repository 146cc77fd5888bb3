/*
 * Connects AnswerAnalyzeFragment's list view and refresh layout to views under the given root, and
 * clears both in unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for AnswerAnalyzeFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class AnswerAnalyzeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbinding again throws.
   */
  private AnswerAnalyzeFragment target;

  @UiThread
  public AnswerAnalyzeFragment_ViewBinding(AnswerAnalyzeFragment target, View source) {
    this.target = target;

    // Lookups run in order, so a failing listView lookup leaves refreshLayout unset as well.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerAnalyzeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields lets the fragment outlive its view without holding on to it.
    target.listView = null;
    target.refreshLayout = null;
  }
}
