/*
 * Deletes a course through the API service and reports back through CourseCateListener.
 * getDelCourse shows a progress bar on the given activity while the request runs.
 * listener.onDelSuccess is called only from the observer's success callback, so the listener
 * passed to the constructor must be non-null before a delete is issued.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.course.view;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class CourseCatalogP extends PresenterBase {
    private CourseCateListener listener;
    public CourseCatalogP(BaseUI activity,CourseCateListener listener){
        setActivity(activity);
        this.listener = listener;
    }

    public interface CourseCateListener{
        void onDelSuccess();
    }
    public void getDelCourse(String course_id) {
        RetrofitHelper.getApiService().delCourse(course_id).compose(RxHelper.<Result>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<Result>() {
            @Override
            public void onSuccess(Result bean) {
                listener.onDelSuccess();
            }
        });
    }
}
