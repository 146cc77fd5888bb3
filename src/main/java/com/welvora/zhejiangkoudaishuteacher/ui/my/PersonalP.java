/*
 * Runs four network calls for an activity: each public method asks RetrofitHelper's API service
 * for one request, wraps it with RxHelper.applyProgressBar on the stored activity, and reports the
 * outcome to the PersonalListener given at construction, which must be non-null. Three requests
 * use RxDefaultObserver, which splits success from failure; getAddress uses a plain Observer and
 * checks the result code itself.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectListBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PersonalP extends PresenterBase {

    private PersonalListener listener;

    /**
     * The activity is kept through PresenterBase and used for the progress bar of every request.
     */
    public PersonalP(BaseUI activity, PersonalListener listener){
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * Sends the edited user fields as parameters built by NetParamsUtils; each of the three
     * callbacks ends in one listener call.
     */
    public void user_edit4(LoginBean.DataBean.UserBean bean){
        Map<String, String> params=NetParamsUtils.getUpDataParams4(bean);
        RetrofitHelper.getApiService().editUser(params)
                .compose(RxHelper.applyProgressBar(this.activity,false))
                .subscribe(new RxDefaultObserver<LoginBean1>() {
                    @Override
                    public void onSuccess(LoginBean1 loginBean1) {

                        // The event marks the user as logged in and carries the user returned by
                        // the server, converted by CommonUtils.setUser, so the listener receives
                        // the refreshed user along with the server message.
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.setLogin(true);

                        LoginBean.DataBean.UserBean userBean = CommonUtils.setUser(loginBean1.getData().getUser());

                        loginEvent.setmUserBean(userBean);

                        listener.setSaveSuccess(loginBean1.getMsg(), loginEvent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so RxDefaultObserver's own error handling still happens
                        // before the listener gets the exception text.
                        super.onError(e);
                        listener.setSaveFail(e.toString());
                    }

                    @Override
                    public void onFail(LoginBean1 result) {
                        super.onFail(result);
                        listener.setSaveFail(result.getMsg());
                    }
                });
    }

    public void getOss() {
        RetrofitHelper.getApiService().getOss()
                .compose(RxHelper.applyProgressBar(this.activity,true))
                .subscribe(new RxDefaultObserver<OssBean>() {
                    @Override
                    public void onSuccess(OssBean ossBean) {
                       // Only success is overridden: failures get RxDefaultObserver's default
                       // handling and the listener receives no call.
                       PersonalP.this.listener.setToken(ossBean.getData().getAccessKeyId(),
                                ossBean.getData().getAccessKeySecret(),
                                ossBean.getData().getSecurityToken(),
                                ossBean.getData().getExpiration());
                    }
                });
    }

    public void getSubjects(){
        RetrofitHelper.getApiService().getSubjectList()
                .compose(RxHelper.applyProgressBar(this.activity,true))
                .subscribe(new RxDefaultObserver<SubjectListBean>() {
                    @Override
                    public void onSuccess(SubjectListBean subjectListBean) {
                        // Hands over the list field directly, so the listener receives the
                        // response's own list object.
                        PersonalP.this.listener.onSubjects(subjectListBean.data.list);
                    }
                });
    }

    public void getAddress(){
        RetrofitHelper.getApiService().getAddress()
                .compose(RxHelper.applyProgressBar(this.activity,true))
                .subscribe(new Observer<ProvinceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProvinceBean proVinceBean) {
                        // A plain Observer gets every response, so success has to be checked here
                        // by comparing code to Result.SUCCESS; any other code goes to onFail with
                        // the server message.
                        if(proVinceBean.code != Result.SUCCESS){
                            PersonalP.this.listener.onFail(proVinceBean.message);
                        }else{
                            PersonalP.this.listener.setAddressSuccess(proVinceBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors also go to onFail, with the exception message,
                        // which can be null.
                        PersonalP.this.listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callbacks from this presenter: setSaveSuccess and setSaveFail come only from user_edit4,
     * setToken only from getOss, onSubjects only from getSubjects, and setAddressSuccess and
     * onFail only from getAddress.
     */
    public interface  PersonalListener{
        void setToken(String accessKeyId,String accessKeySecret,
                      String securityToken,String expiration);
        void setSaveSuccess(String message,LoginEvent loginEvent);
        void setSaveFail(String message);
        void onSubjects(List<SubjectItem> subjectItems);
        void setAddressSuccess(ProvinceBean proVinceBean);
        void onFail(String message);
    }
}
