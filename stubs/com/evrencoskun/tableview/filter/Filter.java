// Stand-in for the TableView library's row filter: set(text) keeps the rows with a cell holding the text,
// set(column, text) looks in that column only.
package com.evrencoskun.tableview.filter;

import com.evrencoskun.tableview.TableView;

public class Filter {
    private final TableView tableView;

    public Filter(TableView tableView) {
        this.tableView = tableView;
    }

    public void set(String text) {
        tableView.setFilter(-1, text);
    }

    public void set(int column, String text) {
        tableView.setFilter(column, text);
    }
}
