/*
 * Presenter for the class list screen: it pages through classes, upgrades a class, and reads the
 * count of new applications, forwarding each result to a Listener. Every request first registers
 * the apinew domain with RetrofitUrlManager and sends the current user id. The list and count
 * requests pass false to the progress-bar transformer, while the upgrade passes true.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.grade.GradeNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GradeP extends PresenterBase {

    private Listener listener;

    public GradeP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }


    /**
     * Requests one page with a fixed size of 10. id and isRole are passed through as given.
     */
    public void query_classlist(int id, int page, int isRole) {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        RetrofitHelper
                .getApiService()
                .queryClassList(id, page, 10, isRole, getUserId())
                .compose(RxHelper.applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<ClassListBean>() {
                    @Override
                    public void onSuccess(ClassListBean bean) {
                        listener.onClassList(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Forwarded after the base class handles completion, which gives the
                        // screen a signal separate from the data callback.
                        listener.onComplete();
                    }
                });
    }

    public void up_grade(int id) {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        RetrofitHelper
                .getApiService()
                .upGrade(id, getUserId())
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result<Integer>>() {
                    @Override
                    public void onSuccess(Result<Integer> bean) {
                        // The Integer in the response is unboxed into the int parameter of onUp.
                        listener.onUp(bean.data);
                    }
                });
    }

    public void get_classnewapplycount() {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        RetrofitHelper
                .getApiService()
                .getClassNewApplyCount(getUserId())
                .compose(RxHelper.applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<GradeNewResultBean>() {
                    @Override
                    public void onSuccess(GradeNewResultBean bean) {
                        // Only the count field under data is forwarded.
                        listener.onCount(bean.data.count);
                    }
                });
    }

    public interface Listener {
        void onClassList(ClassListBean bean);

        /**
         * Fired when the list request completes, after onClassList.
         */
        void onComplete();

        void onUp(int id);
        void onCount(int count);
    }
}
