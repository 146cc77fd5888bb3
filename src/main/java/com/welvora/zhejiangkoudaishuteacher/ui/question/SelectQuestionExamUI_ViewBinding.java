/*
 * Binds the single NoScrollViewPager of SelectQuestionExamUI to its viewPager field and nulls it
 * on unbind, which may happen only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.NoScrollViewPager;

/**
 * Butter Knife binding for SelectQuestionExamUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectQuestionExamUI_ViewBinding implements Unbinder {
  private SelectQuestionExamUI target;

  @UiThread
  public SelectQuestionExamUI_ViewBinding(SelectQuestionExamUI target) {
    // Starts the lookup at the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectQuestionExamUI_ViewBinding(SelectQuestionExamUI target, View source) {
    this.target = target;

    // The id here is viewpager in lower case, a different resource from the viewPager id that
    // PraxisDetailUI uses, and the view must be a NoScrollViewPager or a subclass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuestionExamUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
