/*
 * Connects the seven view fields of SearchExercisePointUI to views of its layout, and clears them
 * again in unbind. The one-argument constructor searches from the activity's window decor view,
 * and the two-argument one searches any given root. A binding can be unbound only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

/**
 * Butter Knife binding for SearchExercisePointUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SearchExercisePointUI_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it knows whose fields to clear; null afterwards marks the binding as
   * released.
   */
  private SearchExercisePointUI target;

  @UiThread
  public SearchExercisePointUI_ViewBinding(SearchExercisePointUI target) {
    // The layout's ids are found under the decor view only after the activity has set its content
    // view, so this must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchExercisePointUI_ViewBinding(SearchExercisePointUI target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchExercisePointUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree; the fields stay null
    // until a new binding is made.
    target.et_search = null;
    target.iv_cancel = null;
    target.iv_del = null;
    target.tv_cancel = null;
    target.refresh_layout = null;
    target.rv_container = null;
    target.root = null;
  }
}
