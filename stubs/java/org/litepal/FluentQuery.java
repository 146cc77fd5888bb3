// Small replacement for LitePal's FluentQuery: a where clause with bound values, run against the
// table of the model class passed to find or findFirst.
package org.litepal;

import org.litepal.crud.LocalStore;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * All matching rows, in id order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LocalStore.find(modelClass, conditions, false);
    }

    /**
     * The matching row with the lowest id, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LocalStore.find(modelClass, conditions, true);
        return list.isEmpty() ? null : list.get(0);
    }
}
