/*
 * Callbacks to remove, add, or show a picture in a list.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

public interface ExercisePicListener {
    void delPic(String path, int postition);

    void addPic();

    void showPic(String path);
}
