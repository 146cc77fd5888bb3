/*
 * Wires the views of a ModifyNewTelUI screen into its fields and clears them again. The
 * two-argument constructor looks up five required views by id under any given root and assigns
 * them straight into the target's fields, so those fields must be visible to this class. The
 * one-argument constructor uses the activity window's decor view as that root. unbind may run only
 * once: it nulls the stored target first, so a second call throws.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ModifyNewTelUI_ViewBinding implements Unbinder {
  private ModifyNewTelUI target;

  @UiThread
  public ModifyNewTelUI_ViewBinding(ModifyNewTelUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNewTelUI_ViewBinding(ModifyNewTelUI target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field if the id is absent or the
    // view has another class, so a layout change that drops or retypes a view shows up at bind
    // time.
    target.newTel = Utils.findRequiredViewAsType(source, R.id.new_tel, "field 'newTel'", EditText.class);
    target.getNewCode = Utils.findRequiredViewAsType(source, R.id.get_newcode, "field 'getNewCode'", RelativeLayout.class);
    target.newCode = Utils.findRequiredViewAsType(source, R.id.new_code, "field 'newCode'", TextView.class);
    target.numCode = Utils.findRequiredViewAsType(source, R.id.num_code, "field 'numCode'", EditText.class);
    target.bindNew = Utils.findRequiredViewAsType(source, R.id.bind_new, "field 'bindNew'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNewTelUI target = this.target;
    // A null target means unbind already ran, and the check turns a repeat call into an immediate
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newTel = null;
    target.getNewCode = null;
    target.newCode = null;
    target.numCode = null;
    target.bindNew = null;
  }
}
