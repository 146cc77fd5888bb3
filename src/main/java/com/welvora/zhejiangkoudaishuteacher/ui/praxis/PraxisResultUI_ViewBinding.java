/*
 * Looks up thirteen views of PraxisResultUI by id and stores them in the activity's fields, then
 * nulls every one of them on unbind so the activity keeps no view references after teardown.
 * Construction must come before any use of these fields, and unbind must follow it exactly once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for PraxisResultUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class PraxisResultUI_ViewBinding implements Unbinder {
  private PraxisResultUI target;

  @UiThread
  public PraxisResultUI_ViewBinding(PraxisResultUI target) {
    // With the decor view as the root, lookups cover the whole window, so the activity's content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraxisResultUI_ViewBinding(PraxisResultUI target, View source) {
    this.target = target;

    // Lookups go by resource id, not by field name: refreshLayout is found under refresh_layout
    // and tvIsRight under tv_isright, so renaming a field alone leaves the lookup unchanged, and
    // the quoted text only names the field in a failure message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MyRefreshLayout.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Lookups run in this order. If this fifth one (tv_error) fails, the four fields above are
    // already assigned when the constructor throws, and the caller gets no Unbinder with which to
    // clear them.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvIsRight = Utils.findRequiredViewAsType(source, R.id.tv_isright, "field 'tvIsRight'", TextView.class);
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", RecyclerView.class);
    target.tvAnalyze = Utils.findRequiredViewAsType(source, R.id.tv_analyze, "field 'tvAnalyze'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.rvAnalyze = Utils.findRequiredViewAsType(source, R.id.rv_analyze, "field 'rvAnalyze'", RecyclerView.class);
    target.rlAccuracy = Utils.findRequiredViewAsType(source, R.id.rl_accuracy, "field 'rlAccuracy'", RelativeLayout.class);
    target.tvNoAnswer = Utils.findRequiredViewAsType(source, R.id.tv_no_answer, "field 'tvNoAnswer'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the stored reference
    // is cleared, which is what makes a repeated call fail at the check.
    PraxisResultUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tvAccuracy = null;
    target.llContainer = null;
    target.scrollView = null;
    target.tvError = null;
    target.tvIsRight = null;
    target.rvAnswer = null;
    target.tvAnalyze = null;
    target.tvTopic = null;
    target.rvAnalyze = null;
    target.rlAccuracy = null;
    target.tvNoAnswer = null;
    target.tvPercent = null;
  }
}
