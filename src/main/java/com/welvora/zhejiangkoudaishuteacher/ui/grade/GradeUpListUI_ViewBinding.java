/*
 * Finds GradeUpListUI's list, confirm button and refresh layout by id in a source view and stores
 * them in the activity's fields. unbind sets those fields back to null. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. Each
 * lookup throws if its id is absent or the view has another type.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

public class GradeUpListUI_ViewBinding implements Unbinder {
  private GradeUpListUI target;

  @UiThread
  public GradeUpListUI_ViewBinding(GradeUpListUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeUpListUI_ViewBinding(GradeUpListUI target, View source) {
    this.target = target;

    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeUpListUI target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_container = null;
    target.btn_confirm = null;
    target.refresh_layout = null;
  }
}
