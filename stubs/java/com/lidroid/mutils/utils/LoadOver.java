/* Small replacement for the lidroid MUtils library written for this app: only the members the app calls. */
package com.lidroid.mutils.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls onLoadOver.onLoadOver() once, on the first global layout of the activity's window.
 */
public class LoadOver {

    public LoadOver(Activity activity, final OnLoadOver onLoadOver) {
        if (activity == null || onLoadOver == null || activity.getWindow() == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean done = false;

                    @Override
                    public void onGlobalLayout() {
                        if (done) {
                            return;
                        }
                        done = true;
                        // The observer handed out before attaching may have been merged into
                        // the window's one, so the current observer is asked to remove it.
                        ViewTreeObserver observer = decorView.getViewTreeObserver();
                        if (observer.isAlive()) {
                            observer.removeOnGlobalLayoutListener(this);
                        }
                        onLoadOver.onLoadOver();
                    }
                });
    }
}
