/*
 * Looks up NoticeSettingUI's switch and its label by id and nulls them on unbind. Constructing
 * with the activity alone searches its window's decor view. unbind clears the stored target first,
 * so a second call throws IllegalStateException.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class NoticeSettingUI_ViewBinding implements Unbinder {
  private NoticeSettingUI target;

  @UiThread
  public NoticeSettingUI_ViewBinding(NoticeSettingUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingUI_ViewBinding(NoticeSettingUI target, View source) {
    this.target = target;

    // Raises an error naming the field if switch_key is absent or is not a Switch.
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_key, "field 'aSwitch'", Switch.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.noticeTv = null;
  }
}
