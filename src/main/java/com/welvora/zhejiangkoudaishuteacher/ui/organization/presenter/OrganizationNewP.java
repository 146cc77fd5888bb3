/*
 * Sends invite requests for the current user and hands each reply to a Listener supplied by the
 * screen. Each public method builds one Retrofit call that includes getUserId(), wraps it with
 * RxHelper.applyProgressBar on the activity set in the constructor, and subscribes an
 * RxDefaultObserver whose onSuccess forwards the reply. The listener is called from those
 * observers, so it must stay usable until the calls finish.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.organization.presenter;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class OrganizationNewP extends PresenterBase {
    private Listener listener;

    public OrganizationNewP(BaseUI ui, Listener listener) {
        this.setActivity(ui);
        this.listener = listener;
    }

    /**
     * Loads one page of invites. The progress flag is false here, while delete_invite and
     * agree_invite pass true. Only this call overrides onComplete, calling the base handling
     * first, so listener.onComplete fires only for list loads.
     */
    public void query_invitelist(int pageNum,int pageSize,int type){
        RetrofitHelper.
                getApiService().queryInviteList(pageNum,pageSize,type,getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), false))
                .subscribe(new RxDefaultObserver<OrganizationNewResultBean>() {
                    @Override
                    public void onSuccess(OrganizationNewResultBean result) {
                        listener.onOrgNewList(result);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }
                });

    }

    /**
     * Passes only the Result's message text to onDel. No completion callback reaches the listener
     * from this call.
     */
    public void delete_invite(int id,int isdelete){
        RetrofitHelper.
                getApiService().deleteInvite(id,isdelete,getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        listener.onDel(result.getMsg());
                    }

                });

    }

    /**
     * Like delete_invite, forwards only the reply message, here through onAgree.
     */
    public void agree_invite(int id,int isagree,int type){
        RetrofitHelper.
                getApiService().agreeInvite(id,isagree,type,getUserId())
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        listener.onAgree(result.getMsg());
                    }
                });
    }

    /**
     * Implemented by the hosting screen. onOrgNewList receives the whole page bean, while onDel
     * and onAgree receive only the server message.
     */
    public interface Listener {
        void onOrgNewList(OrganizationNewResultBean result);
        void onDel(String msg);
        void onAgree(String msg);
        void onComplete();

    }
}
