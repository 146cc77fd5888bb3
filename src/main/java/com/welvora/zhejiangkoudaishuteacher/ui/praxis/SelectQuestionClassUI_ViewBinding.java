/*
 * Binds seven views of SelectQuestionClassUI and nulls them all on unbind: a RecyclerView, a send
 * text, a root RelativeLayout, a class-list text, a name edit text, a name text and a title. The
 * activity must not read these fields before construction or after unbind, when each one is null
 * again.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for SelectQuestionClassUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectQuestionClassUI_ViewBinding implements Unbinder {
  private SelectQuestionClassUI target;

  @UiThread
  public SelectQuestionClassUI_ViewBinding(SelectQuestionClassUI target) {
    // The decor view is the search root, so this form fits an activity whose content view is
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectQuestionClassUI_ViewBinding(SelectQuestionClassUI target, View source) {
    this.target = target;

    // Lookups run in this order, and if one fails the fields before it stay assigned while the
    // constructor throws and no Unbinder reaches the caller. For example, a missing tv_class_list
    // leaves rv_container, tv_send and root set.
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tv_class_list = Utils.findRequiredViewAsType(source, R.id.tv_class_list, "field 'tv_class_list'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuestionClassUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_container = null;
    target.tv_send = null;
    target.root = null;
    target.tv_class_list = null;
    target.et_name = null;
    target.tv_name = null;
    target.tv_title = null;
  }
}
