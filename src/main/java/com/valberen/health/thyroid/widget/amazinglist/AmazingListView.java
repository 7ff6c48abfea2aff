/*
 * Adds nothing to ListView but its three constructors, so it can be placed in layouts by class
 * name; the paging lives in the AmazingListAdapter set on it.
 */
package com.valberen.health.thyroid.widget.amazinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view for an AmazingListAdapter, which loads the next page when its last row is shown. No
 * header views are added, so item positions stay the adapter's own.
 */
public class AmazingListView extends ListView {

    public AmazingListView(Context context) {
        super(context);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
