/*
 * Connects MsgLoginUI's view fields to views in its layout and clears them again. The constructor
 * looks up each id under the given root, checks the view's type and assigns it to the matching
 * field on the target. unbind nulls the same ten fields and forgets the target, so a second unbind
 * throws IllegalStateException.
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

public class MsgLoginUI_ViewBinding implements Unbinder {
  private MsgLoginUI target;

  @UiThread
  public MsgLoginUI_ViewBinding(MsgLoginUI target) {
    // Uses the window's decor view as the root, so the activity's whole view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgLoginUI_ViewBinding(MsgLoginUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // description string names the field in that error.
    target.psLogin = Utils.findRequiredViewAsType(source, R.id.ps_login, "field 'psLogin'", TextView.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.msgTel = Utils.findRequiredViewAsType(source, R.id.msg_tel, "field 'msgTel'", EditText.class);
    target.smsNum = Utils.findRequiredViewAsType(source, R.id.sms_num, "field 'smsNum'", EditText.class);
    target.smsLogin = Utils.findRequiredViewAsType(source, R.id.sms_login, "field 'smsLogin'", Button.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", ImageView.class);
    // The view with id weixin goes to the field wx.
    target.wx = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'wx'", ImageView.class);
    target.sina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'sina'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgLoginUI target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psLogin = null;
    target.getCode = null;
    target.tvRight = null;
    target.msgTel = null;
    target.smsNum = null;
    target.smsLogin = null;
    target.codeTv = null;
    target.qq = null;
    target.wx = null;
    target.sina = null;
  }
}
