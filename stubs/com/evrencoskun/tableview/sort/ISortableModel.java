// Stand-in for the TableView library's sortable model: what the table sorts rows by.
package com.evrencoskun.tableview.sort;

public interface ISortableModel {
    String getId();

    Object getContent();
}
