/* Small replacement for the FlycoDialog library written for this app: only the members the app calls. */
package com.flyco.dialog.listener;

/**
 * Called when a dialog button is tapped.
 */
public interface OnBtnClickL {

    void onBtnClick();
}
