/*
 * Presenter for the list of pending class applications: it loads them, approves one, and deletes
 * one, handing each outcome to its Listener. Each call shows the activity's progress bar and acts
 * only on success.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GradeNewDetailP extends PresenterBase {

    private Listener listener;

    public GradeNewDetailP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getAuthList() {
        RetrofitHelper.getApiService().getClassAuthApply()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<GradeNewListBean>() {
                    @Override
                    public void onSuccess(GradeNewListBean bean) {
                        // Hands over the list nested under data; the caller decides what to do
                        // with an empty or null list.
                        listener.onGradeNewDetail(bean.data.list);
                    }
                });
    }

    public void authClass(String authType, String authId) {
        // authType and authId go through unchanged. The response body is not read; only a fixed
        // approval message reaches the listener.
        RetrofitHelper.getApiService().agreeClassApply(authType, authId)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<GradeNewListBean>() {
                    @Override
                    public void onSuccess(GradeNewListBean bean) {
                        listener.onAdded("审核成功");
                    }
                });

    }

    public void del_class_apply(int id) {
        // The apinew domain is registered before this request, as in the other calls that send the
        // user id.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        RetrofitHelper.getApiService().delClassApply(id,getUserId())
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        // Unlike the approval path, this message comes from the server response.
                        listener.onDel(bean.getMsg());
                    }
                });
    }

    public interface Listener {
        void onGradeNewDetail(List<GradeNewBean> list);

        void onAdded(String msg);
        void onDel(String msg);

    }
}
