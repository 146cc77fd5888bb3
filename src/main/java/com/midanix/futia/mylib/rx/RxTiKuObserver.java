/*
 * Routes TiKuResult responses the same way RxDefaultObserver routes Result responses. err_code 0
 * goes to onSuccess and any other value to onFail, which toasts err_msg through
 * RxDefaultObserver.show. Stream errors show a fixed network message.
 */
package com.midanix.futia.mylib.rx;

import com.midanix.futia.mylib.model.TiKuResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 题库接口的请求回调:err_code 为 0 时交给 onSuccess,否则提示 err_msg
 */
public abstract class RxTiKuObserver<T extends TiKuResult> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (t.err_code == 0) {
            onSuccess(t);
        } else {
            onFail(t);
        }
    }

    public abstract void onSuccess(T t);

    public void onFail(T t) {
        RxDefaultObserver.show(t.err_msg);
    }

    @Override
    public void onError(Throwable e) {
        RxDefaultObserver.show("网络异常,请稍后重试");
    }

    @Override
    public void onComplete() {

    }
}
