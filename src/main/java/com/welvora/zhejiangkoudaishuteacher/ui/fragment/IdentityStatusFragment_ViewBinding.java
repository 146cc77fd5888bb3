/*
 * Connects IdentityStatusFragment's twelve form views to views under the given root, and nulls all
 * twelve in unbind. They are the status label, the name, ID, phone and code inputs, the code
 * button, the region label, three photo views and the submit button.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for IdentityStatusFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class IdentityStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, after which unbind throws.
   */
  private IdentityStatusFragment target;

  @UiThread
  public IdentityStatusFragment_ViewBinding(IdentityStatusFragment target, View source) {
    this.target = target;

    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    // Three fields use ids with other names: et_tel takes msg_tel, et_code takes yzm_code and
    // tv_code takes code_tv, so renaming a field or an id alone breaks the lookup.
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.msg_tel, "field 'et_tel'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.yzm_code, "field 'et_code'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'tv_code'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.iv_hand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'iv_hand'", ImageView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    // iv_con is the view the fragment uses for the back-side ID photo.
    target.iv_con = Utils.findRequiredViewAsType(source, R.id.iv_con, "field 'iv_con'", ImageView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the old view tree be released when the fragment's view is
    // destroyed but the fragment itself is kept.
    target.tv_status = null;
    target.et_surname = null;
    target.et_name = null;
    target.et_card = null;
    target.et_tel = null;
    target.et_code = null;
    target.tv_code = null;
    target.tv_area = null;
    target.iv_hand = null;
    target.iv_face = null;
    target.iv_con = null;
    target.tv_commit = null;
  }
}
