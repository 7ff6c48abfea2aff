// Stand-in for the TableView library's sortable column header holder
// (callers name it com.evrencoskun.tableview.a.a.a.a_2): a() is its sort state, a(j) changes it.
package com.evrencoskun.tableview.a.a.a;

import android.view.View;

import com.evrencoskun.tableview.f.j;

public abstract class a_2 extends b {
    private j sortState = j.UNSORTED;

    public a_2(View itemView) {
        super(itemView);
    }

    public j a() {
        return sortState;
    }

    public void a(j sortState) {
        this.sortState = sortState;
    }
}
