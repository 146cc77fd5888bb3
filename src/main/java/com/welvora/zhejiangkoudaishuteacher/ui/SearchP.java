/*
 * Presenter for the search screen: each method runs one request from RetrofitHelper's API service.
 * The request is composed with RxHelper.applyProgressBar on the activity passed to the
 * constructor, and the unwrapped result goes to the Listener. Every request also forwards
 * onComplete, so the view can stop its refresh indicator whether or not data arrived.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;

import java.util.List;

public class SearchP extends PresenterBase {

    private Listener listener;

    public SearchP(BaseUI baseUI, Listener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    public interface Listener {
        void onWorkList(List<PraxisBean> data);
        void onComplete();
        void onTeachVideo(TeacherVideoBean data);
        void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data);
    }

    /**
     * Requests praxis works for a group and keyword with a fixed page size of 10.
     */
    public void getPraxisList(int group_id, String keyword, int page) {
        RetrofitHelper.getApiService().getWorkList(group_id, keyword, page, 10).compose(RxHelper.applyProgressBar(activity, false)).subscribe(new RxDefaultObserver<PraxisListBean>() {
            @Override
            public void onSuccess(PraxisListBean bean) {
                // Only the inner list is passed on; the rest of the response is dropped.
                listener.onWorkList(bean.data.list);
            }

            @Override
            public void onComplete() {
                // The base observer's completion runs first, then the view is told.
                super.onComplete();
                listener.onComplete();
            }
        });
    }

    public void getTeacherVideoList(TeacherCourseObject paramOject){
        // All five query values come from the parameter object, so the caller sets the page size
        // through its limit field.
        RetrofitHelper.getApiService().searchVideoList(paramOject.course_id,paramOject.page,paramOject.limit,paramOject.type,paramOject.name).compose(RxHelper.<TeacherVideoBean>applyProgressBar(activity,false)).subscribe(new RxDefaultObserver<TeacherVideoBean>() {
            @Override
            public void onSuccess(TeacherVideoBean bean) {
                listener.onTeachVideo(bean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                listener.onComplete();
            }
        });
    }

    public void getSearcheList(String name,int page){
        RetrofitHelper.getApiService().seachLessonList(name,page,10).compose(RxHelper.<CourseListBean>applyProgressBar(activity,false)).subscribe(new RxDefaultObserver<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean bean) {
                // Unwraps the two data layers so the view gets a plain list of lessons.
                List<CourseListBean.DataBeanX.DataBean> data = bean.getData().getData();
                listener.onLessonVideo(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                listener.onComplete();
            }
        });
    }

}
