/*
 * Presenter that runs PraxisFragment's two network requests and passes each successful response to
 * the listener: the practice list as a list of PraxisBean, and the class list as the whole
 * ClassListBean. Both apply RxHelper.applyProgressBar, with false for practices and true for
 * classes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class PraxisP extends PresenterBase {
    private PracticeListListener listener;

    public PraxisP(BaseAppFragment fragment, PracticeListListener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * All four arguments are passed to getWorkList as given; only bean.data.list reaches the
     * listener.
     */
    public void getPraxisList(final int group_id, final String keyword, final int page, final int limit) {

        RetrofitHelper.getApiService().getWorkList(group_id,keyword, page, limit).compose(RxHelper.applyProgressBar(fragment, false)).subscribe(new RxDefaultObserver<PraxisListBean>() {
            @Override
            public void onSuccess(PraxisListBean bean) {
                listener.onWorkList(bean.data.list);
            }
        });
    }
    public void query_classlist(int id,int page,final int isRole){
        // Registers the apinew domain with RetrofitUrlManager before the request that uses it.
        RetrofitUrlManager.getInstance().putDomain("apinew","https://apinew.example/");
        // Sends the page limit as 10000 along with the current user id.
        RetrofitHelper.getApiService().queryClassList(id, page, 10000,isRole,getUserId()).compose((RxHelper.applyProgressBar(fragment, true))).subscribe(new RxDefaultObserver<ClassListBean>() {
            @Override
            public void onSuccess(ClassListBean bean) {
                listener.onClassList(bean);
            }
        });
    }
    /**
     * Implemented by PraxisFragment.
     */
    public interface PracticeListListener {
        void onWorkList(List<PraxisBean> list);
        void onClassList(ClassListBean list);
        void onComplete();
    }

}
