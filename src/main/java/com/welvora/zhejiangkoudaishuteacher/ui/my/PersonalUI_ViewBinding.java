/*
 * Wires PersonalUI's nineteen view fields to views in its layout and clears them on unbind, so the
 * activity stops holding views after unbinding. The constructor and unbind list the same fields,
 * so a new bound field needs a line in both.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class PersonalUI_ViewBinding implements Unbinder {
  private PersonalUI target;

  @UiThread
  public PersonalUI_ViewBinding(PersonalUI target) {
    // Without an explicit root the search covers the activity's whole decor view, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalUI_ViewBinding(PersonalUI target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, naming the quoted
    // field in the message.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headIv'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", RelativeLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickName'", EditText.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.realname_et, "field 'realName'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex_rl, "field 'sex'", RelativeLayout.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.birth_rl, "field 'birth'", RelativeLayout.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'desc'", EditText.class);
    // Field names don't always follow their ids, for example saveTv is the view with id tv_right
    // and headIv the one with id head_img, so search by id when tracing a field to the layout.
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'saveTv'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.iv_figure = Utils.findRequiredViewAsType(source, R.id.iv_figure, "field 'iv_figure'", ImageView.class);
    target.et_teacher_desc = Utils.findRequiredViewAsType(source, R.id.et_teacher_desc, "field 'et_teacher_desc'", EditText.class);
    target.tv_figure = Utils.findRequiredViewAsType(source, R.id.tv_figure, "field 'tv_figure'", TextView.class);
    target.tv_teacher_desc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tv_teacher_desc'", TextView.class);
    // ll_container is cast to LinearLayout, so the view under that id must be a LinearLayout or a
    // subclass of it.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_txt_num = Utils.findRequiredViewAsType(source, R.id.tv_txt_num, "field 'tv_txt_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUI target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.open = null;
    target.nickName = null;
    target.realName = null;
    target.sex = null;
    target.sexTv = null;
    target.birth = null;
    target.birthTv = null;
    target.desc = null;
    target.saveTv = null;
    target.tvNum = null;
    target.tv_subject = null;
    target.tv_area = null;
    target.iv_figure = null;
    target.et_teacher_desc = null;
    target.tv_figure = null;
    target.tv_teacher_desc = null;
    target.ll_container = null;
    target.tv_txt_num = null;
  }
}
