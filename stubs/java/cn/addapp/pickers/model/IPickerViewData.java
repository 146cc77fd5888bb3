/* Small replacement for the AddApp pickers library written for this app: only the members the app calls. */
package cn.addapp.pickers.model;

/**
 * An item that gives the text a picker shows for it.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
