// Stand-in for the TableView library's table adapter. setAllItems(columnHeaders, rowHeaders, cells) sets the
// items; getCellItem, getColumnHeaderItem and getRowHeaderItem read the rows as shown (sorted, filtered,
// paged). Subclasses create and bind the cell, column header and row header holders, give their view types
// and make the corner view.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.sort.ISortableModel;
import com.evrencoskun.tableview.sort.SortState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {
    protected Context mContext;
    private TableView tableView;
    private final List<CH> columnHeaders = new ArrayList<>();
    private final List<RH> rowHeaders = new ArrayList<>();
    private final List<List<C>> cells = new ArrayList<>();
    /** Indices into rowHeaders/cells of the rows that pass the filter, and the page of them shown. */
    private final List<Integer> filtered = new ArrayList<>();
    private int pageStart = 0, pageSize = Integer.MAX_VALUE;
    private int filterColumn = -1;
    private String filterText = "";

    public AbstractTableAdapter(Context context) {
        this.mContext = context;
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItem, int column, int row);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItem, int column);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItem, int row);

    public abstract int getColumnHeaderItemViewType(int column);

    public abstract int getRowHeaderItemViewType(int row);

    public abstract int getCellItemViewType(int column);

    public abstract View onCreateCornerView();

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        columnHeaders.clear();
        rowHeaders.clear();
        cells.clear();
        if (columnHeaderItems != null) columnHeaders.addAll(columnHeaderItems);
        if (rowHeaderItems != null) rowHeaders.addAll(rowHeaderItems);
        if (cellItems != null) {
            for (List<C> row : cellItems) cells.add(new ArrayList<>(row));
        }
        applyFilter();
        if (tableView != null) tableView.onItemsChanged(true);
    }

    public C getCellItem(int column, int row) {
        // A row outside the shown page throws IndexOutOfBoundsException here, and so does a
        // negative column; the library returns null for positions out of range.
        List<C> cellRow = cells.get(shownIndex(row));
        return column < cellRow.size() ? cellRow.get(column) : null;
    }

    public CH getColumnHeaderItem(int column) {
        // An out-of-range column throws here; the library returns null.
        return columnHeaders.get(column);
    }

    public RH getRowHeaderItem(int row) {
        // An out-of-range row throws here; the library returns null.
        return rowHeaders.get(shownIndex(row));
    }

    public ITableView getTableView() {
        return tableView;
    }

    public void setTableView(TableView tableView) {
        this.tableView = tableView;
    }

    public int getColumnCount() {
        return columnHeaders.size();
    }

    public int getShownRowCount() {
        return Math.max(0, Math.min(pageSize, filtered.size() - pageStart));
    }

    public int getFilteredRowCount() {
        return filtered.size();
    }

    /** Sorts the rows by a column's cells, or by the row headers when column is -1. */
    public void sortRows(final int column, final SortState state) {
        if (state == SortState.UNSORTED) return;
        List<Integer> order = new ArrayList<>();
        for (int r = 0; r < rowHeaders.size(); r++) order.add(r);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                int c = compareContent(sortKey(column, x), sortKey(column, y));
                return state == SortState.DESCENDING ? -c : c;
            }
        });
        List<RH> headers = new ArrayList<>();
        List<List<C>> rows = new ArrayList<>();
        for (int r : order) {
            headers.add(rowHeaders.get(r));
            rows.add(cells.get(r));
        }
        rowHeaders.clear();
        rowHeaders.addAll(headers);
        cells.clear();
        cells.addAll(rows);
        applyFilter();
    }

    public void setFilter(int column, String text) {
        filterColumn = column;
        filterText = text == null ? "" : text.toLowerCase();
        applyFilter();
    }

    public int setPage(int start, int size) {
        pageStart = start;
        pageSize = size;
        return getShownRowCount();
    }

    private int shownIndex(int row) {
        if (row < 0 || row >= getShownRowCount()) throw new IndexOutOfBoundsException("row " + row);
        return filtered.get(pageStart + row);
    }

    private Object sortKey(int column, int row) {
        Object item = column < 0 ? rowHeaders.get(row)
                : column < cells.get(row).size() ? cells.get(row).get(column) : null;
        return item instanceof ISortableModel ? ((ISortableModel) item).getContent() : item;
    }

    @SuppressWarnings("unchecked")
    private static int compareContent(Object x, Object y) {
        if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Comparable && x.getClass() == y.getClass()) return ((Comparable<Object>) x).compareTo(y);
        return String.valueOf(x).compareTo(String.valueOf(y));
    }

    private void applyFilter() {
        filtered.clear();
        for (int r = 0; r < rowHeaders.size(); r++) {
            if (filterText.isEmpty() || rowMatches(r)) filtered.add(r);
        }
        if (pageStart >= filtered.size()) pageStart = 0;
    }

    private boolean rowMatches(int r) {
        List<C> row = cells.get(r);
        for (int c = 0; c < row.size(); c++) {
            if (filterColumn >= 0 && c != filterColumn) continue;
            Object content = sortKey(c, r);
            if (content != null && String.valueOf(content).toLowerCase().contains(filterText)) return true;
        }
        return false;
    }
}
