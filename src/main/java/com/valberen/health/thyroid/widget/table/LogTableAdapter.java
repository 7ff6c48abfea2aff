/*
 * Adapter for a table in which every data cell is a LogValueCellHolder on the plain text cell
 * layout. getCellItemViewType returns 10008 for every column, and onCreateCellViewHolder maps that
 * type to LogValueCellHolder. onBindCellViewHolder then passes each TableCell's raw data to the
 * holder. Column headers are sortable header holders given the whole column model. Row headers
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
import com.valberen.health.thyroid.widget.cell.LogValueCellHolder;
import com.valberen.health.thyroid.widget.cell.RowHeaderHolder;
import com.valberen.health.thyroid.widget.cell.SortableHeaderHolder;
import com.valberen.health.thyroid.widget.cell.TextCellHolder;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

/**
 * Support text view only.
 */
public class LogTableAdapter extends AbstractTableAdapter<ColumnHeaderModel, DayHeader, TableCell> {

    /**
     * The base class stores the context as mContext for the inflations below.
     */
    public LogTableAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout;
        // Java matches case labels before default no matter where default is written, so 10008
        // still reaches the LogValueCellHolder branch. Both branches inflate the same layout and
        // differ only in the holder class.
        switch (viewType) {
            default:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new TextCellHolder(layout);
            case 10008:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new LogValueCellHolder(layout);
        }
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // The cell data object
        TableCell cell = (TableCell) cellItemModel;


        // re populate

        if (holder instanceof LogValueCellHolder) {
            LogValueCellHolder cellHolder = (LogValueCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else {

            TextCellHolder cellHolder = (TextCellHolder) holder;
            cellHolder.setData(cell.getData());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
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
        // The holder receives the full model rather than a label string.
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
        // The DayHeader value is converted to text with String.valueOf before display.
        rowHeaderViewHolder.text.setText(String.valueOf(rowHeaderModel.getValue()));
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        // A single header type means every column header comes from the one creation method above.
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        // Likewise, every row header is a RowHeaderHolder.
        return 0;
    }

    @Override
    public int getCellItemViewType(int column) {
        // The column is ignored. With this return value, onCreateCellViewHolder always takes its
        // 10008 branch.
        return 10008;
    }

    @Override
    public View onCreateCornerView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_corner_layout, null);
        // Unsorted or descending goes to ascending, and ascending goes to descending, so repeated
        // clicks alternate.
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
