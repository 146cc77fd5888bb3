/*
 * Runs two API requests through a progress-bar transformer tied to the activity and forwards each
 * outcome to one Listener. getAuth reports success through onAuthVideo and any failure through
 * onFail. question_video_add reports uploadSuccess, or uploadFailed with either the server message
 * or the exception text. Each failure handler calls super first, so the base observer's handling
 * runs before the listener is told.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import com.midanix.futia.mylib.rx.RxAppActivity;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UploadVideoBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;

public class ScreenCapP {
    /**
     * Must be non-null, because every response calls it without a check.
     */
    private Listener mlistener;

    public ScreenCapP(Listener listener) {
        this.mlistener = listener;
    }

    public void getAuth(RxAppActivity activity) {
        RetrofitHelper.getApiService().getAuths().compose(RxHelper.applyProgressBar(activity, false)).subscribe(new RxDefaultObserver<AuthBean>() {
            @Override
            public void onSuccess(AuthBean result) {
                mlistener.onAuthVideo(result);
            }

            // Server-reported failures and transport errors both end in the argument-less onFail,
            // so the listener cannot tell them apart.
            @Override
            public void onFail(AuthBean error) {
                super.onFail(error);
                mlistener.onFail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mlistener.onFail();
            }
        });
    }


    public void question_video_add(RxAppActivity activity, String testing_id, int num) {
        RetrofitHelper.getApiService().addQuestionVideo(testing_id, num).compose(RxHelper.applyProgressBar(activity, false)).subscribe(new RxDefaultObserver<UploadVideoBean>() {
            @Override
            public void onSuccess(UploadVideoBean result) {
                mlistener.uploadSuccess(result);
            }

            // A server rejection passes the message from the response body, while a transport
            // error below passes the exception's toString.
            @Override
            public void onFail(UploadVideoBean error) {
                super.onFail(error);
                mlistener.uploadFailed(error.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mlistener.uploadFailed(e.toString());
            }
        });
    }


    public interface Listener {


        void onAuthVideo(AuthBean result);

        /**
         * Only ever given an UploadVideoBean here, so implementations can cast it.
         */
        void uploadSuccess(Object result);

        void uploadFailed(String msg);


        void onFail();
    }

}
