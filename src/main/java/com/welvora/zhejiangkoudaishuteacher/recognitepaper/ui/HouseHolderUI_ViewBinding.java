/*
 * Butter Knife binding that fills HouseHolderUI's rlPhoto and llSelect from the layout and sets
 * them back to null on unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class HouseHolderUI_ViewBinding implements Unbinder {
  private HouseHolderUI target;

  @UiThread
  public HouseHolderUI_ViewBinding(HouseHolderUI target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseHolderUI_ViewBinding(HouseHolderUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is absent, and the
    // quoted field name appears in its message.
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseHolderUI target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhoto = null;
    target.llSelect = null;
  }
}
