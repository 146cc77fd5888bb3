/*
 * Requests a video's detail by id from the API service and passes the resulting bean to a
 * listener. The constructor binds the UI and listener, and getVideoDetail subscribes with a
 * progress bar tied to that UI, so only successful results reach the listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class VideoDetailManager extends PresenterBase {

    VideoDetailListener listener;


    public VideoDetailManager(BaseUI baseUI, VideoDetailListener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    /**
     * Returns at once; the result arrives later through the listener.
     */
    public void getVideoDetail(String id){
        RetrofitHelper.getApiService().getVideoInfo(id)
                .compose(RxHelper.applyProgressBar(activity,true))
                .subscribe(new RxDefaultObserver<VideoDetailBean>() {
                    @Override
                    public void onSuccess(VideoDetailBean videoDetailBean) {
                        listener.onSuccess(videoDetailBean);
                    }
                });
    }

    public interface VideoDetailListener{
        /**
         * The bean arrives typed as Object, so implementers cast it back to VideoDetailBean.
         */
        void onSuccess(Object bean);
    }

}
