package com.valberen.health.thyroid.widget.cell;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.f.j;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.widget.table.model.ColumnHeaderModel;

/**
 * Column header holder with a button that switches the column's sort order.
 */
public class SortableHeaderHolder extends com.evrencoskun.tableview.a.a.a.a_2 {

    private static final String TAG = "c";
    public final Drawable ascendingIcon;
    public final Drawable descendingIcon;
    public final ImageButton sortButton;
    public final TextView title;

    public final com.evrencoskun.tableview.a_2 sortListener;
    public final LinearLayout container;

    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking switches ASCENDING to DESCENDING and DESCENDING to ASCENDING. Any other
            // value of a() requests DESCENDING.
            if(a() == j.ASCENDING) {
                SortableHeaderHolder.this.sortListener.a(getAdapterPosition(), j.DESCENDING);
            }
            else if(a() == j.DESCENDING) {
                SortableHeaderHolder.this.sortListener.a(getAdapterPosition(), j.ASCENDING);
            }else {
                SortableHeaderHolder.this.sortListener.a(getAdapterPosition(), j.DESCENDING);
            }
        }
    };

    /**
     * Both sort icons are loaded once here, not on each state change. sortListener receives the
     * adapter position and the requested j value.
     */
    public SortableHeaderHolder(View p_jItemView, com.evrencoskun.tableview.a_2 p_jSortListener) {
        super(p_jItemView);
        sortListener = p_jSortListener;
        title = (TextView)p_jItemView.findViewById(R.id.column_header_textView);
        container= (LinearLayout) p_jItemView.findViewById(R.id.column_header_container);
        sortButton = (ImageButton) p_jItemView.findViewById(R.id.column_header_sortButton);
        ascendingIcon= ContextCompat.getDrawable(p_jItemView.getContext(), R.drawable.ic_up);
        descendingIcon= ContextCompat.getDrawable(p_jItemView.getContext(),R.drawable.ic_down);
        sortButton.setOnClickListener(sortClickListener);
    }

    public void setHeaderData(ColumnHeaderModel p_jColumnHeaderModel){

        title.setText(String.valueOf(p_jColumnHeaderModel.getTitle()));
        // The width is changed in place without setLayoutParams, so the requestLayout calls below
        // are what get the header measured again.
        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        sortButton.requestLayout();
        title.requestLayout();
        itemView.requestLayout();
    }

    @Override
    public void a(j pSortState) {
        Log.e(TAG, " + onSortingStatusChanged : x:  "
                + getAdapterPosition() + " old state " + a() + " current state : " + pSortState
                + " visiblity: "+sortButton.getVisibility());

        // Change the sorting status
        super.a(pSortState);
        ViewGroup.LayoutParams nParams = container.getLayoutParams();
        nParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Change sort button icon
        updateSortIcon(pSortState);

        Log.e(TAG, " - onSortingStatusChanged : x:  "
                + getAdapterPosition() + " old state " + a() + " current state : " + pSortState
                + " visiblity: "+sortButton.getVisibility());

        // request layout update
        title.requestLayout();
        sortButton.requestLayout();
        container.requestLayout();
        itemView.requestLayout();
    }

    private void updateSortIcon(j pSortState) {
        // The icon shows the direction a click would switch to: ASCENDING shows descendingIcon and
        // DESCENDING shows ascendingIcon. Any other state hides the button with INVISIBLE, which
        // keeps its space in the header.
        if (pSortState == j.ASCENDING) {
            sortButton.setVisibility(View.VISIBLE);
            sortButton.setImageDrawable(descendingIcon);
        }
        else if (pSortState == j.DESCENDING) {
            sortButton.setVisibility(View.VISIBLE);
            sortButton.setImageDrawable(ascendingIcon);
        }
        else {
            sortButton.setVisibility(View.INVISIBLE);
        }
    }
}
