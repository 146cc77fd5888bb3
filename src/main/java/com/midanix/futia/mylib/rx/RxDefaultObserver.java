/*
 * Routes each Result a request emits: code equal to Result.SUCCESS goes to the subclass's
 * onSuccess, and any other code goes to onFail. A stream error goes to onError. Both onFail and
 * onError show a short toast by default and can be overridden.
 */
package com.midanix.futia.mylib.rx;

import android.text.TextUtils;
import android.widget.Toast;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 默认的请求回调:code 为 20000 时交给 onSuccess,否则交给 onFail(默认提示服务器的 message),
 * 网络或解析出错时交给 onError(默认提示错误)
 */
public abstract class RxDefaultObserver<T extends Result> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (t.code == Result.SUCCESS) {
            onSuccess(t);
        } else {
            onFail(t);
        }
    }

    public abstract void onSuccess(T t);

    public void onFail(T t) {
        show(t.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        show("网络异常,请稍后重试");
    }

    @Override
    public void onComplete() {

    }

    /**
     * Shared with RxTiKuObserver; a null or empty message, or no Context yet stored by
     * CommonUtils.init, shows nothing.
     */
    static void show(String msg) {
        if (!TextUtils.isEmpty(msg) && CommonUtils.getContext() != null) {
            Toast.makeText(CommonUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
