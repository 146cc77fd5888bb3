/*
 * Receives a tapped thumbnail's adapter position, path and selected state.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo.listener;

public interface OnPhotoPreviewClickListener {

    public void onPhotoPreviewClick(int position, String path, boolean selected);

}
