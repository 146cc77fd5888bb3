/*
 * Sends a request to join a class and reports success to the screen through its Listener.
 * joinClass passes its three strings to the API service unchanged and shows a progress bar while
 * the request runs. On success it calls onAdded with a fixed message and ignores the response
 * body.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

/**
 * 加入班级验证
 */
public class GradeValidateP extends PresenterBase {
    private Listener listener;

    public GradeValidateP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * 加入班级
     *
     * @param group_id
     * @param content
     * @param type
     */
    public void joinClass(String group_id, String content, String type) {
        RetrofitHelper.getApiService().joinClass(group_id, content, type)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<GradeNewListBean>() {
                    @Override
                    public void onSuccess(GradeNewListBean data) {
                        listener.onAdded("加入成功");
                    }
                });
    }

    public interface Listener {

        /**
         * Within this class it is called only from onSuccess.
         */
        void onAdded(String msg);
    }

}
