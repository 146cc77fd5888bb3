/*
 * Holds the Disposables that RxHelper registers for requests started on this screen, and disposes
 * all of them in onDestroy so no late callback touches the finished Activity.
 */
package com.midanix.futia.mylib.rx;

import android.support.v7.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 与界面生命周期绑定的 Activity:界面销毁时取消还在进行的请求
 */
public class RxAppActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    void bind(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes each request but leaves the container usable for later adds.
        disposables.clear();
        super.onDestroy();
    }
}
