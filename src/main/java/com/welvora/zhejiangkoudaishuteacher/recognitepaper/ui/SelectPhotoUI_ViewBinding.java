/*
 * Connects SelectPhotoUI's view fields to the views of its layout and later disconnects them. The
 * constructor looks up seven views by id under a source view and writes them straight into the
 * activity's fields, so those fields must be reachable from this package. unbind clears the same
 * fields and the stored target.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for SelectPhotoUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class SelectPhotoUI_ViewBinding implements Unbinder {
  private SelectPhotoUI target;

  @UiThread
  public SelectPhotoUI_ViewBinding(SelectPhotoUI target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoUI_ViewBinding(SelectPhotoUI target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoUI target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.recyclerView = null;
    target.tvPreview = null;
    target.tvNext = null;
  }
}
