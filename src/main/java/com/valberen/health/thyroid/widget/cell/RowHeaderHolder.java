/*
 * Holds the text view of a row header, found once by its id in the constructor so binding code can
 * set its text directly.
 */
package com.valberen.health.thyroid.widget.cell;

import android.view.View;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;

/**
 * Row header holder with a single text view.
 */
public class RowHeaderHolder extends AbstractViewHolder {
    public final TextView text;

    public RowHeaderHolder(View itemView) {
        super(itemView);
        this.text= (TextView)itemView.findViewById(R.id.row_header_textview);
    }
}
