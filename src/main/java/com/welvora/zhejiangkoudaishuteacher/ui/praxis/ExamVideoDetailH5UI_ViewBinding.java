/*
 * Looks up the views of the exam video detail screen inside a given root view, stores them in the
 * screen's fields, and clears those fields again on unbind. Every lookup is required: a missing id
 * makes construction fail with a message naming the field, so the layout must contain all twelve
 * views. One instance binds one screen, and once unbound it refuses a second unbind.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;

public class ExamVideoDetailH5UI_ViewBinding implements Unbinder {
  /**
   * The screen being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ExamVideoDetailH5UI target;

  @UiThread
  public ExamVideoDetailH5UI_ViewBinding(ExamVideoDetailH5UI target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamVideoDetailH5UI_ViewBinding(ExamVideoDetailH5UI target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    target.ll_screen_container = Utils.findRequiredViewAsType(source, R.id.ll_screen_container, "field 'll_screen_container'", LinearLayout.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    // The view id is video while the field is mAliyunVodPlayerView. The quoted text names the
    // field, so a lookup failure points at the Java side.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.rl_video_container = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rl_video_container'", RelativeLayout.class);
    target.tv_screen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tv_screen'", TextView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    target.tv_no_video = Utils.findRequiredViewAsType(source, R.id.tv_no_video, "field 'tv_no_video'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamVideoDetailH5UI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above instead of nulling the fields again.
    this.target = null;

    // Dropping these references lets the screen outlive its views without holding on to them.
    target.webview = null;
    target.ll_screen_container = null;
    target.ll_container = null;
    target.mAliyunVodPlayerView = null;
    target.back_iv = null;
    target.rl_video_container = null;
    target.tv_screen = null;
    target.tv_del = null;
    target.tv_no_video = null;
    target.iv_play = null;
    target.iv_cover = null;
    target.ivShare = null;
  }
}
