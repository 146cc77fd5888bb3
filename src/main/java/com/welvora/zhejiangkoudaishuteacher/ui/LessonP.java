/*
 * Runs the two list requests for LessonFragment. Each builds a Retrofit call, applies the RxHelper
 * progress-bar transformer bound to the fragment, and hands the parsed result to the Listener
 * given at construction. Results reach the caller only through that listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;

import java.util.List;

public class LessonP extends PresenterBase {
    private Listener listener;

    public LessonP(BaseAppFragment fragment, Listener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    public interface Listener {
        void onTeachVideo(TeacherVideoBean bean);

        void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data);

        void onCompelte();
    }

    /**
     * Reads type, page and limit from the parameter object; the whole response goes to
     * onTeachVideo.
     */
    public void getTeacherVideoList(TeacherCourseObject paramOject) {
        RetrofitHelper.getApiService().getVideoList(paramOject.type, paramOject.page, paramOject.limit).
                compose(RxHelper.<TeacherVideoBean>applyProgressBar(fragment, false)).
                subscribe(new RxDefaultObserver<TeacherVideoBean>() {
                    @Override
                    public void onSuccess(TeacherVideoBean bean) {
                        listener.onTeachVideo(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Page size is fixed at 10 and the status filter is sent first. The nested data list is
     * unwrapped before onLessonVideo, and completion is forwarded to onCompelte after the base
     * handling.
     */
    public void getLessonList(int page, int is_check) {
        RetrofitHelper.getApiService().getLessonList(is_check, page, 10).
                compose(RxHelper.<CourseListBean>applyProgressBar(fragment, false)).
                subscribe(new RxDefaultObserver<CourseListBean>() {
                    @Override
                    public void onSuccess(CourseListBean bean) {
                        List<CourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                        listener.onLessonVideo(data);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onCompelte();
                    }
                });
    }
}
