// Small replacement for LitePal's entry point: queries and deletes on the local store kept by
// org.litepal.crud.LocalStore (SQLite, one table per model class, created on first use).
package org.litepal;

import android.content.Context;

import org.litepal.crud.LocalStore;

public class LitePal {

    private LitePal() {
    }

    /**
     * Remembers the application context for the store. Optional: without it the store looks up
     * the running application itself.
     */
    public static void initialize(Context context) {
        LocalStore.setContext(context);
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its bound values.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows of modelClass's table that match the conditions (all rows when none are
     * given) and returns how many were deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LocalStore.deleteAll(modelClass, conditions);
    }
}
