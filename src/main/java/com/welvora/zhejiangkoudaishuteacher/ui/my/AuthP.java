/*
 * Runs the three server calls of teacher verification: fetching storage credentials, loading the
 * saved verification data and submitting the filled form. Each request is composed with
 * RxHelper.applyProgressBar on the given activity. Each reports only success, to the listener
 * through setToken, setSucess or uploadSucess.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;

import java.util.Map;

public class AuthP extends PresenterBase {
    private Listener listener;

    public AuthP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getOss() {
        RetrofitHelper.getApiService().getOss()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<OssBean>() {

                    @Override
                    public void onSuccess(OssBean bean) {
                        // The four parts are read from bean.getData() in the order key id, key
                        // secret, security token and expiration, matching setToken's parameter
                        // order.
                        listener.setToken(bean.getData().getAccessKeyId(), bean.getData().getAccessKeySecret(), bean.getData().getSecurityToken(), bean.getData().getExpiration());
                    }
                });
    }

    public void authen_info() {
        RetrofitHelper.getApiService().getAuthenInfo()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<TeacherAuthResultBean>() {
                    @Override
                    public void onSuccess(TeacherAuthResultBean bean) {
                        // The data part of the response goes to the listener unchanged.
                        listener.setSucess(bean.data);
                    }
                });

    }

    //提交认证
    public void authentications4(TeacherAuthResultBean.DataBean dataBean) {
        // NetParamsUtils.authParams turns the form bean into the string map that the request
        // sends.
        Map<String, String> stringMap = NetParamsUtils.authParams(dataBean);
        // Unlike the other two requests, this one passes false to applyProgressBar.
        RetrofitHelper.getApiService().authentications(stringMap)
                .compose(RxHelper.applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<TeacherAuthResultBean>() {
                    @Override
                    public void onSuccess(TeacherAuthResultBean bean) {
                        // The response body is not passed on; the listener gets only a fixed
                        // success message.
                        listener.uploadSucess("上传成功");


                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * setToken, setSucess and uploadSucess are each invoked from the success handler of exactly
     * one request above.
     */
    public interface Listener {

        void setToken(String accessKeyId, String accessKeySecret, String SecurityToken, String expiration);

        void setSucess(TeacherAuthResultBean.DataBean bean);

        void onComplete();

        void uploadSucess(String string);
    }
}
