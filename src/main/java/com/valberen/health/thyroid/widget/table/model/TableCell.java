/*
 * An immutable table cell that pairs an id with a Log, other data, or null. For sorting, a Log
 * contributes the result of getValueNum2, and any other data is compared as it is.
 */
package com.valberen.health.thyroid.widget.table.model;

import com.evrencoskun.tableview.sort.ISortableModel;
import com.valberen.health.thyroid.db.entity.Log;

/**
 * A table cell: a Log, a text, or null when the cell is empty.
 */
public class TableCell implements ISortableModel {
    private final String id;
    private final Object data;

    public TableCell(String id, Object data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    /**
     * Cells sort by the log's value, or by the text; empty cells come first.
     */
    @Override
    public Object getContent() {
        return data instanceof Log ? (Object) ((Log) data).getValueNum2() : data;
    }
}
