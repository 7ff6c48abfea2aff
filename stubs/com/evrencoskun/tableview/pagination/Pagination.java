// Stand-in for the TableView library's pagination: nextPage, previousPage, goToPage and setItemsPerPage;
// the OnTableViewPageTurnedListener hears page turns.
package com.evrencoskun.tableview.pagination;

import com.evrencoskun.tableview.TableView;

public class Pagination {
    public interface OnTableViewPageTurnedListener {
        void onPageTurned(int numItems, int itemsStart, int itemsEnd);
    }

    private final TableView tableView;
    private OnTableViewPageTurnedListener listener;
    private int page = 1;
    private int itemsPerPage = 10;

    public Pagination(TableView tableView) {
        this.tableView = tableView;
        goToPage(1);
    }

    public void setOnTableViewPageTurnedListener(OnTableViewPageTurnedListener listener) {
        this.listener = listener;
    }

    public void nextPage() {
        goToPage(page + 1);
    }

    public void previousPage() {
        goToPage(page - 1);
    }

    public void goToPage(int page) {
        int pages = Math.max(1, (tableView.getFilteredRowCount() + itemsPerPage - 1) / itemsPerPage);
        this.page = Math.max(1, Math.min(page, pages));
        int start = (this.page - 1) * itemsPerPage;
        int shown = tableView.setPage(start, itemsPerPage);
        if (listener != null) {
            listener.onPageTurned(shown, start, start + shown - 1);
        }
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = Math.max(1, itemsPerPage);
        goToPage(1);
    }
}
