/*
 * Binds a ListView, a back RelativeLayout and a right-hand text view of SelectExamPointFragment2
 * under a root view given by the caller, and nulls them on unbind. It uses the same ids as
 * SelectExamPointFragment1, looked up in a different order.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for SelectExamPointFragment2. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectExamPointFragment2_ViewBinding implements Unbinder {
  private SelectExamPointFragment2 target;

  /**
   * Only the two-argument form exists, since a fragment has no getWindow of its own. The source
   * view must already contain lv_container, back and tv_right.
   */
  @UiThread
  public SelectExamPointFragment2_ViewBinding(SelectExamPointFragment2 target, View source) {
    this.target = target;

    target.mTree = Utils.findRequiredViewAsType(source, R.id.lv_container, "field 'mTree'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExamPointFragment2 target = this.target;
    // A null target means unbind already ran for this binding, so the call is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTree = null;
    target.back = null;
    target.tv_right = null;
  }
}
