/*
 * Presenter for creating a class. getGradeList loads the available grades and passes the inner
 * list to onGrade. CreateClass sends the school id, grade and name to createClass and passes the
 * returned data.info ClassBean to onCreate. Both requests show a progress bar on the bound
 * activity and report only successes to the listener. Neither call depends on the other having
 * run.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassNewListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

public class CreateGradeP extends PresenterBase {
    private Listener listener;

    public CreateGradeP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getGradeList() {
        RetrofitHelper.getApiService().getGradeList().compose(RxHelper.<GradeListBean>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<GradeListBean>() {
            @Override
            public void onSuccess(GradeListBean gradeListBean) {
                // Only data.list reaches the listener; the outer bean is discarded.
                listener.onGrade(gradeListBean.getData().getList());
            }
        });

    }

    /**
     * All three values are sent as the strings given; the presenter does no checking or trimming.
     */
    public void CreateClass(String school_id, String grade, String name) {
        RetrofitHelper.getApiService().createClass(school_id, grade, name)
                .compose(RxHelper.<ClassNewListBean>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<ClassNewListBean>() {
            @Override
            public void onSuccess(ClassNewListBean bean) {
                // Only the created class's info object is forwarded, not the surrounding list
                // bean.
                listener.onCreate(bean.data.info);
            }
        });

    }


    public interface Listener {
        void onGrade(List<GradeListBean.DataBean.ListBean> list);

        void onCreate(ClassBean  info);
    }
}
