// Stand-in for the TableView library's view (com.evrencoskun.tableview.TableView): a corner view and a strip
// of column headers above a column of row headers and a grid of cells, all made and bound by the adapter.
// Taps and long presses go to the listener; sortColumn and sortRowHeader sort the rows.
package com.evrencoskun.tableview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.sort.SortState;

/**
 * Extends LinearLayout, where the library's TableView is a FrameLayout.
 */
public class TableView extends LinearLayout implements ITableView {
    private static final int CELLS = 0, COLUMN_HEADERS = 1, ROW_HEADERS = 2;

    private AbstractTableAdapter adapter;
    private ITableViewListener listener;
    private final LinearLayout top, bottom;
    private final RecyclerView columnHeaders, rowHeaders, cells;
    private final GridLayoutManager cellLayout;
    private SortState rowHeaderSortState = SortState.UNSORTED;
    private int sortedColumn = -1;
    private SortState columnSortState = SortState.UNSORTED;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        top = new LinearLayout(context);
        bottom = new LinearLayout(context);
        columnHeaders = new RecyclerView(context);
        columnHeaders.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rowHeaders = new RecyclerView(context);
        rowHeaders.setLayoutManager(new LinearLayoutManager(context));
        cells = new RecyclerView(context);
        // One grid of cells that scrolls apart from both header lists; in the library each row of
        // cells scrolls sideways in step with the column headers, and the cells scroll up and down
        // with the row headers.
        cellLayout = new GridLayoutManager(context, 1);
        cells.setLayoutManager(cellLayout);
        top.addView(columnHeaders, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(rowHeaders, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottom.addView(cells, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        if (top.getChildCount() > 1) top.removeViewAt(0);
        View corner = adapter.onCreateCornerView();
        if (corner != null) top.addView(corner, 0);
        columnHeaders.setAdapter(new Part(COLUMN_HEADERS));
        rowHeaders.setAdapter(new Part(ROW_HEADERS));
        cells.setAdapter(new Part(CELLS));
        onItemsChanged(true);
    }

    public AbstractTableAdapter getAdapter() {
        return adapter;
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void sortColumn(int column, SortState sortState) {
        sortedColumn = column;
        columnSortState = sortState;
        rowHeaderSortState = SortState.UNSORTED;
        adapter.sortRows(column, sortState);
        onItemsChanged(false);
    }

    @Override
    public void sortRowHeader(SortState sortState) {
        rowHeaderSortState = sortState;
        sortedColumn = -1;
        adapter.sortRows(-1, sortState);
        onItemsChanged(false);
    }

    @Override
    public SortState getRowHeaderSortingStatus() {
        return rowHeaderSortState;
    }

    /**
     * Not in the library, which filters through its Filter class and TableView.filter.
     */
    public void setFilter(int column, String text) {
        adapter.setFilter(column, text);
        onItemsChanged(false);
    }

    public int getFilteredRowCount() {
        return adapter.getFilteredRowCount();
    }

    /**
     * Not in the library, which pages through its Pagination class.
     */
    public int setPage(int start, int count) {
        int shown = adapter.setPage(start, count);
        onItemsChanged(false);
        return shown;
    }

    /** Called by the adapter when its items change; new items are unsorted. */
    public void onItemsChanged(boolean newItems) {
        if (adapter == null) return;
        if (newItems) {
            rowHeaderSortState = SortState.UNSORTED;
            sortedColumn = -1;
        }
        cellLayout.setSpanCount(Math.max(1, adapter.getColumnCount()));
        for (int i = 0; i < columnHeaders.getChildCount(); i++) {
            showSortState(columnHeaders.getChildViewHolder(columnHeaders.getChildAt(i)));
        }
        if (newItems) columnHeaders.getAdapter().notifyDataSetChanged();
        rowHeaders.getAdapter().notifyDataSetChanged();
        cells.getAdapter().notifyDataSetChanged();
    }

    private void showSortState(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AbstractSorterViewHolder)) return;
        AbstractSorterViewHolder sorter = (AbstractSorterViewHolder) holder;
        SortState state = holder.getAdapterPosition() == sortedColumn ? columnSortState : SortState.UNSORTED;
        if (sorter.getSortState() != state) sorter.onSortingStatusChanged(state);
    }

    /** One of the three lists, each a view of the adapter's items. */
    private class Part extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int kind;

        Part(int kind) {
            this.kind = kind;
        }

        private int columns() {
            return Math.max(1, adapter.getColumnCount());
        }

        @Override
        public int getItemCount() {
            if (kind == COLUMN_HEADERS) return adapter.getColumnCount();
            int rows = adapter.getShownRowCount();
            return kind == ROW_HEADERS ? rows : rows * adapter.getColumnCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (kind == COLUMN_HEADERS) return adapter.getColumnHeaderItemViewType(position);
            return kind == ROW_HEADERS ? adapter.getRowHeaderItemViewType(position)
                    : adapter.getCellItemViewType(position % columns());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = kind == COLUMN_HEADERS ? adapter.onCreateColumnHeaderViewHolder(parent, viewType)
                    : kind == ROW_HEADERS ? adapter.onCreateRowHeaderViewHolder(parent, viewType)
                    : adapter.onCreateCellViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(holder, false);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    report(holder, true);
                    return true;
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AbstractViewHolder h = (AbstractViewHolder) holder;
            if (kind == COLUMN_HEADERS) {
                adapter.onBindColumnHeaderViewHolder(h, adapter.getColumnHeaderItem(position), position);
                showSortState(holder);
            } else if (kind == ROW_HEADERS) {
                adapter.onBindRowHeaderViewHolder(h, adapter.getRowHeaderItem(position), position);
            } else {
                int column = position % columns(), row = position / columns();
                adapter.onBindCellViewHolder(h, adapter.getCellItem(column, row), column, row);
            }
        }

        private void report(RecyclerView.ViewHolder holder, boolean longPress) {
            int position = holder.getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) return;
            if (kind == COLUMN_HEADERS) {
                if (longPress) listener.onColumnHeaderLongPressed(holder, position);
                else listener.onColumnHeaderClicked(holder, position);
            } else if (kind == ROW_HEADERS) {
                if (longPress) listener.onRowHeaderLongPressed(holder, position);
                else listener.onRowHeaderClicked(holder, position);
            } else {
                int column = position % columns(), row = position / columns();
                if (longPress) listener.onCellLongPressed(holder, column, row);
                else listener.onCellClicked(holder, column, row);
            }
        }
    }
}
