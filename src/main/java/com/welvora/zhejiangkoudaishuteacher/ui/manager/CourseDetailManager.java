/*
 * Fetches one course's details by id and passes the CourseDetailBean to the listener typed as
 * Object, with the screen given to the constructor backing the progress-bar transformer.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class CourseDetailManager extends PresenterBase {

    private CourseDetailListener listener;

    public CourseDetailManager(BaseUI baseUI, CourseDetailListener listener) {
        // Must precede any request because getCourseDetail reads the inherited activity field.
        setActivity(baseUI);
        this.listener = listener;
    }

    public void getCourseDetail(String course_id){
        RetrofitHelper.getApiService().getCourseInfo(course_id)
                .compose(RxHelper.applyProgressBar(activity,true))
                .subscribe(new RxDefaultObserver<CourseDetailBean>() {
                    @Override
                    public void onSuccess(CourseDetailBean courseDetailBean) {
                        // Only success is forwarded; the listener hears nothing when the request
                        // fails.
                        listener.onSuccess(courseDetailBean);
                    }
                });
    }

    public interface CourseDetailListener{
        void onSuccess(Object bean);
    }

}
