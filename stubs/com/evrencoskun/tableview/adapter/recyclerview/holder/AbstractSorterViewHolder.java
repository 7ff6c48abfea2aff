// Stand-in for the TableView library's sortable column header holder: getSortState() is its sort state,
// onSortingStatusChanged changes it.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import com.evrencoskun.tableview.sort.SortState;

public abstract class AbstractSorterViewHolder extends AbstractViewHolder {
    private SortState sortState = SortState.UNSORTED;

    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }

    public SortState getSortState() {
        return sortState;
    }

    public void onSortingStatusChanged(SortState sortState) {
        this.sortState = sortState;
    }
}
