/*
 * Presenter for a class detail screen that fetches class details, removes members and transfers
 * class authority through the app's API service, reporting each result to a Listener. Every
 * request runs through the progress-bar transformer tied to the activity given at construction,
 * and only the success path is handled here. The text handed to the listener is fixed rather than
 * taken from the server. Screens implementing GradeListener can use the one-argument constructor,
 * which maps that interface onto Listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GradeDetailP extends PresenterBase {


    /**
     * Receives every success callback. It is set once in the constructor and used without a null
     * check.
     */
    private Listener listener;

    public GradeDetailP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * For screens implementing GradeListener: details and deletes reach the screen, transfers are
     * not used there.
     */
    public <T extends BaseUI & GradeListener> GradeDetailP(final T activity) {
        // onFail on GradeListener is never called from this adapter.
        this(activity, new Listener() {
            @Override
            public void onClassDetail(ClassDetailBean.DataBean dataBean) {
                activity.onClassDetail(dataBean);
            }

            @Override
            public void onDel(String msg) {
                activity.onDel(msg);
            }

            @Override
            public void onConvert(String msg) {
            }
        });
    }

    public void getClassDetail(String id) {

        RetrofitHelper
                .getApiService()
                .getClassInfo(id)
                .compose(RxHelper.applyProgressBar(activity,true))
                .subscribe(new RxDefaultObserver<ClassDetailBean>() {
                    @Override
                    public void onSuccess(ClassDetailBean bean) {
                        // Passes only the data part of the response, so the screen gets null if
                        // the body had no data.
                        listener.onClassDetail(bean.data);
                    }
                });
    }

    public void delMember(String id) {

        RetrofitHelper
                .getApiService()
                .delClassMember(id)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onDel("移除成功");
                    }
                });
    }

    public void transfer_class_auth(int toTeacherId, String classId) {
        // Registers the apinew domain with RetrofitUrlManager before the request is created, so a
        // call routed to that domain resolves to this base URL.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        // The current user id from PresenterBase is sent along with the target teacher id and the
        // class id.
        RetrofitHelper
                .getApiService()
                .transferClassAuth(toTeacherId, classId,getUserId())
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onConvert("转移成功");
                    }
                });
    }

    public interface Listener {
        void onClassDetail(ClassDetailBean.DataBean dataBean);
        void onDel(String msg);
        void onConvert(String msg);
    }

    public interface GradeListener {
        void onClassDetail(ClassDetailBean.DataBean dataBean);
        void onDel(String msg);
        void onFail(String msg);
    }
}
