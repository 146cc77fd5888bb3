/*
 * Finds all twelve views of the teacher certification form, from status text and input fields to
 * the two photo views and the submit button, in the fragment's inflated layout, and sets them all
 * back to null on unbind. Every id must exist with the matching view type, or the constructor
 * throws before any later field is assigned. unbind works once only: it clears target first, so a
 * second call throws IllegalStateException.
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
 * Butter Knife binding for TeacherIdentityFragment. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class TeacherIdentityFragment_ViewBinding implements Unbinder {
  private TeacherIdentityFragment target;

  @UiThread
  public TeacherIdentityFragment_ViewBinding(TeacherIdentityFragment target, View source) {
    this.target = target;

    // Assignment stops at the first missing id, so the fields after it stay null whenever this
    // throws.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.et_xueli = Utils.findRequiredViewAsType(source, R.id.et_xueli, "field 'et_xueli'", EditText.class);
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    target.et_major = Utils.findRequiredViewAsType(source, R.id.et_major, "field 'et_major'", EditText.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.et_work = Utils.findRequiredViewAsType(source, R.id.et_work, "field 'et_work'", EditText.class);
    target.et_work_desc = Utils.findRequiredViewAsType(source, R.id.et_work_desc, "field 'et_work_desc'", EditText.class);
    target.tv_txt_num = Utils.findRequiredViewAsType(source, R.id.tv_txt_num, "field 'tv_txt_num'", TextView.class);
    target.iv_figure = Utils.findRequiredViewAsType(source, R.id.iv_figure, "field 'iv_figure'", ImageView.class);
    target.iv_certificate = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'iv_certificate'", ImageView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherIdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment drop its view tree. Any click or network callback that
    // touches them after unbind will find null.
    target.tv_status = null;
    target.et_xueli = null;
    target.et_school = null;
    target.et_major = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.et_work = null;
    target.et_work_desc = null;
    target.tv_txt_num = null;
    target.iv_figure = null;
    target.iv_certificate = null;
    target.tv_commit = null;
  }
}
