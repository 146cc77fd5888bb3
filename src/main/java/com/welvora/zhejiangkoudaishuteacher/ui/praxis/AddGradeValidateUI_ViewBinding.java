/*
 * Binds AddGradeValidateUI's five view fields, tv_title, et_txt, tv_add, tv_txt_num and tv_tip,
 * from the layout. unbind clears all five and releases the activity.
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
 * Butter Knife binding for AddGradeValidateUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class AddGradeValidateUI_ViewBinding implements Unbinder {
  private AddGradeValidateUI target;

  @UiThread
  public AddGradeValidateUI_ViewBinding(AddGradeValidateUI target) {
    // Looks views up under the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGradeValidateUI_ViewBinding(AddGradeValidateUI target, View source) {
    this.target = target;

    // Lookups run top to bottom; if one id is missing, the exception stops binding and the fields
    // after it stay as they were.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_txt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'et_txt'", EditText.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_txt_num = Utils.findRequiredViewAsType(source, R.id.tv_txt_num, "field 'tv_txt_num'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGradeValidateUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.tv_title = null;
    target.et_txt = null;
    target.tv_add = null;
    target.tv_txt_num = null;
    target.tv_tip = null;
  }
}
