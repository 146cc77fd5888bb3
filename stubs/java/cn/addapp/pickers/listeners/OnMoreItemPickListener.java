/* Small replacement for the AddApp pickers library written for this app: only the members the app calls. */
package cn.addapp.pickers.listeners;

/**
 * Receives the items chosen in a picker of two or three columns. The third item is null when the
 * picker has only two columns.
 */
public interface OnMoreItemPickListener<T> {

    void onItemPicked(T first, T second, T third);
}
