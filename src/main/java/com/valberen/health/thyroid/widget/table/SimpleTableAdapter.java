/*
 * Adapter for a table in which every data cell is an ObjectTextCellHolder on the plain text cell
 * layout. getCellItemViewType returns 10008 for every column, and onCreateCellViewHolder builds
 * the same holder for that or any other type. onBindCellViewHolder gives each holder the cell's
 * raw data. Column headers are sortable header holders given the whole column model. Row headers
 * show the DayHeader value. The corner view switches the row-header sort between ascending and
 * descending.
 */
package com.valberen.health.thyroid.widget.table;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.sort.SortState;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.widget.cell.ObjectTextCellHolder;
import com.valberen.health.thyroid.widget.cell.RowHeaderHolder;
import com.valberen.health.thyroid.widget.cell.SortableHeaderHolder;
import com.valberen.health.thyroid.widget.cell.TextCellHolder;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

public class SimpleTableAdapter extends AbstractTableAdapter<ColumnHeaderModel, DayHeader, TableCell> {

    /**
     * The base class keeps the context as mContext, which all inflations below use.
     */
    public SimpleTableAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout;

        // default has no statements of its own and falls into case 10008, so any view type builds
        // an ObjectTextCellHolder. That covers 10008, 10001, 10009 and every other value, and all
        // three branches inflate the same layout.
        switch (viewType) {
            default:
            case 10008:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new ObjectTextCellHolder(layout);

            case 10001:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new ObjectTextCellHolder(layout);

            case 10009:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new ObjectTextCellHolder(layout);
        }

    }

    /**
     * Binding branches on the holder's class, not on the column or view type.
     */
    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // The cell data object
        TableCell cell = (TableCell) cellItemModel;

        // re populate

        if (holder instanceof ObjectTextCellHolder) {
            ObjectTextCellHolder cellHolder = (ObjectTextCellHolder) holder;
            cellHolder.setData(cell.getData());

        } else {
            TextCellHolder cellHolder = (TextCellHolder) holder;
            cellHolder.setData(cell.getData());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // the RecyclerView adds the view itself.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_layout, parent, false);

        // Create a Custom ViewHolder for a Column Header
        return new SortableHeaderHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        // The column header data object
        ColumnHeaderModel columnHeaderModel = (ColumnHeaderModel) columnHeaderItemModel;

        // Cast the holder to your customized view holder for the column header.
        SortableHeaderHolder columnHeaderViewHolder = (SortableHeaderHolder) holder;
        // The holder takes the full column model rather than a label string.
        columnHeaderViewHolder.setHeaderData(columnHeaderModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_row_header_layout, parent, false);
        return new RowHeaderHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        // The row header data object
        DayHeader rowHeaderModel = (DayHeader) rowHeaderItemModel;

        // Cast the holder to your customized view holder for the row header.
        RowHeaderHolder rowHeaderViewHolder = (RowHeaderHolder) holder;
        // The DayHeader value is converted with String.valueOf and shown as the row label.
        rowHeaderViewHolder.text.setText(String.valueOf(rowHeaderModel.getValue()));
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        // One header type, so every column header is a SortableHeaderHolder.
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        // One row-header type, so every row header is a RowHeaderHolder.
        return 0;
    }

    @Override
    public int getCellItemViewType(int column) {
        // The column is ignored. Because of the fall-through above, changing this value would
        // change only which case label matches, not the holder that is built.
        return 10008;
    }

    @Override
    public View onCreateCornerView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_corner_layout, null);

        // Unsorted or descending goes to ascending, and ascending goes to descending, so each
        // click reverses the row order.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTableView().getRowHeaderSortingStatus() != SortState.ASCENDING) {
                    Log.d("TableViewAdapter", "Order Ascending");
                    getTableView().sortRowHeader(SortState.ASCENDING);
                } else {
                    Log.d("TableViewAdapter", "Order Descending");
                    getTableView().sortRowHeader(SortState.DESCENDING);
                }
            }
        });
        return layout;
    }
}
