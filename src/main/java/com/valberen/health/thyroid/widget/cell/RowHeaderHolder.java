package com.valberen.health.thyroid.widget.cell;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.a.a.a.b;
import com.valberen.health.thyroid.R;

/**
 * Row header holder with a single text view.
 */
public class RowHeaderHolder extends b {
    public final TextView text;

    /**
     * There is no setData here; the text view is exposed so it can be set directly.
     */
    public RowHeaderHolder(View p_jItemView) {
        super(p_jItemView);
        this.text= (TextView)p_jItemView.findViewById(R.id.row_header_textview);
    }
}
