/*
 * Shows a list dialog for a long-pressed row header and sorts the whole TableView by its row
 * headers according to the choice made. The title is set only while the holder still has an
 * adapter position, so a detached holder gets an untitled dialog. The row header items must be
 * DayHeader; any other type makes the cast fail.
 */
package com.valberen.health.thyroid.widget.table.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.sort.SortState;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.widget.table.model.DayHeader;

/**
 * Dialog for a long-pressed row header: titled with the row's day, it sorts the rows by day,
 * ascending or descending.
 */
public class TableCellDialog {
    private final RecyclerView.ViewHolder holder;
    private final TableView tableView;

    public TableCellDialog(RecyclerView.ViewHolder holder, TableView tableView) {
        this.holder = holder;
        this.tableView = tableView;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(tableView.getContext());
        int row = holder.getAdapterPosition();
        if (row != RecyclerView.NO_POSITION) {
            builder.setTitle(((DayHeader) tableView.getAdapter().getRowHeaderItem(row)).getValue());
        }
        builder.setItems(R.array.table_row_sort, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first entry of R.array.table_row_sort maps to ascending and every other
                // index to descending. DayHeader.getContent returns the date key, so the sort
                // follows that key.
                tableView.sortRowHeader(which == 0 ? SortState.ASCENDING : SortState.DESCENDING);
            }
        }).show();
    }
}
