/* Small replacement for the ImmersionBar library written for this app: only the members the app calls. */
package com.gyf.barlibrary;

/**
 * Which system bar ImmersionBar hides.
 */
public enum BarHide {
    FLAG_HIDE_NAVIGATION_BAR
}
