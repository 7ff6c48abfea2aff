package com.valberen.health.thyroid.widget.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.valberen.health.thyroid.R;

/**
 * Table cell holder that shows its value as text; a null value shows none.
 */
public class ObjectTextCellHolder extends AbstractViewHolder {
    public final LinearLayout container;
    public final TextView text;

    public ObjectTextCellHolder(View itemView) {
        super(itemView);
        this.text= (TextView) itemView.findViewById(R.id.cell_data);
        container = (LinearLayout) itemView.findViewById(R.id.cell_container);
    }

    public void setData(Object data){
        // Unlike TextCellHolder, null does not show "null" but clears the text of an earlier call.
        // Non-null values are shown through toString.
        this.text.setText(data!=null ? data.toString() : "");

        // The width is changed in place, and the requestLayout below applies it.
        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        text.requestLayout();
    }
}
