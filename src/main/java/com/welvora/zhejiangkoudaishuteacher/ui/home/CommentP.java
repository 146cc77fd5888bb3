/*
 * Presenter for the comment messages: it requests pages of comments and posts replies through the
 * shared API service. Each request is wrapped in RxHelper's progress-bar transformer, bound to the
 * activity given to setActivity, and results go to a Listener. A list result reaches onSuccess
 * only when its inner data list is non-null, and onFinish fires when the list request completes; a
 * reply reports only onReply.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CommentBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;

import java.util.List;

public class CommentP extends PresenterBase {

    private Listener listener;

    public CommentP(final BaseUI activity, Listener listener) {
        this.setActivity(activity);
        this.listener = listener;
    }


    /**
     * Requests one page; the caller keeps the page counter and passes it as text, e.g. "3" for the
     * third page, along with Constant.LIMIT and the fixed value "2".
     */
    public void getCommentList(String page) {
        RetrofitHelper.getApiService().getCommentList("2", Constant.LIMIT, page)
                .compose(RxHelper.<CommentBean>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean bean) {
                        List<CommentBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after super.onComplete, so the screen can end its refresh or
                        // load-more animation once the request is over.
                        listener.onFinish();
                    }
                });
    }


    public void getReply(String id, String content) {
        RetrofitHelper.getApiService().replyComment(id, content)
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onReply();
                    }
                });
    }


    public interface Listener {
        void onSuccess(List<CommentBean.DataBeanX.DataBean> data);

        void onFinish();

        void onReply();
    }

}
