// Small replacement for LitePal's LitePalSupport: base class of the stored model classes; save()
// and update(id) write the object's simple fields into its table in the local store.
package org.litepal.crud;

public class LitePalSupport {

    /**
     * Row id of this object once it has been saved or loaded, 0 before.
     */
    transient long baseObjId;

    /**
     * Inserts the object as a new row, or updates its row when it was saved or loaded before.
     * Returns false when nothing was written.
     */
    public boolean save() {
        return LocalStore.save(this);
    }

    /**
     * Writes all of the object's columns into the row with the given id and returns how many
     * rows changed (0 when there is no such row).
     */
    public int update(long id) {
        return LocalStore.update(this, id);
    }
}
