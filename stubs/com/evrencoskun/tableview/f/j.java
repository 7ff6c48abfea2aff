// Stand-in for the TableView library's sort state (its callers name it com.evrencoskun.tableview.f.j).
package com.evrencoskun.tableview.f;

public enum j {
    ASCENDING, DESCENDING, UNSORTED
}
