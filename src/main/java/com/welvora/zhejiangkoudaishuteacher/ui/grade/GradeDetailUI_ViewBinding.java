/*
 * ButterKnife binding: the constructor finds detail_rv in the activity's decor view, or in a given
 * root, and assigns it to detailRv. unbind() clears the field and the target.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class GradeDetailUI_ViewBinding implements Unbinder {
  private GradeDetailUI target;

  @UiThread
  public GradeDetailUI_ViewBinding(GradeDetailUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeDetailUI_ViewBinding(GradeDetailUI target, View source) {
    this.target = target;

    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeDetailUI target = this.target;
    // Calling unbind a second time throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRv = null;
  }
}
