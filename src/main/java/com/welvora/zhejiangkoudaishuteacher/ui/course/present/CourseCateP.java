/*
 * Relays course data from the catalog screen to its listeners over the default EventBus.
 * showCourseCatalogView stores the detail bean and posts it. showCourseTrocView later reads the
 * author from that stored bean and posts it inside a CourseDetailEvent, so it does nothing until a
 * non-null bean has been stored. Comment loading goes through the CommentManager singleton, and
 * its callbacks pass through the handler before the comment bean is posted.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.course.present;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.UserCommentBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.CommentListener;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.CommentManager;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;

import org.greenrobot.eventbus.EventBus;

public class CourseCateP implements CommentListener{

    private Context context;
    private CourseDetailEvent courseDetailEvent;
    private CourseDetailBean courseDetailBean;
    private UserCommentBean userCommentBean;

    public CourseCateP(Context context){
        this.context = context;
        // A single event object is reused: each showCourseTrocView call overwrites its url and
        // posts the same instance.
        this.courseDetailEvent = new CourseDetailEvent();
    }

    public void showCourseTrocView() {
        if (courseDetailBean!=null&& courseDetailBean.data.author!=null){
            courseDetailEvent.url=courseDetailBean.data.author;
            EventBus.getDefault().post(courseDetailEvent);
        }
    }

    public void showCourseCommentView(CourseObject courseObject) {
        // Registers this presenter as the singleton's listener before the request, so the result
        // arrives in onCommentSuccess. The context must be an Activity or the cast below fails.
        CommentManager.getInstance().setCommentListener(this);
        CommentManager.getInstance().getUserComment((Activity) context,courseObject);

    }

    public void showCourseCatalogView(CourseDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        EventBus.getDefault().post(courseDetailBean);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the presenter, and listener callbacks are replayed on that thread before anything
     * is posted.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case ConstantUtils.COURSE_COMMENT:
                    userCommentBean = (UserCommentBean) msg.obj;
                    EventBus.getDefault().post(userCommentBean);
                    break;
                case ConstantUtils.TO_LOGIN:
                    AccountLoginUI.start(context);
                    break;
            }
        }
    };

    public void showCourseVideoList(CourseDetailBean result) {

        EventBus.getDefault().post(result);
    }

    @Override
    public void onCommentSuccess(Object obj) {
        handler.obtainMessage(ConstantUtils.COURSE_COMMENT,obj).sendToTarget();
    }

    @Override
    public void onComplete() {
        handler.obtainMessage(100).sendToTarget();
    }
}
