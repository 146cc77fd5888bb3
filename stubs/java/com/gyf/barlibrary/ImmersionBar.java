/* Small replacement for the ImmersionBar library written for this app: only the members the app calls. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Collects system bar settings for an activity and applies them to its window with init().
 */
public class ImmersionBar {

    private final Activity activity;
    private BarHide barHide;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Applies the settings. Hiding the navigation bar lets the content use the bar's space and
     * keeps the bar hidden (immersive sticky): a swipe from the edge shows it for a moment.
     */
    public void init() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }
}
