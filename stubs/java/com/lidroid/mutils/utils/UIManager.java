/* Small replacement for the lidroid MUtils library written for this app: only the members the app calls. */
package com.lidroid.mutils.utils;

import android.app.Activity;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities, newest last.
 */
public class UIManager {

    private static UIManager instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private UIManager() {
    }

    public static synchronized UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the newest activity of exactly this class off the stack, preferring one that is
     * already finishing or destroyed, and finishes it if it is not finishing yet.
     */
    public void popActivity(Class<?> cls) {
        Activity target = null;
        synchronized (this) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass() == cls && isClosing(activity)) {
                    target = activity;
                    break;
                }
            }
            if (target == null) {
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity activity = activities.get(i);
                    if (activity.getClass() == cls) {
                        target = activity;
                        break;
                    }
                }
            }
            if (target == null) {
                return;
            }
            activities.remove(target);
        }
        if (!isClosing(target)) {
            target.finish();
        }
    }

    /**
     * Finishes every activity on the stack, newest first, and empties it.
     */
    public void popAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static boolean isClosing(Activity activity) {
        if (activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
