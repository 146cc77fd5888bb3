/*
 * An accessibility service that logs each event it receives. It logs a second message when the
 * system UI package reports a window state change whose class name equals one of three fixed
 * strings. It takes no other action.
 */
package com.welvora.zhejiangkoudaishuteacher.service;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class NeNotificationService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        // Logged for every event before any filtering, so this line also shows the events that the
        // checks below reject.
        Log.i("xw", "AccessibilityEvent");
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if(event.getPackageName().equals("com.android.systemui")){
                // The equals checks need an exact match of the whole class name, with no prefix or
                // pattern matching.
                if(event.getClassName().equals("com.android.systemui.statusbar.phone.PhoneStatusBa\u200c\u200br$ExpandedDialog") ||
                        event.getClassName().equals("android.widget.FrameLayout") ||
                        event.getClassName().equals("com.android.systemui.statusbar.StatusBarSe\u200c\u200brvice$ExpandedDialog")){
                    Log.i("xw","systemui");
                }
            }
        }
    }

    /**
     * Left empty, since the service keeps no state to reset when the system interrupts it.
     */
    @Override
    public void onInterrupt() {

    }




}
