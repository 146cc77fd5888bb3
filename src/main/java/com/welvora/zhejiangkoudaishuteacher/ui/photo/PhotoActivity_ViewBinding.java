/*
 * Connects PhotoActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, assigns it to the activity field, and for the
 * close, finish and select views installs a DebouncingOnClickListener that calls OnCancel, OnSend
 * or OnSelect. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View view2131755448;

  private View view2131755449;

  private View view2131755452;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Binds against the window's decor view, so all ids are looked up in the whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that names the field when the id is missing from
    // the layout, so a layout change shows up at bind time.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.whole_layout, "field 'mLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'mCancelImageView' and method 'OnCancel'");
    target.mCancelImageView = Utils.castView(view, R.id.close, "field 'mCancelImageView'", ImageView.class);
    view2131755448 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so rapid taps trigger a handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mSendTextView' and method 'OnSend'");
    target.mSendTextView = Utils.castView(view, R.id.finish, "field 'mSendTextView'", TextView.class);
    view2131755449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSend(p0);
      }
    });
    target.mThumbnailRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_thumbnail_recyclerView, "field 'mThumbnailRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_button, "field 'mSelectButton' and method 'OnSelect'");
    target.mSelectButton = Utils.castView(view, R.id.select_button, "field 'mSelectButton'", ImageButton.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelect(p0);
      }
    });
    target.mPreviewImageView = Utils.findRequiredViewAsType(source, R.id.preview_imageView, "field 'mPreviewImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mCancelImageView = null;
    target.mSendTextView = null;
    target.mThumbnailRecyclerView = null;
    target.mSelectButton = null;
    target.mPreviewImageView = null;

    // Removes the click listeners, so the views no longer hold the activity through them.
    view2131755448.setOnClickListener(null);
    view2131755448 = null;
    view2131755449.setOnClickListener(null);
    view2131755449 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
  }
}
