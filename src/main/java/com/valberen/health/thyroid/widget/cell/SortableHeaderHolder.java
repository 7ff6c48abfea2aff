/*
 * Shows a column header's title and a sort button, and turns clicks on the button into sort
 * requests. A click reads the holder's current sort state and asks sortListener to sort this
 * column in the other order. When onSortingStatusChanged is called with a new state, it stores it
 * through the superclass, swaps the button icon to match and relayouts the header. setHeaderData
 * sets the title and resets the container to wrap its content.
 */
package com.valberen.health.thyroid.widget.cell;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.sort.SortState;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;

/**
 * Column header holder with a button that switches the column's sort order.
 */
public class SortableHeaderHolder extends AbstractSorterViewHolder {

    private static final String TAG = "SortableHeaderHolder";
    public final Drawable ascendingIcon;
    public final Drawable descendingIcon;
    public final ImageButton sortButton;
    public final TextView title;

    /**
     * Receives the sort requests made by button clicks, with this holder's adapter position as the
     * first argument.
     */
    public final ITableView sortListener;
    public final LinearLayout container;

    /**
     * Example: a column whose state is ASCENDING asks for DESCENDING; a second click, once the
     * state has been updated to DESCENDING, asks for ASCENDING.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking switches ASCENDING to DESCENDING and DESCENDING to ASCENDING. Any other
            // value of getSortState() requests DESCENDING.
            if(getSortState() == SortState.ASCENDING) {
                sortListener.sortColumn(getAdapterPosition(), SortState.DESCENDING);
            }
            else if(getSortState() == SortState.DESCENDING) {
                sortListener.sortColumn(getAdapterPosition(), SortState.ASCENDING);
            }else {
                sortListener.sortColumn(getAdapterPosition(), SortState.DESCENDING);
            }
        }
    };

    /**
     * Both sort icons are loaded once here, not on each state change. sortListener receives the
     * adapter position and the requested SortState value.
     */
    public SortableHeaderHolder(View itemView, ITableView sortListener) {
        super(itemView);
        this.sortListener = sortListener;
        title = (TextView)itemView.findViewById(R.id.column_header_textView);
        container= (LinearLayout) itemView.findViewById(R.id.column_header_container);
        sortButton = (ImageButton) itemView.findViewById(R.id.column_header_sortButton);
        ascendingIcon= ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_up);
        descendingIcon= ContextCompat.getDrawable(itemView.getContext(),R.drawable.ic_down);
        // The listener is attached once here; it reads the sort state at click time, so it needs
        // no rebinding on later binds.
        sortButton.setOnClickListener(sortClickListener);
    }

    public void setHeaderData(ColumnHeaderModel columnHeaderModel){

        title.setText(String.valueOf(columnHeaderModel.getTitle()));
        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        // The width applies on the next layout pass, scheduled by the requestLayout calls below.
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        sortButton.requestLayout();
        title.requestLayout();
        itemView.requestLayout();
    }

    @Override
    public void onSortingStatusChanged(SortState sortState) {
        // Both log lines print the adapter position, the stored sort state, the passed state and
        // the button visibility at error level, before and after the update.
        Log.e(TAG, " + onSortingStatusChanged : x:  "
                + getAdapterPosition() + " old state " + getSortState() + " current state : " + sortState
                + " visiblity: "+sortButton.getVisibility());

        // Change the sorting status
        super.onSortingStatusChanged(sortState);
        // Reset to wrap content on each state change, as in setHeaderData; it takes effect with
        // the requestLayout calls at the end.
        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Change sort button icon
        updateSortIcon(sortState);

        Log.e(TAG, " - onSortingStatusChanged : x:  "
                + getAdapterPosition() + " old state " + getSortState() + " current state : " + sortState
                + " visiblity: "+sortButton.getVisibility());

        // request layout update
        title.requestLayout();
        sortButton.requestLayout();
        container.requestLayout();
        itemView.requestLayout();
    }

    /**
     * The icon shown is the order a click would request: ASCENDING shows descendingIcon and
     * DESCENDING shows ascendingIcon, matching the click listener.
     */
    private void updateSortIcon(SortState sortState) {
        if (sortState == SortState.ASCENDING) {
            sortButton.setVisibility(View.VISIBLE);
            sortButton.setImageDrawable(descendingIcon);
        }
        else if (sortState == SortState.DESCENDING) {
            sortButton.setVisibility(View.VISIBLE);
            sortButton.setImageDrawable(ascendingIcon);
        }
        else {
            // Any other state hides the button while keeping its space; the previous drawable
            // stays set on it.
            sortButton.setVisibility(View.INVISIBLE);
        }
    }
}
