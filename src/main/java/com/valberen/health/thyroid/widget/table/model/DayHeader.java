/*
 * An immutable row header whose id serves as its identity, its date key and its sort content.
 * value is only the text shown, which TableCellDialog also uses as its title.
 */
package com.valberen.health.thyroid.widget.table.model;

import com.evrencoskun.tableview.sort.ISortableModel;

/**
 * A table row for one day: its id is the day's date key (yyyyMMdd), its value the text shown.
 */
public class DayHeader implements ISortableModel {
    private final String id;
    private final String value;

    /**
     * Sorting on the id gives date order only because yyyyMMdd keys are fixed-width digit strings,
     * whose lexicographic order matches date order.
     */
    public DayHeader(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * The day's date key (yyyyMMdd).
     */
    public String getTimestamp() {
        return id;
    }

    /**
     * Rows sort by date.
     */
    @Override
    public Object getContent() {
        return id;
    }
}
