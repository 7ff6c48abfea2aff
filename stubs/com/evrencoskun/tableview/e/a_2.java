// Stand-in for the TableView library's pagination (callers name it com.evrencoskun.tableview.e.a_2):
// a() next page, b() previous page, a(int) go to a page, b(int) rows per page; a_3 hears page turns.
package com.evrencoskun.tableview.e;

import com.evrencoskun.tableview.TableView;

public class a_2<T> {
    public interface a_3 {
        void a(int numItems, int itemsStart, int itemsEnd);
    }

    private final TableView tableView;
    private a_3 listener;
    private int page = 1;
    private int itemsPerPage = 10;

    public a_2(TableView tableView) {
        this.tableView = tableView;
        a(1);
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    public void a() {
        a(page + 1);
    }

    public void b() {
        a(page - 1);
    }

    public void a(int page) {
        int pages = Math.max(1, (tableView.getFilteredRowCount() + itemsPerPage - 1) / itemsPerPage);
        this.page = Math.max(1, Math.min(page, pages));
        int start = (this.page - 1) * itemsPerPage;
        int shown = tableView.setPage(start, itemsPerPage);
        if (listener != null) {
            listener.a(shown, start, start + shown - 1);
        }
    }

    public void b(int itemsPerPage) {
        this.itemsPerPage = Math.max(1, itemsPerPage);
        a(1);
    }
}
