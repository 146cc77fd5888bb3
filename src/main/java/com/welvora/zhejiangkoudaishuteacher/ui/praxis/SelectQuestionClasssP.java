/*
 * Issues the selection screen's four server requests through RetrofitHelper's API service and
 * reports each successful response to a Listener. Every call is composed with
 * RxHelper.applyProgressBar on the activity given to the constructor and subscribed with an
 * RxDefaultObserver. Its onSuccess forwards the response or its data part to the listener, and
 * only success is forwarded here.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassIndexListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkParams;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkSaveListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class SelectQuestionClasssP extends PresenterBase {

    private Listener listener;

    public SelectQuestionClasssP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    //保存作业
    public void save_work(WorkParams params) {
        // book_id 0 is sent as an empty string and any other value as its digits, so 5 becomes
        // "5".
        String book_id=params.book_id+"";
        if(params.book_id==0){
            book_id="";
        }
        RetrofitHelper.getApiService().saveWork(params.title,params.question_ids,params.class_id,book_id)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<WorkSaveListBean>() {
                    @Override
                    public void onSuccess(WorkSaveListBean bean) {
                        // Forwards only the data part; the screen reads its id when a send follows
                        // the save.
                        listener.onSaveWork(bean.data);
                    }
                });
    }

    //保存试卷
    public void save_paper3(String id, String title) {
        RetrofitHelper.getApiService().savePaper(id, title)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<WorkSaveListBean>() {
                    @Override
                    public void onSuccess(WorkSaveListBean bean) {
                        listener.onSavePaper(bean.data);
                    }
                });
    }

    //学校和班级信息
    public void my_group_list(int paper_id) {
        // paper_id is 0 unless the screen was opened with send set to 1.
        RetrofitHelper.getApiService().getMyGroupList(0,0,paper_id)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<ClassIndexListBean>() {
                    @Override
                    public void onSuccess(ClassIndexListBean bean) {
                        listener.onClassList(bean);
                    }
                });
    }

    //发送试卷
    public void sendPaper3(String paper_id, String class_id) {
        RetrofitHelper.getApiService().sendPaper(paper_id, class_id )
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        // The Result body is not inspected; reaching onSuccess alone reports the
                        // send as done.
                        listener.onSended();
                    }
                });
    }

    /**
     * Implemented by the screen; each method is called once for each successful request made by
     * the matching method above.
     */
    public interface Listener{

        //学校和班级信息
        void onClassList(ClassIndexListBean bean);

        void onSended();

        void onSaveWork(WorkSaveListBean.DataBean data);

        void onSavePaper(WorkSaveListBean.DataBean data);

    }

}
