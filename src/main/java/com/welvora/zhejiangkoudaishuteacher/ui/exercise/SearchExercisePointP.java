/*
 * Requests one page of points whose names match a keyword and hands the result to a Listener.
 * get_pointlistbyname first records the keyword, then maps the "apinew" domain for
 * RetrofitUrlManager, then subscribes with a progress bar. onSuccess passes data on only for the
 * newest keyword, while onComplete notifies the listener either way.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.SearchExercisePointResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SearchExercisePointP extends PresenterBase {

    private Listener listener;
    // The keyword of the latest search. Typing sends a search per keystroke, and a reply to an
    // earlier keyword that arrives later is not shown.
    private String lastKeyword;

    public SearchExercisePointP(BaseUI activity, Listener listener) {
        this.setActivity(activity);
        this.listener = listener;
    }

    public void get_pointlistbyname(final String keyword,int page,int page_size) {
        lastKeyword = keyword;

        // Maps the "apinew" domain name to its base URL in RetrofitUrlManager so that the request
        // that follows, if tagged with that domain, goes to that host; this runs before every
        // search.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");

        RetrofitHelper.getApiService()
                .getPointListByName(keyword,page,page_size,getUserId())
                .compose(RxHelper.<SearchExercisePointResultBean>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<SearchExercisePointResultBean>(){
                    @Override
                    public void onSuccess(SearchExercisePointResultBean bean) {
                        // keyword is the value captured for this request. If the user types "a"
                        // then "ab" and the "a" reply lands second, lastKeyword is "ab" and that
                        // page is dropped.
                        if (keyword.equals(lastKeyword)) {
                            listener.onSucess(bean.data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Forwarded even when onSuccess dropped a stale reply, so the screen can
                        // stop its refresh and load-more indicators and roll back its page
                        // counter.
                        listener.onComplete();
                    }
                });
    }

    public interface Listener {
        public void onSucess(SearchExercisePointResultBean.Data data);

        public void onComplete();
    }
}
