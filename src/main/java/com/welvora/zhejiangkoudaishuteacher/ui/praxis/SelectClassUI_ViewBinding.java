/*
 * Binds four views of SelectClassUI (a right-side text, a LabelsView, a title and an edit text)
 * and releases them on unbind. Construction must come before use, and a second unbind throws.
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
import com.welvora.zhejiangkoudaishuteacher.views.LabelsView;

/**
 * Butter Knife binding for SelectClassUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectClassUI_ViewBinding implements Unbinder {
  private SelectClassUI target;

  @UiThread
  public SelectClassUI_ViewBinding(SelectClassUI target) {
    // Needs an activity whose content view is already set, because the lookups start from its
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassUI_ViewBinding(SelectClassUI target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", LabelsView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field classEt is filled from the class_et id; the quoted text only names the field in a
    // failure message.
    target.classEt = Utils.findRequiredViewAsType(source, R.id.class_et, "field 'classEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.lv_class = null;
    target.tv_title = null;
    target.classEt = null;
  }
}
