/*
 * Called with the limit when a new selection would reach it.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo.listener;

public interface OnPhotoSelectBoundListener {

    public void onPhotoSelectBound(int bound);

}
