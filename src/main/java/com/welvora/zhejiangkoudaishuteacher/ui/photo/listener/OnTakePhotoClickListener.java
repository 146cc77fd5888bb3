/*
 * Called when the camera tile at the start is tapped.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo.listener;

public interface OnTakePhotoClickListener {

    void takePhoto();

}
