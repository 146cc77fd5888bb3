/*
 * Connects SchoolIndexUI's view fields to its layout by looking up each id in a source view, which
 * is the window's decor view by default, and casting the result to the field's type. A missing or
 * mistyped view fails the lookup, and the error names the field. unbind clears every bound field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.SideBar;

public class SchoolIndexUI_ViewBinding implements Unbinder {
  private SchoolIndexUI target;

  @UiThread
  public SchoolIndexUI_ViewBinding(SchoolIndexUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolIndexUI_ViewBinding(SchoolIndexUI target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.sb_school = Utils.findRequiredViewAsType(source, R.id.sb_school, "field 'sb_school'", SideBar.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.tv_letter=Utils.findRequiredViewAsType(source,R.id.tv_letter,"field 'tv_letter'",TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SchoolIndexUI target = this.target;
    // Guards against unbinding twice, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rv_container = null;
    target.sb_school = null;
    target.ll_feedback = null;
    target.tv_letter=null;
  }
}
