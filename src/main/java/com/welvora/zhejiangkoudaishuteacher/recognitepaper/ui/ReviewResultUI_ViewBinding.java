/*
 * Binds six views of ReviewResultUI to its fields and clears them on unbind, in the same way as
 * the PhotoShowUI binding, with one binding object per target.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * Butter Knife binding for ReviewResultUI. Each lookup throws if its view id is missing from the layout or
 * has a different type.
 */
public class ReviewResultUI_ViewBinding implements Unbinder {
  private ReviewResultUI target;

  @UiThread
  public ReviewResultUI_ViewBinding(ReviewResultUI target) {
    // Uses the target window's decor view as the lookup root, so the layout must already be set on
    // the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewResultUI_ViewBinding(ReviewResultUI target, View source) {
    // Stored first so that unbind can later find and clear this same target.
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.flLeft = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Fields are assigned in this order; if an earlier lookup throws, later fields stay
    // unassigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewResultUI target = this.target;
    // A second unbind throws because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.llRight = null;
    target.flLeft = null;
    target.flRight = null;
    target.tvCount = null;
    target.recyclerView = null;
  }
}
