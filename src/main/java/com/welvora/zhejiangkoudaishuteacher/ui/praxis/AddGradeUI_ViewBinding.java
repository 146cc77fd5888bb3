/*
 * Binds AddGradeUI's gradeNumber input and add text view from the layout. unbind clears both
 * fields and drops the reference to the activity.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for AddGradeUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class AddGradeUI_ViewBinding implements Unbinder {
  private AddGradeUI target;

  @UiThread
  public AddGradeUI_ViewBinding(AddGradeUI target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGradeUI_ViewBinding(AddGradeUI target, View source) {
    this.target = target;

    target.gradeNumber = Utils.findRequiredViewAsType(source, R.id.grade_number, "field 'gradeNumber'", EditText.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGradeUI target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradeNumber = null;
    target.add = null;
  }
}
