/*
 * Presenter for renaming a class. It sends the new name with the class id and the current user id
 * through the Retrofit API service, shows a progress bar while the request runs, and hands the
 * server's message to the listener on success.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GradeEditNameP extends PresenterBase {

    private Listener listener;

    public GradeEditNameP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void update_className(int classId, String className) {
        // The apinew domain key is mapped before each request so RetrofitUrlManager routes calls
        // tagged with that key to this base URL.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        RetrofitHelper.getApiService().updateClassName(classId, className, getUserId())
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        // Only success reaches the listener; other outcomes are left to
                        // RxDefaultObserver.
                        listener.onSuccess(bean.getMsg());
                    }
                });
    }

    public interface Listener {

        void onSuccess(String s);
    }

}
