/*
 * Process-wide singleton that fetches one page of course or video comments and hands the result to
 * a single shared CommentListener. Callers set the listener, then call one of the two
 * getUserComment overloads, which differ only in whether a fragment or an activity is bound to the
 * progress-bar transformer. Because the listener is one field, whoever last called
 * setCommentListener receives the results of every outstanding request.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.midanix.futia.mylib.rx.RxAppActivity;
import com.midanix.futia.mylib.rx.RxAppFragment;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.CommentListener;

public class CommentManager {

    /**
     * Created lazily by getInstance and never cleared, so it outlives the screens that use it.
     */
    private static CommentManager instance;
    /**
     * Must be set before a response or completion arrives; both callbacks dereference it without a
     * null check.
     */
    private CommentListener listener;


    /**
     * synchronized so two threads racing on the first call still get the same instance.
     */
    public static synchronized CommentManager getInstance() {
        if(instance == null){
            instance = new CommentManager();
        }
        return instance;
    }


    public void getUserComment(RxAppFragment activity, CourseObject paramsObject){
        // The five CourseObject fields are passed positionally: course_id, video_id, is_user,
        // limit, page.
        RetrofitHelper.getApiService().getCommentList(
                paramsObject.course_id,paramsObject.video_id,paramsObject.is_user,
                paramsObject.limit,paramsObject.page)
                .compose(RxHelper.applyProgressBar(activity,false))
                .subscribe(new RxDefaultObserver<UserCommentBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(UserCommentBean userCommentBean) {
                        listener.onCommentSuccess(userCommentBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after super.onComplete(), so base-class completion work happens
                        // before the listener is told the request finished.
                        listener.onComplete();
                    }
                });
    }

    public void getUserComment(Activity activity, CourseObject paramsObject){
        RetrofitHelper.getApiService().getCommentList(
                paramsObject.course_id,paramsObject.video_id,paramsObject.is_user,
                paramsObject.limit,paramsObject.page)
                .compose(RxHelper.applyProgressBar((RxAppActivity) activity,false))
                .subscribe(new RxDefaultObserver<UserCommentBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(UserCommentBean userCommentBean) {
                        listener.onCommentSuccess(userCommentBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }
                });
    }


    public void setCommentListener(CommentListener commentListener){
        this.listener = commentListener;
    }

}
