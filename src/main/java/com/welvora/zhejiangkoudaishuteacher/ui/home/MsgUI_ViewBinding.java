/*
 * Finds MsgUI's five views by id in the window's decor view or a given source view: two message
 * rows, two icons and the table row. It stores them in the activity's fields and throws if any
 * view is missing or of another type. unbind sets them all back to null and may be called only
 * once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class MsgUI_ViewBinding implements Unbinder {
  private MsgUI target;

  @UiThread
  public MsgUI_ViewBinding(MsgUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgUI_ViewBinding(MsgUI target, View source) {
    this.target = target;

    target.sys = Utils.findRequiredViewAsType(source, R.id.sys_rl, "field 'sys'", RelativeLayout.class);
    // Errors for this lookup name the field 'com', although the view is stored in com_2.
    target.com_2 = Utils.findRequiredViewAsType(source, R.id.com_rl, "field 'com'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tableRl = Utils.findRequiredViewAsType(source, R.id.table_rl, "field 'tableRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sys = null;
    target.com_2 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tableRl = null;
  }
}
