/*
 * Searches classes on the server by text, grade, paper and school, showing a progress indicator
 * while the request runs and passing the parsed ClassListBean to the Listener on success.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

/**
 * @Description: 选择班级
 */

public class SelectClassP extends PresenterBase {


    private Listener listener;

    public SelectClassP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * 搜索班级
     *
     * @param content   content
     * @param grade_id  grade_id
     * @param paper_id  paper_id
     * @param school_id school_id
     */
    public void searchClass(String content, String grade_id, String paper_id, String school_id) {
        // The arguments go to the service in the order the method receives them, all as strings,
        // so callers must pass ids already converted to text.
        RetrofitHelper.getApiService().searchClass(content, grade_id, paper_id, school_id)
                .compose(RxHelper.applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<ClassListBean>() {
            @Override
            public void onSuccess(ClassListBean bean) {
                // Only successful replies reach the listener, and errors are left to
                // RxDefaultObserver.
                listener.onClassList(bean);
            }
        });
    }

    public interface Listener {
        void onClassList(ClassListBean bean);
    }
}
