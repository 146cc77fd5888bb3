/*
 * Loads the full point tree for a stage class id and passes the reply's data to a Listener.
 * get_allpointlist maps the "apinew" domain, then calls getAllPointList with the id, a fixed 0,
 * the user id and cid. A progress bar is tied to the fragment while it runs. The Listener has only
 * a success callback.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExercisePointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SelectExercisePointP extends PresenterBase {

    private Listener listener;

    public SelectExercisePointP(BaseAppFragment fragment, Listener listener) {
        this.setFragment(fragment);
        this.listener = listener;
    }

    public void get_allpointlist(int stage_class_id) {

        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");

        RetrofitHelper.getApiService()
                .getAllPointList(stage_class_id, 0, getUserId(), getCid())
                .compose(RxHelper.<ExercisePointTreeBean>applyProgressBar(fragment, true))
                .subscribe(new RxDefaultObserver<ExercisePointTreeBean>() {
                    @Override
                    public void onSuccess(ExercisePointTreeBean bean) {
                        // bean.data is passed on as it is; the fragment shows its no-data hint
                        // when it is null or has an empty list.
                        listener.onSucess(bean.data);
                    }
                });
    }

    public interface Listener {
        public void onSucess(ExercisePointTreeBean.Data data);
    }
}
