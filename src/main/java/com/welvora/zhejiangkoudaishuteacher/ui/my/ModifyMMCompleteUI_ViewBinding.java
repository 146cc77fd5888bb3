/*
 * Binds the password-completion screen's views. The constructor looks up each required view by id
 * under the source view and stores it in the screen's field, cast to the field's type; unbind()
 * clears those fields again. Each lookup passes a description string naming the field being bound.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ModifyMMCompleteUI_ViewBinding implements Unbinder {
  private ModifyMMCompleteUI target;

  @UiThread
  public ModifyMMCompleteUI_ViewBinding(ModifyMMCompleteUI target) {
    // With no explicit source, the views are looked up under the decor view of the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMMCompleteUI_ViewBinding(ModifyMMCompleteUI target, View source) {
    this.target = target;

    target.newPsd = Utils.findRequiredViewAsType(source, R.id.new_psd, "field 'newPsd'", EditText.class);
    target.newPsdRl = Utils.findRequiredViewAsType(source, R.id.newpsd_rl, "field 'newPsdRl'", RelativeLayout.class);
    target.newPsdConfirm = Utils.findRequiredViewAsType(source, R.id.new_psdconfirm, "field 'newPsdConfirm'", EditText.class);
    target.newConfirmRl = Utils.findRequiredViewAsType(source, R.id.newpsdconfirm_rl, "field 'newConfirmRl'", RelativeLayout.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.comlete_tv, "field 'completeTv'", TextView.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", ImageView.class);
    target.lookConfirm = Utils.findRequiredViewAsType(source, R.id.look_confirm, "field 'lookConfirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMMCompleteUI target = this.target;
    // A second unbind() throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPsd = null;
    target.newPsdRl = null;
    target.newPsdConfirm = null;
    target.newConfirmRl = null;
    target.completeTv = null;
    target.look = null;
    target.lookConfirm = null;
  }
}
