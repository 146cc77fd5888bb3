/* Small replacement for the lidroid MUtils library written for this app: only the members the app calls. */
package com.lidroid.mutils.utils;

/**
 * Called by LoadOver once the activity's views have been laid out for the first time.
 */
public interface OnLoadOver {

    void onLoadOver();
}
