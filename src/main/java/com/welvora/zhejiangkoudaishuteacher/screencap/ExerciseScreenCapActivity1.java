/*
 * Inherits the whole recording screen and only redeclares setLisPic with its @Subscribe
 * annotation, passing each posted picture list straight to the parent's handler.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import com.welvora.zhejiangkoudaishuteacher.screencap.adapter.ImageBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲题录屏的另一份页面,与 ExerciseScreenCapActivity 相同;没有页面启动它,
 * 只在事件索引里登记了 setLisPic,所以在这里声明同名订阅方法。
 */
public class ExerciseScreenCapActivity1 extends ExerciseScreenCapActivity {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLisPic(List<ImageBean> list) {
        super.setLisPic(list);
    }
}
