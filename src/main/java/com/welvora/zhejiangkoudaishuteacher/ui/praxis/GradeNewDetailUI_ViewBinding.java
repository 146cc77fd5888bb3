/*
 * Binds the single RecyclerView of the new-applications screen into its detailRv field and clears
 * it on unbind; a second unbind throws.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class GradeNewDetailUI_ViewBinding implements Unbinder {
  private GradeNewDetailUI target;

  @UiThread
  public GradeNewDetailUI_ViewBinding(GradeNewDetailUI target) {
    // Looks the view up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeNewDetailUI_ViewBinding(GradeNewDetailUI target, View source) {
    this.target = target;

    // Fails with a message naming detailRv if the layout lacks detail_rv.
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeNewDetailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRv = null;
  }
}
