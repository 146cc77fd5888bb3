/*
 * Fills six ExercisePointFragment view fields from a source view, with no decor-view constructor,
 * and nulls them on unbind, which may run only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for ExercisePointFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class ExercisePointFragment_ViewBinding implements Unbinder {
  private ExercisePointFragment target;

  @UiThread
  public ExercisePointFragment_ViewBinding(ExercisePointFragment target, View source) {
    this.target = target;

    // back is bound as a RelativeLayout, so the layout's back id must be that type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.tv_point_num = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tv_point_num'", TextView.class);
    // lv_class is a TagFlowLayout from the com.zhy flowlayout library.
    target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", TagFlowLayout.class);
    // iv_right and ll_right use the same ids that BaseAppFragment.rightVisible looks up.
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisePointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind throw at the check above.
    this.target = null;

    // Released fields let the fragment drop its views.
    target.back = null;
    target.tv_point_num = null;
    target.lv_class = null;
    target.iv_right = null;
    target.btn_confirm = null;
    target.ll_right = null;
  }
}
