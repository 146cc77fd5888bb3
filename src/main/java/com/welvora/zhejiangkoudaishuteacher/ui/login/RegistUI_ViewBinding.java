/*
 * ButterKnife-style view binding for RegistUI. The constructor looks up each annotated id under a
 * source view and assigns it into the activity's package-private fields, and unbind clears them
 * again. The fields must be bound before RegistUI code touches them.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class RegistUI_ViewBinding implements Unbinder {
  private RegistUI target;

  @UiThread
  public RegistUI_ViewBinding(RegistUI target) {
    // Uses the window's decor view as the source, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistUI_ViewBinding(RegistUI target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.registTel = Utils.findRequiredViewAsType(source, R.id.regist_telphone, "field 'registTel'", EditText.class);
    target.msgNumber = Utils.findRequiredViewAsType(source, R.id.msg_number, "field 'msgNumber'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.msg_code, "field 'getCode'", TextView.class);
    target.registPassword = Utils.findRequiredViewAsType(source, R.id.regist_password, "field 'registPassword'", EditText.class);
    target.regist = Utils.findRequiredViewAsType(source, R.id.regist, "field 'regist'", Button.class);
    target.psdRl = Utils.findRequiredViewAsType(source, R.id.psd_rl, "field 'psdRl'", RelativeLayout.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", EditText.class);
    target.gou = Utils.findRequiredViewAsType(source, R.id.gou, "field 'gou'", CheckBox.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistUI target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.registTel = null;
    target.msgNumber = null;
    target.getCode = null;
    target.registPassword = null;
    target.regist = null;
    target.psdRl = null;
    target.look = null;
    target.tvRight = null;
    target.invite = null;
    target.gou = null;
    target.xieyi = null;
    target.location = null;
  }
}
