/* Small replacement for the lidroid MUtils library written for this app: only the members the app calls. */
package com.lidroid.mutils.utils;

import android.content.Context;
import android.util.Log;

/**
 * Uncaught-exception handler that logs the crash and then hands it on to the handler that was
 * installed before it. It is installed once per process, however often init is called.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler previousHandler;
    private Context context;
    private boolean installed = false;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (context != null && this.context == null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
        if (installed) {
            return;
        }
        installed = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String packageName = context != null ? context.getPackageName() : "";
        Log.e(TAG, "Uncaught exception in thread \"" + thread.getName() + "\" of " + packageName, ex);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
