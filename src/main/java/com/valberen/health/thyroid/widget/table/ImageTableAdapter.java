/*
 * Supplies the cells, column headers and row headers of a table whose data columns show images,
 * for the TableView library's AbstractTableAdapter. For each column the library asks
 * getCellItemViewType for a view type. It passes that type to onCreateCellViewHolder to build a
 * matching holder, then calls onBindCellViewHolder, which hands the cell's raw data to that
 * holder. Column headers use sortable header holders and row headers show a day value. The corner
 * view switches the row-header sort order on each click.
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
import com.valberen.health.thyroid.widget.cell.DrinksCellHolder;
import com.valberen.health.thyroid.widget.cell.IngestedCellHolder;
import com.valberen.health.thyroid.widget.cell.MedicineCellHolder;
import com.valberen.health.thyroid.widget.cell.MicroscopeCellHolder;
import com.valberen.health.thyroid.widget.cell.MindBodyCellHolder;
import com.valberen.health.thyroid.widget.cell.MoodCellHolder;
import com.valberen.health.thyroid.widget.cell.RowHeaderHolder;
import com.valberen.health.thyroid.widget.cell.RunnerCellHolder;
import com.valberen.health.thyroid.widget.cell.SortableHeaderHolder;
import com.valberen.health.thyroid.widget.cell.TextCellHolder;
import com.valberen.health.thyroid.widget.cell.WarningCellHolder;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;
import com.valberen.health.thyroid.widget.table.model.DayHeader;
import com.valberen.health.thyroid.widget.table.model.TableCell;

/**
 * Typed on ColumnHeaderModel for column headers, DayHeader for row headers and TableCell for
 * cells, so the binding methods below can cast the library's Object models to these types.
 */
public class ImageTableAdapter extends AbstractTableAdapter<ColumnHeaderModel, DayHeader, TableCell> {

    /**
     * The base class keeps this context, exposed as mContext, which every inflation in the adapter
     * uses.
     */
    public ImageTableAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout;
        // Every image view type inflates the same image cell layout and differs only in the holder
        // class that renders the data. These numbers must stay in step with the ones
        // getCellItemViewType returns, or a column silently falls to the text branch.
        switch (viewType) {
            case 10001:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new WarningCellHolder(layout);
            case 10002:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new MoodCellHolder(layout);
            case 10003:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new DrinksCellHolder(layout);
            case 10004:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new RunnerCellHolder(layout);
            case 10005:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new IngestedCellHolder(layout);
            case 10006:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new MedicineCellHolder(layout);
            case 10007:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new MindBodyCellHolder(layout);
            case 10008:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_image_cell_layout, parent, false);
                return new MicroscopeCellHolder(layout);
            // Any other type, including the 0 that getCellItemViewType returns for columns past 7,
            // gets the plain text cell layout and a TextCellHolder.
            default:
                layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_cell_layout, parent, false);
                return new TextCellHolder(layout);

        }

    }

    /**
     * Dispatches on the holder's runtime class rather than on the column, so the holder built for
     * the column's view type decides how cell.getData() is shown. Every holder receives the same
     * raw data object and must cope with whatever that column stores, null included.
     */
    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // The cell data object
        TableCell cell = (TableCell) cellItemModel;

        // re populate

        if (holder instanceof MoodCellHolder) {

            MoodCellHolder cellHolder = (MoodCellHolder) holder;
            cellHolder.setData(cell.getData());

        } else if (holder instanceof WarningCellHolder) {
            WarningCellHolder cellHolder = (WarningCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof DrinksCellHolder) {
            DrinksCellHolder cellHolder = (DrinksCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof RunnerCellHolder) {
            RunnerCellHolder cellHolder = (RunnerCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof IngestedCellHolder) {
            IngestedCellHolder cellHolder = (IngestedCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof MedicineCellHolder) {
            MedicineCellHolder cellHolder = (MedicineCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof MindBodyCellHolder) {
            MindBodyCellHolder cellHolder = (MindBodyCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else if (holder instanceof MicroscopeCellHolder) {
            MicroscopeCellHolder cellHolder = (MicroscopeCellHolder) holder;
            cellHolder.setData(cell.getData());
        } else {
            // Reaching here assumes the holder is a TextCellHolder. Any new holder class added to
            // onCreateCellViewHolder needs its own branch above, or this cast throws a
            // ClassCastException.
            TextCellHolder cellHolder = (TextCellHolder) holder;
            cellHolder.setData(cell.getData());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // leaving it to the RecyclerView to add the view.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_column_header_layout, parent, false);

        // Create a Custom ViewHolder for a Column Header
        return new SortableHeaderHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        // The column header data object
        ColumnHeaderModel columnHeaderModel = (ColumnHeaderModel) columnHeaderItemModel;

        // Cast the holder to your customized view holder for the column
        // header.
        SortableHeaderHolder columnHeaderViewHolder = (SortableHeaderHolder) holder;
        // The holder gets the whole column model rather than a ready-made label, and it was built
        // with the table view in onCreateColumnHeaderViewHolder.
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
        // Whatever type the DayHeader value has, String.valueOf turns it into the label text.
        rowHeaderViewHolder.text.setText(String.valueOf(rowHeaderModel.getValue()));
    }

    /**
     * One column-header type, so every header is the single SortableHeaderHolder kind built above.
     */
    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    /**
     * One row-header type, so every row header is a RowHeaderHolder.
     */
    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    /**
     * The library passes only the column, so all rows of a column share one view type. For
     * example, column 0 returns 10002, which onCreateCellViewHolder turns into a MoodCellHolder.
     */
    @Override
    public int getCellItemViewType(int column) {

        switch (column){
            // Mood
            case 0:
                return 10002;
            // Warning
            case 1:
                return 10001;
            // Mind & Body
            case 2:
                return 10007;
            // Medicine
            case 3:
                return 10006;
            // Disease
            case 4:
                return 10008;
            // Runner
            case 5:
                return 10004;
            // Drinks
            case 6:
                return 10003;
            // Ingested
            case 7:
                return 10005;
        }

        // Columns beyond 7, or any unexpected index, get type 0 and are shown as text.
        return 0;

    }

    @Override
    public View onCreateCornerView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.table_view_corner_layout, null);

        // Each click flips the row-header sort. Any state other than ascending, including
        // unsorted, sorts ascending, and ascending sorts descending, so repeated clicks alternate
        // between the two.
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
