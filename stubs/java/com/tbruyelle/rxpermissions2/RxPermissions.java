/* Small replacement for the RxPermissions library written for this app: only the members the app calls. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Runtime permission checks as Observables.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 0x5250;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription, emits true when every permission is granted and false otherwise, then
     * completes. For the permissions not granted yet the system is asked to prompt the user; the
     * answer to that prompt is not awaited.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<String>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Boolean.TRUE;
                }
                if (!activity.isFinishing()) {
                    ActivityCompat.requestPermissions(activity,
                            missing.toArray(new String[missing.size()]), REQUEST_CODE);
                }
                return Boolean.FALSE;
            }
        });
    }
}
