/*
 * Binds the 24 views of the AuthUI verification layout into the activity's fields and nulls each
 * one again on unbind. The views include text labels, edit fields, image views, linear layouts, a
 * checkbox and a plain view. Every lookup is required, so construction throws if any id is missing
 * from the layout or holds a view of the wrong type. The exception message names the field.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class AuthUI_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AuthUI target;

  @UiThread
  public AuthUI_ViewBinding(AuthUI target) {
    // Looks the views up under the activity window's decor view, so the layout must already be set
    // as content, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthUI_ViewBinding(AuthUI target, View source) {
    // If any lookup below throws, the constructor never returns, so no half-bound instance can
    // later be unbound.
    this.target = target;

    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.iv_hand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'iv_hand'", ImageView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.iv_con = Utils.findRequiredViewAsType(source, R.id.iv_con, "field 'iv_con'", ImageView.class);
    target.iv_certificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'iv_certificate'", ImageView.class);
    target.et_xueli = Utils.findRequiredViewAsType(source, R.id.et_xueli, "field 'et_xueli'", EditText.class);
    target.et_major = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'et_major'", EditText.class);
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.et_work = Utils.findRequiredViewAsType(source, R.id.et_work, "field 'et_work'", EditText.class);
    target.et_work_desc = Utils.findRequiredViewAsType(source, R.id.et_work_desc, "field 'et_work_desc'", EditText.class);
    target.tv_txt_num = Utils.findRequiredViewAsType(source, R.id.tv_txt_num, "field 'tv_txt_num'", TextView.class);
    // gou must be a CheckBox; a view of another class with this id fails the type check.
    target.gou = Utils.findRequiredViewAsType(source, R.id.gou, "field 'gou'", CheckBox.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.ll_xieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'll_xieyi'", LinearLayout.class);
    // line_end is looked up without a type check, so any kind of view carrying this id is
    // accepted.
    target.line_end = Utils.findRequiredView(source, R.id.line_end, "field 'line_end'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat call hits the check above rather than nulling the
    // fields twice.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the activity keeps
    // no view references after unbind. A field added to one list must also be added to the other.
    target.iv_status = null;
    target.tv_status = null;
    target.tv_reject = null;
    target.ll_reject = null;
    target.et_surname = null;
    target.et_name = null;
    target.et_card = null;
    target.iv_hand = null;
    target.iv_face = null;
    target.iv_con = null;
    target.iv_certificate = null;
    target.et_xueli = null;
    target.et_major = null;
    target.et_school = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_work = null;
    target.et_work_desc = null;
    target.tv_txt_num = null;
    target.gou = null;
    target.xieyi = null;
    target.tv_commit = null;
    target.ll_xieyi = null;
    target.line_end = null;
  }
}
