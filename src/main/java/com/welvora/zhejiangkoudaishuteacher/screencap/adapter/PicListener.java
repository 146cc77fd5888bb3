/*
 * Callbacks raised by AddPictureViewBinder and PictureViewBinder, which identify a picture only by
 * its path.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

public interface PicListener {
    void addPic();

    void delPic(String path);

    void showPic(String path);

    void showExam();
}
