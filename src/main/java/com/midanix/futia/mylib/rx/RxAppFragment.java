/*
 * Holds the Disposables that RxHelper registers for this fragment's requests, and disposes all of
 * them in onDestroy so no late callback reaches the destroyed fragment.
 */
package com.midanix.futia.mylib.rx;

import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 与界面生命周期绑定的 Fragment:界面销毁时取消还在进行的请求
 */
public class RxAppFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    void bind(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
