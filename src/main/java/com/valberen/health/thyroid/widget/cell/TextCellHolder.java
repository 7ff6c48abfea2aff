/*
 * Binds one table cell to the string form of its value and makes the cell's container wrap its
 * content.
 */
package com.valberen.health.thyroid.widget.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;

/**
 * Table cell holder that shows its value as text.
 */
public class TextCellHolder extends AbstractViewHolder {
    public final LinearLayout container;
    public final TextView text;

    public TextCellHolder(View itemView) {
        super(itemView);
        this.text= (TextView) itemView.findViewById(R.id.cell_data);
        container = (LinearLayout) itemView.findViewById(R.id.cell_container);
    }

    public void setData(Object data){
        // String.valueOf turns null into the text "null" rather than an empty cell.
        text.setText(String.valueOf(data));

        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        // The width change applies on the next layout pass, which the requestLayout below
        // schedules.
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        text.requestLayout();
    }
}
