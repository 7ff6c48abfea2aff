// Stand-in for the TableView library's view holder base (callers name it com.evrencoskun.tableview.a.a.a.b).
package com.evrencoskun.tableview.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class b extends RecyclerView.ViewHolder {
    public b(View itemView) {
        super(itemView);
    }
}
