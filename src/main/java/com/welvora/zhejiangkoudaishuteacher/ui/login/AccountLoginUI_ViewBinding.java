/*
 * Binds the eleven annotated views of AccountLoginUI to its fields by resource id and clears them
 * again. The one-argument constructor looks the views up in the activity's decor view. Each lookup
 * uses findRequiredViewAsType, which fails if a view is missing or has the wrong type, naming the
 * field. unbind nulls every bound field and the target. Calling it a second time throws
 * IllegalStateException, because target is then null.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class AccountLoginUI_ViewBinding implements Unbinder {
  private AccountLoginUI target;

  @UiThread
  public AccountLoginUI_ViewBinding(AccountLoginUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginUI_ViewBinding(AccountLoginUI target, View source) {
    this.target = target;

    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", RelativeLayout.class);
    target.msgLogin = Utils.findRequiredViewAsType(source, R.id.msg_login, "field 'msgLogin'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.Tel = Utils.findRequiredViewAsType(source, R.id.login_tel, "field 'Tel'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.psdLook = Utils.findRequiredViewAsType(source, R.id.psd_look, "field 'psdLook'", ImageView.class);
    target.forgot = Utils.findRequiredViewAsType(source, R.id.forgot_ps, "field 'forgot'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", ImageView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'wx'", ImageView.class);
    target.sina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'sina'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginUI target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.left = null;
    target.msgLogin = null;
    target.tvRight = null;
    target.Tel = null;
    target.login = null;
    target.psdLook = null;
    target.forgot = null;
    target.qq = null;
    target.wx = null;
    target.sina = null;
  }
}
