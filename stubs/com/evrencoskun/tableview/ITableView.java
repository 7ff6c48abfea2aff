// Stand-in for the TableView library's table interface: sortColumn sorts the rows by a column's cells,
// sortRowHeader by the row headers.
package com.evrencoskun.tableview;

import com.evrencoskun.tableview.sort.SortState;

public interface ITableView {
    void sortColumn(int column, SortState sortState);

    void sortRowHeader(SortState sortState);

    SortState getRowHeaderSortingStatus();
}
