// Stand-in for the TableView library's row filter (callers name it com.evrencoskun.tableview.b.a_2):
// a(text) keeps the rows with a cell holding the text, a(column, text) looks in that column only.
package com.evrencoskun.tableview.b;

import com.evrencoskun.tableview.TableView;

public class a_2 {
    private final TableView tableView;

    public a_2(TableView tableView) {
        this.tableView = tableView;
    }

    public void a(String text) {
        tableView.setFilter(-1, text);
    }

    public void a(int column, String text) {
        tableView.setFilter(column, text);
    }
}
