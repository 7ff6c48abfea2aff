/*
 * Binds one table cell to the second numeric value of a Log, written with two decimals, then makes
 * the cell's container wrap its content.
 */
package com.valberen.health.thyroid.widget.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.util.AppUtils;

/**
 * Table cell holder that shows a log's second numeric value, or nothing when
 * that value is not positive.
 */
public class LogValueCellHolder extends AbstractViewHolder {
    public final LinearLayout container;
    public final TextView text;

    public LogValueCellHolder(View itemView) {
        super(itemView);
        this.text= (TextView) itemView.findViewById(R.id.cell_data);
        container = (LinearLayout) itemView.findViewById(R.id.cell_container);
    }

    public void setData(Object object){
        // Any value that is not a Log, null included, leaves the text from an earlier bind in
        // place.
        if(object instanceof Log) {
            Log log = (Log) object;
            // Zero or a negative value gives an empty cell instead of a number.
            String text = (log.getValueNum2()>0? AppUtils.formatTwoDecimals(log.getValueNum2()):"");
            this.text.setText(text);
        }

        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        // The new width takes effect on the next layout pass, which the requestLayout call on the
        // text view schedules up through its parents.
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        text.requestLayout();
    }
}
