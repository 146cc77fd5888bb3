/*
 * Callbacks raised by the exercise binders, where showPic receives the whole ImageBean.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

public interface ExercisePicListener {
    void addPic();

    void delPic(String path);

    void showPic(ImageBean imageBean);

    void showExam();
}
