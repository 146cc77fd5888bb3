/*
 * Binds nine views from the exam fragment's inflated layout onto that fragment's fields by
 * resource id, and later clears them. The constructor looks each id up under the given root view
 * and stores the typed view in the matching field. unbind nulls the same nine fields so the
 * fragment stops holding views after its layout is gone. It may run only once per binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewExamFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards is how unbind detects a second
   * call.
   */
  private NewExamFragment target;

  @UiThread
  public NewExamFragment_ViewBinding(NewExamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or of another class;
    // the quoted text names the field in that message.
    target.rl_material = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rl_material'", RelativeLayout.class);
    target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
    target.tv_point_num = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tv_point_num'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", TagFlowLayout.class);
    target.tv_select_point = Utils.findRequiredViewAsType(source, R.id.tv_select_point, "field 'tv_select_point'", TextView.class);
    target.tv_select_chapter = Utils.findRequiredViewAsType(source, R.id.tv_select_chapter, "field 'tv_select_chapter'", TextView.class);
    target.rl_material_title = Utils.findRequiredViewAsType(source, R.id.rl_material_title, "field 'rl_material_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewExamFragment target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields on a fragment that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below after the field is
    // cleared.
    this.target = null;

    target.rl_material = null;
    target.tv_material = null;
    target.tv_point_num = null;
    target.tv_next = null;
    target.back = null;
    target.lv_class = null;
    target.tv_select_point = null;
    target.tv_select_chapter = null;
    target.rl_material_title = null;
  }
}
