/*
 * Looks up CountItem rows by the start of their title, returning at most ten, or by the date on
 * which they were added.
 */
package com.valberen.health.thyroid.db.dao;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.valberen.health.thyroid.db.entity.CountItem;

import java.util.List;

public class CountItemQuery {
    public static List<CountItem> findByTitlePrefix(String prefix){
        // The prefix is bound and followed by "%", so % or _ inside it still act as LIKE
        // wildcards. SQLite matches ASCII letters in either case. No ordering is given, so which
        // ten rows are returned is up to the database.
        From example = new Select().from(CountItem.class)
                    .where(" title like ?", prefix+"%")
                    .limit(10);
        return example.execute();
    }

    /**
     * Returns the items added on the given yyyyMMdd date key.
     */
    public static List<CountItem> findByDate(long dateKey){
        return new Select().from(CountItem.class).where("dateAdded=?", dateKey).execute();
    }
}
