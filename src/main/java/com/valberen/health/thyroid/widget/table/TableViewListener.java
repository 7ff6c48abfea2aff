/*
 * Turns taps on a two-group day table into LogTableDetailActivity screens for a date range. A tap
 * on a non-empty cell opens that row's day, with column 0 mapped to the symptom group and any
 * other column to the stress group. A column-header tap opens the whole month held in the table's
 * tag for the header model's group. A row-header tap opens that day with no group. A long press on
 * a row header shows a TableCellDialog, and the other long presses do nothing.
 */
package com.valberen.health.thyroid.widget.table;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.valberen.health.thyroid.ui.activity.LogTableDetailActivity;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.widget.table.dialog.TableCellDialog;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

import java.util.Calendar;

/**
 *  Class to monitor user actions across the cells of Grid.
 *
 */
public class TableViewListener implements ITableViewListener {

    /**
     * Taken from the table view and used to start each detail activity.
     */
    private Context context;
    private TableView tableView;

    public TableViewListener(TableView tableView) {
        this.context = tableView.getContext();
        this.tableView = tableView;
    }

    @Override
    public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

        TableCell cell = (TableCell) tableView.getAdapter().getCellItem(column, row);
        // The cell's data is checked only for null and is never read further.
        if(cell.getData()!=null) {
            // The date comes from the row's DayHeader timestamp, not from the cell, and serves as
            // both ends of a one-day range.
            long date = Long.valueOf(((DayHeader) tableView.getAdapter().getRowHeaderItem(row)).getTimestamp());
            Intent p = new Intent(context, LogTableDetailActivity.class);
            p.putExtra("P_TITLE", AppUtils.formatDateKey(date));
            p.putExtra("P_START", date);
            p.putExtra("P_END", date);
            // Column 0 sends "SYMPTOM" and every other column "STRESS". A tap in column 3, for
            // example, opens the stress group.
            p.putExtra("group", column==0 ? "SYMPTOM" : "STRESS");
            context.startActivity(p);
        }
    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {
        // Taps are ignored until a tag is set, and the tag must be a Calendar for the cast below.
        if(tableView.getTag() == null){
            return;
        }
        // Opens the details of this column's group for the whole tagged month.
        Calendar f = (Calendar) tableView.getTag();

        Calendar c1 = Calendar.getInstance();
        c1.setTime(f.getTime());
        // Moving the copy to day 1 gives the month's start. A tag on the 17th of a 31-day month
        // becomes day 1.
        c1.set(Calendar.DAY_OF_MONTH, 1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(f.getTime());
        // The maximum is taken after setTime, so it is the tagged month's length. For that example
        // it is 31, making the range day 1 to day 31.
        c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DAY_OF_MONTH));

        ColumnHeaderModel model = (ColumnHeaderModel) tableView.getAdapter().getColumnHeaderItem(column);

        Intent p = new Intent(context, LogTableDetailActivity.class);
        p.putExtra("P_TITLE", AppUtils.formatMonthYear(c1.getTime()));
        p.putExtra("P_START", AppUtils.toDateKey(c1.getTime()));
        p.putExtra("P_END", AppUtils.toDateKey(c2.getTime()));
        p.putExtra("group", model.getGroup());
        context.startActivity(p);

    }

    @Override
    public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

    }

    @Override
    public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowTitleView, int rowPosition) {

        // Same one-day range as a cell tap, but without a group extra.
        long date = Long.valueOf(((DayHeader) tableView.getAdapter().getRowHeaderItem(rowPosition)).getTimestamp());

        Intent p = new Intent(context, LogTableDetailActivity.class);
        p.putExtra("P_START", date);
        p.putExtra("P_END", date);
        p.putExtra("P_TITLE", AppUtils.formatDateKey(date));
        context.startActivity(p);
    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {
        // Opens the row's dialog with the pressed header view and the table.
        if (rowHeaderView != null) {
            new TableCellDialog(rowHeaderView, tableView).show();
        }
    }

    @Override
    public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

    }
}
