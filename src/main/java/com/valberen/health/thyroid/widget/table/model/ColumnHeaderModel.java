/*
 * An immutable column header for the table library's sortable models. The id also serves as the
 * column's group key, and the title is both the text shown and the sort content.
 */
package com.valberen.health.thyroid.widget.table.model;

import com.evrencoskun.tableview.sort.ISortableModel;

/**
 * A table column: its id (a category group such as MOOD, or a lab label) and the title shown.
 */
public class ColumnHeaderModel implements ISortableModel {
    private final String id;
    private final String title;

    public ColumnHeaderModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The category group of the column's logs, which is its id.
     */
    public String getGroup() {
        return id;
    }

    /**
     * Columns compare by the title shown, not by the id.
     */
    @Override
    public Object getContent() {
        return title;
    }
}
