/*
 * Wires one thumbnail item's image and select button into a ThumbnailAdapter.ThumbnailViewHolder
 * and routes their clicks to its OnThumb and OnSelect methods. The constructor fills the holder's
 * fields and listeners; unbind undoes both and may run only once per binding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvora.zhejiangkoudaishuteacher.R;

public class ThumbnailAdapter$ThumbnailViewHolder_ViewBinding implements Unbinder {
  private ThumbnailAdapter.ThumbnailViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the thumbnail image view.
   */
  private View view2131755880;

  /**
   * Kept so unbind can detach the click listener from the select button.
   */
  private View view2131755452;

  @UiThread
  public ThumbnailAdapter$ThumbnailViewHolder_ViewBinding(final ThumbnailAdapter.ThumbnailViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the layout lacks
    // this id, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.thumbnail_imageView, "field 'mThumbnailImageView' and method 'OnThumb'");
    target.mThumbnailImageView = Utils.castView(view, R.id.thumbnail_imageView, "field 'mThumbnailImageView'", ImageView.class);
    view2131755880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnThumb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_button, "field 'mSelectButton' and method 'OnSelect'");
    target.mSelectButton = Utils.castView(view, R.id.select_button, "field 'mSelectButton'", ImageButton.class);
    view2131755452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailAdapter.ThumbnailViewHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailImageView = null;
    target.mSelectButton = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the holder.
    view2131755880.setOnClickListener(null);
    view2131755880 = null;
    view2131755452.setOnClickListener(null);
    view2131755452 = null;
  }
}
