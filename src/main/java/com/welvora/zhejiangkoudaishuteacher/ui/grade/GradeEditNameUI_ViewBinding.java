/*
 * Finds the name input and the right-hand title text of the grade name editing screen and stores
 * them in the activity. The one-argument constructor searches the activity's whole window. unbind
 * sets both fields to null and throws if it is called a second time.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for GradeEditNameUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class GradeEditNameUI_ViewBinding implements Unbinder {
  private GradeEditNameUI target;

  @UiThread
  public GradeEditNameUI_ViewBinding(GradeEditNameUI target) {
    // This search covers the whole decor view, so it must run after the activity has set its
    // content view, or both lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeEditNameUI_ViewBinding(GradeEditNameUI target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeEditNameUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeated unbind throws instead of succeeding silently.
    this.target = null;

    target.et_name = null;
    target.tv_right = null;
  }
}
