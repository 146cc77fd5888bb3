/*
 * Requests the current user's organization data and hands each reply to a Listener supplied by the
 * screen. Every method builds one Retrofit call that includes getUserId() and wraps it with
 * RxHelper.applyProgressBar on the activity set in the constructor. It then subscribes an
 * RxDefaultObserver whose onSuccess forwards a reduced or whole reply to the listener. Only the
 * paged list load reports completion, so the screen learns that a load ended from that call alone.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.organization.presenter;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.grade.GradeNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class OrganizationP extends PresenterBase {
    private Listener listener;

    public OrganizationP(BaseUI ui, Listener listener) {
        this.setActivity(ui);
        this.listener = listener;
    }

    /**
     * Loads one page of associated organizations with the progress flag false. The onComplete
     * override runs the base handling before notifying the listener, and no other method here does
     * this.
     */
    public void get_orgassociation(int pageNum,int pageSize){
        RetrofitHelper.
                getApiService().getOrgAssociation(pageNum,pageSize,getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), false))
                .subscribe(new RxDefaultObserver<OrganizationResultBean>() {
                    @Override
                    public void onSuccess(OrganizationResultBean result) {
                        listener.onOrgList(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }
                });

    }

    /**
     * Fetches the count of new applications. The reply is parsed as GradeNewResultBean, and only
     * data.count is passed on. The listener gets no completion callback from this request.
     */
    public void get_orgnewapplycount(){
        RetrofitHelper.
                getApiService().getOrgNewApplyCount(getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), false))
                .subscribe(new RxDefaultObserver<GradeNewResultBean>() {


                    @Override
                    public void onSuccess(GradeNewResultBean result) {

                        // A null data fails here, inside onSuccess, and onCount is never called.
                        listener.onCount(result.data.count);

                    }

                });

    }

    /**
     * Sends the teacher status change with the progress flag true and passes only the server
     * message to onCancel.
     */
    public void cancel_teacher(int id,int status){
        RetrofitHelper.
                getApiService().cancelTeacher(id,status,getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        listener.onCancel(result.getMsg());
                    }

                });

    }

    /**
     * Implemented by the hosting screen. onCount takes a bare int pulled from the count reply, and
     * onComplete follows only get_orgassociation.
     */
    public interface Listener {
        void onOrgList(OrganizationResultBean result);
        void onCount(int count);
        void onCancel(String msg);
        void onComplete();

    }
}
