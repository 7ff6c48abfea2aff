// Stand-in for ActiveAndroid's Select: the start of a "select *" query on a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    /**
     * Only the no-argument form, so every query selects all columns; ActiveAndroid's Select also
     * takes column names.
     */
    public From from(Class<? extends Model> type) {
        return new From(type);
    }
}
