/*
 * Receives a single photo path for preview.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo.listener;

public interface OnPhotoPreviewListener {

    public void preview(String path);

}
