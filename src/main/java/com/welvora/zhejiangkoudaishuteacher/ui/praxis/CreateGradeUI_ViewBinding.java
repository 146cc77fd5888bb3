/*
 * Binds the annotated view fields of CreateGradeUI. The constructor looks up each required view by
 * id in the source view and assigns it to the package-visible field. The one-argument form uses
 * the window's decor view as the source. unbind clears every field and the target.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class CreateGradeUI_ViewBinding implements Unbinder {
  private CreateGradeUI target;

  @UiThread
  public CreateGradeUI_ViewBinding(CreateGradeUI target) {
    // Searching the decor view works only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGradeUI_ViewBinding(CreateGradeUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the layout lacks the id
    // or the view has another type.
    target.area = Utils.findRequiredViewAsType(source, R.id.select_area, "field 'area'", RelativeLayout.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.select_school, "field 'school'", RelativeLayout.class);
    target.grades = Utils.findRequiredViewAsType(source, R.id.select_grades, "field 'grades'", RelativeLayout.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.select_class, "field 'classes'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'name'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grades, "field 'grade'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGradeUI target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.school = null;
    target.grades = null;
    target.classes = null;
    target.confirm = null;
    target.areaTv = null;
    target.tvRight = null;
    target.name = null;
    target.grade = null;
    target.tv_school = null;
  }
}
