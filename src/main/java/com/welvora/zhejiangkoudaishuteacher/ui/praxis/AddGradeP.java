/*
 * Presenter that looks a class up by its typed number: searchClass calls the API's searchClass
 * endpoint with a progress bar on the bound activity and hands each successful ClassListBean to
 * the Listener unchanged.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class AddGradeP extends PresenterBase {
    private Listener listener;

    public AddGradeP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }


    /**
     * Only the first argument carries user input in AddGradeUI, which sends the other three empty.
     * Only onSuccess is overridden, so the listener hears only of successes.
     */
    public void searchClass(String content, String grade_id, String paper_id, String school_id) {
        RetrofitHelper.getApiService().searchClass(content,grade_id,paper_id,school_id).
                compose(RxHelper.<ClassListBean>applyProgressBar(activity,true)).subscribe(new RxDefaultObserver<ClassListBean>() {
            @Override
            public void onSuccess(ClassListBean listBean) {
                listener.onClassList(listBean);

            }
        });

    }


    public interface Listener {
        void onClassList(ClassListBean bean);

    }
}
