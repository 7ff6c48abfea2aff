// Stand-in for the TableView library's listener (callers name it com.evrencoskun.tableview.d.a_2):
// a/b(holder, column, row) cell click/long press, a/b(holder, column) column header click/long press,
// c/d(holder, row) row header click/long press.
package com.evrencoskun.tableview.d;

import android.support.v7.widget.RecyclerView;

public interface a_2 {
    void a(RecyclerView.ViewHolder cellView, int column, int row);

    void b(RecyclerView.ViewHolder cellView, int column, int row);

    void a(RecyclerView.ViewHolder columnHeaderView, int column);

    void b(RecyclerView.ViewHolder columnHeaderView, int column);

    void c(RecyclerView.ViewHolder rowHeaderView, int row);

    void d(RecyclerView.ViewHolder rowHeaderView, int row);
}
