// Stand-in for the TableView library's table interface (callers name it com.evrencoskun.tableview.a_2):
// a(int, j) sorts by a column, a(j) sorts by the row headers.
package com.evrencoskun.tableview;

import com.evrencoskun.tableview.f.j;

public interface a_2 {
    void a(int column, j sortState);

    void a(j sortState);

    j getRowHeaderSortingStatus();
}
