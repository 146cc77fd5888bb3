/*
 * Builds transformers that subscribe a request on the io scheduler and deliver its results on the
 * Android main thread. When the request is subscribed, its Disposable is registered with the
 * owning RxAppActivity or RxAppFragment, so that screen's onDestroy cancels it, and a loading
 * dialog may be shown. doFinally hides that dialog after completion, error or disposal, so the
 * dialog closes on every ending path.
 */
package com.midanix.futia.mylib.rx;

import android.app.Dialog;
import android.content.Context;

import com.midanix.futia.mylib.utils.widget.DialogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换:在后台发出请求,在主线程回调;可选显示加载框,请求随界面销毁而取消
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> applyProgressBar(final RxAppActivity activity, boolean showProgress) {
        return apply(activity, activity, null, showProgress);
    }

    public static <T> ObservableTransformer<T, T> applyProgressBar(final RxAppFragment fragment, boolean showProgress) {
        // The host Activity supplies the dialog's Context; when getActivity is null, apply shows
        // no dialog but still binds the request to the fragment.
        return apply(fragment.getActivity(), null, fragment, showProgress);
    }

    private static <T> ObservableTransformer<T, T> apply(final Context context, final RxAppActivity activity,
                                                         final RxAppFragment fragment, final boolean showProgress) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // A one-element array lets the two anonymous callbacks share the dialog created on
                // subscribe; each upstream passed to apply gets its own array.
                final Dialog[] dialog = new Dialog[1];
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // The public overloads set only one of activity and fragment, so a
                                // request is bound to a single owner.
                                if (activity != null) {
                                    activity.bind(disposable);
                                } else if (fragment != null) {
                                    fragment.bind(disposable);
                                }
                                if (showProgress && context != null) {
                                    dialog[0] = DialogHelper.showDialogDialog(context);
                                }
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                DialogHelper.dismissDialog(dialog[0]);
                            }
                        });
            }
        };
    }
}
