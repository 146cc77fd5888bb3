/*
 * Receives the number of selected paths after each selection change.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo.listener;

public interface OnPhotoSelectClickListener {

    public void onPhotoSelectClick(int count);

}
