/*
 * Turns taps on a table of log entries into LogTableDetailActivity screens for a date range. A
 * cell tap opens the single day of the cell's Log entity in that entry's category group. A
 * column-header tap opens the whole month held in the table's tag for that column's group. A
 * row-header tap opens that row's day with no group. A long press on a row header shows a
 * TableCellDialog, and the other long presses do nothing.
 */
package com.valberen.health.thyroid.widget.table;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.valberen.health.thyroid.db.entity.Log;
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
public class LogTableListener implements ITableViewListener {

    /**
     * Taken from the table view in the constructor and used to start every detail activity.
     */
    private Context context;
    private TableView tableView;

    public LogTableListener(TableView tableView) {
        this.context = tableView.getContext();
        this.tableView = tableView;
    }

    @Override
    public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

        // The cell's data is the app's Log database entity, not Android's logging class. Cells
        // whose data is null are ignored.
        TableCell cell = (TableCell) tableView.getAdapter().getCellItem(column, row);
        if(cell.getData()!=null) {
            Log log = (Log) cell.getData();

            Intent p = new Intent(context, LogTableDetailActivity.class);
            // Start and end are both the log's date, so the detail screen covers that one day,
            // filtered by the entry's category group.
            p.putExtra("P_TITLE", AppUtils.formatDateKey(log.getDate()));
            p.putExtra("P_START", log.getDate());
            p.putExtra("P_END", log.getDate());
            p.putExtra("group", log.getCategoryGroup());
            context.startActivity(p);
        }
    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {
        // With no tag there is no month to open, so the tap is ignored. When a tag is present it
        // must be a Calendar, or the cast below fails.
        if(tableView.getTag() == null){
            return;
        }
        // Opens the details of this column's group for the whole tagged month.
        Calendar f = (Calendar) tableView.getTag();

        // c1 copies the tagged time and moves to day 1. A tag on the 17th of a 30-day month gives
        // day 1 of that month.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(f.getTime());
        c1.set(Calendar.DAY_OF_MONTH, 1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(f.getTime());
        // getActualMaximum is read after setTime, so it reflects the tagged month's length. In the
        // same example this gives 30, making the range day 1 to day 30.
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

        // The row's DayHeader timestamp becomes one long used as both start and end. No group
        // extra is added, unlike cell and column-header taps.
        long date = Long.valueOf(((DayHeader) tableView.getAdapter().getRowHeaderItem(rowPosition)).getTimestamp());

        Intent p = new Intent(context, LogTableDetailActivity.class);
        p.putExtra("P_START", date);
        p.putExtra("P_END", date);
        p.putExtra("P_TITLE", AppUtils.formatDateKey(date));
        context.startActivity(p);
    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {
        // The dialog receives both the pressed header view and the table.
        if (rowHeaderView != null) {
            new TableCellDialog(rowHeaderView, tableView).show();
        }
    }

    @Override
    public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

    }
}
